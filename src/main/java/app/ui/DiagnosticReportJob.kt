/*
 * Builds a diagnostic report from values held in several Compose states, saves it to a file off
 * the main thread, then offers its text to other apps through the system share chooser.
 * DiagnosticReportJob runs as a suspend function of a CoroutineScope. It reads the attachment
 * path, device info, message and metadata states, hands the assembled DiagnosticReport to
 * ReportClient, and writes the outcome back into the file, error and loading states.
 * shareReportFile runs only after a successful save.
 */
package app.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.alrevio.lumibooks.R

import android.content.Intent
import app.diagnostics.DeviceInfo
import app.diagnostics.DiagnosticReport
import app.diagnostics.ReportItem
import app.logging.JobScope
import app.logging.ReportClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File

internal class DiagnosticReportJob(
    private val reporter: ReportClient,
    private val logFile: JobScope,
    private val pathState: MutableState<String?>,
    private val infoState: MutableState<DeviceInfo?>,
    private val messageState: MutableState<String>,
    private val context: Context,
    private val itemsState: MutableState<List<ReportItem>?>,
    private val fileState: MutableState<File?>,
    private val errorState: MutableState<String?>,
    private val loadingState: MutableState<Boolean?>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Any failure while building or saving is caught and stored in errorState. loadingState is set
     * to false on both the success and the failure path.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val uri = pathState.value
            // The path is attached to the reporter before the report is built; nothing is attached
            // when no path is set.
            uri?.let(reporter::attach)

            val info = infoState.value
            // Blank or whitespace-only text falls back to a string resource, so the description is
            // never empty.
            val description = messageState.value.trim().ifEmpty {
                context.getString(R.string.diagnostic_missing_description)
            }
            val items = itemsState.value
            val includeLogs = logFile.hasLogs()
            val report = DiagnosticReport(
                attachmentUri = uri,
                deviceInfo = info,
                description = description,
                metadataItems = items,
                includeLogs = includeLogs,
            )
            // Saving runs on the IO dispatcher. The callbacks below run back on the caller's
            // context, where the states are written.
            withContext(Dispatchers.IO) { reporter.save(report) }
        }.onSuccess { file ->
            fileState.value = file
            // The path is cleared only after a successful save. On failure it stays set, so a
            // retry includes it again.
            pathState.value = null
            // A failed delete is ignored and does not stop sharing.
            runCatching { logFile.file.delete() }
            // A share failure goes to errorState, while fileState keeps the saved file.
            runCatching { shareReportFile(context, file) }
                .onFailure { errorState.value = it.message ?: "Unknown error" }
        }.onFailure {
            errorState.value = it.message ?: "Unknown error"
        }
        loadingState.value = false
    }
}

/** Offers the report's text to the apps that take shared text. */
private fun shareReportFile(context: Context, file: File) {
    // Reads the whole file into memory on the calling thread and sends it as plain text, not as an
    // attachment.
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, file.readText())
    // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
    context.startActivity(Intent.createChooser(send, context.getString(R.string.diagnostic_share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
