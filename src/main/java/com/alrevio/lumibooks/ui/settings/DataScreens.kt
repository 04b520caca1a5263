/*
 * Compose settings pages for WebDAV sync, its connection form, storage use and backup and restore.
 * Each page reads what it shows from a SettingsState snapshot and passes every change to
 * SettingsViewModel or to WebdavSaveAction, never storing settings itself; results come back as a
 * new state. Dialog visibility lives in local remembered values (disconnect, confirm, restoreUri),
 * so leaving a page drops any open dialog. Sub-pages are reached through callbacks supplied by the
 * caller, such as onWebdavConfig and onStorageBooks.
 */
package com.alrevio.lumibooks.ui.settings

import android.text.format.DateFormat
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Backup
import androidx.compose.material.icons.outlined.CleaningServices
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material.icons.outlined.Restore
import androidx.compose.material.icons.outlined.Sync
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.theme.Dimens
import app.theme.ThemeColors
import app.ui.ActionItem
import app.ui.ConfirmDialog
import app.ui.OptionPicker
import app.ui.SettingsDivider
import app.ui.SettingsPage
import app.ui.SettingsSection
import app.ui.SettingsState
import app.ui.SettingsViewModel
import app.ui.StatusText
import app.ui.SwitchRow
import app.ui.WebdavSaveAction
import app.ui.dangerColor
import app.ui.formatSize
import app.ui.glass.DialogButton
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.WebdavSyncContent
import java.util.Date

/** WebDAV: the connection (opened as its own page), the test, sync now, when and what to sync. */
@Composable
internal fun WebdavPage(viewModel: SettingsViewModel, state: SettingsState, onBack: () -> Unit, onWebdavConfig: () -> Unit) {
    val context = LocalContext.current
    val config = state.webdavConfig
    // Local flag that opens the disconnect confirmation. The dialog is emitted after SettingsPage,
    // so it draws over the page.
    var disconnect by remember { mutableStateOf(false) }
    SettingsPage(stringResource(R.string.category_webdav), onBack) {
        SettingsSection {
            // A blank server URL shows the not-configured text as the subtitle instead of an empty
            // line.
            ActionItem(
                stringResource(R.string.webdav_connection),
                onWebdavConfig,
                Icons.Outlined.Link,
                subtitle = config.serverUrl.ifBlank { stringResource(R.string.webdav_not_configured) },
            )
            SettingsDivider()
            ActionItem(stringResource(R.string.webdav_test_connection), viewModel::testWebdavConnection, showArrow = false)
            SettingsDivider()
            // While a sync runs, the label changes and the row is disabled, so this row cannot
            // start a second sync. The row also stays disabled while config.enabled is false.
            ActionItem(
                stringResource(if (state.isSyncing) R.string.webdav_syncing else R.string.webdav_sync_now),
                viewModel::syncNow,
                Icons.Outlined.Sync,
                subtitle = if (config.lastSyncTime > 0) {
                    // lastSyncTime is taken as epoch milliseconds. It is shown as the device's
                    // locale date format, a space, then its time format. A value of 0 or less
                    // means no sync yet and gives no subtitle.
                    stringResource(R.string.webdav_last_sync, DateFormat.getDateFormat(context).format(Date(config.lastSyncTime)) + " " +
                        DateFormat.getTimeFormat(context).format(Date(config.lastSyncTime)))
                } else {
                    null
                },
                enabled = config.enabled && !state.isSyncing,
                showArrow = false,
            )
            // Nothing is shown while the message is empty.
            if (state.syncMessage.isNotEmpty()) StatusText(state.syncMessage, !state.syncSuccess)
        }
        SettingsSection {
            // The stored values are "auto" and "manual"; the localized strings are only labels,
            // and config.syncMode picks the selected one.
            OptionPicker(
                null,
                stringResource(R.string.webdav_sync_mode),
                listOf("auto" to stringResource(R.string.webdav_sync_mode_auto), "manual" to stringResource(R.string.webdav_sync_mode_manual)),
                config.syncMode,
                viewModel::saveWebdavSyncMode,
            )
            SettingsDivider()
            // Each switch writes one WebdavSyncContent kind and passes the switch's new value as
            // it.
            SwitchRow(stringResource(R.string.backup_content_books), config.syncBookFiles, { viewModel.setWebdavSyncContent(WebdavSyncContent.BOOK_FILES, it) })
            SettingsDivider()
            SwitchRow(stringResource(R.string.backup_content_profile_settings), config.syncProfileAndSettings, { viewModel.setWebdavSyncContent(WebdavSyncContent.PROFILE_AND_SETTINGS, it) })
            SettingsDivider()
            SwitchRow(stringResource(R.string.backup_content_library), config.syncLibraryOrganization, { viewModel.setWebdavSyncContent(WebdavSyncContent.LIBRARY_ORGANIZATION, it) })
            SettingsDivider()
            SwitchRow(stringResource(R.string.backup_content_reading), config.syncReadingData, { viewModel.setWebdavSyncContent(WebdavSyncContent.READING_DATA, it) })
        }
        // Disconnect is offered only once a server URL has been stored.
        if (config.serverUrl.isNotBlank()) {
            SettingsSection {
                ActionItem(stringResource(R.string.webdav_disconnect), { disconnect = true }, color = dangerColor, showArrow = false)
            }
        }
    }
    // Confirming calls disconnectWebdav. Dismissing clears the local flag.
    if (disconnect) {
        ConfirmDialog(
            stringResource(R.string.webdav_disconnect),
            stringResource(R.string.webdav_disconnect_message),
            stringResource(R.string.confirm),
            viewModel::disconnectWebdav,
            { disconnect = false },
            danger = true,
        )
    }
}

/**
 * A single-line field bound to a MutableState the caller owns, so the caller reads the typed text
 * directly. For password fields the text stays masked until the eye button toggles the per-row
 * flag shown, which starts false on every new composition. A null placeholder leaves the
 * placeholder slot empty.
 */
@Composable
private fun TextFieldRow(
    label: String,
    state: MutableState<String>,
    placeholder: String? = null,
    error: Boolean = false,
    password: Boolean = false,
) {
    var shown by remember { mutableStateOf(false) }
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        label = { Text(label) },
        placeholder = placeholder?.let { { Text(it) } },
        isError = error,
        visualTransformation = if (password && !shown) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = if (password) KeyboardOptions(keyboardType = KeyboardType.Password) else KeyboardOptions.Default,
        trailingIcon = if (password) {
            {
                // The icon shows the action the tap performs: VisibilityOff while the text is
                // visible, Visibility while it is masked.
                IconButton({ shown = !shown }) {
                    Icon(
                        if (shown) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
                        stringResource(if (shown) R.string.webdav_hide_password else R.string.webdav_show_password),
                    )
                }
            }
        } else {
            null
        },
    )
}

/** The WebDAV connection form: server, user, password and folder; Save checks and stores them. */
@Composable
internal fun WebdavConfigPage(viewModel: SettingsViewModel, state: SettingsState, onBack: () -> Unit) {
    // Host, user and folder are remembered keyed on the stored value. A field keeps the user's
    // edits until the stored value itself changes, for example after a save, and then it resets to
    // that stored value.
    val config = state.webdavConfig
    val host = remember(config.serverUrl) { mutableStateOf(config.serverUrl) }
    val user = remember(config.username) { mutableStateOf(config.username) }
    val folder = remember(config.syncPath) { mutableStateOf(config.syncPath) }
    // The password field always starts empty and is never filled from storage. Its placeholder
    // tells the user, through hasWebdavPassword, whether one is already saved.
    val password = remember { mutableStateOf("") }
    // Both error flags start false. They are handed to WebdavSaveAction, which is the only code
    // here that can set them.
    val hostError = remember { mutableStateOf(false) }
    val userError = remember { mutableStateOf(false) }
    SettingsPage(stringResource(R.string.webdav_connection), onBack) {
        SettingsSection {
            FieldColumn {
                TextFieldRow(stringResource(R.string.webdav_server_url_label), host, stringResource(R.string.webdav_server_url_hint), hostError.value)
                TextFieldRow(stringResource(R.string.webdav_username_label), user, error = userError.value)
                TextFieldRow(
                    stringResource(R.string.webdav_password_label),
                    password,
                    stringResource(if (state.hasWebdavPassword) R.string.webdav_token_saved else R.string.webdav_password_hint),
                    password = true,
                )
                TextFieldRow(stringResource(R.string.webdav_sync_path_hint), folder, "LumiBooks")
                // All field states, the stored config, the view model and onBack go to
                // WebdavSaveAction, so checking, storing and leaving the page all happen inside
                // that action.
                DialogButton(
                    stringResource(R.string.webdav_save),
                    WebdavSaveAction(hostError, userError, host, user, config, viewModel, onBack, folder, password),
                    Modifier.fillMaxWidth(),
                    containerColor = ThemeColors.accent(),
                )
            }
        }
    }
}

/** Storage: what the books, covers and caches take, and clearing the caches or everything. */
@Composable
internal fun StoragePage(viewModel: SettingsViewModel, state: SettingsState, onBack: () -> Unit, onStorageBooks: () -> Unit) {
    // Which confirmation is open: 0 clears the cache, 1 the external TTS cache, 2 all data, and
    // null means no dialog.
    var confirm by remember { mutableStateOf<Int?>(null) }
    SettingsPage(stringResource(R.string.settings_storage), onBack) {
        SettingsSection {
            // Sizes come from byte counts in state and are formatted by formatSize. Only the books
            // row leads to a sub-page.
            ActionItem(stringResource(R.string.backup_content_books), onStorageBooks, Icons.Outlined.Folder, value = formatSize(state.bookFilesBytes))
            SettingsDivider()
            ActionItem(stringResource(R.string.storage_covers), {}, value = formatSize(state.coverBytes), showArrow = false)
        }
        SettingsSection {
            ActionItem(stringResource(R.string.storage_cache), { confirm = 0 }, Icons.Outlined.CleaningServices, value = formatSize(state.cacheBytes), showArrow = false)
            SettingsDivider()
            ActionItem(stringResource(R.string.clear_external_tts_cache), { confirm = 1 }, value = formatSize(state.ttsCacheBytes), showArrow = false)
        }
        SettingsSection {
            ActionItem(stringResource(R.string.clear_all_data), { confirm = 2 }, color = dangerColor, showArrow = false)
        }
    }
    // Each dialog's dismiss sets confirm back to null. Only the clear-all dialog is marked danger.
    when (confirm) {
        0 -> ConfirmDialog(stringResource(R.string.storage_cache), stringResource(R.string.storage_clear_cache_confirm), stringResource(R.string.clear), viewModel::clearCache, { confirm = null })
        1 -> ConfirmDialog(
            stringResource(R.string.clear_external_tts_cache),
            stringResource(R.string.clear_external_tts_cache_confirm),
            stringResource(R.string.clear),
            viewModel::clearExternalTtsCache,
            { confirm = null },
        )
        2 -> ConfirmDialog(
            stringResource(R.string.clear_all_data),
            stringResource(R.string.clear_all_confirm),
            stringResource(R.string.clear),
            viewModel::clearAllData,
            { confirm = null },
            danger = true,
        )
    }
}

/** The books in the library with the size of each stored file. */
@Composable
internal fun StorageBooksPage(viewModel: SettingsViewModel, onBack: () -> Unit) {
    // Collecting with an empty initial list lets the page render before the first emission. Each
    // element is destructured as a (book, size) pair.
    val books by viewModel.bookFiles.collectAsState(emptyList())
    SettingsPage(stringResource(R.string.backup_content_books), onBack) {
        SettingsSection {
            // Dividers are drawn only between rows, so a single book gets none.
            books.forEachIndexed { index, (book, size) ->
                if (index > 0) SettingsDivider()
                ActionItem(book.title, {}, subtitle = book.format.name, value = formatSize(size), showArrow = false)
            }
        }
    }
}

/** Backup and restore of the whole library as one archive file the user picks. */
@Composable
internal fun BackupPage(viewModel: SettingsViewModel, state: SettingsState, onBack: () -> Unit) {
    // A picked restore file waits here until the user confirms, because restoring replaces the
    // current data.
    var restoreUri by remember { mutableStateOf<android.net.Uri?>(null) }
    // A cancelled picker gives null and nothing happens. A picked file starts the backup at once,
    // with no confirmation step.
    val createArchive = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/zip")) { uri ->
        if (uri != null) viewModel.backup(uri)
    }
    // Picking a file opens the confirmation dialog. Cancelling sets null, which keeps the dialog
    // closed.
    val openArchive = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri -> restoreUri = uri }
    SettingsPage(stringResource(R.string.settings_backup), onBack) {
        SettingsSection(stringResource(R.string.backup_contents_title)) {
            Column(Modifier.padding(Dimens.padding)) {
                for (item in listOf(
                    R.string.backup_content_profile_settings,
                    R.string.backup_content_library,
                    R.string.backup_content_reading,
                    R.string.backup_content_resources,
                    R.string.backup_content_books,
                )) {
                    Text("• " + stringResource(item), color = ThemeColors.textPrimary())
                }
                Text(stringResource(R.string.backup_advice), Modifier.padding(top = Dimens.spacingSmall), color = ThemeColors.textSecondary())
            }
        }
        SettingsSection {
            // The suggested file name goes to the system create dialog, where the user may change
            // it. Both rows are disabled while isProcessing is set, so a second backup or restore
            // cannot start meanwhile.
            ActionItem(
                stringResource(R.string.backup_data_action),
                { createArchive.launch("LumiBooks-backup.zip") },
                Icons.Outlined.Backup,
                enabled = !state.isProcessing,
                showArrow = false,
            )
            SettingsDivider()
            ActionItem(
                stringResource(R.string.restore_data_action),
                { openArchive.launch(arrayOf("application/zip", "application/octet-stream", "*/*")) },
                Icons.Outlined.Restore,
                enabled = !state.isProcessing,
                showArrow = false,
            )
            if (state.isProcessing) StatusText(stringResource(R.string.loading_text), false)
            state.statusMessage?.let { StatusText(it, state.statusHighlighted) }
        }
    }
    // A local copy is needed because a property delegated through by cannot be smart-cast to
    // non-null, and the confirm lambda captures this non-null value.
    val source = restoreUri
    if (source != null) {
        // Confirming restores from source. Dismissing clears restoreUri, which closes the dialog.
        ConfirmDialog(
            stringResource(R.string.restore_replace_title),
            stringResource(R.string.restore_replace_message),
            stringResource(R.string.restore_confirm_action),
            { viewModel.restore(source) },
            { restoreUri = null },
            danger = true,
        )
    }
}
