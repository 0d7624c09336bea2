/*
 * Base fragment for profile screens. On attach it casts the host to MenuController. On view
 * creation it inflates the subclass layout with the enter transition postponed, then runs the
 * bundle, toolbar, presenter and profile-request hooks. Each resume lets the subclass fill title
 * and then applies it to the toolbar. Errors flip to the no-data child with a retry snackbar.
 */
package com.ralvevex.app7018.fragment.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.showSnackbar
import com.google.android.material.appbar.CollapsingToolbarLayout
import timber.log.Timber

abstract class BaseProfileFragment : BaseFragment(),
        BaseProfileView {

    protected lateinit var menuController: MenuController

    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val collapsingToolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)
    private val contentContainer by view<CoordinatorLayout>(R.id.content_container)
    private val viewFlipper by view<ViewFlipper>(R.id.profile_view_flipper)

    protected lateinit var title: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement MenuController; initUserAvatar
        // later reads imageDownloader from this reference.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The enter transition stays paused until the callback passed to the image download in
        // initUserAvatar calls startPostponedEnterTransition.
        postponeEnterTransition()
        return inflater.inflate(getLayoutId(), container, false)!!
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The subclass hooks run in this fixed order, so initPresenter has already run when
        // requestProfileData is called.
        getBundleData()
        initToolbar()
        initPresenter()
        requestProfileData()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Subclasses fill in the title property here
        getTitle()
        // title is lateinit, so getTitle must assign it first or this read throws
        // UninitializedPropertyAccessException.
        setToolbarTitle(title)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
    protected abstract fun initToolbar()
    protected abstract fun getBundleData()
    protected abstract fun setToolbarTitle(title: String)
    protected abstract fun getTitle()
    protected abstract fun requestProfileData()
    protected abstract fun initPresenter()

    override fun onProfileRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        displayViewFlipperNoDataChild()
        // The snackbar's action lambda retries by calling requestProfileData again.
        contentContainer.showSnackbar(errorId, errorMsg) {
            requestProfileData()
        }
    }

    protected fun displayViewFlipperContentChild() {
        viewFlipper.displayedChild = CONTENT_CHILD
    }

    private fun displayViewFlipperNoDataChild() {
        viewFlipper.displayedChild = NO_DATA_CHILD
    }

    protected fun initUserAvatar(imageView: ImageView, imageName: String?) {
        menuController.imageDownloader
                .downloadArtyGeekImage(
                        imageView,
                        imageName,
                        R.drawable.placeholder_user_image,
                        R.drawable.round_image_placeholder,
                        { startPostponedEnterTransition() })
    }

    companion object {
        /**
         * These are child indexes in profile_view_flipper; index 0 is the first child, shown by
         * default until one of these is set.
         */
        private const val NO_DATA_CHILD = 1
        private const val CONTENT_CHILD = 2
    }
}
