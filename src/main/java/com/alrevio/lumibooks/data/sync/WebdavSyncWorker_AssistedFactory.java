/*
 * Declares the Hilt WorkManager factory for WebdavSyncWorker, which takes the Context and
 * WorkerParameters supplied when WorkManager builds the worker.
 */
package com.alrevio.lumibooks.data.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import androidx.hilt.work.WorkerAssistedFactory;

public interface WebdavSyncWorker_AssistedFactory extends WorkerAssistedFactory<WebdavSyncWorker> {
    @Override
    WebdavSyncWorker create(Context context, WorkerParameters workerParameters);
}
