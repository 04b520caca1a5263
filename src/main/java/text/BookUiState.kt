/*
 * Applies the user's chosen app language to an activity context. The one-argument wrap blocks
 * until the data store yields its first value and reads the saved tag. The two-argument wrap
 * either keeps the device locale or builds a configuration context for the tag, and in both cases
 * it sets the process-wide default locale.
 */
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

    /** Dates and day names (formatted with Locale.getDefault()) follow: the default locale is set too. */
    fun wrap(base: Context, languageTag: String): Context {
        if (languageTag == "system" || languageTag.isBlank()) {
            // Resetting the default to the device's first locale also undoes a tag set by an
            // earlier wrap in the same process.
            Locale.setDefault(base.resources.configuration.locales[0])
            return base
        }
        val locale = Locale.forLanguageTag(languageTag)
        Locale.setDefault(locale)
        val config = Configuration(base.resources.configuration)
        config.setLocales(LocaleList(locale))
        return base.createConfigurationContext(config)
    }
}
