/*
 * Turns one untyped callback argument into work on SettingsViewModel, with caseIndex choosing how
 * obj is cast and which coroutine object is built from viewModel and that argument. Every branch
 * hands its coroutine object to hb.a0_2.x together with n0_2.i(viewModel). Branch 0 writes a new
 * state before launching, and branch 4 writes one and keeps the returned job in sizeJob.
 */
package app.ui

import android.net.Uri

class PlayerActionHandler(val viewModel: SettingsViewModel, val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        // Every caseIndex outside 0..4 treats obj as a String for the text coroutine; a mismatched
        // obj type throws at its cast.
        when (caseIndex) {
            0 -> {
                (obj as Uri?)?.let { uri ->
                    val lastFile = viewModel.stateFlow
                    // Only start a new run while none is in progress.
                    if (!(lastFile.value as SettingsState).isProcessing) {
                        lastFile.k(null, SettingsState.copy(lastFile.value as SettingsState, null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, false, false, false, false, false, null, null, 0, false, null, false, null, null, true, null, 0, null, null, false, false, null, false, false, null, false, null, null, null, null, null, 0, false, -1, 524286))
                        // A null Uri skips this branch entirely, and a Uri that arrives during
                        // processing is dropped rather than queued.
                        hb.a0_2.x(androidx.lifecycle.n0_2.i(viewModel), null, null, ManualImportCoroutine(viewModel, uri, null, 2), 3)
                    }
                }
            }
            1 -> hb.a0_2.x(androidx.lifecycle.n0_2.i(viewModel), null, null, SettingsSaveCoroutine2(viewModel, (obj as Boolean), null, 2), 3)
            // The Float is truncated toward zero, so 12.9 is saved as 12.
            2 -> hb.a0_2.x(androidx.lifecycle.n0_2.i(viewModel), null, null, SettingsSaveCoroutine(viewModel, (obj as Float).toInt(), null, 3), 3)
            // Maps the Boolean to 700 when true and 400 when false.
            3 -> hb.a0_2.x(androidx.lifecycle.n0_2.i(viewModel), null, null, SettingsSaveCoroutine(viewModel, if ((obj as Boolean)) 700 else 400, null, 2), 3)
            4 -> {
                val rawFloat = (obj as Float).toInt()
                val value = nd.b_2.s(rawFloat, 32, 2048)
                val state = viewModel.stateFlow
                // Retry the compare-and-set until it succeeds against the latest state.
                do {
                    val oldValue = state.value
                    val current = oldValue as SettingsState
                    // Rebuilt on every pass from the freshly read current, with a SizeSettings
                    // copy carrying value, so a rejected g leaves no partial update behind.
                    val updated = SettingsState.copy(current, null, null, 0.0f, 0.0f, 0.0f, null, 0.0f, 0.0f, null, null, null, null, null, 0.0f, false, false, null, null, false, false, false, false, false, null, null, 0, false, null, false, null, null, false, null, 0, SizeSettings.copy(current.sizeSettings, false, value, 191), null, false, false, null, false, false, null, false, null, null, null, null, null, 0, false, -1, 524279)
                } while (!state.g(oldValue, updated))
                // Any earlier job stored here is passed to i(null) before being replaced, so
                // sizeJob only ever holds the newest one.
                val job = viewModel.sizeJob
                if (job != null) {
                    job.i(null)
                }
                // Unlike the other branches, this passes ob.d_2.j and 2 rather than null and 3.
                viewModel.sizeJob = hb.a0_2.x(androidx.lifecycle.n0_2.i(viewModel), ob.d_2.j, null, SettingsSaveCoroutine(viewModel, value, null, 4), 2)
            }
            else -> hb.a0_2.x(androidx.lifecycle.n0_2.i(viewModel), null, null, SettingsTextCoroutine(viewModel, (obj as String), null, 12), 3)
        }
    }
}
