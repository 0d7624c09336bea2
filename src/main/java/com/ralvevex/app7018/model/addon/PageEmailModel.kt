/*
 * Pairs a user email with page section ids. The property pageSectionsIds is serialized under the
 * key pageSectionIds.
 */
package com.ralvevex.app7018.model.addon

import com.google.gson.annotations.SerializedName

data class PageEmailModel(@SerializedName("userEmail")
                          var userEmail: String,
                          @SerializedName("pageSectionIds")
                          var pageSectionsIds: List<Int>)
