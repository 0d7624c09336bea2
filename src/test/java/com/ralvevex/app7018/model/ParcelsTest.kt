/*
 * Round-trips screen argument models through a single Parcel. FeedbackModel is written as a
 * Parcelable and CouponFeed as a Serializable, each read back and compared with equals.
 */
package com.ralvevex.app7018.model

import android.os.Parcel
import com.ralvevex.app7018.model.feedback.EmojiQuestion
import com.ralvevex.app7018.model.feedback.EmojiVariantsModel
import com.ralvevex.app7018.model.feedback.RadioButtonModel
import com.ralvevex.app7018.model.feedback.RadioQuestion
import com.ralvevex.app7018.model.feedback.SimpleQuestion
import com.ralvevex.app7018.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app7018.model.feedback.feedbackmodel.FeedbackShowPlace
import com.ralvevex.app7018.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app7018.model.shop.coupon.CouponFeed
import com.ralvevex.app7018.model.shop.coupon.Discount
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What a screen keeps in its arguments comes back whole after the system has written them out. */
@RunWith(RobolectricTestRunner::class)
class ParcelsTest {

    @Test
    fun feedbackQuestionsAndCouponPostsSurviveParceling() {
        val feedback = FeedbackModel(4, listOf(SimpleQuestion(1, "How did you find us?")),
                listOf(RadioQuestion(2, listOf(RadioButtonModel(7, "Yes", false)), "Again?")),
                listOf(EmojiQuestion(listOf(EmojiVariantsModel(1, "smile.png", false)), 3, "Mood?")),
                "After purchase", FeedbackTarget.PURCHASE, FeedbackShowPlace.AFTER, true, 7018)
        val coupon = CouponFeed("c.png", "Spring", "10% off", "10", 5, 1, "SPRING", 0, listOf(Discount(1, 2.5)))
        val parcel = Parcel.obtain()
        // The reads below must follow this write order, because a Parcel is read in sequence.
        parcel.writeParcelable(feedback, 0)
        parcel.writeSerializable(coupon)
        // Rewinds to the start; without it the reads would begin past the written data.
        parcel.setDataPosition(0)
        // assertEquals uses equals, so a model without value equality would fail even on a
        // faithful copy.
        assertEquals(feedback, parcel.readParcelable<FeedbackModel>(javaClass.classLoader))
        assertEquals(coupon, parcel.readSerializable())
        // Returns the parcel to the pool once both checks pass.
        parcel.recycle()
    }
}
