/*
 * Gives the turners a page view's leased bitmap, null when none.
 */
package app.reader2

/** A page view that shows a leased bitmap, which the turners can draw in its place. */
interface CachedPageView {
    val bitmapHolder: ScopedResource?
}
