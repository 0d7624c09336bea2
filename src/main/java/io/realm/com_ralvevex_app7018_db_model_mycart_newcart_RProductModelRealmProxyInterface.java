/* Stands in for the proxy interface that Realm's annotation processor generates for RProductModel (stubs/realm holds the
   rest of the in-memory Realm; this one names the app's classes, so it is compiled with the app). */
package io.realm;

import com.ralvevex.app7018.db.model.mycart.RGeekFile;
import com.ralvevex.app7018.db.model.mycart.RPrice;
import com.ralvevex.app7018.db.model.mycart.newcart.RAdditionalProduct;
import com.ralvevex.app7018.db.model.mycart.newcart.RComponent;
import com.ralvevex.app7018.db.model.mycart.newcart.RDescription;
import com.ralvevex.app7018.db.model.mycart.newcart.RDimension;

/**
 * Declares a realmGet$ and realmSet$ pair for each of twenty fields, both typed alike. The to-many
 * relations are RealmLists of RAdditionalProduct, RComponent, RDescription, RDimension, RGeekFile
 * or RPrice, and the single to-one relation is an RDimension.
 */
public interface com_ralvevex_app7018_db_model_mycart_newcart_RProductModelRealmProxyInterface {
    /**
     * additionalProducts and productsForSet share the element type RAdditionalProduct, so only the
     * accessor name tells the two lists apart.
     */
    RealmList<RAdditionalProduct> realmGet$additionalProducts();

    void realmSet$additionalProducts(RealmList<RAdditionalProduct> value);

    String realmGet$barcode();

    void realmSet$barcode(String value);

    /**
     * components and pickedComponents both hold RComponent lists, while pickedDimension holds one
     * RDimension, not a list like dimensions.
     */
    RealmList<RComponent> realmGet$components();

    void realmSet$components(RealmList<RComponent> value);

    RealmList<RDescription> realmGet$descriptions();

    void realmSet$descriptions(RealmList<RDescription> value);

    RealmList<RDimension> realmGet$dimensions();

    void realmSet$dimensions(RealmList<RDimension> value);

    /**
     * discount is a float and isDiscount a separate boolean, so neither can be null; barcode and
     * name, as Strings, are the only non-relation fields that can.
     */
    float realmGet$discount();

    void realmSet$discount(float value);

    RealmList<RGeekFile> realmGet$files();

    void realmSet$files(RealmList<RGeekFile> value);

    int realmGet$id();

    void realmSet$id(int value);

    boolean realmGet$isAnyComponent();

    void realmSet$isAnyComponent(boolean value);

    boolean realmGet$isAnyDimension();

    void realmSet$isAnyDimension(boolean value);

    boolean realmGet$isDiscount();

    void realmSet$isDiscount(boolean value);

    boolean realmGet$isWished();

    void realmSet$isWished(boolean value);

    String realmGet$name();

    void realmSet$name(String value);

    int realmGet$numberOfFreeComponents();

    void realmSet$numberOfFreeComponents(int value);

    RealmList<RComponent> realmGet$pickedComponents();

    void realmSet$pickedComponents(RealmList<RComponent> value);

    RDimension realmGet$pickedDimension();

    void realmSet$pickedDimension(RDimension value);

    RealmList<RPrice> realmGet$prices();

    void realmSet$prices(RealmList<RPrice> value);

    RealmList<RAdditionalProduct> realmGet$productsForSet();

    void realmSet$productsForSet(RealmList<RAdditionalProduct> value);

    int realmGet$quantity();

    void realmSet$quantity(int value);

    int realmGet$quantityInCart();

    void realmSet$quantityInCart(int value);
}
