/*
 * Downloads app-config.json from configBaseUrl and turns it into an UpdateConfig. The download and
 * parsing both run on the IO dispatcher. Most update fields are read first from the nested
 * "update" section and fall back to top-level keys. The BookIdSets helpers do the key lookups,
 * notice parsing and font-list parsing. Any failure along the way is logged and yields null
 * instead of a config.
 */
package app.text

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import util.BookIdSets

/**
 * Where the update, notice and policy config (app-config.json) is fetched from: a setting, the
 * system property "lumibooks.config.base_url" when one is given (the Maven build gives one on this
 * machine, where stubs/app_config_stub.py serves the config), else the project's address.
 */
var configBaseUrl: String = System.getProperty("lumibooks.config.base_url")
    ?: "https://raw.githubusercontent.com/example-user/example-app/main/docs"

/**
 * Returns null instead of throwing when the download or parsing fails, so callers must handle a
 * missing config.
 */
suspend fun fetchUpdateConfig(): UpdateConfig? {
    return withContext(Dispatchers.IO) {
        try {
            // Changes once per hour, so cached copies of the config expire hourly
            val cacheBuster = System.currentTimeMillis() / (60 * 60 * 1000)
            // trimEnd('/') stops a base URL that ends in a slash from producing a double slash
            // before app-config.json.
            val json = BookIdSets.fetchText("${configBaseUrl.trimEnd('/')}/app-config.json?t=$cacheBuster")
            val obj = JSONObject(json)
            // optJSONObject gives null when the key is missing or is not an object, so update and
            // notice may be null below.
            val update = obj.optJSONObject("update")
            val notice = obj.optJSONObject("notice")

            val latestVersion = BookIdSets.optStringFromKeys(
                update,
                arrayOf("latest_version_name", "latest_version"),
                obj.optString("latest_version", "")
            )
            // The top-level code is the default, and the update section overrides it only when it
            // has the key. For example, top-level 120 and update 125 gives 125, and neither
            // present gives 0.
            var latestCode = obj.optLong("latest_version_code", 0L)
            if (update != null && update.has("latest_version_code")) {
                latestCode = update.optLong("latest_version_code", latestCode)
            }
            val releaseUrl = BookIdSets.optStringFromKeys(
                update,
                arrayOf("download_url", "release_url"),
                obj.optString("release_url", "")
            )
            val updateTitle = BookIdSets.optStringFromKeys(
                update,
                arrayOf("title"),
                obj.optString("update_title", "")
            )
            val updateMessage = BookIdSets.optStringFromKeys(
                update,
                arrayOf("message"),
                obj.optString("update_message", "")
            )
            val changelog = BookIdSets.optStringOr(update, BookIdSets.optStringOr(obj, ""))
            // Uses the same precedence as latestCode. For example, top-level 90 and an update
            // section holding only min_supported_version_code 100 gives 100.
            var forceBelow = obj.optLong("force_update_below_version_code", 0L)
            if (update != null) {
                // The first of these keys present in the update section wins
                for (key in arrayOf("force_update_below_version_code", "min_supported_version_code")) {
                    if (update.has(key)) {
                        forceBelow = update.optLong(key, forceBelow)
                        break
                    }
                }
            }
            // Policy versions that are absent default to 0.
            val termsVersion = obj.optInt("terms_version", 0)
            val privacyVersion = obj.optInt("privacy_version", 0)
            val parsedNotice = BookIdSets.parseNotice(notice)
            val parsedFonts = BookIdSets.parseFonts(obj.optJSONArray("fonts"))

            UpdateConfig(
                latestVersion = latestVersion,
                latestVersionCode = latestCode,
                releaseUrl = releaseUrl,
                updateTitle = updateTitle,
                updateMessage = updateMessage,
                changelog = changelog,
                forceUpdateBelowVersionCode = forceBelow,
                termsVersion = termsVersion,
                privacyVersion = privacyVersion,
                notice = parsedNotice,
                remoteFonts = parsedFonts
            )
        } catch (e: Exception) {
            // Malformed JSON also ends up here, because the JSONObject constructor throws on text
            // it cannot parse.
            Log.w("UpdateChecker", "Failed to fetch update config: ${e.message}")
            null
        }
    }
}
