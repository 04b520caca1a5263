/*
 * Defines the portable form of the library and converts it to and from JSON with org.json. toJson
 * writes a version number, the device and time, then one array per list, with each element encoded
 * field by field. fromJson reads the same keys back into the domain models, and absent arrays
 * become empty lists. Optional fields are written with putOpt and read with text, so null survives
 * a round trip instead of becoming an empty string. Required ids are read with getString, so an
 * element missing one makes the whole parse throw.
 */
package com.alrevio.lumibooks.data.backup

import com.alrevio.lumibooks.data.local.entity.TombstoneEntity
import com.alrevio.lumibooks.domain.model.BookFolderLink
import com.alrevio.lumibooks.domain.model.BookTagLink
import com.alrevio.lumibooks.domain.model.Bookmark
import com.alrevio.lumibooks.domain.model.LibraryFolder
import com.alrevio.lumibooks.domain.model.LibraryTag
import com.alrevio.lumibooks.domain.model.Note
import com.alrevio.lumibooks.domain.model.ReadingRecord
import org.json.JSONArray
import org.json.JSONObject

/**
 * A book as carried by backup and sync: its metadata and reading position, where its file lies in
 * the cloud, and the archive assets holding its file and cover (backups only).
 */
data class PortableBook(
    val id: String,
    val title: String,
    val author: String,
    val format: String,
    val progress: Float = 0f,
    val location: String? = null,
    val lastReadTime: Long = 0L,
    val createdAt: Long = 0L,
    val isFavorite: Boolean = false,
    val remoteFileName: String? = null,
    val remoteFileSize: Long = 0L,
    val webDavSyncId: String? = null,
    val sourceUri: String? = null,
    val sourceTreeUri: String? = null,
    val sourceParentUri: String? = null,
    val sourceDocumentKey: String? = null,
    val sourceDisplayName: String? = null,
    val sourceSha256: String? = null,
    val bodyAssetId: String? = null,
    val coverAssetId: String? = null,
)

/**
 * The library, reading data and portable settings of one install, as written to a backup archive
 * or to the WebDAV library file. Row ids of the tables are local and travel only in backups.
 */
data class PortableSnapshot(
    val deviceId: String,
    val createdAt: Long,
    val books: List<PortableBook> = emptyList(),
    val folders: List<LibraryFolder> = emptyList(),
    val tags: List<LibraryTag> = emptyList(),
    val bookFolderLinks: List<BookFolderLink> = emptyList(),
    val bookTagLinks: List<BookTagLink> = emptyList(),
    val readingRecords: List<ReadingRecord> = emptyList(),
    val bookmarks: List<Bookmark> = emptyList(),
    val notes: List<Note> = emptyList(),
    val tombstones: List<TombstoneEntity> = emptyList(),
    val preferences: List<PortablePreference> = emptyList(),
    val mineruToken: String? = null,
    val externalTtsApiKey: String? = null,
) {
    /**
     * Non-null fields go in with put and nullable ones with putOpt, which leaves out a key whose
     * value is null; fromJson reads those back with text. Progress is widened to a double and read
     * back with optDouble, defaulting to 0.0, and preview book ids become a string array. Row ids
     * of records, bookmarks and notes are written here and read with optLong, so an absent id
     * becomes 0. A field added to a model needs a key here and a matching read in fromJson.
     */
    fun toJson(): String = JSONObject()
        .put("version", VERSION)
        .put("deviceId", deviceId)
        .put("createdAt", createdAt)
        .put("books", array(books) { book ->
            JSONObject().put("id", book.id).put("title", book.title).put("author", book.author).put("format", book.format)
                .put("progress", book.progress.toDouble()).putOpt("location", book.location)
                .put("lastReadTime", book.lastReadTime).put("createdAt", book.createdAt).put("isFavorite", book.isFavorite)
                .putOpt("remoteFileName", book.remoteFileName).put("remoteFileSize", book.remoteFileSize)
                .putOpt("webDavSyncId", book.webDavSyncId).putOpt("sourceUri", book.sourceUri)
                .putOpt("sourceTreeUri", book.sourceTreeUri).putOpt("sourceParentUri", book.sourceParentUri)
                .putOpt("sourceDocumentKey", book.sourceDocumentKey).putOpt("sourceDisplayName", book.sourceDisplayName)
                .putOpt("sourceSha256", book.sourceSha256).putOpt("bodyAssetId", book.bodyAssetId)
                .putOpt("coverAssetId", book.coverAssetId)
        })
        .put("folders", array(folders) { folder ->
            JSONObject().put("id", folder.id).put("name", folder.name).putOpt("parentId", folder.parentId)
                .putOpt("color", folder.color).putOpt("icon", folder.icon).putOpt("coverPath", folder.coverPath)
                .putOpt("previewBookIds", folder.previewBookIds?.let(::JSONArray))
                .putOpt("storageTreeUri", folder.storageTreeUri).putOpt("storageDocumentUri", folder.storageDocumentUri)
                .putOpt("storageParentUri", folder.storageParentUri).put("storageMissing", folder.storageMissing)
                .put("autoImportEnabled", folder.autoImportEnabled).putOpt("webDavSyncId", folder.webDavSyncId)
                .put("createdAt", folder.createdAt).put("updatedAt", folder.updatedAt)
        })
        .put("tags", array(tags) { tag ->
            JSONObject().put("id", tag.id).put("name", tag.name).putOpt("parentId", tag.parentId).put("createdAt", tag.createdAt)
        })
        .put("bookFolderLinks", array(bookFolderLinks) { JSONObject().put("bookId", it.bookId).put("folderId", it.folderId) })
        .put("bookTagLinks", array(bookTagLinks) { JSONObject().put("bookId", it.bookId).put("tagId", it.tagId) })
        .put("readingRecords", array(readingRecords) { record ->
            JSONObject().put("id", record.id).put("bookId", record.bookId).put("date", record.date)
                .put("duration", record.duration).put("detailedDuration", record.detailedDuration)
                .put("sourceDeviceId", record.sourceDeviceId)
        })
        .put("bookmarks", array(bookmarks) { mark ->
            JSONObject().put("id", mark.id).put("syncId", mark.syncId).put("bookId", mark.bookId)
                .put("chapterIndex", mark.chapterIndex).put("position", mark.position).put("title", mark.title)
                .putOpt("locatorJson", mark.locatorJson).put("createdAt", mark.createdAt)
        })
        .put("notes", array(notes) { note ->
            JSONObject().put("id", note.id).put("syncId", note.syncId).put("bookId", note.bookId)
                .put("chapterIndex", note.chapterIndex).put("startPosition", note.startPosition)
                .put("endPosition", note.endPosition).put("selectedText", note.selectedText).put("note", note.note)
                .put("color", note.color).put("type", note.type).putOpt("startLocatorJson", note.startLocatorJson)
                .putOpt("endLocatorJson", note.endLocatorJson).put("createdAt", note.createdAt)
        })
        .put("tombstones", array(tombstones) {
            // A tombstone keeps only the entity type, its id and the deletion time.
            JSONObject().put("entityType", it.entityType).put("entityId", it.entityId).put("deletedAt", it.deletedAt)
        })
        .put("preferences", array(preferences) {
            // The deleted flag travels with each setting, so a removal is carried as an entry of
            // its own rather than as a missing one.
            JSONObject().put("key", it.key).put("type", it.type).put("value", it.value).put("updatedAt", it.updatedAt)
                .put("deviceId", it.deviceId).put("deleted", it.deleted)
        })
        .putOpt("mineruToken", mineruToken)
        .putOpt("externalTtsApiKey", externalTtsApiKey)
        .toString()

    companion object {
        // Written under the version key; fromJson reads every field without looking at it.
        const val VERSION = 1

        // Reads only the keys toJson writes; any other key in the text is ignored.
        fun fromJson(text: String): PortableSnapshot {
            // JSONObject throws JSONException when the text is not a JSON object, and so does any
            // getString below whose key is missing, which fails the whole snapshot rather than
            // skipping one element.
            val json = JSONObject(text)
            // Models are built with positional arguments, so each call must follow its class's
            // parameter order; two swapped fields of the same type would still compile. Strings
            // read with optString become empty when missing, and numbers and flags become 0 or
            // false: a missing deviceId or note type is an empty string, and a missing
            // sourceDeviceId on a record is empty rather than this device. A book's id and format,
            // a bookmark's or note's syncId, and both ids of a link are required, and
            // previewBookIds stays null when absent.
            return PortableSnapshot(
                deviceId = json.optString("deviceId"),
                createdAt = json.optLong("createdAt"),
                books = json.list("books") { o ->
                    PortableBook(
                        o.getString("id"), o.optString("title"), o.optString("author"), o.getString("format"),
                        o.optDouble("progress", 0.0).toFloat(), o.text("location"), o.optLong("lastReadTime"),
                        o.optLong("createdAt"), o.optBoolean("isFavorite"), o.text("remoteFileName"),
                        o.optLong("remoteFileSize"), o.text("webDavSyncId"), o.text("sourceUri"), o.text("sourceTreeUri"),
                        o.text("sourceParentUri"), o.text("sourceDocumentKey"), o.text("sourceDisplayName"),
                        o.text("sourceSha256"), o.text("bodyAssetId"), o.text("coverAssetId"),
                    )
                },
                folders = json.list("folders") { o ->
                    LibraryFolder(
                        o.getString("id"), o.optString("name"), o.text("parentId"), o.text("color"), o.text("icon"),
                        o.text("coverPath"),
                        o.optJSONArray("previewBookIds")?.let { ids -> (0 until ids.length()).map(ids::getString) },
                        o.text("storageTreeUri"), o.text("storageDocumentUri"), o.text("storageParentUri"),
                        o.optBoolean("storageMissing"), o.optBoolean("autoImportEnabled"), o.text("webDavSyncId"),
                        o.optLong("createdAt"), o.optLong("updatedAt"),
                    )
                },
                tags = json.list("tags") { o ->
                    LibraryTag(o.getString("id"), o.optString("name"), o.text("parentId"), o.optLong("createdAt"))
                },
                bookFolderLinks = json.list("bookFolderLinks") { BookFolderLink(it.getString("bookId"), it.getString("folderId")) },
                bookTagLinks = json.list("bookTagLinks") { BookTagLink(it.getString("bookId"), it.getString("tagId")) },
                readingRecords = json.list("readingRecords") { o ->
                    ReadingRecord(
                        o.optLong("id"), o.getString("bookId"), o.getString("date"), o.optLong("duration"),
                        o.optLong("detailedDuration"), o.optString("sourceDeviceId"),
                    )
                },
                bookmarks = json.list("bookmarks") { o ->
                    Bookmark(
                        o.optLong("id"), o.getString("syncId"), o.getString("bookId"), o.optInt("chapterIndex"),
                        o.optLong("position"), o.optString("title"), o.text("locatorJson"), o.optLong("createdAt"),
                    )
                },
                notes = json.list("notes") { o ->
                    Note(
                        o.optLong("id"), o.getString("syncId"), o.getString("bookId"), o.optInt("chapterIndex"),
                        o.optInt("startPosition"), o.optInt("endPosition"), o.optString("selectedText"),
                        o.optString("note"), o.optString("color"), o.optString("type"), o.text("startLocatorJson"),
                        o.text("endLocatorJson"), o.optLong("createdAt"),
                    )
                },
                tombstones = json.list("tombstones") {
                    // entityType and entityId are required; an absent deletedAt reads as 0.
                    TombstoneEntity(it.getString("entityType"), it.getString("entityId"), it.optLong("deletedAt"))
                },
                preferences = json.list("preferences") { o ->
                    PortablePreference(
                        o.getString("key"), o.optString("type"), o.optString("value"), o.optLong("updatedAt"),
                        o.optString("deviceId"), o.optBoolean("deleted"),
                    )
                },
                mineruToken = json.text("mineruToken"),
                externalTtsApiKey = json.text("externalTtsApiKey"),
            )
        }

        // Elements keep the order of items.
        private fun <T> array(items: List<T>, encode: (T) -> JSONObject): JSONArray =
            JSONArray().apply { items.forEach { put(encode(it)) } }

        private fun <T> JSONObject.list(name: String, decode: (JSONObject) -> T): List<T> {
            // An absent or null array gives an empty list, so a snapshot lacking a section
            // restores it as empty; an element that is not a JSON object makes getJSONObject
            // throw.
            val array = optJSONArray(name) ?: return emptyList()
            return (0 until array.length()).map { decode(array.getJSONObject(it)) }
        }

        /** A string field, null when absent or null (optString would give ""). */
        private fun JSONObject.text(name: String): String? = if (isNull(name)) null else getString(name)
    }
}
