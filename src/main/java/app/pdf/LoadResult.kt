/*
 * A marker interface for the conversion states. The idle and cancelled states are singletons that
 * compare by identity, and their toString gives a short name.
 */
package app.pdf

/**
 * Where a PDF conversion of the open book stands, as the reader shows it: nothing asked,
 * [RunningState], [ConversionSucceeded], [ConversionFailed] or [ConversionCancelled].
 */
interface LoadResult

/** No conversion is running or waiting to be shown. */
object ConversionIdle : LoadResult {
    override fun toString(): String = "Idle"
}

/** The conversion was stopped before it finished. */
object ConversionCancelled : LoadResult {
    override fun toString(): String = "Cancelled"
}
