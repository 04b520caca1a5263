package app.library

/** A shelf folder linked to the storage directory a book was found in; the book is filed there. */
data class SourceDirectoryBinding(val folderId: String, val folderName: String)
