package app.ui

/**
 * The items are untyped, so the renderer decides how each entry is shown.
 */
data class ChangelogEntry(val version: String, val items: List<Any>)
