/*
 * Edit-profile screen variant that adds a three-field birthday picker, gender toggle styling and
 * save-button click gating to the base edit-profile fragment. Tapping the month, day or year field
 * records that field in panelEntity and opens one shared bottom panel filled with the matching
 * presenter list. Picking an item stores its list position and writes display text into that
 * field. When the account object is updated, the stored positions are applied to the existing
 * birthday or to today's date, in the order year, month, day, with the day clamped to the month's
 * length.
 */
package com.ralvevex.app7018.fragment.account.editprofile

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.account.acountmodel.Account
import com.ralvevex.app7018.model.account.acountmodel.Gender
import com.ralvevex.app7018.model.account.acountmodel.birthdayDate
import com.ralvevex.app7018.model.account.acountmodel.setBirthday
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import com.ralvevex.app7018.util.validation.AddressContainerValidator
import com.ralvevex.app7018.util.validation.CellPhoneValidator
import com.ralvevex.app7018.util.validation.EmptyEditTextValidator
import com.ralvevex.app7018.util.validation.ValidationHelper
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

import org.joda.time.DateTime

import timber.log.Timber

class SubstanceEditProfileFragment : BaseEditProfileFragment() {

    companion object {
        fun newInstance() = SubstanceEditProfileFragment()
    }

    private val substanceTb: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val emailTv: TextView by view(R.id.email_label)
    private val monthEt: EditText by view(R.id.month)
    private val dayEt: EditText by view(R.id.day)
    private val yearEt: EditText by view(R.id.year)
    private val maleRadio: View by view(R.id.male_radio)
    private val femaleRadio: View by view(R.id.female_radio)
    private val changePasswordTv: View by view(R.id.change_password_label)

    /**
     * Which birthday field the open panel is serving. It stays null until a field is tapped, and
     * while it is null onPanelItemClick ignores picks.
     */
    private var panelEntity: PanelEntity? = null

    /**
     * Indexes into the presenter's month, day and year lists, not the values themselves. Null
     * means that part was not picked in this fragment instance, so updateAccountObject keeps the
     * existing value for it.
     */
    private var lastMonthPosition: Int? = null
    private var lastDayPosition: Int? = null
    private var lastYearPosition: Int? = null

    /**
     * Created in onViewCreated. The click handlers that use it are also attached there, so they
     * never run before it is set.
     */
    private lateinit var bottomPanel: SubstanceProfileEditBirthPanel

    override fun getLayoutRes() = R.layout.fragment_edit_profile_substance

    /**
     * This variant ignores cover photos, so the bitmap is dropped.
     */
    override fun setCoverPhoto(bitmap: Bitmap) { }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // The save button background is built from the brand gradient.
        saveAccountBtn.background = substanceButtonBg(resources, menuController.brandGradient)

        // All three birthday fields must be non-empty along with the names. The phone number and
        // address container are checked by their own validators.
        userInfoValidator = ValidationHelper()
                .add(EmptyEditTextValidator(null, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, monthEt, R.string.WRONG_MONTH_VALIDATION))
                .add(EmptyEditTextValidator(null, dayEt, R.string.WRONG_DAY_VALIDATION))
                .add(EmptyEditTextValidator(null, yearEt, R.string.WRONG_YEAR_VALIDATION))
                .add(CellPhoneValidator(null, phoneNumberEt))
                .add(AddressContainerValidator(addressContainer))

        // A single panel instance is reused for month, day and year. onPanelItemClick uses
        // panelEntity to tell which field a pick belongs to.
        bottomPanel = SubstanceProfileEditBirthPanel.newInstance()
        bottomPanel.setOnPanelItemClickListener(this::onPanelItemClick)
        changePasswordTv.setOnClickListener(this::onChangePasswordClicked)
        dayEt.setOnClickListener(this::onDayEditClicked)
        monthEt.setOnClickListener(this::onMonthEditClicked)
        yearEt.setOnClickListener(this::onYearEditClicked)
    }

    private fun onChangePasswordClicked(view: View) {
        Timber.d("onChangePasswordClicked $view")
        menuController.navigationController.goChangePassword()
    }

    private fun onDayEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        // panelEntity is set before the panel opens so that the pick is routed to the day field.
        // The month and year handlers follow the same pattern.
        panelEntity = PanelEntity.DAY
        showDialog(presenter.dayList)
    }

    private fun onMonthEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.MONTH
        showDialog(presenter.monthList)
    }

    private fun onYearEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.YEAR
        showDialog(presenter.yearList)
    }

    /**
     * If fragmentManager is null, nothing is shown and the tap has no effect. The list is passed
     * to the panel right after show is called.
     */
    private fun showDialog(dateList: List<CharSequence>) {
        fragmentManager?.let {
            bottomPanel.run {
                show(it, SubstanceProfileEditBirthPanel.TAG)
                setData(dateList)
            }
        }
    }

    override fun setToolbarTitle(title: String) {
        substanceTb.setTitle(title)
    }

    override fun initToolbar() = initSubstanceToolbar(menuController, substanceTb, toolbar)

    /**
     * Both radios are first reset to a fill and stroke of 0, which is transparent. The selected
     * radio then gets the brand gradient, and the other one gets a grey outline.
     */
    override fun setGender(gender: Gender) {
        selectedGender = gender
        maleRadio.colorizeBackgroundShape(0)
        maleRadio.colorizeBackgroundStroke(0)
        femaleRadio.colorizeBackgroundStroke(0)
        femaleRadio.colorizeBackgroundShape(0)
        when (gender) {
            Gender.MALE -> {
                maleRadio.colorizeBackgroundGradientView(menuController.brandGradient)
                femaleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
            Gender.FEMALE -> {
                femaleRadio.colorizeBackgroundGradientView(menuController.brandGradient)
                maleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
        }
    }

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        photoIv.setImageResource(R.color.image_placeholder)
    }

    override fun hideEmailLayout() {
        emailEt.setVisible(false)
        emailTv.setVisible(false)
    }

    /**
     * The fields are filled only when the account already has a birthday. The month is shown as
     * its short name, as onPanelItemClick also does. No positions are stored here, so any part the
     * user leaves alone keeps the account's value on save.
     */
    override fun onListsFilledSuccess() {
        account.birthdayDate()?.let {
            monthEt.setText(it.monthOfYear().asShortText)
            dayEt.setText(it.dayOfMonth().asText)
            yearEt.setText(it.year().asText)
        }
    }

    override fun updateAccountObject() {
        super.updateAccountObject()

        // If any birthday field is empty, the birthday stays unchanged, while the base class
        // updates still apply.
        if (monthEt.text.isEmpty() || dayEt.text.isEmpty() || yearEt.text.isEmpty()) return

        // The year is set first so that leap years are handled by the month and day steps. For
        // example, with a birthday of 2000-03-31, picking February turns it into 2000-02-29
        // through Joda's own clamping. A pick of day 31 then exceeds the maximum of 29 and is
        // clamped to 29.
        var birthdayDateTime = account.birthdayDate() ?: DateTime.now()
        lastYearPosition?.let { birthdayDateTime = birthdayDateTime.withYear(presenter.getYearByPosition(it)) }
        lastMonthPosition?.let { birthdayDateTime = birthdayDateTime.withMonthOfYear(presenter.getMonthByPosition(it)) }
        lastDayPosition?.let {
            val calculatedDay = presenter.getDayByPosition(it)
            // Clamp the day to the length of the selected month
            val maxPossibleDay = birthdayDateTime.dayOfMonth().maximumValue
            val dayToSet = if (calculatedDay > maxPossibleDay) maxPossibleDay else calculatedDay
            birthdayDateTime = birthdayDateTime.withDayOfMonth(dayToSet)
        }
        account.setBirthday(birthdayDateTime)
    }

    private enum class PanelEntity {
        MONTH, DAY, YEAR
    }

    private fun onPanelItemClick(position: Int) {
        panelEntity?.let {
            when (it) {
                SubstanceEditProfileFragment.PanelEntity.MONTH -> {
                    lastMonthPosition = position
                    // The picked month is applied to today's date only to get its short name for
                    // display.
                    monthEt.setText(DateTime.now().withMonthOfYear(
                            presenter.getMonthByPosition(position)).monthOfYear().asShortText)
                }
                SubstanceEditProfileFragment.PanelEntity.DAY -> {
                    lastDayPosition = position
                    dayEt.setText(presenter.getDayByPosition(position).toString())
                }
                SubstanceEditProfileFragment.PanelEntity.YEAR -> {
                    lastYearPosition = position
                    yearEt.setText(presenter.getYearByPosition(position).toString())
                }
            }
        }
    }

    /**
     * Hands the saved account to the base success handling.
     */
    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")
        onSaveAccountSuccess(account)
    }

    /**
     * The button is made unclickable while the request runs, which blocks repeated saves.
     */
    override fun startRequestAction() {
        saveAccountBtn.isClickable = false
    }

    override fun successRequestAction() {
        // Schedules the closure, which is given the button, to run 2000 ms later on the button's
        // message queue.
        saveAccountBtn.postDelayed(SubstanceEditProfileFragmentSuccessRequestActionClosure1x1(saveAccountBtn), 2000)
    }

    /**
     * On failure the button is made clickable again so the user can retry.
     */
    override fun errorRequestAction() {
        saveAccountBtn.isClickable = true
    }
}
