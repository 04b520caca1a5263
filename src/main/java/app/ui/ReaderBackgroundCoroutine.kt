/*
 * Runs one of three suspending jobs picked by kind, each reading its inputs from first, second and
 * third as untyped fields. Kind 0 comes from the secondary constructor, which also stores the view
 * model in savedState; it saves a theme suite's settings and may delete an image background. Kind
 * 1 opens the book archive and runs a text search over it on the IO dispatcher, with label as the
 * result limit. Kind 2 fetches a string on IO, turns it into an annotation edit plan, applies it
 * and rolls the shown annotations back if any step throws.
 */
package app.ui

import app.dispatch.PackageAction
import app.ebook.EpubPackage
import app.ebook.SearchTask
import app.reader.ReaderSuspendTask
import app.reader.ReaderViewModel
import com.alrevio.lumibooks.domain.model.AnnotationEditPlan
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderBackgroundType
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings
import com.alrevio.lumibooks.domain.model.ReaderThemeSuite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.zip.ZipFile

class ReaderBackgroundCoroutine(
    private val label: Int,
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?
) : suspend (CoroutineScope) -> Any? {
    private var savedState: Any? = null

    constructor(
        viewModel: ReaderSettingsViewModel,
        suite: ReaderThemeSuite,
        settings: ReaderThemeSettings,
        preset: ReaderBackgroundPreset?
    ) : this(0, 0, suite, settings, preset) {
        savedState = viewModel
    }

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                val suite = first as ReaderThemeSuite
                val vm = savedState as ReaderSettingsViewModel
                val preset = third as ReaderBackgroundPreset?
                vm.dataStore.updateReaderThemeSuite(suite.id, second as ReaderThemeSettings)
                // An image background stays stored while another suite still selects it.
                val usedByOtherSuite = preset?.let { bg ->
                    vm.stateFlow.value.suites.any {
                        it.id != suite.id && it.settings.backgroundSelection == bg.selectionKey
                    }
                } ?: false
                // The stored list is rewritten without the preset before PresetCleanupTask runs on
                // IO, and presets of any other type are never removed here.
                if (preset != null && preset.type == ReaderBackgroundType.IMAGE && !usedByOtherSuite) {
                    val remaining = vm.stateFlow.value.customBackgrounds.filter { it.id != preset.id }
                    vm.dataStore.saveCustomReaderBackgrounds(remaining)
                    withContext(Dispatchers.IO, PresetCleanupTask(preset, null, 0))
                }
                Unit
            }
            1 -> {
                val path = first as String
                val pkg = second as EpubPackage
                val query = third as String
                val maxResults = label
                // Entry names are keyed in lowercase with Locale.ROOT, so lookups ignore case, and
                // names equal after lowercasing keep only the last entry. The archive stays open
                // until the search returns, since the search runs inside use.
                ZipFile(path).use { zip ->
                    val entries = zip.entries().asSequence()
                        .associateBy { it.name.lowercase(Locale.ROOT) }
                    val chapterCount = pkg.chapters.size
                    val bundle = ReaderTask(zip, entries, pkg, null, 1)
                    val work = PackageAction(12, pkg)
                    withContext(Dispatchers.IO, SearchTask(query, maxResults, chapterCount, bundle, work, null))
                }
            }
            else -> {
                val rc = first as ReaderViewModel
                val book = third as Book
                val before = rc.annotations.value
                // The try covers every step from the fetch to the repository call, so a throw
                // after annotations were replaced still reverts them.
                try {
                    // A null result ends the job with no edit and no state change.
                    val raw = withContext(Dispatchers.IO, ReaderSuspendTask(rc, label, null, 12)) as String?
                        ?: return Unit
                    @Suppress("UNCHECKED_CAST")
                    val editPlan = (second as (String, Any?, Book) -> AnnotationEditPlan)
                        .invoke(raw, rc.readerState.value, book)
                    // An empty plan returns before any write.
                    if (editPlan.isEmpty()) return Unit
                    val appliedPlan = withContext(Dispatchers.IO, AnnotationEditTask(rc, editPlan, raw, book, null, 12))
                    val updated = ReaderViewModel.mergeEditPlan(rc, before, appliedPlan)
                    // The merged list, built from the snapshot taken before the IO work, replaces
                    // the annotations and reaches refreshAnnotations before the repository call.
                    rc.annotations.value = updated
                    rc.refreshAnnotations(updated)
                    rc.readingRepository.applyAnnotationEdit(appliedPlan)
                } catch (e: Exception) {
                    // Restore the annotations shown before the failed edit.
                    rc.annotations.value = before
                    rc.refreshAnnotations(before)
                }
                Unit
            }
        }
    }
}
