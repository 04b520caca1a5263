/*
 * Holds two untyped slots, mixedA and mixedB, that each method casts to its own type, so an
 * instance only works with the methods that match the constructor that built it. The database
 * constructor serves getTagsForWorkSpecId, the i4_2 constructor serves cancel, and the i0_2
 * constructor serves e and f. The active field picks the toString format.
 */
package app.work

import app.ui.i4_2
import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.WorkDatabase_Impl
import g3.z_2
import k.r0
import od.p_2
import p2.q1_2
import z.i0_2

class MixedHolder : b1.h_2, o1.k_2, q1_2 {
    @JvmField
    val active: Int

    @JvmField
    var mixedA: Any? = null

    @JvmField
    var mixedB: Any? = null

    constructor(active: Int, mixedA: Any?, mixedB: Any?) {
        this.active = active
        this.mixedA = mixedA
        this.mixedB = mixedB
    }

    override fun a(receiver: o1.c_2, value: Any?): Any? = (this.mixedA as va.e_2).invoke(receiver, value)

    override fun cancel() {
        if (!(this.mixedB as l1.a_2).compareAndSet(1, 1)) {
            (this.mixedA as i4_2).a()
        }
    }

    override fun d(value: Any?): Any? = (this.mixedB as va.c_2).invoke(value)

    /**
     * Keeps at most seven elements of source per key and removes the rest. For example, with nine
     * elements sharing one key, the first seven raise its count from 1 to 7, and the eighth and
     * ninth are removed.
     */
    override fun e(source: r0) {
        val counts = this.mixedB as k.a0_2
        counts.a()
        val set = source.i as k.c0_2
        val elements = set.b
        val links = set.c
        var index = set.e
        // The walk follows linked indices from set.e and stops at the Int.MAX_VALUE sentinel.
        while (index != Int.MAX_VALUE) {
            // The next index is taken from bits 31 to 61 of the link before the element can be
            // removed, so removing it does not break the walk.
            val next = (links[index] shr 31 and 0x7fffffffL).toInt()
            val element = elements[index]
            val key = (this.mixedA as i0_2).b(element)
            val slot = counts.d(key)
            var count = if (slot >= 0) counts.c[slot] else 0
            if (count == 7) {
                source.remove(element)
            } else {
                count++
                counts.g(count, key)
            }
            index = next
        }
    }

    /**
     * Two values count as equal when they map to the same key.
     */
    override fun f(first: Any?, second: Any?): Boolean {
        val keyOf = this.mixedA as i0_2
        return keyOf.b(first) == keyOf.b(second)
    }

    fun getTagsForWorkSpecId(workSpecId: String): ArrayList<String?> {
        // The single placeholder is bound at index 1, and DISTINCT collapses repeated tags.
        val query = RoomSQLiteQuery.m(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        query.bindString(1, workSpecId)
        val database: RoomDatabase = this.mixedA as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = ia.e0_2.W(database, query, false)
        try {
            val tags = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                tags.add(cursor.getString(0))
            }
            return tags
        } finally {
            cursor.close()
            query.p()
        }
    }

    override fun toString(): String {
        return when (active) {
            9 -> p_2.h("LangSysRecord[langSysTag=", this.mixedA as String?, "]")
            else -> super.toString()
        }
    }

    constructor(database: WorkDatabase_Impl) {
        this.active = 0
        this.mixedA = database
        this.mixedB = DatabaseAdapter(database, 6)
        DatabaseStatement(database, 20)
    }

    constructor(ref: i4_2) {
        this.active = 1
        this.mixedA = ref
        this.mixedB = l1.a_2(0)
    }

    constructor(keyOf: i0_2) {
        this.active = 10
        this.mixedA = keyOf
        @Suppress("UNUSED_VARIABLE")
        val emptyCounts = k.j0_2.a
        this.mixedB = k.a0_2()
    }

    /**
     * Role 9 leaves both slots null, and toString then reads mixedA as a nullable String.
     */
    constructor(active: Int) {
        this.active = active
        when (active) {
            9 -> {}
            else -> {
                this.mixedA = z_2(12)
                this.mixedB = k.r_2(16)
            }
        }
    }
}
