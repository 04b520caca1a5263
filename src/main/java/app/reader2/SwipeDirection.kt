package app.reader2

/** Direction of a swipe before it is mapped onto a turn. */
enum class SwipeDirection { NONE, NEXT, PREVIOUS }
