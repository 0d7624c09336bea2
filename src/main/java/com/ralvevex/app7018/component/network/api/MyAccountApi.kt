/*
 * Declares the account-related HTTP endpoints as a Retrofit interface: login types, token and
 * external login, registration, password and contact changes, profile reads and writes, per-device
 * settings, and paged lists of bookings, feed items, purchases and wishes. Retrofit builds the
 * implementation from the annotations and resolves each relative path against the client's base
 * URL. Every method returns a Deferred that the caller awaits for the decoded body. The paged
 * lists share one pattern: a nullable id goes in as a query parameter, and when it is null
 * Retrofit leaves that parameter out of the URL.
 */
package com.ralvevex.app7018.component.network.api

import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.account.AccountSettings
import com.ralvevex.app7018.model.account.AppProfile
import com.ralvevex.app7018.model.account.ClientContactInfo
import com.ralvevex.app7018.model.account.acountmodel.Account
import com.ralvevex.app7018.model.account.userprofilemodel.UserProfile
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.history.WishModel
import com.ralvevex.app7018.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app7018.model.network.AccessTokenResponseModel
import com.ralvevex.app7018.model.network.ChangePasswordRequest
import com.ralvevex.app7018.model.network.ForgetPasswordRequest
import com.ralvevex.app7018.model.network.LoginTypeModel
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.model.shop.purchase.purchasemodel.PurchaseModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MyAccountApi {

    @GET("Config/Login")
    fun getLoginTypes(): Deferred<List<LoginTypeModel>>

    @POST("account/App/ForgotPassword")
    fun forgetPassword(@Body request: ForgetPasswordRequest): Deferred<ResponseBody>

    @GET("Client/AppProfile")
    fun account(): Deferred<Account>

    @PUT("Client/AppProfile")
    fun saveAccount(@Body account: Account): Deferred<Account>

    @PUT("Client/ChangePassword")
    fun changePassword(@Body request: ChangePasswordRequest): Deferred<ResponseBody>

    @PUT("Client/ContactInfo")
    fun changeContactInfo(@Body request: ClientContactInfo): Deferred<ResponseBody>

    /**
     * Returns one page of bookings. With bookingInfoId 42 the request is
     * v2/bookings/Profile?bookingInfoId=42, and with null it is plain v2/bookings/Profile.
     */
    @GET("v2/bookings/Profile")
    fun getMyAppointmentPaginationInfo(@Query("bookingInfoId") bookingInfoId: Int?):
            Deferred<PaginationResponse<AppointmentModel>>

    @GET("v2/bookings/{bookingInfoId}")
    fun getMyAppointmentInfo(@Path("bookingInfoId") bookingInfoId: Int): Deferred<AppointmentModel>

    /**
     * Both query parameters are optional and independent, so either, both or neither can appear in
     * the URL.
     */
    @GET("v2/Feed/Profile")
    fun getMyFeedPaginationInfo(
        @Query("feedId") feedId: Int?,
        @Query("anotherProfileClientId") anotherProfileClientId: Int?
    ): Deferred<PaginationResponse<FeedModel>>

    @GET("Account/ExternalLoginV2")
    fun externalLogin(
        @Query("accessToken") accessToken: String,
        @Query("provider") provider: String
    ): Deferred<AccessTokenResponseModel>

    /**
     * Posts the five fields as a form-encoded body
     * (username=...&password=...&grant_type=...&role=...&appId=...) rather than as JSON, with the
     * names exactly as written here.
     */
    @FormUrlEncoded
    @POST("Token")
    fun login(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("grant_type") grantType: String,
        @Field("role") role: Int,
        @Field("appId") appId: Int
    ): Deferred<AccessTokenResponseModel>

    /**
     * Mixes a path segment with form fields. The device identifier is URL-encoded into the path,
     * while email, Password and AppId go in the form body with their capitalisation as written.
     */
    @FormUrlEncoded
    @POST("account/register/{uniqueDeviceIdentifier}")
    fun register(
        @Field("email") email: String,
        @Field("Password") password: String,
        @Field("AppId") appId: Int,
        @Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String
    ): Deferred<AccessTokenResponseModel>

    @GET("Purchase/{purchaseId}")
    fun getMyPurchaseProduct(
        @Path("purchaseId") purchaseId: Int
    ): Deferred<PurchaseModel>

    @GET("Purchase/MyPurchases")
    fun getMyPurchaseProductsPaginationInfo(@Query("purchaseId") purchaseId: Int?):
            Deferred<PaginationResponse<PurchaseModel>>

    @GET("Wish/Paginated")
    fun getMyWishListPaginationInfo(@Query("wishId") wishId: Int?):
            Deferred<PaginationResponse<WishModel>>

    @GET("Wish")
    fun wishProducts(): Deferred<List<ProductModel>>

    @GET("Settings/Device/{uniqueDeviceIdentifier}")
    fun getSettings(
        @Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String
    ): Deferred<AccountSettings>

    /**
     * The settings object is sent as the request body and the device identifier in the path, which
     * is the same path that getSettings reads.
     */
    @PUT("Settings/Device/{uniqueDeviceIdentifier}")
    fun setSettings(
        @Body body: AccountSettings,
        @Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String
    ): Deferred<ResponseBody>

    @GET("Client/Profile/{id}")
    fun getUserProfile(@Path("id") userId: Int): Deferred<UserProfile>

    /**
     * Calls the same Client/AppProfile path as account() but decodes the response into AppProfile
     * instead of Account.
     */
    @GET("Client/AppProfile")
    fun appProfile(): Deferred<AppProfile>
}
