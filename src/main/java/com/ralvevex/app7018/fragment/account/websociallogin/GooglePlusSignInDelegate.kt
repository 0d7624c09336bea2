/*
 * Gets a Google sign-in account for a fragment and passes it to callbacks the caller supplies. An
 * account already signed in is returned at once. Otherwise the callbacks are kept in fields, and
 * both a silent sign-in and the sign-in screen are started. Both attempts end in
 * handleSignInResult.
 */
package com.ralvevex.app7018.fragment.account.websociallogin

import android.content.Intent

import androidx.fragment.app.Fragment

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

class GooglePlusSignInDelegate {

    companion object {
        private const val SIGN_IN_REQUEST_CODE = 1000
    }

    /**
     * Set only when no cached account exists, so the handlers below need that path to have run
     * first.
     */
    private lateinit var onSignInSuccessListener: (account: GoogleSignInAccount) -> Unit

    private lateinit var onSignInFailedListener: (e: ApiException) -> Unit

    fun startSignInActivityForResult(fragment: Fragment,
                                     onSuccess: (GoogleSignInAccount) -> Unit,
                                     onFailed: (ApiException) -> Unit) {
        // Throws if the fragment is not attached, because the context is forced non-null.
        val context = fragment.context!!
        GoogleSignIn.getLastSignedInAccount(context)?.let {
            onSuccess(it)
        } ?: run {
            onSignInSuccessListener = onSuccess
            onSignInFailedListener = onFailed
            val signInClient = GoogleSignIn.getClient(context,
                    GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken("default_web_client_id")
                            .requestEmail()
                            .build())
            // The result of this silent attempt goes through the same handler as the sign-in
            // screen's result.
            val silentSignIn = signInClient.silentSignIn()
            silentSignIn.addOnCompleteListener { result ->
                handleSignInResult(result)
            }
            fragment.startActivityForResult(signInClient.signInIntent, SIGN_IN_REQUEST_CODE)
        }
    }

    /**
     * The host fragment must forward its activity results here. Any request code other than the
     * sign-in one is ignored.
     */
    fun onActivityResult(requestCode: Int, data: Intent?) {
        if (requestCode == SIGN_IN_REQUEST_CODE) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows a failed task's ApiException, which is then passed to the failure
            // callback and not thrown any further.
            val account = completedTask.getResult(ApiException::class.java)
            onSignInSuccessListener(account!!)
        } catch (e: ApiException) {
            onSignInFailedListener(e)
        }
    }
}
