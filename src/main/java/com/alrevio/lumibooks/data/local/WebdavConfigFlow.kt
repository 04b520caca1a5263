package com.alrevio.lumibooks.data.local

import com.alrevio.lumibooks.domain.model.WebdavConfig
import kb.Flow
import kb.FlowCollector
import o4.Preferences

/**
 * Maps each preferences snapshot to a WebdavConfig, emitting once per upstream emission.
 */
class WebdavConfigFlow(private val upstream: Flow<Preferences>) : Flow<WebdavConfig> {
    override suspend fun collect(collector: FlowCollector<WebdavConfig>) {
        upstream.collect(WebdavConfigCollector(collector))
    }
}
