/*
 * Routes a settings category string to one Compose page and implements the display, reading,
 * language, icon style, about, changelog and third-party pages, plus the accent colour dialog.
 * DetailScreen obtains one SettingsViewModel, collects its state with lifecycle awareness, and
 * passes both to whichever page the string picks, so every page draws from the same snapshot and
 * writes through the same view model. Pages keep only transient UI state with remember, such as
 * open dialogs, a pending language or slider positions, and commit values through the view model's
 * save methods. Rows that lead elsewhere go through SettingsClickAction or
 * SettingsNavigationAction with the current context.
 */
package com.alrevio.lumibooks.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Apps
import androidx.compose.material.icons.outlined.BorderStyle
import androidx.compose.material.icons.outlined.DarkMode
import androidx.compose.material.icons.outlined.FontDownload
import androidx.compose.material.icons.outlined.FormatPaint
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material.icons.outlined.Speed
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.glass.ThemeResolver
import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import app.ui.ActionItem
import app.ui.readChangelog
import app.ui.HexColorInputAction
import app.ui.OptionPicker
import app.ui.SettingsClickAction
import app.ui.SettingsDivider
import app.ui.SettingsNavigationAction
import app.ui.SettingsPage
import app.ui.SettingsSection
import app.ui.SettingsState
import app.ui.SettingsViewModel
import app.ui.SliderSetting
import app.ui.SwitchRow
import app.ui.glass.DialogButton
import app.ui.glass.LiquidGlassDialog
import app.ui.glass.showConsentDialog
import app.ui.glass.showUpdateDialog
import app.ui.showAccentColorRow
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.domain.model.AppIconStyle
import com.alrevio.lumibooks.domain.model.DEFAULT_APP_ACCENT_HEX
import com.alrevio.lumibooks.domain.model.appAccentHex
import com.alrevio.lumibooks.domain.model.parseAppAccentArgb

/**
 * One page of the settings, picked by [category] (the DetailActivity extra). The WebDAV, storage
 * and external TTS pages open their sub-pages through [onWebdavConfig], [onStorageBooks] and
 * [onExternalTtsConfig]; an unknown category shows the third-party services.
 */
@Composable
fun DetailScreen(
    category: String,
    onBack: () -> Unit,
    onWebdavConfig: () -> Unit = {},
    onStorageBooks: () -> Unit = {},
    onExternalTtsConfig: () -> Unit = {},
) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so it survives
    // recomposition and configuration changes rather than being created per page.
    val viewModel: SettingsViewModel = viewModel()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so a
    // backgrounded screen does not keep consuming state updates.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The category must match exactly. Any other string, including a misspelled one, shows the
    // third-party services page.
    when (category) {
        "about" -> AboutPage(viewModel, state, onBack)
        "changelog" -> ChangelogPage(onBack)
        "display" -> DisplayPage(viewModel, state, onBack)
        "reading" -> ReadingPage(viewModel, state, onBack)
        "language" -> LanguagePage(viewModel, state, onBack)
        "icon_style" -> IconStylePage(viewModel, state, onBack)
        "highlight_color" -> HighlightColorPage(viewModel, state, onBack)
        "webdav" -> WebdavPage(viewModel, state, onBack, onWebdavConfig)
        "webdav_config" -> WebdavConfigPage(viewModel, state, onBack)
        "storage" -> StoragePage(viewModel, state, onBack, onStorageBooks)
        "storage_books" -> StorageBooksPage(viewModel, onBack)
        "backup" -> BackupPage(viewModel, state, onBack)
        "external_tts" -> ExternalTtsPage(viewModel, state, onBack, onExternalTtsConfig)
        "external_tts_config" -> ExternalTtsConfigPage(viewModel, state, onBack)
        "floating_subtitle" -> FloatingSubtitlePage(viewModel, state, onBack)
        "mineru" -> MineruPage(viewModel, state, onBack)
        else -> ThirdPartyServicesPage(onBack)
    }
}

/** The installed version name, "1.0" when it can't be read. */
private fun versionName(context: Context): String =
    runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull() ?: "1.0"

/**
 * Display settings. Liquid glass support is resolved once per composition from the e-ink flag and
 * the current view, and that result both hides the liquid glass option and replaces it in what is
 * shown. Every other row writes through a view-model save method.
 */
@Composable
private fun DisplayPage(viewModel: SettingsViewModel, state: SettingsState, onBack: () -> Unit) {
    val context = LocalContext.current
    var accentDialog by remember { mutableStateOf(false) }
    val glassSupported = ThemeResolver.resolveGlass(state.eInkModeEnabled, LocalView.current).liquidGlassSupported
    SettingsPage(stringResource(R.string.settings_display), onBack) {
        SettingsSection {
            // The stored startup screen passes through normalizeStartupScreen before it is matched
            // against home, bookshelf and statistics.
            OptionPicker(
                Icons.Outlined.Home,
                stringResource(R.string.label_startup_screen),
                listOf(
                    "home" to stringResource(R.string.home_title),
                    "bookshelf" to stringResource(R.string.bookshelf_title),
                    "statistics" to stringResource(R.string.statistics_title),
                ),
                DataStoreManager.normalizeStartupScreen(state.startupScreen),
                viewModel::saveStartupScreen,
            )
            SettingsDivider()
            // Liquid glass shows as "lumi" where it is restricted or the device can't draw it.
            val shownTheme = if ((state.themeRestricted || !glassSupported) && state.appTheme == "liquid_glass") "lumi" else state.appTheme
            // The list leaves out liquid_glass under the same conditions that map it to lumi
            // above, so the selected value is always in the list. For example, a stored
            // "liquid_glass" on a device without glass shows "lumi", and the stored value stays
            // unchanged until the user picks another theme. The whole picker is disabled when the
            // theme is restricted.
            OptionPicker(
                Icons.Outlined.Palette,
                stringResource(R.string.label_app_theme),
                buildList {
                    add("lumi" to stringResource(R.string.app_theme_lumi))
                    if (glassSupported && !state.themeRestricted) add("liquid_glass" to stringResource(R.string.app_theme_liquid_glass))
                    add("material3" to stringResource(R.string.app_theme_material3))
                },
                shownTheme,
                viewModel::saveAppTheme,
                enabled = !state.themeRestricted,
            )
            SettingsDivider()
            // The accent colour row exists only for the non-material3 themes and only when the
            // theme is not restricted.
            if (state.appTheme != "material3" && !state.themeRestricted) {
                showAccentColorRow(state.accentColor) { accentDialog = true }
                SettingsDivider()
            }
            OptionPicker(
                Icons.Outlined.FontDownload,
                stringResource(R.string.label_global_font),
                listOf(
                    "system" to stringResource(R.string.global_font_system),
                    "default" to stringResource(R.string.global_font_app),
                ),
                state.globalFontMode,
                viewModel::saveGlobalFontMode,
            )
            SettingsDivider()
            SwitchRow(stringResource(R.string.label_card_outlines), state.cardOutlinesEnabled, viewModel::saveCardOutlinesEnabled, Icons.Outlined.BorderStyle)
            SettingsDivider()
            // The label reads classic only when the stored style equals DEFAULT's storedValue. Any
            // other stored value, unknown ones included, reads as lumi2.
            ActionItem(
                stringResource(R.string.icon_style_title),
                { SettingsClickAction(15, context)() },
                Icons.Outlined.Apps,
                value = stringResource(if (state.appIconStyle == AppIconStyle.DEFAULT.storedValue) R.string.icon_style_classic else R.string.icon_style_lumi2),
            )
        }
        SettingsSection {
            // E-ink mode pins the reader theme to day and the dark mode to light without rewriting them.
            OptionPicker(
                Icons.Outlined.FormatPaint,
                stringResource(R.string.label_reader_theme),
                listOf(
                    "day" to stringResource(R.string.theme_day),
                    "night" to stringResource(R.string.theme_night),
                    "sepia" to stringResource(R.string.theme_sepia),
                    "green" to stringResource(R.string.theme_green),
                ),
                if (state.eInkModeEnabled) "day" else state.readerTheme,
                viewModel::saveReaderTheme,
                enabled = !state.eInkModeEnabled,
            )
            SettingsDivider()
            OptionPicker(
                Icons.Outlined.DarkMode,
                stringResource(R.string.label_dark_mode),
                listOf(
                    "system" to stringResource(R.string.display_mode_auto),
                    "light" to stringResource(R.string.display_mode_day),
                    "dark" to stringResource(R.string.display_mode_night),
                ),
                if (state.eInkModeEnabled) "light" else state.darkMode,
                viewModel::saveDarkMode,
                enabled = !state.eInkModeEnabled,
            )
            SettingsDivider()
            // Stored values are "standard" and "reduced"; the strings are labels only.
            OptionPicker(
                Icons.Outlined.Speed,
                stringResource(R.string.motion_preference_label),
                listOf(
                    "standard" to stringResource(R.string.motion_preference_standard),
                    "reduced" to stringResource(R.string.motion_preference_reduced),
                ),
                state.motionPreference,
                viewModel::saveMotionPreference,
            )
            SettingsDivider()
            SwitchRow(stringResource(R.string.settings_entrance_animations), state.entranceAnimationsEnabled, viewModel::saveEntranceAnimationsEnabled)
            SettingsDivider()
            SwitchRow(stringResource(R.string.label_splash_screen), state.splashEnabled, viewModel::saveSplashEnabled)
            SettingsDivider()
            SwitchRow(
                stringResource(R.string.label_e_ink_mode),
                state.eInkModeEnabled,
                viewModel::saveEInkModeEnabled,
                description = stringResource(R.string.e_ink_mode_description),
            )
            SettingsDivider()
            // A pending value, when not null, overrides the stored one and brings up the restart
            // prompt. For example, with predictiveBackEnabled false and pendingPredictiveBack
            // true, the switch shows on and the description asks for a restart.
            SwitchRow(
                stringResource(R.string.label_predictive_back),
                state.pendingPredictiveBack ?: state.predictiveBackEnabled,
                viewModel::savePredictiveBackEnabled,
                description = if (state.pendingPredictiveBack != null) stringResource(R.string.restart_prompt) else null,
                // The system gesture is there from Android 13.
                enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU,
            )
        }
    }
    // Confirming closes the dialog first and then saves the new accent colour. Dismissing only
    // closes it.
    if (accentDialog) {
        AccentColorDialog(state.accentColor, { accentDialog = false }) {
            accentDialog = false
            viewModel.saveAppAccentColor(it)
        }
    }
}

/** The accent colour editor: a preview, hue, saturation and lightness sliders and the hex code. */
@Composable
private fun AccentColorDialog(initial: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    // The initial hex is parsed to ARGB and converted to HSL: hue 0..360, with saturation and
    // lightness in 0..1 that are scaled to 0..100 for the sliders. Every state here is keyed on
    // initial, so a newly saved colour rebuilds the whole editor.
    val hsl = remember(initial) { FloatArray(3).also { ColorUtils.colorToHSL(parseAppAccentArgb(initial), it) } }
    var hue by remember(initial) { mutableFloatStateOf(hsl[0]) }
    var saturation by remember(initial) { mutableFloatStateOf(hsl[1] * 100f) }
    var lightness by remember(initial) { mutableFloatStateOf(hsl[2] * 100f) }
    val hex = remember(initial) { mutableStateOf(initial) }
    val invalid = remember(initial) { mutableStateOf(false) }
    // Rebuilds the hex from the sliders, scaling back to 0..1 (saturation 50 becomes 0.5), and
    // clears the invalid mark, since a colour produced from the sliders is a real colour.
    fun fromSliders() {
        hex.value = appAccentHex(ColorUtils.HSLToColor(floatArrayOf(hue, saturation / 100f, lightness / 100f)))
        invalid.value = false
    }
    LiquidGlassDialog(
        onDismissRequest = onDismiss,
        content = {
            DialogButton(stringResource(R.string.confirm), HexColorInputAction(0, hex, invalid, onConfirm), containerColor = ThemeColors.accent())
        },
        leadingContent = {
            Row {
                // Reset confirms DEFAULT_APP_ACCENT_HEX directly, without going through the hex
                // check.
                DialogButton(stringResource(R.string.app_accent_color_reset), { onConfirm(DEFAULT_APP_ACCENT_HEX) })
                DialogButton(stringResource(R.string.cancel), onDismiss)
            }
        },
        trailingContent = {
            Text(stringResource(R.string.app_accent_color_dialog_title), color = ThemeColors.textPrimary(), fontSize = TextSizes.subtitle, fontWeight = FontWeight.SemiBold)
        },
        bottomContent = {
            Column(Modifier.padding(vertical = Dimens.spacing)) {
                // The preview parses whatever is typed and adds a "#" when it is missing, so
                // "ff8800" becomes "#ff8800". parseColor throws on malformed text; runCatching
                // turns that into null and the preview becomes transparent.
                val preview = runCatching { Color(android.graphics.Color.parseColor(hex.value.trim().let { if (it.startsWith("#")) it else "#$it" })) }.getOrNull()
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(64.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(preview ?: Color.Transparent)
                        .border(1.dp, ThemeColors.outline(), RoundedCornerShape(12.dp)),
                )
                // Moving a slider writes it and regenerates the hex. Typing a hex does not move
                // the sliders, which only take their values from initial.
                SliderSetting(stringResource(R.string.background_hue), "${hue.toInt()}", hue, 0f..360f, { hue = it; fromSliders() })
                SliderSetting(stringResource(R.string.background_saturation), "${saturation.toInt()}", saturation, 0f..100f, { saturation = it; fromSliders() })
                SliderSetting(stringResource(R.string.background_lightness), "${lightness.toInt()}", lightness, 0f..100f, { lightness = it; fromSliders() })
                // Any edit clears the invalid mark until the next confirm sets it again.
                OutlinedTextField(
                    value = hex.value,
                    onValueChange = {
                        hex.value = it
                        invalid.value = false
                    },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    label = { Text(stringResource(R.string.app_accent_color_hex)) },
                    isError = invalid.value,
                    supportingText = if (invalid.value) ({ Text(stringResource(R.string.app_accent_color_invalid)) }) else null,
                )
            }
        },
    )
}

/**
 * Reading settings. The daily goal slider keeps a local value that follows the stored one. The
 * switches write straight through the view model.
 */
@Composable
private fun ReadingPage(viewModel: SettingsViewModel, state: SettingsState, onBack: () -> Unit) {
    // Keyed on the stored goal, so a saved change resets the local value. Dragging only changes
    // the local value, and the save happens in the finished callback.
    var goal by remember(state.dailyGoal) { mutableFloatStateOf(state.dailyGoal.toFloat()) }
    SettingsPage(stringResource(R.string.settings_reading), onBack) {
        SettingsSection {
            // Between 10 and 120, steps = 21 adds 21 stops inside the range, which gives 23
            // positions 5 minutes apart: 10, 15, up to 120.
            SliderSetting(
                stringResource(R.string.label_daily_goal),
                stringResource(R.string.goal_minutes, goal.toInt()),
                goal,
                10f..120f,
                { goal = it },
                { viewModel.saveDailyGoal(goal.toInt()) },
                steps = 21,
            )
        }
        SettingsSection {
            SwitchRow(
                stringResource(R.string.label_two_page_spread),
                state.twoPageSpreadEnabled,
                viewModel::saveTwoPageSpreadEnabled,
                description = stringResource(R.string.two_page_spread_description),
            )
            SettingsDivider()
            // Bold body text is weight 700, regular 400.
            SwitchRow(
                stringResource(R.string.body_font_weight),
                state.bodyFontWeight >= 700,
                { viewModel.saveBodyFontWeight(if (it) 700 else 400) },
                description = stringResource(R.string.body_font_weight_desc),
            )
            SettingsDivider()
            SwitchRow(
                stringResource(R.string.apply_to_body_only),
                state.applyToBodyOnly,
                viewModel::saveApplyToBodyOnly,
                description = stringResource(R.string.apply_to_body_only_desc),
            )
        }
    }
}

/** The app languages: the tag stored, and the language's own name ("system" follows the device). */
private val LANGUAGES = listOf(
    "en" to "English",
    "zh-CN" to "简体中文",
    "zh-TW" to "繁體中文",
    "ja" to "日本語",
    "ko" to "한국어",
)

@Composable
private fun LanguagePage(viewModel: SettingsViewModel, state: SettingsState, onBack: () -> Unit) {
    val context = LocalContext.current
    var chosen by remember { mutableStateOf<String?>(null) }
    SettingsPage(stringResource(R.string.switch_language), onBack) {
        SettingsSection {
            // "system" is put first and labelled with the automatic display-mode string. The other
            // entries carry their own native names.
            val options = listOf("system" to stringResource(R.string.display_mode_auto)) + LANGUAGES
            options.forEachIndexed { index, (tag, name) ->
                if (index > 0) SettingsDivider()
                // Tags are compared exactly with the stored language. Tapping the current one does
                // nothing, and it is the only row with a check mark.
                ActionItem(name, { if (tag != state.appLanguage) chosen = tag }, value = if (tag == state.appLanguage) "✓" else null, showArrow = false)
            }
        }
    }
    // A local copy, because the delegated chosen cannot be smart-cast and the confirm lambda needs
    // a non-null tag.
    val language = chosen
    if (language != null) {
        // Dismissing clears chosen, which closes the dialog without saving. finishAffinity runs
        // only when the context really is an Activity.
        app.ui.ConfirmDialog(
            stringResource(R.string.switch_language),
            stringResource(R.string.restart_prompt),
            stringResource(R.string.confirm),
            onConfirm = {
                // Saved in the view model's scope, which outlives this activity; a new task then
                // starts the app again so that every screen takes the language.
                viewModel.saveAppLanguage(language)
                context.startActivity(
                    Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
                )
                (context as? Activity)?.finishAffinity()
            },
            onDismiss = { chosen = null },
        )
    }
}

@Composable
private fun IconStylePage(viewModel: SettingsViewModel, state: SettingsState, onBack: () -> Unit) {
    SettingsPage(stringResource(R.string.icon_style_title), onBack) {
        SettingsSection {
            // Each row is marked when the stored style equals its storedValue, so an unknown
            // stored value marks neither row.
            OptionRow(stringResource(R.string.icon_style_classic), state.appIconStyle == AppIconStyle.DEFAULT.storedValue) {
                viewModel.saveAppIconStyle(AppIconStyle.DEFAULT.storedValue)
            }
            SettingsDivider()
            OptionRow(stringResource(R.string.icon_style_lumi2), state.appIconStyle == AppIconStyle.LUMI2.storedValue) {
                viewModel.saveAppIconStyle(AppIconStyle.LUMI2.storedValue)
            }
        }
    }
}

/** A choice of a list: its name, marked while [selected]. */
@Composable
internal fun OptionRow(title: String, selected: Boolean, onClick: () -> Unit) {
    // The selected row gets a check mark and the accent colour. The others get no value and the
    // primary text colour.
    ActionItem(title, onClick, value = if (selected) "✓" else null, showArrow = false, color = if (selected) ThemeColors.accent() else ThemeColors.textPrimary())
}

@Composable
private fun AboutPage(viewModel: SettingsViewModel, state: SettingsState, onBack: () -> Unit) {
    val context = LocalContext.current
    // Every update-related flag and value below comes from this one snapshot.
    val check = state.updateCheck
    SettingsPage(stringResource(R.string.settings_about), onBack) {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(R.string.app_name), color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(4.dp))
            // The version checks for an update (CoroutineLaunchAction kind 3).
            Text(
                stringResource(R.string.settings_version, versionName(context)),
                Modifier.clickable(enabled = !check.isChecking) { viewModel.checkForUpdate() },
                color = ThemeColors.textSecondary(),
                fontSize = TextSizes.label,
            )
        }
        SettingsSection {
            ActionItem(stringResource(R.string.settings_changelog), { SettingsClickAction(18, context)() })
            SettingsDivider()
            ActionItem(stringResource(R.string.settings_homepage), { SettingsClickAction(1, context)() })
            SettingsDivider()
            ActionItem(stringResource(R.string.settings_repository), { SettingsClickAction(9, context)() })
            SettingsDivider()
            ActionItem(stringResource(R.string.settings_issues), { SettingsClickAction(2, context)() })
            SettingsDivider()
            ActionItem(stringResource(R.string.settings_discussions), { SettingsClickAction(14, context)() })
            SettingsDivider()
            ActionItem(stringResource(R.string.settings_channel), { SettingsClickAction(3, context)() })
            SettingsDivider()
            ActionItem(stringResource(R.string.settings_group), { SettingsClickAction(13, context)() })
            SettingsDivider()
            ActionItem(stringResource(R.string.settings_sponsor), { SettingsNavigationAction(context, 1).invoke() })
        }
        SettingsSection {
            ActionItem(stringResource(R.string.privacy_policy), { SettingsClickAction(5, context)() })
            SettingsDivider()
            ActionItem(stringResource(R.string.terms_of_service), { SettingsClickAction(6, context)() })
            SettingsDivider()
            ActionItem(stringResource(R.string.open_source_licenses), { SettingsClickAction(7, context)() })
        }
    }
    // The app update dialog takes precedence, and its action opens releaseUrl in an ACTION_VIEW
    // intent. The policy dialog comes up only without it, and only when a policy flagged as
    // updated has a newer version than the one accepted, because && binds before ||. For example,
    // terms version 3 against an accepted 2 shows the dialog; with an accepted 3 and no privacy
    // update it stays hidden even though showPolicyUpdateDialog is set.
    if (check.showAppUpdateDialog) {
        showUpdateDialog(check.appVersion, check.updateTitle, check.updateMessage, check.changelog, check.isForceUpdate,
            { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(check.releaseUrl))) }, viewModel::dismissUpdateCheck, null)
    } else if (check.showPolicyUpdateDialog &&
        (check.hasTermsUpdate && check.termsVersion > check.acceptedTermsVersion || check.hasPrivacyUpdate && check.privacyVersion > check.acceptedPrivacyVersion)
    ) {
        showConsentDialog(check.hasTermsUpdate, check.termsVersion, check.hasPrivacyUpdate, check.privacyVersion, viewModel::acceptPolicyUpdate,
            viewModel::dismissUpdateCheck, { SettingsClickAction(6, context)() }, { SettingsClickAction(5, context)() })
    }
}

/** The changelog: one entry per version, the installed one marked as the latest. */
@Composable
private fun ChangelogPage(onBack: () -> Unit) {
    val context = LocalContext.current
    // readChangelog runs once per context and is not run again on recomposition.
    val entries = remember(context) { readChangelog(context) }
    SettingsPage(stringResource(R.string.settings_changelog), onBack) {
        entries.forEachIndexed { index, entry ->
            SettingsSection {
                Column(Modifier.padding(Dimens.padding)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(entry.version, color = ThemeColors.textPrimary(), fontSize = TextSizes.subtitle, fontWeight = FontWeight.SemiBold)
                        // The latest badge goes on the first entry readChangelog returns, whatever
                        // its version.
                        if (index == 0) {
                            Spacer(Modifier.width(Dimens.spacingSmall))
                            Text(
                                stringResource(R.string.latest_label),
                                Modifier
                                    .background(ThemeColors.surface(), RoundedCornerShape(16.dp))
                                    .padding(horizontal = 8.dp, vertical = 2.dp),
                                color = ThemeColors.accent(),
                                fontSize = TextSizes.caption,
                            )
                        }
                    }
                    // Entries with no items show only their version. Each item is rendered with
                    // its toString.
                    if (entry.items.isNotEmpty()) {
                        Spacer(Modifier.height(Dimens.spacingSmall))
                        entry.items.forEach { item ->
                            Text(item.toString(), Modifier.padding(vertical = 2.dp), color = ThemeColors.textSecondary(), fontSize = TextSizes.body)
                        }
                    }
                }
            }
        }
    }
}

/** The outside services the app can talk to, what each is for and who chooses it. */
@Composable
private fun ThirdPartyServicesPage(onBack: () -> Unit) {
    val context = LocalContext.current
    SettingsPage(stringResource(R.string.settings_third_party_services), onBack) {
        // Each row has a short description of the service and leads to where that service is set
        // up.
        SettingsSection {
            ActionItem(
                stringResource(R.string.settings_conversion_service),
                { SettingsNavigationAction(context, 7).invoke() },
                subtitle = stringResource(R.string.third_party_mineru_desc),
            )
            SettingsDivider()
            ActionItem(
                stringResource(R.string.tts_engine_ai_model),
                { SettingsClickAction(27, context)() },
                subtitle = stringResource(R.string.third_party_tts_desc),
            )
            SettingsDivider()
            ActionItem(
                stringResource(R.string.category_webdav),
                { SettingsClickAction(10, context)() },
                subtitle = stringResource(R.string.third_party_webdav_desc),
            )
        }
    }
}

/**
 * Pads its content and places Dimens.spacing between each child. The WebDAV connection form stacks
 * its fields and the save button in it.
 */
@Composable
internal fun FieldColumn(content: @Composable () -> Unit) {
    Column(Modifier.padding(Dimens.padding), verticalArrangement = Arrangement.spacedBy(Dimens.spacing)) { content() }
}
