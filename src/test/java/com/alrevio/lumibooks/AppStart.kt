/*
 * Test helpers that start the app the way the launcher does and keep Robolectric's per-test resets
 * from breaking state that lives for the whole JVM. launch finds the launcher activity from the
 * manifest, waits until it shows content or finishes, then follows the activities it hands over
 * to, recording each controller so close can destroy them newest first. freshProcess must run
 * before each test: it repoints Compose's main dispatcher, resets the global snapshot manager and
 * clears the data store. settle, root and texts let tests wait for work and read the Compose tree.
 */
package com.alrevio.lumibooks

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import com.alrevio.lumibooks.data.local.dataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import kotlin.coroutines.ContinuationInterceptor

/**
 * Starts the app as Android would: the manifest's Application (Robolectric), then the launcher activity, and
 * the activity it starts in its place. Unless [firstStart], this install has completed the welcome before, so
 * the launcher goes on to the main screen.
 */
object AppStart {
    /**
     * Marking the welcome as completed with the install time the package manager reports lets the
     * launcher skip it; with firstStart the store is left untouched.
     */
    fun launch(firstStart: Boolean = false): ActivityController<out Activity> {
        val context = ApplicationProvider.getApplicationContext<EBookReaderApp>()
        if (!firstStart) {
            val installTime = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            kotlinx.coroutines.runBlocking { context.dataStoreManager.completeWelcomeFlow(installTime) }
        }
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // single() fails unless exactly one activity answers the launcher intent.
        val info = context.packageManager.queryIntentActivities(main, 0).single().activityInfo
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<out Activity>
        // The intent is pointed at that class explicitly, as the system does once it has resolved
        // the launcher intent.
        val controller = Robolectric.buildActivity(cls, main.setClassName(context, info.name)).setup()
        started += controller
        settle()
        // The launcher decides once it has read the data store, which may take a while on a busy machine.
        repeat(40) {
            // Up to 40 rounds, each with at least 250 ms of real time, waiting until the launcher
            // has either finished to hand over or shows its own screen.
            if (controller.get().isFinishing || texts(controller.get()).isNotEmpty()) return next(controller)
            settle(1)
        }
        // When the rounds run out, the state at that point is used as is.
        return next(controller)
    }

    /**
     * Every controller launch and next built, in start order.
     */
    private val started = mutableListOf<ActivityController<out Activity>>()

    /**
     * Closes the activities [launch] started, as leaving the app does, so that none of them still draws or
     * listens after the test (the data store outlives the test's app). A window whose pending layout Robolectric
     * has already dropped can't be taken down cleanly; that activity is left to the next test's reset.
     */
    fun close() {
        // runCatching keeps one failing teardown from stopping the others.
        started.asReversed().forEach { if (!it.get().isDestroyed) runCatching { it.pause().stop().destroy() } }
        started.clear()
        settle()
    }

    /** The activity [controller]'s finished activity started in its place, if any (else [controller]). */
    fun next(controller: ActivityController<out Activity>): ActivityController<out Activity> {
        if (!controller.get().isFinishing) return controller
        // A finishing activity that started nothing is returned itself.
        val intent = Shadows.shadowOf(controller.get()).nextStartedActivity ?: return controller
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val nextController = Robolectric.buildActivity(cls, intent).setup()
        started += nextController
        settle()
        // Recurses, so a chain of hand-offs ends at the first activity that is not finishing.
        return next(nextController)
    }

    /**
     * Called before each test: a test starts as a new process would. The data store outlives each test's app (one per
     * process, as on a device), so it is cleared. Compose's main-thread dispatcher and global snapshot manager are made
     * once per process, while Robolectric gives each test a new Choreographer and drops the messages an earlier test
     * left queued: the dispatcher is pointed at this test's Choreographer and both forget what they were waiting for.
     */
    fun freshProcess() {
        // Without repointing, the dispatcher would post frames to an earlier test's Choreographer,
        // which no longer runs; clearing the two scheduled flags lets it schedule again instead of
        // waiting on a frame that will never come.
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        fun field(name: String) = main.javaClass.getDeclaredField(name).apply { isAccessible = true }
        field("choreographer").set(main, Choreographer.getInstance())
        field("scheduledFrameDispatch").setBoolean(main, false)
        field("scheduledTrampolineDispatch").setBoolean(main, false)
        // Resetting started and sent lets the snapshot manager start observing again in this test.
        for (name in listOf("started", "sent")) {
            (Class.forName("androidx.compose.ui.platform.GlobalSnapshotManager").getDeclaredField(name).apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
        }
        clearDataStore()
    }

    /**
     * DataStore runs an edit's block in its caller's context, one edit at a time. An edit that an earlier test left
     * waiting for the main thread holds up every later one: the clear runs off the main thread while the main thread
     * and Compose's dispatcher run, so such an edit ends first. Where its message went with Robolectric's reset of the
     * main looper, it never ends: this process then takes a new data store on an empty file, as a new process would.
     */
    private fun clearDataStore() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val cleared = CountDownLatch(1)
        // A daemon thread, so a clear that never ends cannot keep the JVM alive.
        thread(isDaemon = true) { runBlocking { app.dataStore.edit { it.clear() } }; cleared.countDown() }
        // Ten seconds, in nanoseconds.
        val deadline = System.nanoTime() + 10_000_000_000L
        while (!cleared.await(20, TimeUnit.MILLISECONDS)) {
            // Launching an empty coroutine on Compose's main dispatcher makes it schedule a
            // dispatch, so coroutines waiting there run while the looper is idled.
            CoroutineScope(AndroidUiDispatcher.Main).launch { }
            ShadowLooper.idleMainLooper()
            if (System.nanoTime() > deadline) {
                // Past the deadline the stuck store is abandoned: the delegate's cached instance
                // is set to null so the next access makes a new store, the file's path leaves
                // FileStorage's set of open files, which would otherwise refuse a second store on
                // it, and the file is deleted.
                val delegate = Class.forName("com.alrevio.lumibooks.data.local.DataStoreManagerKt")
                    .getDeclaredField("dataStore\$delegate").apply { isAccessible = true }.get(null)
                delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
                val file = app.preferencesDataStoreFile("preferences")
                fun storage(name: String) = Class.forName("androidx.datastore.core.FileStorage").getDeclaredField(name).apply { isAccessible = true }.get(null)
                @Suppress("UNCHECKED_CAST")
                synchronized(storage("activeFilesLock")) { (storage("activeFiles") as MutableSet<String>).remove(file.canonicalFile.absolutePath) }
                file.delete()
                return
            }
        }
    }

    /** Lets the main looper run, and real time pass for the work done off it (data store reads, the intro's delay). */
    fun settle(rounds: Int = 6) = repeat(rounds) {
        // Each round runs what is due, advances the looper clock by 500 ms to release delayed
        // messages, then sleeps 250 ms so other threads can progress.
        ShadowLooper.idleMainLooper()
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        Thread.sleep(250)
    }

    /** The Compose root in [v]'s view tree. */
    fun root(v: View): ViewRootForTest? = when (v) {
        is ViewRootForTest -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { root(v.getChildAt(it)) }
        else -> null
    }

    /**
     * Like the settings test's helper, but without content descriptions.
     */
    private fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) } ?: emptyList()) +
            n.children.flatMap { texts(it) }

    /** The texts the activity's Compose tree shows, in layout order. */
    fun texts(activity: Activity): List<String> =
        root(activity.window.decorView)?.let { texts(it.semanticsOwner.unmergedRootSemanticsNode) } ?: emptyList()

    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        // At least 1 pixel each way, since createBitmap rejects a zero size when the window has
        // not been laid out.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality argument has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
