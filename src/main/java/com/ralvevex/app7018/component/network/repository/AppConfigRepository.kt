/*
 * Exposes AppConfigApi to the rest of the app in two styles. getAppConfig and getMenuConfig return
 * the raw Deferred, so the caller awaits it and handles failures itself without TokenErrorHandler.
 * The other four methods pass the request, the caller's coroutine context, both callbacks and the
 * shared TokenErrorHandler to runAsync or runWithoutResultAsync.
 */
package com.ralvevex.app7018.component.network.repository

import com.ralvevex.app7018.component.network.TokenErrorHandler
import com.ralvevex.app7018.component.network.api.AppConfigApi
import com.ralvevex.app7018.model.DeviceLocationModel
import com.ralvevex.app7018.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app7018.model.push.RegisterGcmDeviceModel
import com.ralvevex.app7018.model.push.UnregisterDeviceModel
import com.ralvevex.app7018.model.settings.appconfig.AppConfig
import com.ralvevex.app7018.model.settings.menu.MenuConfig
import com.ralvevex.app7018.util.extension.runAsync
import com.ralvevex.app7018.util.extension.runWithoutResultAsync
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class AppConfigRepository(
    private val appConfigApi: AppConfigApi,
    private val tokenErrorHandler: TokenErrorHandler
) {

    fun getAppConfig(appId: Int): Deferred<AppConfig> {
        return appConfigApi.getAppConfig(appId)
    }

    fun getMenuConfig(): Deferred<MenuConfig> {
        return appConfigApi.menuConfig()
    }

    /**
     * Returns the Job from runWithoutResultAsync so the caller can keep or cancel the location
     * upload; registerFcmDevice does the same.
     */
    fun sendLocation(
        deviceLocationModel: DeviceLocationModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int?, String?) -> Unit
    ): Job =
        appConfigApi.sendLocation(deviceLocationModel).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    fun registerFcmDevice(
        model: RegisterGcmDeviceModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int?, String?) -> Unit
    ): Job =
        appConfigApi.registerGcmDevice(model).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Unlike sendLocation and registerFcmDevice, this discards the Job, so the caller has no
     * handle on the request.
     */
    fun unRegisterDevice(
        model: UnregisterDeviceModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        appConfigApi.unRegisterDevice(model).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The decoded AppDetailsModel reaches the caller only through onSuccess.
     */
    fun getAppDetails(
        appId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (AppDetailsModel) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        appConfigApi.getAppDetails(appId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
