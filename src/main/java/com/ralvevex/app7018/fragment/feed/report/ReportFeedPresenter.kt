/*
 * Hands a report to the feed repository along with coroutineContext, and sends the repository's
 * success and error callbacks straight on to the view.
 */
package com.ralvevex.app7018.fragment.feed.report

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.feed.ReportModel

class ReportFeedPresenter(private val view: ReportFeedContract.View, menuController: MenuController): ReportFeedContract.Presenter() {

    /**
     * Read once at construction, so the presenter keeps this repository even if the controller's
     * property changes later.
     */
    private val feedRepository = menuController.feedRepository

    override fun reportFeed(report: ReportModel) {
        feedRepository.reportFeed(report, coroutineContext,
                { view.onReportFeedSuccess() },
                { errorId, errorMsg -> view.onReportFeedError(errorId, errorMsg) }
        )
    }
}
