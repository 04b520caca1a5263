package app.reader2

class ScopedResource(
    val resource: Any,
    releaser: (() -> Unit)?
) : AutoCloseable {
    /**
     * Cleared after the first close so repeated closes do not release twice.
     */
    var releaser: (() -> Unit)? = releaser

    // Runs the releaser at most once
    override fun close() {
        releaser?.invoke()
        releaser = null
    }
}
