/*
 * Loads a tab's sections through the addon repository and passes the result or the error to the
 * view.
 */
package com.ralvevex.app7018.fragment.addon.page

import com.ralvevex.app7018.activity.menu.MenuController

class PagePresenter(private val view: PageContract.View, private val menuController: MenuController): PageContract.Presenter() {

    override fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean) {
        // The request runs in the coroutineContext inherited from BasePresenter.
        menuController.addonRepository.getTabSections(
            tabId,
            lastSectionId,
            coroutineContext,
            {
                // In both callbacks, the view gets its result before hideLoading is called.
                view.getSectionsSuccess(it, isPagination)
                view.hideLoading()
            },
            { errorId, errorMsg ->
                view.getSectionsFail(errorId, errorMsg)
                view.hideLoading()
            }
        )
    }
}
