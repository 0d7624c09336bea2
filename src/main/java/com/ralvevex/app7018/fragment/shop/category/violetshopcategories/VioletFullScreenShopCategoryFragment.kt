/*
 * Shows a single parent category full screen, with its name in a title view and its image in an
 * image view, under an action bar. onCreate stores the hosting MenuActivity as the menu
 * controller. onViewCreated then reads it to set up the action bar and to get the image
 * downloader. onResume blanks the toolbar's own title, so the name appears only in the category
 * title view. newInstance stores the optional category as arguments through getArgumentsBundle.
 */
package com.ralvevex.app7018.fragment.shop.category.violetshopcategories

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app7018.model.shop.ShopCategoryModel
import com.ralvevex.app7018.util.initActionBar
import timber.log.Timber

class VioletFullScreenShopCategoryFragment : BaseShopCategoriesFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_violet_full_screen_shop_category

    override fun getMenuLayoutId(): Int = R.menu.menu_blueberry_cart

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment is not attached to a MenuActivity, so the fragment can
        // only be hosted there.
        menuController = activity as MenuActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        val menuController = menuController
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        initActionBar(menuController, toolbar)

        initCategories()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // Cleared on every resume, after the view exists, so the toolbar shows no text of its own.
        toolbar.title = ""
    }

    private fun initCategories() {
        // With no parent category, the title and image views keep whatever the layout gives them.
        val category = parentCategory ?: return

        val categoryTitle = requireView().findViewById<TextView>(R.id.categoryTitle)
        categoryTitle.text = category.name
        val imageDownloader = menuController.imageDownloader
        val imageName = category.imageName
        val categoryImage = requireView().findViewById<ImageView>(R.id.categoryImage)
        imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(imageName,
                R.drawable.ic_violet_big_placeholder, categoryImage)
    }

    companion object {

        @JvmOverloads
        @JvmStatic
        fun newInstance(shopCategoryModel: ShopCategoryModel? = null): VioletFullScreenShopCategoryFragment {
            val fragment = VioletFullScreenShopCategoryFragment()
            val args = fragment.getArgumentsBundle(shopCategoryModel)
            fragment.arguments = args
            return fragment
        }
    }
}
