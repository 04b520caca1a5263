/*
 * Moves the reader to a chosen search result along one of three paths: the book layout, the
 * continuous list or the paged view. SearchResultHandler records where to return to and bumps
 * shared counters. It then either posts a tokened request for the book layout or sets the view
 * model's highlight and position. epubSearchScript turns such a request into a script for the
 * page. The callback built by onSearchLocated clears the pending request once a report matches
 * both its token and the current chapter.
 */
package app.reader

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.reader2.ReaderView
import app.reader2.SearchHighlight
import com.alrevio.lumibooks.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject

/**
 * The MutableState fields are shared with the caller. pendingLocation, requestCount,
 * sequenceCounter and chapterRequest are written here on every result that isn't dropped early.
 */
internal class SearchResultHandler(
    private val fromLocationSearch: Boolean,
    private val isPageJump: Boolean,
    private val currentLocationState: MutableState<ReaderView?>,
    private val viewModel: ReaderViewModel,
    private val onDone: () -> Unit,
    private val queryState: MutableState<String>,
    private val lastQueryState: MutableState<String>,
    private val context: Context,
    private val readerState: MutableStateFlow<ReaderUiState>,
    private val pendingLocation: MutableState<ReaderLinkLocation?>,
    private val requestCount: MutableState<Int>,
    private val sequenceCounter: MutableIntState,
    private val chapterRequest: MutableState<EpubSearchRequest?>,
) : (SearchResult) -> Unit {
    override fun invoke(result: SearchResult) {
        val results = result
        // A result is acted on only while the query still equals the last one submitted, so a
        // result for an earlier query is ignored.
        if (queryState.value != lastQueryState.value) return
        val location = if (fromLocationSearch) {
            val matchedLocation = results.epubLocator
            // In a location search, a result without a locator only shows a toast; no return point
            // is stored and the query is kept.
            if (matchedLocation == null) {
                Toast.makeText(
                    context,
                    R.string.epub_search_location_failed,
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            matchedLocation
        } else {
            null
        }
        // The spot to return to. Only a page jump also stores a fraction: page index 3 of 10 gives
        // 0.3, while totalPages 0 divides by 1, giving 3, which is clamped to 0.9999.
        val returnTo = when {
            fromLocationSearch -> ReaderLinkLocation(
                chapterIndex = readerState.value.currentChapterIndex,
                pageIndex = readerState.value.currentPageIndex,
                chapterFraction = null
            )
            isPageJump -> ReaderLinkLocation(
                chapterIndex = readerState.value.currentChapterIndex,
                pageIndex = readerState.value.currentPageIndex,
                chapterFraction = (readerState.value.currentPageIndex.toFloat() /
                    readerState.value.totalPages.coerceAtLeast(1)).coerceIn(0f, 0.9999f)
            )
            else -> {
                val readerView = currentLocationState.value
                // The pair gives the chapter index first and the page index second. Without a view
                // or a location, the state's indices are used instead.
                val position = readerView?.getCurrentLocation()
                if (readerView != null && position != null) {
                    ReaderLinkLocation(position.first, position.second, null)
                } else {
                    ReaderLinkLocation(
                        chapterIndex = readerState.value.currentChapterIndex,
                        pageIndex = readerState.value.currentPageIndex,
                        chapterFraction = null
                    )
                }
            }
        }
        pendingLocation.value = returnTo
        requestCount.value = requestCount.value + 1
        if (fromLocationSearch) {
            // Bumped before the request is built, so each new request carries a token different
            // from the one before. Reports are matched to their request by this token.
            sequenceCounter.intValue = sequenceCounter.intValue + 1
            // The match marked in the other layouts goes; the book layout marks its own.
            viewModel.searchHighlight.value = null
            chapterRequest.value = EpubSearchRequest(
                token = sequenceCounter.intValue,
                chapterIndex = results.chapterIndex,
                locator = location!!
            )
            // A result in the chapter already open needs no jump; the request alone lets that
            // chapter's layout find it.
            if (results.chapterIndex != readerState.value.currentChapterIndex) {
                viewModel.jumpToChapter(results.chapterIndex)
            }
        } else if (isPageJump) {
            // The continuous list marks the match and scrolls to its character.
            viewModel.searchHighlight.value = SearchHighlight(
                results.chapterIndex,
                results.charOffset,
                results.charOffset + results.matchLength
            )
            viewModel.showPosition(results.chapterIndex, results.charOffset)
        } else {
            // Without a reader view nothing is highlighted or shown, yet onDone still runs and the
            // query is still cleared.
            currentLocationState.value?.let { readerView ->
                readerView.activeAnimator?.cancel()
                // The pages mark the view model's match and open the page of the position asked for.
                viewModel.searchHighlight.value = SearchHighlight(
                    results.chapterIndex,
                    results.charOffset.coerceAtLeast(0),
                    (results.charOffset + results.matchLength)
                        .coerceAtLeast(results.charOffset + 1)
                )
                viewModel.showPosition(results.chapterIndex, results.charOffset)
            }
        }
        // Both query states are cleared after the result is handled.
        onDone()
        lastQueryState.value = ""
        queryState.value = ""
    }
}

/**
 * 搜索结果定位回调：仅处理仍在等待中的同一请求，定位失败时提示。
 */
internal fun onSearchLocated(
    context: Context,
    pendingSearch: MutableState<EpubSearchRequest?>,
    uiState: StateFlow<ReaderUiState>,
): (Int, Boolean) -> Unit = { requestId, located ->
    val pending = pendingSearch.value
    if (pending != null && pending.token == requestId &&
        pending.chapterIndex == uiState.value.currentChapterIndex
    ) {
        // A report for an older token, or one arriving after the chapter changed, leaves a newer
        // pending request untouched.
        pendingSearch.value = null
        if (!located) {
            Toast.makeText(context, R.string.epub_search_location_failed, Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * The script that finds the search result asked of the book layout in [chapterIndex] (its file
 * [path]) and turns to its screen, or "" when none is asked; it reports through
 * AndroidBridge.onSearchLocated. Of the places of the result's text in the chapter, the one
 * nearest its fraction of the chapter is taken. A result in another file than the chapter's
 * can't be found here and is settled at once; one the page has not reported within 5 s is
 * settled as not found.
 */
@Composable
internal fun epubSearchScript(viewModel: ReaderViewModel, chapterIndex: Int, path: String): String {
    // Yields "" when there is no request or when it belongs to another chapter.
    val request = viewModel.epubSearchRequest.value?.takeIf { it.chapterIndex == chapterIndex } ?: return ""
    // The request's file is compared with this chapter's path to decide whether the script can
    // look here.
    val here = request.locator.href == path
    // The effect is keyed on the request, so a new request cancels the old one's timer and starts
    // its own.
    LaunchedEffect(request) {
        if (here) delay(5000L)
        viewModel.onEpubSearchLocated(request.token, false)
    }
    if (!here) return ""
    // The script joins every text node into one string, recording where each node starts. It finds
    // every occurrence of the quoted text and maps the chosen one back to its node through those
    // offsets. It then scrolls to the top of the screen-height band that holds it: with a height
    // of 800 and a match at y 2100, it scrolls to 1600. An empty query is reported as not found.
    return """(function(q,p,t){var nodes=[],text='',w=document.createTreeWalker(document.body,NodeFilter.SHOW_TEXT,null);
for(var n=w.nextNode();n;n=w.nextNode()){nodes.push([n,text.length]);text+=n.nodeValue;}
var best=-1,target=p*text.length;
if(q){for(var i=text.indexOf(q);i>=0;i=text.indexOf(q,i+1)){if(best<0||Math.abs(i-target)<Math.abs(best-target))best=i;}}
if(best<0){AndroidBridge.onSearchLocated(t,false);return;}
var k=0;while(k+1<nodes.length&&nodes[k+1][1]<=best)k++;
var r=document.createRange();r.setStart(nodes[k][0],best-nodes[k][1]);
var h=window.innerHeight||1,y=r.getBoundingClientRect().top+window.scrollY;
window.scrollTo(0,Math.floor(y/h)*h);AndroidBridge.onSearchLocated(t,true);})(""" +
        JSONObject.quote(request.locator.exact) + "," + request.locator.progression + "," + request.token + ");"
}

