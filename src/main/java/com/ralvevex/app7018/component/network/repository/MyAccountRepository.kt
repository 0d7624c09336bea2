/*
 * Wraps each account-related call of MyAccountApi in one asynchronous pattern. Each method builds
 * the API request from its arguments and hands it to runAsync, when the success callback receives
 * a value, or to runWithoutResultAsync, when success carries no data. The caller's coroutine
 * context, success and failure callbacks and the shared tokenErrorHandler are passed along with
 * it. The repository keeps no state beyond its two constructor dependencies, so calls can be made
 * in any order, and results reach the caller only through the callbacks. Only getLoginTypes hands
 * back the Job that runAsync returns; every other method discards it.
 */
package com.ralvevex.app7018.component.network.repository

import com.ralvevex.app7018.component.network.TokenErrorHandler
import com.ralvevex.app7018.component.network.api.MyAccountApi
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
import com.ralvevex.app7018.util.extension.runAsync
import com.ralvevex.app7018.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/**
 * Both dependencies come from the caller, and the same tokenErrorHandler instance is passed to
 * every request made here.
 */
class MyAccountRepository(private val myAccountApi: MyAccountApi,
                          private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * Arguments reach the API in a different order than they are declared here: email, password,
     * appId, then the device identifier. A change to either signature must keep the positions
     * aligned, because a swap of the three String arguments would still compile.
     */
    fun register(
        appId: Int,
        email: String,
        password: String,
        uniqueDeviceIdentifier: String,
        coroutineContext: CoroutineContext,
        onSuccess: (AccessTokenResponseModel) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        myAccountApi.register(
                email,
                password,
                appId,
                uniqueDeviceIdentifier
            ).runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Unlike login and register, it passes no appId. The access token and provider name go through
     * unchanged, and success yields the same AccessTokenResponseModel type as password login.
     */
    fun externalLogin(
        accessToken: String,
        loginProvider: String,
        coroutineContext: CoroutineContext,
        onSuccess: (AccessTokenResponseModel) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        myAccountApi.externalLogin(
                accessToken, loginProvider
            ).runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Adds two fixed values the caller cannot override, GRANT_TYPE and CLIENT_ROLE, placed between
     * the credentials and appId. For example, login(5, "a", "b", ...) sends "a", "b", "password",
     * 1, 5 in that order.
     */
    fun login(
        appId: Int,
        userName: String,
        password: String,
        coroutineContext: CoroutineContext,
        onSuccess: (AccessTokenResponseModel) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        myAccountApi.login(
                userName,
                password,
                GRANT_TYPE,
                CLIENT_ROLE,
                appId
            ).runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Wraps email and appId into a ForgetPasswordRequest body. Because runWithoutResultAsync is
     * used, onSuccess takes no arguments and the caller learns only that the request succeeded.
     */
    fun forgotPassword(
        appId: Int,
        email: String,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        myAccountApi.forgetPassword(
                ForgetPasswordRequest(
                    email,
                    appId
                )
            ).runWithoutResultAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * The Job is returned here alone, so only this request gives the caller a handle it can keep,
     * for example to cancel it.
     */
    fun getLoginTypes(
        coroutineContext: CoroutineContext,
        onSuccess: (List<LoginTypeModel>) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ): Job = myAccountApi.getLoginTypes().runAsync(
        coroutineContext,
        onSuccess,
        onFailed,
        tokenErrorHandler
    )

    /**
     * The device id is forwarded unchanged; setSettings takes the same kind of id alongside the
     * settings body.
     */
    fun getSettings(
        deviceId: String,
        coroutineContext: CoroutineContext,
        onSuccess: (AccountSettings) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        myAccountApi.getSettings(deviceId).runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Sends the whole AccountSettings object as the body. Success returns nothing, so a caller
     * that needs the stored state must call getSettings again.
     */
    fun setSettings(
        body: AccountSettings,
        deviceId: String,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        myAccountApi.setSettings(
                body,
                deviceId
            ).runWithoutResultAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    fun getAccount(
        coroutineContext: CoroutineContext,
        onSuccess: (Account) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        myAccountApi.account().runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Unlike the other write calls here, success delivers an Account, so the caller gets data back
     * without a separate getAccount call.
     */
    fun saveAccount(
        account: Account,
        coroutineContext: CoroutineContext,
        onSuccess: (Account) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        myAccountApi.saveAccount(account).runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Both passwords travel only inside the ChangePasswordRequest body; no appId or device id is
     * added.
     */
    fun changePassword(
        currentPassword: String,
        newPassword: String,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        myAccountApi.changePassword(
                ChangePasswordRequest(
                    currentPassword,
                    newPassword
                )
            ).runWithoutResultAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * The caller builds the ClientContactInfo body itself; it is sent unchanged and success yields
     * nothing.
     */
    fun changeContactInfo(
        request: ClientContactInfo,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        myAccountApi.changeContactInfo(request).runWithoutResultAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Returns a plain List with no PaginationResponse wrapper, unlike getMyWishListPaginationInfo
     * below.
     */
    fun getWishProducts(
        coroutineContext: CoroutineContext,
        onSuccess: (List<ProductModel>) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        myAccountApi.wishProducts().runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    fun getAppProfile(
        coroutineContext: CoroutineContext,
        onSuccess: (AppProfile) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        myAccountApi.appProfile().runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Takes a non-null userId, unlike the pagination methods below, whose ids are nullable.
     */
    fun getUserProfile(
        userId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (UserProfile) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        myAccountApi.getUserProfile(
                userId
            ).runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Both ids are nullable and forwarded as they are, null included. The repository adds no
     * paging defaults, so what a null id selects depends entirely on the API.
     */
    fun getMyFeedPaginationInfo(
        feedId: Int?,
        anotherProfileClientId: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<FeedModel>) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        myAccountApi.getMyFeedPaginationInfo(
                feedId,
                anotherProfileClientId
            ).runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Same pagination shape as the feed call but with one nullable id. getMyPurchaseProduct below
     * fetches a single PurchaseModel and requires a non-null id.
     */
    fun getMyPurchaseProductsPaginationInfo(
        purchaseId: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<PurchaseModel>) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        myAccountApi.getMyPurchaseProductsPaginationInfo(
                purchaseId
            ).runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    fun getMyPurchaseProduct(
        purchaseId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (PurchaseModel) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        myAccountApi.getMyPurchaseProduct(
                purchaseId
            ).runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Pairs with getMyAppointmentInfo: the list call accepts a null bookingInfoId, while the
     * single-item call needs a real one.
     */
    fun getMyAppointmentPaginationInfo(
        bookingInfoId: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<AppointmentModel>) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        myAccountApi.getMyAppointmentPaginationInfo(
                bookingInfoId
            ).runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    fun getMyAppointmentInfo(
        bookingInfoId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (AppointmentModel) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        myAccountApi.getMyAppointmentInfo(
                bookingInfoId
            ).runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * wishId is forwarded unchanged, null included, and each page holds WishModel items.
     */
    fun getMyWishListPaginationInfo(
        wishId: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<WishModel>) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        myAccountApi.getMyWishListPaginationInfo(
                wishId
            ).runAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    /**
     * Constants read only by login; being private, no other class can use or change them.
     */
    companion object {

        private const val GRANT_TYPE = "password"
        /**
         * Sent as an Int rather than a String, in the argument slot after GRANT_TYPE.
         */
        private const val CLIENT_ROLE = 1
    }
}
