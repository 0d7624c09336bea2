/*
 * Uploads local files as multipart parts and downloads files by name through FileApi, using the
 * same callback style as the other repositories. Each upload builds its part with
 * createMultipartBody under a field name set per media kind, then hands the server's list of
 * UploadedFileModel to onSuccess. Each download turns a name into a full URL with imageUrl,
 * videoUrl or fileUrl and calls the same downloadFile endpoint. Downloads return the Job from
 * runAsync, so the caller can cancel a running download.
 */
package com.ralvevex.app7018.component.network.repository

import android.net.Uri
import com.ralvevex.app7018.component.network.TokenErrorHandler
import com.ralvevex.app7018.component.network.api.FileApi
import com.ralvevex.app7018.model.file.UploadedFileModel
import com.ralvevex.app7018.util.extension.runAsync
import com.ralvevex.app7018.util.fileUrl
import com.ralvevex.app7018.util.imageUrl
import com.ralvevex.app7018.util.videoUrl
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

class FileRepository(private val fileApi: FileApi,
                     private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * The Uri's path is treated as a local file path. For example, the path /storage/x/clip.mp4
     * with formDataName "video" gives a part under the field video with the file name clip.mp4.
     * The media type is always multipart/form-data, whatever the file holds.
     */
    private fun createMultipartBody(fileUri: Uri, formDataName: String): MultipartBody.Part {
        val file = File(fileUri.path)
        // OkHttp reads the file when the request body is written, not at this point, so the file
        // must still exist when the request is sent.
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        return MultipartBody.Part.createFormData(formDataName, file.name, requestBody)
    }

    fun uploadImage(imageFile: Uri,
                    coroutineContext: CoroutineContext,
                    onSuccess: (data: List<UploadedFileModel>) -> Unit,
                    onFailed: (code: Int?, errorMessage: String?) -> Unit) {

        // Besides the FileApi method, the form field names "picture", "video", "audio" and "file"
        // are what set the four uploads apart; changing one changes the request sent.
        val imageBody = createMultipartBody(imageFile, "picture")
        val uploadImageResponse = fileApi.uploadImage(imageBody)
        uploadImageResponse.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadVideo(videoFile: Uri,
                    coroutineContext: CoroutineContext,
                    onSuccess: (data: List<UploadedFileModel>) -> Unit,
                    onFailed: (code: Int?, errorMessage: String?) -> Unit) {

        val videoBody = createMultipartBody(videoFile, "video")
        val uploadVideoResponse = fileApi.uploadVideo(videoBody)
        uploadVideoResponse.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadAudio(audioFile: Uri,
                    coroutineContext: CoroutineContext,
                    onSuccess: (data: List<UploadedFileModel>) -> Unit,
                    onFailed: (code: Int?, errorMessage: String?) -> Unit) {

        val audioBody = createMultipartBody(audioFile, "audio")
        val uploadAudioResponse = fileApi.uploadAudio(audioBody)
        uploadAudioResponse.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadFile(file: Uri,
                   coroutineContext: CoroutineContext,
                   onSuccess: (data: List<UploadedFileModel>) -> Unit,
                   onFailed: (code: Int?, errorMessage: String?) -> Unit) {

        val fileBody = createMultipartBody(file, "file")
        val uploadFileResponse = fileApi.uploadFile(fileBody)
        uploadFileResponse.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun downloadImage(imageName: String,
                      coroutineContext: CoroutineContext,
                      onSuccess: (data: ResponseBody) -> Unit,
                      onFailed: (code: Int?, errorMessage: String?) -> Unit): Job {

        // The !! throws a NullPointerException on the calling thread if imageUrl returns null,
        // before any request starts and without calling onFailed.
        val downloadImageResponse = fileApi.downloadFile(imageUrl(imageName)!!)
        return downloadImageResponse.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun downloadVideo(videoName: String,
                      coroutineContext: CoroutineContext,
                      onSuccess: (data: ResponseBody) -> Unit,
                      onFailed: (code: Int?, errorMessage: String?) -> Unit): Job {

        // This follows the same flow as downloadImage, but the URL comes from videoUrl; the result
        // is still a raw ResponseBody.
        val downloadImageResponse = fileApi.downloadFile(videoUrl(videoName)!!)
        return downloadImageResponse.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun downloadFile(fileName: String,
                     coroutineContext: CoroutineContext,
                     onSuccess: (data: ResponseBody) -> Unit,
                     onFailed: (code: Int?, errorMessage: String?) -> Unit): Job {

        // fileUrl is used here, so the same !! rule applies: a null URL throws before onFailed
        // could ever be called.
        val downloadFileResponse = fileApi.downloadFile(fileUrl(fileName)!!)
        return downloadFileResponse.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
