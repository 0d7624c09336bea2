/*
 * Pairs a list of recommended dates with a default calendar as one data-class value.
 */
package com.ralvevex.app7018.model.booking.single

import com.ralvevex.app7018.model.booking.RecommendedDate

data class DefaultCalendarPaginationModel(val recommendedDates: List<RecommendedDate>,
                                          val defaultCalendar: DefaultCalendar)
