package app.text

import android.content.Context
import com.alrevio.lumibooks.data.local.DataStoreManager

class TextPreferences(
    private val context: Context,
    private val dataStoreManager: DataStoreManager,
)
