/*
 * Shows a product's list of Description entries in a vertical RecyclerView and leaves the layout,
 * menu and title placement to subclasses. A subclass builds its arguments with getArgumentsBundle.
 * onCreate binds menuController to the host activity, and onCreateView inflates getLayoutId.
 * onViewCreated then reads the list back, calls setTitle and fills the recycler. The options menu
 * comes from getMenuId, and its cart counter is refreshed each time the menu is prepared.
 */
package com.ralvevex.app7018.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.shop.productdetails.Description
import com.ralvevex.app7018.recycler.adapter.shop.AboutProductRecyclerAdapter
import com.ralvevex.app7018.util.extension.android.view
import timber.log.Timber

abstract class BaseAboutProductFragment : Fragment(), OnDrawerOptionEnabled {

    private val aboutProductRv by view<RecyclerView>(R.id.about_product_recycler)
    /**
     * Null until onViewCreated reads the arguments, and stays null if no list was stored under
     * DETAILS_LIST_PREF.
     */
    private var aboutProductModels: ArrayList<Description>? = null
    /**
     * Set in onCreate, so subclasses and menu callbacks can use it only after that point.
     */
    protected lateinit var menuController: MenuController
    
    /**
     * Called from onViewCreated after the layout is inflated, with the DETAILS string, so
     * implementations can look up their toolbar inside the view.
     */
    protected abstract fun setTitle(title: String)
    protected abstract @LayoutRes fun getLayoutId(): Int
    protected abstract @MenuRes fun getMenuId(): Int

    override fun isDrawerEnabled(): Boolean = false
    
    companion object {
        /**
         * Bundle key shared by getArgumentsBundle when writing the list and onViewCreated when
         * reading it.
         */
        private const val DETAILS_LIST_PREF = "DETAILS_LIST_PREF"
        val TAG: String = BaseAboutProductFragment::class.java.name
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The host must be a MenuActivity, because the as cast throws ClassCastException
        // otherwise.
        menuController = activity as MenuActivity
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list must be read before initRecycler runs, since initRecycler works only from this
        // field.
        aboutProductModels = arguments?.getParcelableArrayList(DETAILS_LIST_PREF)
        setTitle(getString(R.string.DETAILS))
        initRecycler()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater!!.inflate(getMenuId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val productCartManager = menuController.productCartManager
        // Runs each time the menu is prepared, so the counter in the inflated cart menu is
        // refreshed through the activity's productCartManager.
        productCartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    private fun initRecycler() {
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val adapter = AboutProductRecyclerAdapter(menuController)
        val models = aboutProductModels
        // The recycler is only set up when there are details to show
        if (models != null && models.isNotEmpty()) {
            aboutProductRv.layoutManager = manager
            aboutProductRv.adapter = adapter
            adapter.updateList(models)
        }
    }
    
    protected fun getArgumentsBundle(aboutProductModels: List<Description>): Bundle {
        val bundle = Bundle()
        // The list is copied into an ArrayList because putParcelableArrayList accepts only that
        // type, which also means Description must be Parcelable.
        bundle.putParcelableArrayList(DETAILS_LIST_PREF, ArrayList(aboutProductModels))
        return bundle
    }
}
