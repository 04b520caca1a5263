package app.reader

import android.content.Intent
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
        repository.lookupAppsResult.value = withContext(Dispatchers.IO) { loadAppLabels(repository, list) }
    }
}

/** The names of the apps, as the launcher shows them. */
private fun loadAppLabels(viewModel: ReaderViewModel, apps: List<ResolveInfo>): List<String> =
    apps.map { it.loadLabel(viewModel.context.packageManager).toString() }

/** The intent that hands the target's text to the app at [appIndex] of the apps found, or null when there is none. */
private fun loadLookupResult(appIndex: Int, target: LookupTarget, viewModel: ReaderViewModel): Intent? {
    val app = viewModel.lookupApps.value.getOrNull(appIndex)?.activityInfo ?: return null
    return Intent(Intent.ACTION_PROCESS_TEXT)
        .setClassName(app.packageName, app.name)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_PROCESS_TEXT, target.text)
        .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, true)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
