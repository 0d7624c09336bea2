/*
 * Paints one drawable as a frame around each visible row, drawn over the children. A top line goes
 * above the first visible row. Each row then gets a bottom line plus left and right edges that run
 * from its top down through that bottom line. Neighbouring rows share the line between them,
 * because each row draws only its own bottom.
 */
package com.ralvevex.app7018.recycler.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R

class FourSquareBorderItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * The drawable's intrinsic height and width set the line thickness; drawDivider resets its
     * bounds for every segment.
     */
    private val mDivider: Drawable = context.resources.getDrawable(R.drawable.four_square_recycler_divider)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.top + params.topMargin
            if (i == 0) {
                drawDivider(c, left, top, right, top + mDivider.intrinsicHeight)
            }
            val bottom = child.bottom + params.bottomMargin
            val topSqDividerLevel = bottom + mDivider.intrinsicHeight
            drawDivider(c, left, bottom, right, topSqDividerLevel)
            drawDivider(c, left, top, left + mDivider.intrinsicWidth, topSqDividerLevel)
            drawDivider(c, right - mDivider.intrinsicWidth, top, right, topSqDividerLevel)
        }
    }

    private fun drawDivider(c: Canvas, left: Int, top: Int, right: Int, bottom: Int) {
        mDivider.setBounds(left, top, right, bottom)
        mDivider.draw(c)
    }
}
