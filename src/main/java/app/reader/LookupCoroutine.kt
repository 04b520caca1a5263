package app.reader

import android.content.pm.ResolveInfo
import app.lookup.LookupTarget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LookupCoroutine(
    private val repository: ReaderViewModel
) {
    /**
     * The pair holds the query text and the index of the chosen app.
     */
    suspend fun lookup(input: Pair<String, Int>) {
        val (query, appIndex) = input
        val target = LookupTarget.fromString(query)
        // The lookup runs on the IO dispatcher; only the result is assigned back.
        repository.lookupResult.value = withContext(Dispatchers.IO) { loadLookupResult(appIndex, target, repository) }
    }

    suspend fun store(list: List<ResolveInfo>) {
        // The app list is published before the slower IO load, so it is visible while results
        // load.
        repository.lookupApps.value = list
        repository.lookupAppsResult.value = withContext(Dispatchers.IO) { loadPresetBackgrounds(repository, list) }
    }
}
