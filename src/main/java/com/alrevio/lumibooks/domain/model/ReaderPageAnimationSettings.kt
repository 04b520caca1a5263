package com.alrevio.lumibooks.domain.model

/** Duration in milliseconds of each page-turn animation. */
data class ReaderPageAnimationSettings(
    val slideDurationMillis: Int = 260,
    val scrollDurationMillis: Int = 260,
    val fadeDurationMillis: Int = 400,
    val curlDurationMillis: Int = 800
) {
    companion object {
        /** Clamps a duration into the range its animation supports: curl 300..1200 ms, the others 100..1000 ms. */
        fun sanitizeDuration(mode: String, durationMillis: Int): Int = when (mode) {
            "curl" -> durationMillis.coerceIn(300, 1200)
            else -> durationMillis.coerceIn(100, 1000)
        }
    }
}
