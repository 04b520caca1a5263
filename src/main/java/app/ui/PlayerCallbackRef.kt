/*
 * Wraps zero-argument actions behind one function object, chosen by the kind field: kinds 0 to 28
 * each have a branch, and every other kind falls to a catch-all. invoke casts the stored receiver
 * to the type that kind expects and calls the matching method, so a receiver of the wrong type
 * fails with a ClassCastException. Most branches are a single call on a view model or activity.
 * The theme deletion, capture session, state clearing and PDF cancellation branches hold their own
 * logic. Branch 20 runs the two private helpers on one state object, first visitAncestors and then
 * clearAll.
 */
package app.ui

import android.os.Build
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import app.common.DialogController
import app.reader.ReaderViewModel
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite
import com.alrevio.lumibooks.ui.settings.DiagnosticActivity
import com.alrevio.lumibooks.ui.settings.ReaderSettingsPreviewActivity

/**
 * The primary constructor hands its values to the superclass in a different order (arity, flags,
 * owner, receiver, name, signature); kind is kept only for dispatch in invoke.
 */
class PlayerCallbackRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : kotlin.jvm.internal.j_2(arity, flags, owner, receiver, name, signature), () -> Any? {
    /**
     * Kind 29 gets the hideMobiLayoutHint name and signature, and any other kind gets the
     * hideEpubLayoutHint ones, matching the branch for 28 and the catch-all in invoke; arity and
     * flags are both 0.
     */
    constructor(receiver: ReaderViewModel, kind: Int) : this(
        arity = 0,
        receiver = receiver,
        owner = ReaderViewModel::class.java,
        name = if (kind == 29) "hideMobiLayoutHint" else "hideEpubLayoutHint",
        signature = if (kind == 29) "hideMobiLayoutHint()V" else "hideEpubLayoutHint()V",
        flags = 0,
        kind = kind,
    )

    /**
     * Branches that call a method return that method's value; block branches end with an explicit
     * Unit so each arm still yields a value.
     */
    override fun invoke(): Any? = when (kind) {
        // Kinds 0 and 1, and 5 and 8, make the same finish call; 7 and 9 both clear transient
        // state; 14 and 15 make the same call.
        0 -> (receiver as DiagnosticActivity).finish()
        1 -> (receiver as DiagnosticActivity).finish()
        2 -> (receiver as SettingsViewModel).saveEditedTab()
        3 -> (receiver as SettingsViewModel).clearCacheAndRemovedLibraries()
        4 -> (receiver as SettingsViewModel).createBackup()
        5 -> (receiver as ReaderSettingsPreviewActivity).finish()
        6 -> {
            val viewModel = receiver as ReaderSettingsViewModel
            // Nothing happens when no suite is selected. Otherwise the preset whose selectionKey
            // equals the suite's backgroundSelection is looked up, or null if none matches, and
            // deleteTheme gets a settings copy with backgroundSelection set back to the color
            // selection, opacity 1 and blur 0.
            val suite: ReaderThemeSuite? = viewModel.stateFlow.value.selectedSuite()
            if (suite != null) {
                val background: ReaderBackgroundPreset? = viewModel.stateFlow.value.backgroundPresets
                    .firstOrNull { it.selectionKey == suite.settings.backgroundSelection }
                val settings: ReaderThemeSettings = suite.settings.copy(
                    backgroundSelection = suite.settings.backgroundColorSelection,
                    backgroundImageOpacity = 1.0f,
                    backgroundImageBlur = 0.0f,
                )
                viewModel.deleteTheme(suite, settings, background)
            }
            Unit
        }
        7 -> (receiver as ReaderSettingsViewModel).clearTransientState()
        8 -> (receiver as ReaderSettingsPreviewActivity).finish()
        9 -> (receiver as ReaderSettingsViewModel).clearTransientState()
        10 -> (receiver as SettingsViewModel).startEditingTab()
        11 -> (receiver as SettingsViewModel).deleteTabFromEditor()
        12 -> (receiver as SettingsViewModel).removeEditedFolder()
        13 -> {
            androidx.room.j0_2.`_access$onClosed`(receiver as androidx.room.j0_2)
            Unit
        }
        14 -> {
            (receiver as b.f0_2).e()
            Unit
        }
        15 -> {
            (receiver as b.f0_2).e()
            Unit
        }
        16 -> (receiver as l0.d_2).S0()
        17 -> {
            (receiver as DialogController).dismiss()
            Unit
        }
        18 -> w1.b0_2.w1((receiver as p.o0_2).C)
        19 -> {
            val view = receiver as View
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 30) {
                a4.b_2.f(view)
            }
            // The two SDK checks are independent: level 30 and above runs both steps, level 29
            // runs only the session lookup, and below 29 the branch returns null. A null session
            // also returns null.
            var sessionCompat: m6.c_2? = null
            if (sdk >= 29) {
                val session: ContentCaptureSession? = l6.b_2.a(view)
                if (session != null) {
                    sessionCompat = m6.c_2(9, session, view)
                }
            }
            sessionCompat
        }
        20 -> {
            // With no owner from root.f(), every node in element is set Inactive. With an owner
            // whose u_3 is true, u1 may run first, then the ancestor walk with t1's value, then
            // clearAll sets Inactive on whatever element still holds.
            val states = receiver as w1.i_2
            val manager = states.c
            val element = states.d
            val root = states.a
            val owner: w1.b0_2? = root.f()
            if (owner == null) {
                clearAll(element)
            } else if (owner.u_3) {
                if (manager.c(owner)) {
                    owner.u1()
                }
                val upTo = owner.t1()
                if (!owner.h.u_3) { o2.a_2.b("visitAncestors called on an unattached node") }
                visitAncestors(owner, upTo, element)
                clearAll(element)
            }
            // This runs on every path, including an owner whose u_3 is false, so root.c() is
            // called whenever root has no owner or its c.t1() reads Inactive.
            if (root.f() == null || root.c.t1() == w1.z_2.Inactive) {
                root.c()
            }
            // The cleanup calls and resetting e to false happen on every path through this branch.
            manager.b()
            element.b()
            states.e = false
            Unit
        }
        21 -> (receiver as ReaderViewModel).toggleControls()
        22 -> (receiver as ReaderViewModel).player.togglePlayback()
        23 -> (receiver as ReaderViewModel).player.skip(true)
        24 -> (receiver as ReaderViewModel).player.skip(false)
        25 -> (receiver as ReaderViewModel).player.stop()
        26 -> {
            val viewModel = receiver as ReaderViewModel
            val job = viewModel.pdfConversionJob
            // An active job is cancelled directly; with no job, or one that has finished,
            // cancellation goes through the scheduler by bookId instead.
            if (job != null && job.isActive) {
                viewModel.pdfConversionJob?.cancel(null)
            } else {
                viewModel.pdfConversionScheduler.cancelPdfTextConversion(viewModel.bookId)
            }
            Unit
        }
        27 -> (receiver as ReaderViewModel).retry()
        28 -> {
            val mutableStateFlowWithBlock = (receiver as ReaderViewModel).uiState
            // Replaces the whole state value with a copy that clears only the EPUB hint flag; the
            // catch-all below does the same for the MOBI flag.
            mutableStateFlowWithBlock.value = mutableStateFlowWithBlock.value.copy(isEpubLayoutHintVisible = false)
            Unit
        }
        else -> {
            val mutableStateFlowWithBlock = (receiver as ReaderViewModel).uiState
            mutableStateFlowWithBlock.value = mutableStateFlowWithBlock.value.copy(isMobiLayoutHintVisible = false)
            Unit
        }
    }

    // Walks the scatter set's control bytes group by group and marks every stored node inactive.
    private fun clearAll(state: k.g0_2) {
        val t = state.b
        val v = state.a
        // z is the index of the last control word read; an array of one or no words gives z below
        // 0, and nothing is visited.
        val z = v.size - 2
        if (z >= 0) groups@ for (i in 0..z) {
            var vi = v[i]
            // A byte keeps its top bit here only when its own top bit is set and its lowest bit is
            // clear; when all eight bytes keep it, the group is skipped.
            val vHigh = (vi.inv() shl 7) and vi and -0x7f7f7f7f7f7f7f80L
            if (vHigh != -0x7f7f7f7f7f7f7f80L) {
                // last is 1 only on the final word. For z = 2, i = 2 gives (0).inv() ushr 31 = 1,
                // so 7 bytes are read. i = 1 gives (-1).inv() ushr 31 = 0, so all 8 are read.
                val last = (i - z).inv() ushr 31
                for (idx in 0 until 8 - last) {
                    // A byte with its top bit clear marks a stored slot, whose element is at index
                    // i * 8 + idx; shifting right brings the next byte into the low eight bits.
                    if ((vi and 0xffL) < 128L) {
                        (t[(i shl 3) + idx] as w1.g_2).c0(w1.z_2.Inactive)
                    }
                    vi = vi shr 8
                }
                if (last != 0) break@groups
            }
            if (i == z) break@groups
        }
    }

    /**
     * Climbs from target's node through each parent returned by u(). At each level whose M.f.k_3
     * shares a bit with 5120 (1024 + 4096), it scans the chain linked by l. ratio is never reset:
     * a w1.g_2 node accepted by state.c gets parentInteraction while the count is 0 or 1, and
     * ActiveParent from 2 on, then goes to state.l.
     */
    private fun visitAncestors(target: w1.b0_2, parentInteraction: w1.z_2, state: k.g0_2) {
        var node: r1.p_2? = target.h
        var layoutNode: r2.f0_2? = r2.l_2.y(target)
        var ratio = 0
        while (layoutNode != null) {
            if ((layoutNode.M.f.k_3 and 5120) != 0) {
                var i: r1.p_2? = node
                while (i != null) {
                    val kindSet = i.j
                    if ((kindSet and 5120) != 0) {
                        if ((kindSet and 1024) != 0) ratio++
                        if (i is w1.g_2 && state.c(i)) {
                            if (ratio <= 1) {
                                i.c0(parentInteraction)
                            } else {
                                i.c0(w1.z_2.ActiveParent)
                            }
                            state.l(i)
                        }
                    }
                    i = i.l
                }
            }
            layoutNode = layoutNode.u()
            // After the first level the scan starts at the parent's M.e rather than target.h;
            // layoutNode becomes null when u() returns null, which ends the loop.
            node = layoutNode?.M?.e
        }
    }
}
