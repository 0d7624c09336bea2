/*
 * Fragment base that calls the subclass's presenter onDestroy after each view teardown.
 */
package com.ralvevex.app7018.base.fragment

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    protected abstract val presenter: BasePresenter

    override fun onDestroyView() {
        super.onDestroyView()

        presenter.onDestroy()
    }
}
