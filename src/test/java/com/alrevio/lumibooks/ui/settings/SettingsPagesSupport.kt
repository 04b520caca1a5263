/*
 * Test helpers for Compose settings screens and for local helper servers. The Activity extensions
 * flatten the unmerged semantics tree under the window's Compose root, invoke a node's click,
 * set-text or set-progress action directly, and then let the app settle. Stub starts a Python
 * script, reads the port it bound from its first output line, and stops the process on close.
 */
package com.alrevio.lumibooks.ui.settings

import com.alrevio.lumibooks.AppStart.root
import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.alrevio.lumibooks.AppStart
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import org.json.JSONArray

/** A stand-in of stubs/ run with [args] on a free port of 127.0.0.1. */
class Stub(script: String, vararg args: String) : AutoCloseable {
    /**
     * Port 0 lets the script take any free port; its error output goes to the test's own.
     */
    private val process = ProcessBuilder(listOf("python3", "stubs/$script", "--port", "0") + args)
        .redirectError(ProcessBuilder.Redirect.INHERIT)
        .start()
    /**
     * Blocks until the script prints its first line, "PORT " followed by the number.
     */
    val url = "http://127.0.0.1:" + BufferedReader(InputStreamReader(process.inputStream)).readLine().removePrefix("PORT ").trim()

    /** The reports the report service holds. */
    fun reports() = JSONArray(URL("$url/reports").readText())

    override fun close() {
        // Waits after destroy, so the process has ended before close returns.
        process.destroy()
        process.waitFor()
    }
}

/**
 * Pre-order: each node comes before all of its descendants.
 */
private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

/**
 * The unmerged tree keeps each element's own actions and text, instead of folding them into parent
 * nodes.
 */
private fun Activity.nodes() = nodes(root(window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)

/**
 * Collects the node's own text and that of all its descendants.
 */
private fun SemanticsNode.texts(): List<String> =
    (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + children.flatMap { it.texts() }

/** Clicks the innermost clickable element that shows [label]. */
fun Activity.click(label: String) {
    // Because descendants follow their parent, last() picks the deepest match, preferring a button
    // to the row that contains it; it throws when nothing matches.
    nodes().last { it.config.getOrNull(SemanticsActions.OnClick) != null && label in it.texts() }
        .config[SemanticsActions.OnClick].action!!.invoke()
    AppStart.settle(2)
}

/** Types [text] into the [index]th text field. */
fun Activity.type(index: Int, text: String) {
    // The index counts text fields in tree order; setting the text skips typing key by key.
    nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    AppStart.settle(1)
}

/** Moves the [index]th slider to [value], as a drag that ends there. */
fun Activity.slide(index: Int, value: Float) {
    // SetProgress jumps straight to the value, as a drag that ends there would; index 0 is the
    // first slider in tree order.
    nodes().filter { it.config.getOrNull(SemanticsActions.SetProgress) != null }[index]
        .config[SemanticsActions.SetProgress].action!!.invoke(value)
    AppStart.settle(2)
}
