package app.startup;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.book.importer.EpubBuilder;
import app.book.importer.MineruTokenStore;
import app.book.importer.PdfParser;
import app.pdf.PdfTextExtractor;

import com.alrevio.lumibooks.data.local.DataStoreManager;
import com.alrevio.lumibooks.data.local.database.AppDatabase;
import com.alrevio.lumibooks.domain.repository.BookRepository;
import com.alrevio.lumibooks.pdfconversion.MineruPdfConversionWorker;
import com.alrevio.lumibooks.pdfconversion.PdfConversionWorker;

/**
 * Assisted worker factory; switchId chooses the worker class built from singleton-scoped
 * dependencies.
 */
public final class PdfConversionWorkerFactory implements u4.b_2 {
  public final SwitchingProvider switchingProvider;

  public final int switchId;

  public PdfConversionWorkerFactory(SwitchingProvider switchingProvider, int switchIdValue) {
    this.switchId = switchIdValue;
    this.switchingProvider = switchingProvider;
  }

  @Override
  public d6.v_2 create(Context context, WorkerParameters workerParameters) {
    // Id 0 builds the Mineru worker; every other id falls through to the plain PDF worker.
    switch (switchId) {
      case 0: {
        SingletonComponentImpl singletonImpl = switchingProvider.singletonImpl;
        return new MineruPdfConversionWorker(context, workerParameters, (BookRepository) singletonImpl.bookRepositoryProvider.get(), (AppDatabase) singletonImpl.appDatabaseProvider.get(), (DataStoreManager) singletonImpl.dataStoreManagerProvider.get(), (PdfParser) singletonImpl.pdfParserProvider.get(), (EpubBuilder) singletonImpl.pdfMarkdownProvider.get(), (MineruTokenStore) singletonImpl.pdfImageProvider.get());
      }

      default: {
        SingletonComponentImpl singletonImpl = switchingProvider.singletonImpl;
        // The text extractor is created new for each worker and not taken from the component.
        return new PdfConversionWorker(context, workerParameters, (BookRepository) singletonImpl.bookRepositoryProvider.get(), (AppDatabase) singletonImpl.appDatabaseProvider.get(), new PdfTextExtractor());
      }
    }
  }
}
