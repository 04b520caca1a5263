package app.reader

import android.text.Layout
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment

/** Whether lines of this alignment are stretched to the full width. */
fun ReaderTextAlignment.isJustified(): Boolean = this == ReaderTextAlignment.JUSTIFY

/** The TextView justification mode of this alignment. */
fun ReaderTextAlignment.toJustificationMode(): Int =
    if (isJustified()) Layout.JUSTIFICATION_MODE_INTER_WORD else Layout.JUSTIFICATION_MODE_NONE
