/*
 * Draws the two composable bodies behind a text-replace feature: a dropdown list of string
 * options, and a bottom-sheet form for replacing a piece of text. One class serves both. A private
 * constructor takes a kind, and two public constructors fix that kind at 0 or 1 and place their
 * arguments into shared fields. invoke switches on the kind and reinterprets content and selected
 * to match. Both bodies skip when Compose reports no change. Click handlers are created through
 * remember, so they live as long as their keys stay the same. The shared MutableState is handed to
 * every action so that any of them can close the menu or sheet.
 */
package app.ui

import app.theme.ThemeColors
import com.alrevio.lumibooks.R

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppFonts
import app.ui.common.ButtonLabelContent
import app.ui.editor.ReplacementFieldContent
import app.ui.glass.GlassButton
import app.ui.glass.GlassIconButton
import app.ui.glass.LiquidGlassSurface
import app.ui.sheets.SheetLambdas
import app.ui.sheets.SheetStateAction

/**
 * The meaning of content and selected depends on kind. For kind 0 they hold the item list and the
 * extra entry's label. For any other kind they hold the replacement text state and the confirm
 * callback.
 */
class ReplaceMenuContent private constructor(
    val kind: Int,
    val state: MutableState<Boolean>,
    val title: String,
    val content: Any?,
    val onSelect: Function1<*, Unit>,
    val selected: Any?,
    val enabled: Boolean
) : Function3<Any, Composer, Int, Unit> {

    /**
     * Sets kind 1, which invoke handles in its else branch. onConfirm is stored in selected, and
     * title holds the text being replaced.
     */
    constructor(
        state: MutableState<Boolean>,
        title: String,
        replacement: MutableState<String>,
        onSelect: Function1<*, Unit>,
        onConfirm: Function1<*, Unit>,
        enabled: Boolean
    ) : this(1, state, title, replacement, onSelect, onConfirm, enabled)

    /**
     * Sets kind 0. Note that the arguments arrive in a different order from the private
     * constructor: items go to content and label goes to selected.
     */
    constructor(
        items: List<String>,
        enabled: Boolean,
        onSelect: Function1<*, Unit>,
        title: String,
        state: MutableState<Boolean>,
        label: String
    ) : this(0, state, title, items, onSelect, label, enabled)

    /**
     * The scope argument is never read. Only changed and the composer decide whether the body
     * runs.
     */
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (kind) {
            // Dropdown entries: one per item, then the extra entry
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val items = content as List<String>
                val label = selected as String
                // The 0x11 mask keeps bits 0 and 4 of changed. With changed 16 the masked value is
                // 16, so the body can be skipped. With changed 17 the masked value is 17, so the
                // body runs. The low bit is passed along as well.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    for (font in items) {
                        DropdownMenuItem(
                            text = { ReaderSheetLambda(font, title).invoke(currentComposer, 0) },
                            onClick = remember(onSelect, font) { SelectOptionAction(onSelect, font, state, 0) }
                        )
                    }
                    // The local copy shadows the field so the remember key and the action below
                    // capture the same value.
                    val enabled = enabled
                    DropdownMenuItem(
                        text = { DialogContent(label, enabled, 0).invoke(currentComposer, 0) },
                        onClick = remember(enabled, onSelect) { ExtraOptionAction(enabled, onSelect, state, 0) }
                    )
                } else {
                    // The skip path emits nothing new and leaves the previous entries in place.
                    composer.skipToGroupEnd()
                }
            }

            // Sheet body: header, original text, replacement field and the two action buttons
            else -> {
                @Suppress("UNCHECKED_CAST")
                val replacement = content as MutableState<String>
                @Suppress("UNCHECKED_CAST")
                val onConfirm = selected as Function1<*, Unit>
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // This single colour is shared by the "replace with" label and the field's
                    // content, so changing it affects both.
                    val textColor = Color(0xFFFF6268)
                    Column {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.menu_replace),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppFonts.fontFamily(AppFonts.titleFont),
                                color = ThemeColors.textPrimary()
                            )
                            // The weighted spacer pushes the close button to the end of the header
                            // row.
                            Spacer(modifier = Modifier.weight(1f))
                            GlassIconButton(
                                icon = ae.g_2.u(),
                                contentDescription = stringResource(R.string.reader_close),
                                onClick = remember { SheetStateAction(15, state) },
                                size = 44.dp,
                                iconSize = 20.dp,
                                tint = ThemeColors.textPrimary(),
                                accentColor = ThemeColors.accent()
                            )
                        }
                        Spacer(modifier = Modifier.height(18.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.Top
                        ) {
                            // This label reuses the same string resource as the header. The fixed
                            // 64 dp width lines it up with the label in the next row.
                            Text(
                                text = stringResource(R.string.menu_replace),
                                modifier = Modifier.width(64.dp),
                                fontSize = 15.sp,
                                color = ThemeColors.textPrimary().copy(alpha = 0.72f)
                            )
                            // The original text takes the remaining width. Anything beyond two
                            // lines is cut off with an ellipsis.
                            Text(
                                text = title,
                                modifier = Modifier.weight(1f),
                                fontSize = 16.sp,
                                color = ThemeColors.textPrimary(),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )
                        }
                        Spacer(modifier = Modifier.height(18.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.replace_with_label),
                                modifier = Modifier.width(64.dp),
                                color = textColor,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium
                            )
                            // The field shares the 52 dp height and 26 dp corner radius of the
                            // buttons below. interactive is false, so the surface itself is not
                            // set up for input, and typing is left to the content inside it.
                            LiquidGlassSurface(
                                shape = RoundedCornerShape(26.dp),
                                tint = ThemeColors.accent(),
                                borderColor = ThemeColors.accent().copy(alpha = 0.22f),
                                highlightColor = ThemeColors.accent(),
                                modifier = Modifier.weight(1f).height(52.dp),
                                tintAlpha = 0.78f,
                                interactive = false,
                                refraction = 0.9f,
                                highlightAlpha = 0.24f,
                                contentAlignment = Alignment.CenterStart
                            ) {
                                // The field receives the same replacement state that both buttons
                                // pass to their actions, so the confirm action works with whatever
                                // text was typed.
                                ReplacementFieldContent(textColor, replacement).invoke(currentComposer, 0)
                            }
                        }
                        Spacer(modifier = Modifier.height(24.dp))
                        // This dark colour is used for both the border content colour and the
                        // label of the first button.
                        val buttonTextColor = Color(0xFF262626)
                        Row(modifier = Modifier.fillMaxWidth()) {
                            GlassButton(
                                onClick = remember(onSelect) { ReplaceSheetAction(1, replacement, state, onSelect) },
                                modifier = Modifier.weight(1f).height(52.dp),
                                shape = RoundedCornerShape(26.dp),
                                containerColor = Color.White,
                                bordered = true,
                                contentColor = buttonTextColor
                            ) {
                                ButtonLabelContent(buttonTextColor, 2).invoke(currentComposer, 0)
                            }
                            Spacer(modifier = Modifier.width(12.dp))
                            GlassButton(
                                modifier = Modifier.weight(1f).height(52.dp),
                                shape = RoundedCornerShape(26.dp),
                                containerColor = ThemeColors.accent(),
                                contentColor = ThemeColors.onAccent(),
                                onClick = remember(onConfirm) { ReplaceSheetAction(2, replacement, state, onConfirm) },
                                enabled = enabled,
                                bordered = true,
                                content = SheetLambdas.confirmContent
                            )
                        }
                    }
                } else {
                    // As in the dropdown branch, a skipped call reuses the sheet already composed.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
