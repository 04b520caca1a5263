/*
 * Turns conversion progress into a ForegroundInfo. It makes sure the low-importance channel
 * exists, then builds an ongoing notification with the title, a page line and a progress bar. On
 * Android Q and later, the notification is tagged as data sync.
 */
package com.alrevio.lumibooks.pdfconversion

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import com.alrevio.lumibooks.R

/** The notification the conversion workers run under: the book's title and how far it has got. */
class PdfConversionNotice(private val context: Context) {
    fun build(page: Int, totalPages: Int, progress: Int, title: String): ForegroundInfo {
        // Called on every update; creating a channel that already exists does not add a second
        // one.
        context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.pdf_convert_action), NotificationManager.IMPORTANCE_LOW),
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(title)
            .setContentText(context.getString(R.string.pdf_convert_running, "$page / $totalPages"))
            .setProgress(100, progress, totalPages == 0)
            .setOngoing(true)
            .build()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(NOTIFICATION_ID, notification)
        }
    }

    private companion object {
        const val CHANNEL_ID = "pdf_conversion"
        /**
         * Both conversion workers build through this class with this one id, so a conversion's
         * updates keep replacing a single notification.
         */
        const val NOTIFICATION_ID = 7301
    }
}
