package com.alrevio.lumibooks.ui.settings

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.activity.AppThemeUpdate
import app.activity.SwipeDirection
import app.runtime.ComposableLambda
import app.support.AudioPlayer
import text.BookUiState
import text.CurlPageState
import app.ui.ContextAvailableCallback
import app.ui.ReaderSettingsContent
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

@AndroidEntryPoint
class WebViewActivity : AppThemeUpdate(), GeneratedComponentManagerHolder {

    /**
     * Volatile so a manager written under the lock is seen by threads reading it without the lock.
     */
    @Volatile
    @JvmField
    var cachedComponentManager: ActivityComponentManager? = null

    @JvmField
    val componentLock = Any()

    @JvmField
    var injected = false

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    init {
        addOnContextAvailableListener(ContextAvailableCallback(this, 6))
    }

    public override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped before the activity attaches it, so the activity only ever
        // sees the wrapped one.
        super.attachBaseContext(BookUiState.wrap(newBase))
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())
    }


    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override fun componentManager(): ActivityComponentManager {
        // Double-checked locking: the unlocked read skips the lock once set, and the second check
        // inside the lock keeps two threads from each creating a manager.
        if (cachedComponentManager == null) {
            synchronized(componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager =
                        ActivityComponentManager(this@WebViewActivity)
                }
            }
        }
        return cachedComponentManager!!
    }

    fun createWithSavedState(resBundle: Bundle?) {
        super.onCreate(resBundle)
        // Called only after super.onCreate has run.
        componentManager().initSavedStateHandleHolders()
    }

    public override fun onCreate(resBundle: Bundle?) {
        // Runs before super.onCreate, which is reached through createWithSavedState.
        SwipeDirection.inject(this)
        createWithSavedState(resBundle)
        val title = intent.getStringExtra("title") ?: ""
        // A missing "file" extra falls back to "privacy.html"; a missing title becomes empty.
        val file = intent.getStringExtra("file") ?: "privacy.html"
        val state = CurlPageState.load(this)
        val isSystemDark = (resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES
        // Any themeMode other than "dark" or "light", including unset values, follows the system
        // night mode.
        val isDark = when (state.themeMode) {
            "dark" -> true
            "light" -> false
            else -> isSystemDark
        }
        AudioPlayer.setContent(this, ComposableLambda(
            ReaderSettingsContent(state, isDark, this@WebViewActivity, title, file),
            true, -1536783667))
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy has finished.
        componentManager().clearSavedStateHandleHolders()
    }
}
