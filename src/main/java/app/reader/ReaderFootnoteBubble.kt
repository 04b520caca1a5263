/*
 * Holds footnote text and the window coordinates anchoring its bubble.
 */
package app.reader

internal data class ReaderFootnoteBubble(val text: String, val anchorWindowX: Float, val anchorWindowY: Float)
