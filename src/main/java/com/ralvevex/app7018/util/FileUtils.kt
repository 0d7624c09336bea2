/*
 * Resolves document, content and file URIs to file system paths, and saves downloaded bodies into
 * the app's private files directory. getPath recognises the external storage, downloads and media
 * document providers by their authority, then handles plain content and file URIs. Provider
 * lookups go through getDataColumn. Whenever no path can be found, the result is null.
 */
package com.ralvevex.app7018.util

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import okhttp3.ResponseBody
import timber.log.Timber
import java.io.File
import java.io.IOException

object FileUtils {

    private const val EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents"
    private const val DOWNLOADS_AUTHORITY = "com.android.providers.downloads.documents"
    private const val MEDIA_AUTHORITY = "com.android.providers.media.documents"

    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            // Document ids have the form type:rest; for example, primary:Download/a.pdf splits
            // into primary and Download/a.pdf.
            val split = docId.split(":")
            when (uri.authority) {
                // Only the primary volume is mapped; any other volume falls through to the final
                // return null.
                EXTERNAL_STORAGE_AUTHORITY -> if ("primary".equals(split[0], true)) {
                    return "${Environment.getExternalStorageDirectory()}/${split.getOrElse(1) { "" }}"
                }
                DOWNLOADS_AUTHORITY -> {
                    // Download ids must be numeric; any other id returns null.
                    val id = docId.toLongOrNull() ?: return null
                    val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id)
                    return getDataColumn(context, contentUri, null, null)
                }
                MEDIA_AUTHORITY -> {
                    // The prefix picks the media table, and the rest of the id is used as the _id
                    // in the query.
                    val contentUri = when (split[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> return null
                    }
                    return getDataColumn(context, contentUri, "_id=?", arrayOf(split.getOrElse(1) { "" }))
                }
            }
            return null
        }
        // For URIs that are not documents, content URIs are queried directly, file URIs already
        // carry the path, and any other scheme gives null.
        return when (uri.scheme?.toLowerCase()) {
            "content" -> getDataColumn(context, uri, null, null)
            "file" -> uri.path
            else -> null
        }
    }

    private fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        val column = MediaStore.MediaColumns.DATA
        // A query failure or a missing column is logged and turned into null, and an empty cursor
        // also gives null.
        return try {
            context.contentResolver.query(uri, arrayOf(column), selection, selectionArgs, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow(column)) else null
            }
        } catch (e: Exception) {
            Timber.d(e, "Can't read the path of $uri")
            null
        }
    }
}

fun Context.getFileUri(fileName: String?): String? {
    // A null or empty name gives null; any other name gives a path inside filesDir, whether or not
    // the file exists.
    if (fileName.isNullOrEmpty()) return null
    return File(filesDir, fileName).absolutePath
}

fun Context.writeResponseBodyToDisk(fileName: String, body: ResponseBody): File? {
    // fileName must not be empty, because getFileUri would return null and !! would throw.
    val file = File(getFileUri(fileName)!!)
    return try {
        // use closes both streams. If an IOException occurs, it is logged and null is returned.
        body.byteStream().use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
        file
    } catch (e: IOException) {
        Timber.d(e, "Can't write $fileName")
        null
    }
}
