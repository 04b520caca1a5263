package app.tts

/** The floating subtitle window shown while reading aloud: on/off, position, look and size. */
data class ReaderSettings(
    val enabled: Boolean = true,
    val xFraction: Float = 0.5f,
    val yFraction: Float = 0.2f,
    val backgroundColor: String = "#202124",
    val backgroundOpacity: Float = 0.72f,
    val cornerRadiusDp: Float = 8f,
    val widthDp: Float = 320f,
    val heightDp: Float = 56f
) {
    /**
     * Position and opacity within 0..1, corner radius 0..32 dp, width 160..720 dp, height
     * 40..120 dp, and a colour other than six hex digits back to "#202124".
     */
    fun normalized(): ReaderSettings = copy(
        xFraction = xFraction.coerceIn(0f, 1f),
        yFraction = yFraction.coerceIn(0f, 1f),
        backgroundColor = backgroundColor.trim().removePrefix("#")
            .takeIf { hex -> hex.length == 6 && hex.all { it.digitToIntOrNull(16) != null } }
            ?.let { "#" + it.uppercase() }
            ?: "#202124",
        backgroundOpacity = backgroundOpacity.coerceIn(0f, 1f),
        cornerRadiusDp = cornerRadiusDp.coerceIn(0f, 32f),
        widthDp = widthDp.coerceIn(160f, 720f),
        heightDp = heightDp.coerceIn(40f, 120f)
    )
}
