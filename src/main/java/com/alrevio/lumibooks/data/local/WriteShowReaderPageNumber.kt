/*
 * Saves whether the reader shows the page number as a boolean preference.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.writeShowReaderPageNumber(show: Boolean) = set(DataStoreManager.SHOW_READER_PAGE_NUMBER, show)
