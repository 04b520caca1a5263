/*
 * Fills the given x.i_2 scope with one item per entry in rootFolders. The same list feeds the
 * count, an ItemFactory and an IndexedListLookup, while a BookListItemContent receives all of the
 * builder's folders, maps, sets and callbacks and is handed over wrapped by l1.g_2 with a fixed
 * key.
 */
package app.library.ui

import app.ui.IndexedListLookup
import app.ui.ItemFactory

class LibraryListBuilder(
    val rootFolders: List<Any?>,
    val onMoveFolder: Map<String?, Int?>,
    val pickerUpdate: String,
    val scopeBooks: Set<Any?>,
    val visiblePickerBooks: Set<Any?>,
    val scopeFolders: Map<Any?, Any?>,
    val onScopeSelected: (Any?) -> Unit,
    val openNested: (Any?) -> Unit,
    val onOpenNested: (Any?) -> Unit,
    val onOpenBranch: (Any?) -> Unit,
    val openBranch: (Any?) -> Unit,
    val dismissScope: (Any?) -> Unit,
    val movePreview: (Any?) -> Unit,
    val onMovePreview: (Any?) -> Unit,
    val movePickerFooter: (Any?) -> Unit,
    val movePickerRests: (Any?) -> Unit,
    val updatePreview: (Any?) -> Unit,
) : Function1<x.i_2, Unit> {
    override fun invoke(argument1: x.i_2): Unit {
        // ViewModelState(2) is passed only to ItemFactory, together with 18 and the folder list.
        val argument = ViewModelState(2)
        // The size is read on each invocation; an empty rootFolders gives a count of 0.
        val itemCount = rootFolders.size
        val itemFactory = ItemFactory(18, argument, rootFolders)
        val indexedListLookup = IndexedListLookup(14, rootFolders, false)
        val bookListItemContent = BookListItemContent(
            rootFolders,
            onMoveFolder,
            pickerUpdate,
            scopeBooks,
            visiblePickerBooks,
            scopeFolders,
            onScopeSelected,
            openNested,
            onOpenNested,
            onOpenBranch,
            openBranch,
            dismissScope,
            movePreview,
            onMovePreview,
            movePickerFooter,
            movePickerRests,
            updatePreview,
        )
        argument1.q(itemCount, itemFactory, indexedListLookup, l1.g_2(bookListItemContent, true, 802480018))
        return Unit
    }
}
