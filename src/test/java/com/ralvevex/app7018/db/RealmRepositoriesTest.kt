/*
 * Round-trips app models through the Realm repositories on the default Realm. Each test stores
 * models, reads them back through new repository instances, and checks that nested fields survive.
 * It also checks whether adding replaces or accumulates rows in each repository. Repositories are
 * closed by use, and a fresh one is opened for each read.
 */
package com.ralvevex.app7018.db

import com.ralvevex.app7018.db.model.feed.RCommentCounterModel
import com.ralvevex.app7018.db.model.mycart.newcart.RProductCartStorageModel
import com.ralvevex.app7018.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app7018.db.repository.chat.ChatRetryMessageTableRepository
import com.ralvevex.app7018.db.repository.feed.CommentCounterRepository
import com.ralvevex.app7018.db.repository.feed.EditFeedRepository
import com.ralvevex.app7018.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app7018.db.repository.mycart.ProductCartRealmRepository
import com.ralvevex.app7018.model.account.AccountSettings
import com.ralvevex.app7018.model.account.OwnerType
import com.ralvevex.app7018.model.chat.MemberType
import com.ralvevex.app7018.model.chat.chatmember.ChatMember
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.model.feed.EditFeedModel
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.model.file.mediasize.MediaSize
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.ralvevex.app7018.model.settings.AccountLanguage
import com.ralvevex.app7018.model.shop.productdetails.ProductCartStorageModel
import com.ralvevex.app7018.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7018.model.shop.productdetails.price.Price
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class RealmRepositoriesTest {

    /**
     * Wiping every table before each test limits first() and the row counts to what that test
     * wrote.
     */
    @Before
    fun emptyRealm() = Realm.getDefaultInstance().executeTransaction { it.deleteAll() }

    /**
     * Each product has a base price of 10.0 but a picked dimension priced 12.0 with quantity 2. It
     * also has one file with a media size, to check nested objects.
     */
    private fun product(id: Int, name: String) = ProductModel(id = id, name = name, quantityInCart = 2,
            files = arrayListOf(GeekFile("$name.png", mediaSize = MediaSize(640, 480)))).apply {
        prices = listOf(Price(10.0, 1))
        isDiscounted = true
        pickedDimension = Dimension(id = 5, prices = listOf(Price(12.0, 1)), quantityInCart = 2)
    }

    @Test
    fun cartKeepsOnlyTheLastStoredProducts() {
        ProductCartRealmRepository().use { it.add(ProductCartStorageModel(arrayListOf(product(1, "Tea")))) }
        // The second add replaces the first cart rather than adding to it.
        ProductCartRealmRepository().use { it.add(ProductCartStorageModel(arrayListOf(product(2, "Cake"), product(3, "Pie")))) }

        val cart = ProductCartRealmRepository().use { it.first() }!!.productModels
        assertEquals(listOf("Cake", "Pie"), cart.map { it.name })
        assertEquals(MediaSize(640, 480), cart.first().files.single().mediaSize)
        // 48.0 is 2 products × 12.0 × 2, so the total uses the picked dimension's price and
        // quantity, not the base 10.0.
        assertEquals(48.0, cart.sumByDouble { it.totalPrice(1) }, 0.0)
        assertTrue(cart.all { it.isDiscounted })
        // Exactly one cart row remains in Realm after two adds.
        assertEquals(1, Realm.getDefaultInstance().where(RProductCartStorageModel::class.java).findAll().size)
    }

    @Test
    fun retryMessagesAreKeptPerConversationUntilSent() {
        // The messages differ only by randomId, which the assertions use to tell them apart.
        fun message(randomId: String) = ChatMessage(randomId = randomId, owner = ChatMember(4, MemberType.CLIENT, "Ann"),
                attachments = listOf(ServerAttachment(fileName = "$randomId.png")))
        val repository = ChatRetryMessageTableRepository()
        repository.add("c1", message("a"))
        repository.add("c2", message("b"))
        repository.add("c1", message("c"))

        // Messages are kept per conversation id in the order they were added, so c1 holds a then
        // c.
        assertEquals(listOf("a", "c"), repository.toValuesList("c1").map { it.randomId })
        assertEquals("Ann", repository.toValuesList("c2").single().owner.firstName)
        assertEquals("b.png", repository.toValuesList("c2").single().attachments!!.single().fileName)
        // A freshly built message identical to the stored one is enough to remove it, and only it.
        repository.remove(message("a"))
        assertEquals(listOf("c"), repository.toValuesList("c1").map { it.randomId })
    }

    @Test
    fun settingsAndFeedRowsRoundTrip() {
        AccountSettingsRepository().use { it.add(AccountSettings(true, AccountLanguage.ENGLISH, 1)) }
        // As with the cart, a second add leaves only the latest settings.
        AccountSettingsRepository().use { it.add(AccountSettings(false, AccountLanguage.FRENCH, 2)) }
        assertEquals(AccountSettings(false, AccountLanguage.FRENCH, 2), AccountSettingsRepository().use { it.first() })

        // Equality with the stored feed covers every constructor field, including the null owner
        // and attachments.
        val feed = FeedModel(1, 5L, false, false, null, 0, 0L, description = "hello", id = 3, ownerType = OwnerType.CLIENT,
                isFixed = false, feedOwner = null, isLiked = true, likesCount = 2, commentsCount = 1, amountOfReports = 0,
                attachments = null)
        IncomingFeedRepository().use { it.add(feed) }
        assertEquals(feed, IncomingFeedRepository().use { it.first() })
        IncomingFeedRepository().use { it.remove(feed) }
        assertNull(IncomingFeedRepository().use { it.first() })

        EditFeedRepository().use { it.add(EditFeedModel(id = 3, description = "edited")) }
        assertEquals("edited", EditFeedRepository().use { it.first() }!!.description)

        CommentCounterRepository().use { it.add(RCommentCounterModel(3, 8)) }
        // Removes the row that first() returned from the same open repository.
        CommentCounterRepository().use { repository -> repository.remove(repository.first()) }
        assertNull(CommentCounterRepository().use { it.first() })
    }
}
