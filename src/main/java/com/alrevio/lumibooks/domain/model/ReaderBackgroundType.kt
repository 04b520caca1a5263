/*
 * The two kinds of custom background; decode matches them by name.
 */
package com.alrevio.lumibooks.domain.model

/** A custom reader background is a plain colour or an image file. */
enum class ReaderBackgroundType {
    COLOR,
    IMAGE
}
