/*
 * Code 0 returns a new random UUID string; every other code returns null, so NullProvider and
 * EmptyProvider behave the same.
 */
package app.support

import java.util.UUID

class UuidSupplier(val implementationCode: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (implementationCode) {
            0 -> UUID.randomUUID().toString()
            1 -> null
            else -> null
        }

    companion object {
        val UuidGenerator = UuidSupplier(0)
        val NullProvider = UuidSupplier(1)
        val EmptyProvider = UuidSupplier(2)
    }
}
