package app.book.toc

import android.util.Base64

import app.ebook.MobiReader
import app.library.HomeUiState
import app.library.ui.ListItemContent
import app.library.ui.collectSubfolderIds
import app.ui.IndexedListAccessor
import app.ui.ItemFactory

import com.alrevio.lumibooks.domain.model.BookFolderLink
import com.alrevio.lumibooks.domain.model.LibraryFolder

import kotlin.jvm.internal.Ref

// Several lambda bodies merged into one class; [_caseId] selects the body that runs.
class DispatchLambda(val _caseId: Int, val capture0: Any?, val capture1: Any?) : kotlin.jvm.functions.Function1<Any?, Any?> {
    /**
     * Every case casts its captures and argument to the types it expects, so a wrong pairing of
     * [_caseId] and captures fails with a ClassCastException here.
     */
    override fun invoke(arg: Any?): Any? {
        return when (_caseId) {
            0 -> {
            val firstRegex = capture0 as Regex
            val secondRegex = capture1 as Regex
            val mr = arg as MatchResult
            var readContent = mr.value
            // Take the id from the first pattern, else from the second; with neither the match stays unchanged
            val beId = firstRegex.find(readContent, 0)?.groupValues?.get(1)
                ?: (secondRegex.find(readContent, 0) ?: return readContent).groupValues[1]
            // The id is UTF-8 bytes in URL-safe Base64 without line breaks, so the marker has no
            // newline, '+' or '/'; an id of "a" becomes "LUMIBOOKS_ANCHOR:YQ==". The private-use
            // characters U+E000 and U+E001 bracket the marker after the original match text.
            readContent += "\uE000LUMIBOOKS_ANCHOR:" + Base64.encodeToString(beId.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP) + "\uE001"
            readContent
            }
            1 -> {
            val idx = capture0 as ImageIndex
            val prc = capture1 as MobiReader
            val mr = arg as MatchResult
            val ract = mr.groupValues[1]
            // A non-numeric record number yields null and leaves the match as it is.
            val raci = ract.toIntOrNull()
            val rawImg = raci?.let { idx.toRecordIndex(it) }.let { ri ->
                ri?.let { prc.getImage(it) }
            }
            // Images that are missing, empty or larger than 16 MiB keep their record reference
            if (rawImg == null || rawImg.isEmpty() || rawImg.size > 16_777_216) {
                mr.value
            } else run {
                // Sniff the image type from its magic bytes, JPEG by default
                val mime = when {
                    // Only the first two bytes are checked; the length guards keep the index reads
                    // inside the array.
                    rawImg.size >= 3 && rawImg[0] == 0xFF.toByte() && rawImg[1] == 0xD8.toByte() -> "image/jpeg"
                    rawImg.size >= 8 && rawImg[0] == 0x89.toByte() && rawImg[1] == 'P'.code.toByte() -> "image/png"
                    rawImg.size >= 6 && rawImg[0] == 'G'.code.toByte() && rawImg[1] == 'I'.code.toByte() -> "image/gif"
                    else -> "image/jpeg"
                }
                val b64 = Base64.encodeToString(rawImg, Base64.NO_WRAP)
                // Every recindex src inside the match becomes an inline data URI; a 3-byte image
                // gives a 4-character Base64 payload.
                java.util.regex.Pattern.compile("src=\"recindex:\\d+\"").matcher(mr.value).replaceAll("src=\"data:$mime;base64,$b64\"")
            }
            }
            2 -> {
            val placeable = capture0 as p2.e1_2
            val node = capture1 as m8.f_2
            val scope = arg as p2.d1_2
            // The placeable goes at offset zero with the node's layer value.
            p2.d1_2.P(scope, placeable, 0L, node.E, 2)
            Unit
            }
            3 -> {
            val scale = capture0 as o3.c_2
            val content = capture1 as kotlin.jvm.functions.Function1<Any?, Any?>
            val density = arg as a2.e_2
            val density0 = density.W().r()
            // The old value is put back in finally, so an exception from [content] still restores
            // it.
            density.W().Q(scale)
            try {
                content(density)
            } finally {
                density.W().Q(density0)
            }
            Unit
            }
            4 -> {
            val slotId = capture0 as n.h0_2
            val slotId0 = capture1 as n.f0_2
            slotId.a.b(slotId0)
            slotId.b.setValue(true)
            c5.o_2(4, slotId, slotId0)
            }
            5 -> {
            val coroutineScope = capture0 as hb.x_2
            val transition = capture1 as n.s1_2
            hb.a0_2.x(coroutineScope, null, hb.y_2.UNDISPATCHED, c5.x_2(transition, null), 1)
            c5.w_2(1)
            }
            6 -> {
            val observable = capture0 as n.s1_2
            val observable0 = capture1 as n.s1_2
            observable.j.add(observable0)
            c5.o_2(5, observable, observable0)
            }
            7 -> {
            val obsSet = capture0 as n.s1_2
            val obs = capture1 as n.n1_2
            c5.o_2(6, obsSet, obs)
            }
            8 -> {
            val lc = capture0 as androidx.lifecycle.p_2
            val cc = capture1 as hb.x_2
            // The thread that registers the listener, which case 9 compares against.
            val dispatchExecutor = Thread.currentThread()
            // Runs actions directly on the registering thread, otherwise launches them in [cc]
            val listener = p1.x_2(DispatchLambda(9, dispatchExecutor, cc))
            (lc as n.a1_2).Q(listener)
            c.c_2(6, lc)
            }
            9 -> {
            val cc0 = capture1 as hb.x_2
            val action = arg as kotlin.jvm.functions.Function0<Any?>
            // Identity comparison: only the very thread captured in case 8 runs the action inline.
            if (capture0 === Thread.currentThread()) {
                action.invoke()
            } else {
                // From any other thread the action is handed to a coroutine in the captured scope,
                // so it may run after this call returns.
                hb.a0_2.x(cc0, null, null, c8.y_2(action, null, 3), 3)
            }
            Unit
            }
            10 -> {
            val source = capture0 as n.s1_2
            val observer = capture1 as n.q1_2
            source.i.add(observer)
            c5.o_2(7, source, observer)
            }
            11 -> {
            val start = capture0 as Ref.IntRef
            val end = capture1 as Ref.IntRef
            val mr = arg as MatchResult
            // -1 marks no match seen yet, so [start] keeps the first match and [end] moves to just
            // past the last one.
            if (start.element == -1) {
                start.element = mr.range.first
            }
            end.element = mr.range.last + 1
            ""
            }
            12 -> {
            val captureState = capture0 as n8.f_2
            val animState = capture1 as r2.h0_2
            captureState.v.javaClass
            animState.c()
            Unit
            }
            13 -> {
            val events = capture0 as t.l_2
            val page = capture1 as t.m_2
            events.c(page)
            Unit
            }
            14 -> {
            val path = capture0 as y1.i_2
            val bgBrush = capture1 as y1.r_2
            val canvas = arg as r2.h0_2
            canvas.c()
            a2.e_2.F(canvas, path, bgBrush, 0.0f, null, 60)
            Unit
            }
            15 -> {
            val outline = capture0 as y1.j0_2
            val tempPath = capture1 as y1.r_2
            val canvas = arg as r2.h0_2
            canvas.c()
            a2.e_2.F(canvas, outline.f, tempPath, 0.0f, null, 60)
            Unit
            }
            16 -> {
            val block = capture0 as i2.b_2
            val forward = capture1 as Ref.BooleanRef
            // Once [forward] is true it stays true, and returning its negation tells the caller to
            // stop.
            val forward0 = (arg as p.q0).d0(block)
            val forward2 = forward.element || forward0
            forward.element = forward2
            !forward2
            }
            17 -> {
            val prime = capture0 as l2.v_2
            val prime0 = capture1 as Ref.BooleanRef
            // Same latch as case 16: after one pass it stays set and the walk stops.
            val pass0 = (arg as p.q0).E0(prime)
            val pass1 = prime0.element || pass0
            prime0.element = pass1
            !pass1
            }
            18 -> {
            val events = capture0 as t.l_2
            val page = capture1 as t.j_2
            events.c(page)
            Unit
            }
            19 -> {
            val reader = capture0 as kotlin.jvm.functions.Function0<Any?>
            val nav = capture1 as kotlin.jvm.functions.Function0<Boolean>?
            val result = arg as h0.g_2
            reader.invoke()
            // Without a condition the handle is always closed
            if (nav?.invoke() ?: true) {
                result.close()
            }
            Unit
            }
            20 -> {
            val flingJob = capture0 as r.a_2
            val screen = capture1 as r.g_2
            flingJob.a.j(screen)
            Unit
            }
            21 -> {
            val state = capture0 as y0.n_2
            val stateful = capture1 as r.v0
            val scaled = x1.a_2.h(1.0f, (arg as r.u_2).a)
            val val0 = stateful.R
            r.u0.a
            // The packed value holds x in the high and y in the low 32 bits
            val primaryPosition = Float.fromBits((if (val0 == r.s1_2.Vertical) scaled and 0xffffffffL else scaled shr 32).toInt())
            val anim = state.a
            y0.m_2.a(anim.n as y0.m_2, anim.q(primaryPosition))
            Unit
            }
            22 -> {
            val delegate = capture0 as r.p2_2
            val primary = capture1 as r.r2_2
            val secondary = arg as r.u_2
            // A set flag on the argument turns the scale factor to -1.
            val primary0 = if (secondary.b) -1.0f else 1.0f
            val screen = secondary.a
            delegate.a(x1.a_2.h(primary0, if (primary.d == r.s1_2.Horizontal) x1.a_2.b(screen, 0.0f, 1) else x1.a_2.b(screen, 0.0f, 2)), 1)
            Unit
            }
            23 -> {
            val total = capture0 as r.k3_2
            val onFrame = capture1 as kotlin.jvm.functions.Function1<Any?, Any?>
            // The accumulated delta is reset to zero before the callback, so each amount is
            // delivered only once.
            val delta = total.e
            total.e = 0.0f
            onFrame.invoke(delta)
            Unit
            }
            24 -> {
            val all = capture0 as ArrayList<*>
            val onClick = capture1 as kotlin.jvm.functions.Function1<Any?, Any?>
            val listScope = arg as x.i_2
            val keyFactory = r.c3_2(13)
            val size = all.size
            val key = ItemFactory(8, keyFactory, all)
            val contentType = IndexedListAccessor(1, all)
            val itemContent = ListItemContent(all, onClick, 2)
            // Items are keyed and typed by position in [all]; its size at call time fixes the item
            // count.
            listScope.q(size, key, contentType, l1.g_2(itemContent, true, 802480018))
            Unit
            }
            25 -> {
            val haptics = capture0 as g2.a_2
            val selectedFolder = capture1 as b1.g1_2
            val folder = arg as LibraryFolder
            (haptics as g2.c_2).a(0)
            selectedFolder.setValue(folder)
            Unit
            }
            26 -> {
            val value = capture0 as LibraryFolder
            val uiState = capture1 as b1.g1_2
            val link = arg as BookFolderLink
            val folders = (uiState.getValue() as HomeUiState).folders
            // True when the link points at the folder itself or at any folder collected beneath
            // it.
            collectSubfolderIds(value.id, folders).contains(link.folderId)
            }
            27 -> {
            val rounded = capture0 as v.k1_2
            val placeable = capture1 as p2.e1_2
            val scope = arg as p2.d1_2
            if (rounded.x) {
                p2.d1_2.C(scope, placeable, scope.k0(rounded.v), scope.k0(rounded.w))
            } else {
                scope.y(placeable, scope.k0(rounded.v), scope.k0(rounded.w), 0.0f)
            }
            Unit
            }
            28 -> {
            val clip = capture0 as v.m1_2
            val placeable = capture1 as p2.e1_2
            val scope = arg as p2.d1_2
            val sz = (clip.v.invoke(scope) as o3.j_2).a
            // The packed size holds x in the high and y in the low 32 bits
            if (clip.w) {
                // x comes from the high and y from the low 32 bits of the packed size.
                p2.d1_2.G(scope, placeable, (sz shr 32).toInt(), (sz and 0xffffffffL).toInt())
            } else {
                p2.d1_2.I(scope, placeable, (sz shr 32).toInt(), (sz and 0xffffffffL).toInt(), null, 12)
            }
            Unit
            }
            else -> {
                val rs = capture0 as v.o1_2
                val placeable = capture1 as p2.e1_2
                val rs0 = arg as p2.d1_2
                if (rs.z) {
                    p2.d1_2.C(rs0, placeable, rs0.k0(rs.v), rs0.k0(rs.w))
                } else {
                    rs0.y(placeable, rs0.k0(rs.v), rs0.k0(rs.w), 0.0f)
                }
                Unit
            }
        }
    }
}
