/*
 * Tests the gallery with a signed-in user and with a guest. The user opens the Studio album and
 * the pager on its first photo, then likes, shares and comments. The shown counts are compared
 * with values read from the server. The guest's comment is cut off by the account screen and
 * posted after sign-in with the draft kept. Native graphics mode is set for the class, so photos
 * are decoded and drawn during the pager's load wait.
 */
package com.ralvevex.app7018.job

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.fragment.comments.BaseCommentsFragment
import com.ralvevex.app7018.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app7018.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.standin.StandInMediaStore
import com.ralvevex.app7018.stubserver.StubServerState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.net.URL

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryTest : AppTest() {

    /**
     * Fetches album 1's files without a token and returns amountOfLikes of the file with the given
     * id; first throws if that id is absent.
     */
    private fun serverLikes(fileId: Int): Int =
        JsonParser.parseString(URL(server.baseUrl() + "v2/AlbumFiles?albumId=1&appId=7018").readText()).asJsonObject
            .getAsJsonArray("data").map { it.asJsonObject }.first { it.get("id").asInt == fileId }.get("amountOfLikes").asInt

    /**
     * Keeps only the digits of the shown text, so "12 likes" gives 12; a text without digits makes
     * toInt throw.
     */
    private fun shownCount(id: Int) = view<TextView>(id).text.toString().filter { it.isDigit() }.toInt()

    private fun waitForComment(text: String) = waitUntil { texts(view(R.id.recycler)).contains(text) }

    /**
     * Polls until the latest toast's text equals the given string resource.
     */
    private fun toast(id: Int) = waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(id) }

    /** Opens the Studio album and, from its grid, the pager on its first photo. */
    private fun openStudioPhoto(menu: MenuActivity) {
        menu.navigationController.getDrawerRunnables(NavigationItem.MenuType.GALLERY, 5, false).run()
        waitForText("Retreats")
        // The photo count is awaited, so album data has arrived before the grid is searched.
        waitForText("2 photos")
        val albums = view<RecyclerView>(R.id.list_recycler_view)
        tap((0 until albums.childCount).map { albums.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.album_title).text == "Studio" }.findViewById<View>(R.id.root))
        // The grid must hold exactly the two files its album card announced.
        waitUntil { currentFragment() is BaseGalleryFilesFragment && view<RecyclerView>(R.id.recycler).adapter!!.itemCount == 2 }
        // Kept so the wait below can tell when the grid's view has been destroyed.
        val files: Fragment = currentFragment()!!
        waitUntil { view<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(0) != null }
        tap(view<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imageView))
        // The pager postpones its entering until its photo has loaded (or a 5 s fallback); the grid goes only then.
        waitUntil(15) { currentFragment() is BaseGalleryPagerFragment && files.view == null }
    }

    @Test
    fun galleryShowsAlbumsFilesAndAPhotosLikesSharesAndComments() {
        StandInMediaStore.install()
        val menu = startApp(MenuActivity::class.java)
        signIn("anna@example.com", "secret1")
        openStudioPhoto(menu)

        val likes = serverLikes(1)
        // Before liking, the shown count must match the server's.
        assertEquals(likes, shownCount(R.id.likesCount))
        tap(view<View>(R.id.likeLayout))
        waitUntil { shownCount(R.id.likesCount) == likes + 1 }
        // The like must raise both the shown count and the server's count by one.
        waitUntil { serverLikes(1) == likes + 1 }
        waitUntil { view<View>(R.id.animatedLike).visibility == View.GONE }

        val shares = StubServerState.albumFileShares(server, 1)
        tap(view<View>(R.id.shareLayout))
        // Sharing must raise the server's share count before the chooser is inspected.
        waitUntil { StubServerState.albumFileShares(server, 1) == shares + 1 }
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", send.type)
        assertEquals("content", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)

        tap(view<View>(R.id.commentsLayout))
        waitForText("Beautiful light.")
        tap(view<View>(R.id.post_comment))
        // Posting with an empty field is refused with a toast.
        toast(R.string.PLEASE_TYPE_A_COMMENT)
        for (text in listOf("Lovely studio", "Booked for Friday")) {
            view<EditText>(R.id.commentText).setText(text)
            tap(view<View>(R.id.post_comment))
            toast(R.string.COMMENT_WAS_POSTED)
            // Both posts show the same toast, so resetting between them makes the next wait see
            // only the new one.
            ShadowToast.reset()
            waitForComment(text)
        }
        // The comment present before posting must still be listed after the two new ones.
        waitForComment("Beautiful light.")
    }

    @Test
    fun aGuestsCommentAsksForSignInThenPosts() {
        val menu = startApp(MenuActivity::class.java)
        openStudioPhoto(menu)
        tap(view<View>(R.id.commentsLayout))
        waitForText("Beautiful light.")
        view<EditText>(R.id.commentText).setText("Count me in")
        tap(view<View>(R.id.post_comment))
        // A guest posting a comment is sent to the account screen, recognised by its fragment tag.
        waitUntil { currentFragment()?.tag == "MyAccountFragment" }
        click(app.getString(R.string.SIGN_IN))
        view<EditText>(R.id.email_edit).setText("ben@example.com")
        view<EditText>(R.id.password_edit).setText("secret2")
        tap(view<View>(R.id.loginBtn))
        waitUntil { currentFragment() is BaseCommentsFragment }
        // After sign-in, the comments screen returns with the draft still in the field, and the
        // same tap then posts it.
        assertEquals("Count me in", view<EditText>(R.id.commentText).text.toString())
        tap(view<View>(R.id.post_comment))
        toast(R.string.COMMENT_WAS_POSTED)
        waitForComment("Count me in")
    }
}
