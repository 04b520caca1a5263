package com.alrevio.lumibooks.ui.settings

import androidx.compose.runtime.Composable

@Composable
fun ReaderSettingsPreviewScreen(mode: String, onBack: () -> Unit) {
}
