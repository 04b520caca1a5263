/*
 * Pairs a resolved typeface with whether bold must be drawn synthetically.
 */
package app.reader2

import android.graphics.Typeface

data class ResolvedReaderTypeface(
    val typeface: Typeface,
    val fakeBold: Boolean
)
