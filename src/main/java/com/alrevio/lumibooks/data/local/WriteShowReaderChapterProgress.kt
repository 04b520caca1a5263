/*
 * Saves whether the reader shows chapter progress, stored as a boolean preference.
 */
package com.alrevio.lumibooks.data.local

import androidx.datastore.preferences.core.MutablePreferences

suspend fun MutablePreferences.writeShowReaderChapterProgress(show: Boolean) = set(DataStoreManager.SHOW_READER_CHAPTER_PROGRESS, show)
