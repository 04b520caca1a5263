/*
 * Serves two unrelated composable bodies through one class, chosen by kind. Kind 0 lays out a
 * folder-name dialog in a column with an optional storage section, and kind 1 renders a
 * search-and-replace bar for the text editor. Each public constructor fixes kind and packs its
 * arguments into shared untyped fields, which invoke casts back. A value's field therefore depends
 * on the constructor, not on the field's name. Callbacks are reused across calls unless the inputs
 * they were built from fail their checks.
 */
package app.library.ui

import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import actions.DialogCallback
import com.alrevio.lumibooks.R
import components.DialogFields
import components.GlassSurface
import editor.SearchControls
import app.reader.SearchReplaceAction
import editor.StateUpdater
import app.reader.TextActionCallback
import app.reader.TxtEditorUiState
import editor.TxtEditorViewModel
import model.SearchStrings

/**
 * Field meaning depends on kind. For kind 1, title holds the labels, content the controller,
 * handler the keyboard, confirm the query state, state the UI state, change the replacement state,
 * entries the matches state and extraState the visibility state.
 */
class FolderDialogContent private constructor(
    private val kind: Int,
    private val title: Any?,
    private val content: Any?,
    private val handler: Any?,
    private val confirm: Any?,
    private val state: b1.g1_2<*>,
    private val change: Any?,
    private val entries: Any?,
    private val extraState: b1.y2_2<*>,
) : (Any, b1.l0_2, Int) -> Unit {

    /**
     * In the kind 0 constructor, name goes to title, currentName to content, onConfirm to confirm,
     * onStorageSelected to change, storageOptions to entries and storageState to extraState.
     */
    constructor(
        name: String,
        currentName: String,
        onDismiss: () -> Unit,
        onConfirm: Function2<*, *, *>,
        state: b1.g1_2<*>,
        onStorageSelected: Function1<*, *>,
        storageOptions: List<*>,
        storageState: b1.g1_2<*>,
    ) : this(0, name, currentName, onDismiss, onConfirm, state, onStorageSelected, storageOptions, storageState)

    /**
     * In the kind 1 constructor, uiState and queryState trade places: queryState goes to confirm
     * and uiState to state, and invoke depends on that.
     */
    constructor(
        labels: SearchStrings,
        controller: TxtEditorViewModel,
        keyboard: s2.j2_2,
        uiState: b1.g1_2<*>,
        queryState: b1.g1_2<*>,
        replacementState: b1.g1_2<*>,
        matchesState: b1.g1_2<*>,
        visibleState: b1.g1_2<*>,
    ) : this(1, labels, controller, keyboard, queryState, uiState, replacementState, matchesState, visibleState)

    override fun invoke(
        scope: Any,
        composer: b1.l0_2,
        changed: Int,
    ) {
        // When the value read back with composer.P() is this marker, a new callback is built and
        // written with composer.l0(); otherwise the stored one is passed on.
        val empty = b1.n_2.a
        when (kind) {
            0 -> {
                val name = title as String
                val currentName = content as String
                val onDismiss = handler as () -> Unit
                val onConfirm = confirm as Function2<*, *, *>
                val onStorageSelected = change as Function1<*, *>
                val storageOptions = entries as List<*>
                // When this check on changed fails, the whole dialog body is skipped and only
                // composer.V() runs.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val base = r1.n_2.h
                    val columnModifier = v.d2_2.w(v.d2_2.g(base, 1F), 0F, 520F, 1)
                    val spacing = Dimens.spacing
                    val arrangement = v.k_2.g(spacing)
                    val alignment = r1.b_2.t
                    val measurePolicy = v.y_2.a(arrangement, alignment, composer, 6)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val modifier = r1.a_2.c(composer, columnModifier)
                    val factory = r2.g_2.b
                    // Depending on composer.S, either composer.k(factory) or composer.o0() runs.
                    // The measure policy, local map, key hash and modifier are then applied in
                    // this sequence. The storage section repeats the sequence, with the key-hash
                    // steps merged into one h3.n_2.u call.
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = r2.g_2.f
                    b1.t_2.J(composer, measurePolicy, setMeasurePolicy)
                    val setLocalMap = r2.g_2.e
                    b1.t_2.J(composer, localMap, setLocalMap)
                    val setKeyHash = r2.g_2.g
                    b1.t_2.J(composer, keyHash, setKeyHash)
                    val initKeyHash = r2.g_2.h
                    b1.t_2.F(composer, initKeyHash)
                    val setModifier = r2.g_2.d
                    b1.t_2.J(composer, modifier, setModifier)
                    // A single input row holds a localized label and hint and is prefilled with
                    // currentName.
                    val fields = listOf(
                        Triple(
                            t1.b_2.u(R.string.folder_name, composer),
                            t1.b_2.u(R.string.folder_name_hint, composer),
                            currentName,
                        )
                    )
                    // The three checks are joined with or rather than ||, so every one runs on
                    // each call. The DialogCallback is rebuilt if any of them is true or if
                    // nothing has been stored yet.
                    val invalid = composer.f(onConfirm) or composer.f(state) or composer.f(onStorageSelected)
                    var onDone = composer.P()
                    if (invalid || onDone === empty) {
                        onDone = DialogCallback(onConfirm, onStorageSelected, state, 27)
                        composer.l0(onDone)
                    }
                    DialogFields.TextInputs(name, fields, onDismiss, onDone as (String) -> Unit, composer, 0)
                    // An empty storageOptions list leaves out the whole storage section. Each
                    // branch opens with its own composer.a0 number and closes with
                    // composer.p(false).
                    if (!storageOptions.isEmpty()) {
                        composer.a0(708483769)
                        val sectionModifier =
                            v.e_2.E(v.e_2.A(v.d2_2.g(base, 1F), 0F, -8F, 1), spacing, 0F, 2)
                        val sectionPolicy = v.y_2.a(v.k_2.c, alignment, composer, 0)
                        val sectionKeyHash = composer.T.hashCode()
                        val sectionLocalMap = composer.l()
                        val sectionMaterialized = r1.a_2.c(composer, sectionModifier)
                        composer.e0()
                        if (composer.S) {
                            composer.k(factory)
                        } else {
                            composer.o0()
                        }
                        b1.t_2.J(composer, sectionPolicy, setMeasurePolicy)
                        b1.t_2.J(composer, sectionLocalMap, setLocalMap)
                        h3.n_2.u(sectionKeyHash, composer, setKeyHash, composer, initKeyHash)
                        b1.t_2.J(composer, sectionMaterialized, setModifier)
                        val sectionTitle = t1.b_2.u(R.string.folder_storage_section_title, composer)
                        val titleColor = ThemeColors.textPrimary(composer)
                        val titleSize = TextSizes.subtitle
                        val titleWeight = g3.s_2.n
                        x0.q5_2.b(sectionTitle, v.e_2.G(base, Dimens.padding, 0F, 0F, 2F, 6), titleColor,
                            titleSize, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597488, 0,
                            262056)
                        val shape = d0.e_2.b(14)
                        val background = ThemeColors.surface(composer)
                        val border = y1.v_2.c(0.42F, ThemeColors.outline(composer))
                        // The surface's content is built from extraState, which holds storageState
                        // for kind 0, together with state.
                        GlassSurface.Surface(shape, background, v.d2_2.g(base, 1F), null, border, null, null, false,
                            false, null, false, false, 0F, 0F, 0L, 0F, null, null,
                            l1.m_2.d(-277772704, a0.v_2(9, extraState, state), composer), composer, 384,
                            100663296, 262120)
                        composer.p(true)
                        composer.p(false)
                    } else {
                        composer.a0(711708885)
                        composer.p(false)
                    }
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            else -> {
                val labels = title as SearchStrings
                val controller = content as TxtEditorViewModel
                val keyboard = handler as s2.j2_2
                val queryState = confirm as b1.g1_2<*>
                val replacementState = change as b1.g1_2<*>
                val matchesState = entries as b1.g1_2<*>
                val visibleState = extraState as b1.g1_2<*>
                // The navigation flags come from the UI state held in state. With matchCount 3,
                // currentMatch 0 gives hasPrevious false and hasNext true, and currentMatch 2
                // gives true and false. With matchCount 0, both are false.
                val hasPrevious = (state.value as TxtEditorUiState).currentMatch > 0
                val hasNext = (state.value as TxtEditorUiState).currentMatch <
                    (state.value as TxtEditorUiState).matchCount - 1
                // Previous and next are keyed only on controller and differ just in the final
                // SearchReplaceAction argument, 0 or 1.
                val previousChanged = composer.h(controller)
                var onPrevious = composer.P()
                if (previousChanged || onPrevious === empty) {
                    onPrevious = SearchReplaceAction(controller, queryState, replacementState, matchesState, 0)
                    composer.l0(onPrevious)
                }
                val nextChanged = composer.h(controller)
                var onNext = composer.P()
                if (nextChanged || onNext === empty) {
                    onNext = SearchReplaceAction(controller, queryState, replacementState, matchesState, 1)
                    composer.l0(onNext)
                }
                // Replace and replace-all are rebuilt when the check on keyboard or controller is
                // true. The two TextActionCallbacks differ only in their final 0 or 1.
                val replaceChanged = composer.f(keyboard) or composer.h(controller)
                var onReplace = composer.P()
                if (replaceChanged || onReplace === empty) {
                    onReplace = TextActionCallback(keyboard, controller, 0)
                    composer.l0(onReplace)
                }
                val replaceAllChanged = composer.f(keyboard) or composer.h(controller)
                var onReplaceAll = composer.P()
                if (replaceAllChanged || onReplaceAll === empty) {
                    onReplaceAll = TextActionCallback(keyboard, controller, 1)
                    composer.l0(onReplaceAll)
                }
                // With no input check, the StateUpdater is built once, when nothing is stored yet,
                // and reused after that.
                var onVisibilityChange = composer.P()
                if (onVisibilityChange === empty) {
                    onVisibilityChange = StateUpdater(6, visibleState)
                    composer.l0(onVisibilityChange)
                }
                SearchControls.SearchBar(
                    hasPrevious, hasNext, labels,
                    onPrevious as () -> Unit,
                    onNext as () -> Unit,
                    onReplace as () -> Unit,
                    onReplaceAll as () -> Unit,
                    onVisibilityChange as (Boolean) -> Unit,
                    composer,
                    12582912,
                )
            }
        }
    }
}
