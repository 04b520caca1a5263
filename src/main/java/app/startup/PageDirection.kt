package app.startup

/** A page turn asked for by a key: towards the previous or the next page. */
enum class PageDirection { PREVIOUS, NEXT }
