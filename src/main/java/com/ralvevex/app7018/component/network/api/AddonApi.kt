/*
 * Declares the Retrofit endpoints for configurable app pages: a page's config by id, the paged
 * sections of a tab, and emailing a shared page. Each call returns a Deferred for the caller to
 * await.
 */
package com.ralvevex.app7018.component.network.api

import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.addon.AppPageModel
import com.ralvevex.app7018.model.addon.PageEmailModel
import com.ralvevex.app7018.model.addon.TabSectionsItem
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AddonApi {

    @GET("AppPage/Config")
    fun getAppPages(@Query("pageId") pageId: Int): Deferred<AppPageModel>

    /**
     * Retrofit leaves a null lastSectionId out of the query string, so that request carries no
     * section cursor.
     */
    @GET("AppPage/Sections")
    fun getTabSections(@Query("tabId") tabId: Int,
                       @Query("lastSectionId") lastSectionId: Int?): Deferred<PaginationResponse<TabSectionsItem>>

    @POST("AppPage/Email")
    fun sendSharePage(@Body pageEmailModel: PageEmailModel): Deferred<ResponseBody>
}
