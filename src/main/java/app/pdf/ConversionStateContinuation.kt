package app.pdf

/**
 * Continuation of [PdfTextExtractor.exportText]; re-enters it with the resumed result.
 */
class ConversionStateContinuation(
    val extractor: PdfTextExtractor
) {
    var result: Any? = null
    
    var flags = 0

    fun resume(value: Any?): Any? {
        this.result = value
        // Setting the sign bit marks the continuation as resumed, so exportText reads the stored
        // result instead of starting again.
        this.flags = this.flags or Int.MIN_VALUE
        return this.extractor.exportText(null, null, null, this)
    }
}
