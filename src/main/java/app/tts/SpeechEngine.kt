package app.tts

/** What the player asks of either engine, the system one or the external one. */
interface SpeechEngine {
    val isExternal: Boolean

    /** Starts speaking [text]; the engine reports its end or failure under [utteranceId]. */
    suspend fun speak(text: String, utteranceId: String): Result<Unit>

    suspend fun pause()

    /** Continues where [pause] held; false when there is nothing to continue. */
    suspend fun resume(): Boolean

    suspend fun stop()

    suspend fun applyRate(rate: Float)

    suspend fun applyPitch(pitch: Float)
}
