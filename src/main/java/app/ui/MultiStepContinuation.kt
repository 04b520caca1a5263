/*
 * Runs one of several suspend actions, picked by an integer kind, on three untyped captured
 * arguments, a boolean flag and an optional receiver. Each branch casts the arguments to the types
 * it needs. The branches save a processing mode with an encrypted token, run a database
 * transaction followed by checkpoint and vacuum, end a press interaction, delete a tag, drive
 * float animations, and load reader data on the IO dispatcher. Callers must put arguments in the
 * positions and types the chosen kind expects, or a cast throws ClassCastException.
 */
package app.ui

import a.q
import android.util.Base64
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.room.RoomDatabase
import androidx.room.Transactor
import androidx.room.Transactor.SQLiteTransactionType
import androidx.room.i0_2
import app.animation.finishAnimation
import app.animation.resetAnimation
import app.animation2.EasingCurves
import app.book.importer.MineruMode
import app.book.importer.MineruTokenStore
import app.book.toc.BookParser
import app.library.LibraryViewModel
import app.library.ui.SyncLaunchCoroutine
import app.reader.ReaderBatchTask
import app.reader.ReaderLoadTask
import app.reader.ReaderViewModel
import app.lambdas.d_2
import com.alrevio.lumibooks.R
import java.util.ArrayList
import javax.crypto.Cipher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.coroutine.a2_2
import app.animation.m
import z.a0_2
import z.z_2

/**
 * Runs one of several suspend actions, chosen by [kind], on the captured arguments.
 */
class MultiStepContinuation(
    private val kind: Int,
    private val enabled: Boolean,
    private var firstArg: Any?,
    private var secondArg: Any?,
    private val thirdArg: Any?,
) {

    /**
     * Only kinds 1 (as Transactor) and 9 (as ProduceStateScope) read the receiver. Any kind
     * outside 0 to 10, including negative values, falls through to the else branch.
     */
    suspend fun invokeSuspend(receiver: Any?): Any? {
        when (kind) {
            0 -> {
                val mode = firstArg as MineruMode
                val settings = thirdArg as SettingsViewModel
                val state = settings.uiState
                val store = settings.tokenStore
                // In PRECISE mode the mode is saved only if a token exists afterwards, either one
                // written just now or one already stored. Other modes skip the token handling
                // entirely.
                if (mode == MineruMode.PRECISE) {
                    // A null or whitespace-only input becomes empty, so the token already stored
                    // is kept rather than overwritten; for example "  abc " is stored as "abc".
                    val token = (secondArg as String?)?.trim().orEmpty()
                    if (token.isNotEmpty()) {
                        // The token is stored encrypted together with its IV
                        val trimmed = token.trim()
                        require(trimmed.isNotEmpty()) { "MinerU token must not be empty" }
                        // Initialising GCM for encryption without parameters makes the provider
                        // generate a fresh IV, which is why cipher.iv is saved beside the
                        // ciphertext for later decryption.
                        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                        cipher.init(Cipher.ENCRYPT_MODE, MineruTokenStore.secretKey())
                        val encrypted = cipher.doFinal(trimmed.toByteArray(Charsets.UTF_8))
                        // Both entries go into one edit, so the IV and the ciphertext are applied
                        // together.
                        store.prefs.edit()
                            .putString("iv", Base64.encodeToString(cipher.iv, Base64.NO_WRAP))
                            .putString("value", Base64.encodeToString(encrypted, Base64.NO_WRAP))
                            .apply()
                    }
                    // Returning here leaves the mode, the consent and the UI state untouched when
                    // PRECISE is requested without a token.
                    if (!store.hasToken()) {
                        return Unit
                    }
                }
                if (enabled) {
                    // Consent version 1 is recorded only when the flag is set.
                    settings.dataStoreManager.acceptMineruConsent(1)
                }
                settings.dataStoreManager.saveMineruMode(mode.value)
                // The UI state is updated after persisting. hasMineruToken is read again from the
                // store, and the consent version is kept unless the flag was set.
                state.value = state.value.copy(
                    mineruMode = mode.value,
                    mineruConsentVersion = if (enabled) 1 else state.value.mineruConsentVersion,
                    hasMineruToken = store.hasToken(),
                )
                return Unit
            }
            1 -> {
                val db = secondArg as RoomDatabase
                val tables = thirdArg as Array<String>
                val transactor = receiver as Transactor
                // The tracker call runs only when this transactor has no outer transaction open.
                if (!transactor.inTransaction()) {
                    db.invalidationTracker.b()
                }
                // IMMEDIATE takes the write lock when the transaction begins. The flag and the
                // table names are passed on to i0_2.
                transactor.withTransaction(SQLiteTransactionType.IMMEDIATE, i0_2(enabled, tables, null))
                // Checkpoint and vacuum only outside of an enclosing transaction
                if (transactor.inTransaction()) {
                    return Unit
                }
                // SQLite rejects VACUUM inside a transaction, so the early return above must come
                // before these statements. The FULL checkpoint runs first.
                q(transactor, "PRAGMA wal_checkpoint(FULL)")
                q(transactor, "VACUUM")
                val tracker = db.invalidationTracker
                tracker.c.e(tracker.f, tracker.g)
                return Unit
            }
            2 -> {
                val holder = secondArg as MutableState<PressInteraction.Press?>
                // With no pending press, nothing is emitted and the holder stays null.
                val value = holder.value ?: return Unit
                val listener = thirdArg as MutableInteractionSource?
                val change: Interaction =
                    if (enabled) PressInteraction.Release(value) else PressInteraction.Cancel(value)
                // The flag chooses Release over Cancel. A null source emits nothing, but the
                // holder is still cleared.
                listener?.emit(change)
                // Clearing the holder stops the same press from being ended a second time.
                holder.value = null
                return Unit
            }
            3 -> {
                val lib = thirdArg as LibraryViewModel
                val tagName = secondArg as String
                try {
                    // A failure shows its message, or the generic error string when the message is
                    // null. It is not rethrown, so this branch always returns Unit.
                    lib.tagRepository.deleteTag(tagName, enabled)
                } catch (e: Throwable) {
                    val message = e.message ?: lib.context.getString(R.string.error)
                    lib.showError(message)
                }
                return Unit
            }
            4 -> {
                val setupAnim = firstArg as Animatable<Float, *>
                val triggered = thirdArg as MutableState<Boolean>
                val distanceAnim = secondArg as Animatable<Float, *>
                if (!enabled) {
                    // coroutineScope suspends until this block and any coroutines it starts have
                    // finished, and only then is the flag cleared.
                    coroutineScope(SyncLaunchCoroutine(distanceAnim, setupAnim, null, 3))
                    triggered.value = false
                    return Unit
                }
                // On the enabled path the flag is cleared first, and both animations jump to 1
                // before distanceAnim is finished.
                triggered.value = false
                setupAnim.snapTo(1f)
                distanceAnim.snapTo(1f)
                finishAnimation(distanceAnim)
                return Unit
            }
            5 -> {
                val finalValueAnim = secondArg as Animatable<Float, *>
                val displayListener = firstArg as a2_2
                // m gets the negation of h(); for example, 12 becomes -12.
                m(displayListener, 0 - displayListener.a.h())
                finalValueAnim.snapTo(1f)
                if (enabled) {
                    // The enabled path runs variant 5 on the third animatable, while the disabled
                    // path finishes finalValueAnim.
                    coroutineScope(SyncLaunchCoroutine(thirdArg as Animatable<Float, *>, finalValueAnim, null, 5))
                } else {
                    finishAnimation(finalValueAnim)
                }
                return Unit
            }
            6 -> {
                val anim = firstArg as Animatable<Float, *>
                val spec = secondArg as AnimationSpec<Float>
                val callback = thirdArg as () -> Unit
                val target = if (enabled) 1f else 0f
                // animateTo suspends until the animation ends, so the callback runs only after it
                // completes and is skipped if the animation is cancelled.
                anim.animateTo(target, spec)
                callback()
                return Unit
            }
            7 -> {
                val anim = firstArg as Animatable<Float, *>
                if (enabled) {
                    anim.snapTo(1f)
                } else {
                    resetAnimation(anim)
                }
                (secondArg as () -> Unit)()
                (thirdArg as () -> Unit)()
                return Unit
            }
            8 -> {
                val flag = secondArg as MutableState<Any?>
                val anim = firstArg as Animatable<Float, *>
                val out = thirdArg as MutableState<Any?>
                // A null flag means hide. The output is cleared after a 140 ms exit animation, or
                // at once when disabled, and nothing happens if it is already null.
                if (flag.value == null) {
                    if (out.value != null) {
                        if (enabled) {
                            anim.animateTo(0f, tween(durationMillis = 140, easing = EasingCurves.exit))
                            out.value = null
                        } else {
                            anim.snapTo(0f)
                            out.value = null
                        }
                    }
                    return Unit
                }
                // The output takes the flag's value before the 180 ms enter animation from 0 to 1,
                // so content is present while it fades in.
                out.value = flag.value
                if (enabled) {
                    anim.snapTo(0f)
                    anim.animateTo(1f, tween(durationMillis = 180, easing = EasingCurves.enter))
                } else {
                    anim.snapTo(1f)
                }
                return Unit
            }
            9 -> {
                val holder = receiver as ProduceStateScope<Any?>
                // When disabled the produced value becomes null, which clears any earlier result.
                val result = if (enabled) {
                    withContext(Dispatchers.IO, ReaderLoadTask(thirdArg as ReaderViewModel, null, 0))
                } else {
                    null
                }
                holder.value = result
                return Unit
            }
            10 -> {
                val parser = thirdArg as BookParser
                // withContext suspends until the batch task has finished on the IO dispatcher.
                withContext(
                    Dispatchers.IO,
                    ReaderBatchTask(firstArg as ArrayList<*>, secondArg as ReaderViewModel, parser, enabled, null),
                )
                return Unit
            }
            else -> {
                val ctx = firstArg as a0_2
                // ctx.d(false) runs on both the normal and the failure paths, and the caught
                // exception is rethrown afterwards.
                try {
                    if (enabled) {
                        // When enabled the animation restarts from 0; otherwise it continues from
                        // its current value towards 1.
                        ctx.p.snapTo(0.0f)
                    }
                    ctx.p.animateTo(
                        1f,
                        secondArg as AnimationSpec<Float>,
                        block = z_2(thirdArg as d_2, ctx, 0),
                    )
                } catch (e: Throwable) {
                    ctx.d(false)
                    throw e
                }
                ctx.d(false)
                return Unit
            }
        }
    }
}
