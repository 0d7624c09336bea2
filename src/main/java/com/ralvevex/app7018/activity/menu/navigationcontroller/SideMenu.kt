/*
 * Lets navigation code query and toggle a menu panel of any kind: setting true opens it, false
 * closes it.
 */
package com.ralvevex.app7018.activity.menu.navigationcontroller

interface SideMenu {

    var isMenuOpen: Boolean
}
