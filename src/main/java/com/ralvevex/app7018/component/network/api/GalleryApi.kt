/*
 * Declares the Retrofit endpoints for the gallery: paged albums, paged files of one album or of
 * all albums, likes and share counts on a file, and paged comments with post, edit and delete.
 * Each paged read pairs a nullable id cursor with a nullable count, and Retrofit omits whichever
 * of them is null. Results arrive as Deferred values.
 */
package com.ralvevex.app7018.component.network.api

import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.comment.EditCommentModel
import com.ralvevex.app7018.model.comment.commentmodel.CommentModel
import com.ralvevex.app7018.model.comment.newcomment.GalleryNewCommentModel
import com.ralvevex.app7018.model.gallery.Album
import com.ralvevex.app7018.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface GalleryApi {

    @GET("v2/Album")
    fun getGalleryAlbums(@Query("id") id: Int?, @Query("count") count: Int?):
            Deferred<PaginationResponse<Album>>

    /**
     * albumId is a query parameter here, so it is also omitted when null. The comment listing
     * below takes its id in the path instead, so that id is required.
     */
    @GET("v2/AlbumFiles")
    fun getGalleryAlbumItems(@Query("albumId") albumId: Int?,
                             @Query("id") id: Int?, @Query("count") count: Int?):
            Deferred<PaginationResponse<AlbumFile>>;

    @GET("AlbumFiles/All")
    fun getGalleryAlbumAllItems(@Query("id") id: Int?, @Query("count") count: Int?):
            Deferred<PaginationResponse<AlbumFile>>;

    @POST("AlbumFiles/Like")
    fun toggleAlbumItemLike(@Body toggleAlbumItemLikeModel: ToggleAlbumItemLikeModel): Deferred<ResponseBody>

    /**
     * The parameter named albumId fills the albumFileId path segment.
     */
    @GET("AlbumFile/Comments/{albumFileId}")
    fun getGalleryAlbumFileCommentsPaginationInfo(@Path("albumFileId") albumId: Int,
                                                  @Query("id") id: Int?, @Query("count") count: Int?):
            Deferred<PaginationResponse<CommentModel>>

    @DELETE("AlbumFileComment/{id}")
    fun deleteGalleryComment(@Path("id") commentId: Int): Deferred<ResponseBody>

    @PUT("AlbumFileComment")
    fun editGalleryComment(@Body comment: EditCommentModel): Deferred<ResponseBody>

    @POST("AlbumFileComment")
    fun postGalleryComment(@Body comment: GalleryNewCommentModel): Deferred<CommentModel>

    /**
     * This POST has no body; the file id travels only in the path.
     */
    @POST("AlbumFiles/IncrementAmountOfShares/{albumFileId}")
    fun incrementAmountOfShares(@Path("albumFileId") albumFileId: Int): Deferred<ResponseBody>
}
