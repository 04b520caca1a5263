/*
 * Brings tag selection state in line with the current tag list.
 */
package app.library.ui

import androidx.compose.runtime.MutableState
import com.alrevio.lumibooks.domain.model.LibraryTag
import com.alrevio.lumibooks.domain.model.TagNameValidator

private suspend fun selectTagByName(
    tagNameState: MutableState<String?>,
    tags: List<LibraryTag>,
    selectedTagIdsState: MutableState<Set<String>>,
) {
    // Returns without changes when no name is pending or no tag matches it. The pending name is
    // then kept.
    val name = tagNameState.value ?: return
    // The pending name is compared as stored, so it must already be in normalized form to match.
    val tag = tags.firstOrNull { TagNameValidator.normalized(it.name) == name } ?: return
    // Adding to a set leaves an already selected id unchanged.
    selectedTagIdsState.value = selectedTagIdsState.value + tag.id
    tagNameState.value = null
}

private suspend fun selectTagById(
    selectedTagState: MutableState<LibraryTag?>,
    tags: List<LibraryTag>,
    selectedTagIdState: MutableState<String?>,
) {
    // Keep the selections only while their tags still exist.
    selectedTagState.value = selectedTagState.value
        ?.takeIf { selected -> tags.any { tag -> tag.id == selected.id } }
    // The id is set to null when no tag in the list has it.
    selectedTagIdState.value = selectedTagIdState.value
        ?.takeIf { tags.any { tag -> tag.id == it } }
}
