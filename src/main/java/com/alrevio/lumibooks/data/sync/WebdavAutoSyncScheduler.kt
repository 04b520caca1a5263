/*
 * Schedules WebDAV syncs in response to local changes. start launches a single collector that
 * merges Room invalidations of the synced tables with portable-preference changes and calls
 * requestSync for each event. requestSync checks the WebDAV config, then enqueues a
 * network-constrained WebdavSyncWorker request under one unique work name, picking the conflict
 * policy from whether a sync is already running.
 */
package com.alrevio.lumibooks.data.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.local.database.AppDatabase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Automatic WebDAV sync: a change to the library, the reading data or a portable setting queues a
 * [WebdavSyncWorker] run a little later, so a burst of changes ends in one sync.
 */
class WebdavAutoSyncScheduler(
    private val context: Context,
    private val database: AppDatabase,
    private val dataStoreManager: DataStoreManager,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var watching: Job? = null

    /** Starts watching for changes; later calls do nothing. */
    @Synchronized
    fun start() {
        if (watching != null) return
        watching = scope.launch {
            merge(
                database.invalidationTracker.createFlow(*SYNCED_TABLES, emitInitialState = false).map { },
                dataStoreManager.portablePreferenceChanges.distinctUntilChanged().drop(1).map { },
            ).collect { requestSync() }
        }
    }

    /** Queues a sync after the delay, replacing one still waiting, when WebDAV sync is on and automatic. */
    suspend fun requestSync() {
        val config = dataStoreManager.webdavConfig.first()
        // Nothing is queued unless sync is enabled, the mode is exactly "auto" and a server URL is
        // set.
        if (!config.enabled || config.syncMode != "auto" || config.serverUrl.isBlank()) return
        val request = OneTimeWorkRequestBuilder<WebdavSyncWorker>()
            .setInitialDelay(DELAY_SECONDS, TimeUnit.SECONDS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        val workManager = WorkManager.getInstance(context)
        // get() blocks until WorkManager answers, so it runs on the IO dispatcher.
        val infos = withContext(Dispatchers.IO) { workManager.getWorkInfosForUniqueWork(WORK_NAME).get() }
        // With nothing running, REPLACE restarts the 30-second wait, so changes at 0 s and 10 s
        // give one run at 40 s. If a sync is running and a follow-up is already blocked behind it,
        // KEEP leaves that follow-up to cover this change. If a sync is running with no follow-up,
        // APPEND_OR_REPLACE chains the request after it, so changes made during that sync are
        // synced afterwards.
        val policy = when {
            infos.none { it.state == WorkInfo.State.RUNNING } -> ExistingWorkPolicy.REPLACE
            infos.any { it.state == WorkInfo.State.BLOCKED } -> ExistingWorkPolicy.KEEP
            else -> ExistingWorkPolicy.APPEND_OR_REPLACE
        }
        workManager.enqueueUniqueWork(WORK_NAME, policy, request)
    }

    companion object {
        const val WORK_NAME = "webdav_auto_sync"
        const val DELAY_SECONDS = 30L
        /**
         * sync_state is left out, so writing the device id or other sync-state values starts no
         * sync.
         */
        private val SYNCED_TABLES = arrayOf(
            "books", "folders", "tags", "book_folder_links", "book_tag_links", "bookmarks", "notes",
            "reading_records", "tombstones",
        )
    }
}
