/*
 * Supplies folder sheet bodies through one Function2 whose behaviour is fixed by the constructor
 * that built it. Each constructor sets classId and fills the same fields. invoke casts those
 * fields back to the types that constructor stored, so coverAction holds a cover callback for ids
 * 0 and 1 but the folder path list for id 2. Id 0 hands everything to FolderActionSheet. Ids 1 and
 * 2 emit their layout node by node on the composer, and the composer may skip them when the change
 * flags report no change.
 */
package app.library.ui

import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import app.common.CapturedAction
import app.common.CapturedContent
import app.core.FunctionBase
import app.core.Unit
import app.lambdas.Function0
import app.lambdas.Function1
import app.lambdas.Function2
import app.ui.Composer
import app.ui.ComposerConstants
import app.ui.MutableState
import app.ui.Updater
import app.ui.glass.GlassSurfaceKt
import app.ui.glass.LiquidGlassKt
import app.ui.graphics.ColorKt
import app.ui.graphics.ColorValue
import app.ui.helpers.ComposeNodes
import app.ui.icons.outlined.DriveFileMoveKt
import app.ui.icons.outlined.HideImageKt
import app.ui.icons.outlined.ImageKt
import app.ui.icons.rounded.CloseKt
import app.ui.icons.rounded.DeleteKt
import app.ui.internal.Preconditions
import app.ui.lambda.ComposableLambdas
import app.ui.layout.Arrangement
import app.ui.layout.ColumnKt
import app.ui.layout.LayoutModifiers
import app.ui.layout.LayoutWeightElement
import app.ui.layout.RowKt
import app.ui.layout.SizeModifiers
import app.ui.material.TextKt
import app.ui.modifier.Alignment
import app.ui.modifier.BaseModifier
import app.ui.modifier.ComposedModifiers
import app.ui.node.NodeProperties
import app.ui.res.UiKt
import app.ui.shape.RoundedCornerShapes
import app.ui.text.FontWeight
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.LibraryFolder

/**
 * Composable content for the folder sheets. [classId] selects the body:
 * 0 forwards to the folder action sheet, 1 draws the folder options sheet,
 * 2 draws the "move folder" sheet.
 */
class FolderOptionsContent : Function2 {

    /**
     * Set only by the constructors: 0 by the first, 1 by the one taking primaryAction first, and 2
     * by the one taking a path list. Because invoke's else branch catches every value other than 0
     * and 1, only id 2 reaches the move sheet.
     */
    val classId: Int

    val folder: LibraryFolder

    /**
     * Rename callback for ids 0 and 1. For id 2 it holds the close callback used by the move
     * sheet's close button.
     */
    val primaryAction: Function0

    /**
     * Cover callback for ids 0 and 1. For id 2 it holds the folder path list that is handed to
     * FolderPathBar.
     */
    val coverAction: Any?

    val removeCoverAction: Any?

    val moveAction: Any?

    val deleteAction: FunctionBase

    /**
     * Close callback for ids 0 and 1. For id 2 it holds the MutableState given as pickerVisible,
     * while removeCoverAction, moveAction and deleteAction hold the selected-id state, the folder
     * list and the confirm callback.
     */
    val closeAction: Any?

    constructor(
        folder: LibraryFolder,
        primaryAction: Function0,
        coverAction: Function0,
        removeCoverAction: Function0,
        moveAction: Function0,
        deleteAction: Function0,
        closeAction: Function0,
        flags: Int
    ) {
        // Id 0 keeps every field in its declared role, and invoke forwards them unchanged to
        // FolderActionSheet.
        this.classId = 0
        this.folder = folder
        this.primaryAction = primaryAction
        this.coverAction = coverAction
        this.removeCoverAction = removeCoverAction
        this.moveAction = moveAction
        this.deleteAction = deleteAction
        this.closeAction = closeAction
    }

    /**
     * o is the Composer and o1 the change flags as an Int. The id 0 branch does not read o1 and
     * derives its flags from a fixed value instead.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (classId) {
            0 -> {
                // These casts hold because the id 0 and id 1 constructors store only Function0
                // values in these fields.
                val onChangeCover = this.coverAction as Function0
                val onRemoveCover = this.removeCoverAction as Function0
                val onMove = this.moveAction as Function0
                val onDelete = this.deleteAction as Function0
                val onClose = this.closeAction as Function0
                val composer = o as Composer
                val changedFlags = Updater.updateChangedFlags(49)
                LibraryScreenKt.FolderActionSheet(folder, primaryAction, onChangeCover, onRemoveCover, onMove, onDelete, onClose, composer, changedFlags)
                return Unit.INSTANCE
            }
            1 -> {
                val onChangeCover = this.coverAction as Function0
                val onRemoveCover = this.removeCoverAction as Function0
                val onMove = this.moveAction as Function0
                val onDelete = this.deleteAction as Function0
                val onClose = this.closeAction as Function0
                val composer = o as Composer
                val intValue = o1 as Int
                // Worked example: o1 = 2 gives 2 and 3 = 2, so changed is false and flag is 0, and
                // the composer may skip. o1 = 3 gives 3 and 3 = 3, so changed is true and flag is
                // 1.
                val changed = (intValue and 3) != 2
                val flag = intValue and 1
                if (composer.shouldExecute(flag, changed)) {
                    val modifier = BaseModifier.INSTANCE
                    // The sheet width is capped at 520 and fills the available width up to that
                    // cap, with padding for the navigation bars.
                    val sheetModifier = LayoutModifiers.navigationBarsPadding(SizeModifiers.fillMaxWidth(SizeModifiers.widthIn(modifier, 0.0f, 520f, 1), 1.0f))
                    val horizontal = Dimens.screenPadding
                    val spacing = Dimens.sectionSpacing
                    // screenPadding goes at start, end and bottom, with sectionSpacing on top.
                    val paddedModifier = LayoutModifiers.padding(sheetModifier, horizontal, spacing, horizontal, horizontal)
                    val top = Arrangement.top
                    val start = Alignment.start
                    val columnPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
                    val hashCode = composer.compoundKeyHash.hashCode()
                    val localMap = composer.getCompositionLocalMap()
                    val materialized = ComposedModifiers.materialize(composer, paddedModifier)
                    val factory = NodeProperties.factory
                    // Outer column node, created on first composition and reused afterwards. It
                    // receives policy, locals, key hash, node-ready and modifier, and only the
                    // last end(true) of this branch closes it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeProperties.setMeasurePolicy
                    Updater.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = NodeProperties.setCompositionLocalMap
                    Updater.set(composer, localMap, setLocalMap)
                    val setKeyHash = NodeProperties.setCompositeKeyHash
                    Updater.set(composer, hashCode, setKeyHash)
                    val nodeCallback = NodeProperties.onNodeReady
                    Updater.update(composer, nodeCallback)
                    val setModifier = NodeProperties.setModifier
                    Updater.set(composer, materialized, setModifier)
                    val centerVertically = Alignment.centerVertically
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.start, centerVertically, composer, 48)
                    val rowHash = composer.compoundKeyHash.hashCode()
                    val rowLocalMap = composer.getCompositionLocalMap()
                    val rowMaterialized = ComposedModifiers.materialize(composer, modifier)
                    // Header row holding a weighted title column followed by the close button,
                    // vertically centred.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, rowPolicy, setMeasurePolicy)
                    Updater.set(composer, rowLocalMap, setLocalMap)
                    ComposeNodes.setKeyHash(rowHash, composer, setKeyHash, composer, nodeCallback)
                    Updater.set(composer, rowMaterialized, setModifier)
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill lets the title column take whatever row width the close
                    // button leaves. The button is given 40 as its size argument.
                    val weight = LayoutWeightElement(1.0f, true)
                    val innerPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
                    val innerHash = composer.compoundKeyHash.hashCode()
                    val innerLocalMap = composer.getCompositionLocalMap()
                    // The weight element itself is the whole modifier of the title column.
                    val innerMaterialized = ComposedModifiers.materialize(composer, weight)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, innerPolicy, setMeasurePolicy)
                    Updater.set(composer, innerLocalMap, setLocalMap)
                    ComposeNodes.setKeyHash(innerHash, composer, setKeyHash, composer, nodeCallback)
                    Updater.set(composer, innerMaterialized, setModifier)
                    TextKt.Text(folder.name, null, ThemeColors.textPrimary(composer), TextSizes.title, FontWeight.semiBold, null, 0L, null, 0L, 2, false, 1,
                        0, null, composer, 1597440, 24960, 241578)
                    TextKt.Text(UiKt.stringResource(R.string.bookshelf_custom_categories, composer), null, ThemeColors.textSecondary(composer), TextSizes.caption,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122)
                    // Closes the title column; the next end closes the header row, so the close
                    // button is emitted inside the row.
                    composer.end(true)
                    LiquidGlassKt.GlassIconButton(CloseKt.getClose(), UiKt.stringResource(R.string.close, composer), onClose, null, 40f, 20f, 0L, ThemeColors.surfaceVariant(composer), 0L,
                        null, false, false, false, composer, 221184, 0, 16200)
                    composer.end(true)
                    // Vertical gap of sectionSpacing between the header and the action rows.
                    LayoutModifiers.spacer(composer, SizeModifiers.height(modifier, spacing))
                    LibraryScreenKt.FolderActionRow(UiKt.getEdit(), UiKt.stringResource(R.string.rename_folder, composer), 0L, primaryAction, composer, 0, 4)
                    // With coverPath null the label is the set-cover string, otherwise the
                    // change-cover string. Either way the row calls onChangeCover.
                    LibraryScreenKt.FolderActionRow(ImageKt.getImage(),
                        UiKt.stringResource(if (folder.coverPath == null) R.string.set_folder_cover
                        else R.string.change_folder_cover, composer), 0L, onChangeCover, composer, 0, 4)
                    // The remove-cover row appears only when a cover path exists. Each branch
                    // opens its own replaceable group with its own key, so when the cover appears
                    // or disappears that slot is replaced rather than shifting the rows after it.
                    if (folder.coverPath != null) {
                        composer.startReplaceableGroup(-704691803)
                        LibraryScreenKt.FolderActionRow(HideImageKt.getHideImage(), UiKt.stringResource(R.string.remove_folder_cover, composer), 0L, onRemoveCover, composer, 0, 4)
                        composer.end(false)
                    } else {
                        composer.startReplaceableGroup(-704464046)
                        composer.end(false)
                    }
                    LibraryScreenKt.FolderActionRow(DriveFileMoveKt.getDriveFileMove(), UiKt.stringResource(R.string.move_folder, composer), 0L, onMove, composer, 0, 4)
                    // The delete row is the only one given an explicit color argument instead of
                    // 0L, along with different flag values.
                    LibraryScreenKt.FolderActionRow(DeleteKt.getDelete(), UiKt.stringResource(R.string.delete_folder, composer), ColorKt.colorOf(4292422970L), onDelete, composer, 384,
                        0)
                    // Closes the outer column node opened at the start of this branch.
                    composer.end(true)
                } else {
                    // When the composer does not execute, it jumps past this group and keeps the
                    // sheet it emitted earlier.
                    composer.skipToGroupEnd()
                }
                return Unit.INSTANCE
            }
            else -> {
                // This branch is reached only for id 2, whose constructor stores exactly these
                // types in these fields.
                val path = this.coverAction as List<*>
                val selectedId = this.removeCoverAction as MutableState<*>
                val folders = this.moveAction as List<*>
                val onConfirm = this.deleteAction as Function1
                val pickerVisible = this.closeAction as MutableState<*>
                val composer = o as Composer
                val intValue = o1 as Int
                val changed = (intValue and 3) != 2
                val flag = intValue and 1
                if (composer.shouldExecute(flag, changed)) {
                    val modifier = BaseModifier.INSTANCE
                    // Same 520 width cap as the options sheet, plus a 620 height cap and padding
                    // for both the soft keyboard and the navigation bars.
                    val sheetModifier = LayoutModifiers.navigationBarsPadding(LayoutModifiers.imePadding(SizeModifiers.heightIn(SizeModifiers.fillMaxWidth(SizeModifiers.widthIn(modifier, 0.0f, 520f, 1), 1.0f), 0.0f, 620f, 1)))
                    val horizontal = Dimens.screenPadding
                    val spacing = Dimens.sectionSpacing
                    // screenPadding goes left and right, with sectionSpacing top and bottom.
                    val paddedModifier = LayoutModifiers.paddingSymmetric(sheetModifier, horizontal, spacing)
                    val top = Arrangement.top
                    val start = Alignment.start
                    val columnPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
                    val hashCode = composer.compoundKeyHash.hashCode()
                    val localMap = composer.getCompositionLocalMap()
                    val materialized = ComposedModifiers.materialize(composer, paddedModifier)
                    val factory = NodeProperties.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeProperties.setMeasurePolicy
                    Updater.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = NodeProperties.setCompositionLocalMap
                    Updater.set(composer, localMap, setLocalMap)
                    val setKeyHash = NodeProperties.setCompositeKeyHash
                    Updater.set(composer, hashCode, setKeyHash)
                    val nodeCallback = NodeProperties.onNodeReady
                    Updater.update(composer, nodeCallback)
                    val setModifier = NodeProperties.setModifier
                    Updater.set(composer, materialized, setModifier)
                    val centerVertically = Alignment.centerVertically
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.start, centerVertically, composer, 48)
                    val rowHash = composer.compoundKeyHash.hashCode()
                    val rowLocalMap = composer.getCompositionLocalMap()
                    val rowMaterialized = ComposedModifiers.materialize(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, rowPolicy, setMeasurePolicy)
                    Updater.set(composer, rowLocalMap, setLocalMap)
                    ComposeNodes.setKeyHash(rowHash, composer, setKeyHash, composer, nodeCallback)
                    Updater.set(composer, rowMaterialized, setModifier)
                    val weightValue = 1.0
                    if (!(weightValue > 0.0)) {
                        Preconditions.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    val weight = LayoutWeightElement(1.0f, true)
                    val innerPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
                    val innerHash = composer.compoundKeyHash.hashCode()
                    val innerLocalMap = composer.getCompositionLocalMap()
                    val innerMaterialized = ComposedModifiers.materialize(composer, weight)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, innerPolicy, setMeasurePolicy)
                    Updater.set(composer, innerLocalMap, setLocalMap)
                    ComposeNodes.setKeyHash(innerHash, composer, setKeyHash, composer, nodeCallback)
                    Updater.set(composer, innerMaterialized, setModifier)
                    // The title is the fixed move-folder string, and the folder name is shown
                    // below it in the secondary color.
                    TextKt.Text(UiKt.stringResource(R.string.move_folder, composer), null, ThemeColors.textPrimary(composer), TextSizes.title, FontWeight.semiBold, null,
                        0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058)
                    TextKt.Text(folder.name, null, ThemeColors.textSecondary(composer), TextSizes.caption, null, null, 0L, null, 0L, 2, false, 1, 0,
                        null, composer, 24576, 24960, 241642)
                    composer.end(true)
                    val closeIcon = CloseKt.getClose()
                    val closeLabel = UiKt.stringResource(R.string.close, composer)
                    val closeBackground = ThemeColors.surfaceVariant(composer)
                    // The close button calls primaryAction, which the id 2 constructor fills with
                    // onClose.
                    LiquidGlassKt.GlassIconButton(closeIcon, closeLabel, primaryAction, null, 40f, 20f, 0L, closeBackground, 0L, null, false, false, false, composer, 221184, 0,
                        16200)
                    composer.end(true)
                    LayoutModifiers.spacer(composer, SizeModifiers.height(modifier, spacing))
                    // rememberedValue returns EMPTY on first composition, so the action is built
                    // then. It is rebuilt only when selectedId differs from the value seen before,
                    // so FolderPathBar gets the same callback instance across recompositions.
                    val pathChanged = composer.changed(selectedId)
                    var navigateUp = composer.rememberedValue()
                    val empty = ComposerConstants.EMPTY
                    if (pathChanged || navigateUp === empty) {
                        navigateUp = StateAction(13, selectedId)
                        composer.updateRememberedValue(navigateUp)
                    }
                    val onNavigateUp = navigateUp as Function0
                    // Same caching, keyed on the same state, for the Function1 that becomes
                    // FolderPathBar's third argument.
                    val selectChanged = composer.changed(selectedId)
                    var navigateTo = composer.rememberedValue()
                    if (selectChanged || navigateTo === empty) {
                        navigateTo = StateUpdate(9, selectedId)
                        composer.updateRememberedValue(navigateTo)
                    }
                    LibraryScreenKt.FolderPathBar(path, onNavigateUp, navigateTo as Function1, null, composer, 0)
                    LayoutModifiers.spacer(composer, SizeModifiers.height(modifier, spacing))
                    val shape = RoundedCornerShapes.roundedCornerShape(16)
                    val fieldBackground = ThemeColors.surfaceVariant(composer)
                    val borderColor = ColorValue.withAlpha(0.4f, ThemeColors.outline(composer))
                    val fieldModifier = SizeModifiers.height(SizeModifiers.fillMaxWidth(modifier, 1.0f), 54f)
                    // This cached action has no key. It is created once for this slot and keeps
                    // the pickerVisible state seen on first composition.
                    var togglePicker = composer.rememberedValue()
                    if (togglePicker === empty) {
                        togglePicker = StateAction(14, pickerVisible)
                        composer.updateRememberedValue(togglePicker)
                    }
                    // The destination field is a full-width surface 54 high with 16-radius corners
                    // and the outline color at 0.4 alpha. It runs togglePicker when clicked and
                    // draws folderFieldContent inside.
                    GlassSurfaceKt.GlassSurface(shape, fieldBackground, fieldModifier, null, borderColor, null, null, false, false, togglePicker as Function0, false, false, 0.0f,
                        0.0f, 0L, 0.0f, null, null, LibraryScreenKt.folderFieldContent, composer, 805306752, 100663296, 261608)
                    LayoutModifiers.spacer(composer, SizeModifiers.height(modifier, Dimens.spacing))
                    if (!(weightValue > 0.0)) {
                        Preconditions.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // With weight 1 and fill, the list takes the column height left after the
                    // header, path bar, field, spacers and the 52-high button, all within the 620
                    // cap.
                    val listModifier = SizeModifiers.fillMaxWidth(LayoutWeightElement(1.0f, true), 1.0f)
                    val contentPadding = LayoutModifiers.paddingValues(0.0f, 1)
                    val itemSpacing = Arrangement.spacedBy(8f)
                    // The list content is rebuilt when folders is a different instance or
                    // selectedId changes. The non-short-circuit or runs both comparisons on every
                    // pass, so each records its current value.
                    val listChanged = composer.changedInstance(folders) or composer.changed(selectedId)
                    var listContent = composer.rememberedValue()
                    if (listChanged || listContent === empty) {
                        listContent = FolderListItems(folders, selectedId, 0)
                        composer.updateRememberedValue(listContent)
                    }
                    UiKt.lazyColumn(listModifier, null, contentPadding, itemSpacing, null, null, false, null, listContent as Function1, composer, 24960, 490)
                    // Moving is only possible to a folder other than the current parent.
                    val canMove = (selectedId.value as String?) != folder.parentId
                    val buttonColor = ThemeColors.accent(composer)
                    val buttonContentColor = ThemeColors.onAccent(composer)
                    val buttonModifier = SizeModifiers.height(SizeModifiers.fillMaxWidth(modifier, 1.0f), 52f)
                    // The confirm action is rebuilt when either onConfirm or selectedId changes,
                    // so a replaced callback is picked up on the next composition.
                    val confirmChanged = composer.changed(onConfirm) or composer.changed(selectedId)
                    var confirm = composer.rememberedValue()
                    if (confirmChanged || confirm === empty) {
                        confirm = CapturedAction(3, selectedId, onConfirm)
                        composer.updateRememberedValue(confirm)
                    }
                    // canMove is passed as the enabled argument, and the button label is a
                    // remembered composable lambda that captures selectedId.
                    LiquidGlassKt.GlassButton(confirm as Function0, buttonModifier, canMove, null, ColorValue(buttonColor), false, buttonContentColor,
                        ComposableLambdas.rememberComposableLambda(1903179872, CapturedContent(1, selectedId), composer), composer, 12582960, 40)
                    // Closes the outer column. The title column and header row were already closed
                    // in the same reverse order they were opened.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit.INSTANCE
            }
        }
    }

    /**
     * Id 2 constructor, which places its arguments into fields named for the other sheets, as
     * listed on the field declarations.
     */
    constructor(
        path: List<*>,
        selectedId: MutableState<*>,
        folders: List<*>,
        folder: LibraryFolder,
        onConfirm: Function1,
        onClose: Function0,
        pickerVisible: MutableState<*>
    ) {
        this.classId = 2
        this.coverAction = path
        this.removeCoverAction = selectedId
        this.moveAction = folders
        this.folder = folder
        this.deleteAction = onConfirm
        this.primaryAction = onClose
        this.closeAction = pickerVisible
    }

    /**
     * Id 1 constructor: same field roles as id 0, with primaryAction taken first and no trailing
     * flags argument.
     */
    constructor(
        primaryAction: Function0,
        folder: LibraryFolder,
        coverAction: Function0,
        removeCoverAction: Function0,
        moveAction: Function0,
        deleteAction: Function0,
        closeAction: Function0
    ) {
        this.classId = 1
        this.primaryAction = primaryAction
        this.folder = folder
        this.coverAction = coverAction
        this.removeCoverAction = removeCoverAction
        this.moveAction = moveAction
        this.deleteAction = deleteAction
        this.closeAction = closeAction
    }
}
