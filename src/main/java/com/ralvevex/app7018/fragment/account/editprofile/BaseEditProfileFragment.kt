/*
 * Abstract fragment that loads the user's account, shows it in an editable form, and saves the
 * edited account back through a presenter, with optional new profile and cover photos.
 * onViewCreated builds the presenter and either restores the account and pending photos from the
 * saved state or asks the server for the account, which arrives in onAccountReceived and fills the
 * views. A photo change runs permission request, then image picker, then ImageCropActivity, and
 * ends with a compressed file at a Configuration path. saveChanges validates, uploads any pending
 * photos first, and saves the account only from the upload callbacks once every pending upload has
 * finished. Success and error feedback is deferred through a PendingUIExecutor, and subclasses
 * supply the layout, toolbar, gender, cover and email views.
 */
package com.ralvevex.app7018.fragment.account.editprofile

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.Configuration
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.ImageCropActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.db.model.feed.REditOwnerModel
import com.ralvevex.app7018.model.account.AccountAddress
import com.ralvevex.app7018.model.account.acountmodel.Account
import com.ralvevex.app7018.model.account.acountmodel.Gender
import com.ralvevex.app7018.model.account.acountmodel.userName
import com.ralvevex.app7018.model.eventbus.profile.ProfileEditEvent
import com.ralvevex.app7018.util.PendingUIExecutor
import com.ralvevex.app7018.util.getCountryName
import com.ralvevex.app7018.util.getPhotoCameraFileUri
import com.ralvevex.app7018.util.extension.toUri
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.android.hideKeyboard
import com.ralvevex.app7018.util.extension.android.isNetworkAvailable
import com.ralvevex.app7018.util.extension.android.isVisible
import com.ralvevex.app7018.util.extension.android.showSuccessToast
import com.ralvevex.app7018.util.extension.android.trimmedText
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.extension.view.destroy
import com.ralvevex.app7018.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7018.util.permission.PermissionHelper
import com.ralvevex.app7018.util.picker.getCompressedImageFromResultEditProfile
import com.ralvevex.app7018.util.picker.getPickImageIntent
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.util.validation.BaseValidator
import com.ralvevex.app7018.view.deliveryaddress.BaseAddressContainer
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.io.File

abstract class BaseEditProfileFragment : BaseFragment(), BaseEditProfileContract.View {

    /**
     * Assigned in onViewCreated; every presenter call in this class happens after that point.
     */
    override lateinit var presenter: BaseEditProfileContract.Presenter
    /**
     * Rebuilt on each attemptMakingPhoto so the granted listener captures which photo slot is
     * being changed; onRequestPermissionsResult forwards to the latest instance.
     */
    private lateinit var permissionHelper: PermissionHelper
    /**
     * Set when the matching upload callback arrives, so the other callback can tell whether both
     * uploads are done before saving the account.
     */
    private var isProfilePhotoSaved: Boolean = false
    private var isCoverPhotoSaved: Boolean = false

    private val contentContainer by view<View>(R.id.content_container)

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    private val viewFlipper by view<ViewFlipper>(R.id.edit_profile_view_flipper)
    protected val photoIv by view<ImageView>(R.id.photo)
    private val removePhotoBtn by view<ImageView>(R.id.photo_button_remove)
    protected val addressContainer by view<BaseAddressContainer>(R.id.address_container)

    protected val firstNameEt by view<EditText>(R.id.first_name)
    protected val lastNameEt by view<EditText>(R.id.last_name)
    protected val emailEt by view<EditText>(R.id.email)
    protected val phoneNumberEt by view<EditText>(R.id.phone_number)

    protected val maleBtn by view<View>(R.id.male_button)
    protected val femaleBtn by view<View>(R.id.female_button)

    private val photoHolderView by view<View>(R.id.photo_holder)
    protected val saveAccountBtn by view<View>(R.id.save_account)

    /**
     * Runs the deferred success or error action; onPause cancels it and onResume hands it the same
     * pendingRunnable again.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)
    /**
     * Not assigned in this class, so a subclass must set it before saveChanges is triggered.
     */
    protected lateinit var userInfoValidator: BaseValidator

    protected lateinit var menuController: MenuController
    /**
     * Set by onAccountReceived or restoreState; onSaveInstanceState tolerates it being unset.
     */
    protected lateinit var account: Account
    /**
     * photoUrl, coverPhotoUrl and userName keep the values from the last server load, so
     * checkFieldsForUpdate can report only what changed after a save.
     */
    private var photoUrl: String? = null
    private var coverPhotoUrl: String? = null
    private lateinit var userName: String
    /**
     * Camera target Uri for the photo being picked; a non-null value means a new profile image is
     * waiting to be uploaded on save.
     */
    private var pendingProfilePhoto: Uri? = null
    protected var pendingCoverPhoto: Uri? = null
    protected var selectedGender: Gender = Gender.MALE
    /**
     * The runnable clears this field itself when it runs, so a non-null value means feedback is
     * still pending.
     */
    private var pendingRunnable: (() -> Unit)? = null
    /**
     * Tells the picker and crop results which slot, profile or cover, they belong to.
     */
    private var isLastChangedProfilePhoto: Boolean = false

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, otherwise this cast throws
        // ClassCastException.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")

        initToolbar()

        presenter = BaseEditProfilePresenter(this, menuController)

        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener { presenter.requestGetAccount() }

        maleBtn.setOnClickListener { setGender(Gender.MALE) }
        femaleBtn.setOnClickListener { setGender(Gender.FEMALE) }

        // The remove listener is attached only if the network is available when the view is
        // created; with it attached, a tap clears both the server image name and any pending
        // upload, so saveChanges uploads nothing for the profile photo.
        if (removePhotoBtn.context.isNetworkAvailable()) {
            removePhotoBtn.setOnClickListener {
                account.imageName = null
                pendingProfilePhoto = null
                showPhotoPlaceholder()
            }
        }
        removePhotoBtn.background.colorizeDrawable(menuController.brandColor)

        photoHolderView.setOnClickListener { attemptMakingPhoto(isProfilePhoto = true) }
        saveAccountBtn.setOnClickListener { saveChanges() }

        // A fresh fragment fetches from the server; a recreated one reuses the saved account and
        // pending photos.
        if (savedInstanceState != null) restoreState(savedInstanceState)
        else presenter.requestGetAccount()
    }

    abstract fun initToolbar()

    /**
     * An account is missing from the bundle when the state was saved before the first server
     * response, so the account is fetched again. Pending photos are previewed from the compressed
     * files at the Configuration paths, not from the saved Uris, because those files hold the
     * cropped result.
     */
    private fun restoreState(savedInstanceState: Bundle) {
        if (!savedInstanceState.containsKey(ACCOUNT_EXTRA)) {
            presenter.requestGetAccount()
            return
        }

        savedInstanceState.getParcelable<Account>(ACCOUNT_EXTRA)?.let {
            account = it
            onAccountReceived(it)
        }

        savedInstanceState.getParcelable<Uri>(PENDING_PHOTO_URI_EXTRA)?.let {
            pendingProfilePhoto = it
            val photoFilePath = Configuration.PICKED_USER_PIC_PATH
            // The preview appears only if the compressed file exists; the pending Uri is restored
            // either way.
            if (!photoFilePath.isNullOrEmpty() && File(photoFilePath).exists()) {
                photoIv.setImageBitmap(BitmapFactory.decodeFile(photoFilePath))
                showProfilePhoto()
            }
        }

        savedInstanceState.getParcelable<Uri>(PENDING_COVER_PHOTO_URI_EXTRA)?.let {
            pendingCoverPhoto = it
            val coverPhotoFilePath = Configuration.PICKED_USER_COVER_PATH
            if (!coverPhotoFilePath.isNullOrEmpty() && File(coverPhotoFilePath).exists()) {
                val coverPhoto = BitmapFactory.decodeFile(coverPhotoFilePath)
                setCoverPhoto(coverPhoto)
            }
        }
    }

    override fun isDrawerEnabled(): Boolean = false

    abstract fun setCoverPhoto(bitmap: Bitmap)

    /**
     * Snapshots the server values used later by checkFieldsForUpdate, then fills the form.
     */
    override fun onAccountReceived(serverAccount: Account) {
        Timber.d("onAccountReceived, $serverAccount")
        account = serverAccount
        userName = serverAccount.userName()
        photoUrl = serverAccount.imageName
        coverPhotoUrl = serverAccount.coverImageName
        initViews()
    }

    /**
     * Switches the flipper to the content child and stops the refresh spinner before filling the
     * fields.
     */
    private fun initViews() {
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = CONTENT_CHILD
        contentContainer.isVisible = true

        val accountImage = account.imageName
        if (!accountImage.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(photoIv, accountImage, R.drawable.image_placeholder)
            showProfilePhoto()
        } else {
            showPhotoPlaceholder()
        }

        firstNameEt.setText(account.firstName)
        lastNameEt.setText(account.lastName)
        val accountEmail = account.email
        // An account without an email hides the email layout, which makes updateAccountObject send
        // an empty email.
        if (!accountEmail.isNullOrEmpty()) {
            emailEt.setText(accountEmail)
        } else {
            hideEmailLayout()
        }
        phoneNumberEt.setText(account.phoneNumber)
        val accountGender = account.gender
        setGender(accountGender)

        // Without an address the address fields are left as they are; the early return skips only
        // those four setters.
        val address = account.accountAddress ?: return
        addressContainer.setCountry(getCountryName(address.country))
        addressContainer.setCity(address.city)
        addressContainer.setAddress(address.address)
        addressContainer.setZipCode(address.zipCode)
    }

    abstract fun hideEmailLayout()

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        setToolbarTitle(getString(R.string.EDIT_PROFILE))
        // Re-runs feedback cancelled by onPause, so a success or error that arrived while paused
        // still shows after returning.
        pendingRunnable?.let { afterMorphingExecutor.runPending(it) }
    }

    abstract fun setToolbarTitle(title: String)

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        // Cancels only when something is pending; the runnable stays stored for onResume.
        pendingRunnable?.let { afterMorphingExecutor.cancel() }
        refreshLayout.destroy()
        activity?.hideKeyboard()
    }

    @CallSuper
    protected open fun showProfilePhoto() {
        removePhotoBtn.isVisible = true
    }

    @CallSuper
    protected open fun showPhotoPlaceholder() {
        removePhotoBtn.isVisible = false
    }

    private fun openImagePicker(isProfilePhoto: Boolean) {
        this.isLastChangedProfilePhoto = isProfilePhoto

        // Each pick creates a new camera target Uri for the chosen slot, replacing any earlier
        // pending Uri for that slot.
        val imagePickIntent = if (isProfilePhoto) {
            pendingProfilePhoto = getPhotoCameraFileUri()
            getPickImageIntent(context!!, pendingProfilePhoto!!)
        } else {
            pendingCoverPhoto = getPhotoCameraFileUri()
            getPickImageIntent(context!!, pendingCoverPhoto!!)
        }

        // No activity is started when no picker intent is available.
        imagePickIntent?.let {
            startActivityForResult(it, REQUEST_IMAGE_PICKER)
        }
    }

    protected fun attemptMakingPhoto(isProfilePhoto: Boolean) {
        Timber.d("attemptMakingPhoto")

        // The picker opens only after both storage write and camera are granted; a denial shows
        // the storage toast instead.
        val permissionRequests = arrayOf(WRITE_EXTERNAL_STORAGE, CAMERA)
        val grantedListener = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                openImagePicker(isProfilePhoto)
            }
        }
        val deniedListener = PermissionHelper.createToastOnDeniedListener(
                context!!, R.string.PERMISSION_STORAGE_TO_IMAGE_PICK)
        permissionHelper = PermissionHelper(permissionRequests, grantedListener, deniedListener)
        permissionHelper.attemptRequestPermissions(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Timber.d("onRequestPermissionsResult")
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // account is lateinit and throws if read before the first load; skipping it leaves no
        // ACCOUNT_EXTRA, which makes restoreState fetch again.
        try {
            outState.putParcelable(ACCOUNT_EXTRA, account)
        } catch (ex: UninitializedPropertyAccessException) {
            // Do nothing
        }
        // Null Uris are stored as null and read back as null, so restoreState skips them.
        outState.putParcelable(PENDING_PHOTO_URI_EXTRA, pendingProfilePhoto)
        outState.putParcelable(PENDING_COVER_PHOTO_URI_EXTRA, pendingCoverPhoto)
    }

    @CallSuper
    protected open fun updateAccountObject() {
        Timber.d("updateAccountObject")

        // Copies the form into the shared account object; the email is taken untrimmed when
        // visible and as an empty string when hidden.
        account.firstName = firstNameEt.trimmedText()
        account.lastName = lastNameEt.trimmedText()
        account.email = if (emailEt.isVisible) emailEt.text.toString() else ""
        account.phoneNumber = phoneNumberEt.trimmedText()
        account.gender = selectedGender

        // A new AccountAddress replaces the previous one on every save, built only from the
        // container's current values.
        val address = AccountAddress()
        address.country = addressContainer.getCountry()
        address.city = addressContainer.getCity()
        address.address = addressContainer.getAddress()
        address.zipCode = addressContainer.getZipCode()
        account.accountAddress = address

        updateAccountSettings()
    }

    /**
     * Example: saved currencyId 5 with available ids 2 and 7 gives no match, so currencyId becomes
     * 2. With null settings nothing matches either, the safe call does nothing, and null is
     * assigned back. A missing match with an empty currency list makes index 0 throw.
     */
    private fun updateAccountSettings() {
        val accountSettings = account.accountSettings
        val availableCurrencies = menuController.appConfigStorage.availableCurrencies
        // Fall back to the first available currency when the saved one isn't offered
        val shouldChangeCurrencyId = !availableCurrencies.any { it.id == accountSettings?.currencyId }
        if (shouldChangeCurrencyId) {
            accountSettings?.currencyId = availableCurrencies[0].id
            account.accountSettings = accountSettings
        }
    }

    private fun requestSaveAccount() {
        Timber.d("requestSaveAccount")
        updateAccountObject()
        presenter.requestSaveAccount(account)
    }

    private fun shouldChangeProfileImage(): Boolean = pendingProfilePhoto != null

    private fun shouldChangeCoverImage(): Boolean = pendingCoverPhoto != null

    @CallSuper
    protected open fun saveChanges() {
        Timber.d("saveChanges")
        if (userInfoValidator.isValid()) {
            startRequestAction()
            if (shouldChangeProfileImage()) {
                Timber.d("requestChangeImage profile image")
                val filePath = Configuration.PICKED_USER_PIC_PATH
                // Uploads the compressed file written after cropping, not the camera Uri held in
                // pendingProfilePhoto.
                presenter.requestChangeImage(true, filePath.toUri())
            }
            if (shouldChangeCoverImage()) {
                Timber.d("requestChangeImage cover image")
                val filePath = Configuration.PICKED_USER_COVER_PATH
                presenter.requestChangeImage(false, filePath.toUri())
            }
            if (!shouldChangeProfileImage() && !shouldChangeCoverImage()) requestSaveAccount()
        }
    }

    /**
     * Example with both photos pending: the profile callback arrives first, the cover is still
     * pending and unsaved, so nothing is saved. The cover callback then sees pendingProfilePhoto
     * already null and saves once.
     */
    override fun onProfileImageChanged(imageName: String) {
        Timber.d("onImageChanged, imageName $imageName")
        val filePath = Configuration.PICKED_USER_PIC_PATH
        val pickedImageFile = File(filePath)
        // The local compressed file is deleted once the server holds the image, so restoreState
        // will not preview it again.
        if (pickedImageFile.exists()) pickedImageFile.delete()
        pendingProfilePhoto = null

        isProfilePhotoSaved = true
        account.imageName = imageName
        // Save the account only once every pending image upload has finished
        if (shouldChangeCoverImage() && isCoverPhotoSaved) {
            requestSaveAccount()
        } else if (!shouldChangeCoverImage()) {
            requestSaveAccount()
        }
    }

    override fun onCoverImageChanged(imageName: String) {
        Timber.d("onCoverImageChanged, imageName $imageName")
        val filePath = Configuration.PICKED_USER_COVER_PATH
        val pickedCoverImageFile = File(filePath)
        if (pickedCoverImageFile.exists()) pickedCoverImageFile.delete()
        pendingCoverPhoto = null

        isCoverPhotoSaved = true
        account.coverImageName = imageName
        // Mirrors onProfileImageChanged: the account is saved when the profile upload has finished
        // or was never requested.
        if (shouldChangeProfileImage() && isProfilePhotoSaved) {
            requestSaveAccount()
        } else if (!shouldChangeProfileImage()) {
            requestSaveAccount()
        }
    }

    @CallSuper
    protected open fun onSaveAccountSuccess(account: Account?) {
        Timber.d("onSaveAccountSuccess")

        // Checks changes only when the server returned an account; the toast, event and back
        // navigation are scheduled either way.
        account?.let { checkFieldsForUpdate(it) }

        // Runs through afterMorphingExecutor, so the toast, ProfileEditEvent and goBack follow the
        // subclass success animation started by successRequestAction.
        pendingRunnable = {
            showSuccessToast(R.string.YOUR_SETTINGS_ARE_SAVED)
            EventBus.getDefault().post(ProfileEditEvent())
            menuController.navigationController.goBack()
            pendingRunnable = null
        }
        afterMorphingExecutor.runPending(pendingRunnable!!)
        successRequestAction()
    }

    abstract fun successRequestAction()

    /**
     * Example: loaded userName "Ann Lee" and saved first and last names "Ann" and "Smith" give
     * name "Ann Smith", while unchanged image names stay null. When all three are null, no
     * REditOwnerModel is added.
     */
    private fun checkFieldsForUpdate(updatedAccount: Account) {
        val name = if (userName != updatedAccount.firstName + " " + updatedAccount.lastName)
            updatedAccount.firstName + " " + updatedAccount.lastName else null
        val photo = if (photoUrl != updatedAccount.imageName) updatedAccount.imageName else null
        val coverPhoto = if (coverPhotoUrl != updatedAccount.coverImageName) updatedAccount.coverImageName else null
        if (name == null && photo == null && coverPhoto == null)
            return
        else {
            presenter.addEditedOwnerModel(REditOwnerModel(
                    id = updatedAccount.id,
                    name = name,
                    photo = photo,
                    coverPhoto = coverPhoto))
        }
    }

    abstract fun startRequestAction()

    /**
     * Any result other than RESULT_OK for the picker or crop request clears the current slot's
     * pending Uri, so a cancelled flow leaves nothing to upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val isResultOk = resultCode == Activity.RESULT_OK
        Timber.d("onActivityResult, isResultOk $isResultOk, requestCode $requestCode")
        if (isResultOk) {
            when (requestCode) {
                REQUEST_IMAGE_PICKER -> onRequestImagePickerSuccess(data)
                REQUEST_IMAGE_CROP -> onRequestImageCropSuccess(data)
            }
        } else if (requestCode == REQUEST_IMAGE_PICKER || requestCode == REQUEST_IMAGE_CROP) {
            onRequestImagePickerFailed()
        }
    }

    /**
     * && binds tighter than ||: the returned Uri is used when no photo is pending or when the
     * intent carries a Uri, as from a gallery pick. A camera shot returns no data, so the pending
     * camera file path of the current slot is used.
     */
    private fun onRequestImagePickerSuccess(data: Intent?) {
        var imageUri: Uri? = null

        // Without picked data the image was taken by the camera into the pending file
        if (pendingProfilePhoto == null && pendingCoverPhoto == null || data != null && data.data != null) {
            imageUri = data!!.data
        } else {
            imageUri = if (isLastChangedProfilePhoto) pendingProfilePhoto!!.path.toUri()
                        else pendingCoverPhoto!!.path.toUri()
        }

        // Every successful pick goes through cropping before it reaches the preview or the upload
        // path.
        ImageCropActivity.startForResult(this, imageUri!!, REQUEST_IMAGE_CROP)
    }

    private fun onRequestImagePickerFailed() {
        if (isLastChangedProfilePhoto) {
            pendingProfilePhoto = null
        } else {
            pendingCoverPhoto = null
        }
    }

    /**
     * The cropped image is compressed into the slot's Configuration path; the profile image gets
     * USER_LOGO_SIZE, while the cover passes null for the size. The preview is decoded back from
     * that file and appears only if the file was written.
     */
    private fun onRequestImageCropSuccess(data: Intent?) {
        val croppedImage = ImageCropActivity.getResult(data!!).croppedImage

        if (isLastChangedProfilePhoto) {
            val imageFilePath = getCompressedImageFromResultEditProfile(
                    context!!, croppedImage, Configuration.PICKED_USER_PIC_PATH, USER_LOGO_SIZE)
            if (!imageFilePath.isNullOrEmpty() && File(imageFilePath).exists()) {
                val bitmap = BitmapFactory.decodeFile(imageFilePath)
                photoIv.setImageBitmap(bitmap)
                showProfilePhoto()
            }
        } else {
            val coverImageFilePath = getCompressedImageFromResultEditProfile(
                    context!!, croppedImage, Configuration.PICKED_USER_COVER_PATH, null)
            if (!coverImageFilePath.isNullOrEmpty() && File(coverImageFilePath).exists()) {
                val bitmap = BitmapFactory.decodeFile(coverImageFilePath)
                setCoverPhoto(bitmap)
            }
        }
    }

    /**
     * Shows the content child at once, while the error hook, spinner reset and toast wait for the
     * executor, like the success path.
     */
    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        viewFlipper.displayedChild = CONTENT_CHILD

        pendingRunnable = {
            errorRequestAction()
            refreshLayout.isRefreshing = false
            showErrorToast(context!!, errorId, errorMsg)
            pendingRunnable = null
        }
        afterMorphingExecutor.runPending(pendingRunnable!!)
    }

    abstract fun errorRequestAction()

    abstract fun setGender(gender: Gender)

    companion object {
        val TAG: String = BaseEditProfileFragment::class.java.simpleName

        // REQUEST_IMAGE_CROP and REQUEST_IMAGE_PICKER must differ, since onActivityResult
        // dispatches on them.
        private const val REQUEST_IMAGE_CROP = 10

        protected const val REQUEST_IMAGE_PICKER = 1
        protected const val PENDING_PHOTO_URI_EXTRA = "PENDING_PHOTO_URI_EXTRA"
        protected const val PENDING_COVER_PHOTO_URI_EXTRA = "PENDING_COVER_PHOTO_URI_EXTRA"
        // Index of the form inside edit_profile_view_flipper.
        protected const val CONTENT_CHILD = 1
        protected const val ACCOUNT_EXTRA = "ACCOUNT_EXTRA"

        // Target size passed when compressing the cropped profile image.
        protected val USER_LOGO_SIZE = Point(400, 400)
    }
}
