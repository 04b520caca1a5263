/*
 * Runs one full WebDAV sync as background work. It rereads the stored WebDAV settings first, then
 * turns fullSync's outcome into success, retry or failure.
 */
package com.alrevio.lumibooks.data.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.alrevio.lumibooks.data.local.DataStoreManager
import kotlinx.coroutines.flow.first

/** One WebDAV sync in the background; a failed one is tried again a few times. */
class WebdavSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val syncManager: WebdavSyncManager,
    private val dataStoreManager: DataStoreManager,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // Sync may have been switched off since the run was queued.
        if (!dataStoreManager.webdavConfig.first().enabled) return Result.success()
        return when {
            syncManager.fullSync().success -> Result.success()
            // runAttemptCount starts at 0, so failing runs 0 to 2 ask for a retry and the fourth
            // failing run, at count 3, gives up.
            runAttemptCount < MAX_ATTEMPTS -> Result.retry()
            else -> Result.failure()
        }
    }

    private companion object {
        const val MAX_ATTEMPTS = 3
    }
}
