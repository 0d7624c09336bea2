/*
 * Tracks state for rating and sharing prompts in SharedPreferences: a counter that is checked
 * against Configuration.DEFAULT_RATE_COUNTER_THRESHOLD, a rated flag, a shared flag, an
 * accumulated duration toward sharing, and a share threshold that doubles each time it is bumped.
 * Each method reads or writes its own keys independently, and every value defaults to zero or
 * false when absent.
 */
package com.ralvevex.app7018.component.stat

import android.content.SharedPreferences
import com.ralvevex.app7018.Configuration

class MarketingPopupConfig(private val sharedPreferences: SharedPreferences) {

    val isRated: Boolean
        get() = sharedPreferences.getBoolean(IS_RATED_PREF, false)

    /**
     * True once the stored counter reaches the threshold, with a missing counter read as 0. For a
     * threshold T, it is false after T−1 increments and true after T increments.
     */
    val isCounterForRateReached: Boolean
        get() = sharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0) >= Configuration.DEFAULT_RATE_COUNTER_THRESHOLD

    fun incrementTillRateCounter() {
        // Adds one to the stored count, starting from 0 when the key is absent;
        // clearTillRateCounter sets it back to 0.
        sharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, sharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0) + 1).apply()
    }

    fun clearTillRateCounter() {
        sharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, 0).apply()
    }

    fun setIsRatedTrue() {
        sharedPreferences.edit().putBoolean(IS_RATED_PREF, true).apply()
    }

    fun setIsSharedTrue() {
        sharedPreferences.edit().putBoolean(IS_SHARED_PREF, true).apply()
    }

    fun tillShareSessionDuration(): Long = sharedPreferences.getLong(TILL_SHARE_DURATION_PREF, 0L)

    fun increaseTillShareDuration(duration: Long) {
        // Adds duration to the stored total; for example, a stored 30 plus 15 gives 45. The unit
        // is whatever callers pass.
        sharedPreferences.edit().putLong(TILL_SHARE_DURATION_PREF, tillShareSessionDuration() + duration).apply()
    }

    fun doubleShareTimeThreshold() {
        // When no threshold has been stored, the default D is used, so successive calls store 2D,
        // then 4D. The accumulated share duration is reset to 0 in the same edit, so progress
        // starts over against the new threshold.
        val threshold = sharedPreferences.getLong(SHARE_TIME_THRESHOLD_PREF, Configuration.DEFAULT_SHARE_TIME_THRESHOLD)
        sharedPreferences.edit()
            .putLong(SHARE_TIME_THRESHOLD_PREF, threshold * 2)
            .putLong(TILL_SHARE_DURATION_PREF, 0L)
            .apply()
    }

    companion object {
        private const val IS_RATED_PREF = "IS_RATED_PREF"
        private const val IS_SHARED_PREF = "IS_SHARED_PREF"
        private const val TILL_RATE_COUNTER_PREF = "TILL_RATE_COUNTER_PREF"
        private const val TILL_SHARE_DURATION_PREF = "TILL_SHARE_DURATION_PREF"
        private const val SHARE_TIME_THRESHOLD_PREF = "SHARE_TIME_THRESHOLD_PREF"
    }
}
