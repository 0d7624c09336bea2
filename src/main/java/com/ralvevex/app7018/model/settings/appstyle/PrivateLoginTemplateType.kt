/*
 * Gson reads login template codes "1001" and "1002" into these constants.
 */
package com.ralvevex.app7018.model.settings.appstyle

import com.google.gson.annotations.SerializedName

enum class PrivateLoginTemplateType {
    @SerializedName("1001") LOGIN_ONE,
    @SerializedName("1002") LOGIN_TWO
}
