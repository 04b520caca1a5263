/*
 * An immutable set of reader rendering settings, with data-class equality comparing all six
 * fields.
 */
package app.reader2

import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode

data class ReaderRenderConfig(
  val layout: ReaderLayoutConfig,
  val background: ReaderBackgroundConfig,
  val chineseMode: String,
  val pageTransition: String,
  val pageTransitionDurationMs: Int,
  val edgeTapMode: ReaderEdgeTapMode
)
