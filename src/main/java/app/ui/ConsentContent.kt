/*
 * Compose building blocks for consent dialogs that hold their Agree button back for a countdown.
 * ConsentDialog owns the checkbox state and the countdown and passes them to a content lambda.
 * MineruConsentContent is one such content: it lists risks and policy links and enables Agree only
 * once the countdown reaches zero and the box is ticked. The smaller composables give risks, links
 * and the Agree button a shared look.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.OpenInNew
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.PrivacyTip
import androidx.compose.material.icons.outlined.WarningAmber
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import app.theme.ThemeRadii
import app.ui.glass.ActionButton
import com.alrevio.lumibooks.R

/** Seconds Agree stays off after a consent opens. */
const val CONSENT_COUNTDOWN_SECONDS = 5

/**
 * A consent over the screen: [content] gets the checkbox state and the countdown, which
 * [TimedStepCoroutine] of [countdownMode] runs down once a second.
 */
@Composable
fun ConsentDialog(
    onDismiss: () -> Unit,
    countdownMode: Int,
    content: @Composable (consentChecked: MutableState<Boolean>, countdown: MutableIntState) -> Unit,
) {
    // Both states are remembered, so they survive recomposition but reset to unticked and five
    // seconds each time the dialog enters composition.
    val consentChecked = remember { mutableStateOf(false) }
    val countdown = remember { mutableIntStateOf(CONSENT_COUNTDOWN_SECONDS) }
    // The effect is keyed on the state object, which stays the same across recompositions, so the
    // countdown coroutine starts once per showing and not on each tick.
    LaunchedEffect(countdown, block = TimedStepCoroutine(countdown, countdownMode))
    // Back or a tap outside calls onDismiss; the dialog stays in composition until the caller
    // stops showing it.
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(28.dp), color = ThemeColors.surface()) {
            content(consentChecked, countdown)
        }
    }
}

/** One risk of a consent, beside a warning mark. */
@Composable
fun ConsentRiskItem(text: String) {
    Row(verticalAlignment = Alignment.Top) {
        // The icons here pass no content description, so screen readers read only the text.
        Icon(Icons.Outlined.WarningAmber, null, Modifier.size(18.dp), tint = ThemeColors.accent())
        Spacer(Modifier.size(Dimens.spacingSmall))
        Text(text, color = ThemeColors.textPrimary(), fontSize = TextSizes.body)
    }
}

/** The Agree button of a consent, across the sheet when [fillWidth]. */
@Composable
fun ConsentPrimaryButton(text: String, enabled: Boolean, fillWidth: Boolean, onClick: () -> Unit) {
    // RoundedCornerShape(25) is a percentage of the shorter side, so 25% of 50 dp gives 12.5 dp
    // corners.
    ActionButton(
        onClick = onClick,
        modifier = (if (fillWidth) Modifier.fillMaxWidth() else Modifier).height(50.dp),
        enabled = enabled,
        shape = RoundedCornerShape(25),
        color = ThemeColors.accent(),
    ) {
        Text(text)
    }
}

/** A row that opens the page [url] in the browser. */
@Composable
fun PolicyLink(text: String, url: String, icon: ImageVector) {
    val context = LocalContext.current
    // runCatching drops any exception from openUrl, so a link that cannot be opened leaves the
    // screen unchanged.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable { runCatching { openUrl(context, url) } }
            .padding(vertical = Dimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, Modifier.size(18.dp), tint = ThemeColors.accent())
        Spacer(Modifier.size(Dimens.spacingSmall))
        // Weight 1 lets the label take the free width, which pushes the open icon to the row's
        // end.
        Text(text, Modifier.weight(1f), color = ThemeColors.accent(), fontSize = TextSizes.body)
        Icon(Icons.AutoMirrored.Outlined.OpenInNew, null, Modifier.size(16.dp), tint = ThemeColors.accent())
    }
}

/**
 * The conversion service's consent (ConsentDialogLambda variant 0): its risks, the service's
 * terms and privacy policy, the checkbox, and Agree, which opens once the countdown is over and
 * the box is ticked; decline is always there.
 */
@Composable
fun MineruConsentContent(
    consentChecked: MutableState<Boolean>,
    onAccept: () -> Unit,
    plainDecline: Boolean,
    onDecline: () -> Unit,
    countdown: MutableIntState,
) {
    // Takes 82% of the dialog's available height, keeps clear of the navigation bar, and scrolls
    // inside the padding so long text stays reachable on short screens.
    Column(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.82f)
            .navigationBarsPadding()
            .padding(horizontal = 24.dp)
            .padding(top = 12.dp, bottom = 20.dp)
            .verticalScroll(rememberScrollState()),
    ) {
        Text(stringResource(R.string.mineru_consent_title), color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Text(stringResource(R.string.mineru_consent_subtitle), color = ThemeColors.textSecondary(), fontSize = TextSizes.body)
        Spacer(Modifier.height(16.dp))
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            ConsentRiskItem(stringResource(R.string.mineru_risk_upload))
            ConsentRiskItem(stringResource(R.string.mineru_risk_third_party))
            ConsentRiskItem(stringResource(R.string.mineru_risk_accuracy))
            ConsentRiskItem(stringResource(R.string.mineru_risk_rights))
        }
        Spacer(Modifier.height(12.dp))
        // The link box is the accent colour at 8% alpha behind the two policy links.
        Column(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(ThemeRadii.medium))
                .background(ThemeColors.accent().copy(alpha = 0.08f))
                .padding(horizontal = 12.dp),
        ) {
            PolicyLink(
                stringResource(R.string.mineru_service_terms),
                "https://webpub.shlab.tech/dps/opendatalab-web/odl_v5.1690/service.html",
                Icons.Outlined.Description,
            )
            PolicyLink(
                stringResource(R.string.mineru_privacy_policy),
                "https://webpub.shlab.tech/dps/opendatalab-web/odl_v5.1690/privacy.html",
                Icons.Outlined.PrivacyTip,
            )
        }
        // Tapping anywhere on the row flips consent, not only the checkbox itself.
        Row(
            Modifier
                .fillMaxWidth()
                .clickable { consentChecked.value = !consentChecked.value }
                .padding(vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The checkbox sets the value it is given instead of flipping it, so the state always
            // matches what is drawn.
            Checkbox(consentChecked.value, { consentChecked.value = it }, colors = CheckboxDefaults.colors(checkedColor = ThemeColors.accent()))
            Text(stringResource(R.string.mineru_consent_checkbox), Modifier.weight(1f), color = ThemeColors.textPrimary(), fontSize = TextSizes.body)
        }
        // While the countdown runs the button shows the seconds left instead of the accept label.
        val acceptLabel = if (countdown.intValue > 0) {
            // Example: with three seconds left, the label is the countdown string filled with 3.
            stringResource(R.string.mineru_consent_countdown, countdown.intValue)
        } else {
            stringResource(R.string.mineru_consent_accept)
        }
        // Agree needs both conditions: ticking the box early leaves it disabled until the
        // countdown reaches exactly 0, and unticking disables it again.
        ConsentPrimaryButton(acceptLabel, countdown.intValue == 0 && consentChecked.value, true, onAccept)
        Spacer(Modifier.height(10.dp))
        // With plainDecline the decline button keeps its default look; else it is tinted with the
        // accent colour.
        ActionButton(
            onClick = onDecline,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            shape = RoundedCornerShape(25),
            color = if (plainDecline) null else ThemeColors.accent(),
        ) {
            // Decline shows the platform's cancel string and calls onDecline without touching the
            // checkbox.
            Text(stringResource(android.R.string.cancel))
        }
    }
}
