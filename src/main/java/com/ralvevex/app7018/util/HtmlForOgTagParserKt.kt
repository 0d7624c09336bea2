/*
 * Extracts Open Graph metadata from an HTML string. parseHtmlForOgTags parses the markup with
 * Jsoup once, then asks getOgTag for the content attribute behind each og meta selector. It passes
 * the five results to OgTagModel.
 */
package com.ralvevex.app7018.util

import com.ralvevex.app7018.model.OgTagModel
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Elements

private const val META_PROPERTY_OG_TITLE = "meta[property=og:title]"
private const val META_PROPERTY_OG_URL = "meta[property=og:url]"
private const val META_PROPERTY_OG_TYPE = "meta[property=og:type]"
private const val META_PROPERTY_OG_DESCRIPTION = "meta[property=og:description]"
private const val META_PROPERTY_OG_IMAGE = "meta[property=og:image]"
private const val ATTRIBUTE_KEY = "content"

fun parseHtmlForOgTags(html: String): OgTagModel {
    val doc = Jsoup.parse(html)
    // Arguments are positional, in the order title, image, type, url, description, so they must
    // line up with OgTagModel's parameters.
    return OgTagModel(getOgTag(doc, META_PROPERTY_OG_TITLE),
            getOgTag(doc, META_PROPERTY_OG_IMAGE),
            getOgTag(doc, META_PROPERTY_OG_TYPE),
            getOgTag(doc, META_PROPERTY_OG_URL),
            getOgTag(doc, META_PROPERTY_OG_DESCRIPTION)
    )
}

private fun getOgTag(doc: Document, cssQuery: String): String {
    val elements: Elements? = doc.select(cssQuery)
    // Jsoup's Elements.attr reads the attribute from the first matching element that has it, and
    // gives an empty string when none does, so a missing tag becomes empty text rather than null.
    return elements?.attr(ATTRIBUTE_KEY) ?: ""
}
