/*
 * Collects sync events and writes progress and result into two shared Compose states. On success
 * it clears the progress flag, sets succeeded, waits 500 ms and then calls onFinished. On an error
 * it clears progress and shows a short toast, leaving succeeded as it was.
 */
package app.library.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class ErrorToastCollector(
    private val onFinished: () -> Unit,
    private val context: Context,
    private val errorMessage: String,
    private val inProgress: MutableState<Boolean>,
    private val succeeded: MutableState<Boolean>
) : FlowCollector<SyncEvent> {
    override suspend fun emit(value: SyncEvent) {
        handleEvent(value)
    }

    suspend fun handleEvent(event: SyncEvent) {
        when (event) {
            SuccessSyncEvent -> {
                inProgress.value = false
                succeeded.value = true
                // The delay suspends this collector, so no further event is handled until the 500
                // ms have passed and onFinished has run.
                delay(500)
                onFinished()
            }

            is ErrorSyncEvent -> {
                inProgress.value = false
                // With errorMessage "Sync failed", the message "timeout" shows "Sync failed:
                // timeout", while a null or blank message shows just "Sync failed".
                val detail = event.message
                    ?.takeIf { it.isNotBlank() }
                    ?.let { ": $it" }
                    .orEmpty()
                Toast.makeText(
                    context,
                    "$errorMessage$detail",
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }
}
