/*
 * Decides at launch whether to show the first-start welcome and, if so, hosts it until the user
 * accepts or declines. onCreate checks the fast mirrored flags, and WelcomeLambdaBody checks again
 * against the data store once that has been read. Both checks compare the stored completion mark
 * with this install's first install time. The composable calls back into the activity to save the
 * language, record completion and start MainActivity.
 */
package com.alrevio.lumibooks.ui.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.startup.HiltActivity
import app.ui.composables.InstallState
import app.ui.composables.PageCursor
import app.ui.composables.WelcomePage
import app.ui.composables.WelcomeStateHolder
import app.ui.composables.welcomeContent
import app.ui.WelcomeComposeLambda
import app.ui.splash.SplashIcon
import app.ui.state.WelcomeFlags
import com.alrevio.lumibooks.MainActivity
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.domain.model.AppIconStyle
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import text.BookUiState
import text.CurlPageState

/**
 * The launcher. A first start (no welcome completed by this install) plays the splash, then the
 * welcome pages, the language setup and the terms and privacy consent, and only an accepted
 * consent goes on to the main screen; later starts go on to the main screen at once.
 */
class WelcomeActivity : HiltActivity(7) {
    /**
     * Set by injection; as a lateinit it throws if read before that.
     */
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    fun settingsStore(): DataStoreManager = dataStoreManager

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(BookUiState.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // firstInstallTime identifies this install: an update keeps it, but a reinstall gets a new
        // value, so the welcome shows again even if an old completion mark survives.
        val info = packageManager.getPackageInfo(packageName, 0)
        val installState = InstallState(info.firstInstallTime, info.lastUpdateTime)
        // The mirrored flags decide before the first frame; the data store has the last word once
        // it is read.
        val launchFlags = CurlPageState.loadWelcomeFlags(this)
        // The early return skips setContent entirely; navigateNext finishes this activity, so
        // nothing of it is shown.
        if (launchFlags.welcomeCompletedInstallTime == installState.firstInstallTime) {
            navigateNext(false)
            return
        }
        // The holder lives in the activity's ViewModelStore, so it outlives the recreate done for
        // a new language.
        val stateHolder = ViewModelProvider(this)[WelcomeStateHolder::class.java]
        val initialSettings = CurlPageState.load(this)
        val iconStyle = AppIconStyle.normalize(getSharedPreferences(CurlPageState.PREFS, MODE_PRIVATE).getString("app_icon_style", null))
        // The splash plays once, not again when the activity is recreated for a new language.
        val splash = savedInstanceState == null && launchFlags.splashEnabled
        setContent { WelcomeComposeLambda.WelcomeBodyBlock(this, initialSettings, stateHolder, installState, splash, iconStyle) }
    }

    /** Saves the chosen language and the setup as done; a language other than the shown one recreates the activity in it. */
    fun applyLanguage(languageTag: String, changed: Boolean, page: MutableState<WelcomePage>) {
        // Both saves finish before the page moves to consent, and recreate comes last, after the
        // language is stored; the page itself survives the recreate through rememberSaveable.
        lifecycleScope.launch {
            dataStoreManager.saveAppLanguage(languageTag)
            dataStoreManager.saveWelcomeLanguageSetupCompleted()
            page.value = WelcomePage.CONSENT
            if (changed) recreate()
        }
    }

    /** Records the welcome as completed by this install, then goes on to the main screen. */
    fun completeWelcome(installState: InstallState, animate: Boolean) {
        // The coroutine belongs to lifecycleScope, so if the activity is destroyed first, nothing
        // is recorded or opened.
        lifecycleScope.launch {
            dataStoreManager.completeWelcomeFlow(installState.firstInstallTime)
            // Navigation happens only after the welcome flow has been recorded as complete.
            navigateNext(animate)
        }
    }

    /** Opens the main screen in place of this one: fading over when [animate], else at once. */
    @Suppress("DEPRECATION")
    fun navigateNext(animate: Boolean) {
        // Finishing after startActivity removes the welcome from the back stack; a 0, 0 transition
        // means no animation.
        startActivity(Intent(this, MainActivity::class.java))
        if (animate) overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out) else overridePendingTransition(0, 0)
        finish()
    }
}

/**
 * The welcome once its flags are read from the data store: straight on when this install already
 * completed it, else the pages (without the language setup once it was done), with the splash
 * fading out over them after 1.1 s when it plays.
 */
@Composable
internal fun WelcomeLambdaBody(
    activity: WelcomeActivity,
    stateHolder: WelcomeStateHolder,
    installState: InstallState,
    splash: Boolean,
    iconStyle: String,
    dark: Boolean,
) {
    // Stays null until both the data store flags and the saved language have been read; a
    // different stateHolder restarts the read.
    val loaded by produceState<Pair<WelcomeFlags, String>?>(null, stateHolder) {
        value = stateHolder.loadWelcomeFlags() to activity.settingsStore().appLanguage.first()
    }
    // Plain remember, not saveable: after a recreate, splash is false because savedInstanceState
    // is non-null, so the icon does not return.
    val splashPending = remember { mutableStateOf(splash) }
    LaunchedEffect(Unit) {
        // Without a splash the flag clears at once; with one it stays up for 1100 ms before the
        // fade-out starts.
        if (splash) delay(1100L)
        splashPending.value = false
    }
    val page = rememberSaveable { mutableStateOf(WelcomePage.INTRODUCTION) }
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Box(Modifier.fillMaxSize()) {
            // Until loading ends, flags is null, so only the background and the splash are drawn.
            val (flags, savedLanguage) = loaded ?: (null to "")
            // The data store has the final say: a completion recorded there but missing from the
            // mirrored flags still skips the pages.
            if (flags != null && flags.welcomeCompletedInstallTime == installState.firstInstallTime) {
                LaunchedEffect(Unit) { activity.navigateNext(false) }
            } else if (flags != null) {
                // Remembered once from the saved language, so later choices are compared with what
                // the screen first showed.
                val shownLanguage = remember { PageCursor.initialLanguage(savedLanguage) }
                val language = rememberSaveable { mutableStateOf(shownLanguage) }
                // With skipWelcomePage set, LANGUAGE is dropped and the other pages keep their
                // declared order.
                val pages = if (flags.skipWelcomePage) WelcomePage.entries - WelcomePage.LANGUAGE else WelcomePage.entries
                welcomeContent(
                    page,
                    pages,
                    language,
                    onLanguageChosen = { activity.applyLanguage(language.value, language.value != shownLanguage, page) },
                    // Without consent the app does not go on.
                    onDecline = { activity.finish() },
                    onAccept = { activity.completeWelcome(installState, true) },
                )
            }
            // Drawn after the pages inside the Box, so the splash covers them until it fades out
            // over 260 ms.
            AnimatedVisibility(visible = splashPending.value, modifier = Modifier.fillMaxSize(), exit = fadeOut(tween(260))) {
                SplashIcon(dark, iconStyle)
            }
        }
    }
}
