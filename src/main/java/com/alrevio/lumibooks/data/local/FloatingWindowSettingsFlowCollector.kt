/*
 * Converts each Preferences snapshot into a floating-window ReaderSettings and emits exactly one
 * value downstream per upstream emission. Each field is read from its DataStoreManager key, with a
 * fixed default when that key is absent. The assembled settings are then passed through
 * normalized() before being emitted.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import app.tts.ReaderSettings

/**
 * 悬浮窗设置 FlowCollector
 *
 * 设计意图：
 * - 将 DataStore Preferences 映射为 ReaderSettings 实例，并发送其标准化结果
 */
public class FloatingWindowSettingsFlowCollector (
    private val downstream: FlowCollector<ReaderSettings>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val prefs = value
        // Defaults apply per key, so a partially written store mixes saved and default values: for
        // example, with only the X fraction saved as 0.1, xFraction is 0.1 and yFraction is 0.2.
        val floatingWindow: Boolean = prefs[DataStoreManager.TTS_FLOATING_WINDOW] ?: true
        val xFraction: Float = prefs[DataStoreManager.TTS_FLOATING_X_FRACTION] ?: 0.5f
        val yFraction: Float = prefs[DataStoreManager.TTS_FLOATING_Y_FRACTION] ?: 0.2f
        val bgColor: String = prefs[DataStoreManager.TTS_FLOATING_BACKGROUND_COLOR] ?: "#202124"
        val bgOpacity: Float = prefs[DataStoreManager.TTS_FLOATING_BACKGROUND_OPACITY] ?: 0.72f
        val cornerRadius: Float = prefs[DataStoreManager.TTS_FLOATING_CORNER_RADIUS_DP] ?: 8.0f
        val width: Float = prefs[DataStoreManager.TTS_FLOATING_WIDTH_DP] ?: 320.0f
        val height: Float = prefs[DataStoreManager.TTS_FLOATING_HEIGHT_DP] ?: 56.0f

        val raw = ReaderSettings(
            enabled = floatingWindow,
            xFraction = xFraction,
            yFraction = yFraction,
            backgroundColor = bgColor,
            backgroundOpacity = bgOpacity,
            cornerRadiusDp = cornerRadius,
            widthDp = width,
            heightDp = height
        ).normalized()

        downstream.emit(raw)
    }
}
