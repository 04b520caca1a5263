package app.theme

/** The motion preference: standard animations or reduced motion. */
enum class DisplayMode {
    STANDARD,
    REDUCED,
}
