/*
 * A MaterialCalendarView whose date clicks are always dispatched as selections and which can apply
 * asset fonts. onDateClicked ignores nowSelected and passes true, so tapping a date already
 * selected does not deselect it. setHeaderTextTypeFace styles the header title, while
 * setTextTypeFace styles every TextView in the month pager, including pages the pager adds later.
 */
package com.ralvevex.app7018.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.R as CalendarR

class EventCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MaterialCalendarView(context, attrs) {

    override fun onDateClicked(date: CalendarDay, nowSelected: Boolean) {
        dispatchOnDateSelected(date, true)
    }

    fun setHeaderTextTypeFace(fontPath: String) {
        // Relies on the library layout: the top bar is the first child and its title is that bar's
        // second child.
        val topBar = getChildAt(0) as ViewGroup
        (topBar.getChildAt(1) as TextView).typeface = Typeface.createFromAsset(context.assets, fontPath)
    }

    fun setTextTypeFace(fontPath: String) {
        val typeface = Typeface.createFromAsset(context.assets, fontPath)
        val pager = findViewById<ViewGroup>(CalendarR.id.mcv_pager)
        applyTypeface(pager, typeface)
        // Catches pages added after this call, such as when paging; it fires only for direct
        // children of the pager, so applyTypeface recurses into each new page, and it replaces any
        // earlier hierarchy listener on the pager.
        pager.setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) = applyTypeface(child, typeface)

            override fun onChildViewRemoved(parent: View, child: View) {}
        })
    }

    /**
     * Recurses through ViewGroups and styles each TextView found; views of any other type are left
     * unchanged.
     */
    private fun applyTypeface(view: View, typeface: Typeface) {
        when (view) {
            is TextView -> view.typeface = typeface
            is ViewGroup -> for (i in 0 until view.childCount) applyTypeface(view.getChildAt(i), typeface)
        }
    }
}
