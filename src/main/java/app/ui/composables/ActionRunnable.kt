/*
 * Packs five small no-argument actions into one Function0, chosen by kind. The constructors store
 * kind-specific objects in the untyped holder and state fields plus an integer index, and invoke
 * casts them back for the chosen branch. The first constructor yields kind 2 and the second kind
 * 1. The four-argument one accepts any kind, and every kind other than 0 to 3 takes the string
 * branch.
 */
package app.ui.composables

import android.content.Context
import android.provider.Settings
import b1.g1_2

class ActionRunnable : Function0<Unit> {
    val kind: Int
    val state: Any?
    val holder: Any?
    val index: Int

    constructor(timeout: Int, context: Context, state: g1_2<Int>) {
        kind = 2
        this.state = state
        holder = context
        index = timeout
    }

    constructor(resolution: Int, request: g1_2<Int?>, seen: g1_2<Boolean>) {
        kind = 1
        index = resolution
        state = request
        holder = seen
    }

    constructor(holder: Any?, index: Int, state: Any?, kind: Int) {
        this.kind = kind
        this.holder = holder
        this.index = index
        this.state = state
    }

    override fun invoke() {
        when (this.kind) {
            0 -> {
                val items = this.holder as List<*>
                val selected = this.state as g1_2<BookDownloadHolder>
                // The index is clamped at the low end: index 0 selects item 0, and index 3 selects
                // item 2.
                val previous = this.index - 1
                selected.value = items[if (previous < 0) 0 else previous] as BookDownloadHolder
            }
            1 -> {
                val request = this.state as g1_2<Int?>
                val seen = this.holder as g1_2<Boolean>
                request.value = this.index
                seen.value = true
            }
            2 -> {
                val timeoutState = this.state as g1_2<*>
                val context = this.holder as Context
                val seconds = (timeoutState.value as Number).toInt()
                // Without permission to write system settings, nothing is written and no error is
                // raised.
                if (Settings.System.canWrite(context)) {
                    // zero falls back to the given timeout, other values are seconds
                    val timeout = if (seconds == 0) this.index else seconds * 1000
                    // For example, 30 seconds is written as 30000. runCatching drops any exception
                    // from putInt, so a failed write is silent.
                    runCatching {
                        Settings.System.putInt(context.contentResolver, "screen_off_timeout", timeout)
                    }
                }
            }
            3 -> {
                val callback = this.holder as (Int) -> Unit
                (this.state as g1_2<Boolean>).value = false
                callback(this.index)
            }
            else -> {
                val str = this.holder as String
                val onResult = this.state as (String) -> Unit
                // An empty string never reaches onResult.
                if (str.isNotEmpty()) {
                    var length = this.index
                    if (length > 6) {
                        length = 6
                    }
                    // Clamping to codePointCount keeps offsetByCodePoints in range, and counting
                    // code points keeps surrogate pairs whole. "ab" with index 6 gives "ab", and a
                    // string of seven code points gives its first six.
                    onResult(str.substring(0, str.offsetByCodePoints(0, minOf(length, str.codePointCount(0, str.length)))))
                }
            }
        }
    }
}
