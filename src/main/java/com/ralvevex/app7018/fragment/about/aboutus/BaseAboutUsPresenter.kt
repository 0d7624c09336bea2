/*
 * Passes the app-details request to the repository and routes the result to the view's success or
 * error callback. It hands the sharing flag to the marketing popup config.
 */
package com.ralvevex.app7018.fragment.about.aboutus

import com.ralvevex.app7018.component.network.repository.AppConfigRepository
import com.ralvevex.app7018.component.stat.MarketingPopupConfig

class BaseAboutUsPresenter(private val view: BaseAboutUsContract.View,
                           private val appConfigRepository: AppConfigRepository,
                           private val marketingPopupConfig: MarketingPopupConfig
): BaseAboutUsContract.Presenter() {

    override fun requestAppDetails(appId: Int) {
        // The first lambda gets the details, which may be null, and the second gets an error id
        // and message. Each passes its values to the view unchanged.
        appConfigRepository.getAppDetails(appId, coroutineContext, { appDetails ->
            view.onRequestAppDetailsSuccess(appDetails)
        }, { errorId, errorMsg ->
            view.onRequestAppDetailsError(errorId, errorMsg)
        })
    }

    override fun setAppSharedTrue() {
        marketingPopupConfig.setIsSharedTrue()
    }
}
