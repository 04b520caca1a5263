package app.pdf

/** A PDF that cannot be turned into text, such as one without a text layer. */
class PdfException(message: String) : Exception(message)
