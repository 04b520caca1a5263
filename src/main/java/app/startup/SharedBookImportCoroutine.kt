package app.startup

import android.net.Uri
import android.util.Log
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.domain.model.FolderPreviewPlanner
import com.alrevio.lumibooks.domain.model.LibraryFolder
import kotlin.jvm.internal.u_2
import app.library.LibraryViewModel
import app.ui.LibraryTasks

class SharedBookImportCoroutine {

    /**
     * Each Uri is imported on its own. A thrown error or a Failed result adds to failedCount, and
     * the loop goes on with the next Uri. The counts are handed over only after every Uri has been
     * tried.
     */
    suspend fun importSharedBooks(input: List<Uri>, activity: MainActivity) {
        val addedCount = u_2(0)
        val updatedCount = u_2(0)
        val failedCount = u_2(0)
        input.forEach { uri ->
            runCatching {
                MainActivity.importSharedBook(activity, uri)
            }.onSuccess { result ->
                when (result) {
                    BookState.Added -> addedCount.h += 1
                    BookState.Updated -> updatedCount.h += 1
                    BookState.Failed -> failedCount.h += 1
                }
            }.onFailure { error ->
                failedCount.h += 1
                // The Uri is logged so the file that failed can be identified.
                Log.e("MainActivity", "Unable to import shared book: $uri", error)
            }
        }
        // Hands the collected counts over to the main dispatcher.
        hb.a0_2.H(mb.m_2.a, LibraryTasks(failedCount, activity, addedCount, updatedCount, null, 2))
    }

    /**
     * Makes one refresh call per folder, in list order. An empty list makes no calls. The same
     * current and selection lists are passed for every folder.
     */
    suspend fun refreshFolderPreviews(folders: List<LibraryFolder>, current: List<*>, selection: List<*>, viewModel: LibraryViewModel) {
        folders.forEach { folder ->
            viewModel.folderRepository.refreshFolderPreview(
                folder.id,
                FolderPreviewPlanner.selectBookIds(current, folders, selection, folder.id),
            )
        }
    }
}
