/*
 * Groups recommended dates and a suggested calendar in one value, with no Gson key annotations.
 */
package com.ralvevex.app7018.model.booking.suggested

import com.ralvevex.app7018.model.booking.RecommendedDate

data class SuggestedCalendarPaginationModel(
        val recommendedDates: List<RecommendedDate>,
        val suggestedCalendar: SuggestedCalendar
)
