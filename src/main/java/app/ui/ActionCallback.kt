/*
 * Runs one of several UI actions when invoked, with [kind] choosing the branch and the three
 * untyped slots holding that branch's inputs. Four secondary constructors fix a kind and place
 * their arguments into primary, secondary and tertiary in their own order; the one taking kind
 * passes it through. invoke casts the slots back, so each slot must hold the type its branch
 * expects. Branches write Compose MutableState, start an activity, trigger haptic feedback or
 * start TTS on the view model, and [flag] picks between two paths inside each branch.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.ui.settings.DetailActivity
import pagination.LocationReporter
import reader.PageTtsSource
import reader.ReaderLocation
import app.reader.ReaderUiState
import reader.TtsV2ViewModel
import reader.ViewModelTask
import tts.OpenEngineSettings

// Click handler shared by several screens; [kind] selects the action.
class ActionCallback private constructor(
    @JvmField val kind: Int,
    @JvmField val flag: Boolean,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
) : () -> Unit {
    /**
     * Kind 2: haptic goes to primary, onSuccess to secondary and onError to tertiary.
     */
    constructor(haptic: HapticFeedback, flag: Boolean, onSuccess: () -> Any?, onError: () -> Any?) :
        this(2, flag, haptic, onSuccess, onError)

    /**
     * Kind 4 reverses the argument order: lang lands in primary, the filter state in secondary and
     * the language list in tertiary.
     */
    constructor(localizedLanguages: List<*>, languageFilterState: MutableState<*>, lang: String, flag: Boolean) :
        this(4, flag, lang, languageFilterState, localizedLanguages)

    /**
     * Kind 3: pendingTocClickLocation becomes primary although it is the last argument;
     * reportedLocation goes to secondary and uiState to tertiary.
     */
    constructor(
        flag: Boolean,
        reportedLocation: MutableState<*>,
        uiState: MutableState<*>,
        pendingTocClickLocation: MutableState<*>,
    ) : this(3, flag, pendingTocClickLocation, reportedLocation, uiState)

    /**
     * The only constructor that can produce kind 1 or a kind above 4, so the caller must match
     * that branch's casts, e.g. a Context goes in tertiary for kind 1 but in primary for the TTS
     * branch.
     */
    constructor(flag: Boolean, primary: Any?, tertiary: Any?, secondary: MutableState<*>, kind: Int) :
        this(kind, flag, primary, secondary, tertiary)

    /**
     * Kind 0: highlight is primary, ruleText secondary and highlightFocused tertiary.
     */
    constructor(flag: Boolean, highlight: String, ruleText: MutableState<*>, highlightFocused: MutableState<*>) :
        this(0, flag, highlight, ruleText, highlightFocused)

    override fun invoke() {
        when (kind) {
            0 -> {
                val highlight = primary as String
                val ruleText = secondary as MutableState<String>
                val highlightFocused = tertiary as MutableState<Boolean>
                // Only when flag is false are the highlight copied into the rule text and
                // highlightFocused set to true; with flag true the call changes nothing.
                if (!flag) {
                    ruleText.value = highlight
                    highlightFocused.value = true
                }
            }
            1 -> {
                val controller = primary as TtsEngineController
                val visible = secondary as MutableState<Boolean>
                val context = tertiary as android.content.Context

                // The visibility state is cleared on both paths, before either one runs.
                setTtsDialogVisible(visible, false)

                // flag true hands OpenEngineSettings to the controller; flag false opens
                // DetailActivity with the category extra external_tts_config.
                if (flag) {
                    controller.handle(OpenEngineSettings)
                } else {
                    context.startActivity(Intent(context, DetailActivity::class.java).putExtra("category", "external_tts_config"))
                }
            }
            2 -> {
                val haptic = primary as HapticFeedback
                val onSuccess = secondary as () -> Unit
                val onError = tertiary as () -> Unit

                // The long-press haptic fires before either callback, so it happens on both
                // outcomes.
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)

                if (flag) onSuccess() else onError()
            }
            3 -> {
                val reportedLocation = secondary as MutableState<LocationReporter?>
                val uiState = tertiary as MutableState<ReaderUiState>
                val pendingTocClickLocation = primary as MutableState<ReaderLocation?>

                // With flag true the target comes from the reader UI state's page index and
                // position. Otherwise it comes from the reporter's current location pair, and is
                // null when no reporter is set or it has no location. The third ReaderLocation
                // argument is null in both cases.
                pendingTocClickLocation.value =
                    if (flag) {
                        ReaderLocation(
                            uiState.value.pageIndex,
                            uiState.value.position,
                            null,
                        )
                    } else {
                        reportedLocation.value?.currentLocation?.let { loc ->
                            ReaderLocation(
                                loc.first,
                                loc.second,
                                null,
                            )
                        }
                    }
            }
            4 -> {
                val localizedLanguages = tertiary as List<Pair<String, *>>
                val languageFilterState = secondary as MutableState<Map<String, Boolean>>
                val lang = primary as String
                // Example with languages en, fr, de and lang fr: an empty map becomes {en=true,
                // fr=false, de=true}, ignoring flag. A non-empty map keeps its entries and sets fr
                // to !flag, so flag true switches fr off.
                languageFilterState.value =
                    if (languageFilterState.value.isEmpty()) {
                        // An empty map means every language is on; fill it with only [lang] switched off.
                        localizedLanguages.associateBy({ it.first }, { it.first != lang })
                    } else {
                        // A copy is assigned so the state receives a new map value rather than one
                        // mutated in place; a language absent from the map is added.
                        languageFilterState.value.toMutableMap().also { it[lang] = !flag }
                    }
            }
            else -> {
                // Remaining kinds start TTS. flag true speaks from the page reader held in
                // pageReader; flag false builds segments from the pagination manager.
                val context = primary as android.content.Context
                val ttsV2ViewModel = tertiary as TtsV2ViewModel
                val uiStateFlow = ttsV2ViewModel.uiState
                val pageReader = secondary as State<Function3<*, *, *, *>?>

                if (flag) {
                    val reader = pageReader.value
                    // A null reader shows the tts_page_not_ready toast and starts nothing.
                    if (reader == null) {
                        android.widget.Toast.makeText(context, R.string.tts_page_not_ready, android.widget.Toast.LENGTH_SHORT).show()
                    } else {
                        val currentUiState = uiStateFlow.value
                        val currentBook = currentUiState.book
                        // Speaking starts only with a book loaded, content ready and TTS not
                        // already active; otherwise the click has no effect.
                        if (currentBook != null && currentUiState.contentReady && !currentUiState.ttsActive) {
                            val ttsConfig = PageTtsSource(
                                currentUiState.ttsSettings,
                                reader,
                                ViewModelTask(ttsV2ViewModel, null, 1),
                            )
                            ttsV2ViewModel.startSpeaking(currentBook.id, currentBook.title, ttsConfig, currentUiState.pageIndex, currentUiState.position)
                        }
                    }
                } else {
                    val paginationManager = ttsV2ViewModel.paginationManager
                    val currentUiState = uiStateFlow.value

                    val currentBook = currentUiState.book
                    val currentPosition = currentUiState.position
                    // Same guard as the flag-true path.
                    if (currentBook != null && currentUiState.contentReady && !currentUiState.ttsActive) {
                        val currentPageIndex = currentUiState.pageIndex
                        // In continuous-scroll layouts the 0..10000 position becomes an offset
                        // inside the current page. Position 2500 with page length 400 gives 0.25 ×
                        // 400 = 100, and position 10000 is clamped to 0.9999, giving 399. Other
                        // layouts pass the raw position.
                        val segmentStartPosition =
                            if (currentUiState.readingMode.usesContinuousScroll(currentUiState.layoutMode, currentUiState.scrollMode)) {
                                val pageSize = paginationManager.pageLength(currentPageIndex)
                                if (pageSize > 0) {
                                    // The position is stored on a 0..10000 scale.
                                    val localOffset = (
                                        (currentPosition.toFloat() / 10000).coerceIn(0.0f, 0.9999f) * pageSize
                                        ).toInt()
                                    // The second clamp keeps the offset inside 0..pageSize-1 after
                                    // the float-to-int conversion.
                                    localOffset.coerceIn(0, pageSize - 1)
                                } else {
                                    // A page length of zero or less starts at offset 0.
                                    0
                                }
                            } else {
                                currentPosition
                            }
                        val segments = r2.z0_2(
                            paginationManager,
                            currentUiState.ttsSettings,
                            currentUiState.displayMode,
                            ViewModelTask(ttsV2ViewModel, null, 2),
                        )
                        // Speaking begins at the current page index and the offset computed above.
                        ttsV2ViewModel.startSpeaking(currentBook.id, currentBook.title, segments, currentPageIndex, segmentStartPosition)
                    }
                }
            }
        }
    }
}
