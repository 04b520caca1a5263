/*
 * Draws the app's bottom tab bar in two forms: a Material 3 navigation bar, and a custom glass bar
 * whose look depends on theme values read from GlassThemeDefaults composition locals. In the glass
 * form, LiquidGlassTabBar works out colours, brushes, paddings and blur or backdrop modifiers from
 * the theme, dark tone and transparency, then hands them to LiquidTabBarContent.
 * LiquidTabBarContent lays out the outline, surface, tint and a TabBarRow of TabBarItem cells, and
 * under the liquid glass style adds a draggable pill indicator driven by a PagerState offset
 * measured in tab widths. A tap or finished drag first updates the locally shown index and the
 * indicator, then calls the caller's callback. The tabItems list sets the tab count and the index
 * each callback reports.
 */
package app.ui.glass

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.border
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Home
import androidx.compose.ui.graphics.vector.ImageVector
import dev.chrisbanes.haze.HazeEffectScope as BlurStyle
import dev.chrisbanes.haze.HazeTint
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.chrisbanes.haze.HazeState as BlurState
import dev.chrisbanes.haze.hazeEffect as blurEffect
import app.theme.GlassThemeDefaults
import app.theme.accentColor
import com.alrevio.lumibooks.R
import com.kyant.backdrop.Backdrop

// Tab bar row, liquid glass tab bar, action button, tab scaffold and tab item.

/** One tab; equal when both icons, the title and the test tag are. */
data class TabItem(
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
    val titleResId: Int,
    val tag: String
)

/**
 * The order here fixes the index that onTabSelected receives, and the list size sets the tab width
 * and the indicator's clamp range in LiquidTabBarContent. Each entry uses the same icon for its
 * selected and unselected states.
 */
val tabItems = listOf(
    TabItem(
        selectedIcon = Icons.Filled.Home,
        unselectedIcon = Icons.Filled.Home,
        titleResId = R.string.home_title,
        tag = "home_tab"
    ),
    TabItem(
        selectedIcon = Icons.AutoMirrored.Filled.MenuBook,
        unselectedIcon = Icons.AutoMirrored.Filled.MenuBook,
        titleResId = R.string.bookshelf_title,
        tag = "bookshelf_tab"
    ),
    TabItem(
        selectedIcon = Icons.Filled.BarChart,
        unselectedIcon = Icons.Filled.BarChart,
        titleResId = R.string.statistics_title,
        tag = "statistics_tab"
    )
)

/**
 * Lays out one TabBarItem per entry of tabItems, each taking an equal share of the row through
 * weight(1f). A tapped cell reports its index through onTabSelected. The scaleProvider lambda is
 * passed down unread, so the cells read it only while drawing.
 */
@Composable
fun TabBarRow(
    selectedTab: Int,
    horizontalPadding: androidx.compose.ui.unit.Dp,
    unselectedColor: Color,
    selectedColor: Color,
    onTabSelected: (Int) -> Unit,
    backgroundTransparent: Boolean,
    isReaderChromeVisible: Boolean,
    scaleProvider: () -> Float = { 1f },
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxHeight().padding(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        tabItems.forEachIndexed { index, tabItem ->
            TabBarItem(
                tab = tabItem,
                isSelected = index == selectedTab,
                backgroundTransparent = backgroundTransparent,
                unselectedColor = unselectedColor,
                selectedColor = selectedColor,
                isReaderChromeVisible = isReaderChromeVisible,
                scaleProvider = scaleProvider,
                onTabClick = { onTabSelected(index) },
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * Works out every colour, brush, padding and surface modifier from the theme locals, then places a
 * width-capped, height-fixed BoxWithConstraints that LiquidTabBarContent fills. It passes
 * isDarkTheme as the indicator's highlighted flag and the combined backdrop as the indicator's
 * backdrop.
 */
@Composable
fun LiquidGlassTabBar(
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    blurState: BlurState?,
    liquidGlassBackdrop: Backdrop?,
    isReaderChromeVisible: Boolean
) {
    val isDarkTheme = GlassThemeDefaults.LocalDarkTheme.current
    // The liquid glass style is chosen only when the style string equals exactly "liquid_glass";
    // any other value gets the plainer look with a 56 dp bar.
    val isLiquidGlass = GlassThemeDefaults.LocalGlassStyle.current == "liquid_glass"
    val glassTransparency = GlassThemeDefaults.LocalGlassTransparency.current
    val animationsEnabled = GlassThemeDefaults.LocalAnimationsEnabled.current
    val density = LocalDensity.current
    val tabBarHeight = if (isLiquidGlass) 72.dp else 56.dp
    val accent = accentColor()
    // Eases from 0 in light theme to 1 in dark theme over 180 ms, or jumps at once when animations
    // are off. Several colours below are interpolated with this value rather than switched
    // directly.
    val tabBarToneDarkness = animateFloatAsState(
        targetValue = if (isDarkTheme) 1f else 0f,
        animationSpec = if (animationsEnabled) {
            tween(durationMillis = 180)
        } else {
            snap()
        },
        label = "adaptiveTabBarTone"
    )
    val unselectedColor = if (isLiquidGlass) {
        // In the middle of a theme change, at tone 0.5, the unselected colour is halfway between
        // the dark grey and the 92% white.
        lerp(Color(0xFF17171A), Color.White.copy(alpha = 0.92f), tabBarToneDarkness.value)
    } else {
        MaterialTheme.colorScheme.onSurfaceVariant
    }
    // Goes from white in light theme to black in dark theme. LiquidTabBarContent lays it over the
    // bar as a semi-transparent tint.
    val contrastColor = lerp(Color.White, Color.Black, tabBarToneDarkness.value)
    val selectedColor = if (isLiquidGlass) {
        accent.copy(alpha = 0.88f)
    } else {
        MaterialTheme.colorScheme.primary
    }
    // The gesture handler and select lambda are remembered, so they read the newest callback
    // through this State instead of keeping the one from their first composition.
    val currentOnTabSelected = rememberUpdatedState(onTabSelected)
    val coroutineScope = rememberCoroutineScope()
    val pillShape = CircleShape
    val startPadding = if (isLiquidGlass) 24.dp else 80.dp
    // Extra room at the end for the floating action button
    val endPadding = if (isLiquidGlass && isReaderChromeVisible) 108.dp else startPadding

    // The gradient alpha falls as transparency rises: baseAlpha is 0.42 at transparency 0 and 0.18
    // at 1, and the top stop adds 0.1 in dark theme or 0.12 in light theme. Under liquid glass
    // this brush is painted only when no backdrop is supplied.
    val backgroundBrush: Brush = if (isLiquidGlass && isDarkTheme) {
        val baseAlpha = 0.42f - 0.24f * glassTransparency
        Brush.verticalGradient(
            listOf(
                Color(0xFF2C2C2E).copy(alpha = baseAlpha + 0.1f),
                Color(0xFF111113).copy(alpha = baseAlpha)
            )
        )
    } else if (isLiquidGlass) {
        val baseAlpha = 0.42f - glassTransparency * 0.24f
        Brush.verticalGradient(
            listOf(
                Color.White.copy(alpha = 0.12f + baseAlpha),
                Color(0xFFEAF6FF).copy(alpha = baseAlpha)
            )
        )
    } else {
        if (isDarkTheme) {
            SolidColor(Color(0xFF242426).copy(alpha = 0.76f))
        } else {
            SolidColor(Color.White.copy(alpha = 0.8f))
        }
    }

    // Each border is brightest at the top and fades towards the bottom. In dark liquid glass the
    // top stop goes from 0.68 alpha at transparency 0 down to 0.5 at 1, while in light liquid
    // glass the lower stops grow slightly with transparency.
    val borderBrush: Brush = if (isLiquidGlass && isDarkTheme) {
        Brush.verticalGradient(
            listOf(
                Color.White.copy(alpha = 0.68f - 0.18f * glassTransparency),
                Color.White.copy(alpha = 0.26f),
                Color.White.copy(alpha = 0.08f)
            )
        )
    } else if (isLiquidGlass) {
        Brush.verticalGradient(
            listOf(
                Color.White.copy(alpha = 0.98f),
                Color.White.copy(alpha = glassTransparency * 0.1f + 0.58f),
                Color.White.copy(alpha = glassTransparency * 0.08f + 0.18f)
            )
        )
    } else if (isDarkTheme) {
        SolidColor(Color.White.copy(alpha = 0.22f))
    } else {
        SolidColor(Color.White.copy(alpha = 0.58f))
    }

    // The blur effect exists only when a blur state is supplied; otherwise the surface is just the
    // background brush.
    val blurModifier = blurState?.let { state ->
        Modifier.blurEffect(state) {
            applyTabBarStyle(isDarkTheme, isLiquidGlass, glassTransparency)
        }
    } ?: Modifier

    // Both tints thin out as transparency rises, for example dark 0.34 alpha at 0 and 0.18 at 1,
    // and light 0.38 at 0 and 0.18 at 1.
    val surfaceTint = if (isDarkTheme) {
        Color(0xFF121214).copy(alpha = 0.34f - 0.16f * glassTransparency)
    } else {
        Color.White.copy(alpha = 0.38f - 0.2f * glassTransparency)
    }
    // The bar's own layer backdrop and the combined one exist only when the liquid glass backdrop
    // does. Content drawing can then sample both the page backdrop and this bar's own layer.
    val (layerBackdrop, combinedBackdrop) = if (isLiquidGlass && liquidGlassBackdrop != null) {
        rememberTabBarBackdrops(liquidGlassBackdrop)
    } else {
        Pair(null, null)
    }
    // The backdrop path and the blur-plus-brush path exclude each other, so liquid glass with a
    // backdrop never draws backgroundBrush or the blur effect.
    val surfaceModifier = if (isLiquidGlass && liquidGlassBackdrop != null) {
        // The blur radius grows with transparency: 4dp at transparency 0 and 8dp at 1.
        Modifier.glassBackdrop(liquidGlassBackdrop, pillShape, (4f + 4f * glassTransparency).dp, surfaceTint, false)
    } else {
        blurModifier.background(backgroundBrush)
    }
    val outlineColor = if (isDarkTheme) Color.White.copy(alpha = 0.1f) else Color.Black.copy(alpha = 0.14f)
    // The inner bar is capped at 480 dp for liquid glass or 430 dp otherwise, and then inset by
    // the start and end paddings. Under liquid glass with reader chrome showing, the end inset is
    // 108 dp against a start inset of 24 dp, so the bar sits off centre.
    val verticalPadding = if (isLiquidGlass) 10.dp else 14.dp

    Box(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(top = verticalPadding, bottom = verticalPadding),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .widthIn(max = if (isLiquidGlass) 480.dp else 430.dp)
                .padding(start = startPadding, end = endPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // BoxWithConstraints gives LiquidTabBarContent the maxWidth it splits among the tabs.
            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth().height(tabBarHeight)
            ) {
                LiquidTabBarContent(
                    isLiquidGlass,
                    density,
                    coroutineScope,
                    animationsEnabled,
                    selectedTab,
                    currentOnTabSelected,
                    outlineColor,
                    liquidGlassBackdrop,
                    pillShape,
                    surfaceModifier,
                    borderBrush,
                    contrastColor,
                    unselectedColor,
                    selectedColor,
                    layerBackdrop,
                    glassTransparency,
                    surfaceTint,
                    combinedBackdrop,
                    isDarkTheme,
                    tabBarToneDarkness
                )
            }
        }
    }
}

/**
 * Draws a 72 dp black-tinted glass circle with a white plus icon over the given backdrop. The icon
 * has no content description.
 */
@Composable
fun LiquidGlassActionButton(
    onClick: () -> Unit,
    liquidGlassBackdrop: Backdrop,
    modifier: Modifier = Modifier
) {
    LiquidGlassSurface(
        shape = CircleShape,
        color = Color.Black,
        modifier = modifier.size(72.dp),
        backdrop = liquidGlassBackdrop,
        tint = Color.Black.copy(alpha = 0.85f),
        onClick = onClick,
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = null,
            tint = Color.White
        )
    }
}

/**
 * Uses the stock Material 3 navigation bar instead of the glass bar. Each item carries its tab's
 * test tag, and the title serves as both the icon's description and the label.
 */
@Composable
fun TabScaffold(
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The insets keep only the horizontal and bottom sides of the system bars combined with the
    // display cutout, so no top inset is applied.
    NavigationBar(
        modifier = modifier
            .fillMaxWidth()
            .semantics { isTraversalGroup = true },
        containerColor = MaterialTheme.colorScheme.surfaceContainer,
        tonalElevation = NavigationBarDefaults.Elevation,
        windowInsets = WindowInsets.systemBars
            .union(WindowInsets.displayCutout)
            .only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
    ) {
        tabItems.forEachIndexed { index, tabItem ->
            NavigationBarItem(
                selected = index == selectedTab,
                onClick = { onTabSelected(index) },
                icon = {
                    Icon(
                        imageVector = if (index == selectedTab) tabItem.selectedIcon else tabItem.unselectedIcon,
                        contentDescription = stringResource(tabItem.titleResId)
                    )
                },
                label = { Text(text = stringResource(tabItem.titleResId)) },
                modifier = Modifier.testTag(tabItem.tag)
            )
        }
    }
}

/**
 * Two layouts are possible. When backgroundTransparent is true, the item is an icon over a small
 * label that scales with scaleProvider and is tappable only when isReaderChromeVisible is true.
 * Otherwise it is a 22 dp icon in a 40 dp rounded square filled with a faint accent colour when
 * selected.
 */
@Composable
fun TabBarItem(
    tab: TabItem,
    isSelected: Boolean,
    backgroundTransparent: Boolean,
    unselectedColor: Color,
    selectedColor: Color,
    isReaderChromeVisible: Boolean,
    scaleProvider: () -> Float,
    onTabClick: () -> Unit,
    modifier: Modifier
) {
    // When isReaderChromeVisible is false, this branch adds no click handler, no semantic click
    // action and no test tag, so the cell only shows state. LiquidTabBarContent uses it that way
    // for its invisible copy.
    if (backgroundTransparent) {
        Column(
            modifier = modifier
                .fillMaxHeight()
                .padding(vertical = 5.dp)
                .clip(CircleShape)
                .semantics {
                    selected = isSelected
                    role = Role.Tab
                    if (isReaderChromeVisible) {
                        onClick {
                            onTabClick()
                            true
                        }
                    }
                }
                .then(if (isReaderChromeVisible) Modifier.testTag(tab.tag) else Modifier)
                .then(
                    if (isReaderChromeVisible) {
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = { onTabClick() }
                        )
                    } else {
                        Modifier
                    }
                )
                .graphicsLayer {
                    val scale = scaleProvider()
                    scaleX = scale
                    scaleY = scale
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = if (isSelected) tab.selectedIcon else tab.unselectedIcon,
                contentDescription = stringResource(tab.titleResId),
                modifier = Modifier.size(28.dp),
                tint = if (isSelected) selectedColor else unselectedColor
            )
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = stringResource(tab.titleResId),
                color = if (isSelected) selectedColor else unselectedColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 13.sp,
                maxLines = 1
            )
        }
        // Returning here keeps the boxed layout below from also being drawn for the same tab.
        return
    }
    // This layout always has a test tag and click handler. It has no text label, and its icon has
    // no content description.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .clip(RoundedCornerShape(16.dp))
            .semantics { role = Role.Tab }
            .testTag(tab.tag)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onTabClick() }
            ),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(
                    if (isSelected) {
                        accentColor().copy(alpha = 0.16f)
                    } else {
                        Color.Transparent
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = if (isSelected) tab.selectedIcon else tab.unselectedIcon,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = if (isSelected) selectedColor else unselectedColor
            )
        }
    }
}

/**
 * The blur behind the tab bar: over the light or dark base, a light tint under the liquid glass
 * style whose blur shrinks as transparency grows (10 at 0), else a stronger tint and a 36 blur.
 */
fun BlurStyle.applyTabBarStyle(isDark: Boolean, isLiquidGlass: Boolean, transparency: Float) {
    // The base colour follows the theme. Under liquid glass the blur radius shrinks linearly as
    // transparency grows: 10 dp at 0, 5 dp at 0.5 and 0 dp at 1.
    backgroundColor = if (isDark) Color(0xFF1C1C1E) else Color.White
    tints = listOf(
        HazeTint(
            if (isLiquidGlass) {
                if (isDark) Color(0x441C1C1E) else Color.White.copy(alpha = 0.12f)
            } else {
                if (isDark) Color(0x521C1C1E) else Color(0x5CFFFFFF)
            }
        )
    )
    blurRadius = if (isLiquidGlass) ((1f - transparency) * 10).dp else 36.dp
    noiseFactor = 0.08f
}

/**
 * The body of the tab bar, written from LiquidTabPanel.kt (decompiled): the outline, the bar's
 * surface and border, a tint that follows the light/dark tone, and the tabs. Under the liquid
 * glass style ([expanded]) the tabs sit 6 dp inside the bar, a pill indicator marks the selected
 * tab and can be dragged to another one, and with a [backdrop] the tabs are also recorded into the
 * bar's [layerBackdrop] and the indicator is glass over [indicatorBackdrop].
 */
@Composable
internal fun BoxWithConstraintsScope.LiquidTabBarContent(
    expanded: Boolean,
    density: Density,
    scope: CoroutineScope,
    animationsEnabled: Boolean,
    selectedIndex: Int,
    onTabSelected: State<(Int) -> Unit>,
    outlineColor: Color,
    backdrop: Backdrop?,
    shape: Shape,
    surfaceModifier: Modifier,
    borderBrush: Brush,
    toneColor: Color,
    unselectedColor: Color,
    selectedColor: Color,
    layerBackdrop: Backdrop?,
    glassTransparency: Float,
    surfaceTint: Color,
    indicatorBackdrop: Backdrop?,
    highlighted: Boolean,
    toneDarkness: State<Float>
) {
    // As an example, with a 300 dp maxWidth under liquid glass, the inset is 6 dp, barWidth is 288
    // dp and each of the three tabs is 96 dp.
    val padding = if (expanded) 6.dp else 0.dp
    val paddingPx = with(density) { padding.toPx() }
    val barWidth = maxWidth - padding * 2
    val barWidthPx = with(density) { barWidth.toPx() }
    // Tabs share the bar width equally.
    val tabWidth = barWidth / tabItems.size
    val tabWidthPx = with(density) { tabWidth.toPx() }
    val isLtr = LocalLayoutDirection.current == LayoutDirection.Ltr
    // The tab shown as selected; it follows a drag or a tap before the selection is committed.
    val shownIndex = remember { mutableIntStateOf(selectedIndex) }
    // The indicator's position as a float tab index, 0..last; one unit is one tab width.
    val controller = remember(scope, tabWidthPx, animationsEnabled) {
        // A new controller is built whenever the scope, tab width or animation setting changes,
        // and it starts at the committed selectedIndex rather than the shown index. The
        // LaunchedEffect below is keyed on the controller as well, so it then runs again.
        PagerState(scope, selectedIndex.toFloat(), 0f..(tabItems.size - 1).toFloat(), animationsEnabled, 1.3928572f)
    }
    // A selection from outside moves the indicator there.
    LaunchedEffect(selectedIndex, controller) {
        shownIndex.intValue = selectedIndex
        controller.animateTo(selectedIndex.toFloat())
    }
    // Updates the shown index and moves the indicator before telling the caller, so the bar reacts
    // right away even if the caller's selection arrives later.
    val select: (Int) -> Unit = remember(controller, onTabSelected) {
        { index ->
            shownIndex.intValue = index
            controller.animateTo(index.toFloat())
            onTabSelected.value(index)
        }
    }
    val gestures = if (expanded) {
        // Drags are handled only under liquid glass. Each drag is measured from the indicator's
        // position at drag start, and the pixel distance is divided by one tab width. In
        // right-to-left layouts the sign is flipped so that dragging towards the end still raises
        // the index.
        Modifier.pointerInput(controller, isLtr, tabWidthPx) {
            var start = 0f
            var moved = 0f
            // Example: starting at offset 1.0 with 96 dp tabs, a 58 dp drag gives about 1.6, which
            // rounds to tab 2 when the drag ends; the result is clamped to 0..last. A cancelled
            // drag sends the indicator back to the shown tab without committing anything.
            detectHorizontalDragGestures(
                onDragStart = {
                    controller.resetAnimations()
                    start = controller.currentOffset
                    moved = 0f
                },
                onHorizontalDrag = { change, dragAmount ->
                    change.consume()
                    moved += if (isLtr) dragAmount else -dragAmount
                    controller.dragTo(start + moved / tabWidthPx)
                },
                onDragEnd = {
                    // The indicator settles on the nearest tab, which becomes the selection.
                    select(controller.currentOffset.roundToInt().coerceIn(0, tabItems.size - 1))
                },
                onDragCancel = { controller.animateTo(shownIndex.intValue.toFloat()) },
            )
        }
    } else {
        Modifier
    }
    Box(Modifier.fillMaxSize().then(gestures)) {
        Box(Modifier.fillMaxSize()) {
            // The 1 dp outline is drawn in its own box without a clip, so the full stroke stays
            // visible around the edge of the clipped surface drawn next.
            Box(Modifier.fillMaxSize().drawBehind { drawOutline(shape.createOutline(size, layoutDirection, this), outlineColor, style = Stroke(1.dp.toPx())) })
            Box(
                Modifier.fillMaxSize()
                    .clip(shape)
                    .then(surfaceModifier)
                    .border(if (expanded) 1.dp else 0.8.dp, borderBrush, shape)
            )
            // The tint moves from its rest level to its dark level with the tone: expanded 0.3 to
            // 0.24, else 0.2 to 0.16.
            val tone = toneDarkness.value
            // At tone 0.5 under liquid glass, the alpha is 0.15 + 0.12 = 0.27.
            val tintAlpha = (1f - tone) * (if (expanded) 0.3f else 0.2f) + tone * (if (expanded) 0.24f else 0.16f)
            Box(Modifier.fillMaxSize().clip(shape).background(toneColor.copy(alpha = tintAlpha)))
            // The visible row gets the select lambda, and its cells are tappable because
            // isReaderChromeVisible is passed as true. When not expanded, backgroundTransparent is
            // false, so the boxed cell layout is used.
            TabBarRow(shownIndex.intValue, padding, unselectedColor, selectedColor, select, expanded, true)
            if (expanded && backdrop != null && layerBackdrop != null) {
                // An invisible copy of the tabs, hidden from accessibility, only feeds the bar's
                // layer backdrop so the indicator's glass can sample it.
                Box(
                    Modifier.fillMaxSize()
                        .clearAndSetSemantics {}
                        .alpha(0f)
                        .recordInto(layerBackdrop)
                        .glassBackdrop(backdrop, shape, (4f + 4f * glassTransparency).dp, surfaceTint, false)
                ) {
                    // This copy receives an empty callback and false for reader chrome, so its
                    // cells add no click handlers, test tags or semantic click actions, and they
                    // do not duplicate the real row's test tags.
                    TabBarRow(shownIndex.intValue, padding, unselectedColor, selectedColor, {}, true, false)
                }
            }
            if (expanded) {
                // The indicator is one tab wide plus the inset on both sides.
                val indicator = Modifier
                    .width(tabWidth + padding * 2)
                    .fillMaxHeight()
                    .offset {
                        // Example: at offset 2 with 96 dp tabs, x is 192 dp, and the 108 dp
                        // indicator spans 192 to 300 dp, which is the full width of the bar.
                        val x = controller.currentOffset * tabWidthPx
                        IntOffset(x.roundToInt(), 0)
                    }
                    .graphicsLayer {
                        // The indicator is scaled by the controller's scaleFactor, read while
                        // drawing the layer.
                        val scale = controller.scaleFactor
                        scaleX = scale
                        scaleY = scale
                    }
                val surface = if (indicatorBackdrop != null) {
                    // The animated value is passed as a lambda, so the glass effect reads it when
                    // it needs it instead of taking a value captured at composition time.
                    Modifier.tabIndicatorGlass(indicatorBackdrop, { controller.getAnimatedValue() }, highlighted)
                } else {
                    // Without glass the indicator is a faint circle, a little stronger when
                    // highlighted.
                    Modifier.clip(CircleShape).background((if (highlighted) Color.White else Color.Black).copy(alpha = if (highlighted) 0.08f else 0.06f))
                }
                // The indicator is the last child, so it is drawn above the tabs and tint. Because
                // LiquidGlassTabBar passes isDarkTheme as highlighted, the fallback circle is
                // white in dark theme and black in light theme.
                Box(indicator.then(surface))
            }
        }
    }
}
