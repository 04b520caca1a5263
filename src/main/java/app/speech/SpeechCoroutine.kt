/*
 * Runs one of several coroutine bodies, chosen by kind, over a handful of generic fields. Each
 * constructor fills those fields for certain kinds, create copies them into a fresh instance bound
 * to a new completion, and invoke runs that copy's invokeSuspend with the unit value. Within
 * invokeSuspend, label records the resume point: a branch sets it before each call that may return
 * COROUTINE_SUSPENDED, returns that marker, and re-enters at the matching case when resumed. Kinds
 * 7 and 8 use label as a slot index instead and return unit without ever suspending.
 */
package app.speech

import android.view.textclassifier.TextClassifier
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import app.animation.p2_2
import app.animation.r2_2
import app.tts.SpeechSegment
import app.tts.TtsPageContent
import app.tts.TtsPlayer
import app.tts.WatchResumeEntry
import app.reader2.ChapterMaterial
import app.reader2.PageLocation
import app.reader2.PaginationController
import app.reader2.SlotStatus
import app.reader2.SpreadTarget

/**
 * Suspend body shared by several coroutines; [kind] selects which one runs.
 */
class SpeechCoroutine : na.i_2, va.e_2 {
    /**
     * Selects the branch in create, invoke and invokeSuspend; every value not matched by 0 to 7
     * follows the kind-8 path, which casts primary to ja.c_2 and secondary to a LinkedHashMap.
     */
    @JvmField val kind: Int
    /**
     * Per-kind input whose cast depends on kind: kind 5 keeps the page id here and its resume text
     * in secondary, and kind 7 keeps an ObjectRef. packedValue carries the kind's Long, such as a
     * playback position in milliseconds or a request id.
     */
    @JvmField val primary: Any?
    @JvmField val packedValue: Long
    @JvmField val secondary: Any?

    // Captured receiver or value kept across a suspension.
    @JvmField var carried: Any? = null

    // Resume label; kinds 7 and 8 use it as the slot index.
    @JvmField var label: Int = 0

    /**
     * Used for kinds 0, 2 and 4, and by create to rebuild them; carried stays null unless create
     * sets it afterwards.
     */
    constructor(primary: Any?, packedValue: Long, secondary: Any?, completion: la.c_2?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.primary = primary
        this.packedValue = packedValue
        this.secondary = secondary
    }

    /**
     * Same fields with packedValue and secondary swapped in the parameter list; create rebuilds
     * kinds 3 and 6 through this form.
     */
    constructor(primary: Any?, secondary: Any?, packedValue: Long, completion: la.c_2?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.packedValue = packedValue
    }

    /**
     * Kind 1: the owner goes straight into carried, so create can pass it back in and the label-0
     * step can read its x.
     */
    constructor(owner: k0.g_2, packedValue: Long, handler: l0.e_2, event: k0.f_2, completion: la.c_2?) : super(2, completion) {
        this.kind = 1
        this.carried = owner
        this.packedValue = packedValue
        this.primary = handler
        this.secondary = event
    }

    /**
     * Kind 5: player in carried, page id in primary, playback position in packedValue and resume
     * text in secondary.
     */
    constructor(player: TtsPlayer, pageId: String, positionMs: Long, resumeText: String, completion: la.c_2?) : super(2, completion) {
        this.kind = 5
        this.carried = player
        this.primary = pageId
        this.packedValue = positionMs
        this.secondary = resumeText
    }

    /**
     * Kind 8: slotIndex is parked in label, which this kind never advances, and requestId becomes
     * packedValue for the isRequestCurrent check.
     */
    constructor(
        controller: PaginationController,
        slotIndex: Int,
        requestId: Long,
        pages: ja.c_2,
        materials: LinkedHashMap<*, *>,
        completion: la.c_2?
    ) : super(2, completion) {
        this.kind = 8
        this.carried = controller
        this.label = slotIndex
        this.packedValue = requestId
        this.primary = pages
        this.secondary = materials
    }

    /**
     * Kind 7: same layout as kind 8, except that primary holds an ObjectRef instead of the page
     * collection.
     */
    constructor(
        controller: PaginationController,
        slotIndex: Int,
        target: Ref.ObjectRef<*>,
        requestId: Long,
        materials: LinkedHashMap<*, *>,
        completion: la.c_2?
    ) : super(2, completion) {
        this.kind = 7
        this.carried = controller
        this.label = slotIndex
        this.primary = target
        this.packedValue = requestId
        this.secondary = materials
    }

    /**
     * Builds a fresh instance with the same inputs and the given completion. Only kinds 3 and 4
     * keep value, storing it in carried, where kind 3 later reads a TextClassifier and kind 4 a
     * p2_2. Kinds 1, 5, 7 and 8 regain carried through their constructors, while 0, 2 and 6 start
     * with it null.
     */
    override fun create(value: Any?, completion: la.c_2): la.c_2 {
        when (kind) {
            0 -> return SpeechCoroutine(primary, packedValue, secondary, completion, 0)
            1 -> return SpeechCoroutine(carried as k0.g_2, packedValue, primary as l0.e_2, secondary as k0.f_2, completion)
            2 -> return SpeechCoroutine(primary, packedValue, secondary, completion, 2)
            3 -> {
                val coroutine = SpeechCoroutine(primary, secondary, packedValue, completion, 3)
                coroutine.carried = value
                return coroutine
            }
            4 -> {
                val coroutine = SpeechCoroutine(primary, packedValue, secondary, completion, 4)
                coroutine.carried = value
                return coroutine
            }
            5 -> return SpeechCoroutine(carried as TtsPlayer, primary as String, packedValue, secondary as String, completion)
            6 -> return SpeechCoroutine(primary, secondary, packedValue, completion, 6)
            7 -> return SpeechCoroutine(
                carried as PaginationController,
                label,
                primary as Ref.ObjectRef<*>,
                packedValue,
                secondary as LinkedHashMap<*, *>,
                completion
            )
            else -> return SpeechCoroutine(
                carried as PaginationController,
                label,
                packedValue,
                primary as ja.c_2,
                secondary as LinkedHashMap<*, *>,
                completion
            )
        }
    }

    /**
     * Each call works on a new copy from create, so this instance's own label is not advanced
     * here. Kinds 0 to 6 hand back whatever invokeSuspend returns, including COROUTINE_SUSPENDED;
     * all other kinds discard it and return unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0, 1, 2, 3, 4, 5, 6 -> return (create(p1, p2 as la.c_2) as SpeechCoroutine).invokeSuspend(ha.p_2.a)
            else -> {
                val coroutine = create(p1, p2 as la.c_2) as SpeechCoroutine
                val unit = ha.p_2.a
                coroutine.invokeSuspend(unit)
                return unit
            }
        }
    }

    /**
     * The local unit is the normal result of every branch; a branch returns COROUTINE_SUSPENDED
     * only straight after a call that returned it.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val unit: Any? = ha.p_2.a
        when (kind) {
            0 -> {
                // Label 0 wraps any value already in state with t.m_2 and emits it, clears state,
                // then emits a t.n_2 built from packedValue and stores it in state; with a null
                // interactionSource nothing is emitted, but state is still cleared and set.
                val interactionSource = secondary as t.l_2?
                val state = primary as b1.g1_2
                val suspended = ma.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        e6.s_2.K(result)
                        val previous = state.value as t.n_2?
                        if (previous != null) {
                            val cancel = t.m_2(previous)
                            if (interactionSource != null) {
                                // state is kept in carried so that the label-1 case, reached after
                                // this emission resumes, can clear it.
                                carried = state
                                label = 1
                                if (interactionSource.b(cancel, this) == suspended) {
                                    return suspended
                                }
                            }
                            // Reached when there is no source or when the emission finished
                            // without suspending.
                            state.value = null
                        }
                    }
                    1 -> {
                        val heldState = carried as b1.g1_2
                        e6.s_2.K(result)
                        heldState.value = null
                    }
                    // Resumption after the second emission: the t.n_2 saved in carried becomes the
                    // new state value.
                    2 -> {
                        val heldPress = carried as t.n_2
                        e6.s_2.K(result)
                        state.value = heldPress
                        return unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Label 0 with an empty state and label 1 both fall through to here.
                val press = t.n_2(packedValue)
                if (interactionSource != null) {
                    // Saved because state is written only after the emission completes, possibly
                    // on a later resume.
                    carried = press
                    label = 2
                    if (interactionSource.b(press, this) == suspended) {
                        return suspended
                    }
                }
                state.value = press
                return unit
            }
            1 -> {
                val suspended = ma.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        e6.s_2.K(result)
                        // When the owner's x is non-null, a step built from its j runs first with
                        // this passed in; label 1 is the resume point after it.
                        val pending: p0.p0_2? = (carried as k0.g_2).x
                        if (pending != null) {
                            label = 1
                            if (p0.p0_2(pending.j, this, 0).invokeSuspend(unit) == suspended) {
                                return suspended
                            }
                        }
                    }
                    1 -> e6.s_2.K(result)
                    2 -> {
                        e6.s_2.K(result)
                        return unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val handler = primary as l0.e_2
                val event = secondary as k0.f_2
                // Set before the handler call, so whether or not it suspends, the next entry is
                // label 2, which only returns unit.
                label = 2
                if (handler.a(event, this) != suspended) {
                    return unit
                }
                return suspended
            }
            2 -> {
                // Waits on job.p0 (label 1), emits a t.n_2 built from packedValue (label 2), then
                // emits a t.o_2 wrapping it (label 3), so the second value is emitted only after
                // the first has completed.
                val interactionSource = secondary as t.l_2
                val suspended = ma.a_2.COROUTINE_SUSPENDED
                val release: t.o_2
                // Label 2 is tested first because resuming there skips both the wait and the first
                // emission and needs only the t.o_2 saved in carried.
                if (label == 2) {
                    release = carried as t.o_2
                    e6.s_2.K(result)
                } else {
                    when (label) {
                        0 -> {
                            e6.s_2.K(result)
                            val job = primary as hb.c1_2
                            label = 1
                            if (job.p0(this) == suspended) {
                                return suspended
                            }
                        }
                        1 -> e6.s_2.K(result)
                        3 -> {
                            e6.s_2.K(result)
                            return unit
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    val press = t.n_2(packedValue)
                    release = t.o_2(press)
                    // Kept in carried because it must survive a suspension of the first emission.
                    carried = release
                    label = 2
                    if (interactionSource.b(press, this) == suspended) {
                        return suspended
                    }
                }
                // Nothing is needed after the last emission, so carried is released before it.
                carried = null
                label = 3
                if (interactionSource.b(release, this) != suspended) {
                    return unit
                }
                return suspended
            }
            3 -> {
                val suspended = ma.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        e6.s_2.K(result)
                        // carried was set from create's value argument; owner, text and
                        // packedValue come from the constructor, and the single call has one
                        // resume point, label 1.
                        val classifier = carried as TextClassifier
                        val owner = primary as p0.q_2
                        val text = secondary as CharSequence
                        label = 1
                        if (p0.q_2.a(owner, text, packedValue, classifier, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> e6.s_2.K(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            4 -> {
                val scrolling = primary as r2_2
                val suspended = ma.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        e6.s_2.K(result)
                        // scope comes from create's value; scrolling.g turns packedValue into the
                        // target passed to n.d_2.g, which is the only suspension point.
                        val scope = carried as p2_2
                        val target = scrolling.g(packedValue)
                        val previous = secondary as kotlin.jvm.internal.t_2
                        val block = a8.k_2(previous, scrolling, scope, 18)
                        label = 1
                        if (n.d_2.g(0.0f, target, null, block, this, 12) == suspended) {
                            return suspended
                        }
                    }
                    1 -> e6.s_2.K(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            5 -> {
                val pageId = primary as String
                val player = carried as TtsPlayer
                val suspended = ma.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        e6.s_2.K(result)
                        // Move the highlighted segment to match the external playback position.
                        if (player.engineConfig().isExternal && pageId == player.activePageId) {
                            // The rest of this block runs only with a current segment, a positive
                            // total duration and more than one segment; otherwise segmentIndex is
                            // left alone.
                            val segment = player.currentSegment
                            if (segment != null) {
                                val duration = player.engineConfig().totalDurationMs()
                                if (duration > 0L && (player.segments as List<*>).size > 1) {
                                    // The ratio of packedValue to duration, passed through
                                    // nd.b_2.q with bounds 0.0 and 0.999999, scales the segment's
                                    // text length; if q yields 0.25 for a 400-character segment,
                                    // charOffset is 100.
                                    val charOffset = (nd.b_2.q(packedValue.toDouble() / duration, 0.0, 0.999999) * segment.text.length).toInt()
                                    val segments = player.segments
                                    // Scans from the end for the last segment whose start,
                                    // measured from the current segment's start, is at most
                                    // charOffset; with relative starts 0, 50 and 120 and
                                    // charOffset 100, the scan skips 120 and stops at index 1.
                                    val iterator = (segments as List<*>).listIterator((segments as List<*>).size)
                                    var found: Int
                                    while (true) {
                                        if (!iterator.hasPrevious()) {
                                            found = -1
                                            break
                                        }
                                        if ((iterator.previous() as SpeechSegment).startOffset - segment.startOffset <= charOffset) {
                                            // After previous(), nextIndex() is the index of the
                                            // element just returned.
                                            found = iterator.nextIndex()
                                            break
                                        }
                                    }
                                    // found, which is -1 when no segment qualifies, goes through
                                    // nd.b_2.s with 0 and d6.f0_2.K of the list; the result is
                                    // then used directly as a list index.
                                    val index = nd.b_2.s(found, 0, d6.f0_2.K(player.segments as List<*>))
                                    // Only a change of index updates segmentIndex and passes the
                                    // new segment to segmentEvents.j, so repeated positions inside
                                    // one segment send nothing.
                                    if (index != player.segmentIndex) {
                                        player.segmentIndex = index
                                        player.segmentEvents.j((player.segments as List<*>)[index])
                                    }
                                }
                            }
                        }
                        val resumeText = secondary as String
                        // Set before the optional save so a suspended save resumes at label 1;
                        // when any condition below fails, saveResult stays unit and the body ends
                        // at once.
                        label = 1
                        var saveResult: Any? = unit
                        if (pageId == player.activePageId && player.engineConfig().isExternal) {
                            val content = player.pageContent.value as TtsPageContent?
                            if (content != null && player.externalSession != null) {
                                val segment = player.currentSegment
                                if (segment != null) {
                                    val sessionId = player.sessionIdState.value as String?
                                    if (sessionId != null) {
                                        val settings = player.settings
                                        val location = content.location
                                        val chapterIndex = location.chapterIndex
                                        val pageIndex = location.pageIndex
                                        val startOffset = segment.startOffset
                                        val segmentIndex = player.segmentIndex
                                        val locator = content.locator()
                                        // A negative position is stored as 0.
                                        val positionMs = if (packedValue < 0L) 0L else packedValue
                                        saveResult = settings.saveExternalTtsResumePosition(
                                            WatchResumeEntry(
                                                sessionId, chapterIndex, pageIndex, startOffset, segmentIndex, resumeText, locator,
                                                positionMs
                                            ),
                                            this
                                        )
                                        // Any non-suspending result is replaced by unit, so only
                                        // COROUTINE_SUSPENDED changes the flow below.
                                        if (saveResult != ma.a_2.COROUTINE_SUSPENDED) {
                                            saveResult = unit
                                        }
                                    }
                                }
                            }
                        }
                        if (saveResult == suspended) {
                            return suspended
                        }
                    }
                    1 -> e6.s_2.K(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return unit
            }
            6 -> {
                var spec = secondary as n.z_2
                val owner = primary as z.a0_2
                val animatable = owner.o
                val suspended = ma.a_2.COROUTINE_SUSPENDED
                // Set once the final animation has already run (resumed at label 2).
                var animated = false
                when (label) {
                    0 -> {
                        e6.s_2.K(result)
                        try {
                            // While animatable.d.value is true, a spec other than an n.d1_2 is
                            // swapped for z.b0_2.a, and the velocity step below is skipped.
                            if (animatable.d.value as Boolean) {
                                spec = if (spec is n.d1_2) spec else z.b0_2.a
                            }
                            if (!(animatable.d.value as Boolean)) {
                                // Otherwise animatable.e runs with packedValue as an o3.j_2, and
                                // owner.c.a() follows once it completes, either here or after
                                // resuming at label 1.
                                val velocity = o3.j_2(packedValue)
                                // spec is saved in carried because locals do not survive the
                                // suspension; label 1 reads it back.
                                carried = spec
                                label = 1
                                if (animatable.e(velocity, this) == suspended) {
                                    return suspended
                                }
                                owner.c.a()
                            }
                        } catch (e: CancellationException) {
                            return unit
                        }
                    }
                    1 -> {
                        spec = carried as n.z_2
                        try {
                            e6.s_2.K(result)
                            owner.c.a()
                        } catch (e: CancellationException) {
                            return unit
                        }
                    }
                    2 -> {
                        try {
                            e6.s_2.K(result)
                        } catch (e: CancellationException) {
                            return unit
                        }
                        animated = true
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (!animated) {
                    try {
                        // The end value combines the animatable's current a with packedValue
                        // through o3.j_2.c and is handed to n.c_2.c together with spec and an
                        // OffsetAnimationBlock for owner.
                        val target = o3.j_2.c((animatable.d() as o3.j_2).a, packedValue)
                        val targetAnimatable = owner.o
                        val targetValue = o3.j_2(target)
                        val block = com.alrevio.lumibooks.data.local.dao.OffsetAnimationBlock(owner, target)
                        // carried is cleared since label 2 needs nothing from it; resuming there
                        // sets animated and goes straight to the closing steps.
                        carried = null
                        label = 2
                        if (n.c_2.c(targetAnimatable, targetValue, spec, block, this, 4) == suspended) {
                            return suspended
                        }
                    } catch (e: CancellationException) {
                        return unit
                    }
                }
                try {
                    z.a0_2.t
                    owner.f(false)
                    owner.g = false
                    return unit
                } catch (e: CancellationException) {
                    return unit
                }
            }
            7 -> {
                e6.s_2.K(result)
                val controller = carried as PaginationController
                val slotIndex = label
                // element is read when the body runs, so the ObjectRef's value at that moment is
                // used, not the one at construction.
                val target = (primary as Ref.ObjectRef<*>).element as SpreadTarget
                val materials = secondary as LinkedHashMap<*, *>
                val layoutCache = controller.layoutCache
                val slot = controller.slots[slotIndex]
                // When isRequestCurrent is false for this request id and slot, nothing is touched
                // and unit is returned.
                if (controller.isRequestCurrent(packedValue, slotIndex)) {
                    var primaryPage = target.primary
                    val secondaryPage = target.secondary
                    // A missing primary page falls back to the secondary one; with neither, the
                    // slot is left as it is.
                    if (primaryPage == null) {
                        if (secondaryPage == null) {
                            return unit
                        }
                        primaryPage = secondaryPage
                    }
                    val chapterIndex = primaryPage.chapterIndex
                    val material = materials[chapterIndex] as ChapterMaterial?
                    if (material != null) {
                        val secondaryMaterial = if (secondaryPage != null) {
                            materials[secondaryPage.chapterIndex] as ChapterMaterial?
                        } else {
                            null
                        }
                        // Every page that is present needs its chapter's material; if either is
                        // missing, the slot is left unchanged.
                        if (secondaryPage == null || secondaryMaterial != null) {
                            val primaryView = slot.primaryView
                            val secondaryView = slot.secondaryView
                            // A failed primary apply marks the slot unloaded and keeps its old
                            // page fields; slot 1 also reports EMPTY for this request id.
                            if (!PaginationController.applyPage(controller, primaryView, primaryPage, material)) {
                                slot.isLoaded = false
                                if (slotIndex == 1) {
                                    controller.reportSlotStatus(packedValue, SlotStatus.EMPTY)
                                }
                            } else {
                                slot.chapterIndex = chapterIndex
                                slot.pageIndex = primaryPage.pageIndex
                                // Primary page fields are written before the secondary page is
                                // tried, so they stay set even if that attempt fails below.
                                slot.pageKey = layoutCache.keyFor(chapterIndex, slot.pageIndex)
                                slot.pageCount = material.layout.pageCount
                                if (secondaryPage != null && secondaryMaterial != null) {
                                    // A failed secondary apply clears the secondary view and
                                    // fields and marks the whole slot unloaded, returning before
                                    // onSlotsChanged and any neighbour loading.
                                    if (!PaginationController.applyPage(controller, secondaryView, secondaryPage, secondaryMaterial)) {
                                        secondaryView.clear()
                                        slot.secondaryChapterIndex = -1
                                        slot.secondaryPageIndex = -1
                                        slot.secondaryPageKey = -1
                                        slot.hasSecondary = false
                                        slot.isLoaded = false
                                        if (slotIndex == 1) {
                                            controller.reportSlotStatus(packedValue, SlotStatus.EMPTY)
                                        }
                                        return unit
                                    }
                                    slot.secondaryChapterIndex = secondaryPage.chapterIndex
                                    slot.secondaryPageIndex = secondaryPage.pageIndex
                                    slot.secondaryPageKey = layoutCache.keyFor(slot.secondaryChapterIndex, slot.secondaryPageIndex)
                                    slot.hasSecondary = true
                                } else {
                                    // With no secondary page, the secondary fields are reset to -1
                                    // and the slot still counts as loaded.
                                    secondaryView.clear()
                                    slot.secondaryChapterIndex = -1
                                    slot.secondaryPageIndex = -1
                                    slot.secondaryPageKey = -1
                                    slot.hasSecondary = false
                                }
                                slot.isLoaded = true
                                val callback = controller.actionCallback
                                if (callback != null) {
                                    callback.onSlotsChanged()
                                }
                                // Only slot 1 drives its neighbours: slot 0 is loaded from
                                // previousPageRange and slot 2 from nextPageRange, and a negative
                                // h or i in either range clears that slot instead. LOADED is
                                // reported last, after onChapterChanged.
                                if (slotIndex == 1) {
                                    controller.currentChapterIndex = slot.chapterIndex
                                    val previousRange = controller.previousPageRange()
                                    val previousStart = (previousRange.h as Number).toInt()
                                    val previousEnd = (previousRange.i as Number).toInt()
                                    if (previousStart >= 0 && previousEnd >= 0) {
                                        controller.loadSlot(0, previousStart, previousEnd)
                                    } else {
                                        controller.clearPreviousSlot()
                                    }
                                    val nextRange = controller.nextPageRange()
                                    val nextStart = (nextRange.h as Number).toInt()
                                    val nextEnd = (nextRange.i as Number).toInt()
                                    if (nextStart >= 0 && nextEnd >= 0) {
                                        controller.loadSlot(2, nextStart, nextEnd)
                                    } else {
                                        controller.clearNextSlot()
                                    }
                                    controller.onChapterChanged(slot.chapterIndex)
                                    controller.reportSlotStatus(packedValue, SlotStatus.LOADED)
                                }
                            }
                        }
                    }
                }
                return unit
            }
            else -> {
                val pages = primary as ja.c_2
                val materials = secondary as LinkedHashMap<*, *>
                e6.s_2.K(result)
                val controller = carried as PaginationController
                val slots = controller.slots
                val slotIndex = label
                val slot = slots[slotIndex]
                // Rebinds the views of a slot that already shows these pages, skipping stale
                // requests, unloaded slots and slots whose pagesOf result differs from pages.
                if (controller.isRequestCurrent(packedValue, slotIndex)) {
                    val isLoaded = slot.isLoaded
                    val secondaryView = slot.secondaryView
                    val primaryView = slot.primaryView
                    if (isLoaded && PaginationController.pagesOf(slot) == pages) {
                        // Outside spread mode, one page taken with ia.n_2.L0 is bound to the
                        // primary view; bindPage's result is ignored and the secondary view is not
                        // touched.
                        if (!(controller.isSpreadMode.a() as Boolean)) {
                            val page = ia.n_2.L0(pages) as PageLocation
                            val chapterIndex = page.chapterIndex
                            // A chapter without material yields null text and null layout for
                            // bindPage.
                            val material = materials[chapterIndex] as ChapterMaterial?
                            val text = material?.text
                            val layoutChapterIndex = page.chapterIndex
                            val layoutMaterial = materials[layoutChapterIndex] as ChapterMaterial?
                            controller.bindPage(primaryView, page, text, layoutMaterial?.layout)
                        } else {
                            // In spread mode the pages from ia.n_2.N0 and ia.n_2.O0(1, pages) may
                            // be null; the primary view is cleared when its page is null or
                            // bindPage returns false.
                            val firstPage = ia.n_2.N0(pages) as PageLocation?
                            val secondPage = ia.n_2.O0(1, pages) as PageLocation?
                            if (firstPage != null) {
                                val chapterIndex = firstPage.chapterIndex
                                val material = materials[chapterIndex] as ChapterMaterial?
                                val text = material?.text
                                val layoutMaterial = materials[chapterIndex] as ChapterMaterial?
                                if (!controller.bindPage(primaryView, firstPage, text, layoutMaterial?.layout)) {
                                    primaryView.clear()
                                }
                            } else {
                                primaryView.clear()
                            }
                            // The secondary view keeps its binding only when bindPage succeeds for
                            // the second page; every other path reaches the clear below.
                            if (secondPage != null) {
                                val chapterIndex = secondPage.chapterIndex
                                val material = materials[chapterIndex] as ChapterMaterial?
                                val text = material?.text
                                val layoutMaterial = materials[chapterIndex] as ChapterMaterial?
                                if (controller.bindPage(secondaryView, secondPage, text, layoutMaterial?.layout)) {
                                    return unit
                                }
                            }
                            secondaryView.clear()
                        }
                    }
                }
                return unit
            }
        }
    }
}
