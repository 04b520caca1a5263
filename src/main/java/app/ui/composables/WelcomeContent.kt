/*
 * Draws the first-run welcome flow as a pager of up to three pages: an introduction, a language
 * picker, and a consent page with privacy and terms panels. welcomeContent handles navigation. It
 * receives the current page and the list of pages on offer, moves along that list with next and
 * back, and gives each page its callbacks. PageCursor holds the page bodies, the offered languages
 * and the rule for the language first selected. Page and language state belong to the caller and
 * are changed here only through the MutableState handles passed in. Every page is laid out by
 * PageColumn, which keeps the buttons pinned below a scrolling body.
 */
package app.ui.composables

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Dimens
import app.theme.DisplayMode
import app.theme.FadeEasing
import app.theme.GlassThemeDefaults
import app.theme.SlideEasing
import app.theme.TextSizes
import app.theme.ThemeColors
import app.theme.ThemeRadii
import app.ui.glass.DialogButton
import com.alrevio.lumibooks.R
import java.util.Locale

/** The welcome pages, in the order they come. */
enum class WelcomePage { INTRODUCTION, LANGUAGE, CONSENT }

/** The welcome pages and what they offer. */
internal object PageCursor {
    /** The languages the language setup offers, each named in itself. */
    val languageOptions = listOf(
        WelcomeLanguageOption("en", "English"),
        WelcomeLanguageOption("zh-CN", "简体中文"),
        WelcomeLanguageOption("zh-TW", "繁體中文（台灣）"),
        WelcomeLanguageOption("zh-HK", "繁體中文（香港）"),
        WelcomeLanguageOption("zh-MO", "繁體中文（澳門）"),
        WelcomeLanguageOption("ja", "日本語"),
        WelcomeLanguageOption("ko", "한국어"),
    )

    /**
     * The language first selected: the saved tag if it is among the offered options, otherwise
     * one derived from the default locale.
     */
    fun initialLanguage(saved: String): String {
        // A saved tag counts only if it exactly matches an offered tag, so "zh-cn" or "en-US"
        // falls through to the locale. Chinese then picks its variant by country: a zh locale with
        // country "hk" is uppercased to "HK" and yields "zh-HK". A zh locale with any other
        // country, or none, yields "zh-CN". Any language other than zh, ja and ko yields "en".
        if (languageOptions.any { it.languageTag == saved }) return saved
        // Fall back to the system language when the saved tag is not offered
        return when (Locale.getDefault().language) {
            "zh" -> when (Locale.getDefault().country.uppercase(Locale.ROOT)) {
                "TW" -> "zh-TW"
                "HK" -> "zh-HK"
                "MO" -> "zh-MO"
                else -> "zh-CN"
            }
            "ja" -> "ja"
            "ko" -> "ko"
            else -> "en"
        }
    }

    /**
     * The first page shows the app name and subtitle above one full-width Get started button,
     * which runs onNext.
     */
    @Composable
    fun IntroductionPage(onNext: () -> Unit) {
        PageColumn(
            buttons = { DialogButton(stringResource(R.string.welcome_get_started), onNext, Modifier.fillMaxWidth(), containerColor = ThemeColors.accent()) },
        ) {
            // The 96 dp spacer sets the heading lower than the titles of the other pages, which
            // start at the top of the body.
            Spacer(Modifier.height(96.dp))
            Text(stringResource(R.string.app_name), Modifier.fillMaxWidth(), color = ThemeColors.textPrimary(), fontSize = 30.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            Spacer(Modifier.height(12.dp))
            Text(stringResource(R.string.welcome_intro_subtitle), Modifier.fillMaxWidth(), color = ThemeColors.textSecondary(), fontSize = TextSizes.body, lineHeight = TextSizes.bodyLineHeight, textAlign = TextAlign.Center)
        }
    }

    /** The language setup: one option selected in [language]; Next applies it. */
    @Composable
    fun LanguagePage(language: MutableState<String>, onBack: () -> Unit, onNext: () -> Unit) {
        // Back and Next split the row evenly through weight(1f). This page only writes language;
        // using that choice is up to onLanguageChosen, which the caller passes as onNext.
        PageColumn(
            buttons = {
                DialogButton(stringResource(R.string.back), onBack, Modifier.weight(1f))
                DialogButton(stringResource(R.string.welcome_next), onNext, Modifier.weight(1f), containerColor = ThemeColors.accent())
            },
        ) {
            PageTitle(stringResource(R.string.switch_language))
            for (option in languageOptions) {
                // The whole row selects the option, not only the radio button.
                Row(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(ThemeRadii.medium))
                        .clickable { language.value = option.languageTag }
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The radio button's own onClick writes the same tag as the row, so a tap on
                    // either selects the option. Selection is shown by comparing the current value
                    // with each tag, so exactly one option is checked when the value is an offered
                    // tag.
                    RadioButton(
                        selected = language.value == option.languageTag,
                        onClick = { language.value = option.languageTag },
                        colors = RadioButtonDefaults.colors(selectedColor = ThemeColors.accent()),
                    )
                    Text(option.label, color = ThemeColors.textPrimary(), fontSize = TextSizes.body)
                }
            }
        }
    }

    /** The privacy and terms panels, each opened by a tap (WelcomePanelContent); the app goes on only through Accept. */
    @Composable
    fun ConsentPage(onDecline: () -> Unit, onAccept: () -> Unit) {
        // rememberSaveable keeps each panel's open state across configuration changes. Both panels
        // start closed and open independently of each other.
        val privacyOpen = rememberSaveable { mutableStateOf(false) }
        val termsOpen = rememberSaveable { mutableStateOf(false) }
        PageColumn(
            buttons = {
                DialogButton(stringResource(R.string.policy_update_decline), onDecline, Modifier.weight(1f), textColor = ThemeColors.textSecondary())
                DialogButton(stringResource(R.string.policy_update_accept), onAccept, Modifier.weight(1f), containerColor = ThemeColors.accent())
            },
        ) {
            Spacer(Modifier.height(Dimens.sectionSpacing))
            Panel(stringResource(R.string.welcome_privacy_title), stringResource(R.string.welcome_privacy_content), privacyOpen)
            Spacer(Modifier.height(Dimens.spacing))
            Panel(stringResource(R.string.welcome_terms_title), stringResource(R.string.welcome_terms_content), termsOpen)
        }
    }

    /**
     * Every page uses this layout: padding inside the system bars, then a body that takes the
     * remaining height through weight(1f) and scrolls when it is longer, then a spacer and the
     * button row. The buttons sit outside the scroll, so they stay visible however long the body
     * is. They run in RowScope so they can use weight to share the width.
     */
    @Composable
    private fun PageColumn(buttons: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit, content: @Composable () -> Unit) {
        Column(Modifier.fillMaxSize().systemBarsPadding().padding(Dimens.screenPadding)) {
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) { content() }
            Spacer(Modifier.height(Dimens.spacing))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Dimens.spacing), content = buttons)
        }
    }

    /**
     * The title carries its own section spacing, so content placed after it needs no spacer.
     */
    @Composable
    private fun PageTitle(text: String) {
        Text(text, color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(Dimens.sectionSpacing))
    }

    /**
     * A collapsible card. A tap anywhere on it flips open, which swaps the chevron and shows or
     * hides the text. The state is owned by the caller, so it lasts only as long as the caller
     * keeps it.
     */
    @Composable
    private fun Panel(title: String, text: String, open: MutableState<Boolean>) {
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(ThemeRadii.large)).background(ThemeColors.surfaceVariant())
                .clickable { open.value = !open.value }.padding(Dimens.padding),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(title, Modifier.weight(1f), color = ThemeColors.textPrimary(), fontSize = TextSizes.subtitle, fontWeight = FontWeight.SemiBold)
                Icon(if (open.value) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore, null, tint = ThemeColors.textSecondary())
            }
            // A closed panel leaves the body out of composition rather than hiding it, so its
            // height shrinks to the title row.
            if (open.value) {
                Spacer(Modifier.height(Dimens.spacingSmall))
                Text(text, color = ThemeColors.textSecondary(), fontSize = TextSizes.body, lineHeight = TextSizes.bodyLineHeight)
            }
        }
    }
}

/**
 * The welcome pager: the current [page] of [pages], the next one sliding in from the side its
 * order says. E-ink mode switches pages at once, reduced motion only fades (140 ms in, 120 ms out);
 * otherwise a 520 ms slide with a fade in of 420 ms after 80 ms and a fade out of 360 ms. Back goes
 * to the page before, down to the first.
 */
@Composable
internal fun welcomeContent(
    page: MutableState<WelcomePage>,
    pages: List<WelcomePage>,
    language: MutableState<String>,
    onLanguageChosen: () -> Unit,
    onDecline: () -> Unit,
    onAccept: () -> Unit,
) {
    // A page that is no longer offered (the language setup, once done) falls back to the first.
    LaunchedEffect(pages) {
        // The effect runs again whenever the pages list changes. For example, with pages
        // [INTRODUCTION, CONSENT] and the page set to LANGUAGE, the page resets to INTRODUCTION.
        // It runs after composition, so the code below can see a page that is not in the list for
        // a frame.
        if (page.value !in pages) page.value = WelcomePage.INTRODUCTION
    }
    // The index is -1 while page.value is not in pages. In that case next and back both land on
    // pages[0], and BackHandler stays disabled.
    val index = pages.indexOf(page.value)
    // Next is clamped at the last page, so on the final page it writes back the same value. With
    // pages [INTRODUCTION, LANGUAGE, CONSENT] and index 0, next sets LANGUAGE.
    val next = { page.value = pages[(index + 1).coerceAtMost(pages.lastIndex)] }
    val back = { page.value = pages[(index - 1).coerceAtLeast(0)] }
    // Back is intercepted only after the first page. On the first page the back press passes on to
    // whatever handles it beyond this composable.
    BackHandler(enabled = index > 0, onBack = back)
    val instant = GlassThemeDefaults.LocalEInkMode.current
    val slide = GlassThemeDefaults.LocalMotionPreference.current != DisplayMode.REDUCED
    // The direction comes from the enum ordinals, not from the pages list. Going to a later
    // WelcomePage slides the new page in from a full width to the right while the old page moves a
    // third of the width to the left. Going back mirrors this.
    AnimatedContent(
        targetState = page.value,
        modifier = Modifier.fillMaxSize(),
        transitionSpec = {
            val forward = targetState.ordinal > initialState.ordinal
            when {
                // E-ink mode takes priority over the motion preference and swaps pages with no
                // animation at all.
                instant -> ContentTransform(EnterTransition.None, ExitTransition.None)
                !slide -> fadeIn(tween(140)) togetherWith fadeOut(tween(120))
                else ->
                    (slideInHorizontally(tween(520, easing = SlideEasing)) { if (forward) it else -it } +
                        fadeIn(tween(420, 80, FadeEasing))) togetherWith
                        (slideOutHorizontally(tween(520, easing = SlideEasing)) { if (forward) -it / 3 else it / 3 } +
                            fadeOut(tween(360, easing = FadeEasing)))
            }
        },
        label = "welcomePage",
    ) { shown ->
        when (shown) {
            // Only the introduction moves forward through next. The language page finishes through
            // onLanguageChosen, and the consent page through onDecline or onAccept, so the caller
            // decides what follows them.
            WelcomePage.INTRODUCTION -> PageCursor.IntroductionPage(next)
            WelcomePage.LANGUAGE -> PageCursor.LanguagePage(language, back, onLanguageChosen)
            WelcomePage.CONSENT -> PageCursor.ConsentPage(onDecline, onAccept)
        }
    }
}
