package app.book.importer

/**
 * Why a conversion through the service, or an import of its result, failed; [errorCode] is the
 * code the reader's conversion sheet shows.
 */
enum class FailureKind(val errorCode: String) {
    NETWORK("mineru_network"),
    SERVICE("mineru_service"),
    TOO_LARGE("mineru_file_limit"),
    AUTH("mineru_auth"),
    PAGE_LIMIT("mineru_page_limit"),
    RATE_LIMIT("mineru_rate_limit"),
    UPLOAD("mineru_upload"),
    FORMAT("mineru_manual_format"),
    RESULT("mineru_result"),
}

/** The same kinds under the name some callers use. */
typealias ConversionFailureKind = FailureKind
