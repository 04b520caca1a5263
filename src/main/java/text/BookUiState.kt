package text

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.local.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.util.Locale

/** Gives each activity the app language the user picked. */
object BookUiState {
    /**
     * [base] with the saved app language ("system", the default, keeps the device's). Runs in
     * attachBaseContext, before anything is injected, so it reads the data store directly.
     */
    fun wrap(base: Context): Context =
        wrap(base, runBlocking { base.dataStore.data.first()[DataStoreManager.APP_LANGUAGE] } ?: "system")

    fun wrap(base: Context, languageTag: String): Context {
        if (languageTag == "system" || languageTag.isBlank()) return base
        val config = Configuration(base.resources.configuration)
        config.setLocales(LocaleList(Locale.forLanguageTag(languageTag)))
        return base.createConfigurationContext(config)
    }
}
