/*
 * Renders the content of a sheet for managing library tags: a title row with a close button, an
 * input row for naming a new tag, an optional error line, and a scrollable list of tag groups
 * followed by an untagged group. The caller owns all state, passed in as MutableState holders.
 * This composable writes typed text, the edit target and the long-pressed book into those holders.
 * Adding, toggling and deleting are handed back through callbacks. Any edit to either text field
 * clears tagError, so an error shown after a failed add or rename disappears as soon as the user
 * changes the text.
 */
package app.library.ui

import app.theme.TextSizes
import app.theme.ThemeColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.domain.model.Book
import com.alrevio.lumibooks.domain.model.LibraryTag
import app.theme.Dimens
import app.theme.ThemeRadii
import app.ui.glass.IconButton

/**
 * Uses both libraryTags and sortedTags. libraryTags only decides whether the list or the empty
 * message is shown, while sortedTags sets the order of the rendered groups.
 */
@Composable
fun TagSheetContent(
    libraryTags: List<LibraryTag>,
    sortedTags: List<LibraryTag>,
    untaggedBooks: List<Book>,
    booksByTag: Map<String, List<Book>>,
    selectedBookIds: Set<String>,
    newTagName: MutableState<String>,
    tagError: MutableState<String?>,
    editingTagId: MutableState<String?>,
    editingTagName: MutableState<String>,
    bookToTag: MutableState<Book?>,
    onDismiss: () -> Unit,
    onAddTag: () -> Unit,
    onToggleBook: (Book) -> Unit,
    onDeleteTag: (LibraryTag) -> Unit
) {
    // The height cap of 480dp bounds the sheet. imePadding lifts the content above the on-screen
    // keyboard while either text field has focus, and navigationBarsPadding keeps the bottom clear
    // of the system bar.
    Column(
        modifier = Modifier
            .heightIn(max = 480.dp)
            .fillMaxWidth()
            .navigationBarsPadding()
            .imePadding()
            .padding(horizontal = Dimens.padding, vertical = Dimens.spacing)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.tag_sheet_title),
                modifier = Modifier.weight(1f),
                color = ThemeColors.textPrimary(),
                fontSize = TextSizes.title,
                fontWeight = FontWeight.Bold
            )
            // Closing is delegated entirely to onDismiss. No state holder is reset here.
            IconButton(
                imageVector = Icons.Default.Close,
                contentDescription = stringResource(R.string.close),
                onClick = onDismiss,
                size = 40.dp,
                iconSize = 20.dp,
                iconTint = ThemeColors.textSecondary()
            )
        }

        Spacer(modifier = Modifier.height(Dimens.spacing))

        // Create new tag
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the field take all width left over by the 48dp add button. The 48dp
            // height matches that button so the row lines up.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .clip(RoundedCornerShape(ThemeRadii.medium))
                    .background(ThemeColors.surfaceVariant())
                    .padding(horizontal = Dimens.spacing),
                contentAlignment = Alignment.CenterStart
            ) {
                // Placeholder shown while the field is empty
                if (newTagName.value.isEmpty()) {
                    // The hint is drawn first in the Box, so the BasicTextField below is layered
                    // on top of it. The hint vanishes once newTagName holds at least one
                    // character.
                    Text(
                        text = stringResource(R.string.tag_name_hint),
                        color = ThemeColors.textSecondary(),
                        fontSize = TextSizes.body
                    )
                }
                // Every keystroke writes to the caller's newTagName and also nulls tagError.
                BasicTextField(
                    value = newTagName.value,
                    onValueChange = {
                        newTagName.value = it
                        tagError.value = null
                    },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(color = ThemeColors.textPrimary(), fontSize = TextSizes.body),
                    singleLine = true
                )
            }
            Spacer(modifier = Modifier.width(Dimens.spacingSmall))
            // Validation of the name is not done here. onAddTag reads newTagName itself and may
            // fill tagError, which the next block then shows.
            IconButton(
                imageVector = Icons.Default.Add,
                contentDescription = stringResource(R.string.add_tag),
                onClick = onAddTag,
                size = 48.dp,
                iconSize = 24.dp,
                containerColor = ThemeColors.accent().copy(alpha = 0.16f),
                iconTint = ThemeColors.accent(),
                tint = Color(ThemeColors.accent().value)
            )
        }

        // The error line takes up space only while tagError is non-null.
        tagError.value?.let { error ->
            Text(
                text = error,
                modifier = Modifier.padding(top = 4.dp),
                color = Color(0xFFC62828),
                fontSize = TextSizes.caption
            )
        }

        Spacer(modifier = Modifier.height(Dimens.padding))

        // Existing tags
        Text(
            text = stringResource(R.string.existing_tags),
            color = ThemeColors.textSecondary(),
            fontSize = TextSizes.caption,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.height(Dimens.spacingSmall))

        // When libraryTags is empty the no_tags message is shown instead of the list. In that case
        // untaggedBooks are not rendered at all, even if there are some.
        if (libraryTags.isNotEmpty()) {
            // The inner height cap of 300dp plus verticalScroll lets long tag lists scroll inside
            // the sheet without growing it past its own cap.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 300.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall)
            ) {
                // A tag with no entry in booksByTag gets an empty book list. Because editingTagId
                // holds a single id, at most one group is in edit mode. For example, starting an
                // edit on tag "b" while "a" is being edited switches to "b" and overwrites
                // editingTagName with b's name. onStartEdit sets the name before the id, so the
                // field opens already filled with the current name. onCancelEdit clears both
                // values.
                sortedTags.forEach { tag ->
                    TagGroupItem(
                        tag = tag,
                        books = booksByTag[tag.id] ?: emptyList(),
                        selectedBookIds = selectedBookIds,
                        isEditing = editingTagId.value == tag.id,
                        editingName = editingTagName.value,
                        onEditingNameChange = {
                            editingTagName.value = it
                            tagError.value = null
                        },
                        onBookClick = { onToggleBook(it) },
                        onBookLongClick = { bookToTag.value = it },
                        onStartEdit = {
                            editingTagName.value = tag.name
                            editingTagId.value = tag.id
                        },
                        onDelete = { onDeleteTag(tag) },
                        onCancelEdit = {
                            editingTagId.value = null
                            editingTagName.value = ""
                        }
                    )
                }

                // Books without any tag are grouped under a tagless, non-editable entry
                if (untaggedBooks.isNotEmpty()) {
                    // The untagged group passes a null tag and no-op edit and delete handlers,
                    // with isEditing fixed at false. Its books still route taps to onToggleBook
                    // and long presses to bookToTag, the same as books in tagged groups.
                    TagGroupItem(
                        tag = null,
                        books = untaggedBooks,
                        selectedBookIds = selectedBookIds,
                        isEditing = false,
                        editingName = editingTagName.value,
                        onEditingNameChange = {},
                        onBookClick = { onToggleBook(it) },
                        onBookLongClick = { bookToTag.value = it },
                        onStartEdit = {},
                        onDelete = {},
                        onCancelEdit = {}
                    )
                }
            }
        } else {
            // This text is reached only through the empty libraryTags branch above.
            Text(
                text = stringResource(R.string.no_tags),
                modifier = Modifier.padding(vertical = Dimens.padding),
                color = ThemeColors.textSecondary(),
                fontSize = TextSizes.caption
            )
        }
    }
}
