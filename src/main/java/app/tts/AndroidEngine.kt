package app.tts

/** A system TTS engine picked by its package name. */
data class AndroidEngine(val packageName: String) : VoiceModel {
    override fun getKey(): String = "android:$packageName"
}
