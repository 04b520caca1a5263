/*
 * Builds the tag picker body inside an AnimatedContent transition, picking a LazyColumn or a
 * fixed-count LazyVerticalGrid. Each branch builds its item lambda in remember, so the lazy layout
 * gets one content instance until a key changes.
 */
package app.library

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Content of the animated switch: a list for one column, a grid for more columns
class AnimatedTagsContent(
    private val tags: List<String>,
    private val selectedTags: Set<String>,
    private val onTagsChanged: (Set<String>) -> Unit
) {
    @Composable
    fun AnimatedContentScope.Content(columns: Int) {
        // Only exactly 1 selects the list. Any other value, including 0, takes the grid branch,
        // where GridCells.Fixed needs a positive count.
        if (columns == 1) {
            val content = remember(tags, selectedTags, onTagsChanged) {
                TagListItems(tags, selectedTags, onTagsChanged, 0)
            }
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(start = 28.dp, end = 28.dp, bottom = 118.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = content
            )
        } else {
            // columns is a key because the grid items depend on it. An onTagsChanged lambda that
            // is recreated on every recomposition would rebuild this content each time.
            val content = remember(tags, selectedTags, columns, onTagsChanged) {
                b1.z_2(tags, selectedTags, columns, onTagsChanged)
            }
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(start = 28.dp, end = 28.dp, bottom = 118.dp),
                verticalArrangement = Arrangement.spacedBy(if (columns != 3) 26.dp else 18.dp),
                horizontalArrangement = Arrangement.spacedBy(if (columns == 3) 12.dp else 18.dp),
                content = content
            )
        }
    }
}
