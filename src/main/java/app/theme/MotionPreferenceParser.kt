/*
 * Turns a stored motion setting string into a DisplayMode.
 */
package app.theme

object MotionPreferenceParser {
    /**
     * Only exactly "reduced" gives REDUCED; null or any other string gives STANDARD.
     */
    fun parseReducedMotion(value: String?): DisplayMode =
        when (value) {
            "reduced" -> DisplayMode.REDUCED
            else -> DisplayMode.STANDARD
        }
}
