/*
 * Treats a schedule as usable only when it has daily entries.
 */
package com.ralvevex.app7018.model.about.shopschedule

fun ShopSchedule.isValid() = dailySchedules.isNotEmpty()
