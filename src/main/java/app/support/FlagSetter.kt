/*
 * Sets holder.a to enabled, then runs holder.c when it is not null.
 */
package app.support

class FlagSetter(val holder: c.h_2, val enabled: Boolean) : () -> Any? {
    override fun invoke(): Any? {
        holder.a = enabled
        val callback = holder.c
        if (callback != null) {
            (callback as () -> Any?).invoke()
        }
        return Unit
    }
}
