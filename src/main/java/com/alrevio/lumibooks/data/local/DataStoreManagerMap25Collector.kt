/*
 * Casts each upstream value to ReaderSettings and emits only its enabled flag downstream.
 */
package com.alrevio.lumibooks.data.local

import kotlinx.coroutines.flow.FlowCollector
import app.tts.ReaderSettings

class DataStoreManagerMap25Collector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) = collector.emit((value as ReaderSettings).enabled)
}
