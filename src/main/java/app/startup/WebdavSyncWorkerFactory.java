/*
 * Assisted factory for the WebDAV sync worker. On each create it combines the context and
 * parameters passed in with the sync manager and data store manager from the singleton component.
 */
package app.startup;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.alrevio.lumibooks.data.sync.WebdavSyncWorker;
import com.alrevio.lumibooks.data.sync.WebdavSyncWorker_AssistedFactory;

public final class WebdavSyncWorkerFactory implements WebdavSyncWorker_AssistedFactory {
  public final SingletonProviderFactory switchingProvider;

  public WebdavSyncWorkerFactory(SingletonProviderFactory switchingProvider) {
    this.switchingProvider = switchingProvider;
  }

  @Override
  public WebdavSyncWorker create(Context context, WorkerParameters workerParameters) {
    SingletonComponentImpl singletonImpl = switchingProvider.singletonImpl;
    // Both providers are read on every call, so each worker gets the values they return when that
    // worker is created.
    return new WebdavSyncWorker(context, workerParameters, singletonImpl.webdavSyncManagerProvider.get(), singletonImpl.dataStoreManagerProvider.get());
  }
}
