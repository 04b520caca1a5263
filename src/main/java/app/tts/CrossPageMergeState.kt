/*
 * Holds the landing location and start character offset for a merge across pages.
 */
package app.tts

data class CrossPageMergeState(
    val landingLocation: TtsPageLocation,
    val landingStartCharacterOffset: Int,
)
