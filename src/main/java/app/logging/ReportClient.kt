package app.logging

import android.content.Context

class ReportClient(
    private val logger: JobScope,
    private val context: Context,
)
