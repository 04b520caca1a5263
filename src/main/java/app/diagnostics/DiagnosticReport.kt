package app.diagnostics

/** One line of a report's device and app facts. */
data class ReportItem(val label: String, val value: String)

/** What a diagnostic report is built from. */
data class DiagnosticReport(
    val attachmentUri: String?,
    val deviceInfo: DeviceInfo?,
    val description: String,
    val metadataItems: List<ReportItem>?,
    val includeLogs: Boolean,
)
