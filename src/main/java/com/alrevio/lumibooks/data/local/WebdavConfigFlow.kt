/*
 * Adapts a preferences flow into a cold flow of WebdavConfig values; each collect subscribes
 * upstream via a new WebdavConfigCollector, so every upstream snapshot yields a freshly built
 * config.
 */
package com.alrevio.lumibooks.data.local

import com.alrevio.lumibooks.domain.model.WebdavConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class WebdavConfigFlow(private val upstream: Flow<Preferences>) : Flow<WebdavConfig> {
    override suspend fun collect(collector: FlowCollector<WebdavConfig>) {
        upstream.collect(WebdavConfigCollector(collector))
    }
}
