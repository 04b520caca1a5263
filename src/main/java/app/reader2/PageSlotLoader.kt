package app.reader2

import android.util.Log
import java.util.concurrent.CancellationException

/**
 * Loads chapter [channel] into page slot [slot] and updates [slotState].
 * Results are dropped when the request is no longer current ([isCurrentRequest]).
 *
 * @param channel chapter to load.
 * @param slot slot index.
 * @param slotState container to update.
 */
private suspend fun PaginationController.loadSlot(
    channel: Int,
    slot: Int,
    bookId: Long,
    slotState: SlotState,
    chapterIndex: Int,
) {
    try {
        val request = getOrStartPageJob(channel)
        val text = request.await()

        // A newer request may have taken this slot while awaiting, so its result must not be
        // written.
        if (!isCurrentRequest(bookId, slot)) return  // stale
        if (text == null) {
            Log.w("PageSlotManager", "Empty text for slot $slot ch=$channel")
            slotState.isLoaded = false
            if (slot == 1) {
                // Only slot 1 reports completion; other slots fail silently.
                completeRequest(bookId, SlotStatus.EMPTY)
            }
            return
        }

        if (!isCurrentRequest(bookId, slot)) return  // stale

        // Record the page count once the content is retrieved
        recordPageCount(text)

        if (!featureFlag()) {
            applyLoadedPage(slot, channel, chapterIndex, bookId, text.text, text.layout)
        } else {
            loadPageRange(slot, channel, chapterIndex, bookId, text)
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation is not logged and reported as a load failure.
        throw e
    } catch (e: Exception) {
        Log.e("PageSlotManager", "Failed to load slot $slot ch=$channel", e)
        if (isCurrentRequest(bookId, slot)) {
            slotState.isLoaded = false
            if (slot == 1) {
                completeRequest(bookId, SlotStatus.FAILED)
            }
        }
    } finally {
        if (isCurrentRequest(bookId, slot)) {
            // The job is cleared only if still current, so a newer request's job is not erased.
            slotJobs[slot] = null
        }
    }
}
