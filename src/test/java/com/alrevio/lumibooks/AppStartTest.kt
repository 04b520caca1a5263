package com.alrevio.lumibooks

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startShowsFirstScreen() {
        val activity = AppStart.launch().get()
        assertTrue(activity.application is EBookReaderApp)
        val texts = AppStart.texts(activity)
        assertTrue(texts.toString(), texts.contains("LumiBooks"))
    }
}
