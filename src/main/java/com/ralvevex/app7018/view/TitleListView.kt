/*
 * Builds a vertical block of a title text view above a RecyclerView from an inflated layout. An
 * optional font attribute styles the title, and callers set the title text and attach a layout
 * manager and adapter.
 */
package com.ralvevex.app7018.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.applyFontToTextView

class TitleListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var mTitleTv: TextView? = null
    private var mRecyclerView: RecyclerView? = null

    init {
        orientation = VERTICAL

        // Inflating with this as root returns this view, so the lookups below search the newly
        // added children.
        val v = View.inflate(context, R.layout.item_title_recycler_layout, this)

        mTitleTv = v.findViewById(R.id.field_title)
        mRecyclerView = v.findViewById(R.id.field_recycler)

        attrs?.let {
            val obArr = context.obtainStyledAttributes(attrs, R.styleable.TitleListView)
            // index 0: font name
            val fontName = obArr.getString(0)
            if (!TextUtils.isEmpty(fontName)) {
                mTitleTv?.let { if (fontName != null) applyFontToTextView(it, fontName) }
            }
            obArr.recycle()
        }
    }

    fun setTitle(title: String) {
        // An empty title leaves the current text unchanged.
        if (title.isNotEmpty()) {
            mTitleTv?.text = title
        }
    }

    fun initRecycler(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>) {
        // Tells RecyclerView that adapter changes don't alter its own size, so it can skip
        // relayout of itself.
        mRecyclerView?.setHasFixedSize(true)
        mRecyclerView?.layoutManager = layoutManager
        mRecyclerView?.adapter = adapter
    }
}
