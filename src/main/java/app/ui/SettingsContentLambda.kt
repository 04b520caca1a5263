/*
 * Renders parts of the settings and library screens from one two-argument function object whose
 * fixed integer id picks the body that invoke runs. For ids 0 through 28, p1 is the current
 * Composer and p2 the Int of changed flags, and each body either emits its content or skips. The
 * shared MutableState is either read for the flag, BookSource, settings or statistics value being
 * shown, or only handed to an action object that runs on click. Ids 1, 9 and 22 nest a second
 * instance with the same state (ids 3, 11 and 21) as their content, and any id outside 0..28 turns
 * the instance into a key function for library folders that returns a String instead of Unit.
 */
package app.ui

import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import app.theme.ThemeRadii
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.ui.glass.AppDialogsKt
import app.library.LibraryGridKeys
import app.library.LibraryStateAction
import app.library.ui.ResetFlagCallback
import app.tts.BookSource
import app.reading.stats.StatisticsSection
import app.statistics.StatisticsState
import app.util.BuilderHelper
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.LibraryFolder

// Bodies of the settings and library screen lambdas, selected by id.
class SettingsContentLambda(
    val id: Int,
    val state: MutableState<*>,
) : Function2<Any?, Any?, Any?> {
    /**
     * The id never changes after construction, so one instance always runs the same branch. Each
     * branch casts p1, p2 and state.value to fixed types, and an argument of another type throws
     * ClassCastException. Ids 0 and 4 need a BookSource in state; 2, 3, 5, 10, 11 and 21 need a
     * Boolean; 8 and 14 need a SettingsState; 13 needs a String; 23 needs a StatisticsState. The
     * remaining ids only pass state on to their action object.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (id) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // The low two bits of changed equal 2 only when the caller reports no changed
                // inputs. For example, changed = 2 gives 2 and 3 = 2, so the first argument is
                // false and the composer may skip. changed = 1 gives 1, so the body runs, and the
                // second argument (changed and 1 = 1) asks the composer to run it even when it
                // could skip.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // A when used as an expression over an enum must cover every constant, so
                    // adding a BookSource value stops this from compiling until a label is chosen
                    // for it.
                    val label = when ((state.value as BookSource)) {
                        BookSource.XiaomiMimo -> "mimo-v2.5-tts"
                        BookSource.OpenAiCompatible -> "gpt-4o-mini-tts"
                    }
                    // The label is the only value passed here that depends on state. Every other
                    // argument is a fixed default, so this branch's output changes only when the
                    // BookSource in state changes.
                    x0.q5_2.b(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    // Skipping to the group end keeps what the last run emitted, so nothing in
                    // this branch is rebuilt while its inputs are unchanged.
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // composer.changed compares this state instance with the one stored at this
                    // slot on the last run. It returns true the first time and again whenever a
                    // different MutableState object is passed in.
                    val stateChanged = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    // The click action is rebuilt when the state object changes or when nothing
                    // has been remembered yet. Otherwise the stored SettingsStateAction is reused
                    // across recompositions, so the action always refers to the current state
                    // instance.
                    if (stateChanged || onClick === Composer.Empty) {
                        onClick = SettingsStateAction(2, state)
                        composer.updateRememberedValue(onClick)
                    }
                    // The content is a SettingsContentLambda with id 3 over the same state, so the
                    // icon and description shown inside follow the same Boolean that the click
                    // action receives.
                    x0.o_2.d(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        l1.m_2.d(777206950, SettingsContentLambda(3, state), composer),
                        composer,
                        1572864,
                        62
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The group key and the resource id come from the same Boolean. With true, the
                    // pair is 590291910 with external_tts_token_required; with false, it is
                    // 590397248 with external_tts_token_storage_notice. Because the key changes
                    // with the text, each message sits in its own group.
                    x0.q5_2.b(
                        BuilderHelper.stringRes(
                            composer,
                            if (state.value as Boolean) 590291910 else 590397248,
                            if ((state.value as Boolean)) R.string.external_tts_token_required else R.string.external_tts_token_storage_notice,
                            composer,
                            false
                        ),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            3 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The icon and the description resource both come from the same Boolean. With
                    // true, the branch shows t3.n_2.m() with the hide-key text; with false, it
                    // shows t3.a_2.i() with the show-key text.
                    x0.e1_2.b(
                        if (state.value as Boolean) t3.n_2.m() else t3.a_2.i(),
                        t1.b_2.u(
                            if (state.value as Boolean) R.string.external_tts_hide_key else R.string.external_tts_show_key,
                            composer
                        ),
                        null,
                        0L,
                        composer,
                        0,
                        12
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            4 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // As in id 0, this when covers every BookSource. It maps each source to its
                    // own placeholder text, which is then passed on as the only varying argument.
                    val urlPlaceholder = when ((state.value as BookSource)) {
                        BookSource.XiaomiMimo -> "https://api.xiaomimimo.com/v1"
                        BookSource.OpenAiCompatible -> "https://api.openai.com/v1"
                    }
                    x0.q5_2.b(urlPlaceholder, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            5 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // A group with a different key is opened on each path. When the Boolean flips,
                    // the composer then treats the message's presence and absence as separate
                    // groups instead of matching one against the other.
                    if ((state.value as Boolean)) {
                        composer.startReplaceGroup(602022126)
                        x0.q5_2.b(
                            t1.b_2.u(R.string.external_tts_base_url_required, composer),
                            null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                        )
                    } else {
                        // The false path opens an empty group. This is needed because the single
                        // endReplaceGroup below closes whichever group was opened, and a path with
                        // no start would leave the groups unbalanced.
                        composer.startReplaceGroup(1482875345)
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            6 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Container colour, shape and a modifier built with the value 52 are worked
                    // out on each run. The click action below is not rebuilt this way.
                    val containerColor = ThemeColors.background(composer)
                    val shape = d0.e_2.b(ThemeRadii.medium)
                    val modifier = v.d2_2.i(r1.n_2.h, 52)
                    var onClick = composer.rememberedValue()
                    // This action is remembered only when the slot is empty, so it is created on
                    // first composition and kept for as long as this slot lives. Unlike id 1, a
                    // later change of the state object does not replace it.
                    if (onClick === Composer.Empty) {
                        onClick = SettingsStateAction(9, state)
                        composer.updateRememberedValue(onClick)
                    }
                    AppDialogsKt.ClickableCard(
                        onClick as () -> Unit,
                        modifier,
                        false,
                        shape,
                        null,
                        false,
                        containerColor,
                        ColorPalette.cardContent,
                        composer,
                        12582966,
                        52
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            7 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = SettingsStateAction(10, state)
                        composer.updateRememberedValue(onClick)
                    }
                    // The action is built once in the same way as id 6. The only non-default
                    // arguments passed here are the action and ColorPalette.buttonContent.
                    x0.o_2.i(onClick as () -> Unit, null, false, null, null, null, ColorPalette.buttonContent, composer, 805306374, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            8 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Both choices read hasMineruToken from the SettingsState in state. With true,
                    // the branch uses key -1978694096 and mineru_token_saved; with false, it uses
                    // -1978589750 and mineru_token_placeholder.
                    x0.q5_2.b(
                        BuilderHelper.stringRes(
                            composer,
                            if (((state.value as SettingsState).hasMineruToken)) -1978694096 else -1978589750,
                            if (((state.value as SettingsState).hasMineruToken)) R.string.mineru_token_saved else R.string.mineru_token_placeholder,
                            composer,
                            false
                        ),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            9 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val stateChanged = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    // This follows the same rule as id 1: the SettingsStateAction with id 14 is
                    // rebuilt whenever the state instance changes.
                    if (stateChanged || onClick === Composer.Empty) {
                        onClick = SettingsStateAction(14, state)
                        composer.updateRememberedValue(onClick)
                    }
                    // The content is id 11 over the same state, so the icon inside always reflects
                    // the Boolean that this action receives.
                    x0.o_2.d(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        l1.m_2.d(1490891983, SettingsContentLambda(11, state), composer),
                        composer,
                        1572864,
                        62
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            10 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // This works like id 2 but with a separate pair of keys and the MinerU token
                    // messages. True selects the required message, and false selects the storage
                    // notice.
                    x0.q5_2.b(
                        BuilderHelper.stringRes(
                            composer,
                            if (state.value as Boolean) -558514849 else -558407527,
                            if ((state.value as Boolean)) R.string.mineru_token_required else R.string.mineru_token_storage_notice,
                            composer,
                            false
                        ),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            11 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // This uses the same icon choice as id 3 but passes null in place of a
                    // description, with different flags.
                    x0.e1_2.b(
                        if (state.value as Boolean) t3.n_2.m() else t3.a_2.i(),
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            12 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The label is resolved on every run, while the SettingsStateAction with id 28
                    // is created once and reused.
                    val label = t1.b_2.u(R.string.cancel, composer)
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = SettingsStateAction(28, state)
                        composer.updateRememberedValue(onClick)
                    }
                    AppDialogsKt.DialogTextButton(label, onClick as () -> Unit, null, false, null, 0L, composer, 48, 124)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            13 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The text shown is read from state on every run, so edits written back
                    // through onValueChange appear on the next recomposition.
                    val prefix = state.value as String
                    val stateChanged = composer.changed(state)
                    var onValueChange = composer.rememberedValue()
                    // The StateValueChange with id 7 is rebuilt when the state instance changes.
                    // Typed values are then always sent to the same MutableState that supplies
                    // prefix.
                    if (stateChanged || onValueChange === Composer.Empty) {
                        onValueChange = StateValueChange(7, state)
                        composer.updateRememberedValue(onValueChange)
                    }
                    x0.h3_2.a(
                        prefix,
                        onValueChange as (String) -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        d0.e_2.b(ThemeRadii.small),
                        null,
                        composer,
                        0,
                        12582912,
                        6160380
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            14 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The base modifier is given the factor 1.0f and then the spacing padding. The
                    // result becomes the modifier of the node built below, while baseModifier
                    // itself is reused for the sizes of the children.
                    val baseModifier = r1.n_2.h
                    val modifier = v.d2_2.g(baseModifier, 1.0f)
                    val spacing = Dimens.spacing
                    val paddedModifier = v.e_2.C(modifier, spacing)
                    val verticalAlignment = r1.b_2.r
                    val measurePolicy = v.v1_2.a(v.k_2.a, verticalAlignment, composer, 48)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = r1.a_2.c(composer, paddedModifier)
                    val nodeFactory = r2.g_2.b
                    // Starting a reusable node must be matched by the endNode call at the end of
                    // this branch. On first insertion a new node is created from nodeFactory; on
                    // later runs the existing node is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // Each value computed above is handed to b1.t_2.J together with a separate
                    // r2.g_2 member before any child is emitted. These are the measure policy, the
                    // composition local map, the key hash and the materialized modifier.
                    b1.t_2.J(composer, measurePolicy, r2.g_2.f)
                    b1.t_2.J(composer, localMap, r2.g_2.e)
                    b1.t_2.J(composer, compositeKeyHash, r2.g_2.g)
                    b1.t_2.F(composer, r2.g_2.h)
                    b1.t_2.J(composer, materializedModifier, r2.g_2.d)
                    // The progress child and its trailing gap are emitted only while isLoading is
                    // true. Each path uses its own replace-group key, so the message after them
                    // keeps a stable position when loading starts or stops.
                    if ((state.value as SettingsState).isLoading) {
                        composer.startReplaceGroup(-341713230)
                        x0.s3_2.a(v.d2_2.q(baseModifier, 20), ThemeColors.accent(composer), 2, 0L, 0, 0.0f, composer, 390, 56)
                        v.e_2.g(composer, v.d2_2.u(baseModifier, spacing))
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-341495083)
                        composer.endReplaceGroup()
                    }
                    val message = (state.value as SettingsState).statusMessage
                    val fontSize = TextSizes.caption
                    val textColor: Long
                    // textColor is a val assigned exactly once on each path. A highlighted status
                    // takes the fixed y1.v_2.f colour and needs no composer read, so its group is
                    // opened and closed empty. Otherwise the secondary text colour is read inside
                    // its own group.
                    if ((state.value as SettingsState).statusHighlighted) {
                        composer.startReplaceGroup(-565201648)
                        composer.endReplaceGroup()
                        textColor = y1.v_2.f
                    } else {
                        composer.startReplaceGroup(-565201030)
                        textColor = ThemeColors.textSecondary(composer)
                        composer.endReplaceGroup()
                    }
                    // statusMessage is shown at caption size in the colour chosen above. It
                    // appears whether or not the loading indicator is present.
                    x0.q5_2.b(message, null, textColor, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262122)
                    // This closes the node opened by startReusableNode. Every child from the
                    // loading indicator to the message is emitted between the two calls.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            15 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val icon = t3.a_2.e()
                    val label = t1.b_2.u(R.string.clear_all_data, composer)
                    var onClick = composer.rememberedValue()
                    // The DialogStateAction with id 16 is created once. The branch passes the
                    // clear_all_data label, the icon and the action to SettingsActionItem, along
                    // with the fixed values 3456 and 0 and the flag true.
                    if (onClick === Composer.Empty) {
                        onClick = DialogStateAction(16, state)
                        composer.updateRememberedValue(onClick)
                    }
                    StorageScreenKt.SettingsActionItem(3456, 0, composer, icon, label, onClick as () -> Unit, true)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            16 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Ids 16 to 19 render the same kind of cancel or later button. They differ
                    // only in the DialogStateAction id they remember (15, 17, 9 or 8), and each
                    // action is created once per slot.
                    val label = t1.b_2.u(R.string.cancel, composer)
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = DialogStateAction(15, state)
                        composer.updateRememberedValue(onClick)
                    }
                    AppDialogsKt.DialogTextButton(label, onClick as () -> Unit, null, false, null, 0L, composer, 48, 124)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            17 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val label = t1.b_2.u(R.string.cancel, composer)
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = DialogStateAction(17, state)
                        composer.updateRememberedValue(onClick)
                    }
                    AppDialogsKt.DialogTextButton(label, onClick as () -> Unit, null, false, null, 0L, composer, 48, 124)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            18 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val label = t1.b_2.u(R.string.later, composer)
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = DialogStateAction(9, state)
                        composer.updateRememberedValue(onClick)
                    }
                    AppDialogsKt.DialogTextButton(label, onClick as () -> Unit, null, false, null, 0L, composer, 48, 124)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            19 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val label = t1.b_2.u(R.string.cancel, composer)
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = DialogStateAction(8, state)
                        composer.updateRememberedValue(onClick)
                    }
                    AppDialogsKt.DialogTextButton(label, onClick as () -> Unit, null, false, null, 0L, composer, 48, 124)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            20 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val label = t1.b_2.u(R.string.cancel, composer)
                    // Unlike ids 16 to 19, this cancel action is rebuilt whenever the state
                    // instance changes. It also passes 0 instead of 48 to DialogTextButton.
                    val stateChanged = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    if (stateChanged || onClick === Composer.Empty) {
                        onClick = DialogStateAction(10, state)
                        composer.updateRememberedValue(onClick)
                    }
                    AppDialogsKt.DialogTextButton(label, onClick as () -> Unit, null, false, null, 0L, composer, 0, 124)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            21 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The icon, the group key and the password text all come from the same
                    // Boolean. True gives the hide-password text under key -107248108, and false
                    // gives the show-password text under key -107245708.
                    val imageVector = if (state.value as Boolean) t3.n_2.m() else t3.a_2.i()
                    val groupKey = if ((state.value as Boolean)) -107248108 else -107245708
                    val webdavShowPassword = if ((state.value as Boolean)) R.string.webdav_hide_password else R.string.webdav_show_password
                    x0.e1_2.b(
                        imageVector,
                        BuilderHelper.stringRes(composer, groupKey, webdavShowPassword, composer, false),
                        null,
                        0L,
                        composer,
                        0,
                        12
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            22 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // This follows the same rebuild rule as id 1, but with a ButtonStateAction
                    // with id 2. Its content is id 21 over the same state.
                    val stateChanged = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    if (stateChanged || onClick === Composer.Empty) {
                        onClick = ButtonStateAction(2, state)
                        composer.updateRememberedValue(onClick)
                    }
                    x0.o_2.d(
                        onClick as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        l1.m_2.d(-777764377, SettingsContentLambda(21, state), composer),
                        composer,
                        1572864,
                        62
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            23 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The layout for this node is built from v.k_2.c and r1.b_2.t. As in id 14,
                    // the node is created on insertion and reused after that, and it is given its
                    // policy, locals, key hash and modifier before its children.
                    val rememberOnBackground = v.y_2.a(v.k_2.c, r1.b_2.t, composer, 0)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val baseModifier = r1.n_2.h
                    val rememberComposableLambdaN = r1.a_2.c(composer, baseModifier)
                    val nodeFactory = r2.g_2.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    b1.t_2.J(composer, rememberOnBackground, r2.g_2.f)
                    b1.t_2.J(composer, localMap, r2.g_2.e)
                    b1.t_2.J(composer, compositeKeyHash, r2.g_2.g)
                    b1.t_2.F(composer, r2.g_2.h)
                    b1.t_2.J(composer, rememberComposableLambdaN, r2.g_2.d)
                    // The summary from the StatisticsState in state is emitted first. It is
                    // followed by a gap sized by Dimens.sectionSpacing, and then the node is
                    // closed.
                    StatisticsSection.Summary((state.value as StatisticsState).summary, composer, 0)
                    v.e_2.g(
                        composer,
                        v.d2_2.i(baseModifier, Dimens.sectionSpacing)
                    )
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }

            24 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val label = t1.b_2.u(R.string.cancel, composer)
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        // Ids 24 to 28 render the same cancel button with an action created once
                        // per slot. Id 24 uses a ButtonStateAction, ids 25 to 27 use
                        // LibraryStateAction ids 10, 6 and 29, and id 28 uses ResetFlagCallback
                        // with id 0.
                        onClick = ButtonStateAction(19, state)
                        composer.updateRememberedValue(onClick)
                    }
                    AppDialogsKt.DialogTextButton(label, onClick as () -> Unit, null, false, null, 0L, composer, 48, 124)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            25 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val label = t1.b_2.u(R.string.cancel, composer)
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = LibraryStateAction(10, state)
                        composer.updateRememberedValue(onClick)
                    }
                    AppDialogsKt.DialogTextButton(label, onClick as () -> Unit, null, false, null, 0L, composer, 48, 124)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            26 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val label = t1.b_2.u(R.string.cancel, composer)
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = LibraryStateAction(6, state)
                        composer.updateRememberedValue(onClick)
                    }
                    AppDialogsKt.DialogTextButton(label, onClick as () -> Unit, null, false, null, 0L, composer, 48, 124)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            27 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val label = t1.b_2.u(R.string.cancel, composer)
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = LibraryStateAction(29, state)
                        composer.updateRememberedValue(onClick)
                    }
                    AppDialogsKt.DialogTextButton(label, onClick as () -> Unit, null, false, null, 0L, composer, 48, 124)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            28 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val label = t1.b_2.u(R.string.cancel, composer)
                    var onClick = composer.rememberedValue()
                    if (onClick === Composer.Empty) {
                        onClick = ResetFlagCallback(0, state)
                        composer.updateRememberedValue(onClick)
                    }
                    AppDialogsKt.DialogTextButton(label, onClick as () -> Unit, null, false, null, 0L, composer, 48, 124)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Stable item key for a folder in the library grid.
                val folder = p2 as LibraryFolder
                // This branch handles any id outside 0..28, including negative ones. It ignores p1
                // and needs a LibraryFolder in p2. The key joins a fixed start, the prefix from
                // LibraryGridKeys.keyPrefix and the folder id; a prefix of abc and an id of 42
                // would give folder_grid_abc_42. Keys stay distinct only while folder ids are
                // distinct under the same prefix.
                return "folder_grid_" + LibraryGridKeys.keyPrefix(state) + "_" + folder.id
            }
        }
        // Every composable branch ends here and returns Unit. Only the folder-key branch returns
        // early with a String.
        return Unit
    }
}
