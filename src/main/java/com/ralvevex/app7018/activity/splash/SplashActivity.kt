/*
 * Shows a splash screen while a presenter fetches app configuration, then routes to the menu or
 * the private login screen. onCreate reads an app id and image names from the launching intent,
 * picks which image to show, and asks SplashPresenter for the config; a swipe-to-refresh gesture
 * repeats that request. The presenter calls back through the SplashContract.View methods. The two
 * start methods keep the splash visible for at least SPLASH_DURATION_MIN_MS, measured from the
 * last onResume. While started, the activity also listens on the default EventBus for a
 * block-screen event.
 */
package com.ralvevex.app7018.activity.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.view.View
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.UserLocationService
import com.ralvevex.app7018.activity.BlockScreenActivity
import com.ralvevex.app7018.activity.base.BaseActivity
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app7018.model.settings.menu.MenuConfig
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.toast.ToastType
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.util.toast.showToast
import kotlinx.android.synthetic.main.activity_splash.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class SplashActivity : BaseActivity(), SplashContract.View {

    private lateinit var presenter: SplashContract.Presenter
    /**
     * Timestamp of the last onResume; the start methods measure elapsed splash time against it,
     * and it stays 0 until the activity first resumes.
     */
    private var viewShownTime: Long = 0
    /**
     * App id sent with every config request; initAppId overwrites it from the intent before the
     * first request.
     */
    private var localAppId = 7018

    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // On API levels below KitKat the activity finishes and then kills its own process, since
        // finish() alone would let onCreate carry on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            finish()
            Process.killProcess(Process.myPid())
        }
        setContentView(R.layout.activity_splash)

        // The presenter must exist before initAppId, which may call storeAppId on it.
        presenter = SplashPresenter(this)

        val intent = intent
        initAppId(intent)
        initSplash(intent)

        presenter.attemptRequestAppConfig(this, localAppId)

        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Pulling down on the layout calls onRefresh, which sends the config request again with
        // the same app id.
        swipeRefreshLayout?.setOnRefreshListener(this)
    }

    private fun initAppId(intent: Intent) {
        // an explicitly passed appId is stored, otherwise the default one is used
        if (intent.hasExtra(APP_ID_EXTRA)) {
            // Only an id that arrived in the intent is persisted through storeAppId; the fallback
            // applies only if the extra is present but is not an int.
            localAppId = intent.getIntExtra(APP_ID_EXTRA, 7018)
            presenter.storeAppId(localAppId)
        } else {
            localAppId = 7018
        }
    }

    private fun initSplash(intent: Intent) {
        val logo = intent.getStringExtra(LOGO_NAME_EXTRA)
        val splash = intent.getStringExtra(SPLASH_NAME_EXTRA)
        // A non-empty splash name wins over the logo name, and with neither the bundled splash
        // drawable is shown; for example, splash "" and logo "x" downloads x into logoImageView,
        // which is made visible first.
        if (!splash.isNullOrEmpty()) {
            imageDownloader.downloadArtyGeekImage(splashImageView, splash, R.drawable.image_placeholder_transparent)
        } else if (!logo.isNullOrEmpty()) {
            logoImageView.visibility = View.VISIBLE
            imageDownloader.downloadArtyGeekImage(logoImageView, logo, R.drawable.image_placeholder_transparent)
        } else {
            splashImageView.setImageResource(R.drawable.splash)
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        // Registering here and unregistering in onStop means block-screen events arrive only while
        // the activity is started.
        EventBus.getDefault().register(this)
    }
    
    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Reset on every resume, so coming back from the background restarts the minimum-duration
        // clock.
        viewShownTime = System.currentTimeMillis()
    }
    
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        //cancel splash animation
        val swipeRefreshLayout = swipeRefreshLayout
        // Stops the refresh spinner so it is not left running when the screen comes back.
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.destroyDrawingCache()
        swipeRefreshLayout.clearAnimation()
    }
    
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult")
        // Only the request code and grant results are forwarded; the permission names are dropped.
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        EventBus.getDefault().unregister(this)
    }
    
    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        presenter.onDestroy()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.attemptRequestAppConfig(this, localAppId)
    }
    
    @Subscribe
    fun onShowBlockScreenReceived(@Suppress("UNUSED_PARAMETER") event: ShowBlockScreenEvent) {
        Timber.d("onShowBlockScreenReceived")
        // The splash closes before the block screen opens, so back navigation does not return
        // here.
        finish()
        BlockScreenActivity.start(this)
    }

    override fun showProgress(progressColor: Int) {
        Timber.d("showProgress")
        val progressBar = progressBar
        progressBar.setVisible(true)
        progressBar.color = progressColor
    }

    override fun showToastMessage(message: String) {
        Timber.d("showToastMessage, $message")
        showToast(this, message, ToastType.SIMPLE)
    }

    override fun showErrorMessage(@StringRes serverErrorId: Int?, serverErrorMsg: String?) {
        Timber.d("showErrorMessage")
        showErrorToast(this, serverErrorId, serverErrorMsg)
    }

    override fun cancelRefreshing() {
        Timber.d("cancelRefreshing")
        val swipeRefreshLayout = swipeRefreshLayout
        swipeRefreshLayout.isRefreshing = false
    }

    override fun closeView() {
        Timber.d("closeView")
        finish()
    }

    override fun updateColors(@Suppress("UNUSED_PARAMETER") menuConfig: MenuConfig) {
        val swipeRefreshLayout = swipeRefreshLayout
        // The colors come from brandColor; menuConfig is not read.
        swipeRefreshLayout.setColorSchemeColors(brandColor)
    }

    override fun startUserLocationService() {
        Timber.d("startUserLocationService")
        startService(Intent(this, UserLocationService::class.java))
    }

    override fun startMenuActivity() {
        Timber.d("startMenuActivity")
        // Elapsed time since onResume; for example, if the config arrives after 300 ms the launch
        // is posted 700 ms later, and after 1500 ms it happens at once.
        val delay = System.currentTimeMillis() - viewShownTime
        if (delay < SPLASH_DURATION_MIN_MS) {
            // Handler() binds to the calling thread's looper, so this callback must come on a
            // thread that has one, such as the main thread.
            Handler().postDelayed({
                MenuActivity.start(this@SplashActivity)
                finish()
            }, SPLASH_DURATION_MIN_MS - delay)
        } else {
            MenuActivity.start(this)
            finish()
        }
    }

    override fun startPrivateLoginActivity() {
        Timber.d("startPrivateLoginActivity")
        // Same minimum-duration rule as startMenuActivity, here opening the private login screen
        // through privateLoginTemplate.
        val delay = System.currentTimeMillis() - viewShownTime
        if (delay < SPLASH_DURATION_MIN_MS) {
            Handler().postDelayed({
                privateLoginTemplate.startPrivateLoginActivity(this@SplashActivity)
                finish()
            }, SPLASH_DURATION_MIN_MS - delay)
        } else {
            privateLoginTemplate.startPrivateLoginActivity(this)
            finish()
        }
    }
    
    companion object {
        private const val SPLASH_DURATION_MIN_MS = 1000

        private const val APP_ID_EXTRA = "APP_ID_EXTRA"
        private const val SPLASH_NAME_EXTRA = "SPLASH_NAME_EXTRA"
        private const val LOGO_NAME_EXTRA = "LOGO_NAME_EXTRA"

        /**
         * Without extras, initAppId uses the default id and initSplash falls back to the bundled
         * splash drawable.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SplashActivity::class.java))
        }

        /**
         * Empty image names lead to the same bundled-image fallback as the plain start.
         */
        fun start(context: Context, appId: Int, splashImageName: String, logoImageName: String) {
            val starter = Intent(context, SplashActivity::class.java)
            starter.putExtra(APP_ID_EXTRA, appId)
            starter.putExtra(SPLASH_NAME_EXTRA, splashImageName)
            starter.putExtra(LOGO_NAME_EXTRA, logoImageName)
            context.startActivity(starter)
        }
    }
}
