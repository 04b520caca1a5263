package app.startup

import android.content.Intent
import android.net.Uri

/** What sharing one file to the app did: a new book, a book already in the library, or nothing. */
enum class BookState { Added, Updated, Failed }

/** The files an intent hands to the app: the stream(s) of ACTION_SEND(_MULTIPLE), the data of ACTION_VIEW. */
@Suppress("DEPRECATION")
fun sharedBookUris(intent: Intent): List<Uri> = when (intent.action) {
    Intent.ACTION_SEND -> listOfNotNull(intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    Intent.ACTION_SEND_MULTIPLE -> intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM).orEmpty()
    Intent.ACTION_VIEW -> listOfNotNull(intent.data)
    else -> emptyList()
}
