package com.alrevio.lumibooks.pdfconversion

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.book.importer.EpubBuilder
import app.book.importer.MineruTokenStore
import app.book.importer.PdfParser
import com.alrevio.lumibooks.data.local.DataStoreManager
import com.alrevio.lumibooks.data.local.database.AppDatabase
import com.alrevio.lumibooks.domain.repository.BookRepository

class MineruPdfConversionWorker(
    context: Context,
    params: WorkerParameters,
    private val bookRepository: BookRepository,
    private val database: AppDatabase,
    private val dataStoreManager: DataStoreManager,
    private val pdfParser: PdfParser,
    private val epubBuilder: EpubBuilder,
    private val tokenStore: MineruTokenStore,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = TODO("the work of MineruPdfConversionWorker")
}
