/*
 * Fills a diagnostic report form with defaults. Both kinds set the type state to DeviceInfo.OTHER
 * and pass sheetVisible and true to ColorPalette.setBooleanState; they differ only in how the
 * description is set.
 */
package app.ui

import android.content.Context
import app.diagnostics.DeviceInfo
import com.alrevio.lumibooks.R

class DiagnosticDefaultsAction(
    val context: Context,
    val typeState: b1.g1_2,
    val descriptionState: b1.g1_2,
    val sheetVisible: b1.g1_2,
    val kind: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                typeState.setValue(DeviceInfo.OTHER)
                // Only fill in a default description when the current one is blank.
                if ((descriptionState.getValue() as String).trim().isEmpty()) {
                    descriptionState.setValue(
                        context.getString(R.string.diagnostic_recent_description)
                    )
                }
                ColorPalette.setBooleanState(sheetVisible, true)
            }

            else -> {
                typeState.setValue(DeviceInfo.OTHER)
                // Unlike kind 0, this branch always overwrites the current description, even one
                // the user already typed, with the previous-crash text.
                descriptionState.setValue(context.getString(R.string.diagnostic_previous_crash))
                ColorPalette.setBooleanState(sheetVisible, true)
            }
        }
    }
}
