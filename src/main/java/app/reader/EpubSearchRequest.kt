/*
 * Bundles a search token, chapter index and EPUB location together.
 */
package app.reader

import app.ebook.EpubLocation

internal data class EpubSearchRequest(
    val token: Int,
    val chapterIndex: Int,
    val locator: EpubLocation
)
