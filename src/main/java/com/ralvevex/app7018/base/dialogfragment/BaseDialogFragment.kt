/*
 * Dialog fragment base requiring a presenter, which gets onDestroy whenever the view is torn down,
 * after the superclass handling.
 */
package com.ralvevex.app7018.base.dialogfragment

import androidx.fragment.app.DialogFragment
import com.ralvevex.app7018.base.fragment.BasePresenter

abstract class BaseDialogFragment : DialogFragment() {

    protected abstract val presenter: BasePresenter

    override fun onDestroyView() {
        super.onDestroyView()

        presenter.onDestroy()
    }
}
