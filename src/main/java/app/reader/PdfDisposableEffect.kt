/*
 * Serves as a DisposableEffect body that hands the MainActivity a page-turn handler for the
 * current PDF view while the effect is active. It builds a PageDirectionHandler from the page
 * range, layout mode and page states, stores it on the activity, and removes it on dispose. When
 * the effect is inactive or has no activity, nothing is registered and dispose does nothing.
 */
package app.reader

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.dispatch.PageState
import app.pdf.annotation.DrawingScope
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.domain.model.PdfPageMode
import kotlinx.coroutines.CoroutineScope

class PdfDisposableEffect(
    private val isActive: Boolean,
    private val activity: MainActivity?,
    private val firstPage: Int,
    private val lastPage: Int,
    private val documentState: CoroutineScope,
    private val isDualPage: Boolean,
    private val pageMode: PdfPageMode,
    private val leftPageState: PageState,
    private val rightPageState: PageState,
    private val viewState: DrawingScope
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(
        disposableEffectScope: DisposableEffectScope
    ): DisposableEffectResult {
        if (!isActive) return disposableEffectScope.onDispose { }
        val mainActivity: MainActivity = activity ?: return disposableEffectScope.onDispose { }
        val handler: PageDirectionHandler = PageDirectionHandler(
            firstPage = firstPage,
            lastPage = lastPage,
            scope = documentState,
            isDualPage = isDualPage,
            pageMode = pageMode,
            leftPageState = leftPageState,
            rightPageState = rightPageState,
            viewState = viewState
        )
        // Registering replaces whatever handler the activity already held, so the most recent
        // effect to run controls page turns.
        mainActivity.pageDirectionHandler = handler
        return disposableEffectScope.onDispose {
            // Clear the handler only if it is still the one registered here
            if (mainActivity.pageDirectionHandler === handler) {
                mainActivity.pageDirectionHandler = null
            }
        }
    }
}
