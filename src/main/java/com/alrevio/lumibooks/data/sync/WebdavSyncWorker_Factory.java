/*
 * Builds WebdavSyncWorker objects that need both injected and run-time values. create() stores
 * Providers of the sync manager and the DataStoreManager, and get() combines fresh values from
 * them with the Context and WorkerParameters it is given. Unlike the other factories it does not
 * implement Provider, since get() needs those two arguments.
 */
package com.alrevio.lumibooks.data.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.alrevio.lumibooks.data.local.DataStoreManager;

import dagger.internal.Provider;

public final class WebdavSyncWorker_Factory {
    private final Provider dataStoreManagerProvider;
    private final Provider syncManagerProvider;

    private WebdavSyncWorker_Factory(Provider provider, Provider provider2) {
        this.syncManagerProvider = provider;
        this.dataStoreManagerProvider = provider2;
    }

    public static WebdavSyncWorker_Factory create(Provider provider, Provider provider2) {
        return new WebdavSyncWorker_Factory(provider, provider2);
    }

    public static WebdavSyncWorker newInstance(Context context, WorkerParameters workerParameters, WebdavSyncManager webdavSyncManager, DataStoreManager dataStoreManager) {
        return new WebdavSyncWorker(context, workerParameters, webdavSyncManager, dataStoreManager);
    }

    public WebdavSyncWorker get(Context context, WorkerParameters workerParameters) {
        return newInstance(context, workerParameters, (WebdavSyncManager) this.syncManagerProvider.get(), (DataStoreManager) this.dataStoreManagerProvider.get());
    }
}
