/*
 * Extension checks reporting whether an AppConfig has non-null brand or settings.
 */
package com.ralvevex.app7018.model.settings.appconfig

fun AppConfig.isBrandValid() = this.brand != null
fun AppConfig.isSettingsValid() = this.settings != null
