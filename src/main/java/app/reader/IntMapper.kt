/*
 * Kind 0 passes the value to padNumber with 2; other kinds wrap it in IntValue.
 */
package app.reader

class IntMapper(
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> padNumber(2, value as Int?)
        else -> IntValue(value as Int)
    }
}
