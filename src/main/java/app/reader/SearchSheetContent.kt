/*
 * Draws the reader's search sheet as one column: a title row with a close button, a row with the
 * query field and a search button, then either a results list or a no-results message. All data
 * comes from the caller: the query text and its change callback, the result list, and the
 * isSearching, hasSearched and noResults flags. The only state written here is searchSheetVisible,
 * which the close button sets to false. A search starts only from the button, which calls onSearch
 * when the query has non-blank text. The flags and results passed back in then decide which lower
 * section appears.
 */
package app.reader

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.ReaderSearchIcons
import app.theme.LocalGlassThemeFamily
import app.theme.background
import app.theme.onPrimary
import app.theme.primary
import app.theme.textPrimary
import app.theme.textSecondary
import app.theme.toFontFamily
import app.ui.glass.IconButton
import com.alrevio.lumibooks.R

// ========== Search Sheet Content ==========
// Layout: top bar (title + close), input bar (text field + search button), results area

@Composable
private fun SearchSheetContent(
    query: String,
    onQueryChange: (String) -> Unit,
    results: List<SearchResult>,
    isSearching: Boolean,
    hasSearched: Boolean,
    onResultClick: (SearchResult) -> Unit,
    onSearch: () -> Unit,
    noResults: Boolean,
    searchSheetVisible: MutableState<Boolean>
) {
    Column {
        // Top bar — title + close button
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.reader_search),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                color = textPrimary(),
                fontFamily = LocalGlassThemeFamily.current.toFontFamily()
            )
            // The weighted spacer takes all the width the title leaves, which pushes the close
            // button to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // Close button — dismisses the search sheet
            IconButton(
                icon = ReaderSearchIcons.Search,
                contentDescription = stringResource(R.string.reader_close),
                onClick = remember { { searchSheetVisible.value = false } },
                containerSize = 44.dp,
                iconSize = 20.dp,
                contentColor = textPrimary(),
                containerColor = background()
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        // Input field row — text field + search button
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Text input field
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(52.dp)
                    .clip(RoundedCornerShape(26.dp))
                    .background(background(), androidx.compose.ui.graphics.RectangleShape)
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // The field's container and indicator colours are transparent, so the visible
                // background is the pill-shaped box around it, clipped to a 26.dp radius on a
                // 52.dp height. Every keystroke goes straight to onQueryChange, so the field only
                // shows new text once the caller passes a new query back in.
                TextField(
                    value = query,
                    onValueChange = onQueryChange,
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = androidx.compose.ui.text.TextStyle(
                        color = textPrimary(),
                        fontSize = 14.sp
                    ),
                    placeholder = { Text(stringResource(R.string.reader_search)) },
                    singleLine = true,
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    )
                )
            }

            Spacer(modifier = Modifier.width(12.dp))

            // Search button — shows a progress indicator while a search is running
            Box(
                modifier = Modifier
                    .height(48.dp)
                    .clip(RoundedCornerShape(24.dp))
                    .background(
                        if (query.isNotBlank()) primary() else background(),
                        androidx.compose.ui.graphics.RectangleShape
                    )
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = remember(query, onSearch) { { if (query.isNotBlank()) onSearch() } }
                    )
                    .padding(horizontal = 20.dp),
                contentAlignment = Alignment.Center
            ) {
                // The click handler above is remembered against query and onSearch, so each edit
                // rebuilds it with the current text. With a blank or whitespace-only query a tap
                // does nothing. The spinner replaces the label while isSearching is true, and
                // because the box wraps its content, the button's width follows whichever is
                // shown.
                if (isSearching) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        color = onPrimary(),
                        strokeWidth = 2.dp
                    )
                } else {
                    // The label colour uses the same non-blank test as the button background and
                    // the click handler, so a blank query gives a muted button.
                    Text(
                        stringResource(R.string.reader_search),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = if (query.isNotBlank()) onPrimary() else textSecondary()
                    )
                }
            }
        }

        // Results
        if (hasSearched) {
            // Once hasSearched is true this branch wins over the no-results branch. A finished
            // search with an empty list therefore shows a count of 0 and an empty list rather than
            // the message below.
            Spacer(modifier = Modifier.height(16.dp))
            // results.size fills the format argument of search_results_found, so 12 results give a
            // count of 12.
            Text(
                stringResource(R.string.search_results_found, results.size),
                fontSize = 12.sp,
                color = textSecondary()
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The fixed 250.dp height bounds the list inside the sheet's column, and rows beyond
            // it scroll within the LazyColumn.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(250.dp)
            ) {
                // Each row's lambda closes over its own result, so a tap reports exactly that
                // SearchResult to onResultClick.
                items(results) { result ->
                    SearchResultRow(result = result, onClick = { onResultClick(result) })
                }
            }
        } else if (!isSearching && noResults) {
            // Reached only while hasSearched is false, isSearching is false and noResults is true.
            // In every other such case nothing is drawn below the input row.
            Spacer(modifier = Modifier.height(24.dp))
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    stringResource(R.string.search_no_results),
                    fontSize = 14.sp,
                    color = textSecondary()
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
