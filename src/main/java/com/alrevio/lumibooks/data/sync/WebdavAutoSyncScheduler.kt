package com.alrevio.lumibooks.data.sync

import android.content.Context
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.local.database.AppDatabase

class WebdavAutoSyncScheduler(
    private val context: Context,
    private val database: AppDatabase,
    private val dataStoreManager: DataStoreManager,
)
