/*
 * Pairs the addon page view with its presenter, which loads a tab's sections and reports success
 * or failure back to the view.
 */
package com.ralvevex.app7018.fragment.addon.page

import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.BasePaginationListView
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.addon.TabSectionsItem

interface PageContract {

    interface View: BasePaginationListView {
        /**
         * pagination repeats the isPagination flag given to getSections.
         */
        fun getSectionsSuccess(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean)
        fun getSectionsFail(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter: BasePresenter() {
        abstract fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean)
    }
}
