/*
 * Backs two kinds of Compose content with one four-argument function object whose fields are
 * shared between the kinds. The secondary constructors decide which objects fill those fields, and
 * invoke casts them back according to kind, so the fields and the kind always agree. In kind 0 a
 * tap on a page thumbnail jumps to that page and hides the grid. In kind 1 a boolean argument
 * chooses between the colour swatches and three tool buttons. Click lambdas are read back from
 * composer.P() and rebuilt only when their inputs changed or P() returned b1.n_2.a.
 */
package app.reader

import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.compose.ComposerHelpers
import app.theme.ReaderTheme
import app.util.ComposeRemember

// One class backs two composable lambdas: kind 0 draws a PDF page thumbnail inside a lazy list,
// kind 1 draws either the annotation colour row or the drawing tool row.
class ReaderOverlayContent private constructor(
    val kind: Int,
    val selectedIndex: Int,
    val selectedPagesOrBoxScope: Any?,
    val documentStateOrOnColorSelected: Any?,
    val jumpTargetStateOrTool: Any?,
    val pageGridStateOrOnToolSelected: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * Kind 0 form: currentPage is stored as selectedIndex and compared with each page to mark the
     * current thumbnail, while the three states are read for the renderer or written by the click
     * handler.
     */
    constructor(
        currentPage: Int,
        selectedPages: Set<Int>,
        documentState: MutableState<PdfDocumentHandle?>,
        jumpTargetState: MutableState<Int>,
        pageGridVisibleState: MutableState<Boolean>,
    ) : this(0, currentPage, selectedPages, documentState, jumpTargetState, pageGridVisibleState)

    /**
     * Kind 1 form: selectedColorIndex becomes selectedIndex, and the other arguments take, in
     * order, the slots that kind 0 uses for its selected pages and its states.
     */
    constructor(
        boxScope: v.t_2,
        selectedColorIndex: Int,
        onColorSelected: (Int) -> Unit,
        currentTool: DrawingTool,
        onToolSelected: (DrawingTool) -> Unit,
    ) : this(1, selectedColorIndex, boxScope, onColorSelected, currentTool, onToolSelected)

    /**
     * p2 is the page number in kind 0 and the showColors flag in kind 1, p3 is the composer in
     * both kinds, and kind 0 also reads a flag int from p4.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // The primary constructor is private and the public constructors pass only 0 or 1, so the
        // else branch always means kind 1.
        when (kind) {
            0 -> {
                // These casts match the types the kind 0 constructor stored, so they hold for any
                // instance built through it.
                val selectedPages = selectedPagesOrBoxScope as Set<Int>
                val documentState: State<PdfDocumentHandle?> =
                    documentStateOrOnColorSelected as MutableState<PdfDocumentHandle?>
                val jumpTargetState = jumpTargetStateOrTool as MutableState<Int>
                val pageGridVisibleState = pageGridStateOrOnToolSelected as MutableState<Boolean>
                val page = p2 as Int
                val composer = p3 as b1.l0_2
                var changed = p4 as Int
                // When both bits of 0x30 are clear, they are filled from composer.d(page): 32 when
                // it returns true, 16 otherwise. For example, changed 0 with d returning true
                // becomes 32.
                if ((changed and 0x30) == 0) {
                    changed = changed or if (composer.d(page)) 32 else 16
                }
                // The second argument is false only when the bits masked by 0x91 equal exactly
                // 144, meaning 0x80 and 0x10 are set and 0x01 is clear. For example, changed 16
                // masks to 16 and gives true, while changed 144 gives false. When S returns false,
                // the else branch calls composer.V() instead of drawing.
                if (composer.S(changed and 1, (changed and 0x91) != 144)) {
                    // The renderer is null while documentState holds no handle, and that null is
                    // still passed on to the thumbnail.
                    val renderer: PdfRenderer? = documentState.value?.renderer
                    val isCurrent = page == selectedIndex
                    val isSelected = selectedPages.contains(page)
                    // Only bits 0x70 are kept, so a page recorded as 32 above yields 32 here. That
                    // value forces a new click lambda and is also passed to the thumbnail as its
                    // last argument.
                    val pageChanged = changed and 0x70
                    var onClick = composer.P()
                    // The previously stored lambda is reused unless the page bits equal 32 or
                    // composer.P() returned b1.n_2.a. In either of those cases a fresh lambda is
                    // built and handed to composer.l0.
                    if (pageChanged == 32 || onClick == b1.n_2.a) {
                        // A single handler sets jumpTargetState to this page and sets
                        // pageGridVisibleState to false, so both changes come from the same tap.
                        onClick = {
                            jumpTargetState.value = page
                            pageGridVisibleState.value = false
                        }
                        composer.l0(onClick)
                    }
                    PdfReaderComponents.PageThumbnail(
                        renderer,
                        page,
                        isCurrent,
                        isSelected,
                        onClick as () -> Unit,
                        composer,
                        pageChanged,
                    )
                } else {
                    composer.V()
                }
            }
            else -> {
                val boxScope = selectedPagesOrBoxScope as v.t_2
                val onColorSelected = documentStateOrOnColorSelected as (Int) -> Unit
                val currentTool = jumpTargetStateOrTool as DrawingTool
                val onToolSelected = pageGridStateOrOnToolSelected as (DrawingTool) -> Unit
                // When showColors is true the palette row is built. When it is false the three
                // tool buttons are built, and their row modifier comes from boxScope.
                val showColors = p2 as Boolean
                val composer = p3 as b1.l0_2
                val baseModifier = r1.n_2.h
                val empty = b1.n_2.a
                if (showColors) {
                    // Calls from this a0 through ComposerHelpers.endGroups at the end of the
                    // branch must keep their order, just as the tool branch does from its a0
                    // through p(true) and p(false).
                    composer.a0(841379033)
                    val rowModifier = v.e_2.E(v.d2_2.e(baseModifier, 1.0f), 14f, 0.0f, 2)
                    val measurePolicy = v.v1_2.a(v.k_2.e, r1.b_2.r, composer, 54)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = r1.a_2.c(composer, rowModifier)
                    val nodeFactory = r2.g_2.b
                    // The setup order is e0, then k(nodeFactory) when composer.S is true or o0
                    // otherwise, then five b1.t_2 calls keyed by r2.g_2 fields. The tool branch
                    // repeats this sequence unchanged.
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    b1.t_2.J(composer, measurePolicy, r2.g_2.f)
                    b1.t_2.J(composer, locals, r2.g_2.e)
                    b1.t_2.J(composer, keyHash, r2.g_2.g)
                    b1.t_2.F(composer, r2.g_2.h)
                    b1.t_2.J(composer, materialized, r2.g_2.d)
                    composer.a0(-2091400775)
                    // Each palette entry must be a Pair whose second value is a y1.v_2. Field a of
                    // that value is the swatch colour, and the entry's position is what gets
                    // compared with selectedIndex.
                    AnnotationPalette.colors().forEachIndexed { index, entry ->
                        val color = ((entry as Pair<*, *>).second as y1.v_2).a
                        val selected = selectedIndex
                        // The selected swatch passes 25 to v.d2_2.q and the others pass 21. With
                        // selectedIndex 2, only the third entry (index 2) gets 25.
                        val sizeModifier = v.d2_2.q(baseModifier, if (index == selected) 25f else 21f)
                        val shape = d0.e_2.a
                        val swatch = p.o_2.g(v1.h_2.c(sizeModifier, shape), color, y1.c0_2.b)
                        val outline: r1.q_2
                        // Only the selected swatch gets the extra p.o_2.i modifier, built with
                        // width argument 2 and the theme accent colour. The other swatches chain
                        // baseModifier instead.
                        if (index == selected) {
                            composer.a0(-1194426910)
                            outline = p.o_2.i(baseModifier, 2f, ReaderTheme.accentColor(composer), shape)
                            composer.p(false)
                        } else {
                            composer.a0(377116543)
                            composer.p(false)
                            outline = baseModifier
                        }
                        val swatchModifier = swatch.d(outline)
                        // The interaction source is created through ComposeRemember only when
                        // composer.P() returns empty, and the result is passed to the click
                        // modifier below.
                        var interactionSource = composer.P()
                        if (interactionSource == empty) {
                            interactionSource = ComposeRemember.newInteractionSource(composer)
                        }
                        // Using or rather than || means composer.f and composer.d are both called
                        // every time. The lambda is rebuilt if either of them returns true.
                        val callbackChanged = composer.f(onColorSelected) or composer.d(index)
                        var onClick = composer.P()
                        if (callbackChanged || onClick == empty) {
                            // The lambda captures the swatch's index, so a tap reports the palette
                            // position to onColorSelected, not the colour.
                            onClick = { onColorSelected(index) }
                            composer.l0(onClick)
                        }
                        v.q_2.a(
                            p.o_2.m(
                                swatchModifier,
                                interactionSource as t.l_2,
                                null,
                                false,
                                null,
                                onClick as () -> Unit,
                                28,
                            ),
                            composer,
                            0,
                        )
                    }
                    ComposerHelpers.endGroups(composer, false, true, false)
                } else {
                    composer.a0(842609423)
                    val rowModifier = v.d2_2.z(boxScope.a(baseModifier, r1.b_2.l))
                    val measurePolicy = v.v1_2.a(v.k_2.g(0f), r1.b_2.s, composer, 54)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = r1.a_2.c(composer, rowModifier)
                    val nodeFactory = r2.g_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    b1.t_2.J(composer, measurePolicy, r2.g_2.f)
                    b1.t_2.J(composer, locals, r2.g_2.e)
                    b1.t_2.J(composer, keyHash, r2.g_2.g)
                    b1.t_2.F(composer, r2.g_2.h)
                    b1.t_2.J(composer, materialized, r2.g_2.d)
                    // Buttons are emitted in a fixed order: pen, highlighter, eraser. Each one is
                    // marked selected when currentTool equals it.
                    val pen = DrawingTool.PEN
                    val penSelected = currentTool == pen
                    // Each tool lambda depends only on onToolSelected, since the enum value is
                    // fixed inside it, so only composer.f(onToolSelected) is checked for each
                    // button.
                    val penChanged = composer.f(onToolSelected)
                    var onPen = composer.P()
                    if (penChanged || onPen == empty) {
                        onPen = { onToolSelected(DrawingTool.PEN) }
                        composer.l0(onPen)
                    }
                    PdfReaderComponents.ToolButton(pen, penSelected, onPen as () -> Unit, composer, 6)
                    val highlighter = DrawingTool.HIGHLIGHTER
                    val highlighterSelected = currentTool == highlighter
                    val highlighterChanged = composer.f(onToolSelected)
                    var onHighlighter = composer.P()
                    if (highlighterChanged || onHighlighter == empty) {
                        onHighlighter = { onToolSelected(DrawingTool.HIGHLIGHTER) }
                        composer.l0(onHighlighter)
                    }
                    PdfReaderComponents.ToolButton(
                        highlighter,
                        highlighterSelected,
                        onHighlighter as () -> Unit,
                        composer,
                        6,
                    )
                    val eraser = DrawingTool.ERASER
                    val eraserSelected = currentTool == eraser
                    val eraserChanged = composer.f(onToolSelected)
                    var onEraser = composer.P()
                    if (eraserChanged || onEraser == empty) {
                        onEraser = { onToolSelected(DrawingTool.ERASER) }
                        composer.l0(onEraser)
                    }
                    PdfReaderComponents.ToolButton(eraser, eraserSelected, onEraser as () -> Unit, composer, 6)
                    // Any extra tool button has to be placed before these two closing calls.
                    composer.p(true)
                    composer.p(false)
                }
            }
        }
        // Both kinds return Unit, which satisfies the Any? return type of the four-argument
        // function.
        return Unit
    }
}
