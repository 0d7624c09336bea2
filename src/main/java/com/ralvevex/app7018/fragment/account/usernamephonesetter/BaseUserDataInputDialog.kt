/*
 * Shared base for a dialog that collects a first name, last name and phone number and sends them
 * to UserNamePhonePresenter. The layout is inflated in onCreateDialog and reused as the fragment
 * view. An update click reads and validates the fields, advances the ViewFlipper and starts the
 * request. The presenter callbacks then either jump to the last child or step back and show a
 * toast. Subclasses supply the layout and decide how each validation error is shown.
 */
package com.ralvevex.app7018.fragment.account.usernamephonesetter

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment
import com.ralvevex.app7018.model.account.acountmodel.Account
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.util.validation.isValidCellPhone
import com.ralvevex.app7018.view.AnimatedDialogFragment

abstract class BaseUserDataInputDialog: AnimatedDialogFragment(), UserNamePhoneContract.View {

    /**
     * Subclasses return the layout inflated in onCreateDialog; it must contain every id that the
     * view properties below look up.
     */
    @LayoutRes
    abstract fun getLayoutId(): Int
    protected val updateUserDataBtn: Button by view(R.id.update_user_data_button)
    protected val userNameEt: EditText by view(R.id.user_name_et)
    protected val userSecondNameEt: EditText by view(R.id.user_second_name_et)
    protected val userPhoneEt: EditText by view(R.id.user_phone_et)
    protected val doneBtn: Button by view(R.id.doneBtn)
    protected val skipBtn: TextView by view(R.id.skipButton)
    protected val viewFlipper: ViewFlipper by view(R.id.user_data_fields_view_flipper)

    protected lateinit var menuController: MenuController
    protected lateinit var root: View

    private var userName: String? = null
    private var userPhone: String? = null
    private var userSecondName: String? = null

    private var account: Account? = null

    override lateinit var presenter: UserNamePhonePresenter
    private lateinit var alertDialog: AlertDialog
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
        // The account is read once per attach and may be null; the working fields then stay null
        // until the first update click.
        account = menuController.accountManager.restoreAccount()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // DialogFragment calls onCreateDialog before onCreateView, so root is already inflated
        // here, and the fragment view is the same layout the AlertDialog shows.
        return root
    }
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        root = activity!!.layoutInflater.inflate(getLayoutId(), null)
        alertDialog = AlertDialog.Builder(activity!!).setView(root).create()
        alertDialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return alertDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is created here, so subclasses that override onViewCreated must call super
        // before using presenter or the wired buttons.
        presenter = UserNamePhonePresenter(this, menuController)
        initViews()
    }

    private fun initViews() {
        account?.let { 
            userName = it.firstName
            userPhone = it.phoneNumber
            userSecondName = it.lastName
        }
        for (button in arrayOf(skipBtn, doneBtn))
            button.setOnClickListener { dismiss() }
        updateUserDataBtn.setOnClickListener { onUpdateUserDataClicked() }
        setupViewFlipper()
    }

    private fun setupViewFlipper() {
        viewFlipper.inAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    private fun onUpdateUserDataClicked() {
        // Names are trimmed but the phone is kept as typed, so a name made only of spaces becomes
        // empty and fails validation.
        userName = userNameEt.text.toString().trim()
        userSecondName = userSecondNameEt.text.toString().trim()
        userPhone = userPhoneEt.text.toString()
        // Short-circuits: when a name error is shown, the phone is not checked, so only one error
        // appears per click.
        if (areNameFieldsValid() && isPhoneValid()) {
            updateData()
        }
    }

    private fun updateData() {
        // Steps the flipper one child forward while the request runs; showErrorToast steps back by
        // one, and success jumps to the last child.
        viewFlipper.displayedChild++
        presenter.attemptSetInfo(userName, userSecondName, userPhone)
    }

    private fun areNameFieldsValid(): Boolean {
        // Checks the first name, then the last name, and only the first empty one gets an error.
        // For example, with both blank, only the first-name error is shown.
        if (userName.isNullOrEmpty())
            showFirstNameInvalidError()
        else if (userSecondName.isNullOrEmpty())
            showSecondNameInvalidError()
        else
            return true
        return false
    }

    private fun isPhoneValid(): Boolean {
        if (isValidCellPhone(userPhone)) {
            return true
        } else {
            showPhoneInvalidError()
            return false
        }
    }

    protected abstract fun showPhoneInvalidError()

    protected abstract fun showSecondNameInvalidError()

    protected abstract fun showFirstNameInvalidError()
    
    override fun onChangeContactInfoSuccess() {
        viewFlipper.displayedChild = viewFlipper.childCount - 1
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        viewFlipper.displayedChild--
        showErrorToast(context!!, errorId, errorMsg)
    }

    companion object {
        @JvmStatic val TAG: String = PersonalInfoSetterDialogFragment::class.java.simpleName
    }
}
