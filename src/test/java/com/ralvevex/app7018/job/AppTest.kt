package com.ralvevex.app7018.job

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.stubserver.StubServer
import io.realm.Realm
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

/** Runs the app from its launcher activity against the stub server, as a user would. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {

    protected val app get() = RuntimeEnvironment.getApplication()

    protected lateinit var activity: Activity

    private val started = mutableListOf<ActivityController<Activity>>()

    @Before
    fun freshInstall() {
        Realm.getDefaultInstance().apply { beginTransaction(); deleteAll(); commitTransaction() }
    }

    /** Closes the test's activities, as the system would, so that none stays registered for the next test's events. */
    @After
    fun closeActivities() {
        started.asReversed().filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
    }

    protected fun launch(intent: android.content.Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .also { started += it }.setup().get()

    /** Starts the launcher activity and follows the activities it opens until [target] is on top. */
    protected fun <T : Activity> startApp(target: Class<T>): T {
        shadowOf(app).grantPermissions(*PERMISSIONS)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        activity = launch(launch)
        return follow(target)
    }

    /** Follows started activities until one of [target] is on top. */
    protected fun <T : Activity> follow(target: Class<T>, seconds: Long = 15): T {
        waitUntil(seconds) {
            val next = shadowOf(app).nextStartedActivity
            if (next?.component != null) {
                activity = launch(next)
            }
            target.isInstance(activity)
        }
        return target.cast(activity)!!
    }

    /** Recreates the activity on top, as a rotation does, and goes on with the new one. */
    protected fun recreate(): Activity {
        activity = started.last { it.get() === activity }.recreate().get()
        settle()
        return activity
    }

    /** Lets the main looper and the app's background work run until [done] holds. */
    protected fun waitUntil(seconds: Long = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out; texts on screen: ${texts()}")
            Thread.sleep(30)
        }
    }

    protected fun settle(millis: Long = 500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(30)
        }
    }

    protected fun texts(root: View = activity.window.decorView): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    protected fun waitForText(text: String, seconds: Long = 10) = waitUntil(seconds) { texts().any { it.contains(text) } }

    /** Waits for a text containing [text], scrolls it into the window as a user would, and fails unless it shows there with a size. */
    protected fun waitForTextInWindow(text: String, seconds: Long = 10) = waitUntil(seconds) { shownText(text)?.let { scrollTo(it) } == true }

    /** The first shown text view whose text contains [text]. */
    private fun shownText(text: String, v: View = activity.window.decorView): TextView? {
        if (!v.isShown) return null
        if (v is TextView && v.text.contains(text)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) shownText(text, v.getChildAt(i))?.let { return it }
        return null
    }

    /** Clicks the shown view whose text contains [text]. */
    protected fun click(text: String) {
        waitForText(text)
        tap(shownText(text) ?: return fail("nothing shown holds '$text'"))
        settle()
    }

    /**
     * Taps [view] as a finger would: scrolls it into the window, fails unless it, or the clickable view that holds it,
     * shows inside the window with a width and a height, then clicks the clickable one.
     */
    protected fun tap(view: View) {
        scrollTo(view)
        var target: View? = view
        while (target != null && !target.hasOnClickListeners() && !target.isClickable) target = target.parent as? View
        if (listOfNotNull(view, target).none { inWindow(it) }) fail("a finger can't reach ${runCatching { app.resources.getResourceEntryName(view.id) }.getOrDefault(view.toString())} (${view.width}x${view.height}, shown ${view.isShown})")
        (target ?: view).performClick()
    }

    /** Lets a frame lay out, scrolls [view] into the window as a user would, and tells whether it shows there with a size. */
    protected fun scrollTo(view: View): Boolean {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return inWindow(view)
    }

    /** Whether [view] shows inside the window with a width and a height. */
    protected fun inWindow(view: View): Boolean {
        val rect = android.graphics.Rect()
        return view.isShown && view.getGlobalVisibleRect(rect) && rect.width() > 0 && rect.height() > 0
    }

    /** Drags a finger [dx] px sideways and [dy] px down from the middle of [view]'s part in the window, as a user uncovers a row's side buttons or folds a card. */
    protected fun swipe(view: View, dx: Int, dy: Int = 0) {
        if (!scrollTo(view)) fail("a finger can't reach $view")
        val shown = android.graphics.Rect().also { view.getGlobalVisibleRect(it) }
        val x = shown.exactCenterX()
        val y = shown.exactCenterY()
        val down = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, step: Int) = android.view.MotionEvent.obtain(down, down + step * 16L, action, x + dx * step / 10f, y + dy * step / 10f, 0)
            .also { view.rootView.dispatchTouchEvent(it) }.recycle()
        send(android.view.MotionEvent.ACTION_DOWN, 0)
        for (step in 1..10) send(android.view.MotionEvent.ACTION_MOVE, step)
        send(android.view.MotionEvent.ACTION_UP, 10)
        settle()
    }

    /** Opens the drawer with the toolbar's menu button. */
    protected fun openDrawer() {
        fun toolbar(v: View): Toolbar? {
            if (v is Toolbar && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) toolbar(v.getChildAt(i))?.let { return it }
            return null
        }
        waitUntil { toolbar(activity.window.decorView) != null }
        val bar = toolbar(activity.window.decorView)!!
        tap((0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton })
        drawFrames()
        settle(1000)
    }

    /** Draws the screen frame by frame for [millis], as the system does while a drawer slides. */
    protected fun drawFrames(millis: Long = 1000) {
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888))
        repeat((millis / 16).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            activity.window.decorView.draw(canvas)
        }
    }

    /** Opens the drawer, scrolls its list to the end if the item named [item] isn't shown yet, and clicks the item. */
    protected fun openFromDrawer(item: String) {
        openDrawer()
        fun find(v: View): View? {
            if (v is TextView && v.text.toString() == item && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        val list = view<RecyclerView>(R.id.navigation_recycler)
        if (find(list) == null) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            drawFrames(200)
        }
        tap(find(list)!!)
        drawFrames()
        settle(1500)
    }

    protected fun dialogRoot(): View = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * Opens the product's option picker, picks the first option and [size] ([picked] sees the picker's option buttons then),
     * confirms ([chosen] sees the product screen then), adds the product to the cart and goes to the cart.
     */
    protected fun addCorkMatToCart(size: String, picked: (List<View>) -> Unit = {}, chosen: () -> Unit = {}) {
        tap(listOf(R.id.optionsLabel, R.id.chooseOptionsCardView, R.id.item_picker).firstNotNullOf { activity.findViewById<View>(it) })
        settle()
        tap(optionButtons().first())
        settle()
        tap(optionButtons().first { (it as? TextView)?.text == size })
        settle()
        picked(optionButtons())
        tap(dialogRoot().findViewById<View>(R.id.confirmPickBtn))
        settle()
        chosen()
        tap(view<View>(R.id.add_to_car_button))
        settle()
        tap(dialogRoot().findViewById<View>(R.id.go_to_cart_btn))
        settle(1500)
    }

    private fun optionButtons(): List<View> {
        val buttons = mutableListOf<View>()
        fun collect(v: View) {
            if (v.id == R.id.button) buttons += v
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(dialogRoot())
        return buttons
    }

    protected fun <T : View> view(id: Int): T = activity.findViewById<T>(id)

    protected fun currentFragment(): Fragment? =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.menu_container)

    companion object {
        lateinit var server: StubServer

        private val PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE)

        @BeforeClass
        @JvmStatic
        fun startServer() {
            if (!::server.isInitialized) {
                server = StubServer.start(0)
                System.setProperty("app7018.server", server.baseUrl())
            }
        }
    }

    /** Signs in through the account screens of the MenuActivity on top and returns to the screen before. */
    protected fun signIn(email: String, password: String) {
        val menu = activity as com.ralvevex.app7018.activity.menu.MenuActivity
        menu.navigationController.goLoginSignIn()
        waitUntil { activity.findViewById<View>(R.id.sign_up_btn)?.isShown == true || activity.findViewById<View>(R.id.loginBtn)?.isShown == true }
        if (activity.findViewById<View>(R.id.loginBtn)?.isShown != true) tap(view(R.id.goToSignInBtn))
        waitUntil { activity.findViewById<View>(R.id.loginBtn)?.isShown == true }
        view<android.widget.EditText>(R.id.email_edit).setText(email)
        view<android.widget.EditText>(R.id.password_edit).setText(password)
        tap(view(R.id.loginBtn))
        waitUntil { menu.accountManager.isAccountExist() && menu.supportFragmentManager.findFragmentByTag("MyAccountFragment") == null }
    }
}
