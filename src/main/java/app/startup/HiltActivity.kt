package app.startup

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.ActivityMembersInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The Hilt part every @AndroidEntryPoint activity shares (the hand-expanded form WebViewActivity
 * shows): the activity component, injection once the context is available, and Hilt's view model
 * factory. [kind] is the activity's branch in [ActivityMembersInjector].
 */
abstract class HiltActivity(kind: Int) : ComponentActivity(), GeneratedComponentManagerHolder {

    /**
     * Volatile so a manager written under the lock is seen by threads reading it without the lock.
     */
    @Volatile
    private var cachedComponentManager: ActivityComponentManager? = null

    private val componentLock = Any()

    @JvmField
    var injected = false

    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    init {
        addOnContextAvailableListener(ActivityMembersInjector(this, kind))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called only after super.onCreate has run.
        if (application is GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
            savedStateHandleHolder = holder
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy has finished.
        savedStateHandleHolder?.clear()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override fun componentManager(): ActivityComponentManager {
        // Double-checked locking: the unlocked read skips the lock once set, and the second check
        // inside the lock keeps two threads from each creating a manager.
        if (cachedComponentManager == null) {
            synchronized(componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = ActivityComponentManager(this)
                }
            }
        }
        return cachedComponentManager!!
    }
}
