package com.alrevio.lumibooks.data.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.alrevio.lumibooks.data.local.DataStoreManager

class WebdavSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val syncManager: WebdavSyncManager,
    private val dataStoreManager: DataStoreManager,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = TODO("the work of WebdavSyncWorker")
}
