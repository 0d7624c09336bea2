package com.ralvevex.app7018.util

import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.SwipeDirection

interface SimpleCardEventListener : CardStackView.CardEventListener {

    override fun onCardReversed() {
        // not needed in our case
    }

    override fun onCardMovedToOrigin() {
        // not needed in our case
    }

    override fun onCardClicked(index: Int) {
        // not needed in our case
    }

    override fun onCardSwiped(direction: SwipeDirection?) {
        // not needed in our case
    }

    override fun onCardDragging(percentX: Float, percentY: Float) {
        // not needed in our case
    }
}
