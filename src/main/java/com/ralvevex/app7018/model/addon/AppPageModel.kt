/*
 * Describes one app page as Gson parses it: its name, a flag for sharing by email, a viewType that
 * chooses between one page and tabs, the list of tabs and a paginated set of tab sections.
 */
package com.ralvevex.app7018.model.addon

import com.ralvevex.app7018.model.PaginationResponse
import com.google.gson.annotations.SerializedName

data class AppPageModel(@SerializedName("tabSections")
                        val tabSections: PaginationResponse<TabSectionsItem>,
                        @SerializedName("viewType")
                        val viewType: PageType,
                        @SerializedName("name")
                        val name: String,
                        @SerializedName("shareByEmail")
                        val shareByEmail: Boolean,
                        @SerializedName("tabs")
                        val tabs: List<TabsItem>)
