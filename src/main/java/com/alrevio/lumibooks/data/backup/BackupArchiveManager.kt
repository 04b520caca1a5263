package com.alrevio.lumibooks.data.backup

import android.content.Context

class BackupArchiveManager(
    private val context: Context,
    private val portableSnapshotManager: PortableSnapshotManager,
    private val legacyBackupImporter: LegacyBackupImporter,
)
