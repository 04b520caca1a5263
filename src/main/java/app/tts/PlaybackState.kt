package app.tts

/** Where the read-aloud player stands: nothing loaded, engine starting, speaking, or held. */
enum class PlaybackState { IDLE, INITIALIZING, PLAYING, PAUSED }

/** The same state under the name some callers use. */
typealias PlaybackState2 = PlaybackState
