/*
 * Failed load result carrying only the conversion's error code.
 */
package app.pdf

data class ConversionFailed(
    val errorCode: String
) : LoadResult {
    override fun toString(): String = "Failed(errorCode=$errorCode)"
}
