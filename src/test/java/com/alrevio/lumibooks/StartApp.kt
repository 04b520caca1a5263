package com.alrevio.lumibooks

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's start command: starts the app, prints the first screen's texts and saves a screenshot. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @Test
    fun start() {
        val activity = AppStart.launch().get()
        println("== ${activity.javaClass.name}")
        AppStart.texts(activity).forEach { println("   $it") }
        val png = File(System.getProperty("screenshot", "target/screenshot.png")).absoluteFile
        AppStart.screenshot(activity, png)
        println("== screenshot: $png")
    }
}
