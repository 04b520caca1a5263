package app.diagnostics

/** A diagnostic recording: open while [endedAt] is null. */
data class DiagnosticSession(
    val id: String,
    val issueType: DeviceInfo,
    val startedAt: Long,
    val endedAt: Long?,
    val reported: Boolean,
)
