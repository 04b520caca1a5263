/*
 * Renders the table-of-contents rule picker as one scrollable column. It holds an automatic
 * option, the built-in rules, a match summary for the selected rule, the user's custom rules, and
 * an editor for a new custom rule. Choosing any row reports a rule id through onRuleSelected, with
 * "auto" for the automatic option. The editor fields read from and write to the caller's
 * MutableState holders, and errorMessageState is only displayed here. readOnly disables every rule
 * row but still marks the selected one.
 */
package app.reader

import app.theme.ThemeColors
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.book.toc.BuiltinTocRules
import app.book.toc.TocRule
import app.book.toc.TocRuleMatch
import com.alrevio.lumibooks.R

@Composable
private fun TocRulesContent(
    scrollState: ScrollState,
    selectedRuleId: String,
    readOnly: Boolean,
    onRuleSelected: (String) -> Unit,
    matchedRules: List<TocRuleMatch>,
    customRules: List<TocRule>,
    nameState: MutableState<String>,
    chapterRegexState: MutableState<String>,
    volumeRegexState: MutableState<String>,
    chapterTemplateState: MutableState<String>,
    volumeTemplateState: MutableState<String>,
    errorMessageState: MutableState<String?>
) {
    // The height cap of 520dp makes the content scroll inside its container once the rules and
    // editor together grow past that size.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 520.dp)
            .verticalScroll(scrollState)
    ) {
        Text(
            stringResource(R.string.txt_toc_rule_auto_section),
            color = ThemeColors.textPrimary(),
            fontWeight = FontWeight.SemiBold
        )
        Text(
            stringResource(R.string.txt_toc_rule_auto_message),
            color = ThemeColors.textSecondary(),
            fontSize = 13.sp
        )

        Spacer(Modifier.height(8.dp))

        // The automatic option is selected exactly when selectedRuleId equals the literal "auto".
        TocRuleRow(
            title = stringResource(R.string.txt_toc_rule_auto_title),
            summary = stringResource(R.string.txt_toc_rule_auto_description),
            selected = selectedRuleId == "auto",
            enabled = !readOnly,
            onClick = { onRuleSelected("auto") }
        )

        Spacer(Modifier.height(8.dp))

        // The ids builtin-numbered, builtin-decorated and builtin-multilingual get localized
        // titles and descriptions. Any other built-in rule shows its own name with the generic
        // custom-rule description.
        BuiltinTocRules.rules.forEach { rule ->
            val title = when (rule.id) {
                "builtin-numbered" -> stringResource(R.string.txt_toc_rule_numbered_title)
                "builtin-decorated" -> stringResource(R.string.txt_toc_rule_decorated_title)
                "builtin-multilingual" -> stringResource(R.string.txt_toc_rule_multilingual_title)
                else -> rule.name
            }
            val description = when (rule.id) {
                "builtin-numbered" -> stringResource(R.string.txt_toc_rule_numbered_description)
                "builtin-decorated" -> stringResource(R.string.txt_toc_rule_decorated_description)
                "builtin-multilingual" -> stringResource(R.string.txt_toc_rule_multilingual_description)
                else -> stringResource(R.string.txt_toc_rule_custom_description)
            }
            TocRuleRow(
                title = title,
                summary = description,
                selected = selectedRuleId == rule.id,
                enabled = !readOnly,
                onClick = { onRuleSelected(rule.id) }
            )
            Spacer(Modifier.height(8.dp))
        }

        // Only the first match whose ruleId equals the selection is shown, and nothing appears if
        // none matches. The count is chapters plus volumes, so 12 chapters and 2 volumes display
        // as 14.
        matchedRules.firstOrNull { it.ruleId == selectedRuleId }?.let { matched ->
            val matchNote = if (matched.note != null) {
                " · " + stringResource(R.string.txt_toc_rule_match_note)
            } else {
                ""
            }
            Text(
                text = stringResource(
                    R.string.txt_toc_rule_current_matches,
                    matched.chapterCount + matched.volumeCount
                ) + matchNote,
                color = ThemeColors.textSecondary(),
                fontSize = 12.sp
            )
        }

        // Custom rules are titled through a prefix format string around rule.name and are selected
        // by id, the same way as built-in rules.
        customRules.forEach { rule ->
            TocRuleRow(
                title = stringResource(R.string.txt_toc_rule_custom_prefix, rule.name),
                summary = stringResource(R.string.txt_toc_rule_custom_description),
                selected = selectedRuleId == rule.id,
                enabled = !readOnly,
                onClick = { onRuleSelected(rule.id) }
            )
            Spacer(Modifier.height(8.dp))
        }

        Spacer(Modifier.height(8.dp))

        Text(
            stringResource(R.string.txt_toc_rule_custom_section),
            color = ThemeColors.textPrimary(),
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = stringResource(R.string.txt_toc_rule_custom_help),
            color = ThemeColors.textSecondary(),
            fontSize = 13.sp
        )
        // The examples sit between the help text and the editor fields, so they are visible while
        // the user fills in a rule.
        showTocRuleExamples()
        Spacer(Modifier.height(6.dp))
        // Each field writes every edit straight into its holder, so the caller reads the current
        // draft from those states.
        TocRuleEditRow(stringResource(R.string.txt_toc_rule_name), nameState.value) { nameState.value = it }
        TocRuleEditRow(stringResource(R.string.txt_toc_rule_chapter_regex), chapterRegexState.value) { chapterRegexState.value = it }
        TocRuleEditRow(stringResource(R.string.txt_toc_rule_volume_regex), volumeRegexState.value) { volumeRegexState.value = it }
        TocRuleEditRow(stringResource(R.string.txt_toc_rule_chapter_template), chapterTemplateState.value) { chapterTemplateState.value = it }
        TocRuleEditRow(stringResource(R.string.txt_toc_rule_volume_template), volumeTemplateState.value) { volumeTemplateState.value = it }
        // A null error shows nothing. Otherwise the message appears in red below the last editor
        // field.
        errorMessageState.value?.let {
            Text(it, color = Color(0xFFB3261E), fontSize = 12.sp)
        }
    }
}
