/*
 * Holds two untyped slots, first and second, whose meaning is set by kind, and each constructor
 * picks one. Kind 0 pairs a WorkDatabase with a PreferenceInsertionAdapter for reading and writing
 * preferences. Kind 2 holds a reader position and a message, kind 3 pairs a Processor with a
 * TaskExecutor, kind 5 builds a Hilt retained component, and kind 10 holds colors with matching
 * stop positions. The interface methods reuse the same slots: emoji spans lazily create a
 * spannable in first, and text collection treats first as the root element and second as a
 * StringBuilder. Each method casts the slots to its own types, so it must only be called on a
 * holder built for that use.
 */
package app.work

import android.database.Cursor
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.Preference

import nodes.Element
import nodes.Node
import nodes.TextNode

import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

import app.startup.ActivityRetainedComponentImpl
import app.startup.SingletonComponentImpl

import app.text.emoji.EmojiMetadata
import app.text.emoji.EmojiSpan
import app.text.emoji.EmojiSpannable
import app.text.emoji.SpanApplier

import capture.ContentCaptureHelper

import collection.MutableVector

import common.Utils

import factory.WorkerFactory2

import parser.CharacterReader

import select.NodeVisitor

import strings.StringUtils2

import taskexecutor.TaskExecutor

import util.BookIdSets

import workcore.Processor
import workcore.WorkGenerationalId

import workutils.StopWorkRunnable

import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue

class DataHolder : NodeVisitor, ActivityRetainedComponentBuilder, SpanApplier {
    // Decides how first and second are used by this holder.
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(singletonComponent: SingletonComponentImpl?) {
        kind = 5
        first = singletonComponent
    }

    // Three colors spread evenly from start to end.
    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        // Stops are spaced evenly, so the center color sits at 0.5 and the three colors pair with
        // 0, 0.5 and 1.
        kind = 10
        first = intArrayOf(startColor, centerColor, endColor)
        second = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    // Two colors at the start and the end.
    constructor(startColor: Int, endColor: Int) {
        kind = 10
        first = intArrayOf(startColor, endColor)
        second = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Copies each color and its stop position by index, so [red, blue] with [0f, 1f] gives
     * two-element arrays. fArray must be at least as long as iArray, or the loop runs past its
     * end.
     */
    constructor(iArray: ArrayList<Int>, fArray: ArrayList<Float>) {
        kind = 10
        val size = iArray.size
        first = IntArray(size)
        second = FloatArray(size)
        for (i in 0 until size) {
            (first as IntArray)[i] = iArray[i]
            (second as FloatArray)[i] = fArray[i]
        }
    }

    constructor(reader: CharacterReader, errorMsg: String?) {
        kind = 2
        // Records where the reader stood when the message was made, and toString puts it first.
        first = reader.cursorPos()
        second = errorMsg
    }

    constructor(reader: CharacterReader, format: String, args: Array<Any?>) {
        kind = 2
        first = reader.cursorPos()
        second = String.format(format, *args)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 8 starts with a 16-slot vector of references and a queue for them; any other
            // kind gets two separate WorkerFactory2(0) instances.
            8 -> {
                first = MutableVector(arrayOfNulls<Reference<*>>(16))
                second = ReferenceQueue<Any>()
            }
            else -> {
                first = WorkerFactory2(0)
                second = WorkerFactory2(0)
            }
        }
    }

    constructor(tracker: InvalidationTracker?, tables: Array<String>?) {
        kind = 1
        // The slots are filled in the reverse of the parameter order: tables go to first and the
        // tracker to second.
        second = tracker
        first = tables
    }

    constructor(workDatabase: WorkDatabase?) {
        kind = 0
        first = workDatabase
        second = PreferenceInsertionAdapter(workDatabase)
    }

    constructor(processor: Processor, workTaskExecutor: TaskExecutor) {
        kind = 3
        first = processor
        second = workTaskExecutor
    }

    fun insertPreference(preference: Preference) {
        // The transaction is only marked successful if insert returns normally. If insert throws,
        // endTransaction in finally closes the transaction without that mark, so the row is not
        // committed.
        val database = first as RoomDatabase?
        database!!.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (second as PreferenceInsertionAdapter?)!!.insert(preference)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    override fun applySpan(sequence: CharSequence, start: Int, end: Int, metadata: EmojiMetadata): Boolean {
        // When bit 4 of the flags is set, no span is added but true is still returned.
        return if ((metadata.flags and 4) > 0) {
            true
        } else {
            // The spannable is made only on the first call, so later calls add spans to the same
            // copy of the first sequence.
            if (first == null) {
                first = EmojiSpannable(if (sequence is Spannable) sequence else SpannableString(sequence))
            }
            (first as EmojiSpannable?)!!.setSpan(
                EmojiSpan(metadata), start, end, 33
            )
            true
        }
    }

    override fun build(): ActivityRetainedComponent {
        // Fails unless savedStateHandleHolder was called first, because the kind 5 constructor
        // leaves second unset.
        Utils.checkBuilderRequirement(
            second as SavedStateHandleHolder?, SavedStateHandleHolder::class.java
        )
        return ActivityRetainedComponentImpl(first as SingletonComponentImpl?)
    }

    override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder {
        second = holder
        return this
    }

    fun createAutofillId(value: Long): AutofillId? {
        // Below Android Q this returns null without touching the slots. From Q on, first must be a
        // session and second a non-null View.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentCaptureHelper.newAutofillId(
                first as ContentCaptureSession?, (second as View?)!!.autofillId, value
            )
        } else {
            null
        }
    }

    override fun toString(): String {
        return when (kind) {
            2 -> "<" + (first as String?) + ">: " + (second as String?)
            else -> super.toString()
        }
    }

    override fun visitNode(node: Node, depth: Int) {
    }

    override fun appendText(node: Node, depth: Int) {
        if (node is TextNode) {
            // Only text nodes are collected, and other nodes are ignored.
            var parent: Element? = node.parent
            // Skip text that sits inside style, noscript or script elements.
            while (parent != null && parent !== first) {
                if (StringUtils2.equals(
                        parent.normalName(), "style", true
                    ) || StringUtils2.equals(parent.normalName(), "noscript", true) || StringUtils2.equals(
                        parent.normalName(), "script", true
                    )
                ) {
                    return
                }
                parent = parent.parent
            }
            (second as StringBuilder).append(node.text())
            return
        }
    }

    fun getLongPreference(key: String): Long? {
        val roomSQLiteQuery = RoomSQLiteQuery.acquire(
            1, "SELECT long_value FROM Preference where `key`=?"
        )
        roomSQLiteQuery.bindString(1, key)
        val value = first as RoomDatabase?
        value!!.assertNotSuspendingTransaction()
        val cursor: Cursor = BookIdSets.query(value, roomSQLiteQuery, false)
        return try {
            var result: Long? = null
            // Returns null both when no row matches the key and when the stored long_value is
            // NULL.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                result = cursor.getLong(0)
            }
            result
        } finally {
            // The cursor is closed and the pooled query released even when reading throws.
            cursor.close()
            roomSQLiteQuery.release()
        }
    }

    fun enqueueWork(workSpecId: WorkGenerationalId, reason: Int) {
        (second as TaskExecutor?)!!.execute(StopWorkRunnable((first as Processor?)!!, workSpecId, false, reason))
    }

    override fun getSpannable(): Any? {
        // Stays null until applySpan adds its first span.
        return first as EmojiSpannable?
    }
}
