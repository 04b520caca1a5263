package com.alrevio.lumibooks.data.sync

import android.content.Context
import com.alrevio.lumibooks.data.backup.PortableSnapshotManager

class WebdavPortableStateSync(
    private val context: Context,
    private val webdavClient: WebdavClient,
    private val portableSnapshotManager: PortableSnapshotManager,
)
