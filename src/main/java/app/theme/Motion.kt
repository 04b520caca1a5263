package app.theme

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing

/** The easing of fades: starts at full speed and slows into the end. */
val FadeEasing: Easing = LinearOutSlowInEasing

/** The easing of slides: speeds up, then slows into the end. */
val SlideEasing: Easing = FastOutSlowInEasing
