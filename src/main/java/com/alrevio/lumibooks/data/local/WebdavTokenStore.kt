/*
 * Keeps a single password string in a private SharedPreferences file. read gives null until save
 * is first called. save's apply updates the in-memory value at once and writes it to disk in the
 * background.
 */
package com.alrevio.lumibooks.data.local

import android.content.Context

/** The WebDAV password, kept in the app's private preferences apart from the WebDAV settings. */
class WebdavTokenStore(context: Context) {
    private val prefs = context.getSharedPreferences("webdav_token", Context.MODE_PRIVATE)

    fun read(): String? = prefs.getString(KEY_PASSWORD, null)

    fun save(password: String) {
        prefs.edit().putString(KEY_PASSWORD, password).apply()
    }

    private companion object {
        const val KEY_PASSWORD = "password"
    }
}
