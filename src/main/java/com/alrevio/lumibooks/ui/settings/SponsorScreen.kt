/*
 * Shows a thank-you text and the repository's contributors, where tapping a row opens that
 * contributor's profile page. SponsorScreen reads the contributors address once from the
 * activity's data store and fetches the list through the activity's client. It keeps the outcome
 * in two state values, which choose between a spinner, an error line and the rows. openContributor
 * turns a tapped row into a view intent and shows a toast when nothing can open it.
 */
package com.alrevio.lumibooks.ui.settings

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.theme.Dimens
import app.theme.TextSizes
import app.theme.ThemeColors
import app.ui.glass.IconButton
import com.alrevio.lumibooks.R
import com.alrevio.lumibooks.data.github.Contributor
import kotlinx.coroutines.flow.first

/** The sponsor page: thanks, and the repository's contributors from the contributors list. */
@Composable
fun SponsorScreen(onBack: () -> Unit) {
    // The cast means this composable can only be hosted by SponsorActivity; any other context
    // fails here with a ClassCastException.
    val activity = LocalContext.current as SponsorActivity
    // Null while loading; an empty list with [failed] set when the list could not be read.
    var contributors by remember { mutableStateOf<List<Contributor>?>(null) }
    var failed by remember { mutableStateOf(false) }
    // Keyed on Unit, the fetch runs once when the screen enters composition, not on recomposition;
    // it first waits for the stored address, then for the list.
    LaunchedEffect(Unit) {
        runCatching {
            activity.gitHubContributorsClient.fetchContributors(activity.dataStoreManager.contributorsApiUrl.first())
        }.onSuccess { contributors = it }.onFailure {
            // Both values are set, so the when below leaves the loading branch and picks the error
            // text.
            failed = true
            contributors = emptyList()
        }
    }
    Column(Modifier.fillMaxSize().background(ThemeColors.background()).statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(Dimens.spacingSmall), verticalAlignment = Alignment.CenterVertically) {
            IconButton(Icons.AutoMirrored.Outlined.ArrowBack, stringResource(R.string.reader_back), onBack)
            Text(stringResource(R.string.sponsor_title), color = ThemeColors.textPrimary(), fontSize = TextSizes.title, fontWeight = FontWeight.Medium)
        }
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = Dimens.screenPadding)) {
            Text(stringResource(R.string.sponsor_thanks), color = ThemeColors.textSecondary(), fontSize = TextSizes.body)
            Text(
                stringResource(R.string.sponsor_contributors),
                Modifier.padding(top = Dimens.sectionSpacing, bottom = Dimens.spacingSmall),
                color = ThemeColors.textPrimary(),
                fontSize = TextSizes.subtitle,
                fontWeight = FontWeight.SemiBold,
            )
            // A local copy allows the null check to smart-cast; a delegated state property cannot
            // be smart-cast, and the else branch needs a non-null list.
            val list = contributors
            when {
                // Branch order matters: null means still loading, so an error shows only once
                // contributors is set. A successful but empty list draws no rows and no message.
                list == null -> CircularProgressIndicator(color = ThemeColors.accent())
                failed -> Text(stringResource(R.string.network_error), color = ThemeColors.textSecondary(), fontSize = TextSizes.body)
                else -> list.forEach { contributor ->
                    Row(
                        Modifier.fillMaxWidth().clickable { openContributor(activity, contributor) }.padding(vertical = Dimens.spacing),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The weight takes the spare width, which pushes the contribution count to
                        // the row's end.
                        Text(contributor.login, Modifier.weight(1f), color = ThemeColors.textPrimary(), fontSize = TextSizes.body)
                        Text(contributor.contributions.toString(), color = ThemeColors.textSecondary(), fontSize = TextSizes.label)
                    }
                }
            }
        }
    }
}

/** Opens the contributor's profile page. */
private fun openContributor(activity: SponsorActivity, contributor: Contributor) {
    // The maintainer's entry links to a fixed profile page instead of GitHub.
    val profileUrl = if (contributor.login.equals("shelfmaintainer", true)) {
        "https://profile.example/m/shelfmaintainer"
    } else {
        // A blank htmlUrl falls back to the GitHub profile path built from the login.
        contributor.htmlUrl.takeUnless { it.isBlank() } ?: ("https://github.com/" + contributor.login)
    }
    // Opening the link fails when no app can handle the view intent, so the toast reports it
    // instead of crashing.
    runCatching {
        // Started from the activity itself, so the intent needs no new-task flag.
        activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(profileUrl)))
    }.onFailure {
        // Any launch failure, not only a network one, shows the network error text.
        Toast.makeText(activity, R.string.network_error, Toast.LENGTH_LONG).show()
    }
}
