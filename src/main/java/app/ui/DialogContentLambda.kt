/*
 * Draws one of five dialog or menu contents from a single Callback3 class. Each constructor fixes
 * kind and stores its five arguments in the same five untyped fields, and invoke casts those
 * fields back to the types that kind's branch expects. invoke takes a LiquidGlassScope, a
 * UiComposer and an int change mask. For each kind it either skips the group or emits layout nodes
 * and widgets through the composer. Callbacks passed to widgets are cached in composer slots and
 * rebuilt only when the slot is empty or their key object changed.
 */
package app.ui

import app.theme.TextSizes
import app.theme.ThemeColors
import base.Done
import base.FieldSpec
import callbacks.Callback0
import callbacks.Callback1
import callbacks.Callback3
import checks.Requirements
import clip.ClipModifiers
import com.alrevio.lumibooks.R
import drawing.Decorations
import app.reader.BooleanStateSetter
import app.reader.ImportService
import app.reader.Mapper
import app.reader.StateUpdater
import app.reader.TextActionCallback
import app.reader.TxtEditorUiState
import focus.FocusHandle
import focus.FocusModifiers
import fonts.FontWeights
import graphics.ColorValue
import graphics.GraphicsKit
import iconpack.DeleteIcon
import icons.BookmarkIcon
import icons.FolderIcon
import input.InputController
import keys.KeyHelper
import lambdas.LambdaFactory
import layout.BoxPolicies
import layout.ColumnLayout
import layout.ColumnPolicies
import layout.GapArrangement
import layout.LiquidGlassScope
import layout.RowLayout
import layout.SizeModifiers
import layout.Spacing
import layout.WeightModifier
import lists.ListHelpers
import material.ButtonStyle
import ui.transition.DynamicColors
import material.TextViews
import menus.MenuItems
import nodes.ComposeNodeFactories
import app.ui.icons.UiUtilsKt
import runtime.AlignmentFunction
import runtime.ComposeRuntimeKt
import runtime.MutableCell
import runtime.Slots
import runtime.UiComposer
import runtime.ValueCell
import app.ui.glass.CornerRadiusShape
import spacers.BuilderHelper
import textfield.KeyboardCallbacks
import textfield.KeyboardSpec
import textfield.TextInputs
import textstyle.TextStyleSpec
import ui.AlignValues
import ui.ModifierMaterializer
import ui.ModifierRoot
import widgets.DialogButtons
import widgets.GlassPanels
import widgets.PanelStyle

/**
 * Content of several glass dialogs and of the book menu; [kind] selects which one is drawn.
 */
class DialogContentLambda : Callback3 {
    /**
     * Selects the branch in invoke: 0 panel, 1 palette form, 2 book menu, 3 theme-name dialog; the
     * else branch serves kind 4. Only the constructors set it, so a kind outside these values is
     * never produced by the shown code.
     */
    @JvmField val kind: Int
    /**
     * This field and the four below are shared slots whose type depends on kind. Each constructor
     * writes them in a different order. For example, action holds the error cell for kind 1, the
     * delete callback for kind 2 and the replace cell for kind 4. The casts in invoke must match
     * the constructor that built the object, or they throw ClassCastException.
     */
    @JvmField val target: Any?
    @JvmField val state: Any?
    @JvmField val otherState: Any?
    @JvmField val handler: Any?
    @JvmField val action: Any?

    constructor(
        viewModel: HighlightViewModel,
        nameState: MutableCell,
        visibleState: MutableCell,
        input: InputController,
        errorState: MutableCell,
    ) {
        // Kind 1 stores the view model in target, the name and visibility cells in state and
        // otherState, the input controller in handler and the error cell in action; branch 1 of
        // invoke reads them back in that layout.
        kind = 1
        target = viewModel
        state = nameState
        otherState = visibleState
        handler = input
        action = errorState
    }

    /**
     * Called by the composition with the glass scope, the composer and a change bitmask. Every
     * branch returns Done.instance, so the result carries no information. Each branch first casts
     * scope to LiquidGlassScope, which throws if the caller passes anything else.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Sentinel that nextSlot returns for a slot that has never been written, so the identity
        // test against it detects the first composition.
        val empty = Slots.empty
        // Empty modifier that every modifier chain in this method starts from.
        val root = ModifierRoot.empty
        val done = Done.instance
        when (kind) {
            0 -> {
                val panelStyle = target as PanelStyle
                val onSelect = handler as Callback1
                val firstState = state as MutableCell
                val secondState = otherState as MutableCell
                val onDismiss = action as Callback0
                scope as LiquidGlassScope
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                // The low bit and the 0x11 test of the change mask decide whether the body runs.
                // With changed = 16, the second argument is false because 16 and 0x11 equals 16.
                // With changed = 17, it is true. When shouldRun returns false, skipRest keeps the
                // previously emitted content.
                if (composer.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    val surface = ThemeColors.surface(composer)
                    // Derives a second surface color at 0.82 alpha. It is passed next to the plain
                    // surface color, so the panel gets both an opaque and a translucent variant of
                    // the same theme color.
                    val dimmedSurface = ColorValue.withAlpha(0.82f, ThemeColors.surface(composer))
                    // The width fills the parent but is clamped between 0 and 360, so on wide
                    // screens the panel stops growing at 360. The body is a DialogBody lambda
                    // created through LambdaFactory under a fixed key, and it receives the select
                    // and dismiss callbacks and both state cells.
                    GlassPanels.panel(panelStyle, surface, SizeModifiers.widthRange(SizeModifiers.fillWidth(root, 1.0f), 0.0f, 360f, 1), null, dimmedSurface, null, null, false, false,
                            null, false, false, 0.0f, 0.0f, 0L, 0.0f, null, null,
                            LambdaFactory.create(1474663886, DialogBody(onSelect, firstState, secondState, onDismiss), composer), composer, 384, 100663296, 262120)
                } else {
                    composer.skipRest()
                }
                return done
            }
            1 -> {
                val viewModel = target as HighlightViewModel
                val nameState: ValueCell = state as MutableCell
                val visibleState = otherState as MutableCell
                val input = handler as InputController
                val errorState = action as MutableCell
                scope as LiquidGlassScope
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                if (composer.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Builds an input form with one field. The field spec takes the localized
                    // label and hint plus the current text of the name cell as its initial value.
                    val title = UiUtilsKt.stringRes(R.string.highlight_create_palette, composer)
                    val fields = ListHelpers.singleList(FieldSpec(UiUtilsKt.stringRes(R.string.highlight_palette_name, composer),
                            UiUtilsKt.stringRes(R.string.highlight_palette_name_hint, composer), nameState.value as String))
                    // The dismiss callback depends only on visibleState, so it is created once on
                    // first composition and then reused from the slot; it is never rebuilt even if
                    // the cell object changes.
                    var dismiss = composer.nextSlot()
                    if (dismiss === empty) {
                        dismiss = StateSetterAction(6, visibleState)
                        composer.updateSlot(dismiss)
                    }
                    val onDismiss = dismiss as Callback0
                    // The create callback captures the view model, so instanceChanged forces a new
                    // PaletteCreateAction when a different view model instance arrives. Otherwise
                    // the cached callback would keep calling the old one. The slot read below must
                    // still happen on every run so slot positions stay aligned.
                    val viewModelChanged = composer.instanceChanged(viewModel)
                    var create = composer.nextSlot()
                    if (viewModelChanged || create === empty) {
                        val createAction = PaletteCreateAction(1, input, viewModel, errorState, visibleState, false)
                        composer.updateSlot(createAction)
                        create = createAction
                    }
                    // Dismiss and create are the only behavior the form receives; what happens on
                    // submit is decided by PaletteCreateAction with the input controller and the
                    // error and visibility cells.
                    DialogButtons.inputForm(title, fields, onDismiss, create as Callback1, composer, 384)
                } else {
                    composer.skipRest()
                }
                return done
            }
            2 -> {
                val onDelete = action as Callback0
                val onEdit = target as Callback0
                val onMove = handler as Callback0
                val onBookmarks = state as Callback0
                val onFooter = otherState as Callback0
                scope as LiquidGlassScope
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                if (composer.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    // Book menu: a single row node padded 10 horizontally and 9 vertically, with a
                    // gap of 6 between items.
                    val padded = ColumnLayout.paddingSymmetric(root, 10f, 9f)
                    val rowPolicy = RowLayout.measurePolicy(Spacing.gap(6f), AlignValues.menuRow, composer, 54)
                    val keyHash = composer.compoundKey.hashCode()
                    val localMap = composer.localMap()
                    val modifier = ModifierMaterializer.materialize(composer, padded)
                    val factory = ComposeNodeFactories.nodeFactory
                    // Node emission follows a fixed order: start the node, then create it when
                    // inserting for the first time or reuse the existing one. Next come the
                    // measure policy, composition locals, the compound key hash with its hook, and
                    // the materialized modifier. Children follow, and endGroup(true) closes the
                    // node.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.reuseNode()
                    }
                    ComposeRuntimeKt.set(composer, rowPolicy, ComposeNodeFactories.setPolicy)
                    ComposeRuntimeKt.set(composer, localMap, ComposeNodeFactories.setLocals)
                    ComposeRuntimeKt.set(composer, keyHash, ComposeNodeFactories.setKey)
                    ComposeRuntimeKt.runHook(composer, ComposeNodeFactories.keyHook)
                    ComposeRuntimeKt.set(composer, modifier, ComposeNodeFactories.setModifier)
                    // Items appear in the order delete, edit, move to folder, bookmarks, and the
                    // footer entry always comes last. Each item forwards its own callback
                    // unchanged.
                    MenuItems.item(DeleteIcon.get(), UiUtilsKt.stringRes(R.string.delete, composer), onDelete, composer, 0)
                    MenuItems.item(UiUtilsKt.editIcon(), UiUtilsKt.stringRes(R.string.book_detail_edit, composer), onEdit, composer, 0)
                    MenuItems.item(FolderIcon.get(), UiUtilsKt.stringRes(R.string.move_to_folder, composer), onMove, composer, 0)
                    MenuItems.item(BookmarkIcon.get(), UiUtilsKt.stringRes(R.string.bookmarks_notes, composer), onBookmarks, composer, 0)
                    MenuItems.footerItem(0, composer, onFooter)
                    composer.endGroup(true)
                } else {
                    composer.skipRest()
                }
                return done
            }
            3 -> {
                // Nullable string resource id of the current validation error; null means the name
                // is acceptable.
                val errorRes = target as Int?
                val nameState = state as MutableCell
                val focusHandle = handler as FocusHandle
                val onConfirm = action as Callback0
                val onCancel = otherState as Callback0
                scope as LiquidGlassScope
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val shouldDraw = (changed and 0x11) != 16
                val applier = composer.applier
                // The dialog emits three nested nodes: a padded column, a bordered box holding the
                // text field, and a button row. The box closes at the first endGroup(true) after
                // the field. The row and the column close together at the end of this branch.
                if (composer.shouldRun(changed and 1, shouldDraw)) {
                    val padded = ColumnLayout.paddingSymmetric(root, 28f, 22f)
                    val columnPolicy = ColumnPolicies.measurePolicy(Spacing.top, AlignValues.column, composer, 0)
                    val keyHash = composer.compoundKey.hashCode()
                    val localMap = composer.localMap()
                    val modifier = ModifierMaterializer.materialize(composer, padded)
                    val factory = ComposeNodeFactories.nodeFactory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.reuseNode()
                    }
                    val setPolicy = ComposeNodeFactories.setPolicy
                    ComposeRuntimeKt.set(composer, columnPolicy, setPolicy)
                    val setLocals = ComposeNodeFactories.setLocals
                    ComposeRuntimeKt.set(composer, localMap, setLocals)
                    val boxedHash: Int? = keyHash
                    val setKey = ComposeNodeFactories.setKey
                    ComposeRuntimeKt.set(composer, boxedHash, setKey)
                    val keyHook = ComposeNodeFactories.keyHook
                    ComposeRuntimeKt.runHook(composer, keyHook)
                    val setModifier = ComposeNodeFactories.setModifier
                    ComposeRuntimeKt.set(composer, modifier, setModifier)
                    val title = UiUtilsKt.stringRes(R.string.new_theme_suite_title, composer)
                    // Title size of 18 converted by the same helper that later sizes the field
                    // text at 16 and the error text at 12.
                    val titleSize = androidx.room.n0_2.z(18)
                    val fontWeight = FontWeights.titleWeight
                    TextViews.text(title, null, ThemeColors.textPrimary(composer), titleSize, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                            1597440, 0, 262058)
                    val gap = 18f
                    // The field container sits 18 below the title, fills the width, is clipped to
                    // 14-radius rounded corners and is filled with the surface-variant color. The
                    // border drawn below uses the same radius so it follows the clip.
                    val fieldTop = BuilderHelper.spacedFullWidth(root, gap, composer, root, 1.0f)
                    val corner = 14f
                    val fieldBox = Decorations.background(ClipModifiers.clip(fieldTop, CornerRadiusShape.rounded(corner)), ThemeColors.surfaceVariant(composer), GraphicsKit.rectangle)
                    val borderWidth = 1f
                    val borderColor: Long
                    // The border turns red while a non-empty name has an error.
                    if ((nameState.value as String).length > 0 && errorRes != null) {
                        // Each branch opens its own group with a distinct key, so the composer can
                        // tell which branch ran last time. The error branch closes its group at
                        // once because its color is a constant. The other branch reads the outline
                        // color from the theme inside its group.
                        composer.startGroup(1181902934)
                        composer.endGroup(false)
                        borderColor = GraphicsKit.color(4294916912L)
                    } else {
                        composer.startGroup(1181903665)
                        borderColor = ThemeColors.outline(composer)
                        composer.endGroup(false)
                    }
                    // A 1-wide border in the chosen color, followed by inner padding of 16
                    // horizontally and 14 vertically so the text does not touch the border.
                    val boxModifier = ColumnLayout.paddingSymmetric(Decorations.border(fieldBox, borderWidth, borderColor, CornerRadiusShape.rounded(corner)), 16f, corner)
                    val boxPolicy = BoxPolicies.measurePolicy(AlignValues.box, false)
                    val boxKeyHash = composer.compoundKey.hashCode()
                    val boxLocalMap = composer.localMap()
                    val boxMaterialized = ModifierMaterializer.materialize(composer, boxModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.reuseNode()
                    }
                    ComposeRuntimeKt.set(composer, boxPolicy, setPolicy)
                    ComposeRuntimeKt.set(composer, boxLocalMap, setLocals)
                    // Applies the box's key hash and key hook in one call. It plays the same role
                    // as the separate set and runHook calls used for the outer column.
                    KeyHelper.applyKey(boxKeyHash, composer, setKey, composer, keyHook)
                    ComposeRuntimeKt.set(composer, boxMaterialized, setModifier)
                    val text = nameState.value as String
                    val fieldModifier = FocusModifiers.withHandle(SizeModifiers.fillWidth(root, 1.0f), focusHandle)
                    val textStyle = TextStyleSpec(ThemeColors.textPrimary(composer), androidx.room.n0_2.z(16), null, null, 0L, 0, 0L, null,
                            16777212)
                    // Keyboard options for the field. The IME action callback below is what runs
                    // when the keyboard action is pressed.
                    val keyboard = KeyboardSpec(0, 7, 119)
                    // The IME callback wraps onConfirm, so it is rebuilt whenever onConfirm
                    // compares unequal to the previous value. Pressing the keyboard action then
                    // always reaches the current confirm callback.
                    val confirmChanged = composer.valueChanged(onConfirm)
                    var imeAction = composer.nextSlot()
                    if (confirmChanged || imeAction === empty) {
                        imeAction = StringState(17, onConfirm)
                        composer.updateSlot(imeAction)
                    }
                    val onIme = imeAction as Callback1
                    val keyboardCallbacks = KeyboardCallbacks(onIme, null, 62)
                    // The value-change callback only writes into nameState, so it is created once
                    // and reused from its slot. The field is fully controlled: the text shown is
                    // always the cell's value.
                    var onValueChange = composer.nextSlot()
                    if (onValueChange === empty) {
                        onValueChange = StateUpdater(27, nameState)
                        composer.updateSlot(onValueChange)
                    }
                    // The placeholder lambda receives nameState, so it can check whether the field
                    // is empty. The field itself carries the focus handle through its modifier, so
                    // callers can request focus through that handle.
                    TextInputs.basicField(text, onValueChange as Callback1, fieldModifier, false, textStyle, keyboard, keyboardCallbacks, true, 0, 0, null, null, null, null,
                            LambdaFactory.create(1218774184, FieldPlaceholder(5, nameState), composer), composer, 102236208, 196608, 32280)
                    composer.endGroup(true)
                    // Repeats the border test, so the error message appears in exactly the cases
                    // where the border uses the error color. Example: errorRes set and name "ab"
                    // shows a 6-high spacer and the localized error text. An empty name shows
                    // neither, even if errorRes is set.
                    if ((nameState.value as String).length > 0 && errorRes != null) {
                        composer.startGroup(-2014521177)
                        ColumnLayout.spacer(composer, SizeModifiers.height(root, 6f))
                        TextViews.text(UiUtilsKt.stringRes(errorRes, composer), null, GraphicsKit.color(4294916912L), androidx.room.n0_2.z(12),
                                null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122)
                        composer.endGroup(false)
                    } else {
                        composer.startGroup(-2014377027)
                        composer.endGroup(false)
                    }
                    val buttonRow = BuilderHelper.spacedFullWidth(root, gap, composer, root, 1.0f)
                    // Buttons are placed with a gap of 10. The row sits 18 below the field or
                    // below the error text, whichever comes last.
                    val rowPolicy = RowLayout.measurePolicy(GapArrangement(10f, true, AlignmentFunction(18)), AlignValues.buttonRow, composer, 6)
                    val rowKeyHash = composer.compoundKey.hashCode()
                    val rowLocalMap = composer.localMap()
                    val rowModifier = ModifierMaterializer.materialize(composer, buttonRow)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.reuseNode()
                    }
                    ComposeRuntimeKt.set(composer, rowPolicy, setPolicy)
                    ComposeRuntimeKt.set(composer, rowLocalMap, setLocals)
                    KeyHelper.applyKey(rowKeyHash, composer, setKey, composer, keyHook)
                    ComposeRuntimeKt.set(composer, rowModifier, setModifier)
                    DialogButtons.button(UiUtilsKt.stringRes(R.string.cancel, composer), onCancel, null, false, null, 0L, composer, 0, 124)
                    val confirmLabel = UiUtilsKt.stringRes(R.string.confirm, composer)
                    // The confirm click wrapper is keyed on onConfirm in the same way as the IME
                    // callback, but it has its own slot, so the two wrappers are cached
                    // independently.
                    val confirmActionChanged = composer.valueChanged(onConfirm)
                    var confirm = composer.nextSlot()
                    if (confirmActionChanged || confirm === empty) {
                        confirm = ActionWrapper(21, onConfirm)
                        composer.updateSlot(confirm)
                    }
                    val onConfirmClick = confirm as Callback0
                    // The confirm button receives this flag, which is false whenever errorRes is
                    // non-null. Example: an empty name with errorRes set shows no error text and a
                    // neutral border, yet the flag is still false.
                    val noError = errorRes == null
                    val accent = ThemeColors.accent(composer)
                    DialogButtons.button(confirmLabel, onConfirmClick, null, noError, ColorValue(accent), 0L, composer, 0, 100)
                    // The first call closes the button row; the second closes the outer column
                    // opened at the start of this branch.
                    composer.endGroup(true)
                    composer.endGroup(true)
                } else {
                    composer.skipRest()
                }
                return done
            }
            else -> {
                // Kind 4 replace-all confirmation. The editor state cell supplies searchText for
                // the message, and the visibility, search and replace cells are handed to the
                // callbacks.
                val editorState: ValueCell = state as MutableCell
                val viewModel = target as ImportService
                val visibleState = otherState as MutableCell
                val searchState = handler as MutableCell
                val replaceState = action as MutableCell
                scope as LiquidGlassScope
                val composer = composerArg as UiComposer
                val changed = changedArg as Int
                val shouldDraw = (changed and 0x11) != 16
                val skipBit = changed and 1
                val applier = composer.applier
                if (composer.shouldRun(skipBit, shouldDraw)) {
                    // A single column that fills the width with padding of 24 on all sides. Title,
                    // a 10-high spacer, the formatted message and a button row follow in that
                    // order.
                    val padded = ColumnLayout.paddingAll(SizeModifiers.fillWidth(root, 1.0f), 24f)
                    val columnPolicy = ColumnPolicies.measurePolicy(Spacing.top, AlignValues.column, composer, 0)
                    val keyHash = composer.compoundKey.hashCode()
                    val localMap = composer.localMap()
                    val modifier = ModifierMaterializer.materialize(composer, padded)
                    val factory = ComposeNodeFactories.nodeFactory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.reuseNode()
                    }
                    val setPolicy = ComposeNodeFactories.setPolicy
                    ComposeRuntimeKt.set(composer, columnPolicy, setPolicy)
                    val setLocals = ComposeNodeFactories.setLocals
                    ComposeRuntimeKt.set(composer, localMap, setLocals)
                    val boxedHash: Int? = keyHash
                    val setKey = ComposeNodeFactories.setKey
                    ComposeRuntimeKt.set(composer, boxedHash, setKey)
                    val keyHook = ComposeNodeFactories.keyHook
                    ComposeRuntimeKt.runHook(composer, keyHook)
                    val setModifier = ComposeNodeFactories.setModifier
                    ComposeRuntimeKt.set(composer, modifier, setModifier)
                    val title = UiUtilsKt.stringRes(R.string.txt_editor_replace_all_title, composer)
                    val titleSize = TextSizes.title
                    val fontWeight = FontWeights.titleWeight
                    TextViews.text(title, null, ThemeColors.textPrimary(composer), titleSize, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                            1597440, 0, 262058)
                    ColumnLayout.spacer(composer, SizeModifiers.height(root, 10f))
                    // The message is a format string with one argument, the current searchText
                    // read from the editor state at composition time. A later change to the cell
                    // is reflected only when this content recomposes.
                    TextViews.text(UiUtilsKt.stringResFormat(R.string.txt_editor_replace_all_message,
                            arrayOf<Any?>((editorState.value as TxtEditorUiState).searchText), composer), null, ThemeColors.textSecondary(composer), 0L, null, null, 0L,
                            null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138)
                    // The button row starts 20 below the message, fills the width and spaces its
                    // two buttons 12 apart.
                    val buttonRow = BuilderHelper.spacedFullWidth(root, 20f, composer, root, 1.0f)
                    val rowPolicy = RowLayout.measurePolicy(Spacing.gap(12f), AlignValues.buttonRow, composer, 6)
                    val rowKeyHash = composer.compoundKey.hashCode()
                    val rowLocalMap = composer.localMap()
                    val rowModifier = ModifierMaterializer.materialize(composer, buttonRow)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.reuseNode()
                    }
                    ComposeRuntimeKt.set(composer, rowPolicy, setPolicy)
                    ComposeRuntimeKt.set(composer, rowLocalMap, setLocals)
                    KeyHelper.applyKey(rowKeyHash, composer, setKey, composer, keyHook)
                    ComposeRuntimeKt.set(composer, rowModifier, setModifier)
                    // The cancel callback only touches visibleState, so it is created once and
                    // cached. Its content comes from the shared Mapper.cancelContent lambda rather
                    // than from a label built here.
                    var dismiss = composer.nextSlot()
                    if (dismiss === empty) {
                        dismiss = BooleanStateSetter(27, visibleState)
                        composer.updateSlot(dismiss)
                    }
                    val onCancel = dismiss as Callback0
                    if (!(1.0f > 0.0)) {
                        Requirements.illegalArgument("invalid weight; must be greater than zero")
                    }
                    // Both buttons get a WeightModifier of 1.0 with fill true, so they share the
                    // row's width in equal proportion. Cancel is drawn as an outlined pill with a
                    // 1-wide outline-colored stroke.
                    DynamicColors.outlinedButton(onCancel, WeightModifier(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true), false,
                            CornerRadiusShape.pill(), null, Decorations.stroke(1.0f, ThemeColors.outline(composer)), null, Mapper.cancelContent, composer, 805306374, 436)
                    // TextActionCallback captures the view model together with the visibility,
                    // search and replace cells. It is rebuilt when the view model instance
                    // changes, so the replace action never targets a previous service.
                    val viewModelChanged = composer.instanceChanged(viewModel)
                    var replace = composer.nextSlot()
                    if (viewModelChanged || replace === empty) {
                        replace = TextActionCallback(viewModel, visibleState, searchState, replaceState, 2)
                        composer.updateSlot(replace)
                    }
                    val onReplace = replace as Callback0
                    if (!(1.0f > 0.0)) {
                        Requirements.illegalArgument("invalid weight; must be greater than zero")
                    }
                    val confirmWeight = WeightModifier(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    val shape = CornerRadiusShape.pill()
                    val padding = ButtonStyle.contentPadding
                    // Replace is a filled pill whose colors are derived from the theme accent. Its
                    // content is the shared Mapper.confirmContent lambda.
                    DynamicColors.filledButton(onReplace, confirmWeight, false, shape, ButtonStyle.colors(ThemeColors.accent(composer), 0L, composer, 14), null, null, null, Mapper.confirmContent,
                            composer, 805306368, 484)
                    // The first call closes the button row; the second closes the outer column.
                    composer.endGroup(true)
                    composer.endGroup(true)
                } else {
                    composer.skipRest()
                }
                return done
            }
        }
    }

    /**
     * Kind 4 places the editor state cell in state and the view model in target. The visibility,
     * search and replace cells go into otherState, handler and action, matching the casts in the
     * else branch of invoke.
     */
    constructor(
        editorState: MutableCell,
        viewModel: ImportService,
        visibleState: MutableCell,
        searchState: MutableCell,
        replaceState: MutableCell,
    ) {
        kind = 4
        state = editorState
        target = viewModel
        otherState = visibleState
        handler = searchState
        action = replaceState
    }

    /**
     * Kind 3 stores the nullable error resource in target, so target may be null for this kind
     * only. The confirm callback goes into action and the cancel callback into otherState, which
     * is the reverse of the order the parameters are declared in.
     */
    constructor(
        errorRes: Int?,
        nameState: MutableCell,
        focusHandle: FocusHandle,
        onConfirm: Callback0,
        onCancel: Callback0,
    ) {
        kind = 3
        target = errorRes
        state = nameState
        handler = focusHandle
        action = onConfirm
        otherState = onCancel
    }

    /**
     * Kind 0 keeps the panel style in target and the select callback in handler. The two state
     * cells go into state and otherState and the dismiss callback into action; all are forwarded
     * unchanged to DialogBody.
     */
    constructor(
        panelStyle: PanelStyle,
        onSelect: Callback1,
        firstState: MutableCell,
        secondState: MutableCell,
        onDismiss: Callback0,
    ) {
        kind = 0
        target = panelStyle
        handler = onSelect
        state = firstState
        otherState = secondState
        action = onDismiss
    }

    /**
     * Kind 2 holds only callbacks. Delete goes into action, edit into target, move into handler,
     * bookmarks into state and the footer action into otherState, so each field is cast to
     * Callback0 in branch 2.
     */
    constructor(
        onDelete: Callback0,
        onEdit: Callback0,
        onMove: Callback0,
        onBookmarks: Callback0,
        onFooter: Callback0,
    ) {
        kind = 2
        action = onDelete
        target = onEdit
        handler = onMove
        state = onBookmarks
        otherState = onFooter
    }
}
