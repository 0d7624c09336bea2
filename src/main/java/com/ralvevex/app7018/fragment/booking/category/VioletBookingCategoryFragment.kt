package com.ralvevex.app7018.fragment.booking.category

import com.ralvevex.app7018.R

class VioletBookingCategoryFragment : BaseEssentialStyleBookingCategoryFragment() {

    companion object {
        fun newInstance(): VioletBookingCategoryFragment = VioletBookingCategoryFragment()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_category_violet
    }
}
