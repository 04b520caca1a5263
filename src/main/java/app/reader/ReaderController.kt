/*
 * Declares the paged layout a settings change acts on: its page-layout engine and the pages it
 * cut.
 */
package app.reader

import app.reader2.PageLayoutCache

/**
 * The paged reader's layout as the settings pushed to it see it: the engine that cuts chapters
 * into pages at its text width, and the pages it cut.
 */
interface ReaderController {
    val layoutEngine: PageLayoutCache?
    val pageCache: MutableList<Any>
}
