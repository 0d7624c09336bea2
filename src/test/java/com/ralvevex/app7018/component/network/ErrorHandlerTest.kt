/*
 * Feeds failed network results through zip and checks which string resource and message its error
 * callback reports. It also counts ShowBlockScreenEvent posts on the default EventBus to see which
 * errors ask for the block screen.
 */
package com.ralvevex.app7018.component.network

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app7018.util.extension.zip
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

class ErrorHandlerTest {

    /**
     * Starts at zero in every test because JUnit creates a new instance for each test.
     */
    private var blockScreens = 0

    /**
     * Registered for each test and unregistered after it, so only this instance's handler sees
     * events.
     */
    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    @Subscribe
    fun onShowBlockScreen(event: ShowBlockScreenEvent) {
        blockScreens++
    }

    /**
     * Pairs an already failed deferred with a completed one, so zip takes its error path. The last
     * callback records the resource id and message; (null, null) remains if it never runs.
     */
    private fun failure(error: Throwable): Pair<Int?, String?> = runBlocking {
        var result: Pair<Int?, String?> = null to null
        val failed = CompletableDeferred<Unit>().apply { completeExceptionally(error) }
        zip(coroutineContext, failed, CompletableDeferred(Unit), {}, { id, message -> result = id to message }).join()
        result
    }

    /**
     * Builds a status code plus JSON body, the way Retrofit reports a non-2xx response.
     */
    private fun http(code: Int, body: String) =
            HttpException(Response.error<Any>(code, ResponseBody.create(MediaType.parse("application/json"), body)))

    @Test
    fun serverErrorsBecomeTheirMessages() {
        // The code is read from either a message or an error field. Unknown codes keep their text
        // with a null resource, while a 401 with an empty body and an IOException give empty
        // messages. None of these posts the block screen.
        assertEquals(R.string.ERROR_COUPON_IS_EXPIRED to "ERROR_COUPON_IS_EXPIRED",
                failure(http(400, """{"message":"ERROR_COUPON_IS_EXPIRED"}""")))
        assertEquals(R.string.ERROR_USER_IS_BLOCKED to "ERROR_USER_IS_BLOCKED",
                failure(http(403, """{"error":"ERROR_USER_IS_BLOCKED"}""")))
        assertEquals(null to "SOMETHING_NEW", failure(http(400, """{"message":"SOMETHING_NEW"}""")))
        assertEquals(R.string.ERROR_USER_IS_UNAUTHORIZED to "", failure(http(401, "{}")))
        assertEquals(R.string.ERROR_NO_NETWORK to "", failure(IOException("offline")))
        assertEquals(0, blockScreens)
    }

    @Test
    fun expiredOrStoppedAppsGetTheBlockScreen() {
        listOf(ServerError.TRIAL_PERIOD_IS_EXPIRED to R.string.ERROR_TRIAL_PERIOD_IS_EXPIRED,
                ServerError.MONTHLY_FEE_IS_EXPIRED to R.string.ERROR_MONTHLY_FEE_IS_EXPIRED,
                ServerError.APPLICATION_IS_STOPPED to R.string.ERROR_APPLICATION_IS_STOPPED).forEachIndexed { i, (error, text) ->
            assertEquals(text to error, failure(http(400, """{"message":"$error"}""")))
            // Each of the three codes posts exactly one event, so after the item at index i the
            // count is i + 1.
            assertEquals(i + 1, blockScreens)
        }
    }
}
