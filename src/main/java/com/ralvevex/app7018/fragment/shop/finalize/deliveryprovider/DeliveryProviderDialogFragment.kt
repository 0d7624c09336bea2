/*
 * Shows a list of delivery providers in a dialog and reports the one picked through a callback.
 * newInstance stores the providers in the arguments bundle and sets the listener on a new
 * instance. onViewCreated later reads both: it builds the adapter with the hosting activity cast
 * to MenuController and fills it from the bundle.
 */
package com.ralvevex.app7018.fragment.shop.finalize.deliveryprovider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app7018.recycler.adapter.shop.finalize.delivery.DeliveryProviderRecyclerAdapter

class DeliveryProviderDialogFragment : DialogFragment() {

    /**
     * Must be set before onViewCreated runs, as newInstance does it; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onSelectProviderListener: (DeliveryProvider) -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_delivery_provider_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hosting activity must implement MenuController, or this cast throws
        // ClassCastException.
        val adapter = DeliveryProviderRecyclerAdapter(activity as MenuController, onSelectProviderListener)
        view.findViewById<RecyclerView>(R.id.delivery_providers_recycler).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // The list is read back under the same key newInstance wrote; with no arguments the
        // adapter receives null.
        adapter.addAll(arguments?.getParcelableArrayList(PROVIDERS_EXTRA))
    }

    companion object {
        val TAG: String = DeliveryProviderDialogFragment::class.java.simpleName
        private const val PROVIDERS_EXTRA = "PROVIDERS_EXTRA"

        fun newInstance(providers: ArrayList<DeliveryProvider>,
                        onSelectProviderListener: (DeliveryProvider) -> Unit): DeliveryProviderDialogFragment {
            return DeliveryProviderDialogFragment().apply {
                this.onSelectProviderListener = onSelectProviderListener
                arguments = Bundle().apply { putParcelableArrayList(PROVIDERS_EXTRA, providers) }
            }
        }
    }
}
