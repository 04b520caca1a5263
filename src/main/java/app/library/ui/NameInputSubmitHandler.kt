/*
 * When invoked, passes the given name and the current value of textState to onSubmit, then hides
 * the dialog. Both fieldIndex branches do exactly this.
 */
package app.library.ui

import androidx.compose.runtime.MutableState

class NameInputSubmitHandler(
    private val onSubmit: (String, String) -> Unit,
    private val textState: MutableState<String>,
    private val dialogVisible: MutableState<Boolean>,
    private val fieldIndex: Int
) : (String) -> Unit {
    override fun invoke(name: String) {
        when (fieldIndex) {
            0 -> {
                onSubmit(name, textState.value)
                dialogVisible.value = false
            }
            else -> {
                onSubmit(name, textState.value)
                dialogVisible.value = false
            }
        }
    }
}
