package app.ui.composables

import androidx.lifecycle.ViewModel
import com.alrevio.lumibooks.data.local.DataStoreManager

class WelcomeStateHolder(
    private val dataStoreManager: DataStoreManager,
) : ViewModel()
