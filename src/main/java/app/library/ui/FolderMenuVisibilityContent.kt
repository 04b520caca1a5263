/*
 * Builds the content as a column with two children: first a full-width row holding the folder
 * menu, the shelf options menu and a text row, then the selection action row. The ten constructor
 * values are stored unchanged and read inside invoke. invoke creates or reuses each layout node on
 * the composer passed as its second argument. For each node it sets the measure policy, locals,
 * key hash and modifier, then closes it, so node starts and ends must pair up in nesting order.
 */
package app.library.ui

import app.theme.Dimens
import app.core.Unit
import app.lambdas.Function0
import app.lambdas.Function1
import app.lambdas.Function3
import app.ui.Composer
import app.ui.Updater
import app.ui.helpers.ComposeNodes
import app.ui.internal.Preconditions
import app.ui.layout.Arrangement
import app.ui.layout.ColumnKt
import app.ui.layout.LayoutModifiers
import app.ui.layout.LayoutWeightElement
import app.ui.layout.RowKt
import app.ui.layout.SizeModifiers
import app.ui.modifier.Alignment
import app.ui.modifier.BaseModifier
import app.ui.modifier.ComposedModifiers
import app.ui.node.NodeProperties

/**
 * Content of the folder menu's AnimatedVisibility block: a row with the folder menu
 * and shelf options, followed by the selection action row.
 */
class FolderMenuVisibilityContent : Function3 {

    /**
     * Passed together with barCallback to SelectionActionRow, which sits below the options row.
     */
    val barAction: Function0

    val barCallback: Function1

    /**
     * Passed with onItemClick to FolderMenuContent, the weighted first child of the row.
     */
    val items: List<*>

    val onItemClick: Function1

    /**
     * optionCount through moreAction go to ShelfOptionsMenu in declaration order. showHint also
     * goes to MenuTextRow, so this one flag drives both composables.
     */
    val optionCount: Int

    val showHint: Boolean

    val optionAction: Function0

    val secondOptionAction: Function0

    val onOptionChange: Function1

    val moreAction: Function0

    constructor(
        barAction: Function0,
        barCallback: Function1,
        items: List<*>,
        onItemClick: Function1,
        optionCount: Int,
        showHint: Boolean,
        optionAction: Function0,
        secondOptionAction: Function0,
        onOptionChange: Function1,
        moreAction: Function0
    ) {
        this.barAction = barAction
        this.barCallback = barCallback
        this.items = items
        this.onItemClick = onItemClick
        this.optionCount = optionCount
        this.showHint = showHint
        this.optionAction = optionAction
        this.secondOptionAction = secondOptionAction
        this.onOptionChange = onOptionChange
        this.moreAction = moreAction
    }

    /**
     * Only the second argument is read, as the Composer; the first and third are ignored. No skip
     * check wraps the body, so every call emits the whole tree.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val composer = o1 as Composer
        val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.top, Alignment.start, composer, 0)
        val hashCode = composer.compoundKeyHash.hashCode()
        val localMap = composer.getCompositionLocalMap()
        val modifier = BaseModifier.INSTANCE
        val materialized = ComposedModifiers.materialize(composer, modifier)
        val factory = NodeProperties.factory
        // On first composition the composer is inserting and a new node comes from the factory. On
        // recomposition the node already at this position is reused, and the setters below only
        // apply values that differ.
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
        val rowBase = SizeModifiers.fillMaxWidth(modifier, 1.0f)
        val horizontal = Dimens.screenPadding
        val topPadding = 14f
        // Row spacing is screenPadding at start and end, 14 on top and 10 at the bottom, all
        // inside the full width.
        val rowModifier = LayoutModifiers.padding(rowBase, horizontal, topPadding, horizontal, 10f)
        val centerVertically = Alignment.centerVertically
        val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.start, centerVertically, composer, 48)
        val rowHash = composer.compoundKeyHash.hashCode()
        val rowLocalMap = composer.getCompositionLocalMap()
        val rowMaterialized = ComposedModifiers.materialize(composer, rowModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater.set(composer, rowPolicy, setMeasurePolicy)
        Updater.set(composer, rowLocalMap, setLocalMap)
        // Applies the key hash and the node-ready update in one helper call, matching the separate
        // set and update calls made for the column.
        ComposeNodes.setKeyHash(rowHash, composer, setKeyHash, composer, nodeCallback)
        Updater.set(composer, rowMaterialized, setModifier)
        if (!(1.0f > 0.0)) {
            Preconditions.throwIllegalArgumentException("invalid weight; must be greater than zero")
        }
        // A weight of 1 with fill true hands FolderMenuContent whatever width is left. That is the
        // row width minus the shelf menu, the text row and the two 8-unit spacers (16 in total).
        val weight = LayoutWeightElement(1.0f, true)
        LibraryScreenKt.FolderMenuContent(items, onItemClick, weight, composer, 0)
        val gap = 8f
        LayoutModifiers.spacer(composer, SizeModifiers.width(modifier, gap))
        LibraryScreenKt.ShelfOptionsMenu(optionCount, showHint, optionAction, secondOptionAction, onOptionChange, moreAction, null, composer, 0)
        LayoutModifiers.spacer(composer, SizeModifiers.width(modifier, gap))
        LibraryScreenKt.MenuTextRow(showHint, composer, 0)
        // Closes the row node only; the column stays open, so the action row below becomes the
        // column's second child.
        composer.end(true)
        // The action row gets screenPadding on both sides, 0 in the second slot and the same 14
        // value the row uses on top in its fourth padding slot.
        val barModifier = LayoutModifiers.paddingDefault(modifier, horizontal, 0.0f, horizontal, topPadding, 2)
        LibraryScreenKt.SelectionActionRow(barAction, barCallback, barModifier, composer, 0)
        // Closes the column opened first. Together with the row's end this balances the two node
        // starts above in reverse order.
        composer.end(true)
        return Unit.INSTANCE
    }
}
