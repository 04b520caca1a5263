package com.alrevio.lumibooks.ui.settings

import android.content.Intent

// The rest of SettingsActivity (kept out of the build until FeedbackActivity and
// ReaderSettingsPreviewActivity compile): these two arguments of its SettingsScreen call replace the
// empty onFeedback and onReaderSettings there, then this file is deleted.
private fun SettingsActivity.screenCallbacks() {
    SettingsScreen(
                    onFeedback = {
                        startActivity(Intent(this@SettingsActivity, FeedbackActivity::class.java))
                    },
                    onReaderSettings = { mode ->
                        startActivity(
                            Intent(this@SettingsActivity, ReaderSettingsPreviewActivity::class.java).apply {
                                // The key must match the "mode" extra that
                                // ReaderSettingsPreviewActivity reads; if it is missing there, the
                                // preview falls back to "themes".
                                putExtra("mode", mode)
                            },
                        )
                    },
    )
}
