/*
 * Carries a page target to preload together with a generation number.
 */
package app.reader

data class EpubPreloadRequest(
    val target: EpubPageTarget,
    val generation: Int
)
