package app.reader2

/** What [AbstractPageTurner.completeTurn] did with a turn still in flight. */
enum class CompletionResult { NOT_COMMITTED, COMPLETED_SYNCHRONOUSLY }
