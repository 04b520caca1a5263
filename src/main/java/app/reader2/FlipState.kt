package app.reader2

/** State of the curl flip the reader keeps in its FlipStateHolder. */
enum class FlipState { IDLE, DRAGGING, SETTLING, DESTROYED }
