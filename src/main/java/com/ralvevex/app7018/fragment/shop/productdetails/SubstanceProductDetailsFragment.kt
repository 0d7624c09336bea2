/*
 * Shows the "Substance" styled product-details screen on top of BaseProductDetailsFragment.
 * onViewCreated styles the toolbars, the add-to-cart button, the details container stroke and the
 * discount badge from the brand gradient and colour, and then wires the click listeners. When the
 * base class delivers the product through onProductReceived, the fragment picks a collage or a
 * single photo and hides the dimension and description areas as needed. setTitle and
 * setCurrentItem are empty overrides, so title and position updates from the base class have no
 * effect here.
 */
package com.ralvevex.app7018.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app7018.model.adapter.ToServerAttachmentConverter
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.model.settings.brandgradient.colors
import com.ralvevex.app7018.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import kotlinx.android.synthetic.main.fragment_product_details_substance.view.*

class SubstanceProductDetailsFragment : BaseProductDetailsFragment() {

    companion object {

        @JvmStatic
        fun newInstance(productId: Int): SubstanceProductDetailsFragment {
            val fragment = SubstanceProductDetailsFragment()

            // The base class builds the arguments bundle from productId, so create this fragment
            // through newInstance rather than the bare constructor.
            fragment.arguments = fragment.getArgumentsBundle(productId)

            return fragment
        }

    }

    private var isPickerVisible = false

    // Both icons are resolved on first access; context!! throws if the fragment is not attached at
    // that moment.
    override val wishIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance)
    }

    override val wishPressedIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance_pressed)
    }

    override fun isPickerVisible(): Boolean = isPickerVisible

    override fun getLayoutId(): Int = R.layout.fragment_product_details_substance

    override fun getMenuLayoutId(): Int = R.menu.menu_substance_cart

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        with(menuController) {
            // Both toolbar titles are cleared right after setup, so this screen shows no toolbar
            // title text.
            initSubstanceToolbar(this, requireView().substanceToolbar, requireView().toolbar)
            itemPickerView.setTitleVisibility(false)

            addToCartBtn.background = substanceButtonBg(resources, brandGradient)
            // Only the first gradient colour is used for the stroke, so colors() must not be
            // empty.
            requireView().productDetailsContainer.colorizeBackgroundStroke(brandGradient.colors()[0])

            with(requireView().substanceToolbar) {
                setTitleDisable()
            }

            with(requireView().toolbar) {
                setTitle(null)
            }

            discountBadgeTv.setBackgroundColor(brandColor)
        }

        initClickListener()
    }

    private fun initClickListener() {
        with(requireView()) {
            productPhotoCv.setOnClickListener {
                onPhotoClicked()
            }

            optionsLabel.setOnClickListener {
                onPickerClicked()
            }

            filterImageIv.setOnClickListener {
                onPickerClicked()
            }

            // descriptions!! relies on the container being visible only when descriptions are
            // non-empty, as set in onProductReceived.
            productDetailsContainer.setOnClickListener {
                menuController.navigationController
                        .goAboutProduct(productModel.descriptions!!)
            }
        }
    }

    // A null or empty file list makes the tap do nothing; otherwise the gallery opens at the first
    // file, starting from the photo view.
    private fun onPhotoClicked() = productModel.files?.takeIf { !it.isEmpty() }?.let {
        menuController.navigationController.goFullScreenGallery(requireView().productPhotoIv,
                it, 0)
    }

    private fun onPickerClicked() = itemPickerView.showPicker(childFragmentManager)

    override fun setTitle(title: String) {
    }

    override fun setCurrentItem(position: Int) {
    }

    override fun onProductReceived() {
        super.onProductReceived()

        initProductPhotos()

        // The picked-dimension row is hidden when the product has no dimensions or is out of
        // stock.
        if (!productModel.hasAnyDimension || productModel.isOutOfStock()) {
            requireView().dimensionPickedContainer.setVisible(false)
        }

        // The description container shows only when descriptions exist and isOutOfStock from the
        // base class is false.
        requireView().productDetailsContainer.setVisible(!productModel.descriptions.isNullOrEmpty() && !isOutOfStock)
    }

    private fun initProductPhotos() {
        val attachments = ToServerAttachmentConverter().convert(productModel.files as List<GeekFile>)
        // The collage is used only when there is more than one attachment
        val collageAttachments = attachments.takeIf { it.size > 1 }
        // For example, three attachments fill the collage; one attachment hides the collage and
        // loads its fileName into the single photo; zero attachments show the placeholder.
        if (collageAttachments != null) {
            with(requireView().substanceCollageView) {
                // The collage receives this fragment's menuController before its attachments are
                // set.
                menuController = this@SubstanceProductDetailsFragment.menuController
                setAttachments(collageAttachments)
            }
        } else {
            requireView().substanceCollageView.setVisible(false)
            requireView().productPhotoCv.setVisible(true)
            if (attachments.isNotEmpty()) {
                menuController.imageDownloader.downloadArtyGeekImage(requireView().productPhotoIv,
                        attachments.first().fileName, R.drawable.ic_substance_placeholder)
            } else {
                with(requireView().productPhotoIv) {
                    // With no image to load, the placeholder is drawn centred with FIT_CENTER
                    // instead of the view's normal scaling.
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_substance_placeholder))
                }
            }
        }
    }

}
