/*
 * Provides a MenuConfigStorage that saves the menu config and its navigation items as JSON strings
 * in SharedPreferences and keeps decoded copies in lazily built properties. store writes both keys
 * and then resets the shared lazy manager, so the next read of menuConfig or navigationItems
 * decodes again; disposeCache does only the reset. The find methods search navigationItems, which
 * is read from its own key rather than from menuConfig. menuConfig must not be read before a
 * config has been stored, because a missing value fails its non-null assertion.
 */
package com.ralvevex.app7018.component.module

import android.content.SharedPreferences

import com.ralvevex.app7018.component.MenuConfigStorage
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.model.settings.NavigationItem.MenuType
import com.ralvevex.app7018.model.settings.menu.MenuConfig
import com.ralvevex.app7018.util.ListParameterizedType
import com.ralvevex.app7018.util.ResettableLazyManager
import com.ralvevex.app7018.util.resettableLazy
import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class MenuConfigStorageModule {

    @Provides
    @Singleton
    internal fun provideMenuConfigStorage(sharedPreferences: SharedPreferences, gson: Gson): MenuConfigStorage {
        return object : MenuConfigStorage {

            /**
             * Both lazy properties register with this one manager, so a single reset call covers
             * them together.
             */
            private val resettableLazyManager = ResettableLazyManager()
            override val menuConfig: MenuConfig by resettableLazy(resettableLazyManager) {
                restoreJsonObject(MENU_CONFIG_PREF, MenuConfig::class.java)!!
            }
            override val navigationItems: List<NavigationItem> by resettableLazy(resettableLazyManager) {
                val navigationItemList = arrayListOf<NavigationItem>()
                navigationItemList.addAll(restoreJsonList(NAVIGATION_ITEMS_PREF, NavigationItem::class.java))
                navigationItemList
            }

            override fun isValid(): Boolean {
                // Reads the preference directly instead of through menuConfig, so an empty store
                // gives false here rather than throwing on the !! assertion.
                return restoreJsonObject(MENU_CONFIG_PREF, MenuConfig::class.java) != null && navigationItems.isNotEmpty()
            }

            override fun store(menuConfig: MenuConfig) {
                storeJsonObject(menuConfig, MENU_CONFIG_PREF)
                // The item list is written under its own key, and navigationItems reads only that
                // key, not the list inside menuConfig.
                storeJsonObject(menuConfig.navigationItems, NAVIGATION_ITEMS_PREF)
                this.resettableLazyManager.reset()
            }

            override fun disposeCache() {
                this.resettableLazyManager.reset()
            }

            override fun findNavigationItemTitleByType(type: MenuType): String {
                // first throws NoSuchElementException when no item has this type; when several
                // items share a type, the earliest in stored order wins.
                return navigationItems.first { navigationItem ->
                    navigationItem.type == type
                }.name
            }

            override fun findNavigationItemTitleById(itemId: Int): String {
                return navigationItems.first { navigationItem ->
                    navigationItem.itemId == itemId
                }.name
            }

            override fun findNavigationItemId(type: MenuType): Int? {
                // Unlike the two title lookups, an unknown type gives null here instead of an
                // exception.
                return navigationItems.firstOrNull { navigationItem ->
                    navigationItem.type == type
                }?.itemId
            }

            private fun storeJsonObject(src: Any, key: String) {
                val json = gson.toJson(src)
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a read right after store already sees the new JSON.
                sharedPreferences.edit().putString(key, json).apply()
            }

            private fun <T> restoreJsonObject(key: String,  classOfT: Class<T>): T? {
                val json = sharedPreferences.getString(key, null)
                return gson.fromJson(json, classOfT)
            }

            private fun <T> restoreJsonList(key: String, classOfT: Class<T>): List<T> {
                val json = sharedPreferences.getString(key, "")
                return gson.fromJson(json, ListParameterizedType(classOfT))
            }
        }
    }

    companion object {
        private const val MENU_CONFIG_PREF = "MENU_CONFIG_PREF"
        private const val NAVIGATION_ITEMS_PREF = "NAVIGATION_ITEMS_PREF"
    }
}
