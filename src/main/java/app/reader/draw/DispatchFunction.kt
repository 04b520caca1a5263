/*
 * Supplies four-argument bodies that resolve a paragraph typeface, build an SQLite cursor after
 * binding a query's arguments, compose a liquid-glass dialog surface inside animated content, and
 * react to a reader view's viewport change. payload carries the single object each body needs and
 * is cast according to caseId. The four arguments are cast by position, so a mismatched call
 * throws ClassCastException. The bodies share no state; each touches only its own payload.
 */
package app.reader.draw

import app.theme.ThemeColors
import actions.IndexedAction
import android.animation.ValueAnimator
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import animatedcontent.AnimatedContentScope
import font.DefaultFontResolver
import font.FontFamily
import font.FontWeight
import font.ReaderStyleEffect
import font.ReaderStyleHolder
import font.ReaderStyleSettings
import foundation.ClickableKt
import app.ui.glass.LiquidGlassDialogSpec
import app.ui.glass.LiquidGlassKt
import glassstyle.GlassStyle
import interaction.MutableInteractionSource
import interactionstate.InteractionSourceKt
import layout.BoxKt
import layout.PaddingKt
import layout.SizeModifiers
import node.ComposeNodeCompanion
import app.reader2.ReaderView
import app.reader2.TurnAnimationListener
import readerview.TurnAnimationUpdateListener
import runtime.ComposeRuntimeKt
import runtime.Composer
import runtime.ComposerCompanion
import app.sqlite2.SupportQuery
import sqliteframework.QueryBinder
import ui.Alignments
import ui.ComposedModifierKt
import ui.ModifierCompanion
import app.dispatch.NotificationBuilderWrapper

/**
 * Runs one of several four-argument bodies, selected by [caseId].
 */
class DispatchFunction(
    val caseId: Int,
    val payload: Any?,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        when (caseId) {
            0 -> {
                val owner = payload as ParagraphTypefaceState
                val family = first as FontFamily
                val weight = second as FontWeight
                val style = third as ReaderStyleSettings
                val synthesis = fourth as ReaderStyleHolder
                // Asks the default resolver for the family, the weight and the two style indices.
                // A ReaderStyleEffect result already holds its typeface. Any other result is
                // wrapped together with the previous cache, the wrapper becomes the owner's new
                // cache, and its value is read as the typeface.
                val result = (owner.fontResolver as DefaultFontResolver)
                    .resolve(family, weight, style.index, synthesis.index)
                val typeface: Typeface
                if (result !is ReaderStyleEffect) {
                    val cache = owner.cache
                    val wrapped = NotificationBuilderWrapper(result, cache)
                    owner.cache = wrapped
                    typeface = wrapped.value as Typeface
                } else {
                    typeface = result.typeface as Typeface
                }
                return typeface
            }
            1 -> {
                val query = payload as SupportQuery
                val database = first as SQLiteDatabase
                val driver = second as SQLiteCursorDriver
                val sql = third as String
                val sqliteQuery = fourth as SQLiteQuery
                // The query's arguments are bound into the SQLiteQuery before the cursor is built
                // over it, so the cursor runs with its parameters in place.
                query.bindTo(QueryBinder(sqliteQuery))
                return SQLiteCursor(driver, sql, sqliteQuery)
            }
            2 -> {
                var glassStyle = payload as GlassStyle
                // The content scope and the trailing Int argument are only cast and are not used
                // further.
                first as AnimatedContentScope
                val target = second as LiquidGlassDialogSpec
                val composer = third as Composer
                fourth as Int
                composer.startReplaceGroup(-1667814764)
                val base = ModifierCompanion.INSTANCE
                val fill = SizeModifiers.fillMaxSize(base, 1.0f)
                val alignment = target.alignment
                val compact = Alignments.compactAlignment
                // Compact alignment gets tighter padding: 14 on each side and 12 at the bottom,
                // against 32 on each side and 24 at the bottom otherwise. The top stays 24 either
                // way.
                val start = if (alignment == compact) 14f else 32f
                val end = if (alignment == compact) 14f else 32f
                val top = 24f
                val padded = PaddingKt.padding(fill, start, top, end, if (alignment == compact) 12f else top)
                val measurePolicy = BoxKt.boxMeasurePolicy(alignment, false)
                val keyHash = composer.compoundKeyHash.hashCode()
                val localMap = composer.currentCompositionLocalMap()
                val materialized = ComposedModifierKt.materializeModifier(composer, padded)
                val factory = ComposeNodeCompanion.Constructor
                // Creates a layout node only while inserting and otherwise reuses the existing
                // one. The setters below then apply the measure policy, locals, key hash and
                // modifier to that node.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeRuntimeKt.set(composer, measurePolicy, ComposeNodeCompanion.SetMeasurePolicy)
                ComposeRuntimeKt.set(composer, localMap, ComposeNodeCompanion.SetCompositionLocals)
                ComposeRuntimeKt.set(composer, keyHash, ComposeNodeCompanion.SetKeyHash)
                ComposeRuntimeKt.updateNode(composer, ComposeNodeCompanion.ApplyDeferred)
                ComposeRuntimeKt.set(composer, materialized, ComposeNodeCompanion.SetModifier)
                val backdrop = target.backdrop
                val contentColor = ThemeColors.textPrimary(composer)
                // A style set on the spec overrides the payload style; a null style keeps the
                // payload style.
                val overrideStyle = target.style
                if (overrideStyle != null) {
                    glassStyle = overrideStyle
                }
                val tintColor = target.tintColor
                val blurRadius = target.blurRadius
                // The surface width is capped at 560, the spec's own modifier is applied after
                // that cap, and the result then fills the available width.
                val sized = SizeModifiers.fillMaxWidth(
                    SizeModifiers.widthIn(base, 0.0f, 560f, 1).then(target.modifier),
                    1.0f,
                )
                // The first remembered slot is used directly as the interaction source unless it
                // is empty. In that case the source comes from rememberInteractionSource.
                val remembered = composer.rememberedValue()
                val empty = ComposerCompanion.Empty
                val interactionSource = (
                    if (remembered === empty) InteractionSourceKt.rememberInteractionSource(composer) else remembered
                    ) as MutableInteractionSource
                // The click action is created once and stored in the next remembered slot, so
                // later recompositions reuse the same handler.
                var onClick = composer.rememberedValue()
                if (onClick === empty) {
                    onClick = IndexedAction(19)
                    composer.updateRememberedValue(onClick)
                }
                LiquidGlassKt.LiquidGlassSurface(
                    backdrop,
                    contentColor,
                    ClickableKt.clickable(sized, interactionSource, null, false, null, onClick as () -> Unit, 28),
                    glassStyle,
                    tintColor,
                    null,
                    blurRadius,
                    false,
                    false,
                    null,
                    false,
                    false,
                    0.0f,
                    0.0f,
                    0L,
                    0.0f,
                    null,
                    Alignments.defaultAlignment,
                    target.content,
                    composer,
                    0,
                    12582918,
                    129952,
                )
                // Closes the node first and then the replace group opened at the start, in the
                // reverse of their opening order.
                composer.end(true)
                composer.end(false)
                return Unit
            }
            else -> {
                val view = payload as ReaderView
                val left = first as Int
                val top = second as Int
                val right = third as Int
                val bottom = fourth as Int
                // Bumps the layout revision and passes the new bounds to the listener, if one is
                // set, before the highlight is checked.
                view.layoutRevision += 1L
                val listener = view.listener
                listener?.onViewportChanged(left, top, right, bottom)
                val highlight = view.highlight
                // The animation starts only when the highlight's chapterIndex equals top and no
                // earlier animator is still running, so repeated layout calls do not stack
                // animators.
                if (highlight != null && highlight.chapterIndex == top) {
                    val running = view.animator
                    if (running == null || !running.isRunning) {
                        // Animates from 0 to 180 and back, twice, over 2000 ms. Both listeners
                        // receive the view.
                        val animator = ValueAnimator.ofInt(0, 180, 0, 180, 0)
                        animator.setDuration(2000L)
                        animator.addUpdateListener(TurnAnimationUpdateListener(view))
                        animator.addListener(TurnAnimationListener(view))
                        animator.start()
                        view.animator = animator
                    }
                }
                // Reapplies the current height and requests a redraw on every call, whether or not
                // an animation started.
                view.updateHeight(view.height)
                view.invalidate()
                return Unit
            }
        }
    }
}
