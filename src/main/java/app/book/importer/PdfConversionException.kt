/*
 * An IOException that also carries a FailureKind for the conversion failure.
 */
package app.book.importer

import java.io.IOException

class PdfConversionException(
    val kind: FailureKind,
    message: String,
    cause: Exception?
) : IOException(message, cause)
