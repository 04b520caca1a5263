/*
 * Turns a single control value into updated ReaderThemeSettings. invoke copies the stored settings
 * with one field replaced, the field being chosen by kind, and hands the copy to onUpdate. Several
 * kinds map to the same field, so two controls can edit one setting. The stored settings object
 * itself is never modified, since each update is a copy.
 */
package app.ui

import com.alrevio.lumibooks.domain.model.ReaderTextAlignment
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings
import kotlin.math.roundToInt

class ThemeSettingsUpdater(
    @JvmField val onUpdate: (ReaderThemeSettings) -> Unit,
    @JvmField val settings: ReaderThemeSettings,
    @JvmField val kind: Int
) : (Any?) -> Unit {
    /**
     * The argument is cast to the type the chosen field needs, so giving a Float field any other
     * type throws ClassCastException.
     */
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> onUpdate(settings.copy(contentFontSizeSp = it as Float))
            1 -> onUpdate(settings.copy(topMarginDp = it as Float))
            2 -> onUpdate(settings.copy(topMarginDp = it as Float))
            3 -> onUpdate(settings.copy(bottomMarginDp = it as Float))
            4 -> onUpdate(settings.copy(bottomMarginDp = it as Float))
            5 -> onUpdate(settings.copy(leftMarginDp = it as Float))
            6 -> onUpdate(settings.copy(leftMarginDp = it as Float))
            7 -> onUpdate(settings.copy(rightMarginDp = it as Float))
            8 -> onUpdate(settings.copy(rightMarginDp = it as Float))
            9 -> onUpdate(settings.copy(cornerTextSizeSp = it as Float))
            10 -> onUpdate(settings.copy(cornerTextSizeSp = it as Float))
            11 -> onUpdate(settings.copy(letterSpacing = it as Float))
            12 -> onUpdate(settings.copy(letterSpacing = it as Float))
            13 -> onUpdate(settings.copy(fontFamilyKey = it as String))
            14 -> {
                // Snap the slider value to the nearest multiple of 100
                val weight = (it as Float / 100).roundToInt() * 100
                // Example: 437f becomes 4.37, rounded to 4, giving weight 400. 450f becomes 4.5,
                // which roundToInt rounds up, giving 500.
                onUpdate(settings.copy(fontWeight = weight))
            }
            15 -> {
                // Same snapping as kind 14. For example, 651f becomes 6.51, rounded to 7, giving
                // 700.
                val weight = (it as Float / 100).roundToInt() * 100
                onUpdate(settings.copy(fontWeight = weight))
            }
            16 -> onUpdate(settings.copy(paragraphSpacing = it as Float))
            17 -> onUpdate(settings.copy(paragraphSpacing = it as Float))
            18 -> onUpdate(settings.copy(paragraphIndent = it as Float))
            19 -> {
                // The slider reports a percentage
                val scale = it as Float / 100.0f
                // Example: a value of 125f is stored as textScale 1.25.
                onUpdate(settings.copy(textScale = scale))
            }
            20 -> {
                val scale = it as Float / 100.0f
                onUpdate(settings.copy(textScale = scale))
            }
            21 -> onUpdate(settings.copy(lineHeight = it as Float))
            22 -> onUpdate(settings.copy(lineHeight = it as Float))
            23 -> onUpdate(settings.copy(paragraphIndent = it as Float))
            24 -> {
                // Kinds 13 and 24 are the only ones expecting a String. Any kind below 0 or above
                // 24 falls to the else branch and sets contentFontSizeSp, just like kind 0.
                val alignment = ReaderTextAlignment.fromKey(it as String)
                onUpdate(settings.copy(textAlignment = alignment))
            }
            else -> onUpdate(settings.copy(contentFontSizeSp = it as Float))
        }
    }
}
