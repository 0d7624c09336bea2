/*
 * Pairs a section's integer title and logo ids with its text lines and SectionType tag.
 */
package com.ralvevex.app7018.model.about.appdata

class AppDataModel(val sectionTitleId: Int, val sectionLogoId: Int, val dataList: List<String>, val sectionType: SectionType)
