package com.alrevio.lumibooks.domain.model

/** The WebDAV connection and what it syncs; the password is kept apart from it. */
data class WebdavConfig(
    val enabled: Boolean = false,
    val serverUrl: String = "",
    val username: String = "",
    val syncPath: String = "LumiBooks",
    val lastSyncTime: Long = 0L,
    val syncMode: String = "auto",
    val syncBookFiles: Boolean = true,
    val syncProfileAndSettings: Boolean = true,
    val syncLibraryOrganization: Boolean = true,
    val syncReadingData: Boolean = true
) {
    /** Trims the server, user and folder; a folder left blank, or only slashes, becomes "LumiBooks". */
    fun normalized(): WebdavConfig = copy(
        serverUrl = serverUrl.trim(),
        username = username.trim(),
        syncPath = syncPath.trim().trim('/').ifBlank { "LumiBooks" }
    )
}
