/*
 * Lists the three section kinds an AppDataModel can be tagged with.
 */
package com.ralvevex.app7018.model.about.appdata

enum class SectionType {
    LOCATION,
    PHONE,
    EMAIL;
}
