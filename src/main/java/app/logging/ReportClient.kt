/*
 * Turns the logger's files and up to three attached screenshots into a plain-text report saved in
 * the cache, then posts that text and the screenshot bytes as JSON to a report service. attach
 * collects content URIs in attachments, save writes the text file, and upload reads the
 * screenshots, sends everything through postReport and clears the attachments after a successful
 * send.
 */
package app.logging

import android.content.Context
import android.net.Uri
import android.util.Base64
import app.diagnostics.DiagnosticReport
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds diagnostic reports from the logger's records and the screenshots the user attaches, and
 * sends reports to the report service.
 */
class ReportClient(
    private val logger: JobScope,
    private val context: Context,
) {
    /** The logger whose sessions and files the reports are built from. */
    val recorder: JobScope
        get() = logger

    /** The screenshots (content URIs) of the next report, at most three. */
    val attachments = mutableListOf<String>()

    /** Adds a screenshot to the next report; one already attached, or a fourth, is ignored. */
    fun attach(uri: String) {
        synchronized(attachments) {
            // Duplicates are skipped and the cap holds: after three URIs, further ones are ignored
            // until upload clears the list.
            if (uri !in attachments && attachments.size < 3) attachments += uri
        }
    }

    /** Writes [report] as a text file in the cache and returns it. */
    fun save(report: DiagnosticReport): File {
        val text = buildString {
            appendLine("Description: ${report.description}")
            report.deviceInfo?.let { appendLine("Issue type: ${it.code}") }
            logger.currentSession()?.let { appendLine("Session: ${it.id}") }
            report.metadataItems?.forEach { appendLine("${it.label}: ${it.value}") }
            appendLine("Screenshots: ${attachments.size}")
            // A file that does not exist has length 0, so its section is left out rather than
            // added empty.
            if (report.includeLogs) {
                if (logger.logFile.length() > 0) {
                    appendLine()
                    appendLine("--- Last crash")
                    appendLine(logger.logFile.readText())
                }
                if (logger.eventsFile.length() > 0) {
                    appendLine()
                    appendLine("--- Events")
                    // append instead of appendLine, because every event line already ends in a
                    // newline.
                    append(logger.eventsFile.readText())
                }
            }
        }
        val dir = File(context.cacheDir, "diagnostic_reports").apply { mkdirs() }
        // The file is named by the current millisecond, so two saves in the same millisecond write
        // to the same file.
        return dir.resolve("report-${System.currentTimeMillis()}.txt").apply { writeText(text) }
    }

    /**
     * Sends the saved report [file] with its screenshots to the report service at [baseUrl], then
     * forgets the screenshots; returns the id the service gave it.
     */
    fun upload(file: File, baseUrl: String): String {
        // The URIs are copied under the lock and read outside it; a URI whose stream comes back
        // null is dropped from the upload.
        val screenshots = synchronized(attachments) { attachments.toList() }.mapNotNull { uri ->
            context.contentResolver.openInputStream(Uri.parse(uri))?.use { it.readBytes() }
        }
        val id = postReport(baseUrl, "diagnostic", file.readText(), null, screenshots)
        // Reached only after postReport returns, so a failed send leaves the screenshots attached.
        synchronized(attachments) { attachments.clear() }
        return id
    }
}

/**
 * Posts one report (feedback or diagnostic) to `<baseUrl>/reports` as JSON and returns the id the
 * service answers with. A blank [baseUrl] (no service set) or a refused report throws.
 */
fun postReport(baseUrl: String, kind: String, text: String, contact: String?, screenshots: List<ByteArray>): String {
    // Throws IllegalArgumentException before any connection is opened.
    require(baseUrl.isNotBlank()) { "No report service is set" }
    val body = JSONObject()
        .put("kind", kind)
        .put("text", text)
        .put("contact", contact ?: JSONObject.NULL)
        .put("screenshots", JSONArray(screenshots.map { Base64.encodeToString(it, Base64.NO_WRAP) }))
        .toString()
        .toByteArray()
    // Trailing slashes are trimmed, so both base and base/ give base/reports.
    val connection = URL(baseUrl.trimEnd('/') + "/reports").openConnection() as HttpURLConnection
    try {
        connection.requestMethod = "POST"
        connection.connectTimeout = 15_000
        connection.readTimeout = 30_000
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        // The body must be written before responseCode is read, because reading the response
        // finishes the request.
        connection.outputStream.use { it.write(body) }
        val code = connection.responseCode
        // Any status outside 2xx throws IllegalStateException carrying the code.
        if (code !in 200..299) error("Report service answered $code")
        // The answer must be a JSON object with a string id; otherwise JSONException is thrown.
        return JSONObject(connection.inputStream.bufferedReader().use { it.readText() }).getString("id")
    } finally {
        connection.disconnect()
    }
}
