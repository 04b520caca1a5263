/*
 * Provides the app's shared dialogs and buttons, each drawn one of two ways depending on the
 * theme's glass style. Under liquid glass they build on GlassSurface over a backdrop; otherwise
 * they use Material buttons and flat fills. DialogButton wraps ActionButton. The update, notice,
 * permission and consent dialogs place DialogButtons, a DialogTitle and a body in the slots of
 * LiquidGlassDialog, and policy updates appear as InfoCards built on ContentCard. Most dialogs
 * pass buttonsOnly and an empty onDismissRequest, so they close only when the caller responds to a
 * button. The path and animation helpers at the end are independent of the dialogs.
 */
package app.ui.glass

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowForward
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.PrivacyTip
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import app.theme.GlassThemeDefaults
import app.theme.TextSizes
import app.theme.ThemeColors
import com.alrevio.lumibooks.R
import com.kyant.backdrop.Backdrop

// The dialogs, buttons and helpers of the glass kit, written from AppDialogsKt.kt (decompiled).

@Composable
private fun isLiquidGlass(): Boolean = GlassThemeDefaults.LocalGlassStyle.current == "liquid_glass"

/**
 * A surface of the glass kit with a border and an optional click. Under the liquid glass style,
 * with a backdrop (the given one or the host's), it is glass tinted with [fill] or else [tint];
 * otherwise it is filled flat with [fill] or else [color]. An [interactive] surface shrinks a
 * little while pressed; a disabled one ignores clicks.
 */
@Composable
fun GlassSurface(
    shape: Shape,
    color: Color,
    modifier: Modifier = Modifier,
    backdrop: Backdrop? = null,
    tint: Color = Color.Transparent,
    fill: Color? = null,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
    interactive: Boolean = false,
    shadow: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.Center,
    content: @Composable BoxScope.() -> Unit,
) {
    // An explicit backdrop takes priority over LocalBackdrop. With neither, the surface uses a
    // flat fill even under liquid glass.
    val glass = backdrop ?: LocalBackdrop.current
    // The same interaction source goes to clickable below, so the press state read here comes from
    // this surface's own clicks. Without onClick it never reports a press.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // Only interactive surfaces animate: while pressed they ease to 94% scale, and on release they
    // return to 100%.
    val scale by animateFloatAsState(if (interactive && pressed) 0.94f else 1f, label = "glassSurfacePress")
    // fill takes priority over tint for the glass and over color for the flat fill. For example,
    // an ActionButton with a custom colour passes it as fill, so the colour shows in both modes.
    val surface = if (isLiquidGlass() && glass != null) {
        Modifier.glassBackdrop(glass, shape, 8.dp, fill ?: tint, GlassThemeDefaults.LocalHdrHighlight.current)
    } else {
        Modifier.clip(shape).background(fill ?: color)
    }
    val click = if (onClick != null) {
        Modifier.clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick)
    } else {
        Modifier
    }
    // The order matters. Scaling comes first, so the shadow, surface, border and click area all
    // shrink together, and the shadow comes before the surface clip. The border always uses tint,
    // so a transparent tint draws no visible border.
    Box(
        modifier
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
            .then(shadow)
            .then(surface)
            .border(0.5.dp, tint, shape)
            .then(click),
        contentAlignment = contentAlignment,
        content = content,
    )
}

/**
 * A filled button at least 44 dp tall and 72 dp wide. Outside liquid glass it is a Material
 * button with [color] as its container (transparent when null) at 38% when disabled; under liquid
 * glass it is a glass surface with a shadow, stronger when [elevated], at 48% opacity when
 * disabled.
 */
@Composable
fun ActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = CircleShape,
    color: Color? = null,
    elevated: Boolean = false,
    contentColor: Color = if (color != null) ThemeColors.onAccent() else ThemeColors.accent(),
    content: @Composable RowScope.() -> Unit,
) {
    // These sizes are minimums only; a larger modifier size or larger content still grows the
    // button.
    val sized = modifier.heightIn(min = 44.dp).widthIn(min = 72.dp)
    if (!isLiquidGlass()) {
        // In the Material path a null color gives a transparent container. When disabled, the
        // container is dimmed to 38% (surfaceVariant when color is null) and the content uses
        // textSecondary.
        Button(
            onClick = onClick,
            modifier = sized,
            enabled = enabled,
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                containerColor = color ?: Color.Transparent,
                contentColor = contentColor,
                disabledContainerColor = (color ?: ThemeColors.surfaceVariant()).copy(alpha = 0.38f),
                disabledContentColor = ThemeColors.textSecondary(),
            ),
            content = content,
        )
        // The early return means the glass path below runs only under liquid glass.
        return
    }
    val dark = GlassThemeDefaults.LocalDarkTheme.current
    // An elevated button gets a 20 dp shadow and a flat one 10 dp; dark mode uses stronger alphas.
    val shadow = if (elevated) {
        // The two colours are the ambient and spot shadow colours, with clipping off. For example,
        // an elevated button in dark mode uses black at 0.3 and 0.44.
        Modifier.shadow(20.dp, shape, false, Color.Black.copy(alpha = if (dark) 0.3f else 0.16f), Color.Black.copy(alpha = if (dark) 0.44f else 0.26f))
    } else {
        Modifier.shadow(10.dp, shape, false, Color.Black.copy(alpha = if (dark) 0.24f else 0.12f), Color.Black.copy(alpha = if (dark) 0.34f else 0.18f))
    }
    // color matters only when no backdrop is available, since the glass is tinted with fill =
    // color. A disabled button dims as a whole, content included, to 48%, and GlassSurface ignores
    // its clicks.
    GlassSurface(
        shape = shape,
        color = color ?: ThemeColors.surface(),
        modifier = sized.alpha(if (enabled) 1f else 0.48f),
        // Only the theme-default surface gets a faint border; a custom colour gets none.
        tint = if (color == null) ThemeColors.surface().copy(alpha = 0.24f) else Color.Transparent,
        fill = color,
        enabled = enabled,
        onClick = onClick,
        shadow = shadow,
    ) {
        // LocalContentColor is provided so that icons and text in the content that use the default
        // colour take contentColor, as they do inside the Material Button on the other path.
        androidx.compose.runtime.CompositionLocalProvider(androidx.compose.material3.LocalContentColor provides contentColor) {
            Row(
                Modifier.padding(ButtonDefaults.ContentPadding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = content,
            )
        }
    }
}

/** An [ActionButton] with a one-line label: accent text, or [textColor] on [containerColor]. */
@Composable
fun DialogButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    containerColor: Color? = null,
    textColor: Color = if (containerColor != null) ThemeColors.onAccent() else ThemeColors.accent(),
) {
    // textColor is passed both as contentColor and to the Text, so the label has the same colour
    // in both drawing modes.
    ActionButton(onClick, modifier, enabled, color = containerColor, contentColor = textColor) {
        Text(text, color = textColor, fontSize = TextSizes.body, fontWeight = FontWeight.Medium, maxLines = 1)
    }
}

/**
 * A round icon button, [size] across with an [iconSize] icon. Outside liquid glass it is a
 * Material icon button; under liquid glass a glass circle with a shadow, whose glass is [tint]
 * (lightened and toned down in dark mode) or [glassColor]; a [selected] one is nearly white in
 * light mode and padded 8 dp at its sides.
 */
@Composable
fun IconButton(
    imageVector: ImageVector,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 48.dp,
    iconSize: Dp = 20.dp,
    iconTint: Color = ThemeColors.textPrimary(),
    containerColor: Color = Color.Transparent,
    glassColor: Color = ThemeColors.surface(),
    tint: Color? = null,
    selected: Boolean = false,
    interactive: Boolean = true,
    enabled: Boolean = true,
) {
    // In the Material path the button is size across, and a disabled button shows its container
    // and icon colours at 38% alpha. selected, glassColor, tint and interactive play no part here.
    if (!isLiquidGlass()) {
        androidx.compose.material3.IconButton(
            onClick = onClick,
            modifier = modifier.size(size),
            enabled = enabled,
            colors = IconButtonColors(containerColor, iconTint, containerColor.copy(alpha = 0.38f), iconTint.copy(alpha = 0.38f)),
        ) {
            Icon(imageVector, contentDescription, Modifier.size(iconSize))
        }
        return
    }
    val dark = GlassThemeDefaults.LocalDarkTheme.current
    // selected changes the tint only in light mode. In dark mode a selected button still gets the
    // side padding but keeps its normal tint.
    val selectedTint = selected && !dark
    val glassTint = when {
        selectedTint -> Color.White.copy(alpha = 0.96f)
        // Worked example: in dark mode, a tint with alpha 0.5 gives 0.42, which is raised to 0.52;
        // alpha 1.0 gives 0.84, which is capped at 0.72.
        tint != null && dark -> {
            // Mixed 14% towards white, its alpha 0.84 of the original within 0.52..0.72.
            lerp(tint, Color.White, 0.14f).copy(alpha = (tint.alpha * 0.84f).coerceIn(0.52f, 0.72f))
        }
        else -> tint
    }
    // When glassTint is null (no tint given, and not selected in light mode), the glass uses
    // glassColor at 60% in dark mode or 72% in light mode. The padding comes before size, so a
    // selected button keeps its size and takes 16 dp of extra width in total.
    GlassSurface(
        shape = CircleShape,
        color = if (selectedTint) Color.White else glassColor,
        modifier = (if (selected) modifier.padding(horizontal = 8.dp) else modifier).size(size),
        tint = glassTint ?: glassColor.copy(alpha = if (dark) 0.6f else 0.72f),
        enabled = enabled,
        onClick = onClick,
        interactive = interactive,
        shadow = Modifier.shadow(10.dp, CircleShape, false, Color.Black.copy(alpha = if (dark) 0.24f else 0.12f), Color.Black.copy(alpha = if (dark) 0.34f else 0.18f)),
        content = glassSurfaceContent(iconSize, imageVector, contentDescription.orEmpty(), iconTint),
    )
}

/** The dialogs' container colour: more translucent under liquid glass. */
@Composable
private fun dialogContainerColor(): Color = ThemeColors.surface().copy(alpha = if (isLiquidGlass()) 0.74f else 0.92f)

// The update, notice and policy dialogs can be left only through their buttons.
private val buttonsOnly = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)

@Composable
private fun DialogTitle(text: String) {
    Text(text, color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold)
}

/**
 * The update dialog: the title (or the default/required title when blank), the message (or a
 * default message when blank), the changelog in a scrolling box, and Download; unless [isForced],
 * also Skip this version (when [onIgnore] is given) and Later.
 */
@Composable
fun showUpdateDialog(
    versionName: String?,
    title: String?,
    message: String?,
    changelog: String?,
    isForced: Boolean,
    onDownload: () -> Unit,
    onLater: () -> Unit,
    onIgnore: (() -> Unit)?,
) {
    // The style is read once and passed to ScrollingTextBox, which uses it to choose its
    // background alpha.
    val liquid = isLiquidGlass()
    // A blank message counts as missing. For example, a whitespace-only message with isForced
    // false shows the update-available string formatted with versionName, with a null versionName
    // passed through orEmpty.
    val resolvedMessage = if (message.isNullOrBlank()) {
        if (isForced) stringResource(R.string.app_update_required_message) else stringResource(R.string.app_update_available_message, versionName.orEmpty())
    } else {
        message
    }
    val changelogText = if (changelog.isNullOrBlank()) stringResource(R.string.app_update_empty_changelog) else changelog
    // onDismissRequest does nothing and buttonsOnly turns off back and outside taps. A forced
    // update also has no leading buttons, so Download is its only way out.
    LiquidGlassDialog(
        onDismissRequest = {},
        content = {
            DialogButton(
                stringResource(if (isForced) R.string.app_update_download_new_version else R.string.app_update_download),
                onDownload,
                containerColor = ThemeColors.accent(),
            )
        },
        leadingContent = if (isForced) null else {
            {
                // Skip this version appears only when the caller supplies onIgnore; Later is
                // always shown when the update is not forced.
                if (onIgnore != null) {
                    DialogButton(stringResource(R.string.app_update_ignore_version), onIgnore, textColor = ThemeColors.accent())
                }
                DialogButton(stringResource(R.string.later), onLater, textColor = ThemeColors.accent())
            }
        },
        trailingContent = {
            DialogTitle(
                if (title.isNullOrBlank()) {
                    stringResource(if (isForced) R.string.app_update_required_title else R.string.app_update_default_title)
                } else {
                    title
                },
            )
        },
        bottomContent = {
            Column(Modifier.fillMaxWidth()) {
                Text(resolvedMessage, color = ThemeColors.textPrimary(), fontSize = TextSizes.body)
                Spacer(Modifier.height(14.dp))
                Text(stringResource(R.string.app_update_changelog_label), color = ThemeColors.textSecondary(), fontSize = TextSizes.body, fontWeight = FontWeight.Medium)
                Spacer(Modifier.height(8.dp))
                // The changelog box is capped at 220 dp tall, and longer text scrolls inside it.
                ScrollingTextBox(changelogText, liquid, 220.dp)
            }
        },
        properties = buttonsOnly,
        transparencyOverride = dialogContainerColor(),
    )
}

/** Text in a rounded box, at most [maxHeight] tall, that scrolls; lighter under liquid glass. */
@Composable
private fun ScrollingTextBox(text: String, liquid: Boolean, maxHeight: Dp) {
    // heightIn comes before verticalScroll so the scroll area is bounded. The background is drawn
    // before the scroll and padding, so the rounded box stays fixed while the padded text scrolls
    // inside it.
    Text(
        text,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = maxHeight)
            .background(ThemeColors.surfaceVariant().copy(alpha = if (liquid) 0.48f else 0.92f), RoundedCornerShape(18.dp))
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 14.dp, vertical = 12.dp),
        color = ThemeColors.textPrimary(),
        fontSize = TextSizes.body,
        lineHeight = TextSizes.bodyLineHeight,
    )
}

/** A notice: [title], [message] in a scrolling box and one Got it button running [onConfirm]. */
@Composable
fun showAlertDialog(title: String, message: String, onConfirm: () -> Unit) {
    // The notice has a single confirming button and no leading content, and its message box is
    // allowed 260 dp before it scrolls.
    val liquid = isLiquidGlass()
    LiquidGlassDialog(
        onDismissRequest = {},
        content = { DialogButton(stringResource(R.string.remote_notice_acknowledge), onConfirm, containerColor = ThemeColors.accent()) },
        trailingContent = { DialogTitle(title) },
        bottomContent = { ScrollingTextBox(message, liquid, 260.dp) },
        properties = buttonsOnly,
        transparencyOverride = dialogContainerColor(),
    )
}

/** Asks for the overlay permission of the floating subtitles: Open settings or Cancel. */
@Composable
fun showPermissionDialog(onGoSettings: () -> Unit, onDismiss: () -> Unit) {
    // No properties are passed here. onDismiss serves both as the Cancel action and as
    // onDismissRequest.
    LiquidGlassDialog(
        onDismissRequest = onDismiss,
        content = { DialogButton(stringResource(R.string.floating_subtitle_permission_open_settings), onGoSettings, containerColor = ThemeColors.accent()) },
        leadingContent = { DialogButton(stringResource(R.string.cancel), onDismiss) },
        trailingContent = { DialogTitle(stringResource(R.string.floating_subtitle_permission_title)) },
        bottomContent = {
            Text(stringResource(R.string.floating_subtitle_permission_message), color = ThemeColors.textPrimary(), fontSize = TextSizes.body)
        },
        transparencyOverride = dialogContainerColor(),
    )
}

/**
 * The policy update dialog: a title naming what changed (privacy when only it or neither), the
 * prompt, a card per updated policy with its version opening it, Accept and Decline.
 */
@Composable
fun showConsentDialog(
    termsUpdated: Boolean,
    termsVersion: Int,
    privacyUpdated: Boolean,
    privacyVersion: Int,
    onAccept: () -> Unit,
    onDecline: () -> Unit,
    onViewTerms: () -> Unit,
    onViewPrivacy: () -> Unit,
) {
    // With neither flag set, the title still falls back to the privacy title, but no card is shown
    // below it.
    val title = when {
        termsUpdated && privacyUpdated -> stringResource(R.string.policy_update_both_title)
        termsUpdated -> stringResource(R.string.policy_update_terms_title)
        else -> stringResource(R.string.policy_update_privacy_title)
    }
    // This dialog passes no properties and uses its own container colour: the surface at 22%,
    // lighter than dialogContainerColor gives the other dialogs.
    LiquidGlassDialog(
        onDismissRequest = {},
        content = { DialogButton(stringResource(R.string.policy_update_accept), onAccept, containerColor = ThemeColors.accent()) },
        leadingContent = { DialogButton(stringResource(R.string.policy_update_decline), onDecline, textColor = ThemeColors.textSecondary()) },
        trailingContent = { DialogTitle(title) },
        bottomContent = {
            Column(Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.policy_update_prompt), color = ThemeColors.textPrimary(), fontSize = 14.sp, lineHeight = 21.sp)
                Spacer(Modifier.height(16.dp))
                if (termsUpdated) {
                    InfoCard(stringResource(R.string.terms_of_service), termsVersion, stringResource(R.string.policy_update_terms_subtitle), { PolicyIcon(Icons.Outlined.Description) }, onViewTerms)
                }
                // The 10 dp gap appears only when both cards are shown.
                if (termsUpdated && privacyUpdated) {
                    Spacer(Modifier.height(10.dp))
                }
                if (privacyUpdated) {
                    InfoCard(stringResource(R.string.privacy_policy), privacyVersion, stringResource(R.string.policy_update_privacy_subtitle), { PolicyIcon(Icons.Outlined.PrivacyTip) }, onViewPrivacy)
                }
            }
        },
        transparencyOverride = ThemeColors.surface().copy(alpha = 0.22f),
    )
}

@Composable
private fun PolicyIcon(icon: ImageVector) {
    Icon(icon, null, Modifier.size(20.dp), tint = ThemeColors.accent())
}

/** A clickable card holding a [ContentCard]: glass under liquid glass, else a 72% tinted card. */
@Composable
fun InfoCard(
    title: String?,
    version: Int,
    description: String?,
    icon: @Composable () -> Unit,
    onClick: (() -> Unit)?,
) {
    // Under liquid glass the GlassSurface handles the click. Otherwise clickable is added only for
    // a non-null onClick. Either way, a null onClick gives a card that ignores taps.
    val shape = RoundedCornerShape(18.dp)
    if (isLiquidGlass()) {
        GlassSurface(
            shape = shape,
            color = ThemeColors.surfaceVariant(),
            modifier = Modifier.fillMaxWidth(),
            tint = ThemeColors.surface().copy(alpha = 0.1f),
            onClick = onClick,
            contentAlignment = Alignment.CenterStart,
        ) {
            ContentCard(title, version, description, icon)
        }
    } else {
        // background with a shape draws the rounded 72% fill behind the row without clipping its
        // content.
        ContentCard(
            title,
            version,
            description,
            icon,
            Modifier
                .fillMaxWidth()
                .background(ThemeColors.surfaceVariant().copy(alpha = 0.72f), shape)
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        )
    }
}

/** The row of a policy card: the icon in an accent circle, the title with a "v<version>" badge, the description and an arrow. */
@Composable
fun ContentCard(
    title: String?,
    version: Int,
    description: String?,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A null title or description is passed through orEmpty, so both Text slots stay in place. The
    // description is cut to one line with an ellipsis.
    Row(modifier.padding(horizontal = 14.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(38.dp).background(ThemeColors.accent().copy(alpha = 0.12f), CircleShape), contentAlignment = Alignment.Center) {
            icon()
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(title.orEmpty(), color = ThemeColors.textPrimary(), fontSize = 15.sp, fontWeight = FontWeight.Medium)
                Spacer(Modifier.width(8.dp))
                Text(
                    "v$version",
                    Modifier
                        .background(ThemeColors.accent().copy(alpha = 0.12f), RoundedCornerShape(8.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    color = ThemeColors.accent(),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            Spacer(Modifier.height(3.dp))
            Text(description.orEmpty(), color = ThemeColors.textSecondary(), fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
        Spacer(Modifier.width(8.dp))
        // PolicyIcon passes a null description, so this arrow carries the only content description
        // in the card.
        Icon(Icons.AutoMirrored.Outlined.ArrowForward, stringResource(R.string.policy_update_view_content), Modifier.size(18.dp), tint = ThemeColors.textSecondary())
    }
}

/** Appends 96 line segments along a superellipse arc about (centerX, centerY) between the two angles. */
fun Path.addSuperellipsePoints(centerX: Float, centerY: Float, radius: Float, startAngle: Double, endAngle: Double) {
    // Example: from 0 to pi/2, step 48 gives angle pi/4. There cos and sin are about 0.707, whose
    // square root is about 0.841, so the point sits at 0.841 times the radius on each axis instead
    // of 0.707 as on a circle. Steps start at 1, so no point is added at startAngle; the first
    // lineTo draws from wherever the path currently ends, and step 96 lands exactly on endAngle.
    for (step in 1..96) {
        val angle = (endAngle - startAngle) * step / 96.0 + startAngle
        val cos = Math.cos(angle)
        val sin = Math.sin(angle)
        // The signed square roots push the points towards the corners of the bounding square, so
        // the arc bulges past a circle of the same radius; signum keeps the quadrant.
        val x = (Math.sqrt(Math.abs(cos)) * Math.signum(cos)).toFloat() * radius + centerX
        val y = (Math.sqrt(Math.abs(sin)) * Math.signum(sin)).toFloat() * radius + centerY
        lineTo(x, y)
    }
}

/** Settles to 0 on a spring with damping ratio 1 and stiffness 500, without overshoot. */
suspend fun animateToZero(animatable: Animatable<Float, AnimationVector1D>) {
    // Damping ratio 1 is critical damping. The spring finishes once the value is within 0.001 of
    // 0. animateTo suspends until the animation ends, and it is cancelled if another animation
    // starts on the same Animatable.
    animatable.animateTo(0.0f, spring(dampingRatio = 1.0f, stiffness = 500.0f, visibilityThreshold = 0.001f))
}

/** Animates to 1 over 220 milliseconds with no delay. */
suspend fun animateToOne(animatable: Animatable<Float, AnimationVector1D>) {
    // The tween uses its default FastOutSlowIn easing and, like the spring above, suspends the
    // caller until it finishes or is cancelled.
    animatable.animateTo(1.0f, tween(durationMillis = 220))
}
