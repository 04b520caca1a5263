/*
 * Builds the diagnostics screen, which starts and stops a recording session and puts together a
 * problem report. Starting a session always goes through the consent dialog, and startSession
 * reuses a still-open session under the recorder's lock before it creates a new one. The report
 * sheet shares a set of Compose states: the description, the type, up to three screenshots
 * attached through the system picker, and the status flags. Share builds the device items and
 * hands all of these states to DiagnosticReportJob in a coroutine. Once fileState holds a file,
 * Save copies it to a document the user picks, and Send uploads it to the URL read from the data
 * store.
 */
package com.alrevio.lumibooks.ui.settings

import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.AddPhotoAlternate
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.diagnostics.DeviceInfo
import app.diagnostics.DiagnosticSession
import app.diagnostics.ReportItem
import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import app.ui.DiagnosticReportJob
import app.ui.glass.ActionButton
import app.ui.glass.DialogButton
import app.ui.glass.IconButton
import com.alrevio.lumibooks.R
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Diagnostics: recording a diagnostic session (after consent), and a report of a problem with a
 * description, screenshots, the recorded events and the last crash, to save, share or send.
 */
@Composable
fun DiagnosticScreen(onBack: () -> Unit) {
    // The cast throws ClassCastException if this screen is hosted by any other activity, because
    // it relies on that activity's reportClient, jobScope and dataStoreManager.
    val activity = LocalContext.current as DiagnosticActivity
    val reportClient = activity.reportClient
    val recorder = activity.jobScope
    val scope = rememberCoroutineScope()
    // Seeded from the recorder, so a session that is still open when the screen appears shows the
    // Stop button at once.
    var sessionId by remember { mutableStateOf(recorder.currentSession()?.id) }
    var consentVisible by remember { mutableStateOf(false) }
    // Read once per composition lifetime: a crash log that becomes non-empty while the screen is
    // open does not show the crash button until the screen is recreated.
    val hasCrash = remember { recorder.logFile.length() > 0 }
    val typeState = remember { mutableStateOf<DeviceInfo?>(DeviceInfo.OTHER) }
    val descriptionState = remember { mutableStateOf("") }
    val sheetVisible = remember { mutableStateOf(false) }
    val pathState = remember { mutableStateOf<String?>(null) }
    val itemsState = remember { mutableStateOf<List<ReportItem>?>(null) }
    val fileState = remember { mutableStateOf<File?>(null) }
    val errorState = remember { mutableStateOf<String?>(null) }
    val loadingState = remember { mutableStateOf<Boolean?>(false) }
    // Mirrors the client's attachment count so the button can show it and stop at three; it is
    // re-read after each pick and set to 0 after a successful send.
    var screenshots by remember { mutableStateOf(reportClient.attachments.size) }

    // GetContent returns null when the picker is cancelled, so nothing is attached in that case.
    val pickScreenshot = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            reportClient.attach(uri.toString())
            // The count is re-read from the client rather than incremented, so it follows whatever
            // the client's list holds after attach.
            screenshots = reportClient.attachments.size
        }
    }
    // Copies the saved report to the picked document; a cancelled picker does nothing.
    val saveReport = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("text/plain")) { uri: Uri? ->
        val file = fileState.value
        // Both must be present: the report file comes from fileState, and uri is null when the
        // user backs out of the create-document picker.
        if (file != null && uri != null) {
            // Any open, read or write failure ends up in onFailure as a toast instead of crashing.
            runCatching {
                // openOutputStream can return null; checkNotNull then throws with that message,
                // which the failure branch shows as the toast.
                activity.contentResolver.openOutputStream(uri).use { output ->
                    checkNotNull(output) { "Unable to open destination" }
                    file.inputStream().use { input -> input.copyTo(output) }
                }
            }.onSuccess {
                Toast.makeText(activity, R.string.diagnostic_saved, Toast.LENGTH_SHORT).show()
            }.onFailure {
                // Some exceptions carry no message, so a fixed text is shown instead of an empty
                // toast.
                Toast.makeText(activity, it.message ?: "Save failed", Toast.LENGTH_LONG).show()
            }
        }
    }

    // A fixed header row with back button and title sits above a column that scrolls, so a long
    // sheet does not push the header off screen.
    Column(Modifier.fillMaxSize().background(ThemeColors.background()).statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(Dimens.spacingSmall), verticalAlignment = Alignment.CenterVertically) {
            IconButton(Icons.AutoMirrored.Outlined.ArrowBack, stringResource(R.string.reader_back), onBack)
            Text(stringResource(R.string.diagnostic_title), color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.Medium)
        }
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = Dimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
        ) {
            // Start does not begin recording by itself; it only opens the consent dialog, and the
            // session starts on agreement.
            if (sessionId == null) {
                DialogButton(stringResource(R.string.diagnostic_start), { consentVisible = true }, Modifier.fillMaxWidth(), containerColor = ThemeColors.accent())
            } else {
                DialogButton(stringResource(R.string.diagnostic_stop), {
                    // Clearing sessionId after ending the session flips the button back to Start
                    // on the next composition.
                    recorder.endSession()
                    sessionId = null
                }, Modifier.fillMaxWidth(), containerColor = ThemeColors.accent())
            }
            if (hasCrash) {
                // The crash case overwrites any description with the crash text.
                DialogButton(stringResource(R.string.diagnostic_previous_crash), {
                    typeState.value = DeviceInfo.OTHER
                    descriptionState.value = activity.getString(R.string.diagnostic_previous_crash)
                    sheetVisible.value = true
                }, Modifier.fillMaxWidth())
            }
            DialogButton(stringResource(R.string.diagnostic_export_recent), {
                // Both report buttons reset the type to OTHER each time the sheet is opened.
                typeState.value = DeviceInfo.OTHER
                // Only fill in a default description when the current one is blank.
                if (descriptionState.value.trim().isEmpty()) {
                    descriptionState.value = activity.getString(R.string.diagnostic_recent_description)
                }
                sheetVisible.value = true
            }, Modifier.fillMaxWidth())

            // The form appears only after one of the two report buttons has been pressed, and
            // Cancel hides it again without clearing the description.
            if (sheetVisible.value) {
                OutlinedTextField(
                    value = descriptionState.value,
                    onValueChange = { descriptionState.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(R.string.diagnostic_description_label)) },
                    placeholder = { Text(stringResource(R.string.diagnostic_description_hint)) },
                )
                // Enabled while fewer than three are attached: at 2 the button still works, at 3
                // it is disabled.
                ActionButton({ pickScreenshot.launch("image/*") }, enabled = screenshots < 3) {
                    Icon(Icons.Outlined.AddPhotoAlternate, null)
                    Spacer(Modifier.width(Dimens.spacingSmall))
                    // The count is appended to the label, so 2 screenshots read as "(2/3)".
                    Text(stringResource(R.string.diagnostic_add_screenshot) + " (" + screenshots + "/3)")
                }
                // errorState is cleared when Share is pressed and set again when a send fails.
                errorState.value?.let { Text(it, color = ThemeColors.textSecondary(), fontSize = TextSizes.label) }
                Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall)) {
                    DialogButton(stringResource(R.string.cancel), { sheetVisible.value = false })
                    // Pressing Share sets loading to true, which disables this button until
                    // loadingState stops being true; a null value also leaves it enabled.
                    DialogButton(
                        stringResource(R.string.diagnostic_share),
                        {
                            loadingState.value = true
                            errorState.value = null
                            // The app and device facts are collected right away, before the job's
                            // coroutine is launched.
                            itemsState.value = reportItems(activity)
                            scope.launch {
                                // The job is handed the screen's report states, including
                                // fileState and loadingState, which drive the Save and Send row
                                // and whether Share is enabled; it also receives this coroutine
                                // scope.
                                DiagnosticReportJob(reportClient, recorder, pathState, typeState, descriptionState, activity, itemsState, fileState, errorState, loadingState)(this)
                            }
                        },
                        enabled = loadingState.value != true,
                        containerColor = ThemeColors.accent(),
                    )
                }
                // The Save and Send row exists only while fileState holds a report file.
                fileState.value?.let { file ->
                    Row(horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall)) {
                        // The report file's own name is offered as the suggested document name.
                        DialogButton(stringResource(R.string.diagnostic_save), { saveReport.launch(file.name) })
                        DialogButton(stringResource(R.string.diagnostic_send), {
                            // Sending needs the service URL first: the first value of the data
                            // store flow is taken, then the upload runs on the IO dispatcher.
                            scope.launch {
                                runCatching {
                                    val url = activity.dataStoreManager.reportServiceUrl.first()
                                    withContext(Dispatchers.IO) { reportClient.upload(file, url) }
                                }.onSuccess {
                                    screenshots = 0
                                    Toast.makeText(activity, R.string.diagnostic_sent, Toast.LENGTH_SHORT).show()
                                }.onFailure {
                                    // A send failure is written into the sheet's error text rather
                                    // than shown as a toast, and it falls back to the network
                                    // error string when the exception has no message.
                                    errorState.value = it.message ?: activity.getString(R.string.network_error)
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    // Dismissing the dialog and declining both only close it; agreeing is the only path that
    // starts a session.
    if (consentVisible) {
        AlertDialog(
            onDismissRequest = { consentVisible = false },
            title = { Text(stringResource(R.string.diagnostic_consent_title)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall)) {
                    Text(stringResource(R.string.diagnostic_consent_body))
                    Text(stringResource(R.string.diagnostic_consent_body_extra), fontSize = TextSizes.label)
                }
            },
            confirmButton = {
                DialogButton(stringResource(R.string.diagnostic_consent_agree), {
                    consentVisible = false
                    // startSession returns either the open session or a new one; storing its id
                    // switches the screen to the Stop button.
                    sessionId = startSession(activity, typeState).id
                }, containerColor = ThemeColors.accent())
            },
            dismissButton = { DialogButton(stringResource(R.string.diagnostic_consent_decline), { consentVisible = false }) },
        )
    }
}

/** Reuses the open session if there is one, otherwise starts and records a new one. */
private fun startSession(activity: DiagnosticActivity, typeState: MutableState<DeviceInfo?>): DiagnosticSession {
    val recorder = activity.reportClient.recorder
    // A null type falls back to OTHER, so both the session and the start event always carry a type
    // code.
    val info = typeState.value ?: DeviceInfo.OTHER
    // A session counts as open only while endedAt is null; an active session that has already
    // ended is replaced by a new one.
    val existing = synchronized(recorder.lock) {
        recorder.activeSession?.takeIf { it.endedAt == null }
    }
    // A new session gets a random UUID, the current time in milliseconds as its start, a null end
    // and false for its last field.
    return existing ?: DiagnosticSession(UUID.randomUUID().toString(), info, System.currentTimeMillis(), null, false).also { created ->
        synchronized(recorder.lock) {
            // Assigning the session and saving it happen inside one synchronized block, so other
            // code locking on recorder.lock sees them as a single step.
            recorder.activeSession = created
            recorder.saveSession(created)
        }
        // The start event is logged only for a newly created session, not when an open one is
        // reused.
        recorder.logEvent("app", "diagnostic_session_started", attributes = mapOf("issueType" to info.code))
    }
}

/** The app and device facts a report starts with. */
private fun reportItems(activity: DiagnosticActivity): List<ReportItem> {
    // Any failure of the package lookup, or a null versionName, leaves version null and reports it
    // as "unknown".
    val version = runCatching { activity.packageManager.getPackageInfo(activity.packageName, 0).versionName }.getOrNull()
    // The Android item combines release and API level, for example "14 (API 34)".
    return listOf(
        ReportItem("App version", version ?: "unknown"),
        ReportItem("Android", "${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"),
        ReportItem("Device", "${Build.MANUFACTURER} ${Build.MODEL}"),
    )
}
