/*
 * Launches other apps through implicit intents: opening web links, sharing text, images and
 * videos, composing mail, rating the app, showing a map point and queuing downloads. Most public
 * helpers go through the private startChooser, which wraps the intent in a system chooser, or
 * through startSafely, which swallows the case where no app can handle it. Both add
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, since starting from such a context
 * needs it. Files are shared as content URIs from sharedFileUri, with a read grant on the intent.
 */
@file:JvmName("IntentUtilsKt")

package com.ralvevex.app7018.util

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.Location
import java.io.File
import java.util.Locale
import timber.log.Timber

private const val TEXT_MIME_TYPE = "text/plain"
private const val IMAGE_MIME_TYPE = "image/*"
private const val VIDEO_MIME_TYPE = "video/*"
private const val MAP_LINK_ZOOM = 15
private const val MAP_LINK_SIZE = "600x300"

/**
 * A null title leaves the chooser's heading to the system; unlike startSafely, nothing here
 * catches ActivityNotFoundException.
 */
private fun Context.startChooser(intent: Intent) {
    val chooser = Intent.createChooser(intent, null)
    if (this !is android.app.Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(chooser)
}

// Other apps read a shared file through the app's FileProvider: a file URI handed to them throws on Android 7 and later
private fun Context.sharedFileUri(file: File): Uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)

/**
 * The flag is added to the caller's own Intent object, so the passed intent is changed. Only
 * ActivityNotFoundException is caught and logged at debug level; other exceptions propagate.
 */
private fun Context.startSafely(intent: Intent) {
    try {
        if (this !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Timber.d(e, "No application can handle ${intent.action}")
    }
}

fun Context.openUrl(url: String?) {
    if (url.isNullOrBlank()) return
    val fullUrl = if (url.startsWith("http://") || url.startsWith("https://")) url else "http://$url"
    startSafely(Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl)))
}

fun Context.startShareTextIntent(text: String?) {
    startChooser(Intent(Intent.ACTION_SEND).apply {
        type = TEXT_MIME_TYPE
        putExtra(Intent.EXTRA_TEXT, text)
    })
}

@JvmOverloads
fun Context.startShareImageIntent(imagePath: String, text: String? = null) {
    startChooser(Intent(Intent.ACTION_SEND).apply {
        type = IMAGE_MIME_TYPE
        putExtra(Intent.EXTRA_STREAM, Uri.parse(imagePath).takeIf { it.scheme != null } ?: sharedFileUri(File(imagePath)))
        // Lets the receiving app read the content URI put in EXTRA_STREAM.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        text?.let { putExtra(Intent.EXTRA_TEXT, it) }
    })
}

fun Context.startShareVideoIntent(videoFile: File?, text: String?) {
    if (videoFile == null) return
    startChooser(Intent(Intent.ACTION_SEND).apply {
        type = VIDEO_MIME_TYPE
        putExtra(Intent.EXTRA_STREAM, sharedFileUri(videoFile))
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        text?.let { putExtra(Intent.EXTRA_TEXT, it) }
    })
}

fun startSendingEmail(fragment: Fragment, email: String?) {
    // A null address gives a mailto URI with an empty recipient; ACTION_SENDTO with the mailto
    // scheme targets mail apps only.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email ?: "", null))
    fragment.requireContext().startSafely(intent)
}

fun openRateApp(context: Context) {
    val packageName = context.packageName
    try {
        // The store app's market scheme is tried first; if no app handles it, the web store page
        // opens through openUrl, which then goes through startSafely.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        context.openUrl("https://play.google.com/store/apps/details?id=$packageName")
    }
}

/**
 * Returns one copy of the intent for each activity that resolves it, each pinned to that
 * activity's package with setPackage; if nothing resolves, the list is empty.
 */
fun createIntentList(context: Context, intent: Intent): List<Intent> =
        context.packageManager.queryIntentActivities(intent, 0).map { resolveInfo ->
            Intent(intent).apply { setPackage(resolveInfo.activityInfo.packageName) }
        }

fun openMapApplication(fragment: Fragment, zoom: Float, latitude: Double, longitude: Double) {
    // Locale.ENGLISH keeps a dot as the decimal separator, and the zoom is truncated. For example,
    // 40.5, -3.25 at zoom 15.9 gives geo:40.500000,-3.250000?z=15&q=40.500000,-3.250000.
    val uri = String.format(Locale.ENGLISH, "geo:%f,%f?z=%d&q=%f,%f", latitude, longitude, zoom.toInt(), latitude, longitude)
    fragment.requireContext().startSafely(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
}

/**
 * Builds a static map image URL centred on the location, with a marker at the same point.
 */
fun Location.getGoogleMapLink(): String {
    val point = "${coordinates.latitude},${coordinates.longitude}"
    return "https://maps.googleapis.com/maps/api/staticmap?center=$point&zoom=$MAP_LINK_ZOOM" +
            "&size=$MAP_LINK_SIZE&markers=$point"
}

fun downloadUrl(menuController: MenuController, fileName: String?, url: String?) {
    if (url == null) return
    val context = menuController.activity
    val name = fileName ?: Uri.parse(url).lastPathSegment ?: url
    // The file lands in the public Downloads directory under that name, and the system
    // notification stays visible after the download completes.
    val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(name)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
    val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    // enqueue returns at once, and the download runs in the system DownloadManager service; the
    // returned id is not kept.
    manager.enqueue(request)
}
