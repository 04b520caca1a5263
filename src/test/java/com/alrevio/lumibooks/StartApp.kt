/*
 * Starts the app as a fresh install on a phone-sized screen with native graphics. It prints the
 * class and texts of the activity the start ends on and writes a PNG of it to the path in the
 * screenshot system property, or under target by default.
 */
package com.alrevio.lumibooks

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's start command: starts the app as a new install, prints the first screen's texts and saves a screenshot. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @Test
    fun start() {
        // A new install: its first start shows the splash and the welcome.
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<EBookReaderApp>()
        // Gives the package the current time as its install time, as a new install would have.
        org.robolectric.Shadows.shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime = System.currentTimeMillis()
        val activity = AppStart.launch(firstStart = true).get()
        println("== ${activity.javaClass.name}")
        AppStart.texts(activity).forEach { println("   $it") }
        val png = File(System.getProperty("screenshot", "target/screenshot.png")).absoluteFile
        AppStart.screenshot(activity, png)
        println("== screenshot: $png")
    }
}
