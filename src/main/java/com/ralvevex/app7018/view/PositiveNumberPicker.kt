/*
 * Holds a non-negative counter capped by maxNumber, shown in a text view between increment and
 * decrement buttons from an inflated layout. Each button tap changes the counter by one, refreshes
 * the text and reports the step (+1 or -1) through onCounterChange. An increment at the cap
 * instead shows overflowMessage as a toast, if it is set. Lowering maxNumber pulls the counter
 * down to the new cap.
 */
package com.ralvevex.app7018.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.toast.ToastType
import com.ralvevex.app7018.util.toast.showToast
import kotlin.math.min

class PositiveNumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val incrementBtn by view<ImageView>(R.id.increase_button)
    private val decrementBtn by view<ImageView>(R.id.decrease_button)
    private val counterTv by view<TextView>(R.id.counter)

    /**
     * Must be assigned before the first button tap, since both click handlers call it.
     */
    lateinit var onCounterChange: (change: Int) -> Unit

    var overflowMessage: String? = null

    var counter: Int = 0
        set(newValue) {
            if (newValue < 0) throw IllegalArgumentException("Counter can't be negative")
            if (newValue > maxNumber) throw IllegalArgumentException("Value of counter can't be more than maxNumber=$maxNumber, but was $newValue")

            field = newValue
            syncUiState()
        }

    var maxNumber: Int = Int.MAX_VALUE
        set(value) {
            if (value < 0) throw IllegalArgumentException("Max count should be positive, but was $value")
            field = value
            // This runs after field is set, so maxNumber here is already the new cap: a counter of
            // 7 with a new cap of 5 becomes 5.
            counter = min(counter, maxNumber)
            syncUiState()
        }

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PositiveNumberPicker, 0, 0)

        // Index 0 of the styleable holds an optional layout resource; without it the horizontal
        // circular-buttons layout is used.
        val layoutRes = typedArray.getResourceId(
            0, R.layout.content_int_counter_horizontal_circular_buttons)
        inflate(context, layoutRes, this)
        setupOnClickListeners()
        syncUiState()
    }

    private fun setupOnClickListeners() {
        decrementBtn.setOnClickListener {
            counter -= 1
            syncUiState()
            onCounterChange(-1)
        }

        incrementBtn.setOnClickListener {
            if (maxNumber > counter) {
                counter += 1
                syncUiState()
                onCounterChange(1)
            } else {
                overflowMessage?.let {
                    showToast(context, it, ToastType.INFO)
                }
            }
        }
    }

    /**
     * Decrement is made non-clickable at zero, the lower bound that the counter setter enforces.
     */
    private fun syncUiState() {
        decrementBtn.isClickable = counter > 0
        counterTv.text = counter.toString()
    }
}
