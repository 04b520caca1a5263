/*
 * Records an uncaught exception: it builds one JSON crash line, appends it to the diagnostics log
 * file, logs a FATAL event, then hands the throwable to the earlier handler.
 */
package app.startup

import app.diagnostics.LogLevel
import com.alrevio.lumibooks.EBookReaderApp
import org.json.JSONObject

class CrashReporter(
    private val app: EBookReaderApp,
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        val logger = app.diagnosticsLogger()
        val crashJson = JSONObject().apply {
            put("timestamp", System.currentTimeMillis())
            put("thread", thread.name ?: Thread.currentThread().name)
            put("exceptionType", throwable.javaClass.name)
            put("message", logger.textLimiter.limit(256, throwable.message.orEmpty()))
            put("stackTrace", logger.textLimiter.limit(8192, throwable.stackTraceToString()))
            put("sessionId", logger.currentSession()?.id ?: JSONObject.NULL)
        }
        // A failed file write is swallowed here, so the FATAL log and the handler chain below
        // still run.
        runCatching {
            // appendText adds the crash record after the existing entries, keeping earlier ones.
            logger.logFile.appendText(crashJson.toString() + "\n")
        }
        logger.log(
            subsystem = "app",
            event = "uncaught_exception",
            level = LogLevel.FATAL,
            throwable = throwable,
        )
        // Runs last, after both records are written; when no earlier handler was given, nothing
        // further happens.
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
