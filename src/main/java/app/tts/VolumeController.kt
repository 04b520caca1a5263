/*
 * Drives Android's TextToSpeech as the on-device SpeechEngine. initialize creates or reuses the
 * engine and applies the stored pitch, rate and fixed locale. speak then picks a locale for each
 * text, switches the engine only when the language changes, and queues the text in place of
 * earlier speech. Engine calls run on the main dispatcher. release shuts the engine down and
 * clears the remembered locale, so a later initialize starts afresh.
 */
package app.tts

import android.content.Context
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The system engine: Android's [TextToSpeech], its pitch and rate, and the language picked from
 * the scripts of the text it is given.
 */
class VolumeController(private val context: Context) : SpeechEngine {
    override val isExternal: Boolean get() = false

    /**
     * JvmField exposes these as plain fields to Java code; a change to pitch or speechRate alone
     * does not reach a running engine until refresh or initialize.
     */
    @JvmField var textToSpeech: TextToSpeech? = null
    @JvmField var pitch: Float = 1f
    @JvmField var speechRate: Float = 1f
    /** A language the user fixed; null lets each text pick its own. */
    var fixedLocale: Locale? = null
    /**
     * The locale last set on the engine; speak compares its language with each detected one.
     */
    var currentLocale: Locale? = null
    var enginePackage: String? = null

    /** Starts the engine of [enginePackage] (null for the system default) unless it already runs. */
    suspend fun initialize(enginePackage: String?, listener: UtteranceProgressListener, force: Boolean): Result<Unit> =
        withContext(Dispatchers.Main.immediate) {
            val current = textToSpeech
            // Reuse needs a live engine, no force and the same package; in that case only the
            // progress listener is swapped.
            if (current != null && !force && this@VolumeController.enginePackage == enginePackage) {
                current.setOnUtteranceProgressListener(listener)
                return@withContext Result.success(Unit)
            }
            release()
            // The init callback completes this deferred; await suspends instead of blocking the
            // main thread, so the callback can still run.
            val status = CompletableDeferred<Int>()
            val tts = TextToSpeech(context, { status.complete(it) }, enginePackage)
            if (status.await() != TextToSpeech.SUCCESS) {
                tts.shutdown()
                return@withContext Result.failure(TtsInitException(null))
            }
            tts.setOnUtteranceProgressListener(listener)
            tts.setPitch(pitch)
            tts.setSpeechRate(speechRate)
            fixedLocale?.let { applyLocale(tts, it) }
            textToSpeech = tts
            this@VolumeController.enginePackage = enginePackage
            // Without a fixed locale this is null, so the first speak applies whatever language it
            // detects.
            currentLocale = fixedLocale
            Result.success(Unit)
        }

    /** Sets [locale] on the engine when it has a voice for it; null when it has none. */
    fun applyLocale(tts: TextToSpeech, locale: Locale): Locale? {
        // isLanguageAvailable returns a negative code for missing or unsupported languages, so any
        // result below LANG_AVAILABLE means no voice; setLanguage's result is checked the same
        // way.
        if (tts.isLanguageAvailable(locale) < TextToSpeech.LANG_AVAILABLE) return null
        return if (tts.setLanguage(locale) >= TextToSpeech.LANG_AVAILABLE) locale else null
    }

    override suspend fun speak(text: String, utteranceId: String): Result<Unit> = withContext(Dispatchers.Main.immediate) {
        val engine = this@VolumeController
        val tts = engine.textToSpeech
        if (tts == null) {
            // No initialised engine yields a failure result instead of throwing.
            Result.failure<Unit>(TtsInitException(null))
        } else {
            // Without a fixed locale, guess the text's language from the scripts it uses.
            val locale: Locale? = if (engine.fixedLocale == null) {
                val systemLocale = Locale.getDefault()
                var han = 0
                var kana = 0
                var hangul = 0
                var latin = 0
                // Each UTF-16 unit is classified on its own, and Common-script characters such as
                // digits, spaces and punctuation count for nothing.
                for (ch in text) {
                    when (Character.UnicodeScript.of(ch.code)) {
                        Character.UnicodeScript.HAN -> han++
                        Character.UnicodeScript.HIRAGANA, Character.UnicodeScript.KATAKANA -> kana++
                        Character.UnicodeScript.HANGUL -> hangul++
                        Character.UnicodeScript.LATIN -> if (Character.isLetter(ch)) latin++
                        else -> {}
                    }
                }
                // Example: three Han and two kana give cjk 5 and Japanese; five Hangul give
                // Korean; two Han and two Latin tie, and han >= latin picks Chinese.
                val cjk = han + kana
                // Fewer than four classified letters gives no guess and keeps the current
                // locale.
                if (cjk + hangul + latin >= 4) {
                    // Any kana marks Japanese, since Japanese text mixes kana with Han
                    // that would otherwise count as Chinese.
                    if (kana > 0 && cjk >= hangul && cjk >= latin) {
                        Locale.JAPANESE
                    } else if (hangul >= han && hangul >= latin) {
                        Locale.KOREAN
                    } else if (han >= latin) {
                        // A Chinese system locale is kept so its regional variant is used;
                        // otherwise Simplified Chinese is the fallback.
                        if (systemLocale.language != Locale.CHINESE.language) Locale.SIMPLIFIED_CHINESE else systemLocale
                    } else if (latin > han && latin > hangul) {
                        // When the system language is a CJK one, Latin text is read in
                        // English rather than with a CJK voice.
                        if (systemLocale.language == Locale.CHINESE.language ||
                            systemLocale.language == Locale.JAPANESE.language ||
                            systemLocale.language == Locale.KOREAN.language
                        ) {
                            Locale.ENGLISH
                        } else {
                            systemLocale
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                // A fixed locale was already set in initialize, so no per-text switch is tried.
                null
            }
            // Only the language part is compared below, so moving between regional variants such
            // as zh-CN and zh-TW keeps the engine's current one.
            val previous = engine.currentLocale
            // The engine is only switched when the language changes, avoiding a reset on
            // every utterance.
            if (locale != null && previous?.language != locale.language) {
                val applied = engine.applyLocale(tts, locale)
                if (applied != null) {
                    engine.currentLocale = applied
                } else {
                    // currentLocale stays unchanged here, so the next text in that language tries
                    // the switch again.
                    Log.w(
                        "TtsEngine",
                        "Keeping locale=${previous?.toLanguageTag()} because text locale ${locale.toLanguageTag()} is unavailable",
                    )
                }
            }
            // QUEUE_FLUSH drops anything still queued, so a new request replaces the
            // current speech.
            val status = tts.speak(text, TextToSpeech.QUEUE_FLUSH, Bundle(), utteranceId)
            // tts.speak reports only whether the text was queued; later progress and errors reach
            // the utterance listener.
            if (status == TextToSpeech.SUCCESS) {
                Result.success(Unit)
            } else {
                val enginePackage = engine.enginePackage ?: "<default>"
                Log.e(
                    "TtsEngine",
                    "speak() rejected: result=" + status + " package=" + enginePackage + " locale=" +
                        engine.currentLocale?.toLanguageTag() + " textLength=" + text.length,
                )
                Result.failure<Unit>(TtsPlaybackFailedException(status))
            }
        }
    }

    /** The system engine cannot hold an utterance, so pausing stops it and resuming starts it again. */
    override suspend fun pause() = stop()

    override suspend fun resume(): Boolean = false

    override suspend fun stop() {
        // The stop action runs on the main dispatcher, like every other engine call here.
        withContext(Dispatchers.Main, block(StopSpeechAction(this, null, 1)))
    }

    /** Gives the running engine the stored pitch and rate again. */
    fun refresh() {
        textToSpeech?.setPitch(pitch)
        textToSpeech?.setSpeechRate(speechRate)
    }

    override suspend fun applyRate(rate: Float) {
        // The update runs on the main dispatcher, as the pitch update below does.
        withContext(Dispatchers.Main, block(SystemTtsParamUpdate(this, rate, null, 1)))
    }

    override suspend fun applyPitch(pitch: Float) {
        withContext(Dispatchers.Main, block(SystemTtsParamUpdate(this, pitch, null, 0)))
    }

    suspend fun release(): Result<Unit> = withContext(Dispatchers.Main.immediate) {
        // stop comes before shutdown so queued speech is dropped; clearing currentLocale makes the
        // next engine get its language set again.
        textToSpeech?.stop()
        textToSpeech?.shutdown()
        textToSpeech = null
        currentLocale = null
        Result.success(Unit)
    }

    private companion object {
        /** The Java suspend lambdas of this class, as the suspend blocks they are compiled as. */
        @Suppress("UNCHECKED_CAST")
        fun block(lambda: Any): suspend CoroutineScope.() -> Any? = lambda as suspend CoroutineScope.() -> Any?
    }
}
