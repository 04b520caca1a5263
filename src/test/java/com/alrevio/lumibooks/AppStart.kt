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
import androidx.test.core.app.ApplicationProvider
import com.alrevio.lumibooks.data.local.dataStore
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.ContinuationInterceptor

/** Starts the app as Android would: the manifest's Application (Robolectric), then the launcher activity. */
object AppStart {
    fun launch(): ActivityController<out Activity> {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val info = context.packageManager.queryIntentActivities(main, 0).single().activityInfo
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<out Activity>
        val controller = Robolectric.buildActivity(cls, main.setClassName(context, info.name)).setup()
        settle()
        return controller
    }

    /**
     * Called before each test: a test starts as a new process would. The data store outlives each test's app (one per
     * process, as on a device), so it is cleared. Compose's main-thread dispatcher and global snapshot manager are made
     * once per process, while Robolectric gives each test a new Choreographer and drops the messages an earlier test
     * left queued: the dispatcher is pointed at this test's Choreographer and both forget what they were waiting for.
     */
    fun freshProcess() {
        runBlocking { ApplicationProvider.getApplicationContext<android.app.Application>().dataStore.edit { it.clear() } }
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        fun field(name: String) = main.javaClass.getDeclaredField(name).apply { isAccessible = true }
        field("choreographer").set(main, Choreographer.getInstance())
        field("scheduledFrameDispatch").setBoolean(main, false)
        field("scheduledTrampolineDispatch").setBoolean(main, false)
        for (name in listOf("started", "sent")) {
            (Class.forName("androidx.compose.ui.platform.GlobalSnapshotManager").getDeclaredField(name).apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
        }
    }

    /** Lets the main looper run, and real time pass for the work done off it (data store reads, the intro's delay). */
    fun settle(rounds: Int = 6) = repeat(rounds) {
        ShadowLooper.idleMainLooper()
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        Thread.sleep(250)
    }

    private fun root(v: View): ViewRootForTest? = when (v) {
        is ViewRootForTest -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { root(v.getChildAt(it)) }
        else -> null
    }

    private fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) } ?: emptyList()) +
            n.children.flatMap { texts(it) }

    /** The texts the activity's Compose tree shows, in layout order. */
    fun texts(activity: Activity): List<String> =
        root(activity.window.decorView)?.let { texts(it.semanticsOwner.unmergedRootSemanticsNode) } ?: emptyList()

    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
