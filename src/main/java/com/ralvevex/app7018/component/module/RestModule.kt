/*
 * Provides the app's shared networking objects through Dagger: a disk cache, a Gson instance, one
 * OkHttpClient, a Retrofit instance built on that client, a Picasso instance using the same
 * client, and an image loader over Picasso. Each provider is a singleton, so the single
 * OkHttpClient carries the cache, timeouts and both header interceptors for API and image traffic
 * alike. A request runs through the header-and-401 interceptor first, then the version
 * interceptor, and only then goes to the network. The image loader turns image names into URLs
 * with imageUrl and hands the result to an ImageView, a callback, or just the cache.
 */
package com.ralvevex.app7018.component.module

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.ralvevex.app7018.Configuration
import com.ralvevex.app7018.AppIdStorage
import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.component.network.ImageDownloader
import com.ralvevex.app7018.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app7018.util.gson.LocalDateTimeSerializer
import com.ralvevex.app7018.util.gson.LocalTimeSerializer
import com.ralvevex.app7018.util.imageUrl
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.picasso.OkHttp3Downloader
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import dagger.Module
import dagger.Provides
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * Header names and the token prefix are used only by the interceptors below, and only on requests
 * that pass isGeekApsApiCall.
 */
private const val AUTH_HEADER_NAME = "Authorization"

private const val AUTH_PREFIX = "bearer "

private const val VERSION_HEADER_NAME = "appVersion"

private const val APP_ID_HEADER_NAME = "appId"

@Module
class RestModule {

    /**
     * 10 * 1024 * 1024L is 10,485,760 bytes of HTTP cache kept in the app's cache directory.
     */
    @Provides
    @Singleton
    internal fun provideOkHttpCache(application: Application): Cache =
        Cache(application.cacheDir, 10 * 1024 * 1024L)

    /**
     * The naming policy maps a Kotlin field such as accessToken to the JSON key access_token. The
     * two adapters handle the Joda date and time types.
     */
    @Provides
    @Singleton
    internal fun provideGson(): Gson = GsonBuilder()
        .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeSerializer())
        .registerTypeAdapter(LocalTime::class.java, LocalTimeSerializer())
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()

    @Provides
    @Singleton
    internal fun provideOkHttpClient(
        accountManager: AccountManager,
        appIdStorage: AppIdStorage,
        cache: Cache
    ): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(object : Interceptor {
                // Builds a copy of the request with the extra headers, so the original request
                // object is left unchanged.
                override fun intercept(chain: Interceptor.Chain): Response =
                    if (isGeekApsApiCall(chain)) {
                        val request = with(chain.request().newBuilder()) {
                            // The token header is added only when a token is stored, but the appId
                            // header goes on every API request.
                            if (accountManager.isTokenExist()) {
                                Timber.d("from account")
                                addHeader(AUTH_HEADER_NAME, AUTH_PREFIX + " " + accountManager.restoreAccessToken())
                            }
                            addHeader(APP_ID_HEADER_NAME, appIdStorage.appId.toString())
                            build()
                        }

                        // Proceeding here hands the request to the version interceptor, which adds
                        // its own header before the network call.
                        val response = chain.proceed(request)

                        // A 401 posts UnauthorizedReceivedEvent only when there is no account or
                        // the failing call was the token refresh. Any other 401 is returned to the
                        // caller like a normal response.
                        if (response.code() == 401 && (!accountManager.isAccountExist() || request.url().encodedPath().endsWith("RefreshToken"))) {
                            Timber.d("Unauthorized request: ${request.url()}")
                            EventBus.getDefault().post(UnauthorizedReceivedEvent())
                        }
                        response
                    } else {
                        // Requests whose URL does not contain the API URL pass through untouched.
                        chain.proceed(chain.request())
                    }
            })
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response =
                    if (isGeekApsApiCall(chain)) {
                        val request = with(chain.request().newBuilder()) {
                            // The version value is fixed in the code and is sent on every API
                            // request.
                            addHeader(VERSION_HEADER_NAME, "5.1.2")
                            build()
                        }
                        chain.proceed(request)
                    } else {
                        chain.proceed(chain.request())
                    }
            })
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .cache(cache)
            .build()

    // Only requests to the app's own API get the extra headers.
    private fun isGeekApsApiCall(chain: Interceptor.Chain): Boolean {
        // This is a plain substring test on the full URL string. Retrofit calls always match
        // because they use the same base URL, and Picasso requests match only if their URL
        // contains it.
        val isApiCall = chain.request().url().toString().contains(Configuration.SERVER_API_URL)
        Timber.d("isGeekApsApiCall = $isApiCall")
        return isApiCall
    }

    /**
     * Retrofit gets the Gson above, so request and response bodies use the underscore naming and
     * Joda adapters. The coroutine adapter lets service methods return deferred results.
     */
    @Provides
    @Singleton
    internal fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .baseUrl(Configuration.SERVER_API_URL)
            .client(okHttpClient)
            .build()

    /**
     * Because Picasso downloads through the shared client, image responses go into the same HTTP
     * cache and follow the same timeouts.
     */
    @Provides
    @Singleton
    internal fun providePicasso(context: Context, okHttpClient: OkHttpClient): Picasso =
        Picasso.Builder(context)
            .downloader(OkHttp3Downloader(okHttpClient))
            .build()

    @Provides
    @Singleton
    internal fun provideImageDownloader(picasso: Picasso): ImageDownloader =
        object : ImageDownloader {
            // Picasso holds targets weakly, so pending drawable targets are kept here until they complete.
            private val pendingTargets = mutableSetOf<Target>()

            override fun downloadArtyGeekImage(
                target: ImageView,
                imageName: String?,
                @DrawableRes placeholderId: Int?,
                @DrawableRes errorResId: Int?,
                onLoadFinishedListener: ((Boolean) -> Unit)?
            ) {
                // A null imageName is replaced with a single space before the URL is built.
                val picassoRequest = picasso
                    .load(imageUrl(imageName ?: " "))
                    .apply {
                        // Without a usable placeholder id, the view is left without a placeholder
                        // while loading.
                        if (placeholderId == null || placeholder(placeholderId) == null) {
                            noPlaceholder()
                        }
                    }
                // An error drawable is set only when one is given.
                errorResId?.let { picassoRequest.error(errorResId) }
                // With a listener, Picasso reports true on success and false on failure. Without
                // one, the load gives no feedback.
                if (onLoadFinishedListener != null) {
                    picassoRequest.into(target, object : Callback {
                        override fun onSuccess() {
                            onLoadFinishedListener.invoke(true)
                        }

                        override fun onError() {
                            onLoadFinishedListener.invoke(false)
                        }
                    })
                } else {
                    picassoRequest.into(target)
                }
            }

            override fun downloadSimpleImage(
                simpleImageUrl: String?,
                @DrawableRes placeholderId: Int,
                target: ImageView
            ) {
                picasso
                    .load(simpleImageUrl)
                    .placeholder(placeholderId)
                    .into(target)
            }

            // resize with centerInside scales the image to fit inside targetWidth by targetHeight
            // while keeping its aspect ratio.
            override fun downloadResizedArtyGeekImage(
                imageName: String?,
                @DrawableRes placeholderId: Int,
                targetWidth: Int,
                targetHeight: Int,
                target: ImageView
            ) {
                picasso
                    .load(imageUrl(imageName))
                    .placeholder(placeholderId)
                    .resize(targetWidth, targetHeight)
                    .centerInside()
                    .into(target)
            }

            override fun downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
                imageName: String?,
                @DrawableRes placeholderId: Int,
                target: ImageView
            ) {
                // fit waits until the view is measured and then crops to fill it. noFade shows the
                // loaded image without Picasso's fade-in.
                picasso
                    .load(imageUrl(imageName))
                    .placeholder(placeholderId)
                    .fit()
                    .centerCrop()
                    .noFade()
                    .into(target)
            }

            // The callback runs only after a successful load. On failure the target is dropped and
            // the callback is never called.
            override fun downloadArtyGeekDrawable(imageName: String?, callback: (Drawable) -> Unit) {
                val drawableTarget = object : Target {
                        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                            pendingTargets.remove(this)
                            callback.invoke(BitmapDrawable(bitmap))
                        }

                        override fun onBitmapFailed(errorDrawable: Drawable?) { pendingTargets.remove(this) }

                        override fun onPrepareLoad(placeHolderDrawable: Drawable?) { }
                    }
                // The target is added to the set before the load starts, so it is already held if
                // the load completes at once.
                pendingTargets.add(drawableTarget)
                picasso
                    .load(imageUrl(imageName))
                    .into(drawableTarget)
            }

            override fun prefetchArtyGeekImage(imageName: String?) {
                // fetch loads the image into Picasso's caches without showing it anywhere, so a
                // later load of the same name can be served from the cache.
                picasso.load(imageUrl(imageName)).fetch()
            }

            // This overload loads from a local file instead of building a URL from an image name.
            override fun downloadArtyGeekImage(
                localImage: File,
                @DrawableRes placeholderId: Int,
                target: ImageView
            ) {
                picasso
                    .load(localImage)
                    .placeholder(placeholderId)
                    .into(target)
            }
        }
}
