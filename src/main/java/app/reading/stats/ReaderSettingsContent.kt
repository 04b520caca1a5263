/*
 * Packs several unrelated Compose UI pieces into one callable object: each constructor stores its
 * arguments in the generic primary, secondary and flag fields and picks a variant, and invoke
 * casts those fields back and runs the matching branch. Variants 0, 1, 5, 6, 7 and the fallback
 * hand off to composables defined elsewhere, while 2, 3 and 4 build their UI inline. Variant 2
 * reads the appearance preferences from the activity's DataStoreManager, derives the theme flags
 * and passes everything to AppThemes.appTheme around MainContent. Variant 3 lays out an update
 * title with its changelog, and variant 4 lists the delete options for a book.
 */
package app.reading.stats

import app.theme.TextSizes
import app.theme.ThemeColors
import app.ui.OptionDispatchAction
import app.ui.MultiActionContinuation

import android.view.View

import androidx.compose.ui.platform.LocalView

import b1.g1_2
import b1.l0_2

import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment

import app.startup.MainContent
import app.startup.PreferenceLoaderCoroutine
import app.startup.PendingPolicyUpdate

import app.library.ui.LayoutUtils

import app.library.BookScreens
import app.library.SelectedImportBook

import app.components.MenuItems
import app.layout.Spacers
import app.state.AppStates
import app.style.ThemeResolver
import app.theme.AppThemes
import app.theme.MotionStyle

import app.reader.PdfReaderUiKt
import app.reader.TtsSectionContent
import app.reader.DrawTool

/**
 * Composable content shared by several screens; [variant] selects which one is drawn.
 */
class ReaderSettingsContent : (l0_2, Int) -> Unit {
    /**
     * Chosen by the caller in the first, third and fourth constructors and fixed at 1, 0 and 4 by
     * the others; invoke sends every value outside 0 to 7 to the edge-tap branch.
     */
    val variant: Int
    /**
     * Holds the activity, title, heatmap data, item or callback, depending on the constructor;
     * invoke casts it to the type its variant expects, and a mismatch throws ClassCastException.
     */
    val primary: Any?
    val flag: Boolean
    /**
     * Holds the start argument, changelog text, view model, enum option or click callback; the
     * enum constructor puts its option here and its callback in primary, the reverse of the item
     * constructor.
     */
    val secondary: Any?

    constructor(variant: Int, primary: Any?, secondary: String, flag: Boolean) {
        this.variant = variant
        this.primary = primary
        this.flag = flag
        this.secondary = secondary
    }

    /**
     * Fixes variant 1, the heatmap card, with the data in primary and the view model in secondary.
     */
    constructor(data: HeatmapData, viewModel: ReadingViewModel, flag: Boolean, mask: Int) {
        this.variant = 1
        this.primary = data
        this.secondary = viewModel
        this.flag = flag
    }

    /**
     * Matches the option branches of invoke: variant 7 needs a ReaderTextAlignment, any value
     * above 7 needs a ReaderEdgeTapMode, and onSelect goes to primary.
     */
    constructor(option: Enum<*>, flag: Boolean, onSelect: (Any?) -> Unit, mask: Int, variant: Int) {
        this.variant = variant
        this.secondary = option
        this.flag = flag
        this.primary = onSelect
    }

    /**
     * Matches variants 5 and 6: item must be a SelectedImportBook or a DrawTool respectively, and
     * onClick is stored in secondary.
     */
    constructor(item: Any?, flag: Boolean, onClick: () -> Unit, mask: Int, variant: Int) {
        this.variant = variant
        this.primary = item
        this.flag = flag
        this.secondary = onClick
    }

    /**
     * Fixes variant 0, the statistics controls.
     */
    constructor(flag: Boolean, onSelect: (Any?) -> Unit, viewModel: ReadingViewModel, mask: Int) {
        this.variant = 0
        this.flag = flag
        this.primary = onSelect
        this.secondary = viewModel
    }

    /**
     * Fixes variant 4, the delete menu; invoke wraps onDelete once per option, each time with a
     * distinct code.
     */
    constructor(flag: Boolean, onDelete: (Any?) -> Unit, onCancel: () -> Unit) {
        this.variant = 4
        this.flag = flag
        this.primary = onDelete
        this.secondary = onCancel
    }

    /**
     * Branches 2 to 4 pass composer.S the lowest bit of changed and whether its two low bits
     * differ from binary 10; for changed = 6, 6 and 3 = 2, so the second argument is false, and
     * when S returns false those branches skip their body and call composer.V().
     */
    override fun invoke(composer: l0_2, changed: Int) {
        val modifier = r1.n_2.h
        // Sentinel that every composer.P() result below is compared with before a new object is
        // built and passed to composer.l0.
        val emptySlot = b1.n_2.a
        when (variant) {
            // Single-call branches cast the fields back to the types their constructors accepted;
            // a variant paired with the wrong constructor throws ClassCastException here.
            0 -> StatisticsSection.statisticsControls(
                flag, primary as (Any?) -> Unit, secondary as ReadingViewModel,
                composer, b1.t_2.L(49)
            )

            1 -> StatisticsSection.heatmapCard(
                primary as HeatmapData, secondary as ReadingViewModel,
                flag, composer, b1.t_2.L(1)
            )

            2 -> {
                val activity = primary as MainActivity
                val pendingUpdateState = activity.pendingPolicyUpdate
                val startArgument = secondary as String
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Each preference flow on DataStoreManager goes to b1.t_2.m with its own
                    // default, such as "lumi" for appTheme and "system" for darkMode, and the
                    // results are read through .value further down.
                    val appTheme = b1.t_2.m(activity.dataStoreManager.appTheme, "lumi", null, composer, 48, 2)
                    val manager = activity.dataStoreManager
                    val activityChanged = composer.h(activity)
                    var firstProducer = composer.P()
                    // The first producer is rebuilt only when composer.h(activity) returns true or
                    // the slot still holds emptySlot; the second block repeats this with last
                    // argument 0 instead of 1.
                    if (activityChanged || firstProducer == emptySlot) {
                        firstProducer = PreferenceLoaderCoroutine(activity, null, 1)
                        composer.l0(firstProducer)
                    }
                    // shl and or share one precedence and group to the left, so this is ($stable
                    // shl 3) or 6; if $stable were 0 the flags would be 6.
                    val produceFlags = DataStoreManager.`$stable` shl 3 or 6
                    val firstPreference = b1.t_2.D(manager, firstProducer as (Any?, Any?) -> Any?, composer, produceFlags)
                    val secondManager = activity.dataStoreManager
                    val activityChangedAgain = composer.h(activity)
                    var secondProducer = composer.P()
                    if (activityChangedAgain || secondProducer == emptySlot) {
                        secondProducer = PreferenceLoaderCoroutine(activity, null, 0)
                        composer.l0(secondProducer)
                    }
                    val secondPreference = b1.t_2.D(secondManager, secondProducer as (Any?, Any?) -> Any?, composer, produceFlags)
                    val accentColor = b1.t_2.m(activity.dataStoreManager.appAccentColor, "#E85D5D", null, composer, 48, 2)
                    val fontMode = b1.t_2.m(activity.dataStoreManager.globalFontMode, "system", null, composer, 48, 2)
                    val glassTransparency = b1.t_2.m(activity.dataStoreManager.liquidGlassTransparency, 0.55f, null, composer, 48, 2)
                    val hdrHighlight = b1.t_2.m(activity.dataStoreManager.liquidGlassHdrHighlightEnabled, false, null, composer, 48, 2)
                    val cardOutlines = b1.t_2.m(activity.dataStoreManager.cardOutlinesEnabled, false, null, composer, 48, 2)
                    val darkMode = b1.t_2.m(activity.dataStoreManager.darkMode, "system", null, composer, 48, 2)
                    val entranceAnimations = b1.t_2.m(activity.dataStoreManager.entranceAnimationsEnabled, true, null, composer, 48, 2)
                    val motionPreference = b1.t_2.m(activity.dataStoreManager.motionPreference, "standard", null, composer, 48, 2)
                    val eInkMode = b1.t_2.m(activity.dataStoreManager.eInkModeEnabled, false, null, composer, 48, 2)
                    val predictiveBack = b1.t_2.m(activity.dataStoreManager.predictiveBackEnabled, true, null, composer, 48, 2)
                    // E-ink mode always uses the light scheme
                    val darkTheme = if (!(eInkMode.value as Boolean)) {
                        // Any darkMode value other than "dark" or "light", including null, follows
                        // activity.systemDarkTheme.
                        when (darkMode.value as String?) {
                            "dark" -> true
                            "light" -> false
                            else -> activity.systemDarkTheme.value as Boolean
                        }
                    } else {
                        false
                    }
                    val capabilities = ThemeResolver.rememberDeviceCapabilities(
                        eInkMode.value as Boolean,
                        composer.j(LocalView) as View, composer, 0, 0
                    )
                    val themeStyle = ThemeResolver.resolveThemeStyle(appTheme.value as String, capabilities)
                    // Liquid glass needs both e-ink off and the resolved style "liquid_glass";
                    // that style is resolved from appTheme together with the capabilities, which
                    // also receive the e-ink flag.
                    val liquidGlass = !(eInkMode.value as Boolean) && themeStyle == "liquid_glass"
                    val appState = AppStates.rememberAppState(composer)
                    var shownUpdateSlot = composer.P()
                    if (shownUpdateSlot == emptySlot) {
                        shownUpdateSlot = b1.t_2.z(null)
                        composer.l0(shownUpdateSlot)
                    }
                    val shownUpdate = shownUpdateSlot as g1_2
                    var introSlot = composer.P()
                    val startFlag = flag
                    // introPending is seeded from flag only when its slot is first filled, so a
                    // later flag value does not reset it here; the effect below is rebuilt instead
                    // when composer.g(startFlag) returns true.
                    if (introSlot == emptySlot) {
                        introSlot = b1.t_2.z(startFlag)
                        composer.l0(introSlot)
                    }
                    val introPending = introSlot as g1_2
                    val eInkValue = eInkMode.value as Boolean
                    // Bitwise or evaluates both composer checks on every pass, unlike ||, so the
                    // second call still runs when the first returns true.
                    val effectChanged = composer.f(eInkMode) or composer.g(startFlag)
                    val effectSlot = composer.P()
                    val effect: Any?
                    if (!effectChanged && effectSlot != emptySlot) {
                        effect = effectSlot
                    } else {
                        effect = MultiActionContinuation(startFlag, eInkMode, introPending, null, 4)
                        composer.l0(effect)
                    }
                    b1.t_2.f(composer, eInkValue, effect as (Any?, Any?) -> Any?)
                    // Main content fades, scales and slides in while the intro is pending
                    val contentAlpha = n.f_2.b(
                        if (!(eInkMode.value as Boolean) && introPending.value as Boolean) 0f else 1f,
                        n.d_2.w(460, 0, null, 6), "mainContentAlpha", composer, 3120, 20
                    )
                    val contentScale = n.f_2.b(
                        if (!(eInkMode.value as Boolean) && introPending.value as Boolean) 0.985f else 1f,
                        n.d_2.w(520, 0, null, 6), "mainContentScale", composer, 3120, 20
                    )
                    val contentOffset = n.f_2.a(
                        if (!(eInkMode.value as Boolean) && introPending.value as Boolean) 12f else 0f,
                        n.d_2.w(520, 0, null, 6), "mainContentOffset", composer, 432, 8
                    )
                    // A pending update moves into shownUpdate only while shownUpdate is null, and
                    // the activity's state is then cleared; while one update is shown, a newer one
                    // stays in pendingUpdateState until shownUpdate is null again.
                    val pendingUpdate = pendingUpdateState.value as PendingPolicyUpdate?
                    if (pendingUpdate != null && shownUpdate.value as PendingPolicyUpdate? == null) {
                        shownUpdate.value = pendingUpdate
                        pendingUpdateState.value = null
                    }
                    val material3 = themeStyle == "material3"
                    val accent = accentColor.value as String
                    val transparency = (glassTransparency.value as Number).toFloat()
                    // HDR highlight is forced off in e-ink mode even when the stored preference is
                    // on.
                    val hdrEnabled = hdrHighlight.value as Boolean && !(eInkMode.value as Boolean)
                    val outlines = cardOutlines.value as Boolean
                    val eInk = eInkMode.value as Boolean
                    val fontModeValue = fontMode.value as String
                    val motion = motionPreference.value as String
                    // MainContent gets the state holders for entranceAnimations, motionPreference,
                    // introPending, eInkMode and predictiveBack rather than their current values,
                    // along with the derived darkTheme and liquidGlass flags and startArgument.
                    AppThemes.appTheme(
                        darkTheme, material3, themeStyle, accent, transparency, hdrEnabled, outlines, eInk, fontModeValue,
                        MotionStyle.fromKey(motion),
                        l1.m_2.d(
                            1817154934,
                            MainContent(
                                appState, liquidGlass, activity, contentAlpha, contentScale, contentOffset, shownUpdate,
                                firstPreference, secondPreference, entranceAnimations, motionPreference, introPending,
                                eInkMode, predictiveBack, darkTheme, startArgument, 0
                            ),
                            composer
                        ),
                        composer, 0, 0
                    )
                } else {
                    // Reached when composer.S returns false; variants 3 and 4 end the same way.
                    composer.V()
                }
            }

            3 -> {
                val title = primary as String
                val changelog = secondary as String
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val columnModifier = v.d2_2.g(modifier, 1f)
                    val measurePolicy = v.y_2.a(v.k_2.c, r1.b_2.t, composer, 0)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = r1.a_2.c(composer, columnModifier)
                    val nodeFactory = r2.g_2.b
                    // From composer.e0() through the five b1.t_2 calls, variant 4 runs the same
                    // sequence; only the arguments to v.y_2.a differ (v.k_2.c with flags 0 here,
                    // v.k_2.g(8) with 6 there), and composer.p(true) closes both.
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    b1.t_2.J(composer, measurePolicy, r2.g_2.f)
                    b1.t_2.J(composer, localMap, r2.g_2.e)
                    b1.t_2.J(composer, keyHash, r2.g_2.g)
                    b1.t_2.F(composer, r2.g_2.h)
                    b1.t_2.J(composer, materialized, r2.g_2.d)
                    val bodySize = TextSizes.body
                    x0.q5_2.b(
                        title, null, ThemeColors.textPrimary(composer), bodySize, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 24576, 0, 262122
                    )
                    // The same 14f goes to spacedStringResource for the label and as the first
                    // value to v.e_2.D around the changelog; in that call, flag picks 0.48f with
                    // ThemeColors.surfaceVariant when true and 0.92f when false.
                    val spacing = 14f
                    val label = LayoutUtils.spacedStringResource(modifier, spacing, composer, R.string.app_update_changelog_label, composer)
                    val labelWeight = g3.s_2.n
                    x0.q5_2.b(
                        label, null, ThemeColors.textSecondary(composer), bodySize, labelWeight, null, 0L, null, 0L, 0, false,
                        0, 0, null, composer, 1597440, 0, 262058
                    )
                    // Scrollable changelog box, capped in height
                    x0.q5_2.b(
                        changelog,
                        v.e_2.D(
                            p.o_2.w(
                                p.o_2.g(
                                    v.d2_2.k(Spacers.spacerThenFillWidth(modifier, 8, composer, modifier, 1f), 0f, 220, 1),
                                    y1.v_2.c(if (flag) 0.48f else 0.92f, ThemeColors.surfaceVariant(composer)),
                                    d0.e_2.b(18)
                                ),
                                p.o_2.v(composer), true
                            ),
                            spacing, 12
                        ),
                        ThemeColors.textPrimary(composer), bodySize, null, null, 0L, null, TextSizes.bodyLineHeight, 0, false,
                        0, 0, null, composer, 24576, 48, 260072
                    )
                    composer.p(true)
                } else {
                    composer.V()
                }
            }

            4 -> {
                val onDelete = primary as (Any?) -> Unit
                val onCancel = secondary as () -> Unit
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val columnModifier = v.d2_2.g(modifier, 1f)
                    val measurePolicy = v.y_2.a(v.k_2.g(8), r1.b_2.t, composer, 6)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = r1.a_2.c(composer, columnModifier)
                    val nodeFactory = r2.g_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.o0()
                    }
                    b1.t_2.J(composer, measurePolicy, r2.g_2.f)
                    b1.t_2.J(composer, localMap, r2.g_2.e)
                    b1.t_2.J(composer, keyHash, r2.g_2.g)
                    b1.t_2.F(composer, r2.g_2.h)
                    b1.t_2.J(composer, materialized, r2.g_2.d)
                    // Synced books offer local-only and local-and-cloud deletion
                    if (flag) {
                        // The two branches open with different composer.a0 keys and both close
                        // with composer.p(false) before the shared force-delete and cancel items.
                        composer.a0(1379540628)
                        val localOnlyText = t1.b_2.u(R.string.delete_local_only, composer)
                        // Local-only, local-and-cloud and plain delete share one colour constant;
                        // force delete uses a different one, and Cancel passes null.
                        val localOnlyColor = y1.c0_2.d(4292422970L)
                        val localOnlyModifier = v.d2_2.g(modifier, 1f)
                        val localOnlyChanged = composer.f(onDelete)
                        var localOnlyAction = composer.P()
                        // Each option's action is rebuilt only when composer.f(onDelete) returns
                        // true or the slot holds emptySlot, and carries its own code: 10 local
                        // only, 11 local and cloud, 12 plain delete, 13 force delete.
                        if (localOnlyChanged || localOnlyAction == emptySlot) {
                            localOnlyAction = OptionDispatchAction(onDelete, 10)
                            composer.l0(localOnlyAction)
                        }
                        MenuItems.menuItem(
                            localOnlyText, localOnlyAction as () -> Unit, localOnlyModifier, false,
                            y1.v_2(localOnlyColor), 0L, composer, 24960, 104
                        )
                        val withCloudText = t1.b_2.u(R.string.delete_local_and_cloud, composer)
                        val withCloudColor = y1.c0_2.d(4292422970L)
                        val withCloudModifier = v.d2_2.g(modifier, 1f)
                        val withCloudChanged = composer.f(onDelete)
                        var withCloudAction = composer.P()
                        if (withCloudChanged || withCloudAction == emptySlot) {
                            withCloudAction = OptionDispatchAction(onDelete, 11)
                            composer.l0(withCloudAction)
                        }
                        MenuItems.menuItem(
                            withCloudText, withCloudAction as () -> Unit, withCloudModifier, false,
                            y1.v_2(withCloudColor), 0L, composer, 24960, 104
                        )
                        composer.p(false)
                    } else {
                        composer.a0(1380241724)
                        val deleteText = t1.b_2.u(R.string.delete, composer)
                        val deleteColor = y1.c0_2.d(4292422970L)
                        val deleteModifier = v.d2_2.g(modifier, 1f)
                        val deleteChanged = composer.f(onDelete)
                        var deleteAction = composer.P()
                        if (deleteChanged || deleteAction == emptySlot) {
                            deleteAction = OptionDispatchAction(onDelete, 12)
                            composer.l0(deleteAction)
                        }
                        MenuItems.menuItem(
                            deleteText, deleteAction as () -> Unit, deleteModifier, false,
                            y1.v_2(deleteColor), 0L, composer, 24960, 104
                        )
                        composer.p(false)
                    }
                    // Force delete and Cancel appear whether or not flag is set, so with flag set
                    // the menu has four items and otherwise three.
                    val forceDeleteText = t1.b_2.u(R.string.force_delete, composer)
                    val forceDeleteColor = y1.c0_2.d(4289995544L)
                    val forceDeleteModifier = v.d2_2.g(modifier, 1f)
                    val forceDeleteChanged = composer.f(onDelete)
                    var forceDeleteAction = composer.P()
                    if (forceDeleteChanged || forceDeleteAction == emptySlot) {
                        forceDeleteAction = OptionDispatchAction(onDelete, 13)
                        composer.l0(forceDeleteAction)
                    }
                    MenuItems.menuItem(
                        forceDeleteText, forceDeleteAction as () -> Unit, forceDeleteModifier, false,
                        y1.v_2(forceDeleteColor), 0L, composer, 24960, 104
                    )
                    // Cancel calls onCancel directly, without an OptionDispatchAction wrapper or a
                    // slot check.
                    MenuItems.menuItem(
                        t1.b_2.u(R.string.cancel, composer), onCancel, v.d2_2.g(modifier, 1f),
                        false, null, 0L, composer, 384, 120
                    )
                    composer.p(true)
                } else {
                    composer.V()
                }
            }

            5 -> BookScreens.importBookItem(
                primary as SelectedImportBook, flag, secondary as () -> Unit, composer,
                b1.t_2.L(1)
            )

            6 -> PdfReaderUiKt.drawToolButton(
                primary as DrawTool, flag, secondary as () -> Unit, composer,
                b1.t_2.L(7)
            )

            // Variant 7 and the fallback cast secondary to different enums; any variant above 7,
            // not only 8, reaches the ReaderEdgeTapMode branch below.
            7 -> TtsSectionContent.textAlignmentOption(
                secondary as ReaderTextAlignment,
                flag, primary as (Any?) -> Unit, composer, b1.t_2.L(1)
            )

            else -> TtsSectionContent.edgeTapModeOption(
                secondary as ReaderEdgeTapMode, flag,
                primary as (Any?) -> Unit, composer, b1.t_2.L(1)
            )
        }
    }
}
