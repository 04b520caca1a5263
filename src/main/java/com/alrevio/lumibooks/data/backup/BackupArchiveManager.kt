/*
 * Writes and reads backup zips. createBackup asks PortableSnapshotManager for a snapshot while
 * handing it a map for asset files, then writes snapshot.json, each asset under assets/ and every
 * file of the resource folders under resources/<folder>/. restoreBackup unpacks an archive into a
 * scratch cache folder and chooses a format: the current one when snapshot.json sits at the root,
 * or the legacy one when LegacyBackupImporter recognises the folder. It then passes the snapshot
 * and its asset files to install, which copies them into books/ and covers/ before applying the
 * snapshot.
 */
package com.alrevio.lumibooks.data.backup

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Backup archives: a zip with the portable snapshot, the book files and covers it names as
 * assets, and the folders of fonts, reader backgrounds and avatars. A restore replaces the
 * library, settings and those folders; an archive of the earlier format is read by
 * [LegacyBackupImporter].
 */
class BackupArchiveManager(
    private val context: Context,
    private val portableSnapshotManager: PortableSnapshotManager,
    private val legacyBackupImporter: LegacyBackupImporter,
) {
    suspend fun createBackup(target: Uri) = withContext(Dispatchers.IO) {
        // The map handed to createSnapshot; each entry it holds afterwards becomes one zip entry
        // assets/<id>, in insertion order.
        val assets = linkedMapOf<String, File>()
        val snapshot = portableSnapshotManager.createSnapshot(assets)
        // Throws before the zip is opened when the provider gives no stream; closing the zip
        // through use also closes this stream.
        val output = context.contentResolver.openOutputStream(target) ?: throw IOException("Cannot write $target")
        ZipOutputStream(output.buffered()).use { zip ->
            zip.putNextEntry(ZipEntry(SNAPSHOT_ENTRY))
            // The JSON goes in as UTF-8, the default of toByteArray, which matches readText on
            // restore.
            zip.write(snapshot.toJson().toByteArray())
            zip.closeEntry()
            assets.forEach { (id, file) -> zip.putFile("$ASSETS/$id", file) }
            RESOURCE_FOLDERS.forEach { name ->
                val folder = File(context.filesDir, name)
                // Entry names use forward slashes whatever the platform separator, e.g.
                // fonts/serif/a.ttf under filesDir becomes resources/fonts/serif/a.ttf; a folder
                // that doesn't exist adds no entries, since only existing files pass the filter.
                folder.walkTopDown().filter { it.isFile }.forEach { zip.putFile("$RESOURCES/$name/${it.relativeTo(folder).invariantSeparatorsPath}", it) }
            }
        }
    }

    suspend fun restoreBackup(source: Uri) = withContext(Dispatchers.IO) {
        // Cleared before use so files left by an earlier restore can't be taken as part of this
        // archive, and removed in the finally block whether the restore succeeds or throws.
        val work = File(context.cacheDir, "backup_restore").apply { deleteRecursively(); mkdirs() }
        try {
            val input = context.contentResolver.openInputStream(source) ?: throw IOException("Cannot read $source")
            // The whole archive is unpacked before any of it is read, so a rejected entry aborts
            // the restore before the library or any folder is touched.
            ZipInputStream(input.buffered()).use { zip -> unzip(zip, work) }
            val snapshotFile = File(work, SNAPSHOT_ENTRY)
            if (snapshotFile.isFile) {
                val snapshot = PortableSnapshot.fromJson(snapshotFile.readText())
                // Assets are matched by file name, so only files directly under assets/ are found;
                // a missing assets folder gives an empty map.
                val assets = File(work, ASSETS).listFiles().orEmpty().associateBy { it.name }
                install(snapshot, assets)
                RESOURCE_FOLDERS.forEach { name ->
                    val restored = File(work, "$RESOURCES/$name")
                    val folder = File(context.filesDir, name)
                    // Each resource folder is wiped before copying, so one the archive lacks ends
                    // up removed rather than kept; this runs only after install has returned.
                    folder.deleteRecursively()
                    if (restored.isDirectory) restored.copyRecursively(folder, overwrite = true)
                }
            } else if (legacyBackupImporter.isLegacyBackup(work)) {
                val assets = linkedMapOf<String, File>()
                // read fills assets while building the snapshot, and it runs before install is
                // called, so install gets the complete map.
                install(legacyBackupImporter.read(work, assets), assets)
            } else {
                // Reached when the archive has neither a snapshot nor a legacy database; finally
                // still removes the scratch folder.
                throw IOException("Not a backup archive")
            }
        } finally {
            work.deleteRecursively()
        }
    }

    /** Replaces the book and cover folders with the snapshot's assets, then the library with the snapshot. */
    private suspend fun install(snapshot: PortableSnapshot, assets: Map<String, File>) {
        val books = File(context.filesDir, "books").apply { deleteRecursively(); mkdirs() }
        val covers = File(context.filesDir, "covers").apply { deleteRecursively(); mkdirs() }
        // Any id not starting with book- lands in covers, e.g. book-7.epub goes to
        // books/book-7.epub and cover-7.jpg to covers/cover-7.jpg; the result maps each id to the
        // absolute path of its copy.
        val assetPaths = assets.mapValues { (id, file) ->
            val folder = if (id.startsWith("book-")) books else covers
            val target = File(folder, id)
            // An asset may not point outside the folder it is copied into.
            if (!target.canonicalPath.startsWith(folder.canonicalPath + File.separator)) throw IOException("Bad asset $id")
            file.copyTo(target, overwrite = true).absolutePath
        }
        // Receives the copied paths along with the flags that replace the library and the asset
        // folders.
        portableSnapshotManager.applySnapshot(snapshot, replace = true, assetPaths = assetPaths, replaceAssetDirectories = true)
    }

    private fun ZipOutputStream.putFile(name: String, file: File) {
        putNextEntry(ZipEntry(name))
        file.inputStream().use { it.copyTo(this) }
        closeEntry()
    }

    private fun unzip(zip: ZipInputStream, into: File) {
        // The trailing separator keeps a sibling such as backup_restore2 from passing the prefix
        // check below.
        val root = into.canonicalPath + File.separator
        while (true) {
            val entry = zip.nextEntry ?: break
            val file = File(into, entry.name)
            // An entry may not point outside the folder it is unpacked into.
            if (!file.canonicalPath.startsWith(root)) throw IOException("Bad entry ${entry.name}")
            if (entry.isDirectory) {
                file.mkdirs()
            } else {
                file.parentFile?.mkdirs()
                // Copies only the current entry's bytes, since ZipInputStream reports end of
                // stream at the end of each entry.
                file.outputStream().use { zip.copyTo(it) }
            }
        }
    }

    companion object {
        const val SNAPSHOT_ENTRY = "snapshot.json"
        private const val ASSETS = "assets"
        private const val RESOURCES = "resources"
        /**
         * The folders under filesDir carried whole under resources/; createBackup and
         * restoreBackup both walk this list.
         */
        private val RESOURCE_FOLDERS = listOf("fonts", "reader_backgrounds", "avatars")
    }
}
