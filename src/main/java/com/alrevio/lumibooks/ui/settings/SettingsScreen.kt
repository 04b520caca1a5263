/*
 * Lays out the top-level settings list in four sections, each row being a label, an icon and a tap
 * handler. Almost every row forwards a fixed category key to onDetail or a mode to
 * onReaderSettings, so the host decides what opens. Only the AI voice row reads view-model state.
 * The diagnostics row runs a locally built action instead of a callback.
 */
package com.alrevio.lumibooks.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Animation
import androidx.compose.material.icons.outlined.Apps
import androidx.compose.material.icons.outlined.AutoStories
import androidx.compose.material.icons.outlined.Backup
import androidx.compose.material.icons.outlined.BorderColor
import androidx.compose.material.icons.outlined.BugReport
import androidx.compose.material.icons.outlined.CloudSync
import androidx.compose.material.icons.outlined.Feedback
import androidx.compose.material.icons.outlined.FormatPaint
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.Hub
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material.icons.outlined.PictureAsPdf
import androidx.compose.material.icons.outlined.RecordVoiceOver
import androidx.compose.material.icons.outlined.Storage
import androidx.compose.material.icons.outlined.Subtitles
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.ActionItem
import app.ui.SettingsClickAction
import app.ui.SettingsDivider
import app.ui.SettingsPage
import app.ui.SettingsSection
import app.ui.SettingsViewModel
import com.alrevio.lumibooks.R

/**
 * The settings home: the categories, each opening its page ([onDetail] with the DetailActivity
 * category, [onReaderSettings] with the reader-settings preview mode), feedback and diagnostics.
 * [onCurrentChapterTxtReadSet] and [onUpdate] are handed in by SettingsActivity, which starts
 * nothing through them.
 */
@Composable
fun SettingsScreen(
    onFeedback: () -> Unit,
    onDetail: (String) -> Unit,
    onReaderSettings: (String) -> Unit,
    onCurrentChapterTxtReadSet: () -> Unit,
    onUpdate: () -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val viewModel: SettingsViewModel = viewModel()
    // Collection follows the lifecycle, so the not-configured hint below refreshes only while the
    // screen is at least started.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on the context, so one action is built per context and reused across recompositions
    // rather than recreated on every pass.
    val diagnostics = remember(context) { SettingsClickAction(0, context) }
    SettingsPage(stringResource(R.string.settings_title), onBack) {
        SettingsSection(stringResource(R.string.settings_section_appearance)) {
            // The strings passed to onDetail are routing keys, not labels, such as "display" or
            // "icon_style"; each must match a category the receiver handles.
            ActionItem(stringResource(R.string.settings_display), { onDetail("display") }, Icons.Outlined.Palette)
            // Dividers sit only between rows, never after the last row of a section.
            SettingsDivider()
            ActionItem(stringResource(R.string.icon_style_title), { onDetail("icon_style") }, Icons.Outlined.Apps)
            SettingsDivider()
            ActionItem(stringResource(R.string.settings_highlight_colors), { onDetail("highlight_color") }, Icons.Outlined.BorderColor)
            SettingsDivider()
            // "themes" and "animations" are the two modes ReaderSettingsPreviewScreen tells apart;
            // this row opens the theme list.
            ActionItem(stringResource(R.string.reader_theme_suites), { onReaderSettings("themes") }, Icons.Outlined.FormatPaint)
            SettingsDivider()
            // This mode lands on the page-animation settings regardless of any theme being edited.
            ActionItem(stringResource(R.string.page_turn_module_label), { onReaderSettings("animations") }, Icons.Outlined.Animation)
            SettingsDivider()
            ActionItem(stringResource(R.string.switch_language), { onDetail("language") }, Icons.Outlined.Language)
        }
        SettingsSection(stringResource(R.string.settings_section_reading)) {
            ActionItem(stringResource(R.string.settings_reading), { onDetail("reading") }, Icons.Outlined.AutoStories)
            SettingsDivider()
            ActionItem(stringResource(R.string.settings_floating_subtitle), { onDetail("floating_subtitle") }, Icons.Outlined.Subtitles)
            SettingsDivider()
            // The only row with a trailing value: it shows the not-configured text while the AI
            // voice service is off, and nothing once it is enabled.
            ActionItem(
                stringResource(R.string.tts_engine_ai_model),
                { onDetail("external_tts") },
                Icons.Outlined.RecordVoiceOver,
                value = if (state.externalTts.enabled) null else stringResource(R.string.tts_engine_ai_not_configured),
            )
            SettingsDivider()
            // Opens the detail category keyed "mineru", which is labelled as the conversion
            // service.
            ActionItem(stringResource(R.string.settings_conversion_service), { onDetail("mineru") }, Icons.Outlined.PictureAsPdf)
        }
        SettingsSection(stringResource(R.string.settings_section_data)) {
            // Sync, backup and storage each open their own detail page by key.
            ActionItem(stringResource(R.string.category_webdav), { onDetail("webdav") }, Icons.Outlined.CloudSync)
            SettingsDivider()
            ActionItem(stringResource(R.string.settings_backup), { onDetail("backup") }, Icons.Outlined.Backup)
            SettingsDivider()
            ActionItem(stringResource(R.string.settings_storage), { onDetail("storage") }, Icons.Outlined.Storage)
        }
        SettingsSection(stringResource(R.string.settings_section_about)) {
            // Feedback is the one row handled by the caller's own callback rather than by a keyed
            // page.
            ActionItem(stringResource(R.string.settings_feedback), onFeedback, Icons.Outlined.Feedback)
            SettingsDivider()
            // Wrapped in a lambda because the remembered action is invoked with no arguments when
            // the row is tapped.
            ActionItem(stringResource(R.string.diagnostic_title), { diagnostics() }, Icons.Outlined.BugReport)
            SettingsDivider()
            ActionItem(stringResource(R.string.settings_changelog), { onDetail("changelog") }, Icons.Outlined.History)
            SettingsDivider()
            ActionItem(stringResource(R.string.settings_third_party_services), { onDetail("third_party_services") }, Icons.Outlined.Hub)
            SettingsDivider()
            ActionItem(stringResource(R.string.settings_about), { onDetail("about") }, Icons.Outlined.Info)
        }
    }
}
