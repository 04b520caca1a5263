/*
 * Issue categories for diagnostics; only OTHER is defined.
 */
package app.diagnostics

/** The kind of problem a diagnostic session or report is about; [code] is what the logs record. */
enum class DeviceInfo(val code: String) {
    OTHER("other"),
}
