/*
 * Base scroll view for chat placeholders: the constructor inflates the subclass's layout into
 * itself, then the child views are looked up by id. setColor colours the progress spinner and
 * passes the colour on to the subclass's button colouring, while showSupportContainer swaps the
 * spinner for the content.
 */
package com.ralvevex.app7018.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView

import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7018.model.settings.brandgradient.colors
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.github.rahatarmanahmed.cpv.CircularProgressView

import kotlin.jvm.JvmOverloads

import timber.log.Timber

abstract class BaseChatPlaceholderView @JvmOverloads constructor(context: Context,
                                                                 attrs: AttributeSet? = null,
                                                                 defStyle: Int = 0)
    : ScrollView(context, attrs, defStyle) {

    protected val progressBar by view<CircularProgressView>(R.id.progressBar)
    protected val contentContainer by view<View>(R.id.container_content)
    protected val icon by view<ImageView>(R.id.placeholder_icon)
    protected val button by view<Button>(R.id.start_chat)

    init {
        Timber.d("init")
        // getLayoutRes runs during the base constructor, before subclass initialisers, so
        // implementations must return a constant and not read subclass fields.
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true)
        // Stretches the content to fill the viewport when it is shorter.
        isFillViewport = true
    }

    fun showSupportContainer() {
        contentContainer.setVisible(true)
        progressBar.setVisible(false)
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun setButtonColor(@ColorInt color: Int)

    abstract fun setButtonColor(gradient: BrandGradient)

    fun setColor(@ColorInt color: Int) {
        progressBar.setColor(color)
        setButtonColor(color)
    }

    fun setColor(gradient: BrandGradient) {
        // The spinner takes only the gradient's first colour.
        progressBar.setColor(gradient.colors()[0])
        setButtonColor(gradient)
    }
}
