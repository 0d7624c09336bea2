/*
 * Extension functions on ProductModel that build description text, judge stock and whether the
 * product can be added, choose a display picture, and sync prices and picked components. Stock
 * checks use dimension quantities when a dimension is present or picked, and the product's own
 * quantity otherwise. Several functions change the model in place: setupComponentFreeStatus,
 * updatePrices and fillPickedSubProducts rewrite free flags, prices and the pickedComponents list.
 */
package com.ralvevex.app7018.model.shop.productdetails.product

import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.model.file.geekFile.typeOfAttachment
import com.ralvevex.app7018.model.shop.productdetails.component.Component
import com.ralvevex.app7018.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app7018.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7018.model.shop.productdetails.dimension.isOutOfStock
import com.ralvevex.app7018.model.shop.productdetails.dimension.updatePrices

fun ProductModel.simpleDescription() = descriptions?.firstOrNull()?.let { description ->
    "${description.title}\n\n${description.text}"
}

fun ProductModel.listFormattedDescription(): String? {
    if (descriptions.isNullOrEmpty()) {
        return null
    }

    return StringBuilder().apply {
        descriptions?.forEach { description ->
            append(description.title)
            append("\n")
            append(description.text)
            append("\n")
            append("\n")
        }
        // Removes the last entry's two trailing newlines, so entries are separated by a blank line
        // but the text doesn't end with one; the empty check above ensures these characters exist.
        setLength(length - 2)
    }.toString()
}

fun ProductModel.isOutOfStock(): Boolean {
    return if (hasAnyDimension) {
        // Free stock across all dimensions: quantities 3 and 1 with 2 and 1 in the cart give 1, so
        // the product is not out of stock; a null list counts as 0.
        val availableQuantity = dimensions?.sumBy { it.quantityValue - it.quantityInCart } ?: 0
        availableQuantity <= 0
    } else {
        quantityInCart >= quantity
    }
}

fun ProductModel.setupComponentFreeStatus() {
    components.forEach {
        it.prices.forEach { componentPrice ->
            componentPrice.freeStatus = componentPrice.isFree
        }
    }
}

fun ProductModel.firstAvailableDimension() = this.dimensions?.find { !it.isOutOfStock }

fun ProductModel.availableFreeComponents(): Int {
    // With 3 free allowed and 2 selected this is 1, returned only if some component price is free.
    val freeIngredients = numberOfFreeComponents - totalFreeSelectedComponents()
    return if (freeIngredients > 0 && areIngredientsForFreeExist()) freeIngredients else 0
}

private fun ProductModel.totalFreeSelectedComponents() = components.sumBy { it.selectedFreeCount }

private fun ProductModel.areIngredientsForFreeExist() = components.any {
    it.prices.any {
        componentPrice -> componentPrice.isFree
    }
}

fun ProductModel.canAddProduct() = if (pickedDimension != null) {
    pickedDimension?.isOutOfStock == false
} else {
    quantityInCart < quantity
}

fun ProductModel.firstFile(): GeekFile? = files.firstOrNull()

fun ProductModel.productPicture(): String? {
    // Takes the first image or video attachment, YouTube and Youku included; null when none
    // matches.
    val productImage = files.firstOrNull() {
        val attachmentType = it.typeOfAttachment()

        attachmentType == ServerAttachmentType.IMAGE
                || attachmentType == ServerAttachmentType.YOUTUBE
                || attachmentType == ServerAttachmentType.YOUKU
                || attachmentType == ServerAttachmentType.VIDEO
    }
    return productImage?.imageName
}

fun ProductModel.removePickedSubProduct(subProductModel: Component) {
    pickedComponents.find { it.productId == subProductModel.productId }?.let { pickedComponents.remove(it) }
}

fun ProductModel.updatePrices(newModel: ProductModel) {
    isDiscounted = newModel.isDiscounted
    discount = newModel.discount
    prices = newModel.prices.map {
        it.copy()
    }

    // Top-level prices are always copied; dimension prices update only when newModel has a
    // dimension with the picked one's id.
    val dimension = this.pickedDimension ?: return
    val newDimension = newModel.dimensions?.find { it.id == dimension.id }
    dimension.updatePrices(newDimension ?: return)
}

fun ProductModel.fillPickedSubProducts() {
    pickedComponents.clear()
    // Rebuilds the list from components with a positive total quantity, dropping earlier picks.
    for (subProduct in components.filter { it.totalQuantity() > 0 }) {
        pickedComponents.add(subProduct)
    }
}

/**
 * The picked dimension's stock takes precedence; quantityInCart is not subtracted here.
 */
fun ProductModel.availableQuantity() = pickedDimension?.quantityValue ?: quantity
