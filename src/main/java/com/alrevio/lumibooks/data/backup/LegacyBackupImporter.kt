package com.alrevio.lumibooks.data.backup

import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.sync.SyncIdentityStore

class LegacyBackupImporter(
    private val dataStoreManager: DataStoreManager,
    private val syncIdentityStore: SyncIdentityStore,
)
