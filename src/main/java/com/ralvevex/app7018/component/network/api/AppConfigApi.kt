/*
 * Declares the Retrofit endpoints for app-level setup and device bookkeeping. It fetches the app
 * config and app details keyed by appId in the path, and it fetches the menu config. It also sends
 * the device token, the location and the logout record to the server. Each call returns a
 * Deferred, and the three device calls yield a raw ResponseBody instead of a parsed model.
 */
package com.ralvevex.app7018.component.network.api

import com.ralvevex.app7018.model.DeviceLocationModel
import com.ralvevex.app7018.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app7018.model.push.RegisterGcmDeviceModel
import com.ralvevex.app7018.model.push.UnregisterDeviceModel
import com.ralvevex.app7018.model.settings.appconfig.AppConfig
import com.ralvevex.app7018.model.settings.menu.MenuConfig
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AppConfigApi {

    @GET("Application/AppConfigV2/{appId}")
    fun getAppConfig(@Path("appId") appId: Int): Deferred<AppConfig>

    @GET("AppDetails/AppV2/{appId}")
    fun getAppDetails(@Path("appId") appId: Int): Deferred<AppDetailsModel>

    @GET("Config/Menu")
    fun menuConfig(): Deferred<MenuConfig>

    /**
     * This ResponseBody and the ones below are not converted. A caller that reads one should close
     * it to release the connection.
     */
    @PUT("Client/DeviceToken")
    fun registerGcmDevice(@Body model: RegisterGcmDeviceModel): Deferred<ResponseBody>

    @PUT("PushTracker/Location")
    fun sendLocation(@Body model: DeviceLocationModel): Deferred<ResponseBody>

    @POST("Client/Logout")
    fun unRegisterDevice(@Body model: UnregisterDeviceModel): Deferred<ResponseBody>

}
