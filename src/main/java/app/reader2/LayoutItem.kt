package app.reader2

/** One item placed on a vertical page: a glyph run or an image. */
sealed interface LayoutItem
