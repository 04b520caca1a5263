package app.reader2

/** Outcome of loading the centre slot, handed to the pending request's callback. */
enum class SlotStatus { LOADED, EMPTY, FAILED, CANCELLED }
