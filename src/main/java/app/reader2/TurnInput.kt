package app.reader2

/** What started a queued turn. */
enum class TurnInput { TAP, SWIPE }
