/*
 * A sign-up screen variant that draws the brand gradient behind its layout and hides the back
 * arrow. It reports no CircularProgressButton, so it styles its plain sign-up Button itself and
 * wires that button's click to onMainButtonClicked. The "sign in" suffix is tinted with the brand
 * color instead of being underlined.
 */
package com.ralvevex.app7018.fragment.account.signup

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import com.ralvevex.app7018.view.cpb.CircularProgressButton
import com.ralvevex.app7018.view.substance.SubstanceGradientFrame

class SubstanceSignUpFragment : BaseSignUpFragment() {

    override fun layoutRes(): Int = R.layout.fragment_substance_signup

    /**
     * Returning null means the base class has no progress button to drive for this variant.
     */
    override val signUpButton: CircularProgressButton?
        get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SubstanceGradientFrame>(R.id.signUpRootLayout)
                .setGradient(menuController.brandGradient)

        // INVISIBLE rather than GONE keeps the arrow's space, so the surrounding layout does not
        // shift.
        requireView().findViewById<ImageView>(R.id.ivBack).visibility = View.INVISIBLE

        requireView().findViewById<Button>(R.id.signUpBtn)?.let { button ->
            button.background = substanceButtonBg(resources,
                menuController.brandGradient, GradientDrawable.Orientation.TL_BR)
        }

        requireView().findViewById<Button>(R.id.signUpBtn).setOnClickListener {
            onMainButtonClicked()
        }
    }

    override fun initSuffixStyle() {
        // Only the color is recorded here; the suffix text gets no paint-flag change.
        suffixColor = brandColor
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener) = SubstanceSignUpFragment().apply {
            setOnLoginCompletedListener(listener)
        }
    }
}
