package app.reader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

// Runs pending reader migrations, then reads the book's reader preferences once.
internal fun readerPreferencesLoader(owner: ReaderViewModel): suspend CoroutineScope.() -> ReaderPrefs = {
    ReaderLoadTrace.trace(owner.bookId, ReaderLoadStage.PREFERENCES) {
        // Migrations must finish before reading, so the preferences never come from data in an old
        // layout.
        owner.dataStoreManager.ensureReaderMigrations()
        // Only the first emitted value is taken, so later preference changes do not reach this
        // load.
        owner.dataStoreManager.readerPreferences(owner.bookId).first()
    }
}
