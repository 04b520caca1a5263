/*
 * Assisted factory that builds one of two PDF conversion workers, chosen by the switch id it was
 * given. Id 0 gives MineruPdfConversionWorker and any other id gives PdfConversionWorker. Every
 * dependency except the text extractor comes from the singleton component held by the switching
 * provider.
 */
package app.startup;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.pdf.PdfTextExtractor;

import com.alrevio.lumibooks.pdfconversion.MineruPdfConversionWorker;
import com.alrevio.lumibooks.pdfconversion.PdfConversionWorker;

public final class PdfConversionWorkerFactory implements WorkerAssistedFactory<ListenableWorker> {
  public final SingletonProviderFactory switchingProvider;

  public final int switchId;

  public PdfConversionWorkerFactory(SingletonProviderFactory switchingProvider, int switchIdValue) {
    this.switchId = switchIdValue;
    this.switchingProvider = switchingProvider;
  }

  @Override
  public ListenableWorker create(Context context, WorkerParameters workerParameters) {
    // Only id 0 is special-cased; every other value falls to the default branch.
    switch (switchId) {
      case 0: {
        SingletonComponentImpl singletonImpl = switchingProvider.singletonImpl;
        // All six providers are read on every create call, so each new worker gets the values
        // those providers return at that moment.
        return new MineruPdfConversionWorker(context, workerParameters, singletonImpl.bookRepositoryProvider.get(), singletonImpl.appDatabaseProvider.get(), singletonImpl.dataStoreManagerProvider.get(), singletonImpl.pdfParserProvider.get(), singletonImpl.epubBuilderProvider.get(), singletonImpl.mineruTokenStoreProvider.get());
      }

      default: {
        SingletonComponentImpl singletonImpl = switchingProvider.singletonImpl;
        // The text extractor is one shared object, not taken from the component.
        return new PdfConversionWorker(context, workerParameters, singletonImpl.bookRepositoryProvider.get(), singletonImpl.appDatabaseProvider.get(), PdfTextExtractor.INSTANCE);
      }
    }
  }
}
