/*
 * Drives the news feed end to end: it pages the list and exercises likes, comments, a user
 * profile, sharing and reporting, then creates, edits and deletes a post of the user's own. Rows
 * are found by text inside any RecyclerView, and swipes on a row's text reveal its left or right
 * action buttons. Results are checked through toasts, visible texts, the intents the activity
 * starts and the adapter counts. The one test is a single ordered script, and later steps depend
 * on the comment, post and page state left by earlier ones.
 */
package com.ralvevex.app7018.job

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.content.ComponentName
import android.content.IntentFilter
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.fragment.feed.likes.FeedLikesFragment
import com.ralvevex.app7018.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app7018.fragment.feed.report.ReportFeedFragment
import com.ralvevex.app7018.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app7018.model.settings.NavigationItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedTest : AppTest() {

    /**
     * Returns the direct RecyclerView child, which is the row, whose texts contain text as a
     * substring. It polls until such a row is laid out.
     */
    private fun itemWith(text: String): View {
        waitForText(text)
        fun find(v: View): View? {
            if (v is RecyclerView) for (i in 0 until v.childCount) {
                if (texts(v.getChildAt(i)).any { it.contains(text) }) return v.getChildAt(i)
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var item: View? = null
        waitUntil { find(activity.window.decorView).also { item = it } != null }
        return item!!
    }

    /** Swipes the post or comment that shows [text] on its text, where no photo takes the finger. */
    private fun swipeText(text: String, dx: Int) =
        swipe(arrayListOf<View>().also { itemWith(text).findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first(), dx)

    /**
     * Each tap is followed by settle so the click's work finishes before the next lookup.
     */
    private fun tap(item: View, id: Int) {
        tap(item.findViewById<View>(id))
        settle()
    }

    private fun type(id: Int, text: String) = view<EditText>(id).setText(text)

    /**
     * Polls until the latest toast carries the given string resource. It is used in place of
     * checking the screen wherever the app reports success or an error only through a toast.
     */
    private fun toast(id: Int) = waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(id) }

    private fun scrollFeedTo(position: Int) {
        view<RecyclerView>(R.id.recycler).scrollToPosition(position)
        settle()
    }

    /**
     * Registers an activity with an ACTION_PICK filter for content data, so the app's photo pick
     * intent has an activity to resolve to.
     */
    private fun installGalleryApp() {
        val gallery = ComponentName("com.android.gallery3d", "com.android.gallery3d.Picker")
        shadowOf(app.packageManager).addActivityIfNotPresent(gallery)
        shadowOf(app.packageManager).addIntentFilterForActivity(gallery,
            IntentFilter(Intent.ACTION_PICK).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("content") })
    }

    /**
     * Re-runs the drawer's FEED action after sign-in so the feed is rebuilt for the signed-in
     * user.
     */
    private fun signInAndReopenFeed(menu: MenuActivity) {
        signIn("anna@example.com", "secret1")
        waitUntil { currentFragment() is BaseNewsFeedFragment }
        menu.navigationController.getDrawerRunnables(NavigationItem.MenuType.FEED, 1, false).run()
        waitForText("Join our 7 am")
    }

    @Test
    fun newsFeedPagesLikesCommentsReportsSharesAndOwnPosts() {
        val menu = startApp(MenuActivity::class.java)
        waitForText("Join our 7 am")
        signInAndReopenFeed(menu)

        // The first page holds 10 posts. Paging near the end of the test grows this to 14.
        assertEquals(10, view<RecyclerView>(R.id.recycler).adapter!!.itemCount)

        // Reads the count from a title like "12 likes" by its first word, so the next check
        // expects "13 likes".
        val likes = itemWith("Join our 7 am").findViewById<android.widget.TextView>(R.id.like_button_title).text.split(" ")[0].toInt()
        tap(itemWith("Join our 7 am"), R.id.like_button)
        waitForText("${likes + 1} likes")
        settle(2000)
        tap(itemWith("Join our 7 am"), R.id.like_button_title)
        waitUntil { currentFragment() is FeedLikesFragment }
        var polls = 0
        // On every tenth poll without "Anna Smith" (polls 10, 20, …), the likes screen is
        // refreshed. The run block returns false, so only the text ends the wait.
        waitUntil { texts().contains("Anna Smith") || (++polls % 10 == 0 && run { (currentFragment() as SwipeRefreshLayout.OnRefreshListener).onRefresh(); false }) }
        waitForText("Ben Jones")
        activity.onBackPressed()
        settle()

        tap(itemWith("Join our 7 am"), R.id.comments_button)
        waitForText("Can't wait!")
        type(R.id.commentText, "Hello from the test")
        tap(view<View>(R.id.post_comment))
        toast(R.string.COMMENT_WAS_POSTED)
        (currentFragment() as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A positive swipe exposes leftButton (edit), and a negative one, used below, exposes
        // rightButton (delete).
        swipeText("Hello from the test", 300)
        tap(itemWith("Hello from the test"), R.id.leftButton)
        assertEquals("Hello from the test", view<EditText>(R.id.commentText).text.toString())
        type(R.id.commentText, "Edited by the test")
        tap(view<View>(R.id.save))
        waitForText("Edited by the test")
        swipeText("Edited by the test", -300)
        tap(itemWith("Edited by the test"), R.id.rightButton)
        toast(R.string.COMMENT_WAS_DELETED)
        assertFalse(texts().any { it.contains("Edited by the test") })
        activity.onBackPressed()
        settle()

        tap(itemWith("Loved today's session!"), R.id.user_logo)
        waitUntil { currentFragment() is BaseUserProfileFragment }
        waitForText("Ben Jones")
        activity.onBackPressed()
        settle()

        val feed = view<RecyclerView>(R.id.recycler)
        // Scrolling to the last row again on each poll triggers loading of the next page, until
        // the last post's text appears.
        waitUntil { scrollFeedTo(feed.adapter!!.itemCount - 1); texts().any { it.contains("Share the studio with a friend.") } }
        assertEquals(14, feed.adapter!!.itemCount)
        scrollFeedTo(0)

        tap(itemWith("Join our 7 am"), R.id.share_button)
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real ACTION_SEND intent, whose text must carry the post's link.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://sunrise-studio.example/feed/1"))

        scrollFeedTo(1)
        swipeText("Loved today's session!", -300)
        tap(itemWith("Loved today's session!"), R.id.right_btn)
        waitUntil { currentFragment() is ReportFeedFragment }
        // Reporting with no option chosen must be refused with a toast before option 2 is picked.
        tap(view<View>(R.id.reportButton))
        toast(R.string.REPORT_PLEASE_CHOOSE)
        tap(view<RadioButton>(R.id.reportOption2))
        tap(view<View>(R.id.reportButton))
        toast(R.string.FEED_WAS_REPORTED)
        menu.navigationController.getDrawerRunnables(NavigationItem.MenuType.FEED, 1, false).run()
        waitForText("Join our 7 am")

        tap(view<View>(R.id.newPostButton))
        settle()
        installGalleryApp()
        tap(view<View>(R.id.pickPhotos))
        settle()
        // The picker was started for a result. The test writes a 40×30 PNG into the cache and
        // hands back its file URI as the picked photo.
        val picker = shadowOf(activity).nextStartedActivityForResult
        val photo = File(app.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        settle()
        assertEquals(1, view<RecyclerView>(R.id.attachmentsRecycler).adapter!!.itemCount)
        // nanoTime makes the text unique, so no other post on the feed matches it.
        val postText = "My own post ${System.nanoTime()}"
        type(R.id.commentText, postText)
        tap(view<View>(R.id.sendImage))
        toast(R.string.FEED_WAS_POSTED)

        waitUntil { currentFragment() is BaseNewsFeedFragment }
        scrollFeedTo(1)
        swipeText(postText, 300)
        tap(itemWith(postText), R.id.left_btn)
        waitForText(app.getString(R.string.EDIT_POST))
        assertEquals(postText, view<EditText>(R.id.commentText).text.toString())
        assertEquals(1, view<RecyclerView>(R.id.attachmentsRecycler).adapter!!.itemCount)
        type(R.id.commentText, "$postText edited")
        tap(view<View>(R.id.sendImage))
        toast(R.string.FEED_WAS_EDITED)
        waitForText("$postText edited")

        swipeText("$postText edited", -300)
        tap(itemWith("$postText edited"), R.id.right_btn)
        // Deleting a post asks for confirmation in a dialog.
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button))
        waitUntil { texts().none { it.contains(postText) } }
        // Keeps the current fragment so the wait below only passes once the feed has been rebuilt
        // and holds items. The final check therefore runs on a freshly loaded list.
        val shown = currentFragment()
        menu.navigationController.getDrawerRunnables(NavigationItem.MenuType.FEED, 1, false).run()
        waitUntil { currentFragment() !== shown && view<RecyclerView>(R.id.recycler).adapter!!.itemCount > 0 }
        scrollFeedTo(1)
        assertFalse(texts().any { it.contains(postText) })
    }
}
