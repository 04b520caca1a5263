/*
 * Data-class UI marker that carries a tag id; two tags with equal ids compare equal.
 */
package app.library.ui

data class Tag(val tagId: String) : UiMarker
