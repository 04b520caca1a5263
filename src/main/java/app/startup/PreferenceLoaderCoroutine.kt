/*
 * Fills a produceState scope from settings: mode 0 reads the bookshelf layout mode and any other
 * mode reads the startup screen, each taking its flow's first value.
 */
package app.startup

import androidx.compose.runtime.ProduceStateScope
import com.alrevio.lumibooks.MainActivity
import kotlinx.coroutines.flow.first

class PreferenceLoaderCoroutine(
    val activity: MainActivity,
    val mode: Int,
) {

    suspend fun load(state: ProduceStateScope<Any?>) {
        when (mode) {
            0 -> state.value = activity.settingsRepository().bookshelfLayoutMode.first()
            else -> state.value = activity.settingsRepository().startupScreen.first()
        }
    }
}
