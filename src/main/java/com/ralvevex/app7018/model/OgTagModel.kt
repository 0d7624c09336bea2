/*
 * Holds five optional strings, each defaulting to null, so an instance can be built empty and
 * filled in later.
 */
package com.ralvevex.app7018.model

data class OgTagModel(var title: String?  = null,
                      var image: String?  = null,
                      var type: String?  = null,
                      var url: String?  = null,
                      var description: String? = null)
