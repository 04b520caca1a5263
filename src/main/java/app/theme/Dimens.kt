package app.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Spacing of the app screens. */
object Dimens {
    /** Between a label and its field, an icon and its text. */
    val spacingSmall = 8.dp
    /** Between the items of a list or the fields of a form. */
    val spacing = 12.dp
    /** Inside sheets and cards. */
    val padding = 20.dp
    /** The horizontal padding of a screen. */
    val screenPadding = 24.dp
    /** Between the sections of a screen. */
    val sectionSpacing = 24.dp
}

/** Text sizes of the app screens. */
object TextSizes {
    val title = 20.sp
    val subtitle = 17.sp
    val body = 15.sp
    val label = 13.sp
    val caption = 12.sp
    val bodyLineHeight = 22.sp
}

/** Corner radii of the app screens. */
object ThemeRadii {
    val small = 10.dp
    val medium = 12.dp
    val large = 16.dp
}
