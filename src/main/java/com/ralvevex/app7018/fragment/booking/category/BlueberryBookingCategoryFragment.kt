package com.ralvevex.app7018.fragment.booking.category

import com.ralvevex.app7018.R

class BlueberryBookingCategoryFragment : BaseEssentialStyleBookingCategoryFragment() {

    companion object {
        fun newInstance(): BlueberryBookingCategoryFragment = BlueberryBookingCategoryFragment()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_category_blueberry
    }
}
