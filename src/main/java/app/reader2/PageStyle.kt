package app.reader2

/** Look of the page surface the turners draw. */
enum class PageStyle { PAPER }
