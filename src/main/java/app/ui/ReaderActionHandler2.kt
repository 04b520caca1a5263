/*
 * Dispatches one-argument callbacks by actionId. Each branch casts the stored receiver to the
 * object it expects and casts the argument to its own type, then acts on them. Most settings
 * branches write the new value into the receiver's uiState first, so the screen updates at once.
 * They then launch a coroutine task in viewModelScope to save it, and skip both steps when the
 * value is unchanged. Reader-theme branches edit suites, backgrounds and page animation, and two
 * of them cancel an earlier save job first. The rest format a size, forward table invalidations,
 * turn key events into text or key commands, report a throwable, or launch work on a node.
 */
package app.ui

import android.graphics.Color
import android.net.Uri
import android.os.RemoteException
import android.util.Log
import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.lifecycle.viewModelScope
import app.player.PlayerViewModel
import app.tasks.SuiteTask
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.domain.model.AppIconStyle
import com.alrevio.lumibooks.domain.model.ReaderBackgroundPreset
import com.alrevio.lumibooks.domain.model.ReaderBackgroundType
import com.alrevio.lumibooks.domain.model.ReaderThemeSettings
import com.alrevio.lumibooks.domain.model.ReaderThemeSuites
import java.util.UUID
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * actionId picks the branch of invoke. The other constructor arguments reach the superclass in a
 * different order, with flags ahead of owner and receiver. The receiver must suit the chosen
 * actionId: a receiver of another type makes that branch's cast throw ClassCastException.
 */
class ReaderActionHandler2(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val actionId: Int
) : kotlin.jvm.internal.j_2(arity, flags, owner, receiver, name, signature), Function1<Any?, Any?> {
    /**
     * Each branch fixes the argument type: a String, Boolean, Number, Uri, ReaderThemeSettings, a
     * Set of Ints, a Throwable or a wrapped value. A wrong type throws ClassCastException and is
     * not ignored. The result is Unit except in branches 24 and 27.
     */
    override fun invoke(value: Any?): Any? {
        when (actionId) {
            0 -> {
                val viewModel = receiver as SettingsViewModel
                // Normalizing before the comparison means two inputs that normalize to the same
                // style neither rewrite the state nor launch a second save.
                val style = AppIconStyle.normalize(value as String)
                val state = viewModel.uiState
                if (state.value.appIconStyle != style) {
                    // State is written before the save is launched, so the UI reflects the choice
                    // while the task is still pending.
                    state.value = state.value.copy(appIconStyle = style)
                    viewModel.viewModelScope.launch(block = StringSettingTask(viewModel, style, null, 2))
                }
            }
            1 -> {
                // Applies the settings without saving them and without checking editingSuiteId.
                // Branch 2 is the variant that also saves.
                val settings = value as ReaderThemeSettings
                (receiver as ReaderThemeViewModel).applySettings(settings)
            }
            2 -> {
                val settings = value as ReaderThemeSettings
                val viewModel = receiver as ReaderThemeViewModel
                val suiteId = viewModel.uiState.value.editingSuiteId
                // With no suite open for editing, the settings are neither applied nor saved.
                if (suiteId != null) {
                    viewModel.applySettings(settings)
                    // Cancelling the previous job first means quick successive edits leave only
                    // the newest save running.
                    viewModel.saveJob?.cancel()
                    viewModel.saveJob = viewModel.viewModelScope.launch(
                        block = ReaderThemeTask(viewModel, suiteId, settings, null, 2)
                    )
                }
            }
            3 -> {
                val presetId = value as String
                (receiver as ReaderThemeViewModel).selectBackground(presetId)
            }
            4 -> {
                val viewModel = receiver as ReaderThemeViewModel
                val input = (value as String).trim()
                // Trimming and adding a missing # lets both "ff0000" and " #ff0000 " reach
                // parseColor as "#ff0000".
                val hex = if (!input.startsWith('#')) "#$input" else input
                // parseColor throws on malformed text. runCatching turns that into null, so bad
                // input creates no preset.
                val color = runCatching { Color.parseColor(hex) }.getOrNull()
                if (color != null) {
                    val id = UUID.randomUUID().toString()
                    // The colour is stored as eight hex digits with alpha first. For example,
                    // "#ff0000" becomes "#FFFF0000", because parseColor gives six-digit colours
                    // full opacity.
                    val preset = ReaderBackgroundPreset(id, ReaderBackgroundType.COLOR, String.format("#%08X", color))
                    // The list handed to the task already contains the new preset. uiState itself
                    // is not changed by this branch.
                    val presets = viewModel.uiState.value.backgroundPresets + preset
                    viewModel.viewModelScope.launch(block = BackgroundPresetTask(viewModel, presets, preset, null, 1))
                }
            }
            5 -> {
                val uri = value as Uri
                val viewModel = receiver as ReaderThemeViewModel
                val suiteId = viewModel.uiState.value.editingSuiteId
                // A Uri is used only while a suite is being edited; otherwise it is dropped.
                if (suiteId != null) {
                    viewModel.viewModelScope.launch(block = ReaderThemeTask(viewModel, suiteId, uri, null, 0))
                }
            }
            6 -> {
                val mode = value as String
                val viewModel = receiver as ReaderThemeViewModel
                val state = viewModel.uiState
                // A mode outside the four listed strings is ignored, and so is any change while
                // animationLocked is true; neither case changes state or saves.
                if (mode in listOf("slide", "scroll", "fade", "curl") && !state.value.animationLocked) {
                    // update applies the copy atomically against the current value, unlike the
                    // plain assignments used in the settings branches.
                    state.update { it.copy(pageAnimation = mode) }
                    viewModel.viewModelScope.launch(block = ReaderThemeStringTask(1, viewModel, mode, null))
                }
            }
            7 -> {
                val suiteId = value as String
                val viewModel = receiver as ReaderThemeViewModel
                val state = viewModel.uiState
                // Only known suites can be opened for editing
                if (state.value.suites.any { it.id == suiteId }) {
                    state.update { it.copy(editingSuiteId = suiteId) }
                }
            }
            8 -> {
                val viewModel = receiver as ReaderThemeViewModel
                val name = (value as String).trim()
                // Names that are empty after trimming create nothing. Each accepted name gets a
                // fresh random id, so duplicate names still yield distinct suites.
                if (name.isNotBlank()) {
                    val suite = ReaderThemeSuites.newCustom(UUID.randomUUID().toString(), name)
                    viewModel.viewModelScope.launch(block = SuiteTask(viewModel, suite, null, 2))
                }
            }
            9 -> {
                val suiteId = value as String
                val viewModel = receiver as ReaderThemeViewModel
                // The id is passed on unchecked; this branch does not confirm that it names an
                // existing suite.
                viewModel.viewModelScope.launch(block = ReaderThemeStringTask(0, viewModel, suiteId, null))
            }
            10 -> {
                val suiteId = value as String
                val viewModel = receiver as ReaderThemeViewModel
                val state = viewModel.uiState.value
                val activeSuiteId = state.activeSuiteId
                val suite = state.suites.firstOrNull { it.id == suiteId }
                // Built-in suites cannot be deleted
                if (suite != null && !suite.isBuiltIn) {
                    val remaining = state.suites.filter { it.id != suiteId }
                    // Deleting the active suite falls back to the "day" id, and deleting any other
                    // suite keeps the current active id. For example, with "x" active, deleting
                    // "x" gives "day" and deleting "y" keeps "x".
                    val fallbackId = if (activeSuiteId == suiteId) "day" else activeSuiteId
                    // The task receives the filtered list, the chosen active id, the state
                    // snapshot taken before deletion and the deleted id.
                    viewModel.viewModelScope.launch(
                        block = ReaderThemeTask(viewModel, remaining, fallbackId, state, suiteId, null)
                    )
                }
            }
            11 -> {
                val viewModel = receiver as SettingsViewModel
                // Normalizing first makes equivalent inputs compare equal, so they cause no write.
                val screen = DataStoreManager.normalizeStartupScreen(value as String)
                val state = viewModel.uiState
                if (state.value.startupScreen != screen) {
                    state.value = state.value.copy(startupScreen = screen)
                    viewModel.viewModelScope.launch(block = StringSettingTask(viewModel, screen, null, 11))
                }
            }
            12 -> {
                val unit = value as String
                val viewModel = receiver as SettingsViewModel
                val state = viewModel.uiState
                // The unit string is compared and stored as given, without normalization.
                if (state.value.unit != unit) {
                    state.value = state.value.copy(unit = unit)
                    viewModel.viewModelScope.launch(block = StringSettingTask(viewModel, unit, null, 4))
                }
            }
            13 -> {
                val mode = value as String
                val viewModel = receiver as SettingsViewModel
                val state = viewModel.uiState
                // Any value other than "system", unknown strings included, collapses to "default".
                val source = if (mode == "system") "system" else "default"
                if (state.value.fontSource != source) {
                    state.value = state.value.copy(fontSource = source)
                    viewModel.viewModelScope.launch(block = StringSettingTask(viewModel, source, null, 7))
                }
            }
            14 -> {
                // Delegates entirely; any comparison or saving happens inside onToggleChanged.
                val enabled = value as Boolean
                (receiver as SettingsViewModel).onToggleChanged(enabled)
            }
            15 -> {
                val mode = value as String
                val viewModel = receiver as SettingsViewModel
                val state = viewModel.uiState
                // Only "reduced" selects reduced; every other string becomes "standard".
                val level = if (mode == "reduced") "reduced" else "standard"
                if (state.value.animationLevel != level) {
                    // animationsEnabled is derived from the level: "reduced" sets it false and
                    // "standard" sets it true, so the two fields agree after this branch.
                    state.value = state.value.copy(
                        animationLevel = level,
                        animationsEnabled = level == "standard"
                    )
                    viewModel.viewModelScope.launch(block = StringSettingTask(viewModel, level, null, 8))
                }
            }
            16 -> {
                val setting = value as String
                val viewModel = receiver as SettingsViewModel
                // There is no equality check and no uiState write here, so every call launches a
                // save.
                viewModel.viewModelScope.launch(block = StringSettingTask(viewModel, setting, null, 10))
            }
            17 -> {
                val enabled = value as Boolean
                val viewModel = receiver as SettingsViewModel
                val state = viewModel.uiState
                if (state.value.reduceMotion != enabled) {
                    state.value = state.value.copy(reduceMotion = enabled)
                    viewModel.viewModelScope.launch(block = BooleanSettingTask(viewModel, enabled, null, 4))
                }
            }
            18 -> {
                val enabled = value as Boolean
                val viewModel = receiver as SettingsViewModel
                val state = viewModel.uiState
                if (state.value.keepScreenOn != enabled) {
                    state.value = state.value.copy(keepScreenOn = enabled)
                    viewModel.viewModelScope.launch(block = BooleanSettingTask(viewModel, enabled, null, 8))
                }
            }
            19 -> {
                // Preview only; the value is not saved
                val brightness = (value as Number).toFloat()
                val state = (receiver as SettingsViewModel).uiState
                // coerceIn clamps to 0..1, so 1.4 becomes 1.0 and -0.2 becomes 0.0.
                state.value = state.value.copy(brightness = brightness.coerceIn(0f, 1f))
            }
            20 -> {
                val brightness = (value as Number).toFloat()
                val viewModel = receiver as SettingsViewModel
                // Uses the same clamp as branch 19, but this value is also saved. The save
                // launches on every call, even when the value is unchanged.
                val finalValue = brightness.coerceIn(0f, 1f)
                val state = viewModel.uiState
                state.value = state.value.copy(brightness = finalValue)
                viewModel.viewModelScope.launch(block = FloatSettingTask(viewModel, finalValue, null, 0))
            }
            21 -> {
                val follow = value as Boolean
                val viewModel = receiver as SettingsViewModel
                val state = viewModel.uiState
                // There is no equality guard, so repeating the same value still writes state and
                // launches a save.
                state.value = state.value.copy(followSystemBrightness = follow)
                viewModel.viewModelScope.launch(block = BooleanSettingTask(viewModel, follow, null, 5))
            }
            22 -> {
                val entry = value as String
                val viewModel = receiver as SettingsViewModel
                val state = viewModel.uiState
                if (state.value.librarySort != entry) {
                    state.value = state.value.copy(librarySort = entry)
                    viewModel.viewModelScope.launch(block = StringSettingTask(viewModel, entry, null, 6))
                }
            }
            23 -> {
                val enabled = value as Boolean
                val viewModel = receiver as SettingsViewModel
                // Only uiState is read here. The new value goes to the task and is not written
                // into state by this branch.
                if (viewModel.uiState.value.showCustomText != enabled) {
                    // Cancels any earlier pending job before launching, so only the latest
                    // toggle's task stays alive.
                    viewModel.saveSettingJob?.cancel()
                    viewModel.saveSettingJob = viewModel.viewModelScope.launch(
                        block = BooleanSettingTask(enabled, viewModel, null)
                    )
                }
            }
            24 -> {
                val size = (value as Number).toLong()
                // Returns the formatted size in place of Unit.
                return SettingsViewModel.formatSize(size)
            }
            25 -> {
                @Suppress("UNCHECKED_CAST")
                val tableIdSet = value as Set<Int>
                val tracker = receiver as androidx.room.l_2
                // The observer map's values are copied to a list while the lock is held. The loop
                // below then runs on that copy, and the forwarding calls happen after the lock is
                // released.
                val lock = tracker.e
                lock.lock()
                val observers = try {
                    tracker.d.values.toList()
                } finally {
                    lock.unlock()
                }
                for (observer in observers) {
                    val tableIds = observer.b
                    // observer.b holds table ids, and observer.c holds entries at the same
                    // indices. For example, b = [3, 7] with an invalidated set {7} yields {c[1]}.
                    // With a single id, the whole observer.d set is used if that id matches.
                    val tables: Set<String> = when (tableIds.size) {
                        0 -> emptySet()
                        1 -> if (tableIdSet.contains(tableIds[0])) observer.d else emptySet()
                        else -> buildSet {
                            tableIds.forEachIndexed { index, tableId ->
                                if (tableIdSet.contains(tableId)) {
                                    add(observer.c[index])
                                }
                            }
                        }
                    }
                    if (tables.isNotEmpty()) {
                        // Forward the invalidated tables to the other instances
                        val client = observer.a.j as androidx.room.r_2
                        // When this flag reads true, the observer is skipped and nothing is sent
                        // for it.
                        if (client.e.get()) {
                            continue
                        }
                        // A RemoteException from this call is logged and swallowed, so one failure
                        // does not stop the loop over the remaining observers.
                        try {
                            client.g?.c(client.f, tables.toTypedArray())
                        } catch (e: RemoteException) {
                            Log.w("ROOM", "Cannot broadcast invalidation", e)
                        }
                    }
                }
            }
            26 -> {
                val index = (value as Number).toInt()
                val state = (receiver as PlayerViewModel).uiState
                // The index is stored as given; no range check happens here.
                state.value = state.value.copy(selectedIndex = index)
            }
            27 -> {
                val event = (value as j2.b_2).a
                val input = receiver as e0.i1_2
                val selection = input.f
                val editable = input.d
                val action = event.action
                var consumed = true
                val command: h3.a_2?
                if (action == KeyEvent.ACTION_DOWN && !Character.isISOControl(event.unicodeChar)) {
                    val deadKeys = input.i
                    val unicodeChar = event.unicodeChar
                    val codePoint: Int?
                    // A combining accent is held until the next key press
                    if ((KeyCharacterMap.COMBINING_ACCENT and unicodeChar) != 0) {
                        // The accent is stored masked with COMBINING_ACCENT_MASK, and this press
                        // yields no text. It therefore falls through to the key-command lookup.
                        deadKeys.a = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        codePoint = null
                    } else {
                        val deadChar = deadKeys.a
                        if (deadChar != null) {
                            deadKeys.a = null
                            // getDeadChar merges the held accent with this character; for example,
                            // an acute accent followed by e gives é. When no combination exists it
                            // returns 0, and the plain character is used with the accent dropped.
                            // The held accent is cleared in both cases.
                            val combined = KeyCharacterMap.getDeadChar(deadChar, unicodeChar)
                            codePoint = if (combined != 0) combined else unicodeChar
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    command = if (codePoint != null) {
                        // appendCodePoint writes code points above the Basic Multilingual Plane as
                        // two UTF-16 chars.
                        val text = StringBuilder().appendCodePoint(codePoint).toString()
                        h3.a_2(text, 1)
                    } else {
                        null
                    }
                } else {
                    command = null
                }
                if (command != null) {
                    // In a non-editable state the text is not applied and false is returned,
                    // leaving the event unconsumed.
                    if (editable) {
                        input.a(d6.f0_2.a0(command))
                        selection.a = null
                    } else {
                        consumed = false
                    }
                } else if (j2.d_2.c(event) == 2) {
                    val keyCommand = input.j.a(event)
                    // Commands with h set run only when editable, while others run in either case.
                    // A null lookup leaves the event unconsumed.
                    if (keyCommand != null && (!keyCommand.h || editable)) {
                        val consumedRef = kotlin.jvm.internal.s_2()
                        // Starts as true; the runner may change it, and its final value becomes
                        // the result.
                        consumedRef.h = true
                        val runner = KeyCommandRunner(keyCommand, input, consumedRef, 11)
                        val textValue = input.c
                        val offsetMapping = input.g
                        val layout = input.a.d()
                        val context = p0.o0_2(textValue, offsetMapping, layout, selection)
                        runner.invoke(context)
                        // The value-change callback fires only when the runner changed the
                        // selection or the text, so commands that change neither produce no
                        // callback.
                        if (!c3.p0_2.b(context.f, textValue.b) || context.g != textValue.a) {
                            val onValueChange = input.k
                            val selectionRange = context.f
                            onValueChange.invoke(h3.x_2.a(textValue, context.g, selectionRange, 4))
                        }
                        val undoState = input.h
                        if (undoState != null) {
                            undoState.e = true
                        }
                        consumed = consumedRef.h
                    } else {
                        consumed = false
                    }
                } else {
                    consumed = false
                }
                return consumed
            }
            // The throwable goes to the receiver's l method, and Unit is returned.
            28 -> return handleError(value)
            else -> {
                // Every actionId not matched above, negative ones included, lands here.
                val offset = (value as x1.a_2).a
                val node = receiver as k0.g_2
                val local = r2.l_2.h(node, l0.f_2.a) as l0.e_2?
                if (local != null) {
                    val callback = k0.f_2(node, offset)
                    node.c1().launch(block = e0.l1_2(node, offset, local, callback, null))
                }
            }
        }
        return Unit
    }

    private fun handleError(value: Any?): Any? {
        // A non-Throwable argument fails this cast with ClassCastException.
        val throwable = value as Throwable
        (receiver as hb.f1_2).l(throwable)
        return Unit
    }
}
