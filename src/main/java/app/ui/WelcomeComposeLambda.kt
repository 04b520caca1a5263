/*
 * Builds two pieces of welcome-screen UI. ExternalTtsConsentContent lays out a scrollable consent
 * sheet with risk lines, a note about local key storage, an optional warning block, a checkbox and
 * accept and cancel buttons. Acceptance waits on both the checkbox and the countdown reaching
 * zero. WelcomeBodyBlock collects theme settings from the activity's settings store as Compose
 * state, works out dark mode and the theme name, and wraps WelcomeLambdaBody in AppTheme. The
 * caller owns the consent and countdown state: this code reads both and flips the checkbox, but
 * never changes the countdown.
 */
package app.ui

import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import app.theme.ThemeRadii
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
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
import androidx.compose.material.icons.outlined.Security
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.glass.ThemeResolver
import app.theme.MotionPreferenceParser
import app.ui.composables.WelcomeStateHolder
import app.ui.glass.ActionButton
import app.ui.composables.InstallState
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.ui.welcome.WelcomeActivity
import com.alrevio.lumibooks.ui.welcome.WelcomeLambdaBody
import text.CurlPageState

/**
 * WelcomeActivity 与 Compose 集成所需的 lambda 实现。
 */
object WelcomeComposeLambda {
    /**
     * consentChecked and countdown come from the caller, so they outlive recomposition and the
     * caller decides when the countdown moves. onAccept and onDecline go straight to the two
     * buttons.
     */
    @Composable
    fun ExternalTtsConsentContent(
        enabled: Boolean,
        consentChecked: MutableState<Boolean>,
        onAccept: () -> Unit,
        plainDeclineButton: Boolean,
        onDecline: () -> Unit,
        countdown: MutableIntState,
    ) {
        // fillMaxHeight(0.82f) limits the sheet to 82 percent of the available height, and
        // Arrangement.Bottom stacks the content toward the bottom when there is spare height.
        // verticalScroll comes last in the chain, so the paddings stay outside the scrolling area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.82f)
                .navigationBarsPadding()
                .padding(horizontal = 24.dp)
                .padding(top = 12.dp)
                .padding(bottom = 20.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Bottom,
        ) {
            Text(
                stringResource(R.string.external_tts_consent_title),
                color = ThemeColors.textPrimary(),
                fontSize = TextSizes.title,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                stringResource(R.string.external_tts_consent_subtitle),
                color = ThemeColors.textSecondary(),
                fontSize = TextSizes.body,
            )
            Spacer(Modifier.height(16.dp))
            // The four risk lines sit in their own column, so spacedBy(10.dp) spaces only them and
            // leaves the spacers around them alone.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                ConsentRiskItem(stringResource(R.string.external_tts_risk_send))
                ConsentRiskItem(stringResource(R.string.external_tts_risk_key))
                ConsentRiskItem(stringResource(R.string.external_tts_risk_third_party))
                ConsentRiskItem(stringResource(R.string.external_tts_risk_costs))
            }
            Spacer(Modifier.height(12.dp))
            // clip comes before background, so the fill follows the rounded corners. padding comes
            // after background, so the fill reaches the edges while the row inside is inset by
            // 12.dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(ThemeRadii.medium))
                    .background(ThemeColors.surfaceVariant())
                    .padding(horizontal = 12.dp),
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = Dimens.spacingSmall),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        Icons.Outlined.Security,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = ThemeColors.textSecondary(),
                    )
                    // Inside a Row, Spacer with size gives the horizontal gap between the icon and
                    // the text.
                    Spacer(Modifier.size(Dimens.spacingSmall))
                    Text(
                        stringResource(R.string.external_tts_key_local),
                        color = ThemeColors.textPrimary(),
                        fontSize = TextSizes.body,
                    )
                }
            }
            // enabled only decides whether this warning block appears. It does not affect whether
            // the accept or cancel buttons can be pressed.
            if (enabled) {
                Spacer(Modifier.height(8.dp))
                // The error color at 8 percent alpha gives a faint tint behind the warning, while
                // the title and icon use the full error color.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(ThemeRadii.medium))
                        .background(MaterialTheme.colorScheme.error.copy(alpha = 0.08f))
                        .padding(Dimens.padding),
                    verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            Icons.Outlined.Warning,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.error,
                        )
                        Spacer(Modifier.size(Dimens.spacingSmall))
                        Text(
                            stringResource(R.string.external_tts_http_warning_title),
                            color = MaterialTheme.colorScheme.error,
                            fontSize = TextSizes.body,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                    Text(
                        stringResource(R.string.external_tts_http_warning_desc),
                        color = ThemeColors.textPrimary(),
                        fontSize = TextSizes.caption,
                    )
                }
            }
            // The whole row is clickable, so tapping the label also toggles the box. The Checkbox
            // keeps its own onCheckedChange, and both write to the same caller-owned state.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { consentChecked.value = !consentChecked.value }
                    .padding(vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(
                    checked = consentChecked.value,
                    onCheckedChange = { consentChecked.value = it },
                    colors = CheckboxDefaults.colors(checkedColor = ThemeColors.accent()),
                )
                // weight(1f) gives the label the width left after the checkbox, so a long label
                // wraps instead of pushing the row wider.
                Text(
                    stringResource(R.string.external_tts_consent_checkbox),
                    modifier = Modifier.weight(1f),
                    color = ThemeColors.textPrimary(),
                    fontSize = TextSizes.body,
                )
            }
            // While the countdown runs the button shows the remaining seconds instead of the accept label.
            val acceptText = if (countdown.intValue > 0) {
                // For example, with 5 seconds left the countdown string is formatted with 5; at 0
                // the plain accept label is shown.
                stringResource(R.string.external_tts_consent_countdown, countdown.intValue)
            } else {
                stringResource(R.string.external_tts_consent_accept)
            }
            // The second argument is true only when the countdown is exactly 0 and the box is
            // checked. A countdown of 3, or an unchecked box, keeps it false. A negative count
            // would show the accept label but still give false.
            ConsentPrimaryButton(
                acceptText,
                countdown.intValue == 0 && consentChecked.value,
                true,
                onAccept,
            )
            Spacer(Modifier.height(10.dp))
            // Cancel is never held back by the countdown or the checkbox. With plainDeclineButton,
            // a null color is passed instead of the surfaceVariant fill. RoundedCornerShape(25)
            // means 25 percent corners, so at 50.dp height each corner is 12.5.dp.
            ActionButton(
                onClick = onDecline,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                shape = RoundedCornerShape(25),
                color = if (plainDeclineButton) null else ThemeColors.surfaceVariant(),
                contentColor = ThemeColors.textPrimary(),
            ) {
                // The label uses the platform's standard cancel string, not an app string.
                Text(stringResource(android.R.string.cancel))
            }
        }
    }

    /**
     * Collects every theme setting from the settings store. The mirrored settings supply the
     * initial values so the first frame matches the saved settings instead of showing defaults.
     */
    @Composable
    fun WelcomeBodyBlock(
        activity: WelcomeActivity,
        initialSettings: CurlPageState,
        stateHolder: WelcomeStateHolder,
        installState: InstallState,
        splash: Boolean,
        iconStyle: String,
    ) {
        // initial is the theme section of the mirrored settings. darkMode is seeded from
        // initialSettings.themeMode instead, because that value is taken from outside this
        // section.
        val initial = initialSettings.theme
        // Each collectAsState call subscribes to one setting and recomposes this block when that
        // setting emits. Until the first emission, the given initial value is used.
        val appTheme = activity.settingsStore().appTheme.collectAsState(initial.appTheme)
        val appAccentColor = activity.settingsStore().appAccentColor.collectAsState(initial.accentColor)
        val globalFontMode = activity.settingsStore().globalFontMode.collectAsState(initial.globalFontMode)
        val liquidGlassTransparency =
            activity.settingsStore().liquidGlassTransparency.collectAsState(initial.liquidGlassTransparency)
        val liquidGlassHdrHighlightEnabled = activity.settingsStore().liquidGlassHdrHighlightEnabled
            .collectAsState(initial.liquidGlassHdrHighlightEnabled)
        val darkMode = activity.settingsStore().darkMode.collectAsState(initialSettings.themeMode)
        val eInkModeEnabled = activity.settingsStore().eInkModeEnabled.collectAsState(initial.eInkModeEnabled)
        val motionPreference = activity.settingsStore().motionPreference.collectAsState(initial.motionPreference)

        // E-ink mode always uses the light theme; otherwise the dark-mode setting decides.
        val dark = if (eInkModeEnabled.value) {
            false
        } else {
            // Only the exact strings dark and light force a mode. Any other value follows
            // isSystemInDarkTheme(), which also recomposes when the system setting changes.
            when (darkMode.value) {
                "dark" -> true
                "light" -> false
                else -> isSystemInDarkTheme()
            }
        }
        // The glass capabilities are derived from e-ink mode and the current view, and they can
        // change which theme name resolves.
        val displayMode = ThemeResolver.resolveGlass(eInkModeEnabled.value, LocalView.current)
        // resolveTheme needs displayMode, so it runs after resolveGlass. Its result sets
        // isMaterial3 only on an exact match with material3.
        val themeName = ThemeResolver.resolveTheme(appTheme.value, displayMode)
        // Each collected value is read here, so a change to any of them recomposes AppTheme and
        // the content inside it. motionPreference is first converted by parseReducedMotion.
        AppTheme(
            darkTheme = dark,
            isMaterial3 = themeName == "material3",
            themeName = themeName,
            accentColor = appAccentColor.value,
            liquidGlassTransparency = liquidGlassTransparency.value,
            liquidGlassHdrHighlightEnabled = liquidGlassHdrHighlightEnabled.value,
            eInkModeEnabled = eInkModeEnabled.value,
            fontMode = globalFontMode.value,
            motionPreference = MotionPreferenceParser.parseReducedMotion(motionPreference.value),
        ) {
            // dark is passed to the body as well, so the body sees the same light or dark choice
            // that AppTheme was given.
            WelcomeLambdaBody(activity, stateHolder, installState, splash, iconStyle, dark)
        }
    }
}
