/*
 * Pairs a view and a presenter for reporting a feed item: the presenter accepts a ReportModel, and
 * the view is told of success or failure.
 */
package com.ralvevex.app7018.fragment.feed.report

import androidx.annotation.StringRes

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.feed.ReportModel

interface ReportFeedContract {
    interface View : OnDrawerOptionEnabled {
        fun onReportFeedSuccess()
        /**
         * Failure comes as a string resource id or as a message, and either one may be null.
         */
        fun onReportFeedError(@StringRes errorId: Int?, errorMsg: String?)
    }
    abstract class Presenter : BasePresenter() {
        abstract fun reportFeed(report: ReportModel)
    }
}
