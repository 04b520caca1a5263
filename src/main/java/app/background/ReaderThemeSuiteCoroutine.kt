/*
 * Packs four unrelated suspend bodies into one two-argument suspend lambda, chosen by kind. Kind 0
 * bumps a shared counter, writes a value and may refresh a cache. Kind 1 finishes a page
 * transition and delivers a pending page. Kind 2 marks the reader's first frame once content is
 * ready. Kind 3 saves theme suites, and for book-scoped state also the book's active suite, then
 * refreshes the view model. Each secondary constructor fixes kind and spreads its arguments over
 * shared generic fields. invokeSuspend is a resumable state machine in which stage records which
 * suspend call is outstanding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.background

import animation.FrameCallback
import animation.PageRequest

import com.alrevio.lumibooks.domain.model.ReaderThemeSuite

import glass.GlassTransitions

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

import app.reader.ReaderUiState
import reader.ReaderViewModel

import runtime.ComposeRuntimeKt
import runtime.MutableState
import runtime.ReadableState

import storage.WriteScope

import tracing.StartupPhase
import tracing.StartupTracer

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

/**
 * The generic slots change meaning with kind: source is the page request for kind 1 but the trace
 * key for kind 2. Every cast in create and invokeSuspend must therefore match the mapping used by
 * the matching secondary constructor.
 */
class ReaderThemeSuiteCoroutine private constructor(
    @JvmField val kind: Int,
    @JvmField var source: Any?,
    @JvmField val callback: Any?,
    @JvmField val flag: Boolean,
    @JvmField var target: Any?,
    @JvmField val state: Any?,
    @JvmField val extra: Any?,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Resume point within the current kind's body. 0 means not started, and each suspend call sets
     * it first so that a resume continues after that call. Any value a kind does not expect makes
     * invokeSuspend throw.
     */
    @JvmField
    var stage: Int = 0

    constructor(
        traceKey: String,
        onReady: () -> Unit,
        notify: Boolean,
        onNotify: () -> Unit,
        ready: MutableState<Boolean>,
        uiState: MutableState<ReaderUiState>,
        completion: Continuation<Any?>?,
    ) : this(2, traceKey, onReady, notify, onNotify, ready, uiState, completion)

    /**
     * Kind 0 leaves source and target empty; target receives the WriteScope later, when create
     * runs.
     */
    constructor(
        version: Ref.IntRef,
        store: CacheStoreHolder,
        value: Any?,
        updateCache: Boolean,
        completion: Continuation<Any?>?,
    ) : this(0, null, version, updateCache, null, value, store, completion)

    constructor(
        viewModel: ReaderViewModel,
        suites: ArrayList<ReaderThemeSuite>,
        activeId: String,
        uiState: ReaderUiState,
        applyGlobally: Boolean,
        suite: ReaderThemeSuite,
        completion: Continuation<Any?>?,
    ) : this(3, viewModel, suites, applyGlobally, activeId, uiState, suite, completion)

    constructor(
        animate: Boolean,
        request: PageRequest,
        onFinished: () -> Unit,
        active: MutableState<Boolean>,
        pendingPage: MutableState<Int?>,
        onPage: (Int) -> Unit,
        completion: Continuation<Any?>?,
    ) : this(1, request, onFinished, animate, active, pendingPage, onPage, completion)

    /**
     * Builds a fresh instance for one run by copying the current fields for this kind. Only kind 0
     * uses the lambda's first argument, which it stores in target as the WriteScope; the other
     * kinds ignore it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val created = when (kind) {
            0 -> ReaderThemeSuiteCoroutine(
                callback as Ref.IntRef,
                extra as CacheStoreHolder,
                state,
                flag,
                continuation,
            ).also { it.target = value }
            1 -> ReaderThemeSuiteCoroutine(
                flag,
                source as PageRequest,
                callback as () -> Unit,
                target as MutableState<Boolean>,
                state as MutableState<Int?>,
                extra as (Int) -> Unit,
                continuation,
            )
            2 -> ReaderThemeSuiteCoroutine(
                source as String,
                callback as () -> Unit,
                flag,
                target as () -> Unit,
                state as MutableState<Boolean>,
                extra as MutableState<ReaderUiState>,
                continuation,
            )
            else -> ReaderThemeSuiteCoroutine(
                source as ReaderViewModel,
                callback as ArrayList<ReaderThemeSuite>,
                target as String,
                state as ReaderUiState,
                flag,
                extra as ReaderThemeSuite,
                continuation,
            )
        }
        return created as Continuation<Unit>
    }

    /**
     * Ignores this instance's stage, creates a new instance and runs it from stage 0 with a
     * successful Unit result, so the return is either Unit or COROUTINE_SUSPENDED.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return (create(first, second as Continuation<*>) as ReaderThemeSuiteCoroutine)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val store = extra as CacheStoreHolder
                val versionRef = callback as Ref.IntRef
                // Stage 2 means the write has already been issued, so only its result is checked
                // before the cache step.
                if (stage != 2) {
                    val scope: WriteScope
                    val holder: Ref.IntRef
                    val value: Any?
                    if (stage != 0) {
                        if (stage != 1) {
                            throw IllegalStateException(
                                "call to 'resume' before 'invoke' with coroutine",
                            )
                        }
                        holder = source as Ref.IntRef
                        scope = target as WriteScope
                        value = result.getOrThrow()
                    } else {
                        result.getOrThrow()
                        scope = target as WriteScope
                        val counter = store.counter()
                        target = scope
                        source = versionRef
                        stage = 1
                        // Increments the store's shared AtomicInteger, for example from 4 to 5,
                        // and 5 becomes the version written into versionRef.
                        value = (counter.shared.value as AtomicInteger).incrementAndGet()
                        holder = versionRef
                    }
                    holder.element = (value as Number).toInt()
                    // The parked references are cleared before the write, so a suspended instance
                    // no longer holds them.
                    target = null
                    source = null
                    stage = 2
                    // Writes state through the scope; if this suspends, the coroutine resumes
                    // later at stage 2.
                    if (scope.writeData(state, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else {
                    result.getOrThrow()
                }
                // The cache entry is built only after the write has finished. It holds the value,
                // its hash code (0 for null) and the version taken above.
                if (flag) {
                    store.cache.tryUpdate(CachedData(state, state?.hashCode() ?: 0, versionRef.element))
                }
                return Unit
            }
            1 -> {
                val pendingPage = state as MutableState<Int?>
                val request = source as PageRequest
                val current = stage
                if (current == 0) {
                    result.getOrThrow()
                    // If the active flag is false at start, nothing else runs: the pending page
                    // and onFinished are left untouched.
                    if (!(target as MutableState<Boolean>).value) {
                        return Unit
                    }
                    // With animate set, the request animates to 1.0; otherwise
                    // GlassTransitions.collapse runs. Stages 1 and 2 then share the same
                    // completion path.
                    if (flag) {
                        stage = 1
                        if (request.animateTo(1.0f, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        stage = 2
                        if (GlassTransitions.collapse(request, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } else {
                    if (current != 1 && current != 2) {
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine",
                        )
                    }
                    result.getOrThrow()
                }
                // After the transition, a pending page such as 3 is passed to onPage and then
                // cleared so it is delivered once. onFinished runs even when no page was pending.
                val value = pendingPage.value
                if (value != null) {
                    (extra as (Int) -> Unit).invoke(value)
                }
                pendingPage.value = null
                (callback as () -> Unit).invoke()
                return Unit
            }
            2 -> {
                val ready = state as MutableState<Boolean>
                val uiState = extra as ReadableState<*>
                val current = stage
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine",
                        )
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // Returns early when already ready, while still loading, or when there is
                    // neither content nor pending content. Because && binds tighter than ||, the
                    // last two checks form one condition.
                    if (ready.value || (uiState.value as ReaderUiState).isLoading ||
                        !(uiState.value as ReaderUiState).hasContent &&
                        (uiState.value as ReaderUiState).pendingContent == null
                    ) {
                        return Unit
                    }
                    // Marks FIRST_FRAME under the trace key, then waits for one frame from the
                    // frame clock of this coroutine's context.
                    StartupTracer.mark(source as String, StartupPhase.FIRST_FRAME)
                    val frameCallback = FrameCallback(14)
                    stage = 1
                    if (ComposeRuntimeKt.frameClock(context).withFrameNanos(frameCallback, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // ready is set only after that frame wait. onReady then runs, and onNotify runs
                // only when notify is true.
                ready.value = true
                (callback as () -> Unit).invoke()
                if (flag) {
                    (target as () -> Unit).invoke()
                }
                return Unit
            }
            else -> {
                // bookScoped decides both whether the save applies globally and whether the book's
                // active suite id is saved as well.
                val bookScoped = (state as ReaderUiState).isBookScoped
                val viewModel = source as ReaderViewModel
                val current = stage
                if (current != 0) {
                    if (current != 1) {
                        // Stage 2 resumes after the book-level save, so only the refresh remains.
                        if (current != 2) {
                            throw IllegalStateException(
                                "call to 'resume' before 'invoke' with coroutine",
                            )
                        }
                        result.getOrThrow()
                        viewModel.refresh()
                        return Unit
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val dataStore = viewModel.dataStore
                    val suites = callback as ArrayList<ReaderThemeSuite>
                    val activeId = target as String
                    // Global application needs both the caller's flag and a state that is not
                    // book-scoped. For example, book-scoped state with applyGlobally true still
                    // saves with false.
                    val applyGlobally = !bookScoped && flag
                    stage = 1
                    if (dataStore.saveReaderThemeSuiteState(suites, activeId, applyGlobally, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // For book-scoped state, a second save records the chosen suite's id for the
                // current book. The refresh runs only after every save has completed.
                if (bookScoped) {
                    val dataStore = viewModel.dataStore
                    val bookId = viewModel.bookId
                    val id = (extra as ReaderThemeSuite).id
                    stage = 2
                    if (dataStore.saveReaderThemeSuiteBookActiveId(bookId, id, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                viewModel.refresh()
                return Unit
            }
        }
    }
}
