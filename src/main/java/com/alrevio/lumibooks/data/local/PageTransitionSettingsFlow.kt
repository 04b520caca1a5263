/*
 * Converts each Preferences snapshot from the upstream flow into a ReaderPageAnimationSettings
 * that holds one duration per transition style: slide, scroll, fade and curl, in that constructor
 * order. Nothing is cached, so every collection collects upstream again and emits one settings
 * value per snapshot.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import com.alrevio.lumibooks.domain.model.ReaderPageAnimationSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PageTransitionSettingsFlow(
    private val upstream: Flow<Preferences>
) : Flow<ReaderPageAnimationSettings> {
    override suspend fun collect(collector: FlowCollector<ReaderPageAnimationSettings>) {
        // When a key is missing, a default in milliseconds stands in for it: 260 for slide and
        // scroll, 400 for fade, 800 for curl. sanitizeDuration then receives that value together
        // with the style label. A stored value is passed on unchanged, so it never gets replaced
        // by the default.
        upstream.collect { preferences ->
            collector.emit(
                ReaderPageAnimationSettings(
                    ReaderPageAnimationSettings.sanitizeDuration(
                        "slide",
                        preferences[DataStoreManager.PAGE_TRANSITION_SLIDE_DURATION_MS]
                            ?: 260
                    ),
                    ReaderPageAnimationSettings.sanitizeDuration(
                        "scroll",
                        preferences[DataStoreManager.PAGE_TRANSITION_SCROLL_DURATION_MS]
                            ?: 260
                    ),
                    ReaderPageAnimationSettings.sanitizeDuration(
                        "fade",
                        preferences[DataStoreManager.PAGE_TRANSITION_FADE_DURATION_MS]
                            ?: 400
                    ),
                    ReaderPageAnimationSettings.sanitizeDuration(
                        "curl",
                        preferences[DataStoreManager.PAGE_TRANSITION_CURL_DURATION_MS]
                            ?: 800
                    )
                )
            )
        }
    }
}
