package app.work

import app.ui.i4_2
import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.WorkDatabase_Impl
import g3.z_2
import java.io.IOException
import jb.u_2
import jb.v_2
import k.r0
import od.p_2
import p2.q1_2
import rb.a0_2
import rb.c0_2
import app.tts.e0_2
import app.tts.h0_2
import app.tts.l0_2
import app.tts.p0_2
import z.i0_2

/**
 * A single holder whose meaning of mixedA and mixedB depends on which constructor built it; active
 * records that choice.
 */
class MixedHolder : b1.h_2, o1.k_2, rb.e_2, q1_2 {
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

    override fun b(
        call: vb.j_2,
        e: IOException
    ) {
        // A cancelled call reports no error, so a cancellation is not surfaced as a network
        // failure.
        val error: h0_2? = if (call.u) null else p0_2.c(this.mixedA as p0_2, e)
        (this.mixedB as u_2).g0(error)
    }

    override fun c(call: vb.j_2, response: a0_2) {
        val continuation = this.mixedB as v_2
        val client = this.mixedA as p0_2
        response.use {
            if (!response.i()) {
                (continuation as u_2).g0(p0_2.b(client, response))
                return
            }
            val body: c0_2? = response.n
            if (body != null) {
                val contentType = body.m()?.a
                @Suppress("UNUSED_VARIABLE")
                val clientMediaType = p0_2.c
                // A missing content type is accepted along with raw PCM types; any other type
                // falls through and fails with e0_2.h.
                if (contentType == null || eb.r_2.c0(contentType, "audio/pcm", true)
                    || eb.r_2.c0(contentType, "audio/L16", true)
                    || eb.r_2.c0(contentType, "application/octet-stream", true)
                ) {
                    try {
                        body.p().F0().use { stream ->
                            val buffer = ByteArray(8192)
                            var pendingByte: Byte? = null
                            while (true) {
                                val read = stream.read(buffer)
                                // At end of stream a leftover odd byte means the body ended
                                // mid-sample, so it fails with e0_2.h instead of completing.
                                if (read == -1) {
                                    if (pendingByte != null) {
                                        throw e0_2.h
                                    }
                                    break
                                }
                                // When the continuation is no longer active the HTTP call is
                                // cancelled and the stream is abandoned without emitting more
                                // audio.
                                if (!hb.a0_2.u(continuation)) {
                                    call.e()
                                    (continuation as u_2).g0(null)
                                    return
                                }
                                if (read != 0) {
                                    val chunk: ByteArray
                                    // A pending odd byte from the previous read is prepended so
                                    // each emitted chunk starts on a 16-bit sample boundary.
                                    if (pendingByte == null) {
                                        chunk = buffer.copyOf(read)
                                    } else {
                                        chunk = ByteArray(read + 1)
                                        chunk[0] = pendingByte
                                        ia.m_2.Y(0, read, 4, buffer, chunk)
                                    }
                                    // Only even-length chunks are emitted; an odd trailing byte is carried into the next read.
                                    if (chunk.size % 2 == 0) {
                                        p0_2.a(client, continuation, chunk)
                                        pendingByte = null
                                    } else {
                                        // The last byte is held back and the even-length prefix is
                                        // emitted; for a chunk of 5 bytes, 4 go out and 1 waits.
                                        pendingByte = chunk.last()
                                        p0_2.a(client, continuation, chunk.copyOf(chunk.size - 1))
                                    }
                                }
                            }
                        }
                        (continuation as u_2).g0(null)
                    } catch (e: Exception) {
                        // An l0_2 is passed on unchanged; any other exception is wrapped through
                        // p0_2.c first.
                        val error: l0_2 = if (e is l0_2) e else p0_2.c(client, e)
                        (continuation as u_2).g0(error)
                    }
                    return
                }
            }
            (continuation as u_2).g0(e0_2.h)
        }
    }

    override fun cancel() {
        // compareAndSet(1, 1) succeeds only when the flag is already 1; otherwise the i4_2 is told
        // to stop.
        if (!(this.mixedB as l1.a_2).compareAndSet(1, 1)) {
            (this.mixedA as i4_2).a()
        }
    }

    override fun d(value: Any?): Any? = (this.mixedB as va.c_2).invoke(value)

    override fun e(source: r0) {
        val counts = this.mixedB as k.a0_2
        // Counts are reset on every pass, so the limit applies to one source set at a time.
        counts.a()
        val set = source.i as k.c0_2
        val elements = set.b
        val links = set.c
        var index = set.e
        while (index != Int.MAX_VALUE) {
            // The next index is stored in bits 31 to 61 of the link word; Int.MAX_VALUE marks the
            // end of the chain.
            val next = (links[index] shr 31 and 0x7fffffffL).toInt()
            val element = elements[index]
            val key = (this.mixedA as i0_2).b(element)
            val slot = counts.d(key)
            var count = if (slot >= 0) counts.c[slot] else 0
            // Elements whose key has already been counted 7 times are removed, so at most 7
            // elements per key remain.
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
     * Two items are equal when they map to the same key, regardless of other fields.
     */
    override fun f(first: Any?, second: Any?): Boolean {
        val keyOf = this.mixedA as i0_2
        return keyOf.b(first) == keyOf.b(second)
    }

    fun getTagsForWorkSpecId(workSpecId: String): ArrayList<String?> {
        val query = RoomSQLiteQuery.m(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        query.bindString(1, workSpecId)
        val database: RoomDatabase = this.mixedA as WorkDatabase_Impl
        // A blocking query must not run inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = ia.e0_2.W(database, query, false)
        try {
            // The cursor count only presizes the list; the loop still reads every row.
            val tags = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                tags.add(cursor.getString(0))
            }
            return tags
        } finally {
            // The cursor is closed and the query released even when reading a row throws.
            cursor.close()
            query.p()
        }
    }

    override fun toString(): String {
        return when (active) {
            // Tag 9 holds only a language-system tag string in mixedA.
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
