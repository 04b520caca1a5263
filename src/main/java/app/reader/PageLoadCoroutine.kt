/*
 * Runs one load of a page range as a resumable state machine: invoke builds a fresh copy through
 * create, then calls invokeSuspend, which starts at state 0. State 0 counts the chapters of
 * pageStore and wraps pageStore and pageList in a PageAcquiredCallback. It wraps chapterIndex,
 * scope and coroutineScope in a PrefetchCallback and hands both callbacks, with the range
 * settings, to loadPageRange. If that call suspends, the machine later resumes in state 1 and
 * passes the resumed result back.
 */
package app.reader

import app.book.toc.BookDocument
import app.prefetch.PrefetchCallback

class PageLoadCoroutine(
    val pageStore: BookDocument,
    val pageIndex: Int,
    val pageCache: ItemKind,
    val bookPath: String,
    val isReversed: Boolean,
    val loader: PageLayout,
    val pageStart: Int,
    val pageEnd: Int,
    val pageList: List<*>,
    val chapterIndex: Int,
    val scope: AnnotationSearchController,
    val coroutineScope: kotlin.jvm.internal.t_2,
    completion: la.c_2<Any?>?
) : na.i_2(2, completion), va.e_2<Any?, Any?, Any?> {
    /**
     * 0 before the first run and 1 once loadPageRange has been entered; any other value makes
     * invokeSuspend throw.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: la.c_2<*>): la.c_2<ha.p_2> {
        // Each invoke gets a new instance carrying every captured value and the new completion, so
        // it starts again from label 0; value is not used.
        return PageLoadCoroutine(
            pageStore,
            pageIndex,
            pageCache,
            bookPath,
            isReversed,
            loader,
            pageStart,
            pageEnd,
            pageList,
            chapterIndex,
            scope,
            coroutineScope,
            completion as la.c_2<Any?>
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as hb.x_2, p2 as la.c_2<*>) as PageLoadCoroutine).invokeSuspend(ha.p_2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = ma.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                e6.s_2.K(result)
                val chapterCount = pageStore.chapters.size
                val onPageAcquired = PageAcquiredCallback(pageStore, pageList, null)
                val onPrefetchCalculating = PrefetchCallback(chapterIndex, scope, coroutineScope, null)
                // Set before the call so that a resume, which may come while loadPageRange is
                // still pending, lands in state 1 rather than restarting the load.
                label = 1
                val loaded = loadPageRange(
                    chapterCount, pageIndex, pageCache, bookPath, isReversed, loader, pageStart, pageEnd,
                    onPageAcquired, onPrefetchCalculating, this
                )
                // A suspended return is passed straight up; any other value is the finished result
                // and is returned without visiting state 1.
                if (loaded === suspended) {
                    return suspended
                }
                return loaded
            }
            1 -> {
                e6.s_2.K(result)
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return result
    }
}
