/*
 * Compose lambda that ignores its incoming changed argument and forwards isDark, splashContent and
 * defaultFlags to zb.l_2.b, with b1.t_2.L applied to changedFlags with bit 0 set.
 */
package app.support

import androidx.compose.runtime.Composer

class IconStyleContent(
    val isDark: Boolean,
    val splashContent: () -> Any?,
    val changedFlags: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedParam: Int) {
        val changed = b1.t_2.L(changedFlags or 1)
        zb.l_2.b(isDark, splashContent, composer, changed, defaultFlags)
    }
}
