/*
 * Routes one argument to one of many fixed calls, picked by the integer mode given at
 * construction. Modes 0 to 20 hand a SqlStatement to a DAO query or delete. Modes 21 and 22
 * convert a folder key string, and 23 to 27 read a field from an annotation segment or build a
 * book preview. Mode 28 ignores its argument. Each mode casts the argument unchecked, so an
 * argument of the wrong type throws ClassCastException. Any mode outside 0 to 28 only reports
 * whether the argument is null.
 */
package com.alrevio.lumibooks.data.local.dao

import com.alrevio.lumibooks.data.repository.FolderRepositoryImpl
import com.alrevio.lumibooks.domain.model.AnnotationRangeEditor
import com.alrevio.lumibooks.domain.model.AnnotationSegment
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.FolderPreviewPlanner
import app.sqlite.SqlStatement
import kotlin.random.Random
import kotlin.random.nextInt

/**
 * mode is the only state; invoke reads nothing else from the instance, so every call with the same
 * mode takes the same branch.
 */
class DaoQueryDispatcher(
    @JvmField val mode: Int,
) : (Any?) -> Any? {
    /**
     * The result type depends on the mode: a DAO result, a converted string, a segment field, a
     * preview, an Int or a Boolean, so callers must know which mode they built to cast the result.
     */
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> FolderDao_Impl.getAll(p1 as SqlStatement)
        1 -> NoteDao_Impl.getAll(p1 as SqlStatement)
        2 -> NoteDao_Impl.deleteAll(p1 as SqlStatement)
        3 -> SyncStateDao_Impl.getAll(p1 as SqlStatement)
        4 -> SyncStateDao_Impl.deleteAll(p1 as SqlStatement)
        5 -> SyncStateDao_Impl.getPendingBooks(p1 as SqlStatement)
        6 -> SyncStateDao_Impl.getPendingFolders(p1 as SqlStatement)
        7 -> SyncStateDao_Impl.getPendingNotes(p1 as SqlStatement)
        8 -> SyncStateDao_Impl.getPendingTags(p1 as SqlStatement)
        9 -> SyncStateDao_Impl.getPendingReadingRecords(p1 as SqlStatement)
        10 -> SyncStateDao_Impl.getPendingBookTags(p1 as SqlStatement)
        11 -> SyncStateDao_Impl.getPendingAnnotations(p1 as SqlStatement)
        12 -> SyncStateDao_Impl.getPendingBookmarks(p1 as SqlStatement)
        13 -> SyncStateDao_Impl.getPendingSettings(p1 as SqlStatement)
        14 -> SyncStateDao_Impl.getPendingDeletions(p1 as SqlStatement)
        15 -> SyncStateDao_Impl.countPending(p1 as SqlStatement)
        16 -> SyncStateDao_Impl.getLastSync(p1 as SqlStatement)
        17 -> SyncStateDao_Impl.clearPending(p1 as SqlStatement)
        18 -> SyncStateDao_Impl.clearDeletions(p1 as SqlStatement)
        19 -> TagDao_Impl.getAll(p1 as SqlStatement)
        20 -> TagDao_Impl.deleteAll(p1 as SqlStatement)
        21 -> FolderRepositoryImpl.toFolderKey(p1 as String)
        22 -> FolderRepositoryImpl.fromFolderKey(p1 as String)
        23 -> AnnotationRangeEditor.segmentStart(p1 as AnnotationSegment)
        24 -> AnnotationRangeEditor.segmentEnd(p1 as AnnotationSegment)
        25 -> AnnotationRangeEditor.segmentText(p1 as AnnotationSegment)
        26 -> AnnotationRangeEditor.segmentColor(p1 as AnnotationSegment)
        27 -> FolderPreviewPlanner.previewOf(p1 as Book)
        // random value from 65536 up to and including Int.MAX_VALUE
        28 -> Random.nextInt(65536..Int.MAX_VALUE)
        else -> p1 == null
    }
}
