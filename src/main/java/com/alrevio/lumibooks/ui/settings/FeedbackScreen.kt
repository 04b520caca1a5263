/*
 * Shows the feedback form, which sends a message and an optional contact to the report service and
 * leaves the screen once sending succeeds. Two text states hold the fields, and a sending flag
 * keeps the button disabled while one request is in flight. The request runs in the composition's
 * coroutine scope: it reads the service URL from the data store, posts on the IO dispatcher, and
 * then shows a toast whatever the result.
 */
package com.alrevio.lumibooks.ui.settings

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.logging.postReport
import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import app.ui.glass.DialogButton
import app.ui.glass.IconButton
import com.alrevio.lumibooks.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The feedback form: a message and an optional contact, sent to the report service. */
@Composable
fun FeedbackScreen(onBack: () -> Unit) {
    // The cast throws if the screen is hosted by another activity, because the data store comes
    // from FeedbackActivity.
    val activity = LocalContext.current as FeedbackActivity
    val scope = rememberCoroutineScope()
    var message by remember { mutableStateOf("") }
    var contact by remember { mutableStateOf("") }
    // True from the tap until the request finishes, whether it succeeded or failed.
    var sending by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().background(ThemeColors.background()).statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(Dimens.spacingSmall), verticalAlignment = Alignment.CenterVertically) {
            IconButton(Icons.AutoMirrored.Outlined.ArrowBack, stringResource(R.string.reader_back), onBack)
            Text(stringResource(R.string.feedback_title), color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.Medium)
        }
        Column(Modifier.padding(horizontal = Dimens.screenPadding), verticalArrangement = Arrangement.spacedBy(Dimens.spacing)) {
            // The message box keeps a minimum height of 160 dp so longer text has room before it
            // scrolls.
            OutlinedTextField(
                value = message,
                onValueChange = { message = it },
                modifier = Modifier.fillMaxWidth().heightIn(min = 160.dp),
                placeholder = { Text(stringResource(R.string.feedback_message_hint)) },
            )
            OutlinedTextField(
                value = contact,
                onValueChange = { contact = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.feedback_contact_hint)) },
            )
            DialogButton(
                text = stringResource(R.string.feedback_send),
                onClick = {
                    sending = true
                    scope.launch {
                        // A blank contact is sent as none.
                        runCatching {
                            // Only the first value of the URL flow is used, so the request goes to
                            // whatever URL is stored at the moment of sending.
                            val url = activity.dataStoreManager.reportServiceUrl.first()
                            // Both fields are trimmed, so a contact of only spaces becomes null;
                            // the call gets "feedback" as its kind and an empty list as its last
                            // argument.
                            withContext(Dispatchers.IO) { postReport(url, "feedback", message.trim(), contact.trim().ifEmpty { null }, emptyList()) }
                        }.onSuccess {
                            Toast.makeText(activity, R.string.feedback_sent, Toast.LENGTH_SHORT).show()
                            // After a successful send the screen closes through onBack.
                            onBack()
                        }.onFailure {
                            // On failure the screen stays open with the text kept, so the user can
                            // try again; the toast falls back to the network error string when the
                            // exception has no message.
                            Toast.makeText(activity, it.message ?: activity.getString(R.string.network_error), Toast.LENGTH_LONG).show()
                        }
                        // Cleared after either outcome, which enables the button again once a
                        // failed request returns.
                        sending = false
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                // Nothing is sent without a message, or twice at once.
                enabled = message.isNotBlank() && !sending,
                containerColor = ThemeColors.accent(),
            )
        }
    }
}
