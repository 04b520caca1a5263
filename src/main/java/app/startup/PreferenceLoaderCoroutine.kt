package app.startup

import b1.w1_2
import com.alrevio.lumibooks.MainActivity
import kb.s0

class PreferenceLoaderCoroutine(
    val activity: MainActivity,
    val mode: Int,
) {

    /**
     * Mode 0 loads the bookshelf layout. Any other mode loads the startup screen.
     */
    suspend fun load(state: w1_2) {
        when (mode) {
            0 -> state.value = s0.n(activity.settingsRepository().bookshelfLayoutMode)
            else -> state.value = s0.n(activity.settingsRepository().startupScreen)
        }
    }
}
