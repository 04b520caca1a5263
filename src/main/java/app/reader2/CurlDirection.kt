package app.reader2

/** Direction of a page turn; the ordinals (NONE 0, NEXT 1, PREV 2) are what the turn commit switches on. */
enum class CurlDirection { NONE, NEXT, PREV }
