/*
 * Diagnostics severities, declared from DEBUG up to FATAL.
 */
package app.diagnostics

/** Severity of a diagnostics event. */
enum class LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR,
    FATAL,
}
