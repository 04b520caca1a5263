package com.alrevio.lumibooks.pdfconversion

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.pdf.PdfTextExtractor
import com.alrevio.lumibooks.data.local.database.AppDatabase
import com.alrevio.lumibooks.domain.repository.BookRepository

class PdfConversionWorker(
    context: Context,
    params: WorkerParameters,
    private val bookRepository: BookRepository,
    private val database: AppDatabase,
    private val textExtractor: PdfTextExtractor,
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = TODO("the work of PdfConversionWorker")
}
