/*
 * Draws the reader settings sheet. At the top is a 260-tall header showing the page background, an
 * optional cover image from imagePath and a preview of lines styled with the current text
 * settings, with close and confirm buttons laid over it. Below comes a scrolling column of
 * SettingsCard sections ending in a reset button. Every value and callback arrives through the
 * constructor, and d only reads them, passing the callbacks on to section objects or remembered
 * actions. Which sections appear depends on showFooter, treated as compact, and on showPlainText,
 * which also picks the horizontal preview over the vertical one.
 */
package app.reader

import app.theme.ThemeColors
import android.graphics.Typeface
import app.action.CallbackAction
import app.image.CoverImage
import app.ui.SheetIconButton
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.ReaderCornerContent
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import com.alrevio.lumibooks.domain.model.ReaderWritingMode
import java.io.File

/**
 * No field is reassigned, so each call of d draws only from the values this instance was built
 * with.
 */
class ReaderSettingsSheet(
    val backgroundColor: Long,
    val pageShape: p.a2_2,
    val imagePath: String?,
    val writingMode: ReaderWritingMode,
    val showPlainText: Boolean,
    val lines: List<String>,
    val fontSize: Float,
    val textColor: Long,
    val typeface: Typeface,
    val letterSpacing: Float,
    val paragraphSpacing: Float,
    val indent: Float,
    val bottomPadding: Float,
    val horizontalPadding: Float,
    val verticalPadding: Float,
    val extraSpacing: Float,
    val lineHeight: Float,
    val textAlignment: ReaderTextAlignment,
    val fontFamily: g3.i_2,
    val onAction: b1.g1_2,
    val showFooter: Boolean,
    val onTap: va.a_2,
    val title: String,
    val items: List<*>,
    val onBookmark: va.c_2<*, *>,
    val onSelect: va.e_2<*, *, *>,
    val onChange: va.e_2<*, *, *>,
    val onSave: va.c_2<*, *>,
    val isEnabled: Boolean,
    val selectedIndex: Int?,
    val onNext: va.c_2<*, *>,
    val isSelected: Boolean,
    val onPrev: va.c_2<*, *>,
    val isChecked: Boolean,
    val onReset: va.c_2<*, *>,
    val isExpanded: Boolean,
    val onToggleExpand: va.c_2<*, *>,
    val onDismiss: va.c_2<*, *>,
    val sliderStart: Float,
    val onSliderStart: va.c_2<*, *>,
    val sliderEnd: Float,
    val onSliderEnd: va.c_2<*, *>,
    val sliderStep: Float,
    val onSliderStep: va.c_2<*, *>,
    val sliderValue: Float,
    val onSliderValue: va.c_2<*, *>,
    val brightness: Float,
    val onBrightness: va.c_2<*, *>,
    val contrast: Float,
    val onContrast: va.c_2<*, *>,
    val saturation: Float,
    val onSaturation: va.c_2<*, *>,
    val warmth: Float,
    val onWarmth: va.c_2<*, *>,
    val topLeftCorner: ReaderCornerContent,
    val topRightCorner: ReaderCornerContent,
    val bottomLeftCorner: ReaderCornerContent,
    val bottomRightCorner: ReaderCornerContent,
    val onCornerChange: va.e_2<*, *, *>,
    val edgeTapMode: ReaderEdgeTapMode,
    val onEdgeTapChange: va.c_2<*, *>,
    val columnCount: Int,
    val onColumnChange: va.c_2<*, *>,
    val isTwoPage: Boolean,
    val onTwoPageChange: va.c_2<*, *>,
    val fontName: String,
    val themeName: String,
    val themes: List<*>,
    val onThemeChange: va.c_2<*, *>,
    val onFontChange: va.e_2<*, *, *>,
    val onLanguageChange: va.c_2<*, *>,
    val languageCode: String,
    val isDarkMode: Boolean
) : va.f_2<Any?, Any?, Any?, Any?> {

    // Returns ha.p_2.a on every path; all drawing happens through calls on composer, with p1 used
    // only for the scroll area and p3 only for the skip check.
    override fun d(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as v.a0_2
        val composer = p2 as b1.l0_2
        var changed = p3 as Int
        val startAlignment = r1.b_2.t
        // When both bits of mask 6 are clear, 4 is added if composer.f(scope) is true and 2
        // otherwise; for example, changed 0 with f false becomes 2.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.f(scope)) 4 else 2)
        }
        // Drawing is skipped only when the bits of 0x13 equal exactly 18: changed 18 or 22 gives
        // 18 and skips, while 2 gives 2 and 19 gives 19, and both of those draw.
        val shouldRender = (changed and 0x13) != 18
        // The low bit goes to composer.S together with shouldRender; when S returns false, the
        // final else branch runs composer.V() instead of the sheet.
        val forceFlag = changed and 1
        if (composer.S(forceFlag, shouldRender)) {
            val modifier = r1.n_2.h

            // Header: cover image and text preview on the page background
            val headerModifier = v.d2_2.i(v.d2_2.g(modifier, 1.0f), 260f)
            val rectangle = y1.c0_2.b
            // The header box spans the full width at height 260 and is painted with
            // backgroundColor in rectangle; the same rectangle later shapes the reset area.
            val headerBackground = p.o_2.g(headerModifier, backgroundColor, rectangle)
            val boxPolicy = v.q_2.d(r1.b_2.h, false)
            // Every layout node in d repeats this order. The key hash, locals and materialized
            // modifier are read first, then composer.e0() runs, then the S/k/o0 branch, then the
            // policy, locals and key hash setters, the applier and the modifier setter. The
            // column, row, scroll and reset nodes follow the same order with the same setter
            // objects.
            val headerKeyHash = composer.T.hashCode()
            val headerLocals = composer.l()
            val headerMaterialized = r1.a_2.c(composer, headerBackground)
            val headerFactory = r2.g_2.b
            composer.e0()
            if (composer.S) {
                composer.k(headerFactory)
            } else {
                composer.o0()
            }
            val headerPolicySetter = r2.g_2.f
            b1.t_2.J(composer, boxPolicy, headerPolicySetter)
            val headerLocalsSetter = r2.g_2.e
            b1.t_2.J(composer, headerLocals, headerLocalsSetter)
            val headerKeyHashSetter = r2.g_2.g
            b1.t_2.J(composer, headerKeyHash, headerKeyHashSetter)
            val headerKeyHashApplier = r2.g_2.h
            b1.t_2.F(composer, headerKeyHashApplier)
            val headerModifierSetter = r2.g_2.d
            b1.t_2.J(composer, headerMaterialized, headerModifierSetter)
            val imagePath2 = imagePath
            // Both branches open with composer.a0 using their own constant and close with
            // composer.p(false), even when nothing is drawn; keep that pairing if content is added
            // to either branch.
            if (imagePath2 == null) {
                composer.a0(610081553)
                composer.p(false)
            } else {
                composer.a0(610081554)
                // The cover fills the header box; with a null imagePath only backgroundColor shows
                // behind the preview.
                CoverImage(File(imagePath2), null, v.d2_2.e(modifier, 1.0f), composer, 1573296)
                composer.p(false)
            }
            // The vertical preview is used only when the writing mode is vertical and plain text
            // is off; plain text always falls through to the horizontal line list, even for
            // vertical modes.
            if (writingMode.isVertical && !showPlainText) {
                composer.a0(610472929)
                val text = lines.joinToString("\n")
                // The lines are joined with newlines into one string. verticalPadding is raised by
                // 62, the same 62 the horizontal branch inserts at the top, so verticalPadding 16
                // is passed as 78; change both together.
                VerticalTextPreview(
                    text, fontSize, textColor, typeface, letterSpacing, paragraphSpacing, indent, bottomPadding,
                    horizontalPadding, 62 + verticalPadding, extraSpacing, lineHeight, v.d2_2.e(modifier, 1.0f),
                    composer, 0
                )
                composer.p(false)
            } else {
                composer.a0(611388111)
                // The inner call adds 62 on one side only, with 0 for the other three; the outer
                // call then takes horizontalPadding, verticalPadding, extraSpacing and lineHeight
                // in that order.
                val paddedModifier = v.e_2.F(
                    v.e_2.G(v.d2_2.e(modifier, 1.0f), 0.0f, 62f, 0.0f, 0.0f, 13),
                    horizontalPadding, verticalPadding, extraSpacing, lineHeight
                )
                val columnPolicy = v.y_2.a(v.k_2.g(nd.b_2.r(indent, 0.0f, 30.0f)), startAlignment, composer, 0)
                val columnKeyHash = composer.T.hashCode()
                val columnLocals = composer.l()
                val columnMaterialized = r1.a_2.c(composer, paddedModifier)
                composer.e0()
                if (composer.S) {
                    composer.k(headerFactory)
                } else {
                    composer.o0()
                }
                b1.t_2.J(composer, columnPolicy, headerPolicySetter)
                b1.t_2.J(composer, columnLocals, headerLocalsSetter)
                h3.n_2.u(columnKeyHash, composer, headerKeyHashSetter, composer, headerKeyHashApplier)
                b1.t_2.J(composer, columnMaterialized, headerModifierSetter)
                composer.a0(862060322)
                // One text element is drawn per entry in lines; an empty list leaves an empty
                // column inside the header.
                for (line in lines) {
                    val lineModifier = v.d2_2.g(modifier, 1.0f)
                    val textSize = androidx.room.n0_2.B(fontSize, 4294967296L)
                    // Built from fontSize times letterSpacing, not letterSpacing alone: fontSize
                    // 18 with letterSpacing 1.5 gives 27. The next value takes paragraphSpacing
                    // unscaled.
                    val lineHeightSize = androidx.room.n0_2.B(fontSize * letterSpacing, 4294967296L)
                    val letterSpacingSize = androidx.room.n0_2.B(paragraphSpacing, 4294967296L)
                    // Text align values used by the text style
                    val textAlign = when (textAlignment) {
                        ReaderTextAlignment.NATURAL, ReaderTextAlignment.JUSTIFY -> 4
                        ReaderTextAlignment.LEFT -> 1
                        ReaderTextAlignment.CENTER -> 3
                        ReaderTextAlignment.RIGHT -> 2
                    }
                    // The indent scales with fontSize times bottomPadding: 18 times 2 gives 36,
                    // which is passed with 2 to n3.q_2.
                    val textIndent = n3.q_2(androidx.room.n0_2.B(fontSize * bottomPadding, 4294967296L), 2)
                    x0.q5_2.b(
                        line, lineModifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        c3.q0(textColor, textSize, null, fontFamily, letterSpacingSize, textAlign, lineHeightSize, textIndent, 16351068),
                        composer, 48, 0, 131068
                    )
                }
                u7.j1_2.h(composer, false, true, false)
            }

            // Close and confirm buttons on top of the header
            val topCenter = r1.b_2.i
            // The row is aligned to topCenter inside the header box and spans the full width. It
            // is padded with 24 and 20, and the same 20 is later given to both buttons as
            // buttonInset.
            val rowModifier = v.d2_2.g(v.u_2.a.a(modifier, topCenter), 1.0f)
            val edgePadding = 24f
            val buttonInset = 20f
            val paddedRow = v.e_2.D(rowModifier, edgePadding, buttonInset)
            val centerVertically = r1.b_2.r
            val rowPolicy = v.v1_2.a(v.k_2.a, centerVertically, composer, 48)
            val rowKeyHash = composer.T.hashCode()
            val rowLocals = composer.l()
            val rowMaterialized = r1.a_2.c(composer, paddedRow)
            val factory = r2.g_2.b
            composer.e0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.o0()
            }
            val policySetter = r2.g_2.f
            b1.t_2.J(composer, rowPolicy, policySetter)
            val localsSetter = r2.g_2.e
            b1.t_2.J(composer, rowLocals, localsSetter)
            val keyHashSetter = r2.g_2.g
            b1.t_2.J(composer, rowKeyHash, keyHashSetter)
            val keyHashApplier = r2.g_2.h
            b1.t_2.F(composer, keyHashApplier)
            val modifierSetter = r2.g_2.d
            b1.t_2.J(composer, rowMaterialized, modifierSetter)
            val closeIcon = t3.p_2.d()
            val closeLabel = t1.b_2.u(R.string.close, composer)
            // The close action is built only when composer.P() yields the empty marker; otherwise
            // the returned object is reused. onAction is not compared, so a different onAction
            // passed later does not replace an action already stored.
            var closeAction = composer.P()
            val actionState = onAction
            val empty = b1.n_2.a
            if (closeAction === empty) {
                // Close uses 14 and confirm uses 15, both with the same onAction; the number is
                // the only thing that tells the two SheetStateAction objects apart.
                closeAction = SheetStateAction(14, actionState)
                composer.l0(closeAction)
            }
            val buttonSize = 44f
            // Both buttons share size 44 and inset 20. Close takes ThemeColors.surfaceVariant plus
            // a 0.92 surface value from y1.v_2.c, while confirm takes accent colors with a 0.72
            // accent value as its tint.
            SheetIconButton(
                closeIcon, closeLabel, closeAction as va.a_2, null, buttonSize, buttonInset,
                ThemeColors.surfaceVariant(composer), y1.v_2.c(0.92f, ThemeColors.surface(composer)), 0L, null,
                false, false, false, composer, 221568, 0, 16136
            )
            if (!(1.0f > 0.0)) {
                w.a_2.a("invalid weight; must be greater than zero")
            }
            v.e_2.g(composer, v.g1_2(1.0f, true))
            val confirmIcon = t2.a_2.p()
            val confirmLabel = t1.b_2.u(R.string.confirm, composer)
            var confirmAction = composer.P()
            if (confirmAction === empty) {
                // Stored through composer.l0 just like the close action, so it is created once and
                // then reused on later passes.
                confirmAction = SheetStateAction(15, actionState)
                composer.l0(confirmAction)
            }
            val confirmContainer = ThemeColors.accent(composer)
            val confirmContentColor = ThemeColors.accent(composer)
            val confirmSecondaryColor = ThemeColors.accent(composer)
            val confirmTint = y1.v_2.c(0.72f, ThemeColors.accent(composer))
            SheetIconButton(
                confirmIcon, confirmLabel, confirmAction as va.a_2, null, buttonSize, buttonInset,
                confirmContainer, confirmContentColor, confirmSecondaryColor, y1.v_2(confirmTint),
                false, false, false, composer, 221568, 0, 15368
            )
            // These two p(true) calls close the button row and then the header box, matching their
            // two e0 calls; the column inside the header is ended in its own branch above.
            composer.p(true)
            composer.p(true)

            // Scrollable settings sections
            val scrollModifier = p.o_2.w(v.a0_2.b(scope, modifier, 1.0f), pageShape, true)
            val sectionGap = 16f
            val paddedScroll = v.e_2.F(scrollModifier, edgePadding, sectionGap, edgePadding, edgePadding)
            val scrollPolicy = v.y_2.a(v.k_2.c, startAlignment, composer, 0)
            val scrollKeyHash = composer.T.hashCode()
            val scrollLocals = composer.l()
            val scrollMaterialized = r1.a_2.c(composer, paddedScroll)
            composer.e0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.o0()
            }
            b1.t_2.J(composer, scrollPolicy, policySetter)
            b1.t_2.J(composer, scrollLocals, localsSetter)
            h3.n_2.u(scrollKeyHash, composer, keyHashSetter, composer, keyHashApplier)
            b1.t_2.J(composer, scrollMaterialized, modifierSetter)
            // showFooter is read as compact. When it is true, the title list card and both toggle
            // cards are left out, and compact is also passed to every SettingsCard that is drawn.
            val compact = showFooter
            if (!compact) {
                composer.a0(1111428006)
                // The title list card gets the title, items and their callbacks, selectedIndex
                // (which may be null) and textColor, and is followed by a 12 spacer.
                SettingsCard(
                    compact,
                    l1.m_2.d(
                        -1806139567,
                        TitleListSection(title, items, onBookmark, onSelect, onChange, onSave, isEnabled, selectedIndex, textColor, onNext, isSelected, onPrev),
                        composer
                    ),
                    composer, 48
                )
                v.e_2.g(composer, v.d2_2.i(modifier, 12f))
                composer.p(false)
            } else {
                composer.a0(1113984266)
                composer.p(false)
            }
            if (!compact) {
                composer.a0(1114054605)
                // ToggleSection 0 pairs onReset with isChecked, and ToggleSection 1 pairs
                // onToggleExpand with isExpanded; each card is followed by a 12 spacer.
                SettingsCard(compact, l1.m_2.d(305972104, ToggleSection(0, onReset, isChecked), composer), composer, 48)
                val toggleGap = 12f
                v.e_2.g(composer, v.d2_2.i(modifier, toggleGap))
                SettingsCard(compact, l1.m_2.d(290383871, ToggleSection(1, onToggleExpand, isExpanded), composer), composer, 48)
                v.e_2.g(composer, v.d2_2.i(modifier, toggleGap))
                composer.p(false)
            } else {
                composer.a0(1115005034)
                composer.p(false)
            }
            val plainText = showPlainText
            // The alignment card is always drawn and receives textAlignment, compact, plainText
            // and onDismiss.
            SettingsCard(
                compact,
                l1.m_2.d(-826671306, AlignmentSection(textAlignment, compact, plainText, onDismiss), composer),
                composer, 48
            )
            val sectionSpacing = 12f
            v.e_2.g(composer, v.d2_2.i(modifier, sectionSpacing))
            // The card for sliderStart, sliderEnd, sliderStep and sliderValue (variant 0) appears
            // only when plain text is off. The brightness, contrast, saturation and warmth card
            // below (variant 1) is always drawn.
            if (!plainText) {
                composer.a0(1115488603)
                SettingsCard(
                    compact,
                    l1.m_2.d(
                        266462345,
                        SliderPairSection(sliderStart, onSliderStart, sliderEnd, onSliderEnd, sliderStep, onSliderStep, sliderValue, onSliderValue, 0),
                        composer
                    ),
                    composer, 48
                )
                v.e_2.g(composer, v.d2_2.i(modifier, sectionSpacing))
                composer.p(false)
            } else {
                composer.a0(1117071370)
                composer.p(false)
            }
            SettingsCard(
                compact,
                l1.m_2.d(
                    977133101,
                    SliderPairSection(brightness, onBrightness, contrast, onContrast, saturation, onSaturation, warmth, onWarmth, 1),
                    composer
                ),
                composer, 48
            )
            v.e_2.g(composer, v.d2_2.i(modifier, sectionSpacing))
            // The tap-zone card gets all four corner contents with one shared onCornerChange, plus
            // edge tap mode, column count and the two-page flag, each with its own callback.
            val tapZones = TapZoneSection(
                compact, topLeftCorner, topRightCorner, bottomLeftCorner, bottomRightCorner, plainText,
                onCornerChange, edgeTapMode, onEdgeTapChange, columnCount, onColumnChange, isTwoPage, onTwoPageChange
            )
            SettingsCard(compact, l1.m_2.d(937623342, tapZones, composer), composer, 48)
            v.e_2.g(composer, v.d2_2.i(modifier, sectionSpacing))
            // This is the last card and has no spacer of its own; the reset block below passes
            // sectionGap into its modifier.
            SettingsCard(
                compact,
                l1.m_2.d(
                    898113583,
                    FontThemeSection(fontName, themeName, themes, onThemeChange, onFontChange, onLanguageChange, plainText, languageCode, isDarkMode),
                    composer
                ),
                composer, 48
            )

            // Reset button at the end of the list
            val resetModifier = p.o_2.g(
                v1.h_2.c(v.d2_2.i(od.p_2.k(modifier, sectionGap, composer, modifier, 1.0f), 48f), d0.e_2.b(edgePadding)),
                ThemeColors.surface(composer),
                rectangle
            )
            val remembered = composer.P()
            val interactionSource = (if (remembered === empty) od.p_2.l(composer) else remembered) as t.l_2
            val tapCallback = onTap
            val tapChanged = composer.f(tapCallback)
            var clickAction = composer.P()
            // Unlike the two header buttons, this action is rebuilt whenever composer.f(onTap)
            // reports true, so a new onTap takes effect; 23 is the tag passed to CallbackAction.
            if (tapChanged || clickAction === empty) {
                clickAction = CallbackAction(23, tapCallback)
                composer.l0(clickAction)
            }
            // The click handler is attached to the painted reset modifier together with
            // interactionSource, so the whole 48-tall area responds, not just the label.
            val clickableModifier = p.o_2.m(resetModifier, interactionSource, null, false, null, clickAction as va.a_2, 28)
            val centerPolicy = v.q_2.d(r1.b_2.l, false)
            val resetKeyHash = composer.T.hashCode()
            val resetLocals = composer.l()
            val resetMaterialized = r1.a_2.c(composer, clickableModifier)
            composer.e0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.o0()
            }
            b1.t_2.J(composer, centerPolicy, policySetter)
            b1.t_2.J(composer, resetLocals, localsSetter)
            h3.n_2.u(resetKeyHash, composer, keyHashSetter, composer, keyHashApplier)
            b1.t_2.J(composer, resetMaterialized, modifierSetter)
            // The label comes from R.string.reset_reader_settings in the accent color, with 14
            // passed through androidx.room.n0_2.z.
            x0.q5_2.b(
                t1.b_2.u(R.string.reset_reader_settings, composer), null, ThemeColors.accent(composer),
                androidx.room.n0_2.z(14), g3.s_2.n, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0,
                262058
            )
            // This closes the reset box. After an 8 spacer, the final p(true) closes the scroll
            // column opened by its own e0.
            composer.p(true)
            v.e_2.g(composer, v.d2_2.i(modifier, 8f))
            composer.p(true)
        } else {
            // Runs when composer.S returned false; nothing of the sheet is emitted on that pass.
            composer.V()
        }
        return ha.p_2.a
    }
}
