package com.ralvevex.app7018.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ralvevex.app7018.R

class TermsAndConditionsFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val isPrivacyPolicy = arguments?.getBoolean(IS_PRIVACY_POLICY_ARG) ?: false
        return AlertDialog.Builder(requireContext())
                .setTitle(if (isPrivacyPolicy) R.string.PRIVACY_POLICY else R.string.TERMS_OF_USE)
                .setMessage(if (isPrivacyPolicy) R.string.PRIVACY_POLICY_TEXT else R.string.TERMS_OF_USE_TEXT)
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .create()
    }

    companion object {
        const val TAG = "TermsAndConditionsFragment"
        private const val IS_PRIVACY_POLICY_ARG = "IS_PRIVACY_POLICY_ARG"

        fun newInstance(isPrivacyPolicy: Boolean) = TermsAndConditionsFragment().apply {
            arguments = Bundle().apply { putBoolean(IS_PRIVACY_POLICY_ARG, isPrivacyPolicy) }
        }
    }
}
