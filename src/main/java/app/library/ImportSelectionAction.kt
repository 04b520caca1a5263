/*
 * Invoking it opens or closes an import-source menu in a JobSlot host, with finished as the toggle
 * flag. When disabled, without a host, or when importState holds b_2.e, it only sets finished to
 * true. When finished is already true, the host is cleared. Otherwise it sets finished and places
 * a menu with one item per ImportSource entry in the host.
 */
package app.library

import app.ui.glass.JobSlot
import app.ui.glass.LiquidGlassMenuItem
import app.ui.glass.LiquidGlassMenuSpec
import b1.g1_2
import x1.b_2

class ImportSelectionAction(
    val enabled: Boolean,
    val host: JobSlot?,
    val importState: g1_2<b_2>,
    val finished: g1_2<Boolean>,
    val firstLabel: String,
    val secondLabel: String,
    val thirdLabel: String,
    val fourthLabel: String,
    val selectedSource: ImportSource,
    val onSelected: (ImportSource) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (!enabled) {
            finished.value = true
            return
        }
        val currentHost = host
        if (currentHost == null || importState.value == b_2.e) {
            finished.value = true
            return
        }
        if (finished.value) {
            currentHost.clear()
            return
        }
        finished.value = true
        val anchorBounds = importState.value
        currentHost.replace(
            LiquidGlassMenuSpec(
                anchorBounds = anchorBounds,
                width = 176f,
                items = ImportSource.entries.map { source ->
                    LiquidGlassMenuItem(
                        label = when (source) {
                            // Each entry maps to one of the four labels; the item equal to
                            // selectedSource is marked selected.
                            ImportSource.ASK -> firstLabel
                            ImportSource.FILE -> secondLabel
                            ImportSource.FOLDER -> thirdLabel
                            ImportSource.APP_BACKUP -> fourthLabel
                        },
                        selected = selectedSource == source,
                        onClick = { onSelected(source) }
                    )
                },
                onDismiss = { finished.value = false }
            )
        )
    }
}
