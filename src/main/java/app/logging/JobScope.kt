package app.logging

import android.content.Context

class JobScope(
    private val context: Context,
)
