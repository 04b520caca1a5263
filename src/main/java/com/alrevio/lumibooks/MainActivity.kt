package com.alrevio.lumibooks

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import app.startup.HiltActivity
import app.text.FontCatalog
import app.tts.TtsPlayer
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.domain.repository.BookRepository
import javax.inject.Inject

class MainActivity : HiltActivity(8) {
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    @Inject
    lateinit var bookRepository: BookRepository

    @Inject
    lateinit var builtinGuideSeeder: FontCatalog

    @Inject
    lateinit var ttsController: TtsPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { Text("LumiBooks") }
    }
}
