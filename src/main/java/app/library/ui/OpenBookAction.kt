/*
 * Click handler that opens a book. It does nothing while loading or saving, or when there are no
 * details in `navState`. Otherwise it walks the context chain to find the hosting activity. It
 * shows a toast when there is no book; if there is one, it marks loading and launches `openBook`
 * in the given scope.
 */
package app.library.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.alrevio.lumibooks.domain.model.Book
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OpenBookAction(
    private val book: Book?,
    private val context: Context,
    private val message: String,
    private val scope: CoroutineScope,
    private val loadingFlag: MutableState<Boolean>,
    private val savingFlag: MutableState<Boolean>,
    private val navState: MutableState<BookDetails?>,
    private val title: String,
    private val viewModel: BookListViewModel,
    private val anchorView: View,
    private val pendingFlag: MutableState<Boolean?>,
) : () -> Unit {
    override fun invoke() {
        // Requiring both flags to be false makes repeated taps during a load or save do nothing.
        if (!loadingFlag.value && !savingFlag.value) {
            val value = navState.value
            if (value != null) {
                // Unwrap context wrappers until the hosting activity is found
                var baseContext: Context = context
                var activity: Activity? = null
                // The loop ends at the first `Activity` or at the first context that is not a
                // wrapper; if no activity is found, the click has no effect.
                while (true) {
                    if (baseContext is Activity) {
                        activity = baseContext
                        break
                    }
                    if (baseContext !is ContextWrapper) {
                        break
                    }
                    baseContext = baseContext.baseContext
                }
                if (activity != null) {
                    if (book == null) {
                        // A duration of 0 is `Toast.LENGTH_SHORT`.
                        Toast.makeText(context, message, 0).show()
                    } else {
                        // The loading flag is set before the coroutine starts, so the guard above
                        // blocks further taps at once; the flag is also handed to `openBook`.
                        loadingFlag.value = true
                        scope.launch {
                            openBook(context, title, viewModel, book, activity, anchorView, value, pendingFlag, loadingFlag)
                        }
                    }
                }
            }
        }
    }
}
