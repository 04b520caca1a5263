package app.logging

import android.content.Context
import android.util.Log
import app.diagnostics.LogLevel
import java.io.File

/** The app's diagnostics logger (what the crash handler reaches through diagnosticsLogger()). */
class JobScope(
    private val context: Context,
) {
    /** Caps the texts that go into diagnostics records. */
    val textLimiter = TextLimiter()

    /** The record of the last crash, rewritten by each crash. */
    val logFile: File
        get() = File(context.filesDir, "diagnostics").apply { mkdirs() }.resolve("last_crash.json")

    /** The diagnostics session being recorded, if one is running. */
    fun currentSession(): Session? = null

    /** Writes one event of [subsystem] to the platform log at [level]. */
    fun log(subsystem: String, event: String, level: LogLevel, throwable: Throwable? = null) {
        val priority = when (level) {
            LogLevel.DEBUG -> Log.DEBUG
            LogLevel.INFO -> Log.INFO
            LogLevel.WARN -> Log.WARN
            LogLevel.ERROR -> Log.ERROR
            LogLevel.FATAL -> Log.ASSERT
        }
        Log.println(priority, subsystem, if (throwable == null) event else event + "\n" + Log.getStackTraceString(throwable))
    }

    class TextLimiter {
        /** [text] cut to at most [max] characters. */
        fun limit(max: Int, text: String): String = if (text.length <= max) text else text.substring(0, max)
    }

    class Session(val id: String)
}
