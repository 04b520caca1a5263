/*
 * Owns the app's dependency graph and runs the launch work. The component is built on first use
 * from the application context. onCreate injects the fields before anything else, because
 * WorkManager.getInstance reads workManagerConfiguration, which needs workerFactory. After that it
 * installs the crash handler, starts two theme loaders on its own scope, and starts the
 * coordinator's three refresh collectors once.
 */
package com.alrevio.lumibooks

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import androidx.work.WorkManager
import app.entry.AppEntryPoint
import app.logging.JobScope
import app.notes.NoteExporter
import app.startup.AppInjector
import app.startup.CrashReporter
import app.startup.LaunchThemeLoader
import app.startup.SingletonComponentImpl
import com.alrevio.lumibooks.data.local.DataStoreManager
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The application: holds the app's dependency graph (the Hilt application role, written by hand
 * over app/startup's SingletonComponentImpl) and starts what the app needs on launch.
 */
class EBookReaderApp : Application(), GeneratedComponentManagerHolder, Configuration.Provider {
    /**
     * The lambda runs when the component is first asked for, and it gives the graph this
     * application as its context.
     */
    private val componentManager = ApplicationComponentManager {
        SingletonComponentImpl(ApplicationContextModule(this))
    }

    /**
     * Keeps injection to a single run for this instance.
     */
    private var injected = false

    @Inject
    lateinit var dataStoreManager: DataStoreManager

    @Inject
    lateinit var widgetRefreshCoordinator: NoteExporter

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /** Runs the launch-time mirroring of settings for as long as the process lives. */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** WorkManager builds the app's workers through the graph's worker factories. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    /**
     * Looked up from the component on each call.
     */
    fun diagnosticsLogger(): JobScope = EntryPoints.get(this, AppEntryPoint::class.java).diagnosticsLogger()

    override fun onCreate() {
        // The graph fills the injected fields before anything else in the app runs.
        if (!injected) {
            injected = true
            (generatedComponent() as AppInjector).injectEBookReaderApp(this)
        }
        super.onCreate()
        // The handler that was in place is passed to CrashReporter instead of being dropped.
        Thread.setDefaultUncaughtExceptionHandler(CrashReporter(this, Thread.getDefaultUncaughtExceptionHandler()))
        // The two loaders run concurrently on Default; under the SupervisorJob, one failing does
        // not cancel the other.
        appScope.launch { LaunchThemeLoader(this@EBookReaderApp, 0).load() }
        appScope.launch { LaunchThemeLoader(this@EBookReaderApp, 1).load() }
        // androidx.startup doesn't run here: WorkManager is set up from this app's configuration
        // now, so work queued earlier is rescheduled when the process starts.
        WorkManager.getInstance(this)
        // The refresh jobs are only started once per coordinator.
        val coordinator = widgetRefreshCoordinator
        val scope = coordinator.scope
        // compareAndSet flips the flag atomically, so only the first caller that finds it false
        // launches the collectors.
        if (coordinator.started.compareAndSet(false, true)) {
            // Each source has its own coroutine in the coordinator's scope, so the three collect
            // side by side.
            scope.launch { coordinator.collectRefreshSource(0) }
            scope.launch { coordinator.collectRefreshSource(1) }
            scope.launch { coordinator.collectRefreshSource(2) }
        }
    }
}
