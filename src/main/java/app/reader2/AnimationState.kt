package app.reader2

/** Animation events a curl animator reports to the reader. */
enum class AnimationState { CANCELLED, DRAGGING, SETTLING, COMPLETED }
