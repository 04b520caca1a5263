/*
 * A ReaderCallback that carries the error code of a load that failed.
 */
package app.reader

data class LoadFailure(
    val errorCode: String
) : ReaderCallback {
    override fun toString(): String = "Failure(errorCode=$errorCode)"
}
