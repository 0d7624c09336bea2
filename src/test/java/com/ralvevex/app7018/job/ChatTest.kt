/*
 * Exercises chat against the stub server, both through the UI and through raw HTTP calls that act
 * as the other member of the conversation. Each test opens the chat history signed in and enters a
 * room. It then drives sends, an edit, a failed send and its retry, photo and location attachments
 * and a deletion. Each result is checked in the adapter's items and in the server's list read with
 * the other member's token. Started services are not run automatically: runStartedServices creates
 * each service class once, keeps it in services and feeds it the queued intents. The @After hook
 * uses that map to disconnect only when a service was created.
 */
package com.ralvevex.app7018.job

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.maps.MapActivity
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app7018.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app7018.model.chat.MessageStatus
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.model.settings.NavigationItem.MenuType
import com.ralvevex.app7018.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7018.service.ChatService
import com.ralvevex.app7018.stubserver.StubServerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class ChatTest : AppTest() {

    /**
     * Keyed by service class name; each entry is the single instance runStartedServices created,
     * so repeated intents reach the same object.
     */
    private val services = mutableMapOf<String, Service>()

    @After
    fun disconnectTheHub() {
        // When no service ran during the test, there is nothing to disconnect.
        if (services.isEmpty()) return
        ChatService.disconnect(app)
        // Run after the disconnect call, so any service intent it queued is delivered before the
        // test ends.
        runStartedServices()
    }

    private fun openChatLoggedIn(): MenuActivity {
        val menu = startApp(MenuActivity::class.java)
        // Opens chat through the navigation controller's drawer runnable instead of tapping the
        // drawer.
        menu.navigationController.getDrawerRunnables(MenuType.CHAT, 6, false).run()
        settle()
        // Logs in only when the history is not already shown, so the helper works with or without
        // an existing session.
        if (currentFragment() !is BaseChatHistoryFragment) {
            click("Have an account?")
            view<EditText>(R.id.email_edit).setText("anna@example.com")
            view<EditText>(R.id.password_edit).setText("secret1")
            tap(view<View>(R.id.loginBtn))
        }
        waitUntil { currentFragment() is BaseChatHistoryFragment }
        return menu
    }

    /** Plays the system's part for started services: creates each once and hands it the intents. */
    private fun runStartedServices() {
        // Loops until the queue of started-service intents is empty; a service started while
        // another handles its intent is picked up in the same loop.
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            // The first intent for a class builds and creates the service. Later intents reuse
            // that instance, and the !! requires each intent to name an explicit component.
            val service = services.getOrPut(intent.component!!.className) {
                Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().get()
            }
            // Every delivery passes flags 0 and start id 1.
            service.onStartCommand(intent, 0, 1)
        }
    }

    private fun installGallery() {
        // Registers an activity that answers ACTION_PICK for content data, so the app's gallery
        // request resolves to a handler.
        val gallery = ComponentName("com.example.gallery", "com.example.gallery.Pick")
        shadowOf(app.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(app.packageManager).addIntentFilterForActivity(gallery, IntentFilter(Intent.ACTION_PICK).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("content")
        })
    }

    /** The activity the app started for a result, as a picker. */
    private fun startedPicker(): Intent {
        var started = shadowOf(activity).nextStartedActivityForResult
        // Entries with a negative request code are skipped, so only a request made for a result is
        // answered; the !! fails the test when none is left.
        while (started != null && started.requestCode < 0) started = shadowOf(activity).nextStartedActivityForResult
        return started!!.intent
    }

    /** Answers the activity the app started for a result, as the picker would. */
    private fun answerPicker(data: Intent) {
        // Delivers RESULT_OK with the picked data to the requesting activity; settle then lets the
        // app process it.
        shadowOf(activity).receiveResult(startedPicker(), Activity.RESULT_OK, data)
        settle()
    }

    /** Opens the map screen that the picker started, lets the device find itself there, taps the send button and hands its result back to the room. */
    private fun sendLocationFromTheMap(latitude: Double, longitude: Double) {
        // Kept so AppTest's activity can point back at the room once the map is done.
        val room = activity
        val picker = startedPicker()
        val locationManager = app.getSystemService(LocationManager::class.java)
        // The network provider must be enabled for the simulated fixes below to reach the map.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val map = launch(picker) as MapActivity
        // view() looks inside AppTest's current activity, so it is switched to the map while its
        // buttons are used.
        activity = map
        waitUntil {
            // The fix is re-simulated on every poll, so it still arrives if the map starts
            // listening after launch; the wait ends once an address is shown.
            shadowOf(locationManager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude })
            view<TextView>(R.id.addressTextView).text.isNotEmpty()
        }
        tap(view(R.id.sendLocationButton))
        // Sending must finish the map. Its result code and intent are then forwarded to the room
        // by hand, since no activity stack delivers them here.
        assertTrue(map.isFinishing)
        activity = room
        shadowOf(room).receiveResult(picker, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        settle()
    }

    /**
     * Sends one HTTP request to the stub server with the appId header and an optional bearer
     * token. The body is written only when it is not null. For codes of 400 and above, the error
     * stream is read, so failing calls return their text instead of throwing.
     */
    private fun rest(method: String, path: String, body: String?, token: String? = null, form: Boolean = false): String {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", if (form) "application/x-www-form-urlencoded" else "application/json")
        c.setRequestProperty("appId", "7018")
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        body?.let { b -> c.doOutput = true; c.outputStream.use { it.write(b.toByteArray()) } }
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
    }

    /**
     * Signs in the second account through the Token endpoint with a form-encoded password grant
     * and returns its access_token.
     */
    private fun benToken(): String {
        val u = URLEncoder.encode("ben@example.com", "UTF-8")
        val out = JsonParser.parseString(rest("POST", "Token", "grant_type=password&username=$u&password=secret2&appId=7018", form = true))
        return out.asJsonObject["access_token"].asString
    }

    /**
     * Numbers stay JSON numbers and everything else becomes a string, so json("messageId" to 7)
     * gives {"messageId":7}.
     */
    private fun json(vararg pairs: Pair<String, Any>) = JsonObject().apply {
        pairs.forEach { (k, v) -> if (v is Number) addProperty(k, v) else addProperty(k, v.toString()) }
    }.toString()

    /**
     * Reads the conversation's messages as the given token's user sees them, from the response's
     * data array.
     */
    private fun serverMessages(token: String) =
        JsonParser.parseString(rest("GET", "v2/Chat/App/c-101-102", null, token)).asJsonObject["data"].asJsonArray.map { it.asJsonObject }

    /**
     * Keeps only ChatMessage entries and drops any other items in the adapter's list.
     */
    private fun roomItems(): List<ChatMessage> =
        (view<RecyclerView>(R.id.chat_msg_history_list).adapter as ChatRoomAdapter).listItems.filterIsInstance<ChatMessage>()

    /**
     * Searches only the rows currently attached to the list, and throws when no shown row carries
     * that exact text.
     */
    private fun messageRow(text: String): View {
        val list = view<RecyclerView>(R.id.chat_msg_history_list)
        return (0 until list.childCount).map { list.getChildAt(it) }
                .first { (it.findViewById<TextView>(R.id.message_text)?.text ?: "").toString() == text }
    }

    /**
     * Searches the adapter's items rather than the visible rows, then scrolls to that position so
     * a view holder exists for it.
     */
    private fun rowOf(predicate: (ChatMessage) -> Boolean): View {
        val list = view<RecyclerView>(R.id.chat_msg_history_list)
        val position = (list.adapter as ChatRoomAdapter).listItems.indexOfFirst { it is ChatMessage && predicate(it) }
        list.scrollToPosition(position)
        settle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Opens the attachment picker with its button, as a user does before choosing a photo or a place. */
    private fun openAttachmentPicker() {
        // The attachment button is tapped only when the picker is hidden, so calling this while it
        // is already open leaves it as it is.
        if (!view<View>(R.id.picker_container).isShown) tap(view<View>(R.id.add_attachments_btn))
        settle()
    }

    /** Swipes an own message's row to the left, uncovering its edit or remove button, and taps that button. */
    private fun swipeAndTap(row: View, buttonId: Int) {
        // A drag of half the row's width, negative so the row moves left.
        swipe(row, -row.width / 2)
        tap(row.findViewById<View>(buttonId))
    }

    private fun send(text: String) {
        view<EditText>(R.id.message_et).setText(text)
        tap(view<View>(R.id.send_button))
        settle()
    }

    @Test
    fun chatSearchRoomMessagesEditDeleteTypingSeenAndTheHub() {
        val menu = openChatLoggedIn()
        waitForText("Support")
        shadowOf(menu).clickMenuItem(R.id.menu_item_search_user)
        settle()
        view<EditText>(R.id.search_edit_text).setText("Sup")
        // The second query replaces the first, and the assertion below checks that a conversation
        // matching only the first query is no longer listed.
        view<EditText>(R.id.search_edit_text).setText("Ben")
        waitForText("Ben Jones")
        assertFalse(texts(view(R.id.chat_conversation_recycler)).toString(), texts(view(R.id.chat_conversation_recycler)).contains("Support"))
        click("Ben Jones")
        waitUntil { currentFragment() is BaseChatRoomFragment }
        waitForText("See you at the retreat?")
        // Runs the services the room started, then pauses before the first send.
        runStartedServices()
        settle(2000)

        send("Yes, Ben!")
        waitForText("Yes, Ben!")

        swipeAndTap(messageRow("Yes, Ben!"), R.id.edit_message_button)
        send("Yes, Ben! At ten.")
        waitForText("Yes, Ben! At ten.")

        // While this member is out of the conversation, the send must end as NOT_SENT; the finally
        // restores membership before the retry.
        StubServerState.setConversationMember(server, "c-101-102", 101, false)
        try {
            send("Are you there?")
            waitUntil { roomItems().any { it.body == "Are you there?" && it.status == MessageStatus.NOT_SENT } }
        } finally {
            StubServerState.setConversationMember(server, "c-101-102", 101, true)
        }
        val failed = rowOf { it.body == "Are you there?" }
        // A failed message hides its status indicator and offers the retry button instead.
        assertFalse(failed.findViewById<View>(R.id.message_status).isShown)
        tap(failed.findViewById<View>(R.id.retry_button))
        // After the retry, exactly one item with that body must exist and it must be SENT, so a
        // retry may not leave a duplicate.
        waitUntil { roomItems().filter { it.body == "Are you there?" }.map { it.status } == listOf(MessageStatus.SENT) }

        val image = File(app.cacheDir, "chat-photo.png")
        // Writes a real 40×30 PNG into the cache, so the picked file URI points at decodable image
        // data.
        image.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        installGallery()
        openAttachmentPicker()
        tap(view<View>(R.id.choose_gallery_image_btn))
        answerPicker(Intent().setData(Uri.fromFile(image)))
        // A positive id is taken as the sign that the server has stored the attachment message.
        waitUntil(15) { roomItems().any { it.isOwn && it.attachments.orEmpty().isNotEmpty() && it.id > 0 } }

        openAttachmentPicker()
        tap(view<View>(R.id.choose_location_btn))
        sendLocationFromTheMap(40.7, -74.0)
        waitUntil { roomItems().any { it.location != null && it.id > 0 } }

        val ben = benToken()
        val onServer = serverMessages(ben)
        // Null bodies are filtered before asString, since messages without text may carry a JSON
        // null body.
        assertTrue(onServer.any { it["body"]?.takeIf { b -> !b.isJsonNull }?.asString == "Yes, Ben! At ten." })
        // The retried message must exist exactly once on the server as well.
        assertEquals(1, onServer.count { it["body"]?.takeIf { b -> !b.isJsonNull }?.asString == "Are you there?" })
        assertTrue(onServer.any { it["attachments"].asJsonArray.size() == 1 })
        val sentLocation = onServer.first { it["location"]?.isJsonObject == true }
        assertEquals(40.7, sentLocation["location"].asJsonObject["coordinates"].asJsonObject["latitude"].asDouble, 1e-6)
        val locationId = sentLocation["id"].asInt

        // The location message is removed by swiping its row; the removal is checked in the
        // adapter and on the server.
        swipeAndTap(rowOf { it.id == locationId }, R.id.remove_message_button)
        waitUntil { roomItems().none { it.id == locationId } }
        assertFalse(serverMessages(ben).any { it["id"].asInt == locationId })

        // The other member reports typing over HTTP, and the room must show its indicator.
        rest("PUT", "Chat/IsTyping", json("conversationId" to "c-101-102"), ben)
        waitUntil { view<View>(R.id.is_typing).isShown }

        // The highest own id is marked seen by the other member, and that item's status must turn
        // SEEN.
        val lastOwn = roomItems().filter { it.isOwn }.maxOf { it.id }
        rest("PUT", "Chat/Seen", json("conversationId" to "c-101-102", "messageId" to lastOwn), ben)
        waitUntil { roomItems().first { it.id == lastOwn }.status == MessageStatus.SEEN }

        rest("POST", "Chat/App", json("conversationId" to "c-101-102", "body" to "Great, see you there", "randomId" to "r-ben-1"), ben)
        waitForText("Great, see you there", 20)
        // The incoming message is expected at index 0 of the adapter's messages.
        assertEquals("Great, see you there", roomItems().first().body)
    }

    @Test
    fun anEmptyMessageIsNotSentAndAsksForText() {
        openChatLoggedIn()
        click("Ben Jones")
        waitForText("See you at the retreat?")
        val before = roomItems().map { it.id }

        // Whitespace-only text must be refused: a toast appears, no item is added and the send
        // button stays enabled.
        send("   ")

        assertEquals(app.getString(R.string.PLEASE_TYPE_A_MESSAGE), ShadowToast.getTextOfLatestToast())
        assertEquals(before, roomItems().map { it.id })
        assertTrue(view<View>(R.id.send_button).isEnabled)
    }
}
