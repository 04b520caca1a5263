/*
 * Helpers that let Robolectric tests read and press Compose screens through their semantics tree,
 * wait for background work, find the main screen's starting tab and run a config script. root
 * turns a Window into its unmerged semantics root, and texts flattens every Text under a node.
 * click searches that tree, invokes the match's click action and then settles the app. ConfigStub
 * starts the script with python3 and reads the port it prints. It must be closed to stop the
 * process and delete its temp file.
 */
package com.alrevio.lumibooks.ui.welcome

import com.alrevio.lumibooks.AppStart.root
import android.app.Activity
import android.os.Bundle
import android.view.Window
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavDestination
import com.alrevio.lumibooks.AppStart
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import org.junit.Assert.fail
import org.robolectric.android.controller.ActivityController

/** Reading and clicking the Compose screens of the start, and the config stand-in of stubs/. */
object StartupTestSupport {

    /**
     * The unmerged tree keeps each Text and each clickable node separate instead of folding them
     * into a parent.
     */
    fun root(window: Window): SemanticsNode = root(window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode

    /**
     * A node's own texts come before its children's, children in order; a node without Text adds
     * nothing.
     */
    fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + n.children.flatMap { texts(it) }

    /** Clicks the innermost clickable node under [root] that shows [label]. */
    fun click(root: SemanticsNode, label: String) {
        // Children are tried before the node itself, so with a clickable card and a clickable
        // button inside it that both show the label, the button is clicked.
        fun root(n: SemanticsNode): SemanticsNode? =
            n.children.firstNotNullOfOrNull { root(it) }
                ?: n.takeIf { label in texts(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
        (root(root) ?: fail("no \"$label\" to click in ${texts(root)}") as Nothing).config[SemanticsActions.OnClick].action!!.invoke()
        // Settling after the click lets the next read see the recomposed screen.
        AppStart.settle()
    }

    /** Lets the app work (the startup check fetches on another thread) until [done]. */
    fun waitFor(done: () -> Boolean) {
        // Up to 40 checks, each followed by one settle step; done is checked before any settling,
        // so a condition already true returns at once.
        repeat(40) {
            if (done()) return
            AppStart.settle(1)
        }
        fail("timed out")
    }

    /** The tab the main screen's navigation started at: the destination its saved back stack holds. */
    fun startRoute(controller: ActivityController<out Activity>): String? {
        val saved = Bundle()
        // The saved state is walked through nested bundles, arrays and iterables to collect every
        // back stack entry's destination id.
        controller.saveInstanceState(saved)
        val ids = mutableListOf<Int>()
        // Bundle.get(String) is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        fun walk(value: Any?) {
            when (value) {
                is Bundle -> value.keySet().forEach { key ->
                    if (key == "nav-entry-state:destination-id") ids += value.getInt(key) else walk(value.get(key))
                }
                is Array<*> -> value.forEach { walk(it) }
                is Iterable<*> -> value.forEach { walk(it) }
            }
        }
        walk(saved)
        // Setting a route on a new NavDestination gives it the id a destination with that route
        // has; the first of the three routes found wins, and null means none matched.
        return listOf("home", "bookshelf", "statistics").firstOrNull { route ->
            NavDestination("composable").apply { this.route = route }.id in ids
        }
    }

    /** The config host stand-in (stubs/app_config_stub.py) on a free port, serving [config]. */
    class ConfigStub(config: String) : AutoCloseable {
        /**
         * Must stay above process: property initializers run in declaration order, and the process
         * is started with this file's path; serve rewrites it while the script runs.
         */
        private val file = File.createTempFile("app-config", ".json").apply { writeText(config) }

        /** From now on the stub offers [config]. */
        fun serve(config: String) = file.writeText(config)

        /**
         * Port 0 lets a free port be chosen, and stderr is inherited so the script's errors show
         * in the test output.
         */
        private val process = ProcessBuilder("python3", "stubs/app_config_stub.py", "--port", "0", "--config", file.path)
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .start()
        /**
         * Blocks until the script's first stdout line, expected as PORT and a number; any other
         * line makes toInt throw.
         */
        private val port = BufferedReader(InputStreamReader(process.inputStream)).readLine().removePrefix("PORT ").trim().toInt()
        val baseUrl = "http://127.0.0.1:$port/docs"

        override fun close() {
            // waitFor makes sure the process has exited before close returns, and only then is the
            // config file deleted.
            process.destroy()
            process.waitFor()
            file.delete()
        }
    }
}
