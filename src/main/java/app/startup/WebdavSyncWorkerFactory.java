package app.startup;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.alrevio.lumibooks.data.local.DataStoreManager;
import com.alrevio.lumibooks.data.sync.WebdavSyncManager;
import com.alrevio.lumibooks.data.sync.WebdavSyncWorker;
import com.alrevio.lumibooks.data.sync.WebdavSyncWorker_AssistedFactory;

/**
 * Builds WebdavSyncWorker with WorkManager's context and parameters plus singleton sync and
 * settings dependencies.
 */
public final class WebdavSyncWorkerFactory implements WebdavSyncWorker_AssistedFactory {
  public final SwitchingProvider switchingProvider;

  public WebdavSyncWorkerFactory(SwitchingProvider switchingProvider) {
    this.switchingProvider = switchingProvider;
  }

  @Override
  public d6.v_2 create(Context context, WorkerParameters workerParameters) {
    SingletonComponentImpl singletonImpl = switchingProvider.singletonImpl;
    // Providers are read at creation time, so the worker gets whatever instances the singleton
    // component holds then.
    return new WebdavSyncWorker(context, workerParameters, (WebdavSyncManager) singletonImpl.webdavSyncManagerProvider.get(), (DataStoreManager) singletonImpl.dataStoreManagerProvider.get());
  }
}
