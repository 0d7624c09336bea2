/*
 * Runs the splash screen's startup sequence. It asks for storage and location permissions, then
 * fetches the menu config and app config together, checks and stores them, downloads any missing
 * brand image and watermark one at a time, and finally opens either the private login screen or
 * the menu. Permission results reach PermissionHelper only through onRequestPermissionsResult,
 * after attemptRequestAppConfig has created it. Each successful download calls
 * attemptImageDownloading again, so the chain ends when both files exist locally, a download
 * fails, or storage permission is missing.
 */
package com.ralvevex.app7018.activity.splash

import android.Manifest
import android.app.Activity
import com.ralvevex.app7018.AppIdStorage
import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.component.AppConfigStorage
import com.ralvevex.app7018.component.MenuConfigStorage
import com.ralvevex.app7018.component.network.repository.AppConfigRepository
import com.ralvevex.app7018.component.network.repository.FileRepository
import com.ralvevex.app7018.model.settings.appbrand.localImagePath
import com.ralvevex.app7018.model.settings.appbrand.localWatermark
import com.ralvevex.app7018.model.settings.appconfig.AppConfig
import com.ralvevex.app7018.model.settings.appconfig.isBrandValid
import com.ralvevex.app7018.model.settings.appconfig.isSettingsValid
import com.ralvevex.app7018.model.settings.menu.MenuConfig
import com.ralvevex.app7018.util.extension.zip
import com.ralvevex.app7018.util.permission.OnPermissionDeniedListener
import com.ralvevex.app7018.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7018.util.permission.PermissionHelper
import com.ralvevex.app7018.util.writeResponseBodyToDisk
import kotlinx.coroutines.Job
import okhttp3.ResponseBody
import timber.log.Timber
import java.io.File

class SplashPresenter(val activity: SplashActivity) : SplashContract.Presenter() {

    companion object {
        private val REQUIRED_PERMISSIONS: Array<String> = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Assigned only in attemptRequestAppConfig; before that, onRequestPermissionsResult does
     * nothing because the helper is null.
     */
    private var permissionHelper: PermissionHelper? = null
    private val view: SplashContract.View = activity
    private var appConfigJob: Job? = null
    private var imageDownloaderJob: Job? = null
    private val fileRepository: FileRepository = activity.fileRepository
    private val appConfigRepository: AppConfigRepository = activity.appConfigRepository
    private val appConfigStorage: AppConfigStorage = activity.appConfigStorage
    private val menuConfigStorage: MenuConfigStorage = activity.menuConfigStorage
    private val appIdStorage: AppIdStorage = activity.appIdStorage
    private val accountManager: AccountManager = activity.accountManager

    override fun storeAppId(appId: Int) {
        appIdStorage.store(appId)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        // Either job stays null if its request never started, and the let blocks then skip it.
        imageDownloaderJob?.let {
            if (!it.isCancelled) {
                imageDownloaderJob?.cancel()
            }
        }

        appConfigJob?.let {
            if (!it.isCancelled) {
                appConfigJob?.cancel()
            }
        }
    }

    override fun attemptRequestAppConfig(activity: Activity, appId: Int) {
        Timber.d("attemptRequestAppConfig")
        // Both listeners call requestAppConfig, so the config fetch runs whether or not
        // permissions are granted; only the granted path also starts the location service.
        permissionHelper = PermissionHelper(
            REQUIRED_PERMISSIONS,
            OnPermissionGrantedListener {
                view.startUserLocationService()
                requestAppConfig(appId)
            },
            OnPermissionDeniedListener {
                requestAppConfig(appId)
            })
        permissionHelper?.attemptRequestPermissions(activity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.d("onRequestPermissionsResult")
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun requestAppConfig(appId: Int) {
        Timber.d("requestAppConfig")
        // The success lambda receives the menu config paired with a nullable app config. The error
        // lambda stops the refresh indicator and shows the error code and message.
        appConfigJob = zip(coroutineContext,
            appConfigRepository.getMenuConfig(),
            appConfigRepository.getAppConfig(appId),
            { response ->
                handleAppConfigResponse(response)
            }, { code, msg ->
                view.cancelRefreshing()
                view.showErrorMessage(code, msg)
            }
        )
    }

    private fun handleAppConfigResponse(response: Pair<MenuConfig, AppConfig?>) {
        val menuConfig = response.first
        Timber.d("handleAppConfigResponse $menuConfig!!")

        // An empty navigation list stops the flow before anything is stored, and cancelRefreshing
        // is not called on this path.
        if (menuConfig.navigationItems.isEmpty()) {
            view.showToastMessage("Menu config is wrong")
            return
        }

        // The menu config is stored and its colors are applied before the app config is checked,
        // so they remain even when the app config is null or invalid.
        menuConfigStorage.store(menuConfig)
        view.updateColors(menuConfig)
        onAppConfigReceived(response.second)
    }

    private fun onAppConfigReceived(appConfig: AppConfig?) {
        // A null app config is reported as a nonexistent application, and the splash view closes.
        if (appConfig == null) {
            view.showToastMessage("This application doesn't exist")
            view.closeView()
            return
        }

        view.cancelRefreshing()

        if (!appConfig.isBrandValid()) {
            view.showToastMessage("The application brand wasn't set up")
            return
        }

        if (!appConfig.isSettingsValid()) {
            view.showToastMessage("The application settings is invalid")
            return
        }

        // The config is stored only after both validity checks pass. attemptImageDownloading reads
        // the brand back from appConfigStorage, so this store must come first.
        appConfigStorage.store(appConfig)

        attemptImageDownloading()
    }

    private fun attemptImageDownloading() {
        Timber.d("attemptImageDownloading")

        val appBrand = appConfigStorage.appBrand

        val imageName = appBrand.imageName
        // The image is checked before the watermark, and each pass downloads at most one file and
        // then returns. If both are missing, the first pass downloads the image. Its success
        // callback re-enters here, finds the image, and downloads the watermark. The third pass
        // finds both files and starts the next activity.
        if (!imageName.isNullOrEmpty()) {
            val localImagePath = appBrand.localImagePath(activity)
            if (!isLocalImageExist(localImagePath)) {
                downloadImage(imageName)
                return
            }
        }

        val watermark = appBrand.watermark
        if (!watermark.isNullOrEmpty()) {
            val localWatermark = appBrand.localWatermark(activity)
            if (!isLocalImageExist(localWatermark)) {
                downloadImage(watermark)
                return
            }
        }

        startNextActivity()
    }

    private fun startNextActivity() {
        // Login is required only when the app is private and no account exists yet.
        val loginingNeeded = appConfigStorage.isPrivateApp && !accountManager.isAccountExist()
        if (loginingNeeded) {
            view.startPrivateLoginActivity()
        } else {
            view.startMenuActivity()
        }
    }

    private fun isLocalImageExist(localPath: String?): Boolean {
        // A null or empty path counts as a missing file, which triggers a download.
        return (!localPath.isNullOrEmpty() && File(localPath).exists())
    }

    private fun downloadImage(imageName: String) {
        Timber.d("downloadImage <$imageName>")
        // Without write permission, downloads are skipped entirely and startup continues to the
        // next screen.
        if (PermissionHelper.isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestImageDownloading(imageName)
        } else {
            startNextActivity()
        }
    }

    private fun requestImageDownloading(imageName: String) {
        Timber.d("requestImageDownloading")
        // The progress indicator is tinted with the color from the menu config stored earlier in
        // handleAppConfigResponse.
        val parsedColor = menuConfigStorage.menuConfig.parsedColor()
        view.showProgress(parsedColor)
        imageDownloaderJob = fileRepository.downloadImage(
            imageName, coroutineContext,
            { response: ResponseBody ->
                view.cancelRefreshing()
                // The file is saved under imageName before attemptImageDownloading checks the
                // local paths again.
                activity.writeResponseBodyToDisk(imageName, response)
                attemptImageDownloading()
            }, { code, msg ->
                view.cancelRefreshing()
                view.showErrorMessage(code, msg)
                // A failed download still lets startup continue to the next screen after the error
                // is shown.
                startNextActivity()
            })
    }
}
