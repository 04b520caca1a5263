package app.reader2

import android.util.Log
import kotlinx.coroutines.CancellationException

/**
 * Loads chapter [chapterIndex] into page slot [slot] and updates [slotState].
 * Results are dropped when the request is no longer current ([isCurrentRequest]).
 *
 * @param chapterIndex chapter to load.
 * @param slot slot index.
 * @param slotState container to update.
 */
internal suspend fun PaginationController.loadSlotJob(
    chapterIndex: Int,
    slot: Int,
    requestId: Long,
    slotState: SlotState,
    pageIndex: Int,
) {
    try {
        val request = getOrStartPageJob(chapterIndex)
        val text = request.await()

        // A newer request may have taken this slot while awaiting, so its result must not be
        // written.
        if (!isCurrentRequest(requestId, slot)) return  // stale
        if (text == null) {
            Log.w("PageSlotManager", "Empty text for slot $slot ch=$chapterIndex")
            slotState.isLoaded = false
            if (slot == 1) {
                // Only slot 1 reports completion; other slots fail silently.
                completeRequest(requestId, SlotStatus.EMPTY)
            }
            return
        }

        if (!isCurrentRequest(requestId, slot)) return  // stale

        // Record the page count once the content is retrieved
        recordPageCount(text)

        if (!featureFlag()) {
            applyLoadedPage(slot, chapterIndex, pageIndex, requestId, text.text, text.layout)
        } else {
            loadSpread(slot, chapterIndex, pageIndex, requestId, text)
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation is not logged and reported as a load failure.
        throw e
    } catch (e: Exception) {
        Log.e("PageSlotManager", "Failed to load slot $slot ch=$chapterIndex", e)
        if (isCurrentRequest(requestId, slot)) {
            slotState.isLoaded = false
            if (slot == 1) {
                completeRequest(requestId, SlotStatus.FAILED)
            }
        }
    } finally {
        if (isCurrentRequest(requestId, slot)) {
            // The job is cleared only if still current, so a newer request's job is not erased.
            slotJobs[slot] = null
        }
    }
}
