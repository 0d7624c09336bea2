/*
 * Runs one visual variant of the edit-profile screen on top of the base edit-profile fragment,
 * which supplies the account, presenter, shared views and the base save flow. onViewCreated builds
 * two validator chains, one for the profile fields and one for the optional password change, and
 * wires the cover photo, checkbox and brand-coloured buttons. Birthday spinners are filled by
 * initBirthAdapters and matched to the account once both the lists and the account are present. A
 * save runs saveChanges, then onAccountSaved, then either reports success at once or requests the
 * password change and reports success from onPasswordChanged.
 */
package com.ralvevex.app7018.fragment.account.editprofile

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.res.ResourcesCompat

import com.ralvevex.app7018.R
import com.ralvevex.app7018.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app7018.model.account.acountmodel.Account
import com.ralvevex.app7018.model.account.acountmodel.Gender
import com.ralvevex.app7018.model.account.acountmodel.birthdayDate
import com.ralvevex.app7018.model.account.acountmodel.setBirthday
import com.ralvevex.app7018.util.initCollapsingToolbar
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.android.hideKeyboard
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.showSuccessToast
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.stylefactory.roundCheckbox
import com.ralvevex.app7018.util.validation.AddressContainerValidator
import com.ralvevex.app7018.util.validation.BaseValidator
import com.ralvevex.app7018.util.validation.CellPhoneValidator
import com.ralvevex.app7018.util.validation.ConfirmPasswordValidator
import com.ralvevex.app7018.util.validation.EmptyEditTextValidator
import com.ralvevex.app7018.util.validation.NothingSelectedSpinnerValidator
import com.ralvevex.app7018.util.validation.PasswordValidator
import com.ralvevex.app7018.util.validation.ValidationHelper
import com.ralvevex.app7018.view.cpb.CircularProgressButton
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout

import org.joda.time.DateTime

import timber.log.Timber

class BlueberryEditProfileFragment : BaseEditProfileFragment() {

    /**
     * Built in onViewCreated and read in saveChanges and onAccountSaved, so neither may run before
     * the view is created.
     */
    private lateinit var changePasswordValidationHelper: BaseValidator
    /**
     * Holds saveAccountBtn from the base class cast to this type; the cast in onViewCreated throws
     * if the layout supplies a different button class.
     */
    private lateinit var saveAccountCircularButton: CircularProgressButton

    /**
     * Records whether the photo holder is currently shrunk, so each app bar offset callback starts
     * an animation only when the state actually changes.
     */
    private var isPhotoHidden = false

    private val appBar: AppBarLayout by view(R.id.appbar)
    private val toolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)
    private val photoFl: FrameLayout by view(R.id.photo_holder)
    private val photoBtn: ImageView by view(R.id.photo_button)
    private val coverPhotoIv: ImageView by view(R.id.cover_photo)
    private val coverCancelIv: ImageView by view(R.id.cover_cancel)
    private val captureCoverIv: ImageView by view(R.id.capture_cover)
    private val firstNameTi: TextInputLayout by view(R.id.first_name_layout)
    private val lastNameTi: TextInputLayout by view(R.id.last_name_layout)
    private val emailTi: TextInputLayout by view(R.id.email_layout)
    private val phoneTi: TextInputLayout by view(R.id.phone_layout)
    private val monthSpn: AppCompatSpinner by view(R.id.month_spinner)
    private val daySpn: AppCompatSpinner by view(R.id.day_spinner)
    private val yearSpn: AppCompatSpinner by view(R.id.year_spinner)

    private val changePasswordChk: AppCompatCheckBox by view(R.id.change_password_check)
    private val currentPasswordTi: TextInputLayout by view(R.id.current_password_layout)
    private val newPasswordTi: TextInputLayout by view(R.id.new_password_layout)
    private val confirmNewPasswordTi: TextInputLayout by view(R.id.confirm_new_password_layout)
    private val changePasswordContainer: View by view(R.id.change_password_container)
    private val currentPasswordEt: EditText by view(R.id.current_password)
    private val newPasswordEt: EditText by view(R.id.new_password)
    private val confirmNewPasswordEt: EditText by view(R.id.confirm_new_password)

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        // Assigns the base class's profile validator; the two name fields, the three birthday
        // spinners, the phone and the address container must all pass.
        userInfoValidator = ValidationHelper()
                .add(EmptyEditTextValidator(firstNameTi, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(lastNameTi, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(NothingSelectedSpinnerValidator(monthSpn, R.string.WRONG_MONTH_VALIDATION))
                .add(NothingSelectedSpinnerValidator(daySpn, R.string.WRONG_DAY_VALIDATION))
                .add(NothingSelectedSpinnerValidator(yearSpn, R.string.WRONG_YEAR_VALIDATION))
                .add(CellPhoneValidator(phoneTi, phoneNumberEt))
                .add(AddressContainerValidator(addressContainer))

        // Used only when the change-password checkbox is ticked; checks each of the three password
        // fields, then that the new and confirmation entries agree.
        changePasswordValidationHelper = ValidationHelper()
                .add(PasswordValidator(currentPasswordEt, currentPasswordTi))
                .add(PasswordValidator(newPasswordEt, newPasswordTi))
                .add(PasswordValidator(confirmNewPasswordEt, confirmNewPasswordTi))
                .add(ConfirmPasswordValidator(newPasswordTi, newPasswordEt, confirmNewPasswordEt))

        // Clears both the cover name stored on the account and any pending captured cover, so
        // neither is kept, then switches to the placeholder state.
        coverCancelIv.setOnClickListener {
            account.coverImageName = null
            pendingCoverPhoto = null
            showCoverPlaceholder()
        }
        captureCoverIv.setOnClickListener {
            attemptMakingPhoto(false)
        }
        changePasswordChk.setButtonDrawable(changePasswordChk.context.roundCheckbox(menuController.brandColor))
        // Unticking only hides the container; typed passwords stay in the fields until
        // onPasswordChanged clears them.
        changePasswordChk.setOnCheckedChangeListener { _, isChecked ->
            toggleChangePasswordInputs(isChecked)
        }

        photoBtn.background.colorizeDrawable(menuController.brandColor)
        // The progress button is configured here because startRequestAction, successRequestAction
        // and errorRequestAction drive it later.
        saveAccountCircularButton = saveAccountBtn as CircularProgressButton
        with(saveAccountCircularButton) {
            setIndeterminateProgressMode(true)
            setFilledStyle(menuController.brandColor)
        }
        maleBtn.background.colorizeDrawable(menuController.brandColor)
        femaleBtn.background.colorizeDrawable(menuController.brandColor)

        initPasswordsFields()
    }

    override fun onStart() {
        super.onStart()
        isPhotoHidden = false
    }

    private fun toggleChangePasswordInputs(isVisible: Boolean) {
        Timber.d("toggleChangePasswordInputs $isVisible")
        activity?.hideKeyboard()
        changePasswordContainer.setVisible(isVisible)
    }

    private fun initPasswordsFields() {
        // Without a context the font lookup is skipped and all six views get a null typeface.
        val currentContext = context
        val postfix = if (currentContext != null) {
            ResourcesCompat.getFont(currentContext, R.font.montserrat_regular)
        } else {
            null
        }
        currentPasswordEt.typeface = postfix
        newPasswordEt.typeface = postfix
        confirmNewPasswordEt.typeface = postfix
        currentPasswordTi.typeface = postfix
        newPasswordTi.typeface = postfix
        confirmNewPasswordTi.typeface = postfix
    }

    private fun requestChangePassword() {
        Timber.d("requestChangePassword")
        // The confirmation field is not read here; it is only compared by the password validator
        // chain.
        val currentPassword = currentPasswordEt.text.toString()
        val newPassword = newPasswordEt.text.toString()
        presenter.requestChangePassword(currentPassword, newPassword)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
        initAppBarListener()
    }

    // Shrinks the profile photo once the app bar is collapsed past the offset and restores it on expand
    private fun initAppBarListener() {
        // The offset is 0 when the bar is fully expanded and grows more negative as it collapses,
        // so pull-to-refresh works only at full expansion. For example, an offset of -150 is below
        // -100, so the photo scales to zero once; moving back to -50 restores it once.
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
            refreshLayout.isEnabled = offset == 0
            if (offset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden) {
                photoFl.animate().scaleX(0f).scaleY(0f).start()
                isPhotoHidden = true
            } else if (offset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
                photoFl.animate().scaleX(1f).scaleY(1f).start()
                isPhotoHidden = false
            }
        })
    }

    override fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>, years: List<CharSequence>) {
        Timber.d("initBirthAdapters $days $months $years")
        daySpn.adapter = createSpinnerAdapter(days, R.string.DAY)
        monthSpn.adapter = createSpinnerAdapter(months, R.string.MONTH)
        yearSpn.adapter = createSpinnerAdapter(years, R.string.YEAR)
    }

    /**
     * Returns null when the fragment has no context, which leaves that spinner with no adapter.
     * Otherwise the list is wrapped so a prompt row with the given string sits before the data
     * rows.
     */
    private fun createSpinnerAdapter(data: List<CharSequence>, nothingItemStringId: Int): NothingSelectedSpinnerAdapter? {
        context?.let { itContext ->
            val adapter = ArrayAdapter<CharSequence>(itContext, android.R.layout.simple_list_item_1, data)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            val prompt = getString(nothingItemStringId)
            return NothingSelectedSpinnerAdapter(adapter, R.layout.country_spinner_item, itContext, prompt)
        }
        return null
    }

    override fun onAccountReceived(serverAccount: Account) {
        super.onAccountReceived(serverAccount)
        // A non-empty cover name is downloaded into the cover view with a placeholder drawable; a
        // null or empty name shows the capture placeholder instead.
        if (serverAccount.coverImageName.isNullOrEmpty().not()) {
            serverAccount.coverImageName?.let { menuController.imageDownloader.downloadArtyGeekImage(coverPhotoIv, it, R.drawable.image_placeholder) }
            showCoverPhoto()
        } else {
            showCoverPlaceholder()
        }
        // The account and the birthday lists can arrive in either order, so selection happens here
        // only if the lists are already filled; otherwise onListsFilledSuccess does it.
        if (presenter.isListsFilled() && serverAccount.birthday != null) {
            selectSpinnerItems(serverAccount)
        }
    }

    // Spinner position 0 is the "nothing selected" item, hence the +1 shift
    private fun selectSpinnerItems(account: Account) {
        val accountBirthday = account.birthdayDate()
        accountBirthday?.apply {
            monthSpn.setSelection(presenter.getPositionByMonth(this) + 1)
            daySpn.setSelection(presenter.getPositionByDay(this) + 1)
            yearSpn.setSelection(presenter.getPositionByYear(this) + 1)
        }
    }

    /**
     * Covers the other arrival order: the lists finished after the account with a birthday was
     * received.
     */
    override fun onListsFilledSuccess() {
        if (account.birthday != null) {
            selectSpinnerItems(account)
        }
    }

    override fun hideEmailLayout() {
        emailTi.setVisible(false)
    }

    private fun showCoverPlaceholder() {
        coverPhotoIv.setImageResource(R.drawable.background_profile_toolbar)
        captureCoverIv.setVisible(true)
        coverCancelIv.setVisible(false)
    }

    private fun showCoverPhoto() {
        captureCoverIv.setVisible(false)
        coverCancelIv.setVisible(true)
    }

    override fun updateAccountObject() {
        super.updateAccountObject()
        // If any spinner is still on its prompt row, the method returns and the account's previous
        // birthday is left unchanged.
        if (monthSpn.selectedItemPosition == 0 || daySpn.selectedItemPosition == 0 || yearSpn.selectedItemPosition == 0) {
            return
        }
        // Starting from the current time means the time-of-day fields come from now. Year and
        // month are set before the day so the month length is correct when the day is clamped.
        var newBirthDate = DateTime.now()
        val year = presenter.getYearByPosition(yearSpn.selectedItemPosition - 1)
        val month = presenter.getMonthByPosition(monthSpn.selectedItemPosition - 1)
        var day = presenter.getDayByPosition(daySpn.selectedItemPosition - 1)
        newBirthDate = newBirthDate.withYear(year).withMonthOfYear(month)
        // Clamps the chosen day to the month's length, for example day 31 with February in a
        // non-leap year becomes 28.
        day = if (day > newBirthDate.dayOfMonth().maximumValue) {
            newBirthDate.dayOfMonth().maximumValue
        } else {
            day
        }
        newBirthDate = newBirthDate.withDayOfMonth(day)
        account.setBirthday(newBirthDate)
    }

    override fun setGender(gender: Gender) {
        selectedGender = gender
        // Any other gender value updates selectedGender but leaves both button alphas as they
        // were.
        when (gender) {
            Gender.MALE -> {
                maleBtn.alpha = 1f
                femaleBtn.alpha = 0.5f
            }
            Gender.FEMALE -> {
                maleBtn.alpha = 0.5f
                femaleBtn.alpha = 1f
            }
            else -> {
            }
        }
    }

    private fun shouldChangePassword() = changePasswordChk.isChecked

    override fun showProfilePhoto() {
        super.showProfilePhoto()
        // The photo button is visible only while the placeholder is shown, as showPhotoPlaceholder
        // below restores it.
        photoBtn.setVisible(false)
    }

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        photoBtn.setVisible(true)
        photoIv.setImageResource(R.drawable.placeholder_user_image)
    }

    override fun setCoverPhoto(bitmap: Bitmap) {
        // A captured cover bitmap is only displayed here; saving it is left to the base save flow.
        coverPhotoIv.setImageBitmap(bitmap)
        showCoverPhoto()
    }

    override fun startRequestAction() {
        saveAccountCircularButton.setProgressStart()
    }

    override fun successRequestAction() {
        saveAccountCircularButton.setProgressSuccess()
    }

    override fun errorRequestAction() {
        saveAccountCircularButton.setProgressError()
    }

    override fun saveChanges() {
        // The base save runs when the profile fields are valid or no password change is requested.
        // With invalid profile fields and the checkbox ticked, it runs only if the password chain
        // passes.
        if (userInfoValidator.isValid() || shouldChangePassword().not()) {
            super.saveChanges()
        } else if (changePasswordValidationHelper.isValid()) {
            super.saveChanges()
        }
    }

    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)
        // All three fields are cleared and the box is unticked, which through the checked listener
        // hides the password container and the keyboard. Success is then reported with a null
        // account.
        with(currentPasswordEt.text) { clear() }
        with(newPasswordEt.text) { clear() }
        with(confirmNewPasswordEt.text) { clear() }
        changePasswordChk.isChecked = false
        onSaveAccountSuccess(null)
    }

    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")
        // The password chain is re-run here; when it passes, success is reported later from
        // onPasswordChanged instead of now.
        if (shouldChangePassword() && changePasswordValidationHelper.isValid()) {
            requestChangePassword()
        } else {
            onSaveAccountSuccess(account)
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_edit_profile_blueberry

    companion object {

        /**
         * Compared against the app bar's vertical offset in pixels: anything more negative than
         * this shrinks the profile photo.
         */
        private const val PROFILE_ANIMATION_OFFSET = -100

        fun newInstance() = BlueberryEditProfileFragment()
    }
}
