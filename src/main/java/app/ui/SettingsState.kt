package app.ui

import android.speech.tts.TextToSpeech
import app.tts.ReaderSettings
import app.tts.SystemModel
import app.tts.VoiceModel
import com.alrevio.lumibooks.domain.model.DEFAULT_APP_ACCENT_HEX
import com.alrevio.lumibooks.domain.model.HighlightPalette
import com.alrevio.lumibooks.domain.model.WebdavConfig
import tts.ExternalTtsSettings

/**
 * What the settings screens show: the saved settings as SettingsViewModel collects them, the
 * sizes of the stored data, and the progress of the jobs started from the screens.
 */
data class SettingsState(
    val appTheme: String = "lumi",
    val accentColor: String = DEFAULT_APP_ACCENT_HEX,
    val appIconStyle: String = "classic",
    val appLanguage: String = "system",
    val startupScreen: String = "home",
    val globalFontMode: String = "system",
    val liquidGlassTransparency: Float = 0.55f,
    val liquidGlassHdrHighlightEnabled: Boolean = false,
    val cardOutlinesEnabled: Boolean = false,
    val darkMode: String = "system",
    val motionPreference: String = "standard",
    val entranceAnimationsEnabled: Boolean = true,
    val eInkModeEnabled: Boolean = false,
    val twoPageSpreadEnabled: Boolean = true,
    val predictiveBackEnabled: Boolean = true,
    /** A predictive back change waiting for the restart that applies it. */
    val pendingPredictiveBack: Boolean? = null,
    val splashEnabled: Boolean = true,
    val readerTheme: String = "day",
    val dailyGoal: Int = 30,
    val bodyFontWeight: Int = 400,
    val applyToBodyOnly: Boolean = false,
    val webdavConfig: WebdavConfig = WebdavConfig(),
    val hasWebdavPassword: Boolean = false,
    val isSyncing: Boolean = false,
    val syncMessage: String = "",
    val syncSuccess: Boolean = true,
    val externalTts: ExternalTtsSettings = ExternalTtsSettings(),
    val hasExternalTtsKey: Boolean = false,
    val externalTtsCacheLimitMb: Int = 256,
    val selectedModel: VoiceModel = SystemModel.INSTANCE,
    /** The speech engines installed on the device. */
    val engines: List<TextToSpeech.EngineInfo> = emptyList(),
    val highlightPalettes: List<HighlightPalette> = emptyList(),
    val activeHighlightPaletteId: String? = null,
    val floatingSubtitle: ReaderSettings = ReaderSettings(),
    val mineruMode: String = "disabled",
    val mineruConsentVersion: Int = 0,
    val hasMineruToken: Boolean = false,
    val cacheBytes: Long = 0L,
    val ttsCacheBytes: Long = 0L,
    val bookFilesBytes: Long = 0L,
    val coverBytes: Long = 0L,
    /** A backup, restore or clear running. */
    val isProcessing: Boolean = false,
    /** A result of the conversion service being imported as a book, shown by its import row. */
    val manualImportStatus: String? = null,
    /** The outcome of the last backup or restore, shown under its actions. */
    val statusMessage: String? = null,
    val statusHighlighted: Boolean = false,
    /** The update check started from the about page and its findings. */
    val updateCheck: UpdateCheckDisplay = UpdateCheckDisplay(false, false, "", 0L, "", "", "", "", false, 0, false, 0, false, false, false, false, 0, 0),
) {
    /** The theme is locked while e-ink mode draws its fixed black-on-white theme. */
    val themeRestricted: Boolean get() = eInkModeEnabled
}
