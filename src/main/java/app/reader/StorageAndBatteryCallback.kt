/*
 * Serves two uses chosen by mode. Mode 0 takes a Boolean permission result, incrementing counter
 * when granted and showing a short toast otherwise. Any other mode takes a DisposableEffectScope,
 * registers a BatteryLevelReceiver sharing counter for BATTERY_CHANGED broadcasts, and returns a
 * DisposableEffectResult holding the scope, context and receiver.
 */
package app.reader

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.widget.Toast
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import app.navigation.dialog.DisposableEffectResult
import app.receiver.BatteryLevelReceiver
import app.ui.icons.checkAppOpPermission
import com.alrevio.lumibooks.R

/**
 * Mode 0 handles a storage permission result. Any other mode registers a battery
 * receiver inside a DisposableEffect.
 */
internal class StorageAndBatteryCallback(
    private val context: Context,
    private val counter: MutableIntState,
    private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                // A non-Boolean argument fails this cast with a ClassCastException.
                val isGranted = p1 as Boolean
                if (isGranted) {
                    counter.intValue++
                } else {
                    Toast.makeText(
                        context,
                        R.string.epub_image_storage_permission_denied,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
                return Unit
            }
            else -> {
                val scope = p1 as DisposableEffectScope

                val level = BatteryLevelReceiver(1, counter)

                val filter = IntentFilter("android.intent.action.BATTERY_CHANGED")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(level, filter, null as String?, null as Handler?, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    // Older platforms need the app's own not-exported receiver permission.
                    var permissionName = context.applicationContext.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
                    // A check result other than 0 means the package-name permission was not
                    // accepted; on API 29 and up the name is rebuilt from opPackageName and
                    // checked again, and failing both throws.
                    if (checkAppOpPermission(context, permissionName) != 0) {
                        var ok = false
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            permissionName = context.opPackageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
                            ok = checkAppOpPermission(context, permissionName) == 0
                        }
                        if (!ok) {
                            throw RuntimeException("Permission $permissionName is required by your application to receive broadcasts, please add it to your manifest")
                        }
                    }
                    // On this path the receiver is guarded by whichever permission name passed the
                    // check.
                    context.registerReceiver(level, filter, permissionName, null as Handler?)
                }

                // The same receiver instance that was registered is passed along, so the effect
                // result refers to it.
                return DisposableEffectResult(scope, context, level)
            }
        }
    }
}
