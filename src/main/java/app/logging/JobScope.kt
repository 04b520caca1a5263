/*
 * Keeps the app's diagnostics state as files under the app's private files directory: one stored
 * session, a last-crash record and an append-only event log. The session is loaded lazily from
 * disk into activeSession and counts as running while its endedAt is null. logEvent and log append
 * a JSON line only while a session runs, and log also writes to the platform log. One shared lock
 * serializes session changes and event appends.
 */
package app.logging

import android.content.Context
import android.util.Log
import app.diagnostics.DeviceInfo
import app.diagnostics.DiagnosticSession
import app.diagnostics.LogLevel
import java.io.File
import org.json.JSONObject

/** The app's diagnostics logger (what the crash handler reaches through diagnosticsLogger()). */
class JobScope(
    private val context: Context,
) {
    /** Caps the texts that go into diagnostics records. */
    val textLimiter = TextLimiter()

    /** Guards [activeSession] and the files. */
    val lock = Any()

    /**
     * The directory is recreated on every access, so all three files always have a parent before
     * they are written.
     */
    private val dir: File
        get() = File(context.filesDir, "diagnostics").apply { mkdirs() }

    /** The record of the last crash, rewritten by each crash. */
    val logFile: File
        get() = dir.resolve("last_crash.json")

    /** The events recorded while a session runs, one JSON object a line. */
    val eventsFile: File
        get() = dir.resolve("events.jsonl")

    private val sessionFile: File
        get() = dir.resolve("session.json")

    /** The session being recorded or the last one, as stored; null when there is none. */
    var activeSession: DiagnosticSession? = null
        get() {
            // Loads from disk only while nothing is cached; if the file is missing or unreadable,
            // readSession returns null and the next read tries the file again.
            if (field == null) field = readSession()
            return field
        }

    /** The diagnostics session being recorded, if one is running. */
    fun currentSession(): DiagnosticSession? = synchronized(lock) { activeSession?.takeIf { it.endedAt == null } }

    /** Stores [session], so a recording goes on after the app restarts. */
    fun saveSession(session: DiagnosticSession) {
        // Rewrites the whole file each time; a running session stores endedAt as JSON null, which
        // readSession turns back into null.
        sessionFile.writeText(
            JSONObject()
                .put("id", session.id)
                .put("issueType", session.issueType.code)
                .put("startedAt", session.startedAt)
                .put("endedAt", session.endedAt ?: JSONObject.NULL)
                .put("reported", session.reported)
                .toString(),
        )
    }

    /**
     * A missing file, bad JSON or a missing id or startedAt gives null; an unknown issue code
     * becomes OTHER, and a missing reported flag reads as false.
     */
    private fun readSession(): DiagnosticSession? = runCatching {
        val json = JSONObject(sessionFile.readText())
        DiagnosticSession(
            id = json.getString("id"),
            issueType = DeviceInfo.entries.firstOrNull { it.code == json.optString("issueType") } ?: DeviceInfo.OTHER,
            startedAt = json.getLong("startedAt"),
            endedAt = if (json.isNull("endedAt")) null else json.getLong("endedAt"),
            reported = json.optBoolean("reported"),
        )
    }.getOrNull()

    /** Ends the running session, if any. */
    fun endSession() = synchronized(lock) {
        // currentSession takes the same lock again, which works because JVM monitors are
        // reentrant.
        val session = currentSession() ?: return
        val ended = session.copy(endedAt = System.currentTimeMillis())
        // The cache and the stored file both get the ended copy, so currentSession returns null
        // from here on, even after a restart.
        activeSession = ended
        saveSession(ended)
        logEvent("app", "diagnostic_session_ended")
    }

    /** Records one event of [subsystem] in the running session; without one nothing is recorded. */
    fun logEvent(subsystem: String, event: String, level: LogLevel = LogLevel.INFO, attributes: Map<String, String> = emptyMap()) {
        synchronized(lock) {
            // Without a running session nothing is written, so events are kept only between a
            // session's start and its end.
            val session = currentSession() ?: return
            val line = JSONObject()
                .put("time", System.currentTimeMillis())
                .put("session", session.id)
                .put("subsystem", subsystem)
                .put("event", textLimiter.limit(512, event))
                .put("level", level.name)
            // Attributes go in after the fixed keys, so an attribute named like one of them
            // replaces its value; each value is capped at 512 characters.
            attributes.forEach { (key, value) -> line.put(key, textLimiter.limit(512, value)) }
            // A failed append is dropped silently, so logging never throws to its caller.
            runCatching { eventsFile.appendText(line.toString() + "\n") }
        }
    }

    /** Writes one event of [subsystem] to the platform log at [level], and to the running session. */
    fun log(subsystem: String, event: String, level: LogLevel, throwable: Throwable? = null) {
        val priority = when (level) {
            LogLevel.DEBUG -> Log.DEBUG
            LogLevel.INFO -> Log.INFO
            LogLevel.WARN -> Log.WARN
            LogLevel.ERROR -> Log.ERROR
            LogLevel.FATAL -> Log.ASSERT
        }
        // The platform log gets the full stack trace, but the session event keeps only the
        // exception's class name.
        Log.println(priority, subsystem, if (throwable == null) event else event + "\n" + Log.getStackTraceString(throwable))
        logEvent(subsystem, event, level, if (throwable == null) emptyMap() else mapOf("exception" to throwable.javaClass.name))
    }

    /** Whether there is a crash record or recorded events to put in a report. */
    fun hasLogs(): Boolean = logFile.length() > 0 || eventsFile.length() > 0

    /** The crash record, which a saved report takes with it. */
    val file: File
        get() = logFile

    /**
     * For example, limit(512, a 600-character text) keeps the first 512 characters, and a text of
     * 512 or fewer comes back unchanged.
     */
    class TextLimiter {
        /** [text] cut to at most [max] characters. */
        fun limit(max: Int, text: String): String = if (text.length <= max) text else text.substring(0, max)
    }
}
