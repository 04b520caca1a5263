package app.reader2

import app.reader.ReaderActionLambda

class ScopedResource(
    val resource: Any,
    releaser: ReaderActionLambda?
) : AutoCloseable {
    /**
     * Cleared after the first close so repeated closes do not release twice.
     */
    var releaser: ReaderActionLambda? = releaser

    // Runs the releaser at most once
    override fun close() {
        releaser?.invoke()
        releaser = null
    }
}
