package app.ui

import android.content.Context
import com.alrevio.lumibooks.R

/**
 * The items are untyped, so the renderer decides how each entry is shown.
 */
data class ChangelogEntry(val version: String, val items: List<Any>)

/**
 * The changelog shipped in res/raw/changelog.txt, newest version first: blocks parted by a blank
 * line, each a version line and then one line per entry.
 */
fun readChangelog(context: Context): List<ChangelogEntry> =
    context.resources.openRawResource(R.raw.changelog).bufferedReader().use { it.readText() }
        .split(Regex("\\n\\s*\\n"))
        .map { block -> block.lines().map(String::trim).filter(String::isNotEmpty) }
        .filter { it.isNotEmpty() }
        .map { ChangelogEntry(it.first(), it.drop(1)) }
