package com.alrevio.lumibooks.data.backup

/**
 * One setting as carried between devices by backup and sync: its [value] written out as text of
 * [type], when and on which device it last changed, or that it was removed there.
 */
data class PortablePreference(
    val key: String,
    val type: String,
    val value: String,
    val updatedAt: Long,
    val deviceId: String,
    val deleted: Boolean
)
