/*
 * Shows the sentence being read in a window drawn over other apps. attach collects settings,
 * playback state and the current segment together and renders each combination. The window is
 * added on the first visible render, updated after that, and removed whenever it should not show.
 * Dragging moves the window directly; on release its position is saved as fractions, which come
 * back to render through the settings flow. view and params are set and cleared together, and a
 * non-null params marks the view as added.
 */
package app.tts.overlay

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.provider.Settings
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.TextView
import app.tts.PlaybackState
import app.tts.ReaderSettings
import app.tts.SpeechSegment
import app.tts.TtsPlayer
import com.alrevio.lumibooks.data.local.DataStoreManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The floating subtitle: a window over other apps showing the sentence being read, with the
 * position, size and look of the floating subtitle settings; dragging it saves its position.
 */
class SubtitleOverlayController(
    private val context: Context,
    private val dataStore: DataStoreManager,
    private val ttsPlayer: TtsPlayer,
) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    /**
     * SupervisorJob keeps a failed position save from cancelling the collecting job;
     * Main.immediate keeps window changes on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var job: Job? = null
    private var view: TextView? = null
    private var params: WindowManager.LayoutParams? = null

    /** Follows the settings and the player until [detach]. */
    fun attach() {
        // A second attach while collecting does nothing; detach clears job so attach can start
        // again.
        if (job != null) return
        job = scope.launch {
            // The three flows are combined in the order settings, state, sentence.
            combine(dataStore.floatingSubtitleSettings, ttsPlayer.playbackState, ttsPlayer.currentSegment) { settings, state, segment ->
                Triple(settings.normalized(), state, segment)
            }.collect { (settings, state, segment) -> render(settings, state, segment) }
        }
    }

    fun detach() {
        job?.cancel()
        job = null
        hide()
    }

    private fun render(settings: ReaderSettings, state: PlaybackState, segment: SpeechSegment?) {
        // The overlay permission is checked on every render, so revoking it removes the window at
        // the next change.
        if (!settings.enabled || state == PlaybackState.IDLE || segment == null || !Settings.canDrawOverlays(context)) {
            hide()
            return
        }
        val density = context.resources.displayMetrics.density
        // Example: widthDp 300 at density 2.75 gives 825 px.
        val width = (settings.widthDp * density).toInt()
        val height = (settings.heightDp * density).toInt()
        val metrics = context.resources.displayMetrics
        val textView = view ?: createView()
        textView.text = segment.text
        textView.background = GradientDrawable().apply {
            val color = Color.parseColor(settings.backgroundColor)
            // Opacity is a 0 to 1 fraction scaled to alpha, so 0.6 gives 153.
            setColor(Color.argb((settings.backgroundOpacity * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color)))
            cornerRadius = settings.cornerRadiusDp * density
        }
        // FLAG_NOT_FOCUSABLE leaves keys and focus to the app below while the view still gets
        // touches; FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen.
        val layout = params ?: WindowManager.LayoutParams(
            width,
            height,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT,
        ).apply { gravity = Gravity.TOP or Gravity.START }
        layout.width = width
        layout.height = height
        // Fractions place the window within the free room: a 1080 px screen and an 825 px width
        // leave 255, and xFraction 0.5 gives x 127; a window wider than the screen gets 0.
        layout.x = ((metrics.widthPixels - width).coerceAtLeast(0) * settings.xFraction).toInt()
        layout.y = ((metrics.heightPixels - height).coerceAtLeast(0) * settings.yFraction).toInt()
        if (params == null) {
            params = layout
            windowManager.addView(textView, layout)
        } else {
            windowManager.updateViewLayout(textView, layout)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createView(): TextView {
        val density = context.resources.displayMetrics.density
        val textView = TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 16f
            gravity = Gravity.CENTER
            val padding = (12 * density).toInt()
            setPadding(padding, 0, padding, 0)
        }
        var downX = 0f
        var downY = 0f
        var startX = 0
        var startY = 0
        // Before the window is added there is no layout to move, so the event is left unhandled.
        textView.setOnTouchListener { v, event ->
            val layout = params ?: return@setOnTouchListener false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    startX = layout.x
                    startY = layout.y
                }
                MotionEvent.ACTION_MOVE -> {
                    layout.x = startX + (event.rawX - downX).toInt()
                    layout.y = startY + (event.rawY - downY).toInt()
                    windowManager.updateViewLayout(v, layout)
                }
                MotionEvent.ACTION_UP -> {
                    // The new place is kept as fractions of the free room, like the settings.
                    val metrics = context.resources.displayMetrics
                    // The floor of 1 avoids dividing by zero when the window fills the axis, and
                    // clamping covers drags past the edges.
                    val xRoom = (metrics.widthPixels - layout.width).coerceAtLeast(1)
                    val yRoom = (metrics.heightPixels - layout.height).coerceAtLeast(1)
                    val x = (layout.x.toFloat() / xRoom).coerceIn(0f, 1f)
                    val y = (layout.y.toFloat() / yRoom).coerceIn(0f, 1f)
                    scope.launch { dataStore.saveFloatingSubtitlePosition(x, y) }
                }
            }
            // Consuming every event keeps MOVE and UP coming to this listener.
            true
        }
        view = textView
        return textView
    }

    private fun hide() {
        val textView = view ?: return
        // removeView runs only for a view that was added; clearing both fields makes the next
        // visible render create and add a fresh view.
        if (params != null) windowManager.removeView(textView)
        view = null
        params = null
    }
}
