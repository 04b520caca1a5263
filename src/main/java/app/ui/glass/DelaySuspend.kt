/*
 * Suspend lambda that only suspends its coroutine for delayMillis; a zero or negative value
 * returns at once.
 */
package app.ui.glass

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelaySuspend(
  private val delayMillis: Long,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    delay(delayMillis)
  }
}
