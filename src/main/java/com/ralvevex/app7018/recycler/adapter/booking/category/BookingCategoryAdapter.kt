/*
 * Lists booking categories, inflating each row from the layout chosen by the menu controller's
 * booking template. Tapping a row hands that category to goBookingServices. The whole list is
 * replaced through setBookingCategories, which redraws every row.
 */
package com.ralvevex.app7018.recycler.adapter.booking.category

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.BookingCategory
import com.ralvevex.app7018.recycler.holder.booking.category.BookingCategoryViewHolder

class BookingCategoryAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<BookingCategoryViewHolder>() {
    private val bookingCategories: MutableList<BookingCategory> = mutableListOf()

    public override fun onBindViewHolder(holder: BookingCategoryViewHolder, position: Int) {
        holder.bind(bookingCategories[position])

        // The id and title are read from the list when the tap happens, and both are passed on to
        // the navigation controller.
        holder.itemView.setOnClickListener { menuController.navigationController
                .goBookingServices(bookingCategories[position].id, bookingCategories[position].title) }
    }

    public override fun getItemCount(): Int {
        return bookingCategories.size
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingCategoryViewHolder {
        // The row layout is not fixed here. It comes from the current template's
        // bookingCategoryLayoutRes, and each holder also receives the menu controller.
        val view = LayoutInflater.from(parent.context)
                .inflate(menuController.bookingTemplate.bookingCategoryLayoutRes, parent, false)

        return BookingCategoryViewHolder(view, menuController)
    }

    fun setBookingCategories(bookingCategories: List<BookingCategory>) {
        this.bookingCategories.clear()
        this.bookingCategories.addAll(bookingCategories)
        notifyDataSetChanged()
    }
}
