package app.ui

import kotlinx.coroutines.CoroutineScope

/** Saves [key] as the active reader theme suite (kind 0) or as the page transition. */
class SaveSettingSuspendLambda(
    val kind: Int,
    val store: ViewModelState,
    val key: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Any kind other than 0 saves key as the page transition.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> store.dataStore.setActiveReaderThemeSuite(key)
            else -> store.dataStore.savePageTransition(key)
        }
    }
}
