/*
 * Turns push payloads, given either as a string map or a Bundle, into Android notifications.
 * Payloads whose "type" is not NEW_CHAT_MESSAGE go to show(type, data, id), which posts a text
 * notification under the type as its ID; tapping it opens MenuActivity with extras. Chat payloads
 * are parsed from JSON into a ChatMessage, pass through postChatMessage's unread counter,
 * exclusion and settings checks, and reach show(ChatMessage), which drops repeats by message id.
 * The two in-memory sets of excluded chats and shown message ids are held for the lifetime of this
 * instance.
 */
package com.ralvevex.app7018.component.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.core.app.NotificationCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.component.AppConfigStorage
import com.ralvevex.app7018.component.MenuConfigStorage
import com.ralvevex.app7018.component.stat.UnreadMessagesConfig
import com.ralvevex.app7018.model.chat.chatmember.fullName
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.util.imageUrl
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import java.io.IOException
import java.util.HashSet

import timber.log.Timber

class NotificationHandler(private val context: Context,
                          private val accountManager: AccountManager,
                          private val menuConfigStorage: MenuConfigStorage,
                          private val appConfigStorage: AppConfigStorage,
                          private val gson: Gson,
                          private val unreadMessagesConfig: UnreadMessagesConfig) {

    /**
     * Resolved once and reused as the sound for both notification kinds.
     */
    private val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    private val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Brand-coloured circle with the scaled app logo centred on it
    private val geekAppsLogo by lazy {
        val resources = context.resources

        // The bitmap takes the platform's large-icon size, so the logo fills the large-icon slot
        // without rescaling.
        val height = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
        val width = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)

        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val color = provideBrandColor()
        val cx = width / 2
        val cy = height / 2
        // The radius is the smaller half-side, so the circle fits inside the bitmap: a 64x48 icon
        // gives cx=32, cy=24 and radius 24.
        val radius: Int = if (cx > cy) cy else cx
        val paint = Paint()
        paint.color = color
        // Below Lollipop the whole rectangle is filled instead of a circle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawCircle(cx.toFloat(), cy.toFloat(), radius.toFloat(), paint)
        } else {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }

        val rawLogo = BitmapFactory.decodeResource(resources, R.drawable.ic_notification)
        // Scaling is by SCALE (0.65) on each side, truncated to Int: a 64 px side becomes 41 px.
        val logo = Bitmap.createScaledBitmap(rawLogo,
                (width * SCALE).toInt(), (height * SCALE).toInt(), false)

        // Integer halves of the leftover space centre the logo: (64 - 41) / 2 = 11 px on each
        // side.
        canvas.drawBitmap(logo, ((canvas.width - logo.width) / 2).toFloat(),
                ((canvas.height - logo.height) / 2).toFloat(), null)
        // Built once on first use, so the brand colour in effect at that moment stays in the logo
        // for this instance.
        return@lazy output
    }

    /**
     * Conversation ids whose chat notifications are suppressed; unregisterChat adds an id and
     * registerChat removes it.
     */
    private val excludedChatIds = HashSet<String>()

    /**
     * Ids of chat messages already shown; nothing in this class removes entries.
     */
    private val receivedMessageIds = HashSet<Int>()

    /**
     * Decodes the large icon resource again on each call.
     */
    private fun getKramerLargeIcon(): Bitmap {
        val options = BitmapFactory.Options()
        options.outHeight = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
        options.outWidth = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
        return BitmapFactory.decodeResource(context.resources, R.drawable.ic_kramer_notification_large, options)
    }

    /**
     * A null or empty map is ignored, but a missing or non-numeric "type" makes parseInt throw
     * NumberFormatException to the caller.
     */
    fun post(data: Map<String, String>?) {
        if (data.isNullOrEmpty())
            return

        val type = Integer.parseInt(data[TYPE_EXTRA])

        if (type != NotificationIds.NEW_CHAT_MESSAGE) {
            val alert = data[DATA_EXTRA]
            val id = data[ID_EXTRA]

            Timber.d("post notificationId=$type, data=$alert, id=$id")
            show(type, alert, id)
        } else {
            // If the JSON cannot be parsed, the result is null and the message is dropped after a
            // log line.
            parseJsonField(data[CHAT_MESSAGE_EXTRA], ChatMessage::class.java)?.let {
                postChatMessage(it)
            }
        }
    }

    /**
     * Same routing as the map overload, reading the same keys from a Bundle.
     */
    fun post(bundle: Bundle?) {
        Timber.d("post $bundle")
        if (bundle == null) return
        val type = Integer.parseInt(bundle.getString(TYPE_EXTRA))

        if (type != NotificationIds.NEW_CHAT_MESSAGE) {
            val alert = bundle.getString(DATA_EXTRA)
            val id = bundle.getString(ID_EXTRA)
            Timber.d("post notificationId=$type, data=$alert, id=$id")
            show(type, alert, id)
        } else {
            parseJsonField(bundle.getString(CHAT_MESSAGE_EXTRA), ChatMessage::class.java)?.let {
                postChatMessage(it)
            }
        }
    }

    private fun show(notificationId: Int, data: String?, id: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs before every notification; the channel id stays the same, so the one
            // channel is reused.
            val channel = NotificationChannel(CHANNEL, CHAT, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
        // The type doubles as the notification ID, so a new push of the same type replaces the one
        // already on screen.
        val mBuilder = createBasicNotification(notificationId)
                .setContentTitle(context.getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notification_bell)
                .setStyle(NotificationCompat.BigTextStyle().bigText(data))
                .setContentText(data)
                .setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setChannelId(CHANNEL)
                .setContentIntent(pushNotificationContentPendingIntent(notificationId, data, id))

        // The Kramer icons are set after the builder chain, so they replace the bell icon and any
        // geek logo set for GEEK_TRACKER_MESSAGE.
        if (appConfigStorage.isKramerApp) {
            mBuilder.setSmallIcon(R.drawable.ic_kramer_notification_small)
                    .setLargeIcon(getKramerLargeIcon())
        }

        notificationManager.notify(notificationId, mBuilder.build())
    }

    /**
     * Any exception from Gson is logged and becomes null, so callers only need a null check.
     */
    private fun <T> parseJsonField(json: String?, classOfT: Class<T>): T? =
            try {
                gson.fromJson(json, classOfT)
            } catch (tr: Exception) {
                Timber.w(tr)
                null
            }

    fun postChatMessage(message: ChatMessage) {
        // The unread counter rises before the filters below, so own messages and messages in
        // excluded chats still count as unread.
        message.conversationId?.let {
            unreadMessagesConfig.increaseCounter(it)
        }

        if (message.isOwn || excludedChatIds.contains(message.conversationId))
            return

        // A missing account or missing settings counts as notifications being turned off.
        if (accountManager.restoreAccount()?.accountSettings?.showNotifications ?: false)
            show(message)
    }

    private fun createBasicNotification(notificationId: Int): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context)
        // Only GEEK_TRACKER_MESSAGE reads geekAppsLogo, which triggers the lazy drawing the first
        // time.
        if (notificationId == NotificationIds.GEEK_TRACKER_MESSAGE)
            builder.setLargeIcon(geekAppsLogo)
        return builder
    }

    private fun show(chatMessage: ChatMessage) {
        Timber.d("show(message = [" + chatMessage + "])")

        // The id is recorded before posting, so a repeat delivery of the same message is dropped
        // even if the first post fails later on.
        if (receivedMessageIds.contains(chatMessage.id)){
            Timber.d("message has already been shown")
            return
        }

        receivedMessageIds.add(chatMessage.id)

        val chatMemberModel = chatMessage.owner

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL, CHAT, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        val notificationBuilder = NotificationCompat.Builder(context)
                .setContentTitle(chatMemberModel.fullName)
                .setSmallIcon(R.drawable.ic_message)
                .setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
                .setStyle(NotificationCompat.BigTextStyle().bigText(chatMessage.body))
                .setContentText(chatMessage.body)
                .setAutoCancel(true)
                .setChannelId(CHANNEL)
                .setContentIntent(chatNotificationContentPendingIntent(chatMessage))
                .setSound(defaultSoundUri)

        try {
            // Picasso's get() loads synchronously, so this method must run off the main thread.
            val largeIcon = Picasso.with(context)
                    .load(imageUrl(chatMemberModel.imageName))
                    .get()
            notificationBuilder.setLargeIcon(largeIcon)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Every chat message shares CHAT_NOTIFICATION_ID, so the newest message replaces the
        // previous one.
        notificationManager.notify(CHAT_NOTIFICATION_ID, notificationBuilder.build())
    }

    fun registerChat(chatId: String) {
        excludedChatIds.remove(chatId)
    }

    fun unregisterChat(chatId: String) {
        excludedChatIds.add(chatId)
    }

    private fun pushNotificationContentPendingIntent(notificationId: Int, data: String?, id: String?): PendingIntent {
        val intent = Intent(context, MenuActivity::class.java)
        val extras = MenuActivity.createNotificationExtras(notificationId, data, id)
        intent.putExtras(extras)
        // CLEAR_TOP brings an existing MenuActivity to the front and removes activities above it
        // instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The type is the request code, so each type gets its own PendingIntent; ONE_SHOT lets it
        // fire only once.
        return PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT)
    }

    private fun chatNotificationContentPendingIntent(chatMessage: ChatMessage): PendingIntent {
        val intent = Intent(context, MenuActivity::class.java).apply {
            action = NotificationIntentConstants.ACTION_CHAT_NOTIFICATION_OPENED
            putExtra(NotificationIntentConstants.CHAT_MESSAGE_EXTRA, chatMessage as Parcelable)
        }
        // CANCEL_CURRENT replaces the earlier chat PendingIntent, so a tap delivers the message
        // currently shown.
        return PendingIntent.getActivity(context, CHAT_NOTIFICATION_ID,
                intent, PendingIntent.FLAG_CANCEL_CURRENT)
    }

    private fun provideBrandColor(): Int {
        Timber.d("provideBrandColor")
        // Read from the menu config on each call, so lights follow the current colour; the logo
        // keeps the colour read when it was drawn.
        return menuConfigStorage.menuConfig.parsedColor()
    }

    companion object {
        private val CHAT = "Chat"
        private val CHANNEL = "channel"

        private val CHAT_MESSAGE_EXTRA = "chatMessage"

        private val CHAT_NOTIFICATION_ID = 100

        private const val LIGHTS_ON_MS = 100
        private const val LIGHTS_OFF_MS = 3000

        private const val SCALE = 0.65

        /**
         * Payload keys shared by both post overloads; the notification text is read from the
         * "alert" key.
         */
        private val TYPE_EXTRA = "type"
        private val ID_EXTRA = "id"
        private val DATA_EXTRA = "alert"
    }

}
