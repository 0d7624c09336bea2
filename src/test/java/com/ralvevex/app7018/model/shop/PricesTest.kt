/*
 * Unit tests of the shop's and the booking service's price arithmetic, with no Android screens
 * involved. Two currencies with ids 1 and 2 match the currency ids of a shared two-entry price
 * list. The tests check the currency lookup with its fallbacks and a product's total built from
 * its discount, its dimension and its components. They also check that the cart merges a repeated
 * product and that booking discounts and coupons are applied per currency.
 */
package com.ralvevex.app7018.model.shop

import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.model.booking.bookingservice.calculateDiscountPercent
import com.ralvevex.app7018.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app7018.model.booking.bookingservice.isDiscounted
import com.ralvevex.app7018.model.settings.Currency
import com.ralvevex.app7018.model.shop.coupon.Discount
import com.ralvevex.app7018.model.shop.productdetails.component.Component
import com.ralvevex.app7018.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7018.model.shop.productdetails.price.Price
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.model.tool.ProductCartManager
import com.ralvevex.app7018.model.tool.ShopPriceExtractor
import com.ralvevex.app7018.util.formatPrice
import com.ralvevex.app7018.util.getBookingServiceFormattedPrice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PricesTest {

    private val usd = Currency(1, "Dollar", "$", "USD")
    private val eur = Currency(2, "Euro", "€", "EUR")
    /**
     * 100 in currency 1 and 90 in currency 2; the tests below derive their expected numbers from
     * these.
     */
    private val prices = listOf(Price(100.0, 1), Price(90.0, 2))

    @Test
    fun extractorPicksTheCurrencyAndFallsBackToTheFirstPrice() {
        // Currency 2 gives 90; ids 7 and -1 have no price, so the first price, 100, is used; an
        // empty list gives 0.
        assertEquals(90.0, ShopPriceExtractor.extract(prices, 2), 0.0)
        assertEquals(100.0, ShopPriceExtractor.extract(prices, 7), 0.0)
        assertEquals(100.0, ShopPriceExtractor.extract(prices, -1), 0.0)
        assertEquals(0.0, ShopPriceExtractor.extract(emptyList(), 1), 0.0)
    }

    @Test
    fun productTotalTakesDiscountDimensionAndPaidComponents() {
        val sauce = Component(null, null, true, arrayListOf(Price(2.5, 1)), 5, "sauce", 2, 1)
        val freeSalt = Component(null, null, true, arrayListOf(Price(1.0, 1, isFree = true)), 6, "salt", 3, 0)
        val product = ProductModel(quantityInCart = 3, pickedComponents = arrayListOf(sauce, freeSalt)).apply {
            this.prices = this@PricesTest.prices
            isDiscounted = true
            discount = 10f
        }
        // 100 less 10% gives $90.00. $275.00 is 3 × 90 for the three in the cart plus 5 for the
        // sauce; the salt, priced as free, adds nothing.
        assertEquals("$90.00", formatPrice(usd, product as Discountable))
        assertEquals("$275.00", formatPrice(usd, product as com.ralvevex.app7018.model.TotalPriceable))

        // The dimension's 50% and quantity 2 take over from the product's 10% and 3: 100 at 50% is
        // 50, times 2 is 100, plus 5 for the sauce gives 105.
        product.pickedDimension = Dimension(discount = 50f, isDiscounted = true, prices = prices, quantityInCart = 2)
        assertEquals(2 * 50.0 + 2 * 2.5, product.totalPrice(1), 0.001)
    }

    @Test
    fun addingAProductAgainCountsItsPickedDimensionToo() {
        // The second addProduct must merge into the existing line: single throws if there are two.
        // The total of 200 is 2 × 100 for the dimension's quantity.
        val cart = ProductCartManager()
        val product = ProductModel()
        val dimension = Dimension(prices = prices)
        repeat(2) {
            dimension.quantityInCart++
            product.pickedDimension = dimension
            cart.addProduct(product)
        }
        assertEquals(200.0, cart.cart().single().totalPrice(1), 0.0)
    }

    @Test
    fun bookingServiceSubtractsDiscountAndCouponPerCurrency() {
        // Currency 1 expects 25% off, giving 100 to 75. Currency 2 expects 10% off, giving 90 to
        // 81.
        val service = BookingService(1, null, "Cut", "", 30, prices, emptyList(), false, emptyList(),
                discounts = listOf(Discount(1, 10.0)), couponDiscounts = listOf(Discount(1, 15.0), Discount(2, 9.0)))

        assertTrue(service.isDiscounted())
        assertEquals(listOf(Price(75.0, 1), Price(81.0, 2)), service.calculateFinalPrices())
        assertEquals(mapOf(1 to 25.0, 2 to 10.0), service.calculateDiscountPercent())
        assertEquals("€81.00", getBookingServiceFormattedPrice(eur, service.calculateFinalPrices()))
        // GBP, id 3, has no price in the list, so the formatted price is empty.
        assertEquals("", getBookingServiceFormattedPrice(Currency(3, null, "£", "GBP"), service.prices))
        assertFalse(service.copy(discounts = null, couponDiscounts = emptyList()).isDiscounted())
    }
}
