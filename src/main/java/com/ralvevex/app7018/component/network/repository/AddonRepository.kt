/*
 * Wraps AddonApi calls in callback form for pages, tab sections and page sharing. Each method
 * passes the request's Deferred to runAsync or runWithoutResultAsync, along with the caller's
 * coroutine context, the success and failure callbacks, and the shared TokenErrorHandler, so all
 * three use the same failure path. The methods themselves return nothing, so callers get results
 * only through the callbacks.
 */
package com.ralvevex.app7018.component.network.repository

import com.ralvevex.app7018.component.network.TokenErrorHandler
import com.ralvevex.app7018.component.network.api.AddonApi
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.addon.AppPageModel
import com.ralvevex.app7018.model.addon.PageEmailModel
import com.ralvevex.app7018.model.addon.TabSectionsItem
import com.ralvevex.app7018.util.extension.runAsync
import com.ralvevex.app7018.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

class AddonRepository(
    private val addonApi: AddonApi,
    private val tokenErrorHandler: TokenErrorHandler
) {

    fun getAppPages(
        pageId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (AppPageModel) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        addonApi.getAppPages(pageId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getTabSections(
        tabId: Int,
        lastSectionId: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<TabSectionsItem>) -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        // lastSectionId is passed through unchanged; null is allowed, and AddonApi decides how it
        // is sent.
        addonApi.getTabSections(tabId, lastSectionId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun sendSharePage(
        pageEmailModel: PageEmailModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int?, String?) -> Unit
    ) {
        addonApi.sendSharePage(pageEmailModel).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
