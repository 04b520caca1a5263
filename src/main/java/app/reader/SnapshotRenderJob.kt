/*
 * When invoked, checks that a web view still holds the requested page, stores a prepared page for
 * it, and refreshes the host's cached page-turn snapshot for whichever side (primary or secondary)
 * the view serves. For curl transitions the view is captured into a bitmap, first by a hardware
 * render into an ImageReader on API 29 and up, otherwise by a software Canvas draw that may reuse
 * the previous bitmap. Bitmaps pass through host.bitmapPool: new ones are registered and replaced
 * ones released. While drawing, the view's alpha and translation are reset and then restored. At
 * the end the view is published under its chapter key in viewsByIndex and the state holder.
 */
package app.reader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.ImageReader
import android.os.Build
import android.os.SystemClock
import drawing.RenderNodes
import render.RenderApi
import state.StateHolder

/**
 * The requests map records which cursor each view currently owns, and results receives the
 * prepared page. The other constructor values are captured when the job is built and copied into
 * the page and the host's slots.
 */
class SnapshotRenderJob(
    val requests: LinkedHashMap<SelectableWebView, PageCursor>,
    val view: SelectableWebView,
    val key: PageCursor,
    val urlHash: String,
    val host: ChapterState,
    val results: LinkedHashMap<SelectableWebView, EpubPreparedPage>,
    val sizeA: WebPage,
    val bitmapHolder: WebPage,
    val sizeB: Int,
    val durationNanos: Long,
    val transitionName: String,
    val animate: Boolean,
    val frameIndex: Int,
    val viewsByIndex: LinkedHashMap<Int, SelectableWebView>,
    val stateFlow: StateHolder<Map<Int, SelectableWebView>>,
) : Function0<Unit> {

    override fun invoke() {
        renderSnapshot()
    }

    private fun renderSnapshot() {
        val chapterIndex = key.chapterIndex
        val leaser = host.bitmapPool

        // Only handle the view while it still belongs to this request and shows the requested page.
        if (requests[view] !== key || (view.url ?: "").substringBefore('#') != urlHash) {
            // Returning here leaves results, host and viewsByIndex untouched. Because the test
            // uses !==, a replaced cursor stops the job even if it is equal in value. A URL such
            // as ch3.html#p2 is compared as ch3.html.
            return
        }

        val state = host.pageStateFor(view)
        // requests[view] was just checked to be key, so this normally reads the same chapterIndex.
        val currentIdx = requests[view]?.chapterIndex
        val side = resolvePageTurnStyle(state, chapterIndex, currentIdx)
        // A null side ends the job before any result is stored or published.
        if (side == null) {
            return
        }

        // Stored in results even when the snapshot refresh below exits early.
        val page = EpubPreparedPage(
            sizeA,
            key.chapterIndex,
            bitmapHolder,
            sizeB,
            durationNanos,
            transitionName,
            animate,
        )

        // The index of sizeA keys both the next page position and the viewsByIndex entry.
        val chapterKey = sizeA.index

        results[view] = page

        // The label lets early exits skip only the refresh, so publishing at the end still runs.
        run refresh@{
            // The host's style for the view may have changed since it was resolved; a mismatch
            // skips the refresh.
            if (host.pageTurnStyleFor(view) != side) {
                return@refresh
            }

            // A negative frameIndex is clamped, e.g. -1 gives WebPage(chapterKey, 0).
            val nextPagePosition = WebPage(chapterKey, if (frameIndex < 0) 0 else frameIndex)

            when (side) {
                PageTurnStyle.SECONDARY -> {
                    // Skip when the secondary slot holds another position or chapter, when the
                    // view has no size, or when a bitmap is already ready for exactly this
                    // position.
                    val staleChapter = host.secondaryPosition != sizeA || host.secondaryChapter != chapterIndex
                    if (staleChapter ||
                        view.width <= 0 || view.height <= 0 ||
                        host.secondaryReady && host.secondaryPosition == nextPagePosition &&
                        host.secondarySnapshot != null
                    ) {
                        return@refresh
                    }
                    host.secondaryPosition = nextPagePosition
                    // Page count is at least 1: a sizeB of 0 stores 1.
                    host.secondaryPageCount = if (sizeB < 1) 1 else sizeB

                    if (host.transition == "curl") {
                        val prev = host.secondarySnapshot

                        SystemClock.elapsedRealtimeNanos()
                        // Yields a reused or new bitmap, or null; ready reflects whether capture
                        // succeeded.
                        val next = captureSnapshot(prev)
                        host.secondarySnapshot = next
                        host.secondaryReady = next != null
                    } else {
                        // Outside curl, the old bitmap goes back to the pool and the slot counts
                        // as ready without a snapshot.
                        leaser.release(host.secondarySnapshot)
                        host.secondarySnapshot = null
                        host.secondaryReady = true
                    }
                }

                PageTurnStyle.PRIMARY -> {
                    // Same rules as the secondary branch, applied to the primary slot.
                    val flag = host.primaryPosition != sizeA || host.primaryChapter != chapterIndex
                    if (flag ||
                        view.width <= 0 || view.height <= 0 ||
                        host.primaryReady && host.primaryPosition == nextPagePosition &&
                        host.primarySnapshot != null
                    ) {
                        return@refresh
                    }
                    host.primaryPosition = nextPagePosition
                    host.primaryPageCount = if (sizeB < 1) 1 else sizeB

                    if (host.transition == "curl") {
                        val prev = host.primarySnapshot

                        SystemClock.elapsedRealtimeNanos()
                        val next = captureSnapshot(prev)
                        host.primarySnapshot = next
                        host.primaryReady = next != null
                    } else {
                        // Not a curl transition: drop the stored snapshot.
                        leaser.release(host.primarySnapshot)
                        host.primarySnapshot = null
                        host.primaryReady = true
                    }
                }
            }

            side.toString()
            sizeA.toString()
            nextPagePosition.toString()

            // Only reached when a slot was updated: requests a redraw on the next animation frame
            // and queues two ChapterStateTask runs on the host.
            host.postInvalidateOnAnimation()
            host.post(ChapterStateTask(host, 8))
            host.post(ChapterStateTask(host, 6))
        }

        // Runs even when the refresh exited early, replacing any earlier view for this chapter
        // key. toMap gives the holder a fresh copy that later map writes do not change.
        viewsByIndex[chapterKey] = view
        stateFlow.value = viewsByIndex.toMap()
    }

    private fun captureSnapshot(prev: Bitmap?): Bitmap? {
        // A view or host without size yields null, so the caller marks the slot not ready.
        if (view.width <= 0 || view.height <= 0 || host.width <= 0 || host.height <= 0) {
            return null
        }
        // The hardware path is used only for curl on SDK 29 or newer; a null result falls back to
        // the software draw.
        if (host.transition == "curl" && Build.VERSION.SDK_INT >= 29) {
            val rendered = renderCurl()
            if (rendered != null) {
                val leaser = host.bitmapPool
                // prev is released only when it differs from the new bitmap; otherwise null is
                // passed.
                leaser.release(if (prev != null && prev !== rendered) prev else null)
                leaser.register(rendered)
                return rendered
            }
        }
        // Hardware capture unavailable or failed: draw in software.
        return renderPlain(prev)
    }

    private fun renderCurl(): Bitmap? {
        // Any exception during the hardware render becomes null through getOrNull.
        return runCatching<Bitmap?> {
            RenderApi.prepareRenderNode()
            val rootNode = RenderApi.newRenderNode()
            val imageReader = ImageReader.newInstance(host.width, host.height, 1, 2)
            RenderApi.prepareHardwareRenderer()
            val hardwareRenderer = RenderApi.newHardwareRenderer()
            try {
                RenderNodes.setSize(rootNode, host.width, host.height)
                val canvas = rootNode.beginRecording(host.width, host.height)
                // Alpha and translation are saved and reset so the capture shows the view fully
                // opaque at its origin; finally restores them and closes the recording even if
                // draw throws.
                val opaqueAlpha = view.alpha
                val offset = view.translationX
                val scrollOffset = view.translationY
                try {
                    canvas.drawColor(host.backgroundColor)
                    view.alpha = 1f
                    view.translationX = 0f
                    view.translationY = 0f
                    view.draw(canvas)
                } finally {
                    view.alpha = opaqueAlpha
                    view.translationX = offset
                    view.translationY = scrollOffset
                    rootNode.endRecording()
                }

                hardwareRenderer.setSurface(imageReader.surface)
                hardwareRenderer.setContentRoot(rootNode)
                RenderApi.submitRequest(RenderApi.configureRequest(hardwareRenderer.createRenderRequest()))

                // With no image available the job returns null; the outer finally still frees the
                // renderer and reader.
                val latest = imageReader.acquireLatestImage() ?: return@runCatching null
                latest.use {
                    val buffer = latest.planes.firstOrNull()
                    if (buffer == null) {
                        null
                    } else {
                        val buf = buffer.pixelStride
                        val rs = buffer.rowStride
                        if (buf <= 0 || rs <= 0) {
                            null
                        } else {
                            // Row stride may pad each row; allocate the padded width, then crop.
                            val paddedWidth = host.width + (rs - host.width * buf) / buf
                            val bmp = Bitmap.createBitmap(
                                if (paddedWidth < host.width) host.width else paddedWidth,
                                host.height,
                                Bitmap.Config.ARGB_8888,
                            )
                            bmp.copyPixelsFromBuffer(buffer.buffer)

                            val cropped = if (bmp.width != host.width) {
                                // Cropping makes a new bitmap, so the padded one is recycled.
                                Bitmap.createBitmap(bmp, 0, 0, host.width, host.height)
                                    .also { bmp.recycle() }
                            } else {
                                bmp
                            }

                            cropped.density = host.resources.displayMetrics.densityDpi
                            cropped
                        }
                    }
                }
            } finally {
                // Renderer, reader and display list are freed on every path, whether or not a
                // bitmap was produced.
                RenderApi.stopRenderer(hardwareRenderer)
                hardwareRenderer.destroy()
                imageReader.close()
                rootNode.discardDisplayList()
            }
        }.getOrNull()
    }

    /**
     * Reuses prev only if the pool tracks it, it is not recycled, it has no leases and its size
     * matches the host. Otherwise prev is released and a new bitmap is allocated and registered.
     */
    private fun renderPlain(prev: Bitmap?): Bitmap {
        val leaser = host.bitmapPool
        // A null, recycled prev or a closed pool leaves entry null, which forces a new bitmap.
        val entry = if (prev == null || prev.isRecycled || leaser.closed) null else leaser.entries[prev]
        val cached: Bitmap = if (prev == null || entry == null || entry.recycled || entry.leaseCount != 0 ||
            prev.width != host.width || prev.height != host.height
        ) {
            leaser.release(prev)
            val fallback = Bitmap.createBitmap(host.width, host.height, Bitmap.Config.ARGB_8888)
            leaser.register(fallback)
            fallback
        } else {
            prev
        }

        cached.density = host.resources.displayMetrics.densityDpi
        // Clearing to the background colour keeps old pixels in a reused bitmap from showing
        // through.
        cached.eraseColor(host.backgroundColor)

        val canvas = Canvas(cached)
        val opaqueAlpha = view.alpha
        val offset = view.translationX
        val scrollOffset = view.translationY

        // Same alpha and translation reset as the hardware path, restored even if draw throws.
        try {
            view.alpha = 1f
            view.translationX = 0f
            view.translationY = 0f
            view.draw(canvas)
        } finally {
            view.alpha = opaqueAlpha
            view.translationX = offset
            view.translationY = scrollOffset
        }
        return cached
    }
}
