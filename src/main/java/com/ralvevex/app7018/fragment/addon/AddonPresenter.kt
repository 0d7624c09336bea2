/*
 * Loads the addon page for the constructor's pageId and sends share-page emails via the menu
 * controller's repository, passing each outcome to the matching view callback; titles come from
 * the menu config storage.
 */
package com.ralvevex.app7018.fragment.addon

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.network.repository.AddonRepository
import com.ralvevex.app7018.model.addon.AppPageModel
import com.ralvevex.app7018.model.addon.PageEmailModel

import timber.log.Timber

class AddonPresenter(private val view: AddonContract.View, private val menuController: MenuController, private val pageId: Int)
    : AddonContract.Presenter()
{
    private val addonRepository: AddonRepository = menuController.addonRepository

    /**
     * Assigned only in the load success callback, so reading it before a successful
     * requestAppPages throws.
     */
    private lateinit var appPage: AppPageModel

    override fun requestAppPages() {
        Timber.d("requestAppPages")
        addonRepository.getAppPages(pageId, coroutineContext, onSuccess = {
            appPage = it
            view.onAddonRequestSuccess(it)
        }, onFailed = view::onAddonRequestError)
    }

    /**
     * Uses the argument, not the constructor's pageId, so any navigation item's title can be
     * looked up.
     */
    override fun getTitle(pageId: Int): String {
        return menuController.menuConfigStorage.findNavigationItemTitleById(pageId)
    }

    override fun sendSharingEmail(pageEmailModel: PageEmailModel) {
        addonRepository.sendSharePage(pageEmailModel, coroutineContext = coroutineContext,
                onSuccess = { view.onSharePageSuccess() },
                onFailed = view::onSharePageFail)
    }
}
