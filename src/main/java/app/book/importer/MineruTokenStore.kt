package app.book.importer

import android.content.Context

class MineruTokenStore(
    private val context: Context,
)
