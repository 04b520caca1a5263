/*
 * Composes the tab bar panel inside box-with-constraints content. It derives per-tab widths in
 * pixels from the available width. It also remembers a LiquidTabController and the drag and offset
 * states across recompositions, and layers several boxes inside two nested layout nodes. The
 * remembered int state drag supplies the index shown by the tab rows. The controller feeds the
 * gesture handlers, graphics layer, overlay drawing and indicator offset. When expanded, pointer
 * input routes drag events into handlers that share pointerOffset, dragStartOffset and
 * panelOffset, and a sliding indicator is drawn. A second, backdrop-layered tab row appears only
 * when expanded with a non-null backdrop.
 */
package app.ui.glass

import app.dispatch.DrawLambda
import app.viewmodel.createRememberedFloatState
import app.ui.CancelHandle
import app.ui.ContextCallback
import app.ui.ReaderUiLambda
import b1.ColorLambda
import b1.Composer
import b1.ComposerImpl
import b1.LaunchedEffect
import b1.MutableFloatState
import b1.MutableState
import b1.ReadableState
import b1.SnapshotMutableIntState
import b1.Updater
import b1.mutableStateOf
import d0.CircleShape
import d0.RoundedCornerShape
import d6.lastItemIndex
import app.speech.ClickLambda
import h3.updateCompositeKeyHash
import dispatch.CoroutineScope
import l2.pointerInput
import m8.Backdrop
import m8.drawBackdrop
import n.ControllerLambda
import n.animateFloatAsState
import n.snap
import n.spring
import n0.EffectBlock
import n8.CombinedBackdrop
import n8.LayerBackdrop
import n8.layerBackdrop
import o0.ShapeLambda
import o3.Density
import o3.LayoutDirection
import app.coroutine.background
import app.coroutine.border
import p0.ConstantLambda
import p1.LayerLambda
import r1.Alignment
import r1.Modifier
import r1.materializeModifier
import r2.ComposeUiNode
import s2.LocalLayoutDirection
import app.library.ui.SelectorLambda
import app.library.ui.StateSetterLambda
import v.Box
import v.BoxWithConstraintsScope
import v.e_2
import v.fillMaxHeight
import v.fillMaxSize
import v.maybeCachedBoxMeasurePolicy
import v.offset
import v.width
import v1.alpha
import v1.clip
import v1.drawBehind
import x1.Offset
import y1.Brush
import y1.Color
import y1.RectangleShape
import y1.graphicsLayer
import z2.ClearAndSetSemanticsElement

/**
 * Composable content lambda invoked with the scope, composer and change flags. Remembered objects
 * below are rebuilt only when the inputs they check with changed or changedInstance differ.
 */
class LiquidTabPanel(val expanded: Boolean, val density: Density, val scope: CoroutineScope, val clickable: Boolean, val selectedIndex: Int, val selectedTabState: MutableState<Int>, val backgroundColor: Long, val backdrop: Backdrop?, val shape: RoundedCornerShape, val modifier: Modifier, val borderBrush: Brush, val borderColor: Long, val contentColor: Long, val secondaryColor: Long, val layerBackdrop: LayerBackdrop, val dragThreshold: Float, val activeColor: Long, indicatorBackdrop: CombinedBackdrop?, val highlighted: Boolean, val dragOffset: ReadableState<Float>) : (BoxWithConstraintsScope, ComposerImpl, Int) -> Unit {
    /**
     * The constructor takes a CombinedBackdrop but keeps it as a plain Backdrop. Only its nullness
     * and its use in drawBackdrop matter below.
     */
    val indicatorBackdrop: Backdrop? = indicatorBackdrop

    override fun invoke(boxScope: BoxWithConstraintsScope, composer: ComposerImpl, flags: Int) {
        val capturedFlags = flags
        var stateFlags = capturedFlags
        val connectionState: BoxWithConstraintsScope = boxScope
        // Bits 1 and 2 of flags describe the scope argument. When the caller left both clear, the
        // composer is asked, and 4 (changed) or 2 (unchanged) is merged in.
        if((stateFlags and 6) == 0) {
            stateFlags = stateFlags or (if(composer.changed(connectionState)) 4 else 2)
        }
        // The body may be skipped only when the masked flags equal 18, meaning scope unchanged
        // (2), bit 16 set and bit 0 clear. For example, 20 (16 + 4) masks to 16 and runs the body,
        // and 19 masks to 19 and runs it as well.
        val canSkipRecomposition = (stateFlags and 19) != 18
        val skipMode = stateFlags and 0b1
        // When shouldExecute returns false, the else branch at the end calls skipToGroupEnd
        // instead of emitting anything.
        if(composer.shouldExecute(skipMode, canSkipRecomposition)) {
            // Collapsed, the padding is 0, so the bar spans the full width. Expanded with maxWidth
            // 300 and four items, doublePadding is 12, totalBarWidth is 288 and tabWidth is 72.
            val padding = if(expanded) 6f else 0f
            val capturedDensity = density
            val barHeightPx = capturedDensity.toPx(padding)
            val maxWidth = connectionState.maxWidth
            val doublePadding = 2 * padding
            val totalBarWidth = maxWidth - doublePadding
            val totalBarWidthPx = capturedDensity.toPx(totalBarWidth)
            val tabItems = tabItems
            // Width is split evenly by the size of tabItems. Each width is converted to pixels
            // once here for the handlers and the offset lambda.
            val tabWidth = totalBarWidth / tabItems.size
            val tabWidthPx = capturedDensity.toPx(tabWidth)
            val paddingPx = capturedDensity.toPx(doublePadding)
            val layoutDirection = composer.consume(LocalLayoutDirection)
            // Layout direction is reduced to a boolean. It is passed to the drag handler and the
            // indicator offset, and both are rebuilt when it flips.
            val isLtr = layoutDirection == LayoutDirection.Ltr
            // Remembered values come back from the composer's slots in call order. The sequence of
            // rememberedValue calls in this method must stay the same on every pass, or states
            // would land in the wrong variables.
            var rememberedDrag = composer.rememberedValue()
            val index = selectedIndex
            val empty = Composer.Empty
            if(rememberedDrag === empty) {
                // drag takes selectedIndex only on first composition. Later selectedIndex values
                // do not reset it here; instead they restart the effect that receives drag.
                rememberedDrag = SnapshotMutableIntState(index)
                composer.updateRememberedValue(rememberedDrag)
            }
            val drag = rememberedDrag as SnapshotMutableIntState
            var rememberedOffset = composer.rememberedValue()
            if(rememberedOffset === empty) {
                // pointerOffset starts at Offset(0L) and is shared by the drag-start, move and
                // overlay drawing lambdas.
                rememberedOffset = mutableStateOf(Offset(0L))
                composer.updateRememberedValue(rememberedOffset)
            }
            val pointerOffset = rememberedOffset as MutableState<Offset>
            val coroutineScope = scope
            // A change in scope, tab width or clickable discards the old controller. The lambdas
            // below that capture the controller check changedInstance and are rebuilt with it.
            val controllerChanged = composer.changed(coroutineScope) or composer.changed(tabWidthPx) or composer.changed(clickable)
            var rememberedController = composer.rememberedValue()
            if(controllerChanged || rememberedController === empty) {
                val initialIndex = index.toFloat()
                val lastIndex = lastItemIndex(tabItems).toFloat()
                // The range runs from 0 to the last item index, for example 0..3 for four tabs.
                // The initial value is the current selection as a float.
                rememberedController = LiquidTabController(coroutineScope, initialIndex, 0.0F..lastIndex, clickable, 1.3928572F)
                composer.updateRememberedValue(rememberedController)
            }
            val tabController = rememberedController as LiquidTabController
            // The float-state helper stores the new state as the remembered value itself
            val rememberedDragStart = composer.rememberedValue()
            // Both float states start at 0 and are handed to the drag handlers.
            // panelOffset.floatValue is the target of the animation below.
            val dragStartOffset = (if(rememberedDragStart === empty) createRememberedFloatState(0.0F, composer) else rememberedDragStart) as MutableFloatState
            val rememberedPanelOffset = composer.rememberedValue()
            val panelOffset = (if(rememberedPanelOffset === empty) createRememberedFloatState(0.0F, composer) else rememberedPanelOffset) as MutableFloatState
            // While the controller reports a drag, snap makes the animated value jump straight to
            // panelOffset. Otherwise a spring eases it there.
            val animatedPanelOffset = animateFloatAsState(panelOffset.floatValue, if(tabController.isDragging()) snap() else spring(1.0F, 300.0F, null, 4), "liquidTabPanelOffset", composer, 3072, 20)
            val effectChanged = composer.changed(index) or composer.changedInstance(tabController)
            var rememberedEffect = composer.rememberedValue()
            // The block is recreated when index or the controller changes. LaunchedEffect restarts
            // on the same keys, so a new selectedIndex cancels the previous coroutine and starts
            // one holding the current drag state.
            if(effectChanged || rememberedEffect === empty) {
                rememberedEffect = EffectBlock(index, tabController, drag, null)
                composer.updateRememberedValue(rememberedEffect)
            }
            LaunchedEffect(index, tabController, rememberedEffect as suspend CoroutineScope.() -> Unit, composer)
            val baseModifier = Modifier
            val sizeModifier = baseModifier.fillMaxSize(1.0F)
            val tabState = selectedTabState
            val gestureModifier: Modifier
            // Gesture handling exists only when expanded. Both branches open a replace group so
            // the slot layout stays aligned when expanded flips.
            if(expanded) {
                composer.startReplaceGroup(-1306391786)
                var rememberedDragStartHandler = composer.rememberedValue()
                if(rememberedDragStartHandler === empty) {
                    // The drag-start and move handlers capture only remembered states, which live
                    // as long as this composition. They are therefore created once, with no change
                    // checks.
                    rememberedDragStartHandler = ContextCallback(pointerOffset, dragStartOffset, panelOffset, 28)
                    composer.updateRememberedValue(rememberedDragStartHandler)
                }
                val onDragStart = rememberedDragStartHandler as Function1<*, *>
                var rememberedMoveHandler = composer.rememberedValue()
                if(rememberedMoveHandler === empty) {
                    rememberedMoveHandler = StateSetterLambda(14, pointerOffset)
                    composer.updateRememberedValue(rememberedMoveHandler)
                }
                val onPointerMove = rememberedMoveHandler as Function1<*, *>
                // OnTabDrag receives direction, both widths, density, the controller and the two
                // float states. The float states need no check because they are remembered once
                // and never replaced.
                val dragChanged = composer.changed(isLtr) or composer.changedInstance(tabController) or composer.changed(tabWidthPx) or composer.changed(totalBarWidthPx) or composer.changed(capturedDensity)
                var rememberedDragHandler = composer.rememberedValue()
                if(dragChanged || rememberedDragHandler === empty) {
                    rememberedDragHandler = OnTabDrag(isLtr, tabController, tabWidthPx, totalBarWidthPx, capturedDensity, dragStartOffset, panelOffset)
                    composer.updateRememberedValue(rememberedDragHandler)
                }
                val onDrag = rememberedDragHandler as Function1<*, *>
                // Drag end also receives selectedTabState, so it is keyed on that state object as
                // well as on the controller.
                val dragEndChanged = composer.changedInstance(tabController) or composer.changed(tabState)
                var rememberedDragEndHandler = composer.rememberedValue()
                if(dragEndChanged || rememberedDragEndHandler === empty) {
                    rememberedDragEndHandler = CancelHandle(tabController, drag, panelOffset, tabState, 15)
                    composer.updateRememberedValue(rememberedDragEndHandler)
                }
                val onDragEnd = rememberedDragEndHandler as Function1<*, *>
                val cancelChanged = composer.changedInstance(tabController)
                var rememberedCancelHandler = composer.rememberedValue()
                if(cancelChanged || rememberedCancelHandler === empty) {
                    // Cancel is the only no-argument handler. It gets the same controller, drag
                    // and panelOffset as drag end, without tabState.
                    rememberedCancelHandler = ReaderUiLambda(tabController as Any, drag as Any, panelOffset as Any, 18)
                    composer.updateRememberedValue(rememberedCancelHandler)
                }
                val onDragCancel = rememberedCancelHandler as Function0<*>
                // pointerInput is keyed on the controller, so the gesture block restarts with
                // fresh handlers whenever a different controller is remembered.
                gestureModifier = baseModifier.pointerInput(tabController, DragGestureHandler(tabController, onDragStart, onPointerMove, onDrag, onDragEnd, onDragCancel))
                composer.end(false)
            } else {
                composer.startReplaceGroup(-1303825668)
                composer.end(false)
                gestureModifier = baseModifier
            }
            // fillMaxSize comes before the gesture modifier, so pointer input covers the full
            // panel size.
            val panelModifier = sizeModifier.then(gestureModifier)
            val alignment = Alignment.TopStart
            val measurePolicy = maybeCachedBoxMeasurePolicy(alignment, false)
            val hash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(panelModifier)
            val constructor = ComposeUiNode.Constructor
            // Outer box node
            composer.startReusableNode()
            if(composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // The node receives its measure policy, composition locals and key hash, then a reuse
            // hook, then the materialized modifier.
            Updater(composer).set(measurePolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater(composer).set(localMap, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            Updater(composer).set(hash, setKeyHash)
            val onReuse = ComposeUiNode.ApplyOnDeferredReuse
            // The reuse hook is registered through init rather than set.
            Updater(composer).init(onReuse)
            val setModifier = ComposeUiNode.SetModifier
            Updater(composer).set(materialized, setModifier)
            val layerModifier = baseModifier.fillMaxSize(1.0F)
            // The inner box fills the outer one. Its graphics-layer block captures clickable and
            // the controller and is rebuilt when either changes.
            val layerChanged = composer.changed(clickable) or composer.changedInstance(tabController)
            var rememberedLayer = composer.rememberedValue()
            if(layerChanged || rememberedLayer === empty) {
                rememberedLayer = TabControllerLambda(clickable, tabController, 2)
                composer.updateRememberedValue(rememberedLayer)
            }
            val innerModifier = layerModifier.graphicsLayer(rememberedLayer as Function1<*, *>)
            val innerPolicy = maybeCachedBoxMeasurePolicy(alignment, false)
            val innerHash = composer.compoundKeyHash.hashCode()
            val innerLocalMap = composer.currentCompositionLocalMap
            val innerMaterialized = composer.materializeModifier(innerModifier)
            // Inner box node with the controller's graphics layer
            composer.startReusableNode()
            if(composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater(composer).set(innerPolicy, setMeasurePolicy)
            Updater(composer).set(innerLocalMap, setLocals)
            // For the inner node, the key hash and reuse hook go through a single
            // updateCompositeKeyHash call.
            updateCompositeKeyHash(innerHash, composer, setKeyHash, composer, onReuse)
            Updater(composer).set(innerMaterialized, setModifier)
            val backgroundModifier = baseModifier.fillMaxSize(1.0F)
            val background = backgroundColor
            val backgroundChanged = composer.changed(background)
            var rememberedBackground = composer.rememberedValue()
            if(backgroundChanged || rememberedBackground === empty) {
                // The background draw lambda is keyed on the colour value, so it is rebuilt only
                // when backgroundColor changes.
                rememberedBackground = ColorLambda(background, 7)
                composer.updateRememberedValue(rememberedBackground)
            }
            Box(backgroundModifier.drawBehind(rememberedBackground as Function1<*, *>), composer, 0)
            val borderModifier = baseModifier.fillMaxSize(1.0F)
            val panelBackdrop = backdrop
            val panelShape = shape
            // This box clips to the shape unless expanded with a backdrop; in that case the
            // overlay box below clips itself. The border is 1 wide when expanded and 0.8 when
            // collapsed, drawn with borderBrush on the panel shape.
            Box(borderModifier.then(if(expanded && panelBackdrop != null) baseModifier else baseModifier.clip(panelShape)).then(modifier).border(if(expanded) 1f else 0.8f, borderBrush, panelShape), composer, 0)
            // The overlay exists only when expanded with a backdrop. DrawLambda reads
            // pointerOffset alongside the controller and clickable.
            if(expanded && panelBackdrop != null) {
                composer.startReplaceGroup(266011949)
                val clippedModifier = baseModifier.fillMaxSize(1.0F).clip(panelShape)
                val overlayChanged = composer.changedInstance(tabController) or composer.changed(clickable)
                var rememberedOverlay = composer.rememberedValue()
                if(overlayChanged || rememberedOverlay === empty) {
                    rememberedOverlay = DrawLambda(tabController, clickable, pointerOffset, 2)
                    composer.updateRememberedValue(rememberedOverlay)
                }
                Box(clippedModifier.drawBehind(rememberedOverlay as Function1<*, *>), composer, 0)
                composer.end(false)
            } else {
                composer.startReplaceGroup(267982960)
                composer.end(false)
            }
            val tintModifier = baseModifier.fillMaxSize(1.0F).clip(panelShape)
            val restAlphaScale = if(expanded) 0.3F else 0.2F
            val offsetState = dragOffset
            // The tint factor blends two scales by dragOffset: restAlphaScale times (1 - offset)
            // plus dragAlphaScale times offset. Expanded at offset 0.5 this gives 0.15 + 0.12 =
            // 0.27; collapsed at offset 0 it gives 0.2.
            val restAlpha = (1.0F - offsetState.value) * restAlphaScale
            val dragAlphaScale = if(expanded) 0.24F else 0.16F
            // dragOffset.value is read in composition, so a change to that state recomposes this
            // body.
            val tint = Color.c(offsetState.value * dragAlphaScale + restAlpha, borderColor)
            val rectangle = RectangleShape
            Box(tintModifier.background(tint, rectangle), composer, 0)
            // Reading drag.intValue here makes the tab row follow any change to drag made by the
            // lambdas that received it.
            val selected = drag.intValue
            val selectChanged = composer.changedInstance(tabController) or composer.changed(tabState)
            var rememberedSelect = composer.rememberedValue()
            if(selectChanged || rememberedSelect === empty) {
                rememberedSelect = ContextCallback(tabController, drag, tabState, 29)
                composer.updateRememberedValue(rememberedSelect)
            }
            val onSelect = rememberedSelect as Function1<*, *>
            val primaryColor = contentColor
            val otherColor = secondaryColor
            // The visible tab row shows the drag index. onSelect holds the controller, drag and
            // tabState, and is rebuilt when the controller or tabState changes.
            TabBar(selected, padding, primaryColor, otherColor, onSelect, expanded, true, null, null, composer, 1572864, 384)
            if(expanded && panelBackdrop != null) {
                composer.startReplaceGroup(269391910)
                val fullModifier = baseModifier.fillMaxSize(1.0F)
                var rememberedSemantics = composer.rememberedValue()
                if(rememberedSemantics === empty) {
                    rememberedSemantics = SelectorLambda(10)
                    composer.updateRememberedValue(rememberedSemantics)
                }
                val semanticsBlock = rememberedSemantics as Function1<*, *>
                // This second tab row is hidden with alpha 0. Its descendants' semantics are
                // replaced by those of the remembered block, so the tabs inside are not exposed
                // twice. It is then layered into layerBackdrop.
                val backdropModifier = fullModifier.then(ClearAndSetSemanticsElement(semanticsBlock)).alpha(0.0F).layerBackdrop(layerBackdrop)
                val shapeChanged = composer.changed(panelShape)
                var rememberedShape = composer.rememberedValue()
                if(shapeChanged || rememberedShape === empty) {
                    rememberedShape = ShapeLambda(17, panelShape)
                    composer.updateRememberedValue(rememberedShape)
                }
                // The shape provider is a no-argument lambda over panelShape, rebuilt when the
                // shape changes.
                val shapeProvider = rememberedShape as Function0<*>
                val controllerInstanceChanged = composer.changedInstance(tabController)
                val threshold = dragThreshold
                // The effects lambda captures dragThreshold, so a new threshold or a new
                // controller rebuilds it.
                val effectsChanged = controllerInstanceChanged or composer.changed(threshold)
                var rememberedEffects = composer.rememberedValue()
                if(effectsChanged || rememberedEffects === empty) {
                    rememberedEffects = ControllerLambda(tabController, threshold, 1)
                    composer.updateRememberedValue(rememberedEffects)
                }
                val effects = rememberedEffects as Function1<*, *>
                val active = activeColor
                val activeChanged = composer.changed(active)
                var rememberedSurface = composer.rememberedValue()
                if(activeChanged || rememberedSurface === empty) {
                    rememberedSurface = ColorLambda(active, 6)
                    composer.updateRememberedValue(rememberedSurface)
                }
                // The four nulls occupy the slots that the indicator call below fills with three
                // controller actions and a layer block. The surface lambda here is built from
                // activeColor.
                val drawnModifier = backdropModifier.drawBackdrop(panelBackdrop, shapeProvider, effects, null, null, null, null, rememberedSurface as Function1<*, *>, 3064)
                val backdropPolicy = maybeCachedBoxMeasurePolicy(alignment, false)
                val backdropHash = composer.compoundKeyHash.hashCode()
                val backdropLocalMap = composer.currentCompositionLocalMap
                val backdropMaterialized = composer.materializeModifier(drawnModifier)
                // Box node drawing the backdrop behind the expanded tabs
                composer.startReusableNode()
                if(composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater(composer).set(backdropPolicy, setMeasurePolicy)
                Updater(composer).set(backdropLocalMap, setLocals)
                updateCompositeKeyHash(backdropHash, composer, setKeyHash, composer, onReuse)
                Updater(composer).set(backdropMaterialized, setModifier)
                // Inside the backdrop node, drag is read again, so both rows show the same index.
                val selectedInPanel = drag.intValue
                var rememberedPanelSelect = composer.rememberedValue()
                if(rememberedPanelSelect === empty) {
                    rememberedPanelSelect = SelectorLambda(9)
                    composer.updateRememberedValue(rememberedPanelSelect)
                }
                val onPanelSelect = rememberedPanelSelect as Function1<*, *>
                val clickChanged = composer.changed(clickable) or composer.changedInstance(tabController)
                var rememberedClick = composer.rememberedValue()
                if(clickChanged || rememberedClick === empty) {
                    rememberedClick = ClickLambda(clickable, tabController, 2)
                    composer.updateRememberedValue(rememberedClick)
                }
                // This row passes true where the first row passes expanded, false where it passes
                // true, and the click lambda where it passes null.
                TabBar(selectedInPanel, padding, primaryColor, otherColor, onPanelSelect, true, false, rememberedClick as Function0<*>, null, composer, 1794048, 256)
                // end(true) closes the backdrop node and end(false) closes its replace group, in
                // the reverse order of opening.
                composer.end(true)
                composer.end(false)
            } else {
                composer.startReplaceGroup(271123632)
                composer.end(false)
            }
            if(expanded) {
                composer.startReplaceGroup(271258668)
                // The indicator is one tab wide plus both paddings, for example 72 + 12 = 84 in
                // the case above, and spans the full height.
                val indicatorBase = baseModifier.width(tabWidth + doublePadding).fillMaxHeight(1.0F)
                // IndicatorOffset gets the direction, the padding and width pixels, the controller
                // and animatedPanelOffset. A change in any checked value rebuilds it.
                val indicatorChanged = composer.changed(isLtr) or composer.changed(barHeightPx) or composer.changed(paddingPx) or composer.changedInstance(tabController) or composer.changed(tabWidthPx) or composer.changed(totalBarWidthPx) or composer.changed(animatedPanelOffset)
                var rememberedIndicatorOffset = composer.rememberedValue()
                if(indicatorChanged || rememberedIndicatorOffset === empty) {
                    rememberedIndicatorOffset = IndicatorOffset(isLtr, barHeightPx, paddingPx, tabController, tabWidthPx, totalBarWidthPx, animatedPanelOffset)
                    composer.updateRememberedValue(rememberedIndicatorOffset)
                }
                val indicatorModifier = e_2.C(indicatorBase.offset(rememberedIndicatorOffset as Function1<*, *>), 3)
                val indicator = indicatorBackdrop
                val indicatorHighlighted = highlighted
                val indicatorSurface: Modifier
                // With an indicator backdrop, drawBackdrop is given a constant shape provider,
                // controller-based effects, three actions and a layer block. Without one, the
                // indicator falls back to a circle-clipped fill.
                if(indicator != null) {
                    composer.startReplaceGroup(272074495)
                    var rememberedIndicatorShape = composer.rememberedValue()
                    if(rememberedIndicatorShape === empty) {
                        // ConstantLambda captures nothing, so it is remembered once without change
                        // checks.
                        rememberedIndicatorShape = ConstantLambda(16)
                        composer.updateRememberedValue(rememberedIndicatorShape)
                    }
                    val indicatorShape = rememberedIndicatorShape as Function0<*>
                    val indicatorEffectsChanged = composer.changed(clickable) or composer.changedInstance(tabController)
                    var rememberedIndicatorEffects = composer.rememberedValue()
                    if(indicatorEffectsChanged || rememberedIndicatorEffects === empty) {
                        rememberedIndicatorEffects = TabControllerLambda(clickable, tabController, 0)
                        composer.updateRememberedValue(rememberedIndicatorEffects)
                    }
                    val indicatorEffects = rememberedIndicatorEffects as Function1<*, *>
                    val firstActionChanged = composer.changedInstance(tabController)
                    var rememberedFirstAction = composer.rememberedValue()
                    if(firstActionChanged || rememberedFirstAction === empty) {
                        // The three TabControllerAction lambdas differ only in their second
                        // argument (0, 1 and 2). Each is rebuilt only when the controller instance
                        // changes.
                        rememberedFirstAction = TabControllerAction(tabController, 0)
                        composer.updateRememberedValue(rememberedFirstAction)
                    }
                    val firstAction = rememberedFirstAction as Function0<*>
                    val secondActionChanged = composer.changedInstance(tabController)
                    var rememberedSecondAction = composer.rememberedValue()
                    if(secondActionChanged || rememberedSecondAction === empty) {
                        rememberedSecondAction = TabControllerAction(tabController, 1)
                        composer.updateRememberedValue(rememberedSecondAction)
                    }
                    val secondAction = rememberedSecondAction as Function0<*>
                    val thirdActionChanged = composer.changedInstance(tabController)
                    var rememberedThirdAction = composer.rememberedValue()
                    if(thirdActionChanged || rememberedThirdAction === empty) {
                        rememberedThirdAction = TabControllerAction(tabController, 2)
                        composer.updateRememberedValue(rememberedThirdAction)
                    }
                    val thirdAction = rememberedThirdAction as Function0<*>
                    val layerBlockChanged = composer.changedInstance(tabController)
                    var rememberedLayerBlock = composer.rememberedValue()
                    if(layerBlockChanged || rememberedLayerBlock === empty) {
                        rememberedLayerBlock = LayerLambda(15, tabController)
                        composer.updateRememberedValue(rememberedLayerBlock)
                    }
                    val layerBlock = rememberedLayerBlock as Function1<*, *>
                    val indicatorSurfaceChanged = composer.changedInstance(tabController) or composer.changed(indicatorHighlighted)
                    var rememberedIndicatorSurface = composer.rememberedValue()
                    if(indicatorSurfaceChanged || rememberedIndicatorSurface === empty) {
                        // The surface lambda captures highlighted as well, so it is also keyed on
                        // that flag.
                        rememberedIndicatorSurface = TabControllerLambda(tabController, indicatorHighlighted, 1)
                        composer.updateRememberedValue(rememberedIndicatorSurface)
                    }
                    indicatorSurface = baseModifier.drawBackdrop(indicator, indicatorShape, indicatorEffects, firstAction, secondAction, thirdAction, layerBlock, rememberedIndicatorSurface as Function1<*, *>, 2944)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(273982886)
                    composer.end(false)
                    // When highlighted, Color.c gets 0.08 with Color.e; otherwise it gets 0.06
                    // with Color.b. The result is painted as a rectangle background inside the
                    // circle clip.
                    indicatorSurface = baseModifier.clip(CircleShape).background(Color.c(if(indicatorHighlighted) 0.08F else 0.06F, if(indicatorHighlighted) Color.e else Color.b), rectangle)
                }
                Box(indicatorModifier.then(indicatorSurface), composer, 0)
                composer.end(false)
            } else {
                composer.startReplaceGroup(274429968)
                composer.end(false)
            }
            // These two end(true) calls close the inner and then the outer layout node opened with
            // startReusableNode.
            composer.end(true)
            composer.end(true)
        } else {
            // Skipping leaves the previously composed nodes and remembered values untouched for
            // this pass.
            composer.skipToGroupEnd()
        }
    }

}
