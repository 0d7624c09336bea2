/*
 * Maps a shop product between the in-memory ProductModel and a Realm-storable record, so a
 * product, together with its picked dimension and picked components, can be written to and read
 * back from the local database. toRealmObject builds a new managed record from a ProductModel, and
 * fromRealm rebuilds a ProductModel from a stored record. Scalar fields are copied one by one.
 * Nested lists are converted per element through RealmUtils, with a throwaway instance of each
 * element class acting as its converter. All public getters and setters route through the
 * realmGet$/realmSet$ pair, so a managed proxy's overrides of those methods are the ones that run.
 */
package com.ralvevex.app7018.db.model.mycart.newcart

import com.ralvevex.app7018.db.RealmUtils
import com.ralvevex.app7018.db.model.RealmConvertAdapter
import com.ralvevex.app7018.db.model.mycart.RGeekFile
import com.ralvevex.app7018.db.model.mycart.RPrice
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.com_ralvevex_app7018_db_model_mycart_newcart_RProductModelRealmProxyInterface

/**
 * Every constructor parameter has a default (0, 0F, false or null), so the class can be built with
 * no arguments, as Realm requires. A bare instance such as RProductModel() is also what callers
 * use as the converter for toRealmObject and fromRealm.
 */
open class RProductModel(private var id: Int = 0,
                         private var numberOfFreeComponents: Int = 0,
                         private var discount: Float = 0F,
                         private var barcode: String? = null,
                         private var name: String? = null,
                         private var isAnyComponent: Boolean = false,
                         private var isAnyDimension: Boolean = false,
                         private var isDiscount: Boolean = false,
                         private var isWished: Boolean = false,
                         private var quantity: Int = 0,
                         private var files: RealmList<RGeekFile>? = null,
                         private var prices: RealmList<RPrice>? = null,
                         private var dimensions: RealmList<RDimension>? = null,
                         private var descriptions: RealmList<RDescription>? = null,
                         private var components: RealmList<RComponent>? = null,
                         private var productsForSet: RealmList<RAdditionalProduct>? = null,
                         private var additionalProducts: RealmList<RAdditionalProduct>? = null,
                         private var quantityInCart: Int = 0,
                         private var pickedDimension: RDimension? = null,
                         private var pickedComponents: RealmList<RComponent>? = null) : RealmObject(),
        RealmConvertAdapter<ProductModel>,
        com_ralvevex_app7018_db_model_mycart_newcart_RProductModelRealmProxyInterface {
    // Each accessor calls the realmGet$/realmSet$ method instead of touching the private field. On
    // a managed object, Realm's proxy overrides those methods, so reads and writes reach the
    // database rather than the unused backing field.
    fun getId(): Int {
        return `realmGet$id`()
    }
    fun setId(value: Int) {
        `realmSet$id`(value)
    }
    fun getNumberOfFreeComponents(): Int {
        return `realmGet$numberOfFreeComponents`()
    }
    fun setNumberOfFreeComponents(value: Int) {
        `realmSet$numberOfFreeComponents`(value)
    }
    fun getDiscount(): Float {
        return `realmGet$discount`()
    }
    fun setDiscount(value: Float) {
        `realmSet$discount`(value)
    }
    fun getBarcode(): String? {
        return `realmGet$barcode`()
    }
    fun setBarcode(value: String?) {
        `realmSet$barcode`(value)
    }
    fun getName(): String? {
        return `realmGet$name`()
    }
    fun setName(value: String?) {
        `realmSet$name`(value)
    }
    // This flag is read from and written to ProductModel.hasComponents by the two conversion
    // methods below.
    fun isAnyComponent(): Boolean {
        return `realmGet$isAnyComponent`()
    }
    fun setAnyComponent(value: Boolean) {
        `realmSet$isAnyComponent`(value)
    }
    fun isAnyDimension(): Boolean {
        return `realmGet$isAnyDimension`()
    }
    fun setAnyDimension(value: Boolean) {
        `realmSet$isAnyDimension`(value)
    }
    fun isDiscount(): Boolean {
        return `realmGet$isDiscount`()
    }
    // This overload takes a Boolean and sets the isDiscount flag. setDiscount(Float) sets the
    // discount amount, so the argument type alone picks which field changes.
    fun setDiscount(value: Boolean) {
        `realmSet$isDiscount`(value)
    }
    fun isWished(): Boolean {
        return `realmGet$isWished`()
    }
    fun setWished(value: Boolean) {
        `realmSet$isWished`(value)
    }
    fun getQuantity(): Int {
        return `realmGet$quantity`()
    }
    fun setQuantity(value: Int) {
        `realmSet$quantity`(value)
    }
    fun getFiles(): RealmList<RGeekFile>? {
        return `realmGet$files`()
    }
    fun setFiles(value: RealmList<RGeekFile>?) {
        `realmSet$files`(value)
    }
    fun getPrices(): RealmList<RPrice>? {
        return `realmGet$prices`()
    }
    fun setPrices(value: RealmList<RPrice>?) {
        `realmSet$prices`(value)
    }
    fun getDimensions(): RealmList<RDimension>? {
        return `realmGet$dimensions`()
    }
    fun setDimensions(value: RealmList<RDimension>?) {
        `realmSet$dimensions`(value)
    }
    fun getDescriptions(): RealmList<RDescription>? {
        return `realmGet$descriptions`()
    }
    fun setDescriptions(value: RealmList<RDescription>?) {
        `realmSet$descriptions`(value)
    }
    fun getComponents(): RealmList<RComponent>? {
        return `realmGet$components`()
    }
    fun setComponents(value: RealmList<RComponent>?) {
        `realmSet$components`(value)
    }
    fun getProductsForSet(): RealmList<RAdditionalProduct>? {
        return `realmGet$productsForSet`()
    }
    fun setProductsForSet(value: RealmList<RAdditionalProduct>?) {
        `realmSet$productsForSet`(value)
    }
    fun getAdditionalProducts(): RealmList<RAdditionalProduct>? {
        return `realmGet$additionalProducts`()
    }
    fun setAdditionalProducts(value: RealmList<RAdditionalProduct>?) {
        `realmSet$additionalProducts`(value)
    }
    // quantityInCart is stored separately from quantity, and both conversion methods copy the two
    // values unchanged. For example, quantity 3 with quantityInCart 2 round-trips as 3 and 2.
    fun getQuantityInCart(): Int {
        return `realmGet$quantityInCart`()
    }
    fun setQuantityInCart(value: Int) {
        `realmSet$quantityInCart`(value)
    }
    // This holds a single dimension, distinct from the dimensions list. It may be null, and both
    // conversions keep it null in that case.
    fun getPickedDimension(): RDimension? {
        return `realmGet$pickedDimension`()
    }
    fun setPickedDimension(value: RDimension?) {
        `realmSet$pickedDimension`(value)
    }
    fun getPickedComponents(): RealmList<RComponent>? {
        return `realmGet$pickedComponents`()
    }
    fun setPickedComponents(value: RealmList<RComponent>?) {
        `realmSet$pickedComponents`(value)
    }
    // A null entity yields null without creating anything. Inside run, the unqualified names read
    // the entity's values, not this converter's own fields, so the receiver instance only supplies
    // the method.
    override fun toRealmObject(realm: Realm, entity: ProductModel?): RProductModel? {
        return entity?.run {
            // Realm's createObject requires an open write transaction on realm, so callers must
            // invoke this method inside one. The returned object is managed from this point on.
            val rProduct = realm.createObject(RProductModel::class.java)
            rProduct.`realmSet$id`(id)
            rProduct.`realmSet$numberOfFreeComponents`(numberOfFreeComponents)
            // The amount comes from the entity's discount() function rather than a property. The
            // separate isDiscounted flag is copied two lines below into isDiscount.
            rProduct.`realmSet$discount`(discount())
            rProduct.`realmSet$barcode`(barcode)
            rProduct.`realmSet$name`(name)
            rProduct.`realmSet$isAnyComponent`(hasComponents)
            rProduct.`realmSet$isAnyDimension`(hasAnyDimension)
            rProduct.`realmSet$isDiscount`(isDiscounted)
            rProduct.`realmSet$isWished`(isWished)
            rProduct.`realmSet$quantity`(quantity)
            rProduct.`realmSet$quantityInCart`(quantityInCart)
            // A fresh RDimension acts only as the converter. If the entity's pickedDimension is
            // null, that call returns null and the stored value stays null.
            rProduct.`realmSet$pickedDimension`(RDimension().toRealmObject(realm, pickedDimension))
            // Lists are filled in place through the new object's own list getters rather than
            // assigned. The last argument is a blank element instance that RealmUtils uses to
            // convert each entry.
            RealmUtils.fillRealmList(realm, rProduct.`realmGet$pickedComponents`(), pickedComponents, RComponent())
            RealmUtils.fillRealmList(realm, rProduct.`realmGet$files`(), files, RGeekFile())
            RealmUtils.fillRealmList(realm, rProduct.`realmGet$prices`(), prices, RPrice())
            RealmUtils.fillRealmList(realm, rProduct.`realmGet$dimensions`(), dimensions, RDimension())
            RealmUtils.fillRealmList(realm, rProduct.`realmGet$descriptions`(), descriptions, RDescription())
            RealmUtils.fillRealmList(realm, rProduct.`realmGet$components`(), components, RComponent())
            RealmUtils.fillRealmList(realm, rProduct.`realmGet$additionalProducts`(), additionalProducts, RAdditionalProduct())
            RealmUtils.fillRealmList(realm, rProduct.`realmGet$productsForSet`(), productsForSet, RAdditionalProduct())
            // The managed object is returned, so the caller holds a live reference to the stored
            // record.
            rProduct
        }
    }
    // The argument is cast with as?, so null or any other RealmObject subclass (for example an
    // RDimension) returns null. Fields are read from the cast argument, not from this converter
    // instance.
    override fun fromRealm(realmProduct: RealmObject?): ProductModel? {
        return (realmProduct as? RProductModel)?.run {
            // name and every list getter are unwrapped with !!, so a stored record whose name or
            // any of these lists is null throws NullPointerException here instead of returning a
            // partial model.
            ProductModel(id = `realmGet$id`(),
                    numberOfFreeComponents = `realmGet$numberOfFreeComponents`(),
                    barcode = `realmGet$barcode`(),
                    name = `realmGet$name`()!!,
                    hasComponents = `realmGet$isAnyComponent`(),
                    isWished = `realmGet$isWished`(),
                    quantity = `realmGet$quantity`(),
                    quantityInCart = `realmGet$quantityInCart`(),
                    files = RealmUtils.createArrayListFromRealmList(`realmGet$files`()!!, RGeekFile()),
                    pickedComponents = RealmUtils.createArrayListFromRealmList(`realmGet$pickedComponents`()!!, RComponent()),
                    descriptions = RealmUtils.createArrayListFromRealmList(`realmGet$descriptions`()!!, RDescription()),
                    components = RealmUtils.createArrayListFromRealmList(`realmGet$components`()!!, RComponent()),
                    additionalProducts = RealmUtils.createArrayListFromRealmList(`realmGet$additionalProducts`()!!, RAdditionalProduct()),
                    productsForSet = RealmUtils.createArrayListFromRealmList(`realmGet$productsForSet`()!!, RAdditionalProduct())).also {
                // These six values are assigned on the built ProductModel after construction
                // rather than passed as constructor arguments. The prices and dimensions lists are
                // also unwrapped with !! and fail the same way on null.
                it.discount = `realmGet$discount`()
                it.hasAnyDimension = `realmGet$isAnyDimension`()
                it.isDiscounted = `realmGet$isDiscount`()
                it.prices = (RealmUtils.createArrayListFromRealmList(`realmGet$prices`()!!, RPrice()))
                it.dimensions = (RealmUtils.createArrayListFromRealmList(`realmGet$dimensions`()!!, RDimension()))
                // A stored dimension acts as its own converter. If pickedDimension is null, the
                // model's pickedDimension stays null instead of throwing.
                it.pickedDimension = `realmGet$pickedDimension`()?.let { dimension -> dimension.fromRealm(dimension) }
            }
        }
    }

    // Field accessors required by the Realm proxy interface
    override fun `realmGet$additionalProducts`(): RealmList<RAdditionalProduct>? {
        // On an unmanaged instance these getters just return the backing fields set by the
        // constructor or the realmSet$ methods. The list getters can therefore return null there.
        return additionalProducts
    }
    override fun `realmGet$barcode`(): String? {
        return barcode
    }
    override fun `realmGet$components`(): RealmList<RComponent>? {
        return components
    }
    override fun `realmGet$descriptions`(): RealmList<RDescription>? {
        return descriptions
    }
    override fun `realmGet$dimensions`(): RealmList<RDimension>? {
        return dimensions
    }
    // This returns the Float amount. The Boolean discount flag is read separately by
    // realmGet$isDiscount.
    override fun `realmGet$discount`(): Float {
        return discount
    }
    override fun `realmGet$files`(): RealmList<RGeekFile>? {
        return files
    }
    // The id is copied as-is in both directions, so a default-constructed record reports 0.
    override fun `realmGet$id`(): Int {
        return id
    }
    override fun `realmGet$isAnyComponent`(): Boolean {
        return isAnyComponent
    }
    override fun `realmGet$isAnyDimension`(): Boolean {
        return isAnyDimension
    }
    override fun `realmGet$isDiscount`(): Boolean {
        return isDiscount
    }
    override fun `realmGet$isWished`(): Boolean {
        return isWished
    }
    override fun `realmGet$name`(): String? {
        return name
    }
    override fun `realmGet$numberOfFreeComponents`(): Int {
        return numberOfFreeComponents
    }
    override fun `realmGet$pickedComponents`(): RealmList<RComponent>? {
        return pickedComponents
    }
    override fun `realmGet$pickedDimension`(): RDimension? {
        return pickedDimension
    }
    override fun `realmGet$prices`(): RealmList<RPrice>? {
        return prices
    }
    override fun `realmGet$productsForSet`(): RealmList<RAdditionalProduct>? {
        return productsForSet
    }
    override fun `realmGet$quantity`(): Int {
        return quantity
    }
    override fun `realmGet$quantityInCart`(): Int {
        return quantityInCart
    }
    // The setters assign directly with no checks, so any value, including null lists or negative
    // counts, is stored unchanged on an unmanaged instance.
    override fun `realmSet$additionalProducts`(additionalProducts: RealmList<RAdditionalProduct>?) {
        this.additionalProducts = additionalProducts
    }
    override fun `realmSet$barcode`(barcode: String?) {
        this.barcode = barcode
    }
    override fun `realmSet$components`(components: RealmList<RComponent>?) {
        this.components = components
    }
    override fun `realmSet$descriptions`(descriptions: RealmList<RDescription>?) {
        this.descriptions = descriptions
    }
    override fun `realmSet$dimensions`(dimensions: RealmList<RDimension>?) {
        this.dimensions = dimensions
    }
    // Only the Float amount is written here; the isDiscount flag is untouched.
    override fun `realmSet$discount`(discount: Float) {
        this.discount = discount
    }
    override fun `realmSet$files`(files: RealmList<RGeekFile>?) {
        this.files = files
    }
    override fun `realmSet$id`(id: Int) {
        this.id = id
    }
    override fun `realmSet$isAnyComponent`(isAnyComponent: Boolean) {
        this.isAnyComponent = isAnyComponent
    }
    override fun `realmSet$isAnyDimension`(isAnyDimension: Boolean) {
        this.isAnyDimension = isAnyDimension
    }
    override fun `realmSet$isDiscount`(isDiscount: Boolean) {
        this.isDiscount = isDiscount
    }
    override fun `realmSet$isWished`(isWished: Boolean) {
        this.isWished = isWished
    }
    override fun `realmSet$name`(name: String?) {
        this.name = name
    }
    override fun `realmSet$numberOfFreeComponents`(numberOfFreeComponents: Int) {
        this.numberOfFreeComponents = numberOfFreeComponents
    }
    override fun `realmSet$pickedComponents`(pickedComponents: RealmList<RComponent>?) {
        this.pickedComponents = pickedComponents
    }
    override fun `realmSet$pickedDimension`(pickedDimension: RDimension?) {
        this.pickedDimension = pickedDimension
    }
    override fun `realmSet$prices`(prices: RealmList<RPrice>?) {
        this.prices = prices
    }
    override fun `realmSet$productsForSet`(productsForSet: RealmList<RAdditionalProduct>?) {
        this.productsForSet = productsForSet
    }
    // quantity and quantityInCart are independent. Setting one never changes the other.
    override fun `realmSet$quantity`(quantity: Int) {
        this.quantity = quantity
    }
    override fun `realmSet$quantityInCart`(quantityInCart: Int) {
        this.quantityInCart = quantityInCart
    }
}
