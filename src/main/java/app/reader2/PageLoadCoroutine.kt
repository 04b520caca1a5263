package app.reader2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Awaits the job of each requested page in order, then hands the loaded pages over on the main dispatcher.
 */
fun pageLoadCoroutine(
  pageIndices: List<Int>,
  controller: PaginationController,
  pageSize: Int,
  generation: Long,
  callback: List<PageLocation>,
): suspend CoroutineScope.() -> Unit = {
  val parts = LinkedHashMap<Int, ChapterMaterial>()
  for (pageIndex in pageIndices) {
    // Pages are awaited one after another in list order, so one slow page delays every later page.
    val material = controller.getOrStartPageJob(pageIndex).await()
    // Pages whose job yields null are dropped, so the map may hold fewer entries than pageIndices.
    if (material != null) {
      parts[pageIndex] = material
    }
  }
  withContext(Dispatchers.Main) {
    // The generation is passed along with the pages.
    controller.onPagesLoaded(pageSize, generation, callback, parts)
  }
}
