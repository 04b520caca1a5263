package com.alrevio.lumibooks.data.backup

import android.content.Context
import app.book.importer.MineruTokenStore
import app.tts.TtsState
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.local.database.AppDatabase
import com.alrevio.lumibooks.data.sync.SyncIdentityStore

class PortableSnapshotManager(
    private val context: Context,
    private val database: AppDatabase,
    private val dataStoreManager: DataStoreManager,
    private val syncIdentityStore: SyncIdentityStore,
    private val mineruTokenStore: MineruTokenStore,
    private val ttsState: TtsState,
)
