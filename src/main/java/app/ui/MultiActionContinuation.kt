/*
 * Runs one of ten suspend actions, chosen by actionId, inside a single resumable state machine.
 * Each start goes through invoke, which builds a fresh instance with create and then runs
 * invokeSuspend. When a suspending call returns COROUTINE_SUSPENDED, the same object is later
 * resumed with that call's result, and label tells it where to continue. The owner, argument and
 * flag fields carry inputs whose types differ by action, so each branch casts them itself. The
 * playback action also uses owner as scratch storage across a suspension, which is why create
 * clears it for that id.
 */
package app.ui

import android.net.Uri
import android.view.View
import androidx.room.RoomDatabase
import com.alrevio.lumibooks.domain.model.WebdavSyncContent
import com.alrevio.lumibooks.ui.welcome.WelcomeActivity
import app.book.importer.ImportOutcome
import app.book.importer.PdfConversionException
import app.pdf.ConversionCancelled
import app.pdf.ConversionFailed
import app.pdf.ConversionSucceeded
import app.reader.ReaderViewModel
import app.tts.PlaybackState
import app.tts.TtsPlayer
import app.welcome.WelcomeOption
import app.support.ResultUtils
import dispatch.Async
import app.support.Animatable
import app.support.AnimationSpec
import app.support.AnimationSpecs
import app.support.EasingCurve
import dispatch.CoroutineScope
import app.support.Continuation
import app.support.CoroutineSingletons
import app.support.SuspendLambda
import app.support.MutableState
import app.support.ThemeResolver
import app.support.FrameClocks
import app.support.FrameCallback
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Coroutine body shared by several suspend lambdas; [actionId] selects which one runs.
 */
class MultiActionContinuation(
    val actionId: Int,
    val flag: Boolean,
    var owner: Any?,
    val argument: Any?,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope?, Continuation<Unit>?, Any?> {
    /**
     * Resume point. 0 means not started and 1 means the first suspending call is in flight. The
     * playback action also uses 2 to 6 to record which tail call it is waiting on. A branch that
     * meets any label it does not expect throws IllegalStateException.
     */
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val COROUTINE_SUSPENDED: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
        // Ids 0 to 8 each have their own branch. Every other id, including negative ones, falls to
        // the else branch.
        when (actionId) {
            0 -> {
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resume, throwOnFailure is applied to the result of the awaited call
                    // before the branch finishes.
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val dataStore = (owner as SyncSettingsViewModel).dataStoreManager
                    val wc = argument as WebdavSyncContent
                    // label is set before the call. If the call suspends, the resume then takes
                    // the label 1 path instead of issuing the write a second time.
                    this.label = 1
                    if (dataStore.setWebdavSyncContent(wc, this.flag, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            1 -> {
                val database = owner as RoomDatabase
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val manager = database.connectionManager
                    val calls = argument as Array<String>
                    // The block carries the database, flag and call names into the pooled
                    // connection. The pool runs it, and this continuation is resumed when it is
                    // done.
                    val block = ConnectionBlockContinuation(database, this.flag, calls, null, 1)
                    this.label = 1
                    val value = manager.connectionPool.useConnection(false, block, this)
                    if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            2 -> {
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val spec = FrameCallback(14)
                    this.label = 1
                    // Waits for one frame from the frame clock found in this coroutine's context.
                    // The view's theme is resolved only after that frame, whether the wait
                    // suspended or returned at once.
                    if (FrameClocks.frameClock(
                            context
                        ).withFrame(
                            spec,
                            this
                        ) === COROUTINE_SUSPENDED
                    ) return COROUTINE_SUSPENDED
                }
                (argument as MutableState<Boolean>).value = ThemeResolver.resolve(
                    owner as View,
                    this.flag
                )
                return Unit
            }
            3 -> {
                val owner = owner as WelcomeActivity
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val welcomeFlowManager = owner.dataStoreManager()
                    val welcomeId = (argument as WelcomeOption).welcomeId
                    this.label = 1
                    if (welcomeFlowManager.completeWelcomeFlow(
                            welcomeId,
                            this
                        ) === COROUTINE_SUSPENDED
                    ) return COROUTINE_SUSPENDED
                }
                // navigateNext runs only after completeWelcomeFlow has returned or resumed, so
                // navigation never happens before the completion call finishes.
                owner.navigateNext(this.flag)
                return Unit
            }
            4 -> {
                val state2 = argument as MutableState<Boolean>
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // If owner's state is already true, the argument state is cleared at once and
                    // no delay is taken, whatever flag is.
                    if ((owner as MutableState<*>).value as Boolean) {
                        state2.value = false
                        return Unit
                    }
                    // Only flag true adds the 1100 delay before clearing. With flag false and
                    // owner false, state2 is also cleared immediately.
                    if (this.flag) {
                        this.label = 1
                        if (Async.delay(
                                1100L,
                                this
                            ) === COROUTINE_SUSPENDED
                        ) return COROUTINE_SUSPENDED
                    }
                }
                state2.value = false
                return Unit
            }
            5 -> {
                val player = argument as TtsPlayer
                val value: PlaybackState
                when (this.label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        value = player.state.value as PlaybackState
                        // Only PLAYING or PAUSED go on. Any other state returns without touching
                        // the player.
                        if (value != PlaybackState.PLAYING && value != PlaybackState.PAUSED) {
                            return Unit
                        }
                        // The pending task is dropped and cancelled before the engine is stopped,
                        // so no queued work runs after the stop.
                        player.pendingTask = null
                        player.cancelPending()
                        val engine = player.speechEngine()
                        // Keep the state across the suspension.
                        this.owner = value
                        this.label = 1
                        if (engine.stop(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        // Restores the playback state that was saved in owner before engine.stop
                        // suspended.
                        value = this.owner as PlaybackState
                        ResultUtils.throwOnFailure(result)
                    }
                    // Labels 2 to 6 resume after the final play or page-turn call, so nothing is
                    // left to do.
                    2, 3, 4, 5, 6 -> {
                        ResultUtils.throwOnFailure(result)
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // flag true steps forward one segment and flag false steps back one.
                if (this.flag) {
                    // Example: with 5 segments and currentIndex 3, 4 < 5 holds and the index
                    // becomes 4. At index 4, 5 < 5 fails, so control goes to the cross-page merge
                    // or a page turn.
                    if (player.currentIndex + 1 < player.segments.size) {
                        player.currentIndex++
                        player.crossPageMerge = null
                        // A PAUSED player only has its index moved. Playback restarts only if the
                        // saved state was PLAYING.
                        if (value != PlaybackState.PLAYING) return Unit
                        // owner is cleared before each tail call so no stale state is held while
                        // it runs.
                        this.owner = null
                        this.label = 2
                        // The check is inverted. A call that completes without suspending returns
                        // Unit here. A suspended call falls through to the COROUTINE_SUSPENDED
                        // return at the end of the branch.
                        if (player.playCurrent(this) !== COROUTINE_SUSPENDED) return Unit
                    } else {
                        // The merge is read and then cleared, so it is used at most once.
                        val merge = player.crossPageMerge
                        player.crossPageMerge = null
                        if (merge != null) {
                            val target = merge.target
                            val offset = merge.offset
                            this.owner = null
                            this.label = 3
                            // Plays from the merge's target at its offset instead of turning the
                            // page.
                            if (player.playFrom(target, false, true, offset, this) !== COROUTINE_SUSPENDED) return Unit
                        } else {
                            this.owner = null
                            this.label = 4
                            // With no segment ahead and no pending merge, the page is turned
                            // forward.
                            if (player.turnPage(true, this) !== COROUTINE_SUSPENDED) return Unit
                        }
                    }
                } else {
                    // Stepping back always discards any pending cross-page merge.
                    player.crossPageMerge = null
                    var index = player.currentIndex
                    // Example: at index 2 the index becomes 1. At index 0 there is nothing earlier
                    // on the page, so the page is turned backward.
                    if (index > 0) {
                        index--
                        player.currentIndex = index
                        if (value != PlaybackState.PLAYING) return Unit
                        this.owner = null
                        this.label = 5
                        if (player.playCurrent(this) !== COROUTINE_SUSPENDED) return Unit
                    } else {
                        this.owner = null
                        this.label = 6
                        if (player.turnPage(false, this) !== COROUTINE_SUSPENDED) return Unit
                    }
                }
                // Reached only when one of the tail calls suspended.
                return COROUTINE_SUSPENDED
            }
            6 -> {
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    this.label = 1
                    // Animates owner to 1.0 when flag is set, otherwise to 0.8, using the spec
                    // passed in argument.
                    if (Animatable.animateTo(
                            owner as Animatable,
                            if (this.flag) 1.0f else 0.8f,
                            argument as AnimationSpec<Float?>,
                            null as Float?, this, 12
                        ) === COROUTINE_SUSPENDED
                    ) return COROUTINE_SUSPENDED
                }
                return Unit
            }
            7 -> {
                if (this.label == 0) {
                    ResultUtils.throwOnFailure(result)
                    // flag true snaps owner to 0 at once. flag false animates it to 0 with a 220
                    // tween and no delay. Both then clear the argument state.
                    if (this.flag) {
                        this.label = 1
                        if ((owner as Animatable).snapTo(0f, this) === COROUTINE_SUSPENDED)
                            return COROUTINE_SUSPENDED
                    } else {
                        this.label = 2
                        if (Animatable.animateTo(
                                owner as Animatable,
                                0.0f,
                                AnimationSpecs.tween(
                                    220,
                                    0,
                                    EasingCurve.baseEasing, 2
                                ), null as Float?, this, 12
                            ) === COROUTINE_SUSPENDED
                        ) return COROUTINE_SUSPENDED
                    }
                } else {
                    // Both labels 1 and 2 are valid resume points, one for each path above.
                    if (this.label != 1 && this.label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                }
                (argument as MutableState<Any?>).value =
                    null
                return Unit
            }
            8 -> {
                val owner = owner as ReaderViewModel
                val events = owner.importState
                // Default failure reason. Only two exception kinds replace it.
                var reason = "mineru_manual_import"
                // On resume, the failure check waits until inside the try below, so anything it
                // throws reaches the handlers that report a state.
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                }
                try {
                    try {
                        val convert2: Any?
                        if (this.label == 0) {
                            val convert = owner.importer
                            val argument = argument as Uri
                            this.label = 1
                            convert2 = convert.convert(
                                argument,
                                owner.bookId, this.flag, this
                            )
                            if (convert2 === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        } else {
                            ResultUtils.throwOnFailure(result)
                            convert2 = result
                        }
                        val outcome = convert2 as ImportOutcome
                        // Records the outcome's name, with pageCount passed in both count
                        // positions.
                        events.value = ConversionSucceeded(
                            outcome.name,
                            outcome.pageCount,
                            outcome.pageCount,
                            true
                        )
                    } catch (e: CancellationException) {
                        // Cancellation is reported as a state instead of being rethrown.
                        events.updateState(null, ConversionCancelled)
                    } catch (e: PdfConversionException) {
                        // Ordinal 2 maps to the too-large reason and ordinal 7 to the format
                        // reason. Every other kind keeps the default.
                        when (e.kind.ordinal) {
                            2 -> reason = "mineru_manual_too_large"
                            7 -> reason = "mineru_manual_format"
                        }
                        events.updateState(null, ConversionFailed(reason))
                    } catch (e: FileNotFoundException) {
                        // FileNotFoundException must stay ahead of IOException, its superclass, or
                        // the file_missing reason could never be produced.
                        events.updateState(null, ConversionFailed("file_missing"))
                    } catch (e: IOException) {
                        events.updateState(null, ConversionFailed("storage"))
                    } catch (e: Throwable) {
                        events.updateState(null, ConversionFailed("mineru_manual_import"))
                    }
                } catch (e: Throwable) {
                    // Covers anything thrown from the handlers themselves. activeImport is cleared
                    // before the exception is rethrown.
                    owner.activeImport = null
                    throw e
                }
                // activeImport is cleared on every completed run. A run that only suspends leaves
                // it set.
                owner.activeImport = null
                return Unit
            }
            else -> {
                // Handles every actionId not matched by the branches above.
                val owner = owner as ReaderViewModel
                if (this.label != 0) {
                    if (this.label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    val setReaderThemeSuiteBookScoped = owner.dataStoreManager
                    val bookId = owner.bookId
                    val argument = argument as String?
                    this.label = 1
                    // The theme suite id from argument is passed only when flag is true. Otherwise
                    // null is passed.
                    if (setReaderThemeSuiteBookScoped.setReaderThemeSuiteBookScoped(
                            bookId,
                            this.flag,
                            if (this.flag) argument else null, this
                        ) === COROUTINE_SUSPENDED
                    ) return COROUTINE_SUSPENDED
                }
                // The theme suite is reloaded only after the scoped setting has been written or
                // resumed.
                owner.reloadThemeSuite()
                return Unit
            }
        }
    }

    /**
     * Builds a new instance with the same actionId, flag and argument, bound to the given
     * continuation. obj is not used.
     */
    override fun create(obj: Any?, continuation: Continuation<*>?): Continuation<Unit?> {
        return MultiActionContinuation(
            this.actionId,
            this.flag,
            // The playback action starts without saved state.
            if (this.actionId == 5) null else this.owner,
            this.argument,
            continuation as Continuation<Any?>?
        )
    }

    override fun invoke(
        coroutineScope: CoroutineScope?,
        continuation: Continuation<Unit>?
    ): Any? {
        // Each invocation runs on a fresh instance, so label and owner never carry over from an
        // earlier run.
        return (create(coroutineScope, continuation) as MultiActionContinuation).invokeSuspend(
            Unit
        )
    }
}
