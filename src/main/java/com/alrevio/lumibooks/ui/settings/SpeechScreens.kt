/*
 * Builds the settings pages for reading aloud with an AI voice service and for the floating
 * subtitle overlay. Each page reads SettingsState and writes only through SettingsViewModel.
 * Drafts live in remembered state keyed on the stored value, so a stored change, such as one after
 * a save, resets the draft. The voice-service editor checks the address, asks for consent once,
 * and returns only when the view model accepts the save. The subtitle page checks the overlay
 * permission before turning on, and finishes turning on after a return from the system settings.
 */
package com.alrevio.lumibooks.ui.settings

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.RecordVoiceOver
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
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.reader.TtsEngineContent
import app.theme.TextSizes
import app.theme.ThemeColors
import app.tts.AiModel
import app.tts.AndroidEngine
import app.tts.BookSource
import app.tts.ReaderSettings
import app.ui.ActionItem
import app.ui.ConfirmDialog
import app.ui.ConsentDialog
import app.ui.HexColorInputAction
import app.ui.OptionPicker
import app.ui.SettingsClickAction
import app.ui.SettingsDivider
import app.ui.SettingsPage
import app.ui.SettingsSection
import app.ui.SettingsState
import app.ui.SettingsViewModel
import app.ui.SliderSetting
import app.ui.SwitchRow
import app.ui.WelcomeComposeLambda
import app.ui.dangerColor
import app.ui.formatSize
import app.ui.glass.DialogButton
import app.ui.glass.LiquidGlassDialog
import app.ui.glass.showPermissionDialog
import com.alrevio.lumibooks.R

/** The model each protocol's service is known by, and its usual API address (shown as placeholders). */
private fun defaultModel(protocol: BookSource) = when (protocol) {
    // Used only as the model field's placeholder, so an empty model field is saved empty rather
    // than as this name.
    BookSource.MIMO_CHAT -> "mimo-v2.5-tts"
    BookSource.OPENAI_SPEECH -> "gpt-4o-mini-tts"
}

/**
 * Only the address field's hint; a blank address is refused on save, so the hint is never saved on
 * the user's behalf.
 */
private fun defaultBaseUrl(protocol: BookSource) = when (protocol) {
    BookSource.MIMO_CHAT -> "https://api.xiaomimimo.com/v1"
    BookSource.OPENAI_SPEECH -> "https://api.openai.com/v1"
}

/** Read aloud: which engine speaks, the AI voice service, its test, audio cache and switch-off. */
@Composable
internal fun ExternalTtsPage(viewModel: SettingsViewModel, state: SettingsState, onBack: () -> Unit, onExternalTtsConfig: () -> Unit) {
    val tts = state.externalTts
    // Keyed on the stored limit: the slider moves this local copy freely, and the copy falls back
    // to the stored value whenever that value changes.
    var cacheLimit by remember(state.externalTtsCacheLimitMb) { mutableFloatStateOf(state.externalTtsCacheLimitMb.toFloat()) }
    // Held as Any? and tested with == true, so any other value, including null, keeps the engine
    // dialog shut.
    val engineDialog = remember { mutableStateOf<Any?>(false) }
    val selected = state.selectedModel
    // A system engine that is no longer installed is shown as unavailable.
    val missingEngine = (selected as? AndroidEngine)?.packageName?.takeIf { name -> state.engines.none { it.name == name } }
    SettingsPage(stringResource(R.string.tts_engine_ai_model), onBack) {
        SettingsSection {
            ActionItem(
                stringResource(R.string.tts_engine_selection),
                { engineDialog.value = true },
                Icons.Outlined.RecordVoiceOver,
                subtitle = when (selected) {
                    // AiModel.INSTANCE is matched by equality. An AndroidEngine shows its
                    // installed label or the unavailable text, and any other selection counts as
                    // the system default.
                    AiModel.INSTANCE -> stringResource(R.string.tts_engine_ai_model)
                    is AndroidEngine -> state.engines.firstOrNull { it.name == selected.packageName }?.label ?: stringResource(R.string.tts_engine_unavailable)
                    else -> stringResource(R.string.tts_engine_system_default)
                },
            )
            SettingsDivider()
            ActionItem(
                stringResource(R.string.external_tts_service),
                onExternalTtsConfig,
                subtitle = if (tts.enabled) tts.baseUrl else stringResource(R.string.tts_engine_ai_not_configured),
            )
            SettingsDivider()
            // The test row is shown but disabled until the service is enabled.
            ActionItem(stringResource(R.string.external_tts_test), viewModel::testExternalTts, enabled = tts.enabled, showArrow = false)
        }
        SettingsSection {
            // The range is 32 to 2048 MB. Dragging only updates the local value and its label;
            // letting go saves the value truncated, so 100.7 is stored as 100.
            SliderSetting(
                stringResource(R.string.external_tts_cache_limit),
                "${cacheLimit.toInt()} MB",
                cacheLimit,
                32f..2048f,
                { cacheLimit = it },
                { viewModel.setExternalTtsCacheLimit(cacheLimit.toInt()) },
            )
            SettingsDivider()
            // Shows the current cache size next to the clear action.
            ActionItem(stringResource(R.string.clear_external_tts_cache), viewModel::clearExternalTtsCache, value = formatSize(state.ttsCacheBytes), showArrow = false)
        }
        // Disabling is offered only while the service is on.
        if (tts.enabled) {
            SettingsSection {
                ActionItem(stringResource(R.string.external_tts_disable), viewModel::disableExternalTts, color = dangerColor, showArrow = false)
            }
        }
    }
    // The dialog shows while the flag is true, and both the close button and a dismiss set it back
    // to false. The engine picker receives this same state object along with a fresh collection of
    // the view-model state.
    if (engineDialog.value == true) {
        val close = { engineDialog.value = false }
        LiquidGlassDialog(
            onDismissRequest = close,
            content = { DialogButton(stringResource(R.string.close), close) },
            trailingContent = {
                Text(stringResource(R.string.tts_engine_select_dialog_title), color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.SemiBold)
            },
            bottomContent = {
                TtsEngineContent(tts.enabled, viewModel, LocalContext.current, missingEngine != null, missingEngine.orEmpty(), viewModel.state.collectAsState(), engineDialog)
            },
        )
    }
}

/**
 * A single-line text field bound directly to a MutableState. An error replaces the description in
 * the supporting text and puts the field in its error state; the placeholder appears only when one
 * is given.
 */
@Composable
private fun Field(label: String, state: MutableState<String>, placeholder: String? = null, description: String? = null, error: String? = null) {
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        label = { Text(label) },
        placeholder = placeholder?.let { { Text(it) } },
        isError = error != null,
        supportingText = (error ?: description)?.let { { Text(it) } },
    )
}

/**
 * The AI voice service: protocol, address, model, voice, style, the API key and plain HTTP.
 * Saving turns the service on; the first time, after its consent.
 */
@Composable
internal fun ExternalTtsConfigPage(viewModel: SettingsViewModel, state: SettingsState, onBack: () -> Unit) {
    val saved = state.externalTts
    var protocol by remember(saved.protocol) { mutableStateOf(saved.protocol) }
    val baseUrl = remember(saved.baseUrl) { mutableStateOf(saved.baseUrl) }
    val model = remember(saved.model) { mutableStateOf(saved.model) }
    val voice = remember(saved.voice) { mutableStateOf(saved.voice) }
    val style = remember(saved.style) { mutableStateOf(saved.style) }
    var allowHttp by remember(saved.allowHttp) { mutableStateOf(saved.allowHttp) }
    // The key draft is never filled from storage and always starts empty; the placeholder only
    // tells whether a key is already saved.
    val apiKey = remember { mutableStateOf("") }
    var keyShown by remember { mutableStateOf(false) }
    var baseUrlMissing by remember { mutableStateOf(false) }
    var httpWarning by remember { mutableStateOf(false) }
    var consent by remember { mutableStateOf(false) }
    // Builds the settings to save from the drafts, with enabled forced to true. The consent fields
    // change only when consented is true, becoming version 1 and the current time; otherwise the
    // saved ones are kept.
    fun settings(consented: Boolean) = saved.copy(
        enabled = true,
        protocol = protocol,
        baseUrl = baseUrl.value,
        model = model.value,
        voice = voice.value,
        style = style.value,
        allowHttp = allowHttp,
        consentVersion = if (consented) 1 else saved.consentVersion,
        consentAcceptedAt = if (consented) System.currentTimeMillis() else saved.consentAcceptedAt,
    )
    // The page closes only if saveExternalTts reports success; on false the drafts stay on screen
    // to be corrected.
    fun save(consented: Boolean) {
        if (viewModel.saveExternalTts(settings(consented), apiKey.value)) onBack()
    }
    SettingsPage(stringResource(R.string.external_tts_service), onBack) {
        SettingsSection {
            // The picker keys come from BookSource.value, so the reverse lookup over entries finds
            // the chosen protocol, and the placeholders below follow the new protocol at once.
            OptionPicker(
                null,
                stringResource(R.string.external_tts_protocol),
                listOf(
                    BookSource.OPENAI_SPEECH.value to stringResource(R.string.external_tts_protocol_openai),
                    BookSource.MIMO_CHAT.value to stringResource(R.string.external_tts_protocol_mimo),
                ),
                protocol.value,
                { key -> protocol = BookSource.entries.first { it.value == key } },
            )
            FieldColumn {
                // The missing-address error shows only after a save attempt found the address
                // blank, and it goes away as soon as text is typed.
                Field(
                    stringResource(R.string.external_tts_base_url_label),
                    baseUrl,
                    defaultBaseUrl(protocol),
                    error = if (baseUrlMissing && baseUrl.value.isBlank()) stringResource(R.string.external_tts_base_url_required) else null,
                )
                Field(stringResource(R.string.external_tts_model_label), model, defaultModel(protocol))
                Field(stringResource(R.string.external_tts_voice_custom_label), voice)
                Field(stringResource(R.string.external_tts_style_label), style, stringResource(R.string.external_tts_style_placeholder), stringResource(R.string.external_tts_style_description))
                // The key text stays masked unless keyShown is toggled. Its note asks for a key
                // only when none is saved and the draft is blank; otherwise it shows the storage
                // notice.
                OutlinedTextField(
                    value = apiKey.value,
                    onValueChange = { apiKey.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    label = { Text(stringResource(R.string.external_tts_token_label)) },
                    placeholder = { Text(stringResource(if (state.hasExternalTtsKey) R.string.external_tts_token_saved else R.string.external_tts_token_placeholder)) },
                    visualTransformation = if (keyShown) VisualTransformation.None else PasswordVisualTransformation(),
                    supportingText = {
                        Text(stringResource(if (!state.hasExternalTtsKey && apiKey.value.isBlank()) R.string.external_tts_token_required else R.string.external_tts_token_storage_notice))
                    },
                    trailingIcon = {
                        IconButton({ keyShown = !keyShown }) {
                            Icon(
                                if (keyShown) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
                                stringResource(if (keyShown) R.string.external_tts_hide_key else R.string.external_tts_show_key),
                            )
                        }
                    },
                )
                Text(stringResource(R.string.external_tts_key_local), color = ThemeColors.textSecondary(), fontSize = TextSizes.label)
            }
            // Turning plain HTTP on only opens the warning dialog, which then decides; turning it
            // off applies at once.
            SwitchRow(stringResource(R.string.external_tts_http_enable), allowHttp, { if (it) httpWarning = true else allowHttp = false })
            FieldColumn {
                DialogButton(
                    stringResource(R.string.external_tts_save),
                    {
                        // A blank address only shows the error. If consent version 1 or higher is
                        // already recorded, the settings save directly; otherwise the consent
                        // dialog opens and saving waits for acceptance.
                        baseUrlMissing = baseUrl.value.isBlank()
                        when {
                            baseUrlMissing -> {}
                            saved.consentVersion >= 1 -> save(false)
                            else -> consent = true
                        }
                    },
                    Modifier.fillMaxWidth(),
                    containerColor = ThemeColors.accent(),
                )
            }
        }
    }
    if (httpWarning) {
        // Confirming the warning is what actually sets allowHttp; dismissing clears the flag
        // without changing it.
        ConfirmDialog(
            stringResource(R.string.external_tts_http_warning_title),
            stringResource(R.string.external_tts_http_warning_desc),
            stringResource(R.string.external_tts_http_confirm),
            { allowHttp = true },
            { httpWarning = false },
            danger = true,
        )
    }
    if (consent) {
        // Version 1 here matches the consentVersion written by settings(true); declining closes
        // the dialog and saves nothing.
        ConsentDialog({ consent = false }, 1) { consentChecked, countdown ->
            WelcomeComposeLambda.ExternalTtsConsentContent(
                allowHttp,
                consentChecked,
                onAccept = {
                    consent = false
                    save(true)
                },
                plainDeclineButton = true,
                onDecline = { consent = false },
                countdown = countdown,
            )
        }
    }
}

/** The floating subtitle: on or off (over other apps, which needs the permission), look, position and size. */
@Composable
internal fun FloatingSubtitlePage(viewModel: SettingsViewModel, state: SettingsState, onBack: () -> Unit) {
    val context = LocalContext.current
    val settings = state.floatingSubtitle
    // Starts true when the overlay permission is missing.
    @Suppress("UNCHECKED_CAST")
    val permissionMissing = remember(context) { SettingsClickAction(20, context)() as MutableState<Boolean> }
    var askPermission by remember { mutableStateOf(false) }
    var waitingForPermission by remember { mutableStateOf(false) }
    // Back from the system settings with the permission granted, the subtitle turns on.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // Re-checked on each resume. Only a return that follows the go-to-settings button turns
        // the overlay on; a return without the grant leaves waitingForPermission set for the next
        // resume.
        permissionMissing.value = !Settings.canDrawOverlays(context)
        if (waitingForPermission && !permissionMissing.value) {
            waitingForPermission = false
            viewModel.setOverlayEnabled(true)
        }
    }
    // The colour draft is keyed on the stored colour, so a saved colour replaces the typed text.
    val color = remember(settings.backgroundColor) { mutableStateOf(settings.backgroundColor) }
    val colorInvalid = remember { mutableStateOf(false) }
    // Each slider shows its value while it moves (previewSettings) and saves it when let go.
    fun slider(label: String, text: String, value: Float, range: ClosedFloatingPointRange<Float>, update: (ReaderSettings, Float) -> ReaderSettings): @Composable () -> Unit = {
        SliderSetting(label, text, value, range, { viewModel.previewSettings(update(state.floatingSubtitle, it)) }, { viewModel.saveSettings(state.floatingSubtitle) })
    }
    SettingsPage(stringResource(R.string.settings_floating_subtitle), onBack) {
        SettingsSection {
            // The permission is re-read at each toggle. Enabling without it opens the permission
            // dialog instead, while disabling always goes straight to the view model.
            SwitchRow(
                stringResource(R.string.settings_floating_subtitle),
                settings.enabled,
                { enabled ->
                    permissionMissing.value = !Settings.canDrawOverlays(context)
                    if (enabled && permissionMissing.value) askPermission = true else viewModel.setOverlayEnabled(enabled)
                },
            )
        }
        SettingsSection {
            FieldColumn {
                // The hex text is saved only through the confirm button; the invalid flag switches
                // the field to its error message.
                Field(stringResource(R.string.floating_subtitle_background_color), color, "#202124", error = if (colorInvalid.value) stringResource(R.string.app_accent_color_invalid) else null)
                // The entered hex goes through HexColorInputAction; its save callback applies the
                // hex to the current subtitle settings and calls normalized() before saving.
                DialogButton(
                    stringResource(R.string.confirm),
                    HexColorInputAction(0, color, colorInvalid) { hex -> viewModel.saveSettings(state.floatingSubtitle.copy(backgroundColor = hex).normalized()) },
                )
            }
            SettingsDivider()
            // slider returns a composable, and the trailing () calls it in place. Moving the
            // slider derives settings from state.floatingSubtitle as the page last received it and
            // only previews them. Letting go saves state.floatingSubtitle as it then stands, not
            // the dragged value itself. Opacity is stored from 0 to 1 but shown from 0 to 100, so
            // 0.35 shows as 35 and dragging to 60 previews 0.6.
            slider(
                stringResource(R.string.floating_subtitle_background_opacity),
                stringResource(R.string.floating_subtitle_percent_value, (settings.backgroundOpacity * 100).toInt()),
                settings.backgroundOpacity * 100f,
                0f..100f,
            ) { s, v -> s.copy(backgroundOpacity = v / 100f) }()
            SettingsDivider()
            // The corner radius is stored directly in dp, from 0 to 32, with no scaling.
            slider(
                stringResource(R.string.floating_subtitle_corner_radius),
                stringResource(R.string.floating_subtitle_dp_value, settings.cornerRadiusDp.toInt()),
                settings.cornerRadiusDp,
                0f..32f,
            ) { s, v -> s.copy(cornerRadiusDp = v) }()
        }
        SettingsSection {
            // The positions are fractions stored from 0 to 1 and shown as percent, so an xFraction
            // of 0.5 shows as 50.
            slider(
                stringResource(R.string.floating_subtitle_position_x),
                stringResource(R.string.floating_subtitle_percent_value, (settings.xFraction * 100).toInt()),
                settings.xFraction * 100f,
                0f..100f,
            ) { s, v -> s.copy(xFraction = v / 100f) }()
            SettingsDivider()
            slider(
                stringResource(R.string.floating_subtitle_position_y),
                stringResource(R.string.floating_subtitle_percent_value, (settings.yFraction * 100).toInt()),
                settings.yFraction * 100f,
                0f..100f,
            ) { s, v -> s.copy(yFraction = v / 100f) }()
            SettingsDivider()
            // Width (160 to 720 dp) and height (40 to 120 dp) are stored as dragged and shown
            // truncated to whole dp.
            slider(
                stringResource(R.string.floating_subtitle_width),
                stringResource(R.string.floating_subtitle_dp_value, settings.widthDp.toInt()),
                settings.widthDp,
                160f..720f,
            ) { s, v -> s.copy(widthDp = v) }()
            SettingsDivider()
            slider(
                stringResource(R.string.floating_subtitle_height),
                stringResource(R.string.floating_subtitle_dp_value, settings.heightDp.toInt()),
                settings.heightDp,
                40f..120f,
            ) { s, v -> s.copy(heightDp = v) }()
        }
    }
    // Going to settings marks the page as waiting, so the resume handler can finish enabling;
    // dismissing leaves the subtitle off.
    if (askPermission) {
        // The intent opens the system overlay-permission page for this package through a package:
        // URI.
        showPermissionDialog(
            onGoSettings = {
                askPermission = false
                waitingForPermission = true
                context.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName)))
            },
            onDismiss = { askPermission = false },
        )
    }
}
