/*
 * Wraps the gallery endpoints of GalleryApi so that each request is run through the runAsync or
 * runWithoutResultAsync extension together with the caller's coroutine context, success and
 * failure callbacks, and the one TokenErrorHandler shared by every call. Endpoints that return
 * data hand a typed model or a PaginationResponse to onSuccess, while the comment edit, delete,
 * like and share calls signal success with no value. The repository keeps no request state between
 * calls, so calls can be made in any order. It also stores a page number per caller-chosen key in
 * SharedPreferences, where -1 marks an empty slot.
 */
package com.ralvevex.app7018.component.network.repository

import android.content.SharedPreferences

import com.ralvevex.app7018.component.network.TokenErrorHandler
import com.ralvevex.app7018.component.network.api.GalleryApi
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.comment.EditCommentModel
import com.ralvevex.app7018.model.comment.commentmodel.CommentModel
import com.ralvevex.app7018.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app7018.model.gallery.Album
import com.ralvevex.app7018.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.util.extension.runAsync
import com.ralvevex.app7018.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

/**
 * Holds only the injected collaborators; the same tokenErrorHandler instance is passed into every
 * request made here.
 */
class GalleryRepository(private val galleryApi: GalleryApi,
                        private val tokenErrorHandler: TokenErrorHandler,
                        private val sharedPreferences: SharedPreferences) {

    /**
     * The nullable id and count go to the API unchanged, nulls included, and the paged albums
     * reach onSuccess.
     */
    fun getGalleryAlbums(id: Int?, count: Int?, coroutineContext: CoroutineContext,
                         onSuccess: (PaginationResponse<Album>) -> Unit,
                         onFailed: (Int?, String?) -> Unit) {
        galleryApi.getGalleryAlbums(id, count).runAsync(
                coroutineContext = coroutineContext,
                onSuccess = onSuccess,
                onFailed = onFailed,
                tokenErrorHandler = tokenErrorHandler)
    }

    /**
     * Same pattern as getGalleryAlbums, but scoped to one album through albumId; the results are
     * AlbumFile pages rather than albums.
     */
    fun getGalleryAlbumItems(albumId: Int?, id: Int?, count: Int?, coroutineContext: CoroutineContext,
                             onSuccess: (PaginationResponse<AlbumFile>) -> Unit,
                             onFailed: (Int?, String?) -> Unit) {
        galleryApi.getGalleryAlbumItems(albumId, id, count).runAsync(
                coroutineContext = coroutineContext,
                onSuccess = onSuccess,
                onFailed = onFailed,
                tokenErrorHandler = tokenErrorHandler)
    }

    /**
     * Takes no album id, unlike getGalleryAlbumItems, so the AlbumFile pages are not limited to
     * one album.
     */
    fun getGalleryAlbumAllItems(id: Int?, count: Int?, coroutineContext: CoroutineContext,
                                onSuccess: (PaginationResponse<AlbumFile>) -> Unit,
                                onFailed: (Int?, String?) -> Unit) {
        galleryApi.getGalleryAlbumAllItems(id, count).runAsync(
                coroutineContext = coroutineContext,
                onSuccess = onSuccess,
                onFailed = onFailed,
                tokenErrorHandler = tokenErrorHandler)
    }

    /**
     * albumFileId is required here, while the id and count paging values may be null.
     */
    fun getGalleryAlbumFileCommentsPaginationInfo(albumFileId: Int, id: Int?, count: Int?, coroutineContext: CoroutineContext,
                                                  onSuccess: (PaginationResponse<CommentModel>) -> Unit,
                                                  onFailed: (Int?, String?) -> Unit) {
        galleryApi.getGalleryAlbumFileCommentsPaginationInfo(albumFileId, id, count).runAsync(
                coroutineContext = coroutineContext,
                onSuccess = onSuccess,
                onFailed = onFailed,
                tokenErrorHandler = tokenErrorHandler
        )
    }

    /**
     * onSuccess receives the CommentModel returned by the API call.
     */
    fun postGalleryComment(newCommentModel: GalleryNewCommentModel, coroutineContext: CoroutineContext,
                           onSuccess: (CommentModel) -> Unit, onFailed: (Int?, String?) -> Unit) {
        galleryApi.postGalleryComment(newCommentModel).runAsync(
                coroutineContext = coroutineContext,
                onSuccess = onSuccess,
                onFailed = onFailed,
                tokenErrorHandler = tokenErrorHandler)
    }

    /**
     * runWithoutResultAsync is used, so onSuccess takes no arguments and any response body is not
     * passed on.
     */
    fun editGalleryComment(editCommentModel: EditCommentModel, coroutineContext: CoroutineContext, onSuccess: () -> Unit,
                           onFailed: (Int?, String?) -> Unit) {
        galleryApi.editGalleryComment(editCommentModel).runWithoutResultAsync(
                coroutineContext = coroutineContext,
                onSuccess = onSuccess,
                onFailed = onFailed,
                tokenErrorHandler = tokenErrorHandler)
    }

    fun deleteGalleryComment(commentId: Int, coroutineContext: CoroutineContext,
                             onSuccess: () -> Unit, onFailed: (Int?, String?) -> Unit) {
        galleryApi.deleteGalleryComment(commentId).runWithoutResultAsync(
                coroutineContext = coroutineContext,
                onSuccess = onSuccess,
                onFailed = onFailed,
                tokenErrorHandler = tokenErrorHandler)
    }

    /**
     * The API call gets the whole ToggleAlbumItemLikeModel, and success is reported without a
     * value.
     */
    fun toggleAlbumItemLike(model: ToggleAlbumItemLikeModel, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (Int?, String?) -> Unit) {
        galleryApi.toggleAlbumItemLike(model).runWithoutResultAsync(
                coroutineContext = coroutineContext,
                onSuccess = onSuccess,
                onFailed = onFailed,
                tokenErrorHandler = tokenErrorHandler)
    }

    /**
     * Only the album item id is sent; the repository neither reads nor stores a share count.
     */
    fun incrementAmountOfShares(albumItemId: Int, coroutineContext: CoroutineContext,
                                onSuccess: () -> Unit, onFailed: (Int?, String?) -> Unit) {
        galleryApi.incrementAmountOfShares(albumItemId).runWithoutResultAsync(
                coroutineContext = coroutineContext,
                onSuccess = onSuccess,
                onFailed = onFailed,
                tokenErrorHandler = tokenErrorHandler)
    }

    /**
     * apply() updates the in-memory preferences at once, so a getCurrentPage right after this sees
     * the new page even before the disk write ends.
     */
    fun saveCurrentPage(page: Int, key: String) = sharedPreferences.edit().putInt(key, page).apply()

    // -1 means no page is saved for the key
    fun getCurrentPage(key: String): Int = sharedPreferences.getInt(key, -1)

    /**
     * Writes -1 instead of removing the key, so a cleared key and a never-saved key both read as
     * -1. Saving page -1 has the same effect: after saveCurrentPage(3, "k") then
     * clearCurrentPage("k"), getCurrentPage("k") returns -1.
     */
    fun clearCurrentPage(key: String) = sharedPreferences.edit().putInt(key, -1).apply()

}
