/*
 * Holds a brand name and image file names read by Gson. The JSON key imageWatermarkName fills the
 * watermark property.
 */
package com.ralvevex.app7018.model.settings.appbrand

import com.google.gson.annotations.SerializedName

data class AppBrand(
        @SerializedName("name") val name: String?,
        @SerializedName("imageName") val imageName: String?,
        @SerializedName("imageWatermarkName") val watermark: String?
)
