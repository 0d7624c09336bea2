/*
 * Shows a payment page in a WebView and reacts when it navigates to a success address. newInstance
 * stores the page URL and a from-shop flag in the fragment arguments. onCreate takes the host
 * activity as the MenuController, which onViewCreated then uses to style the toolbar and progress
 * bar before it loads the URL. A WebViewClient checks each navigation, and a success URL removes
 * this fragment and asks the navigation controller for the approved screen, passing the flag
 * along.
 */
package com.ralvevex.app7018.fragment.shop

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.extension.android.hideKeyboard
import com.ralvevex.app7018.util.extension.android.setVisible

import kotlinx.android.synthetic.main.fragment_web_payment.view.*

import timber.log.Timber

class WebPaymentFragment : Fragment(), OnDrawerOptionEnabled {

    /**
     * Set in onCreate, which must run before onViewCreated, onResume or onPaymentSuccess read it;
     * an earlier read throws because the property is lateinit.
     */
    private lateinit var menuController: MenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws ClassCastException if any activity other than MenuActivity hosts this
        // fragment.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_web_payment, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        val toolbar = requireView().toolbar
        val statusBar = requireView().statusBar

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        val progressBar = requireView().progressBar
        progressBar.setColor(menuController.brandColor)

        val webView = requireView().webView
        webView.webViewClient = object : WebViewClient() {

            // Matching uses contains, so a marker anywhere in the URL counts, even in a query
            // string. Success is tested first, so a URL holding both the success and fail markers
            // is treated as success.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Timber.d("shouldOverrideUrlLoading, url <$url>")

                if (url.contains(SUCCESS)) {
                    Timber.d("shouldOverrideUrlLoading, success")
                    onPaymentSuccess()
                } else if (url.contains(FAIL) || url.contains(CANCEL)) {
                    Timber.d("shouldOverrideUrlLoading, fail or cancel")
                    // falls through to the default handling
                }
                // The inherited result is returned in every branch, so the WebView also loads the
                // success URL itself.
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The view is read through the fragment because a page can finish after the view
                // is destroyed; the safe calls then skip hiding.
                this@WebPaymentFragment.view?.progressBar?.let {
                    it.setVisible(false)
                }
            }
        }
        webView.settings.javaScriptEnabled = true

        webView.loadUrl(arguments?.getString(URL_EXTRA))
    }

    private fun onPaymentSuccess() {
        Timber.d("onPaymentSuccess")

        // The non-null assertion throws if the fragment is no longer attached. The pop is only
        // queued here, and navigation is requested right after it.
        fragmentManager!!.popBackStack()

        val navigationController = menuController.navigationController
        // Falls back to false only when there are no arguments; newInstance always stores the
        // flag.
        val isFromShop = arguments?.getBoolean(EXTRA_FROM_SHOP) ?: false
        navigationController.goWebPaymentApproved(isFromShop)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        val toolbar = requireView().toolbar
        // Runs on every resume, after onViewCreated has set up the toolbar.
        toolbar.title = getString(R.string.PAYMENT)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        activity?.let {
            // Closes any keyboard opened while typing into the web form whenever the fragment
            // pauses.
            it.hideKeyboard()
        }
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    companion object {

        val TAG: String = WebPaymentFragment::class.java.simpleName

        private const val EXTRA_FROM_SHOP = "EXTRA_FROM_SHOP"

        private const val SUCCESS = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/success"
        private const val FAIL = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/fail"
        private const val CANCEL = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/cancel"
        private const val URL_EXTRA = "URL_EXTRA"

        /**
         * Creating the fragment directly instead leaves arguments null, so no URL is loaded and
         * isFromShop reads false.
         */
        fun newInstance(url: String, fromShop: Boolean): WebPaymentFragment {
            val fragment = WebPaymentFragment()
            val args = Bundle()
            args.putString(URL_EXTRA, url)
            args.putBoolean(EXTRA_FROM_SHOP, fromShop)
            fragment.arguments = args
            return fragment
        }
    }
}
