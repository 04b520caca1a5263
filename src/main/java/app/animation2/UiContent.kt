/*
 * Packs many small lambda bodies into one Function2 and picks the body by kind, casting captured
 * and both arguments to what that body needs. Some kinds compute values: a per-frame setter for
 * the scroll offset, alignment offsets from a size, and bottom-sheet anchors with a target value.
 * The Composer kinds draw content and skip their body when the changed flags allow it. Callers
 * must pair each kind with a matching captured type and argument types, or a cast fails at
 * runtime.
 */
package app.animation2

import app.theme.ThemeColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.ui.reader.TxtEditorActivity
import kotlin.math.max

internal class UiContent(private val kind: Int, private val captured: Any?) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Per-frame callback for animate: p1 is the current animated value, and the velocity
            // passed in p2 is not read.
            0 -> { (captured as ScrollState).offset.floatValue = p1 as Float; return Unit }
            // Aligns zero width within the full width, which gives an x position: Start gives 0,
            // and CenterHorizontally on width 100 gives 50.
            1 -> { val it = p1 as IntSize; val d = p2 as LayoutDirection; return IntOffset((captured as Alignment.Horizontal).align(0, it.width, d), 0) }
            // Same for the vertical axis: Bottom on height 80 gives y 80.
            2 -> { val it = p1 as IntSize; return IntOffset(0, (captured as Alignment.Vertical).align(0, it.height)) }
            // Aligns a zero size within the whole size, so Center on 100x80 gives (50, 40).
            3 -> { val it = p1 as IntSize; val d = p2 as LayoutDirection; return (captured as Alignment).align(IntSize.Zero, it, d) }
            // When shouldExecute says the inputs may have changed, the body runs; otherwise
            // skipToGroupEnd skips it while keeping the composition's groups in step.
            4 -> { val c = p1 as Composer; val changed = p2 as Int
                if (c.shouldExecute(changed and 0b11 != 2, changed and 0b1)) { Text(text = stringResource(R.string.book_download_title, (captured as Book).title)) } else { c.skipToGroupEnd() }
                return Unit
            }
            5 -> { val c = p1 as Composer; val changed = p2 as Int
                if (c.shouldExecute(changed and 0b11 != 2, changed and 0b1)) { Text(text = stringResource((captured as TabItem).labelRes), maxLines = 1) } else { c.skipToGroupEnd() }
                return Unit
            }
            6 -> { val c = p1 as Composer; (captured as AbstractComposeView).Content(c, updateChangedFlags(1)); return Unit }
            7 -> { val it = p1 as IntSize; val constraints = p2 as Constraints; val st = captured as SheetState
                // Anchors are top offsets within the available height, so a larger value sits
                // lower and Hidden sits at the full height.
                val sheetHeight = constraints.maxHeight.toFloat()
                val map = mutableMapOf<SheetValue, Float>()
                map[SheetValue.Hidden] = sheetHeight
                // There is a half-height stop only when the content is taller than half the space.
                // With maxHeight 2000 and content 1500, the anchors are Hidden 2000,
                // PartiallyExpanded 1000 and Expanded 500; content of 600 gets no half stop.
                if (it.height > sheetHeight / 2 && !st.skipPartiallyExpanded) { map[SheetValue.PartiallyExpanded] = sheetHeight / 2f }
                // Content of zero height adds no Expanded anchor, and max pins content taller than
                // the space at 0.
                if (it.height != 0) { map[SheetValue.Expanded] = max(0f, sheetHeight - it.height) }
                val newAnchors = MapDraggableAnchors(map)
                // The current value is kept if its anchor still exists. Otherwise a
                // PartiallyExpanded sheet falls back to Expanded, or to Hidden if that anchor is
                // gone too.
                val newTarget = when (st.currentValue) {
                    SheetValue.Hidden -> SheetValue.Hidden
                    SheetValue.Expanded -> if (map.containsKey(SheetValue.Expanded)) SheetValue.Expanded else SheetValue.Hidden
                    SheetValue.PartiallyExpanded -> if (map.containsKey(SheetValue.PartiallyExpanded)) SheetValue.PartiallyExpanded else { if (map.containsKey(SheetValue.Expanded)) SheetValue.Expanded else SheetValue.Hidden }
                }
                return Pair(newAnchors, newTarget)
            }
            8 -> { val c = p1 as Composer; PdfReaderUi.PageContent(captured as PageState, c, updateChangedFlags(7)); return Unit }
            9 -> { val initFn = captured as TxtEditorActivity; val c = p1 as Composer; val changed = p2 as Int
                if (c.shouldExecute(changed and 0b11 != 2, changed and 0b1)) {
                    // Each setting is read as state that starts at the given value, so the first
                    // frames use these defaults until the stored value arrives.
                    val theme = initFn.dataStoreManager.getAppTheme().collectAsState("lumi").value as String
                    val accentBase = initFn.dataStoreManager.getAppAccentColor().collectAsState("#E85D5D").value as String
                    val systemFont = initFn.dataStoreManager.getGlobalFontMode().collectAsState("system").value as String
                    val liquidTransparency = initFn.dataStoreManager.getLiquidGlassTransparency().collectAsState(0.55f).value as Float
                    val highlightEnabled = initFn.dataStoreManager.getLiquidGlassHdrHighlightEnabled().collectAsState(false).value as Boolean
                    val darkModeStr = initFn.dataStoreManager.getDarkMode().collectAsState("system").value as String
                    val eInk = initFn.dataStoreManager.getEInkModeEnabled().collectAsState(false).value as Boolean
                    val motionPreference = initFn.dataStoreManager.getMotionPreference().collectAsState("standard").value as String
                    // "dark" or "light" overrides the system; any other string follows
                    // systemInDarkMode.
                    val isDark = when (darkModeStr) { "dark" -> true; "light" -> false; else -> initFn.systemInDarkMode.value }
                    val displayMode = resolveDark(eInk, LocalView.current)
                    val appStyle = resolveAppStyle(theme, displayMode)
                    val useMaterial3 = appStyle == "material3"
                    app.theme.AppTheme(isDark, useMaterial3, appStyle, accentBase, liquidTransparency, highlightEnabled, false, eInk, systemFont, MotionPreferenceParser.parseReducedMotion(motionPreference), rememberComposableLambda(1643459521, true, ThemedContent(8, appStyle, initFn), c), c, 0, 64)
                } else { c.skipToGroupEnd() }
                return Unit
            }
            else -> { val editor = captured as EditorState; val c = p1 as Composer; val changed = p2 as Int
                // The icon's description switches to next-match once a current match exists.
                if (c.shouldExecute(changed and 0b11 != 2, changed and 0b1)) { Icon(Icons.Default.Search, stringResource(if (editor.currentMatch != null) R.string.txt_editor_next_match else R.string.txt_editor_search), tint = ThemeColors.textPrimary()) } else { c.skipToGroupEnd() }
                return Unit
            }
        }
    }

    constructor(captured: Any?, unused: Int, kind: Int) : this(kind, captured)
}
