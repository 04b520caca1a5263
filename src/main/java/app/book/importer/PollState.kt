/*
 * Polled status with result URL, error and page progress, defaulting to SERVICE failure and zero
 * pages.
 */
package app.book.importer

data class PollState(
    val state: String,
    val resultUrl: String?,
    val error: String,
    val failureKind: FailureKind = FailureKind.SERVICE,
    val extractedPages: Int = 0,
    val totalPages: Int = 0,
)
