/*
 * Groups small Android and Compose helpers: float bit packing, a leftover-space offset, an app-op
 * aware permission check, a Hilt view model factory lookup, six lazily built vector icons and a
 * reader margin calculation. Each icon getter builds its icon once with ImageVectorBuilder and
 * PathBuilder, stores it in its own private top-level field and returns that same instance on
 * later calls. measureTextLayout measures a line height with a Paint and passes it, with the
 * height between the margins, to centeredOffset. It then moves the resulting offset from the
 * bottom margin to the top one. The permission, factory and dimension helpers share no state with
 * the rest.
 */
package app.ui.icons

import android.app.AppOpsManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Binder
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import b.AppThemeUpdate
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import e2.Icon2
import e2.ImageVectorBuilder
import e2.PathBuilder
import l6.PackageNames
import nd.MathUtils
import od.BuilderHelper
import xa.BookStorage
import y.LazyLayoutState
import y1.ColorValue
import y1.SolidColor
import app.reader2.ReaderVerticalMargins

/**
 * Cache for getBookmarkBorderIcon, null until its first call; the five fields below cache the
 * other icon getters in the same way.
 */
private var bookmarkBorderIcon: Icon2? = null

private var deleteSweepIcon: Icon2? = null

private var folderIcon: Icon2? = null

private var hideImageIcon: Icon2? = null

private var warningAmberIcon: Icon2? = null

private var homeIcon: Icon2? = null

// Packs the raw bits of f1 into the high and of f2 into the low 32 bits.
internal fun packFloats(f1: Float, f2: Float): Long {
    val high = f1.toRawBits().toLong() shl 32
    // The mask is needed because toLong sign-extends: for f2 = -1f the raw bits 0xBF800000 become
    // 0xFFFFFFFFBF800000, and without the mask the or would overwrite every bit of f1.
    val low = f2.toRawBits().toLong() and 0xFFFFFFFFL
    return high or low
}

// Half of the space left over after fitting whole steps of f2 into f1, limited to f3.
internal fun centeredOffset(f1: Float, f2: Float, f3: Float): Float {
    // A zero or negative step or limit yields no offset, and this check also keeps the division
    // below from dividing by zero.
    if (f1 <= 0f || f2 <= 0f || f3 <= 0f) {
        return 0f
    }
    val columns = (f1 / f2).toInt()
    // When not even one step fits, for example f1 = 20 and f2 = 30, the result is 0 and not half
    // of the free space.
    if (columns <= 0) {
        return 0f
    }
    val freeSpace = f1 - columns * f2
    // Example: f1 = 100, f2 = 30 gives 3 columns and 10 left over, so the result is 5; with f3 = 3
    // it is clamped to 3.
    return MathUtils.clamp(freeSpace / 2f, 0f, f3)
}

// Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied.
internal fun checkAppOpPermission(context: Context, permission: String): Int {
    val pid = android.os.Process.myPid()
    val uid = android.os.Process.myUid()
    var packageName: String? = context.packageName
    val checkPerm = context.checkPermission(permission, pid, uid)
    // -1 is PackageManager.PERMISSION_DENIED, so a plain denial is returned before any app-op
    // check.
    if (checkPerm == -1) {
        return -1
    }

    // A permission with no matching app op is decided by checkPermission alone.
    val op = AppOpsManager.permissionToOp(permission) ?: return 0

    if (packageName == null) {
        // When the context has no package name, the first package that shares this uid stands in
        // for it, and a uid with no packages counts as denied.
        val packages = context.packageManager.getPackagesForUid(uid)
        if (packages == null || packages.size <= 0) {
            return -1
        }
        packageName = packages[0]
    }

    val currentUid = android.os.Process.myUid()
    val currentPackage = context.packageName
    var mode: Int
    // uid and currentUid both come from myUid, so this branch is taken only when packageName was
    // replaced by the getPackagesForUid lookup above.
    if (currentUid != uid || currentPackage != packageName) {
        val appOps = context.getSystemService(AppOpsManager::class.java)
        mode = appOps.noteProxyOpNoThrow(op, packageName)
    } else if (Build.VERSION.SDK_INT >= 29) {
        val appOps = context.getSystemService(AppOpsManager::class.java)
        val callingUid = Binder.getCallingUid()
        // With no AppOpsManager the mode becomes MODE_IGNORED, which ends as -2.
        mode = if (appOps == null) {
            AppOpsManager.MODE_IGNORED
        } else {
            appOps.checkOpNoThrow(op, callingUid, packageName)
        }
        if (mode == AppOpsManager.MODE_ALLOWED) {
            // An allowed op is checked a second time, for this uid and the package
            // PackageNames.callingPackage returns, and both checks must allow it.
            val callingPackage = PackageNames.callingPackage(context)
            mode = if (appOps != null) {
                appOps.checkOpNoThrow(op, uid, callingPackage)
            } else {
                AppOpsManager.MODE_IGNORED
            }
        }
    } else {
        mode = context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, packageName)
    }

    // Every mode other than MODE_ALLOWED, including ignored, errored and default, maps to -2.
    return if (mode != AppOpsManager.MODE_ALLOWED) -2 else 0
}

/**
 * This is composable because it reads LocalContext.current. It returns null when the owner
 * supplies no default factory.
 */
@Composable
internal fun createHiltViewModelFactory(owner: ViewModelStoreOwner): ViewModelProvider.Factory? {
    if (owner !is HasDefaultViewModelProviderFactory) {
        return null
    }
    val context = LocalContext.current
    val defaultFactory = owner.defaultViewModelProviderFactory
    var currentContext = context
    // Unwraps baseContext one step at a time until it reaches an AppThemeUpdate. That type is only
    // checked on ContextWrapper instances, and reaching any non-wrapper context first throws.
    while (true) {
        if (currentContext is ContextWrapper) {
            if (currentContext is AppThemeUpdate) {
                break
            }
            currentContext = (currentContext as ContextWrapper).baseContext
        } else {
            throw IllegalStateException("Expected an activity context for creating a HiltViewModelFactory but instead found: $currentContext")
        }
    }
    // The factory is built from the found AppThemeUpdate context and the owner's default factory.
    return HiltViewModelFactory.createInternal(
        currentContext as AppThemeUpdate,
        defaultFactory,
    )
}

internal fun getBookmarkBorderIcon(): Icon2 {
    // Returns the cached instance so the path is built only on the first call.
    bookmarkBorderIcon?.let { return it }
    val icon = ImageVectorBuilder(
        "Outlined.BookmarkBorder",
        24f,
        24f,
        24f,
        24f,
        0L,
        0,
        false,
        96,
    ).apply {
        // Path coordinates are in the 24 by 24 viewport given to the builder.
        val path = PathBuilder().apply {
            moveTo(17f, 3f)
            lineTo(7f, 3f)
            curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
            verticalLineToRelative(16f)
            lineToRelative(7f, -3f)
            lineToRelative(7f, 3f)
            lineTo(19f, 5f)
            curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
            close()
            moveTo(17f, 18f)
            lineToRelative(-5f, -2.18f)
            lineTo(7f, 18f)
            lineTo(7f, 5f)
            horizontalLineToRelative(10f)
            verticalLineToRelative(13f)
            close()
        }
        // Every icon fills its paths with SolidColor(ColorValue.defaultColor) and uses the same
        // remaining addPath arguments.
        ImageVectorBuilder.addPath(this, path.nodes, SolidColor(ColorValue.defaultColor), 1f, 2, 1f)
    }.build()
    bookmarkBorderIcon = icon
    return icon
}

internal fun getDeleteSweepIcon(): Icon2 {
    deleteSweepIcon?.let { return it }
    val icon = ImageVectorBuilder(
        "Outlined.DeleteSweep",
        24f,
        24f,
        24f,
        24f,
        0L,
        0,
        false,
        96,
    ).apply {
        val path = PathBuilder().apply {
            moveTo(15f, 16f)
            horizontalLineToRelative(4f)
            verticalLineToRelative(2f)
            horizontalLineToRelative(-4f)
            close()
            BuilderHelper.moveThenLines(this, 15f, 8f, 7f, 2f)
            horizontalLineToRelative(-7f)
            close()
            moveTo(15f, 12f)
            horizontalLineToRelative(6f)
            verticalLineToRelative(2f)
            horizontalLineToRelative(-6f)
            close()
            moveTo(3f, 18f)
            curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
            horizontalLineToRelative(6f)
            curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
            lineTo(13f, 8f)
            BuilderHelper.lineThenVertical(this, 3f, 8f, 10f)
            BuilderHelper.moveThenLines(this, 5f, 10f, 6f, 8f)
            BuilderHelper.lineThenVertical(this, 5f, 18f, -8f)
            moveTo(10f, 4f)
            lineTo(6f, 4f)
            lineTo(5f, 5f)
            lineTo(2f, 5f)
            verticalLineToRelative(2f)
            horizontalLineToRelative(12f)
            lineTo(14f, 5f)
            horizontalLineToRelative(-3f)
            close()
        }
        ImageVectorBuilder.addPath(this, path.nodes, SolidColor(ColorValue.defaultColor), 1f, 2, 1f)
    }.build()
    deleteSweepIcon = icon
    return icon
}

internal fun getFolderIcon(): Icon2 {
    folderIcon?.let { return it }
    val icon = ImageVectorBuilder(
        "Outlined.Folder",
        24f,
        24f,
        24f,
        24f,
        0L,
        0,
        false,
        96,
    ).apply {
        val path = PathBuilder().apply {
            moveTo(9.17f, 6f)
            lineToRelative(2f, 2f)
            horizontalLineTo(20f)
            verticalLineToRelative(10f)
            horizontalLineTo(4f)
            verticalLineTo(6f)
            horizontalLineToRelative(5.17f)
            moveTo(10f, 4f)
            horizontalLineTo(4f)
            curveToRelative(-1.1f, 0f, -1.99f, 0.9f, -1.99f, 2f)
            lineTo(2f, 18f)
            curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
            horizontalLineToRelative(16f)
            curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
            verticalLineTo(8f)
            curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
            horizontalLineToRelative(-8f)
            lineToRelative(-2f, -2f)
            close()
        }
        ImageVectorBuilder.addPath(this, path.nodes, SolidColor(ColorValue.defaultColor), 1f, 2, 1f)
    }.build()
    folderIcon = icon
    return icon
}

internal fun getHideImageIcon(): Icon2 {
    hideImageIcon?.let { return it }
    val icon = ImageVectorBuilder(
        "Outlined.HideImage",
        24f,
        24f,
        24f,
        24f,
        0L,
        0,
        false,
        96,
    ).apply {
        val path = PathBuilder().apply {
            moveTo(19f, 5f)
            verticalLineToRelative(11.17f)
            lineToRelative(2f, 2f)
            verticalLineTo(5f)
            curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f)
            horizontalLineTo(5.83f)
            lineToRelative(2f, 2f)
            horizontalLineTo(19f)
            close()
        }
        ImageVectorBuilder.addPath(this, path.nodes, SolidColor(ColorValue.defaultColor), 1f, 2, 1f)

        // A second path is added to the same builder, so the icon holds two paths filled the same
        // way.
        val strikePath = PathBuilder().apply {
            moveTo(2.81f, 2.81f)
            lineTo(1.39f, 4.22f)
            lineTo(3f, 5.83f)
            verticalLineTo(19f)
            curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
            horizontalLineToRelative(13.17f)
            lineToRelative(1.61f, 1.61f)
            lineToRelative(1.41f, -1.41f)
            lineTo(2.81f, 2.81f)
            close()
            moveTo(5f, 19f)
            verticalLineTo(7.83f)
            lineToRelative(7.07f, 7.07f)
            lineTo(11.25f, 16f)
            lineTo(9f, 13f)
            lineToRelative(-3f, 4f)
            horizontalLineToRelative(8.17f)
            lineToRelative(2f, 2f)
            horizontalLineTo(5f)
            close()
        }
        ImageVectorBuilder.addPath(this, strikePath.nodes, SolidColor(ColorValue.defaultColor), 1f, 2, 1f)
    }.build()
    hideImageIcon = icon
    return icon
}

internal fun getHomeIcon(): Icon2 {
    homeIcon?.let { return it }
    val icon = ImageVectorBuilder(
        "Rounded.Home",
        24f,
        24f,
        24f,
        24f,
        0L,
        0,
        false,
        96,
    ).apply {
        val path = PathBuilder().apply {
            moveTo(10f, 19f)
            verticalLineToRelative(-5f)
            horizontalLineToRelative(4f)
            verticalLineToRelative(5f)
            curveToRelative(0f, 0.55f, 0.45f, 1f, 1f, 1f)
            horizontalLineToRelative(3f)
            curveToRelative(0.55f, 0f, 1f, -0.45f, 1f, -1f)
            verticalLineToRelative(-7f)
            horizontalLineToRelative(1.7f)
            curveToRelative(0.46f, 0f, 0.68f, -0.57f, 0.33f, -0.87f)
            lineTo(12.67f, 3.6f)
            curveToRelative(-0.38f, -0.34f, -0.96f, -0.34f, -1.34f, 0f)
            lineToRelative(-8.36f, 7.53f)
            curveToRelative(-0.34f, 0.3f, -0.13f, 0.87f, 0.33f, 0.87f)
            horizontalLineTo(5f)
            verticalLineToRelative(7f)
            curveToRelative(0f, 0.55f, 0.45f, 1f, 1f, 1f)
            horizontalLineToRelative(3f)
            curveToRelative(0.55f, 0f, 1f, -0.45f, 1f, -1f)
            close()
        }
        ImageVectorBuilder.addPath(this, path.nodes, SolidColor(ColorValue.defaultColor), 1f, 2, 1f)
    }.build()
    homeIcon = icon
    return icon
}

internal fun getWarningAmberIcon(): Icon2 {
    warningAmberIcon?.let { return it }
    val icon = ImageVectorBuilder(
        "Outlined.WarningAmber",
        24f,
        24f,
        24f,
        24f,
        0L,
        0,
        false,
        96,
    ).apply {
        val path = PathBuilder().apply {
            moveTo(12f, 5.99f)
            lineTo(19.53f, 19f)
            lineTo(4.47f, 19f)
            lineTo(12f, 5.99f)
            moveTo(12f, 2f)
            lineTo(1f, 21f)
            horizontalLineToRelative(22f)
            lineTo(12f, 2f)
            close()
            BuilderHelper.moveThenLines(this, 13f, 16f, -2f, 2f)
            horizontalLineToRelative(2f)
            verticalLineToRelative(-2f)
            close()
            moveTo(13f, 10f)
            horizontalLineToRelative(-2f)
            verticalLineToRelative(4f)
            horizontalLineToRelative(2f)
            verticalLineToRelative(-4f)
            close()
        }
        ImageVectorBuilder.addPath(this, path.nodes, SolidColor(ColorValue.defaultColor), 1f, 2, 1f)
    }.build()
    warningAmberIcon = icon
    return icon
}

internal fun measureTextLayout(
    height: Int,
    topMarginPx: Float,
    bottomMarginPx: Float,
    textSize: Float,
    lineMultiplier: Float,
    lineExtra: Float,
    typeface: Typeface,
    reservedPx: Float,
): ReaderVerticalMargins {
    // toInt truncates toward zero, and negative margins are raised to 0.
    var topPx = topMarginPx.toInt()
    if (topPx < 0) {
        topPx = 0
    }
    var bottomPx = bottomMarginPx.toInt()
    if (bottomPx < 0) {
        bottomPx = 0
    }
    // The clamp keeps the reserved part between 0 and bottomPx. availableHeight is therefore the
    // part of the bottom margin that may move to the top, and it is never negative. Example:
    // bottom 60, reserved 20 gives 40.
    var availableHeight = bottomPx - MathUtils.clamp(reservedPx.toInt(), 0, bottomPx)
    if (availableHeight < 0) {
        availableHeight = 0
    }
    // Flag 1 is Paint.ANTI_ALIAS_FLAG; the paint is used only to read fontSpacing for the given
    // size and typeface.
    val paint = Paint(1).apply {
        this.textSize = textSize
        this.typeface = typeface
    }
    // Example: fontSpacing 50 with multiplier 1.2 and extra 10 gives a line height of 70.
    val lineHeight = paint.fontSpacing * lineMultiplier + lineExtra
    // This is the height between the two margins, floored at 0 when the margins exceed the height.
    val textCenter = if (height - topPx - bottomPx >= 0) (height - topPx - bottomPx).toFloat() else 0f
    val offsetValue = centeredOffset(textCenter, lineHeight, availableHeight.toFloat())
    // The offset goes through BookStorage.roundToInt and is then clamped to [0, availableHeight],
    // so the bottom margin never drops below its reserved part.
    val offset = MathUtils.clamp(
        BookStorage.roundToInt(offsetValue),
        0,
        availableHeight,
    )
    return ReaderVerticalMargins(
        topMarginPx = topPx + offset,
        bottomMarginPx = bottomPx - offset,
    )
}

internal fun selectDimension(isLandscape: Boolean, state: LazyLayoutState, index: Int): Int {
    // The item is read from state.items at index, and the orientation picks landscapeSize or
    // portraitSize.
    val item = state.items[index]
    return if (isLandscape) item.landscapeSize else item.portraitSize
}
