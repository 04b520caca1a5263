/*
 * Draws the small pieces of dialog and library-screen content (button labels, icon-and-label rows,
 * section headers, empty-state messages, a divider) and builds one pointer-input modifier,
 * choosing among them by the integer given at construction. Each call to invoke passes a scope, a
 * Composer and an Int of change flags. Most branches read two bits of the flags, ask the Composer
 * whether to run, and either emit their content or call skipToGroupEnd. Branches that draw the
 * play, stop, share or save icon build the vector the first time and store it in a shared
 * top-level field, so later calls from any instance reuse that same ImageVector.
 */
package app.ui

import app.theme.Dimens
import app.theme.ThemeColors
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import com.alrevio.lumibooks.R
import app.library.ui.LibraryScreenKt
import app.ui.icons.BackgroundModifiers
import app.ui.icons.BoxKt
import app.ui.icons.BuilderHelper
import app.ui.icons.ColorValue
import app.ui.icons.ColumnLayout
import app.ui.icons.DividerDefaults
import app.ui.icons.DividerStyle
import app.ui.icons.ImageVectorBuilder
import app.ui.icons.ImageVectorDefaults
import app.ui.icons.PathBuilder
import app.ui.icons.ShapeValues
import app.ui.icons.SizeModifiers
import app.ui.icons.TextWeights
import app.ui.icons.paletteIcon
import app.ui.icons.playIcon
import app.ui.icons.saveIcon
import app.ui.icons.shareIcon
import app.ui.res.CurlGeometry
import app.ui.runtime.Composer
import app.ui.runtime.ComposerDefaults
import app.ui.runtime.ModifierFactory
import ui.transition.IconView
import ui.transition.ReaderTextView

/**
 * Each instance is fixed to one branch of invoke by kind. Values 0 to 28 have their own branches,
 * and any other value, negative ones included, falls to the else branch that draws the edit label.
 */
internal class DialogActionLambda(private val kind: Int) :
    Function3<Any?, Any?, Any?, Any?> {

    /**
     * Used for kind 26. It draws the user-tags folder header, with paddedSides giving 18 as its
     * second padding value and 0 for the other sides.
     */
    private fun userTagsHeader(composerObject: Any?, changedObject: Any?): Any {
        val composer = composerObject as Composer
        val changed = changedObject as Int
        // The body runs only when shouldExecute agrees, given bit 0 of changed and whether bits
        // 0x11 differ from 16. For example, changed = 16 gives 16 and 0x11 = 16, so the second
        // argument is false, while changed = 17 gives 17, so it is true.
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            LibraryScreenKt.FolderLabel(
                CurlGeometry.stringResource(R.string.bookshelf_user_tags, composer),
                ColumnLayout.paddedSides(Modifier, 0.0f, 18.0f, 0.0f, 0.0f, 13), composer, 48, 0
            )
        } else {
            // When the body is not run, the Composer is told to skip to the end of this group,
            // which leaves whatever was emitted before in place.
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Used for kind 27. It draws the no-tags message in the secondary text colour, padded by
     * Dimens.padding through ColumnLayout.padded. Kind 25 uses the same layout for its own
     * message.
     */
    private fun noTagsLabel(composerObject: Any?, changedObject: Any?): Any {
        val composer = composerObject as Composer
        val changed = changedObject as Int
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            val text = CurlGeometry.stringResource(R.string.no_tags, composer)
            val color = ThemeColors.textSecondary(composer)
            // The value returned by ThemeColors.surface() is passed in the font-size position of
            // Text, the same way as in the other label branches.
            val fontSize = ThemeColors.surface()
            val padding = Dimens.padding
            ReaderTextView.Text(
                text, ColumnLayout.padded(Modifier, 0.0f, padding, 1), color, fontSize, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, composer, 24624, 0, 262120
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Used for kind 28. It draws the done label with the same accent colour, size and emphasis
     * weight as the cancel branches 0, 1 and 12.
     */
    private fun doneLabel(composerObject: Any?, changedObject: Any?): Any {
        val composer = composerObject as Composer
        val changed = changedObject as Int
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            ReaderTextView.Text(
                CurlGeometry.stringResource(R.string.done, composer), null, ThemeColors.accent(composer),
                ThemeColors.surface(), TextWeights.emphasis, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                1597440, 0, 262058
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * The when always returns from inside a branch. Kind 22 returns a Modifier, and every other
     * branch returns Unit. The scope argument is read only by kinds 18, 19 (composable content),
     * 21 (DividerStyle) and 22 (base Modifier), and the other branches ignore it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        // Kinds 3, 4, 7, 8, 17, 21 and 25 use this plain Modifier as the starting point for their
        // padding, sizing or label modifiers.
        val modifier = Modifier
        when (kind) {
            // Draws a cancel label from the app's string resources, in the accent colour, with the
            // surface() size and TextWeights.emphasis weight.
            0 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val text = CurlGeometry.stringResource(R.string.cancel, composer)
                    val fontSize = ThemeColors.surface()
                    val fontWeight = TextWeights.emphasis
                    ReaderTextView.Text(
                        text, null, ThemeColors.accent(composer), fontSize, fontWeight, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 1597440, 0, 262058
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Renders exactly as kind 0 does.
            1 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val text = CurlGeometry.stringResource(R.string.cancel, composer)
                    val fontSize = ThemeColors.surface()
                    val fontWeight = TextWeights.emphasis
                    ReaderTextView.Text(
                        text, null, ThemeColors.accent(composer), fontSize, fontWeight, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 1597440, 0, 262058
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Draws the diagnostic stop text with every colour and size argument left at 0L, so
            // none is set here.
            2 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    ReaderTextView.Text(
                        CurlGeometry.stringResource(R.string.diagnostic_stop, composer), null, 0L, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Draws a white play icon followed by the start label.
            3 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The playIcon field is shared, so the path below is built only when no call
                    // has stored an icon yet.
                    var icon: ImageVector? = playIcon
                    if (icon == null) {
                        // The viewport and the default size are both 24 by 24 units, so the path
                        // coordinates below lie in a 24 by 24 grid.
                        val builder = ImageVectorBuilder("Outlined.PlayArrow", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = ImageVectorDefaults.tintMode
                        val fill = SolidColor(ColorValue.black)
                        val path = PathBuilder()
                        // This subpath is the inner triangle with corners (10, 8.64), (15.27, 12)
                        // and (10, 15.36).
                        path.moveTo(10.0f, 8.64f)
                        path.lineTo(15.27f, 12.0f)
                        path.lineTo(10.0f, 15.36f)
                        path.verticalLineTo(8.64f)
                        // This subpath is the outer triangle: from (8, 5) down 14 to (8, 19), then
                        // by (11, -7) to (19, 12), and back to (8, 5). With the inner triangle it
                        // leaves an outline.
                        path.moveTo(8.0f, 5.0f)
                        path.verticalLineToRelative(14.0f)
                        path.lineToRelative(11.0f, -7.0f)
                        path.lineTo(8.0f, 5.0f)
                        path.close()
                        // The finished path nodes are added with the solid black fill at full
                        // alpha. The icon is then tinted when it is drawn.
                        ImageVectorBuilder.addPath(builder, path.nodes, fill, 1.0f, 2, 1.0f)
                        icon = builder.build()
                        // The icon is stored here so that later calls find it at the null check
                        // above.
                        playIcon = icon
                    }
                    // One white value tints both the icon and the label, so they always match.
                    val white = ColorValue.white
                    IconView.Icon(icon, null, null, white, composer, 3120, 4)
                    // The text comes from BuilderHelper.iconLabel, which receives the base
                    // modifier, Dimens.padding and the start string id, and its result is drawn in
                    // white.
                    ReaderTextView.Text(
                        BuilderHelper.iconLabel(modifier, Dimens.padding, composer, R.string.diagnostic_start, composer),
                        null, white, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 262138
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Draws a white stop icon with the stop label. The icon is cached in
            // CurlGeometry.stopIcon and follows the same build-once pattern as kind 3.
            4 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    var icon: ImageVector? = CurlGeometry.stopIcon
                    if (icon == null) {
                        val builder = ImageVectorBuilder("Outlined.Stop", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = ImageVectorDefaults.tintMode
                        val fill = SolidColor(ColorValue.black)
                        val path = PathBuilder()
                        // This subpath is the inner square from (8, 8) to (16, 16).
                        path.moveTo(16.0f, 8.0f)
                        path.verticalLineToRelative(8.0f)
                        path.horizontalLineTo(8.0f)
                        path.verticalLineTo(8.0f)
                        path.horizontalLineToRelative(8.0f)
                        // This step moves by (2, -2) to (18, 6) and traces the outer square from 6
                        // to 18 on both axes, so the shape becomes a square outline.
                        path.moveToRelative(2.0f, -2.0f)
                        path.horizontalLineTo(6.0f)
                        path.verticalLineToRelative(12.0f)
                        path.horizontalLineToRelative(12.0f)
                        path.verticalLineTo(6.0f)
                        path.close()
                        ImageVectorBuilder.addPath(builder, path.nodes, fill, 1.0f, 2, 1.0f)
                        icon = builder.build()
                        // The cached field sits on CurlGeometry, not at top level as playIcon
                        // does. Both are checked before they are rebuilt.
                        CurlGeometry.stopIcon = icon
                    }
                    val white = ColorValue.white
                    IconView.Icon(icon, null, null, white, composer, 3120, 4)
                    ReaderTextView.Text(
                        BuilderHelper.iconLabel(modifier, Dimens.padding, composer, R.string.diagnostic_stop, composer),
                        null, white, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 262138
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Draws the previous-crash text with no colour or size set here.
            5 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    ReaderTextView.Text(
                        CurlGeometry.stringResource(R.string.diagnostic_previous_crash, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Draws the export-recent text with no colour or size set here.
            6 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    ReaderTextView.Text(
                        CurlGeometry.stringResource(R.string.diagnostic_export_recent, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Draws the share icon and the share label, with tint and colour left at 0L rather
            // than set to white.
            7 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    var icon: ImageVector? = shareIcon
                    if (icon == null) {
                        val builder = ImageVectorBuilder("Outlined.Share", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = ImageVectorDefaults.tintMode
                        val fill = SolidColor(ColorValue.black)
                        // The path starts at (18, 16.08) through BuilderHelper.startPath, not
                        // through a bare PathBuilder as the play, stop and save icons do.
                        val path = BuilderHelper.startPath(18.0f, 16.08f)
                        // These curves trace three connected circles: the lower right node, a link
                        // to the left node, and the upper right node.
                        path.curveToRelative(-0.76f, 0.0f, -1.44f, 0.3f, -1.96f, 0.77f)
                        path.lineTo(8.91f, 12.7f)
                        path.curveToRelative(0.05f, -0.23f, 0.09f, -0.46f, 0.09f, -0.7f)
                        path.reflectiveCurveToRelative(-0.04f, -0.47f, -0.09f, -0.7f)
                        path.lineToRelative(7.05f, -4.11f)
                        path.curveToRelative(0.54f, 0.5f, 1.25f, 0.81f, 2.04f, 0.81f)
                        path.curveToRelative(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f)
                        path.reflectiveCurveToRelative(-1.34f, -3.0f, -3.0f, -3.0f)
                        path.reflectiveCurveToRelative(-3.0f, 1.34f, -3.0f, 3.0f)
                        path.curveToRelative(0.0f, 0.24f, 0.04f, 0.47f, 0.09f, 0.7f)
                        path.lineTo(8.04f, 9.81f)
                        path.curveTo(7.5f, 9.31f, 6.79f, 9.0f, 6.0f, 9.0f)
                        path.curveToRelative(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
                        path.reflectiveCurveToRelative(1.34f, 3.0f, 3.0f, 3.0f)
                        path.curveToRelative(0.79f, 0.0f, 1.5f, -0.31f, 2.04f, -0.81f)
                        path.lineToRelative(7.12f, 4.16f)
                        path.curveToRelative(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
                        path.curveToRelative(0.0f, 1.61f, 1.31f, 2.92f, 2.92f, 2.92f)
                        path.reflectiveCurveToRelative(2.92f, -1.31f, 2.92f, -2.92f)
                        path.curveToRelative(0.0f, -1.61f, -1.31f, -2.92f, -2.92f, -2.92f)
                        path.close()
                        // The three closed subpaths from here are small circles of radius 1
                        // centred at (18, 5), (6, 12) and (18, 19.02). They cut holes inside the
                        // three nodes.
                        path.moveTo(18.0f, 4.0f)
                        path.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                        path.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
                        path.reflectiveCurveToRelative(-1.0f, -0.45f, -1.0f, -1.0f)
                        path.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                        path.close()
                        path.moveTo(6.0f, 13.0f)
                        path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                        path.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                        path.reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f)
                        path.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
                        path.close()
                        path.moveTo(18.0f, 20.02f)
                        path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                        path.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                        path.reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f)
                        path.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
                        path.close()
                        ImageVectorBuilder.addPath(builder, path.nodes, fill, 1.0f, 2, 1.0f)
                        icon = builder.build()
                        shareIcon = icon
                    }
                    // Here the tint is 0L and not white, unlike kinds 3 and 4.
                    IconView.Icon(icon, null, null, 0L, composer, 48, 12)
                    ReaderTextView.Text(
                        BuilderHelper.iconLabel(modifier, Dimens.padding, composer, R.string.diagnostic_share, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 0, 24576, 245758
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Draws the save icon and the save label, styled like kind 7, with the icon cached in
            // saveIcon.
            8 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    var icon: ImageVector? = saveIcon
                    if (icon == null) {
                        val builder = ImageVectorBuilder("Outlined.SaveAlt", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = ImageVectorDefaults.tintMode
                        val fill = SolidColor(ColorValue.black)
                        val path = PathBuilder()
                        // The first subpath is the open tray. It runs along y = 12 to y = 21
                        // between x = 3 and x = 21, with rounded bottom corners made by the
                        // relative curves.
                        path.moveTo(19.0f, 12.0f)
                        path.verticalLineToRelative(7.0f)
                        path.lineTo(5.0f, 19.0f)
                        path.verticalLineToRelative(-7.0f)
                        path.lineTo(3.0f, 12.0f)
                        path.verticalLineToRelative(7.0f)
                        path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.horizontalLineToRelative(14.0f)
                        path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.verticalLineToRelative(-7.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.close()
                        // The second subpath is the arrow. Its shaft runs from y = 3 down to y =
                        // 12.67 between x = 11 and x = 13, and its head points down to (12, 16.5).
                        path.moveTo(13.0f, 12.67f)
                        path.lineToRelative(2.59f, -2.58f)
                        path.lineTo(17.0f, 11.5f)
                        path.lineToRelative(-5.0f, 5.0f)
                        path.lineToRelative(-5.0f, -5.0f)
                        path.lineToRelative(1.41f, -1.41f)
                        path.lineTo(11.0f, 12.67f)
                        path.lineTo(11.0f, 3.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineToRelative(9.67f)
                        path.close()
                        ImageVectorBuilder.addPath(builder, path.nodes, fill, 1.0f, 2, 1.0f)
                        icon = builder.build()
                        saveIcon = icon
                    }
                    IconView.Icon(icon, null, null, 0L, composer, 48, 12)
                    ReaderTextView.Text(
                        BuilderHelper.iconLabel(modifier, Dimens.padding, composer, R.string.diagnostic_save, composer),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 0, 24576, 245758
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // This branch takes its cancel text from the platform resource android.R.string.cancel
            // rather than from the app's own R.string.cancel used by kinds 0, 1, 12 and 13.
            9 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    ReaderTextView.Text(
                        CurlGeometry.stringResource(android.R.string.cancel, composer), null, 0L, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Draws the consent-agree text in white.
            10 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    ReaderTextView.Text(
                        CurlGeometry.stringResource(R.string.diagnostic_consent_agree, composer), null,
                        ColorValue.white, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 262138
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Draws the consent-decline text in the accent colour, with no size set.
            11 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    ReaderTextView.Text(
                        CurlGeometry.stringResource(R.string.diagnostic_consent_decline, composer), null,
                        ThemeColors.accent(composer), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        0, 0, 262138
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Renders exactly as kinds 0 and 1 do.
            12 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val text = CurlGeometry.stringResource(R.string.cancel, composer)
                    val fontSize = ThemeColors.surface()
                    val fontWeight = TextWeights.emphasis
                    ReaderTextView.Text(
                        text, null, ThemeColors.accent(composer), fontSize, fontWeight, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 1597440, 0, 262058
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Draws the app's cancel text with only the surface() size set and no colour or
            // weight.
            13 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    ReaderTextView.Text(
                        CurlGeometry.stringResource(R.string.cancel, composer), null, 0L, ThemeColors.surface(),
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262126
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Kinds 14, 15 and 16 draw fixed literal strings written in the code, not string
            // resources, so they do not change with the device locale.
            14 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    ReaderTextView.Text(
                        "导入", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            15 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    ReaderTextView.Text(
                        "导出", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            16 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    ReaderTextView.Text(
                        "完成", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Draws the palette icon, sized to 18 and tinted white, followed by the create-palette
            // label in white at the surface() size. paletteIcon() is called on every run and is
            // not cached in this class.
            17 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val icon = paletteIcon()
                    val iconModifier = SizeModifiers.sized(modifier, 18.0f)
                    val white = ColorValue.white
                    IconView.Icon(icon, null, iconModifier, white, composer, 3504, 0)
                    ReaderTextView.Text(
                        BuilderHelper.iconLabel(modifier, Dimens.padding, composer, R.string.highlight_create_palette, composer),
                        null, white, ThemeColors.surface(), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        384, 0, 262122
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // The scope is treated as a composable content function, and its change state is
            // folded into the flags before the skip check.
            18 -> {
                val content = scope as (Composer, Int) -> Unit
                val composer = composerObject as Composer
                var changed = changedObject as Int
                // When bits 1 and 2 are both clear, 4 is added if changedInstance reports a new
                // content instance and 2 otherwise. For example, changed = 16 becomes 20 or 18.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changedInstance(content)) 4 else 2
                }
                // This check uses mask 0x13 against 18. With 18, the result is 18 and 0x13 = 18,
                // so the second argument is false. With 20, the result is 16, so it is true.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // Only bits 1 to 3 (changed and 0xe) are passed on to content.
                    content.invoke(composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Behaves the same as kind 18: it folds in the content instance check, then either
            // invokes the content or skips.
            19 -> {
                val content = scope as (Composer, Int) -> Unit
                val composer = composerObject as Composer
                var changed = changedObject as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changedInstance(content)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    content.invoke(composer, changed and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Emits no content at all. It only calls skipToGroupEnd when shouldExecute declines.
            20 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (!composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Draws a horizontal divider whose colour comes from the DividerStyle passed as the
            // scope.
            21 -> {
                val style = scope as DividerStyle
                val composer = composerObject as Composer
                var changed = changedObject as Int
                if ((changed and 6) == 0) {
                    // The style goes through changed(style), not changedInstance. The flag then
                    // follows the same 4-or-2 rule as kind 18.
                    changed = changed or if (composer.changed(style)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // The modifier chain is built from the inside out: vertical padding of
                    // DividerDefaults.verticalPadding, full width through fraction 1.0, height
                    // equal to DividerDefaults.thickness, and then a rectangular background in
                    // style.color. The result goes to Box.
                    BoxKt.Box(
                        BackgroundModifiers.background(
                            SizeModifiers.height(
                                SizeModifiers.fraction(
                                    ColumnLayout.padded(modifier, 0.0f, DividerDefaults.verticalPadding, 1), 1.0f
                                ),
                                DividerDefaults.thickness
                            ),
                            style.color, ShapeValues.rectangle
                        ),
                        composer, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Unlike every other branch, this one returns a Modifier. It combines the scope
            // Modifier with an interaction element and a pointer-input handler, and it takes no
            // change flags.
            22 -> {
                val base = scope as Modifier
                val composer = composerObject as Composer
                // This replace group must be closed by the composer.end(false) call below before
                // the branch returns. Any early return added in between would leave the group
                // open.
                composer.startReplaceGroup(-648497786)
                val remembered = composer.rememberedValue()
                val empty = ComposerDefaults.empty
                // A stored value equal to ComposerDefaults.empty means nothing has been remembered
                // yet, so a fresh source comes from BuilderHelper.rememberNewInteractionSource.
                // Otherwise the stored value is cast and reused.
                val interactionSource = (if (remembered === empty) {
                    BuilderHelper.rememberNewInteractionSource(composer)
                } else {
                    remembered
                }) as MutableInteractionSource
                // InteractionLambda(7, ...) is bound to this same interaction source, so the
                // element and the pointer handler below share one source.
                val withInteraction = ModifierFactory.combine(base, InteractionLambda(7, interactionSource))
                // The handler is created and stored only when the read returns the empty value.
                // Later recompositions get the stored handler back instead of a new one.
                var handler = composer.rememberedValue()
                if (handler === empty) {
                    handler = PointerHandlerLambda(7, interactionSource)
                    composer.updateRememberedValue(handler)
                }
                // The key is Unit, so changing the key cannot restart the pointer input. The
                // handler stays as remembered.
                val result = withInteraction.pointerInput(Unit, handler as PointerInputEventHandler)
                composer.end(false)
                return result
            }
            // Draws the built-in categories header through FolderLabel, with no modifier and the
            // trailing arguments 0 and 2.
            23 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    LibraryScreenKt.FolderLabel(
                        CurlGeometry.stringResource(R.string.bookshelf_builtin_categories, composer), null, composer,
                        0, 2
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Draws the custom categories header with the same padding and arguments as
            // userTagsHeader.
            24 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    LibraryScreenKt.FolderLabel(
                        CurlGeometry.stringResource(R.string.bookshelf_custom_categories, composer),
                        ColumnLayout.paddedSides(Modifier, 0.0f, 18.0f, 0.0f, 0.0f, 13), composer, 48, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Draws the no-custom-categories message with the same colour, size and padding as
            // noTagsLabel.
            25 -> {
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val text = CurlGeometry.stringResource(R.string.no_custom_categories, composer)
                    val color = ThemeColors.textSecondary(composer)
                    val fontSize = ThemeColors.surface()
                    ReaderTextView.Text(
                        text, ColumnLayout.padded(modifier, 0.0f, Dimens.padding, 1), color, fontSize, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 24624, 0, 262120
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Kinds 26 to 28 hand their arguments to the private helpers above, which return Unit.
            26 -> return userTagsHeader(composerObject, changedObject)
            27 -> return noTagsLabel(composerObject, changedObject)
            28 -> return doneLabel(composerObject, changedObject)
            else -> {
                // Reached for 29 and any value outside 0 to 28. It draws the edit label in the
                // accent colour, with no size set.
                val composer = composerObject as Composer
                val changed = changedObject as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    ReaderTextView.Text(
                        CurlGeometry.stringResource(R.string.edit, composer), null, ThemeColors.accent(composer), 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
