/*
 * Locates a chapter by spine index, file path and optional anchors.
 */
package app.ebook

internal data class LogicalChapter(val spineIndex: Int, val path: String, val startAnchor: String?, val endAnchor: String?)
