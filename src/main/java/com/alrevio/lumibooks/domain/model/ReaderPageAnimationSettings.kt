/*
 * Holds one duration per page-turn animation. withDuration clamps through sanitizeDuration before
 * storing, and durationFor reads the same mode names back.
 */
package com.alrevio.lumibooks.domain.model

/** Duration in milliseconds of each page-turn animation. */
data class ReaderPageAnimationSettings(
    val slideDurationMillis: Int = 260,
    val scrollDurationMillis: Int = 260,
    val fadeDurationMillis: Int = 400,
    val curlDurationMillis: Int = 800
) {
    /** These settings with the duration of [mode] ("slide", "scroll", "fade", "curl"; others count as "slide") clamped and replaced. */
    fun withDuration(mode: String, durationMillis: Int): ReaderPageAnimationSettings {
        // Clamping uses the mode's own range: withDuration("curl", 100) stores 300, and
        // withDuration("bounce", 5000) sets the slide duration to 1000.
        val duration = sanitizeDuration(mode, durationMillis)
        return when (mode) {
            "scroll" -> copy(scrollDurationMillis = duration)
            "fade" -> copy(fadeDurationMillis = duration)
            "curl" -> copy(curlDurationMillis = duration)
            else -> copy(slideDurationMillis = duration)
        }
    }

    /** The duration of [mode]'s animation. */
    fun durationFor(mode: String): Int = when (mode) {
        "scroll" -> scrollDurationMillis
        "fade" -> fadeDurationMillis
        "curl" -> curlDurationMillis
        else -> slideDurationMillis
    }

    /**
     * Any mode name other than the four, "continuous" included, shares the slide duration and its
     * range of 100 to 1000 ms.
     */
    companion object {
        /** Clamps a duration into the range its animation supports: curl 300..1200 ms, the others 100..1000 ms. */
        fun sanitizeDuration(mode: String, durationMillis: Int): Int = when (mode) {
            "curl" -> durationMillis.coerceIn(300, 1200)
            else -> durationMillis.coerceIn(100, 1000)
        }
    }
}
