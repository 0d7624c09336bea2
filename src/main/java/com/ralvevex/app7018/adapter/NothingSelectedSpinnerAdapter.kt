/*
 * Wraps another spinner adapter and puts a placeholder row at position 0, shifting every wrapped
 * item down by one. getView and getDropDownView inflate the placeholder from the given layouts and
 * send other positions to the wrapped adapter at position minus one. They then restyle the row's
 * text1 TextView with the app font, a fixed colour and a size of 14sp. The placeholder row is
 * disabled, has item null and id -1. When the wrapped adapter is empty the count is 0, so no
 * placeholder shows.
 */
package com.ralvevex.app7018.adapter

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.dp2px

/*
 * Spinner adapter that shows a "nothing selected" row at position 0 before the wrapped adapter's items.
 */
class NothingSelectedSpinnerAdapter : SpinnerAdapter, ListAdapter {

    companion object {
        private const val HORIZONTAL_PADDING = 10

        private const val FONT_SIZE = 14

        /**
         * Rows added before the wrapped items: spinner position 3 maps to wrapped position 2.
         */
        private const val EXTRA = 1
    }

    private val adapter: SpinnerAdapter
    private val context: Context
    private val nothingSelectedLayout: Int
    private val nothingSelectedDropdownLayout: Int
    private val layoutInflater: LayoutInflater
    private val nothingText: String
    private val font: Typeface?

    constructor(spinnerAdapter: SpinnerAdapter,
                nothingSelectedLayout: Int,
                context: Context,
                nothingText: String) : this(spinnerAdapter, nothingSelectedLayout, -1, context, nothingText)

    /**
     * A dropdown layout of -1, which the shorter constructor passes, makes the placeholder's
     * dropdown row a bare empty View instead of an inflated layout.
     */
    constructor(
            adapter: SpinnerAdapter,
            nothingSelectedLayout: Int,
            nothingSelectedDropdownLayout: Int,
            context: Context,
            nothingText: String) {
        this.adapter = adapter
        this.context = context
        this.nothingSelectedLayout = nothingSelectedLayout
        this.nothingSelectedDropdownLayout = nothingSelectedDropdownLayout
        this.nothingText = nothingText
        layoutInflater = LayoutInflater.from(context)
        font = ResourcesCompat.getFont(context, R.font.montserrat_regular)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val textView: TextView

        if (position == 0) {
            view = getNothingSelectedView(parent)
            // Every row view must contain a TextView with id android.R.id.text1, or this cast
            // throws.
            textView = view.findViewById(android.R.id.text1) as TextView
            textView.text = nothingText
        } else {
            // convertView is never passed on, so the wrapped adapter is given no view to reuse.
            view = adapter.getView(position - EXTRA, null, parent)
            textView = view.findViewById(android.R.id.text1) as TextView
        }

        // Only the left padding is cleared; top, right and bottom keep the view's own values.
        view.setPadding(0, view.paddingTop, view.paddingRight, view.paddingBottom)

        textView.typeface = font
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        textView.textSize = FONT_SIZE.toFloat()

        return view
    }

    private fun getNothingSelectedView(parent: ViewGroup): View {
        return layoutInflater.inflate(nothingSelectedLayout, parent, false)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View

        if (position == 0) {
            view = if (nothingSelectedDropdownLayout == -1) {
                View(context)
            } else {
                getNothingSelectedDropdownView(parent)
            }
        } else {
            view = adapter.getDropDownView(position - EXTRA, null, parent)
            val textView = view.findViewById(android.R.id.text1) as TextView
            textView.typeface = font
            textView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
            // HORIZONTAL_PADDING (10) goes through dp2px for both left and right, while top and
            // bottom copy the row view's padding.
            textView.setPadding(dp2px(context.resources, HORIZONTAL_PADDING.toFloat()),
                    view.paddingTop,
                    dp2px(context.resources, HORIZONTAL_PADDING.toFloat()),
                    view.paddingBottom)
            textView.textSize = FONT_SIZE.toFloat()
        }

        return view
    }

    private fun getNothingSelectedDropdownView(parent: ViewGroup): View {
        return layoutInflater.inflate(nothingSelectedDropdownLayout, parent, false)
    }

    override fun getCount(): Int {
        var count = adapter.count
        // Three wrapped items give four rows; zero wrapped items give zero rows, not one.
        return if (count == 0) 0 else count + EXTRA
    }

    override fun getItem(position: Int): Any? {
        return if (position == 0) null else adapter.getItem(position - EXTRA)
    }

    override fun getItemId(position: Int): Long {
        // Position 0 gets id -1 (0 minus EXTRA); position 2 gets the wrapped adapter's id for
        // position 1.
        return if (position >= EXTRA) adapter.getItemId(position - EXTRA) else (position - EXTRA).toLong()
    }

    override fun hasStableIds(): Boolean {
        return adapter.hasStableIds()
    }

    override fun isEmpty(): Boolean {
        // Reports the wrapped adapter, ignoring the placeholder row.
        return adapter.isEmpty
    }

    override fun registerDataSetObserver(observer: DataSetObserver) {
        // Observers attach to the wrapped adapter, so its change notifications reach the spinner
        // directly.
        adapter.registerDataSetObserver(observer)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        adapter.unregisterDataSetObserver(observer)
    }

    override fun areAllItemsEnabled(): Boolean {
        // False because the placeholder row is disabled, as isEnabled below reports for position
        // 0.
        return false
    }

    override fun getItemViewType(position: Int): Int {
        // Every row reports the same view type, so a recycled convertView could come from any row;
        // both view methods ignore it.
        return 0
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun isEnabled(position: Int): Boolean {
        return position != 0
    }
}
