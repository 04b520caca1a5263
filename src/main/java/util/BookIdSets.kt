/*
 * Fetches text over HTTP and pulls typed values out of parsed JSON with lenient defaults: a null
 * object or missing key gives a fallback, an empty list or null instead of an exception. Only
 * fetchText throws, for connection failures and non-2xx statuses.
 */
package util

import app.text.NoticeConfig
import app.text.RemoteFontConfig
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/** The helpers of the remote config fetch (app/text/ConfigFetchCoroutine.kt). */
object BookIdSets {
    /** The body of a GET of [url] as UTF-8; a status other than 2xx is an IOException. */
    fun fetchText(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // Ten-second limits for connecting and for each read, so a stalled server ends in a
            // SocketTimeoutException instead of hanging the caller.
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            val status = connection.responseCode
            if (status !in 200..299) throw IOException("HTTP $status")
            return connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        } finally {
            // Runs on success and on any exception, including the non-2xx throw above.
            connection.disconnect()
        }
    }

    /** The string of the first of [keys] that [obj] has, else [fallback]. */
    fun optStringFromKeys(obj: JSONObject?, keys: Array<String>, fallback: String): String {
        if (obj != null) {
            for (key in keys) {
                // Keys are tried in array order and the first one present wins, even when its
                // value is an empty string.
                if (obj.has(key)) return obj.optString(key, fallback)
            }
        }
        return fallback
    }

    /** The "changelog" of [obj] when it has one, else [fallback]. */
    fun optStringOr(obj: JSONObject?, fallback: String): String =
        if (obj != null && obj.has("changelog")) obj.optString("changelog", fallback) else fallback

    /** The notice section; none without one or without an id. No version bounds means every version. */
    fun parseNotice(notice: JSONObject?): NoticeConfig? {
        // A missing object, a missing id and a blank id all yield null, so every returned notice
        // has a usable id.
        val id = notice?.optString("id", "").orEmpty()
        if (notice == null || id.isBlank()) return null
        return NoticeConfig(
            id = id,
            enabled = notice.optBoolean("enabled", true),
            minVersionCode = notice.optLong("min_version_code", 0L),
            maxVersionCode = notice.optLong("max_version_code", Long.MAX_VALUE),
            title = notice.optString("title", ""),
            message = notice.optString("message", ""),
        )
    }

    /** The downloadable fonts: key, version, file name, size and the addresses to fetch it from. */
    fun parseFonts(fonts: JSONArray?): List<RemoteFontConfig> {
        if (fonts == null) return emptyList()
        // Array entries that are not objects are dropped, and a font without "urls" gets an empty
        // address list.
        return (0 until fonts.length()).mapNotNull { fonts.optJSONObject(it) }.map { font ->
            val urls = font.optJSONArray("urls") ?: JSONArray()
            RemoteFontConfig(
                key = font.optString("key", ""),
                version = font.optInt("version", 0),
                fileName = font.optString("file_name", ""),
                sizeBytes = font.optLong("size_bytes", 0L),
                urls = (0 until urls.length()).map { urls.optString(it) },
            )
        }
    }
}
