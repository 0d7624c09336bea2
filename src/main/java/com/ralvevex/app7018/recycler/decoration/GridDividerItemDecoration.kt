/*
 * Draws the drawable over each visible child as separators between grid cells. One horizontal line
 * runs below the child across the whole padded width, and one vertical line runs along the child's
 * right side.
 */
package com.ralvevex.app7018.recycler.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R

class GridDividerItemDecoration : RecyclerView.ItemDecoration {

    private val mDivider: Drawable

    /**
     * Without a drawable id, the default simple divider is used.
     */
    constructor(context: Context) : this(context, R.drawable.simple_recycler_divider)

    constructor(context: Context, @DrawableRes drawableId: Int) {
        mDivider = context.resources.getDrawable(drawableId)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            var top = child.bottom + params.bottomMargin
            val bottom = top + mDivider.intrinsicHeight
            mDivider.setBounds(left, top, right, bottom)
            mDivider.draw(canvas)
            // leftSideDividerLevel works out to child.right, so the vertical line lies just
            // outside the cell: a child ending at 300 with a 2px-wide divider gets a line from 300
            // to 302.
            val rightSideDividerLevel = child.right + mDivider.intrinsicWidth
            val leftSideDividerLevel = rightSideDividerLevel - mDivider.intrinsicWidth
            top = child.top + params.topMargin
            mDivider.setBounds(leftSideDividerLevel, top, rightSideDividerLevel, child.bottom + params.bottomMargin)
            mDivider.draw(canvas)
        }
    }

}
