/*
 * Chooses a fade duration from the visibility change and hands it, with the other timings, to
 * showContent.
 */
package app.reader

import androidx.compose.runtime.Composable

@Composable
fun AnimatedVisibilityContent(enterDuration: Long, visible: Boolean, wasVisible: Boolean,
    fadeInDuration: Long, fadeOutDuration: Long, exitDuration: Long,
    content: () -> Unit
) {
    // Only a change from hidden to visible uses fadeInDuration; every other case, including
    // staying visible, uses fadeOutDuration.
    val duration = if (visible && !wasVisible) fadeInDuration else fadeOutDuration
    showContent(enterDuration, duration, exitDuration, wasVisible, content)
}
