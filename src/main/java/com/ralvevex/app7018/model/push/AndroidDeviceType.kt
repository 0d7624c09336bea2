/*
 * Base for push models: Gson writes applicationType under the key ApplicationType, which defaults
 * to 0.
 */
package com.ralvevex.app7018.model.push

import com.google.gson.annotations.SerializedName

@Suppress("PropertyName")
open class AndroidDeviceType(@SerializedName("ApplicationType") val applicationType: Int = APP_TYPE_ANDROID) {
    companion object {
        private const val APP_TYPE_ANDROID = 0
    }
}
