package com.ralvevex.app7018.job

import com.ralvevex.app7018.activity.menu.MenuActivity
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun startOpensTheMenuWithTheServersItems() {
        val menu = startApp(MenuActivity::class.java)
        menu.navigationController.toString()
        assertTrue(texts().toString(), texts().isNotEmpty())
    }
}
