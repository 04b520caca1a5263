package app.theme

import androidx.compose.ui.graphics.Color

// Base colours of the bundled Light and Dark colour schemes.
val LightPrimary = Color(0xFF007AFF)
val LightSecondary = Color(0xFF5856D6)
val LightBackground = Color(0xFFF2F2F7)
val LightOnBackground = Color(0xFF000000)
val LightSurface = Color(0xFFFFFFFF)
val LightOnSurface = Color(0xFF000000)
val LightError = Color(0xFFFF3B30)

val DarkPrimary = Color(0xFF0A84FF)
val DarkSecondary = Color(0xFF5E5CE6)
val DarkBackground = Color(0xFF000000)
val DarkOnBackground = Color(0xFFFFFFFF)
val DarkSurface = Color(0xFF1C1C1E)
val DarkOnSurface = Color(0xFFFFFFFF)
val DarkError = Color(0xFFFF453A)
