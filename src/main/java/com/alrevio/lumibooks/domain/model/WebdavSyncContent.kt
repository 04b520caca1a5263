/*
 * Lists four sync parts, each matching one sync switch that WebdavConfig holds.
 */
package com.alrevio.lumibooks.domain.model

/** The parts of the library that WebDAV sync can carry, each switched on its own. */
enum class WebdavSyncContent {
    BOOK_FILES,
    PROFILE_AND_SETTINGS,
    LIBRARY_ORGANIZATION,
    READING_DATA
}
