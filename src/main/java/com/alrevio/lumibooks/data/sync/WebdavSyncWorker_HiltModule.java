/*
 * Declares a binding that exposes a WebdavSyncWorker_AssistedFactory as a general
 * WorkerAssistedFactory for any ListenableWorker.
 */
package com.alrevio.lumibooks.data.sync;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

public interface WebdavSyncWorker_HiltModule {
    WorkerAssistedFactory<? extends ListenableWorker> bind(WebdavSyncWorker_AssistedFactory workerAssistedFactory);
}
