/*
 * Shows a form for reporting a feed item with one of three reasons and sends the choice through
 * the presenter. newInstance stores the feed id in the arguments, and onAttach gets the
 * MenuController from the host activity. onViewCreated then uses that controller to set up the
 * toolbar, create the presenter and style the progress button. A click checks that a reason is
 * chosen and that a token exists, then builds a ReportModel and starts the button's progress. The
 * presenter answers through onReportFeedSuccess or onReportFeedError, which hand their UI
 * follow-up to afterMorphingExecutor.
 */
package com.ralvevex.app7018.fragment.feed.report

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.model.feed.ReportModel
import com.ralvevex.app7018.util.PendingUIExecutor
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.util.toast.showToast
import com.ralvevex.app7018.util.toast.ToastType
import com.ralvevex.app7018.view.cpb.CircularProgressButton

import timber.log.Timber

class ReportFeedFragment : BaseFragment(), ReportFeedContract.View {

    private lateinit var menuController: MenuController
    override lateinit var presenter: ReportFeedContract.Presenter

    /**
     * Looked up on first access through view!!, so it must first be read while the view exists;
     * the array order fixes the index sent as the reason.
     */
    private val radioButtons: Array<AppCompatRadioButton> by lazy {
        arrayOf(
                view!!.findViewById<AppCompatRadioButton>(R.id.reportOption1),
                view!!.findViewById<AppCompatRadioButton>(R.id.reportOption2),
                view!!.findViewById<AppCompatRadioButton>(R.id.reportOption3)
        )
    }
    /**
     * Both result callbacks pass their follow-up UI work to this through runPending instead of
     * running it inline.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.v(TAG, "onAttach")
        menuController = activity!!.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_report_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.v(TAG, "onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, view.findViewById<Toolbar>(R.id.toolbar), view.findViewById<View>(R.id.statusBar))
        // Built here rather than earlier because it needs menuController, which onAttach sets.
        presenter = ReportFeedPresenter(this, menuController)
        view.findViewById<CircularProgressButton>(R.id.reportButton).apply {
            setIndeterminateProgressMode(true)
            setBackgroundColor(menuController.brandColor)
            setOnClickListener { onReportClicked(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.v(TAG, "onResume")
        activity!!.setTitle(R.string.REPORT_POST)
    }


    private fun onReportClicked(view: View) {
        Timber.v(TAG, "onReportClicked")
        // With nothing checked, only an info toast is shown and no request is made.
        if (!isSomethingChosen()) {
            showToast(context!!, R.string.REPORT_PLEASE_CHOOSE, ToastType.INFO)
            return
        }
        // Without a token the user is sent to sign-in instead of reporting.
        if (menuController.accountManager.isTokenExist()) {
            requestReportFeed()
        } else {
            menuController.navigationController.goLoginSignIn()
        }
    }

    private fun isSomethingChosen() = radioButtons.any { it.isChecked }

    private fun requestReportFeed() {
        Timber.v(TAG, "requestReportFeed")
        // Falls back to -1 when the argument is missing, as happens if the fragment was not built
        // through newInstance.
        val feedId = arguments!!.getInt(FEED_ID_EXTRA, -1)
        val chosenIndex = chosenIndex()
        val model = ReportModel(feedId, chosenIndex)
        // Puts the button into indeterminate progress so the success or error state replaces it
        // later.
        view!!.findViewById<CircularProgressButton>(R.id.reportButton).setProgressStart()
        presenter.reportFeed(model)
    }

    /**
     * Gives -1 when nothing is checked, but onReportClicked rules that out first; with
     * reportOption2 checked the result is 1.
     */
    private fun chosenIndex(): Int = radioButtons.indexOfFirst { it.isChecked }

    override fun onReportFeedSuccess() {
        Timber.v(TAG, "onReportFeedSuccess")
        view!!.findViewById<CircularProgressButton>(R.id.reportButton)
                .setProgressSuccess()
        // The block may run after the fragment has detached, so context and fragmentManager are
        // null-checked and the screen is popped only when possible.
        afterMorphingExecutor.runPending {
            context?.let { showToast(it, R.string.FEED_WAS_REPORTED, ToastType.SUCCESS) }
            fragmentManager?.popBackStack()
        }
    }

    override fun onReportFeedError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onReportFeedError")
        // Here the error state is also set inside the deferred block, with view null-checked for
        // the same reason.
        afterMorphingExecutor.runPending {
            view?.findViewById<CircularProgressButton>(R.id.reportButton)
                    ?.setProgressError()
            context?.let { showErrorToast(it, errorId, errorMsg) }
        }
    }

    override fun isDrawerEnabled() = false

    companion object {
        private const val FEED_ID_EXTRA = "FEED_ID_EXTRA"
        val TAG = ReportFeedFragment::class.java.simpleName

        /**
         * Creates the fragment with the feed id in its arguments, which requestReportFeed reads
         * back.
         */
        fun newInstance(feedId: Int): ReportFeedFragment {
            val fragment = ReportFeedFragment()
            val args = Bundle()
            args.putInt(FEED_ID_EXTRA, feedId)
            fragment.arguments = args
            return fragment
        }
    }
}
