/*
 * Shows one tab's sections as a paged list, loaded through PagePresenter. newInstance puts the tab
 * id and sharing flag into the arguments. onViewCreated then creates the presenter, sets up the
 * recycler and asks for the first page with a null cursor. When the list is scrolled to the
 * bottom, the listener checks isNeedToLoadMore and calls loadMoreItems, which asks for the page
 * after the last loaded item's id. The presenter replies through getSectionsSuccess or
 * getSectionsFail, and both clear isLoading.
 */
package com.ralvevex.app7018.fragment.addon.page

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.BasePaginationListFragment
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.addon.TabSectionsItem
import com.ralvevex.app7018.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app7018.recycler.adapter.page.SectionRecyclerAdapter
import com.ralvevex.app7018.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.toast.showErrorToast

class PageFragment: BasePaginationListFragment(), PageContract.View {

    private val sectionsRv: RecyclerView by view(R.id.sections_recycler_view)

    override lateinit var presenter: PagePresenter
    private lateinit var sectionRecyclerAdapter: SectionRecyclerAdapter
    private lateinit var sectionsRecyclerLayoutManager: LinearLayoutManager
    /**
     * Replaced on each successful load, so it holds only the latest page; its isLast flag and last
     * item id drive the next request.
     */
    private lateinit var sectionsPaginationResponse: PaginationResponse<TabSectionsItem>

    private lateinit var menuController: MenuController
    private var tabId: Int = 0
    /**
     * Blocks duplicate page requests while one is pending. Only loadMoreItems sets it, and both
     * result callbacks reset it.
     */
    private var isLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must implement MenuController, or this cast throws.
        menuController = activity as MenuController
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must exist before requestSectionList, which calls into it.
        presenter = PagePresenter(this, menuController)
        initRecycler()
        requestSectionList()
    }

    private fun requestSectionList() {
        tabId = arguments!!.getInt(TAB_ITEM_ID_ARG)
        // A null cursor with pagination false asks for the first page.
        presenter.getSections(tabId, null, false)
    }

    private fun initRecycler() {
        val isShowSharing = arguments?.getBoolean(IS_SHOW_SHARING_ARG) ?: false
        sectionsRecyclerLayoutManager = LinearLayoutManager(context)
        sectionRecyclerAdapter = SectionRecyclerAdapter(menuController, isShowSharing)
        sectionsRv.apply {
            adapter = sectionRecyclerAdapter
            layoutManager = sectionsRecyclerLayoutManager
            addOnScrollListener(
                getRecyclerListener(sectionsRecyclerLayoutManager, this@PageFragment as RecyclerBottomScrolledListener.BottomScrolledListener)
            )
            val sectionPadding = resources.getDimension(R.dimen.bottom_page_recycler_item_section_padding).toInt()
            addItemDecoration(SpaceAfterItemsDecoration(sectionPadding))
            addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.HORIZONTAL))
        }
    }

    override fun getSectionsFail(errorId: Int?, errorMsg: String?) {
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun getSectionsSuccess(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean) {
        isLoading = false
        sectionsPaginationResponse = sections
        // The pagination flag from the original request is passed to the adapter unchanged.
        sectionRecyclerAdapter.updateItems(sections.data, pagination)
    }

    override fun isNeedToLoadMore(): Boolean {
        val lastPosition = sectionsRecyclerLayoutManager.findLastCompletelyVisibleItemPosition()
        val nextPosition = lastPosition + 1
        val itemCount = sectionRecyclerAdapter.itemCount
        // Example: with 20 items and position 19 the last fully visible one, nextPosition is 20,
        // which equals itemCount. A load then starts unless one is running or this page is the
        // last.
        return !isLoading && !sectionsPaginationResponse.isLast && nextPosition == itemCount
    }

    override fun loadMoreItems() {
        isLoading = true
        // The cursor is the id of the last item in the most recent page.
        presenter.getSections(tabId, sectionsPaginationResponse.data.last().id, true)
    }

    override val layoutResId: Int get() = R.layout.fragment_page

    companion object {
        private const val TAB_ITEM_ID_ARG = "TAB_ITEM_ID_ARG"
        private const val IS_SHOW_SHARING_ARG = "IS_SHOW_SHARING_ARG"

        /**
         * Values go in the arguments bundle, which Android restores when it re-creates the
         * fragment.
         */
        fun newInstance(tabId: Int, isShowSharing: Boolean): PageFragment {
            val resultFragment = PageFragment()
            val args = Bundle()
            args.putInt(TAB_ITEM_ID_ARG, tabId)
            args.putBoolean(IS_SHOW_SHARING_ARG, isShowSharing)
            resultFragment.arguments = args
            return resultFragment
        }
    }
}
