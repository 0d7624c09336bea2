/*
 * Groups three CharSequence lists of day, month and year choices into one value.
 */
package com.ralvevex.app7018.model

data class SpinnerModel (val daysList:List<CharSequence>,
                                val monthList:List<CharSequence>,
                                val yearsList:List<CharSequence>)
