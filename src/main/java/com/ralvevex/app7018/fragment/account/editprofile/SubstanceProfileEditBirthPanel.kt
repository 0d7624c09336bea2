/*
 * Shows a list of text items in a bottom sheet as one horizontal scrolling row, reports the tapped
 * item's position to a caller-supplied callback and then closes itself. Callers create it with
 * newInstance, pass items with setData, which keeps them in the fragment arguments until
 * onViewCreated reads them, and set the click listener. onViewCreated must build the recycler and
 * adapter before handing the items to that adapter.
 */
package com.ralvevex.app7018.fragment.account.editprofile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.recycler.adapter.profileedit.SubstanceProfileEditBirthAdapter
import com.ralvevex.app7018.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app7018.util.extension.android.view
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SubstanceProfileEditBirthPanel : BottomSheetDialogFragment() {

    private val recyclerData: RecyclerView by view(R.id.recycler_birth_data)

    private lateinit var onPanelItemClickListener: (Int) -> Unit

    private var menuController: MenuController? = null
    private lateinit var recyclerAdapter: SubstanceProfileEditBirthAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement MenuController; otherwise this cast throws
        // ClassCastException on attach.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile_edit_birth_panel, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        // Throws if setData was never called, because the fragment's arguments are then null.
        val data = arguments!!.getCharSequenceArrayList(EXTRA_LIST_DATA)
        recyclerAdapter.setItems(data)
    }

    private fun initRecyclerView(): RecyclerView {
        with(recyclerData) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Tapping an item calls the listener with its position, so setOnPanelItemClickListener
            // must have run first or the lateinit access throws; the sheet then dismisses.
            recyclerAdapter = SubstanceProfileEditBirthAdapter { position ->
                onPanelItemClickListener.invoke(position)
                dismiss()
            }
            addItemDecoration(HorizontalSpaceItemDecoration(context))
            adapter = recyclerAdapter
        }
        return recyclerData
    }

    fun setOnPanelItemClickListener(onPanelItemClickListener: (Int) -> Unit) {
        this.onPanelItemClickListener = onPanelItemClickListener
    }

    fun setData(values: List<CharSequence>) {
        val arguments = Bundle()
        // The cast needs values to really be an ArrayList; any other List implementation throws
        // ClassCastException.
        arguments.putCharSequenceArrayList(EXTRA_LIST_DATA, values as ArrayList<CharSequence>)
        setArguments(arguments)
    }

    companion object {

        private const val EXTRA_LIST_DATA = "EXTRA_LIST_DATA"

        val TAG: String = SubstanceProfileEditBirthPanel::class.java.simpleName
        fun newInstance() = SubstanceProfileEditBirthPanel()
    }
}
