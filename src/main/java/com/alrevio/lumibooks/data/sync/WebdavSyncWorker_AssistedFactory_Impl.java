/*
 * Implements WebdavSyncWorker_AssistedFactory by forwarding create() to a
 * WebdavSyncWorker_Factory, which adds the injected sync manager and data store manager to the
 * Context and WorkerParameters given at run time. Each of the two static methods wraps a new
 * instance in an InstanceFactory, so the returned Provider hands out that one instance every time.
 */
package com.alrevio.lumibooks.data.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class WebdavSyncWorker_AssistedFactory_Impl implements WebdavSyncWorker_AssistedFactory {
    private final WebdavSyncWorker_Factory delegateFactory;

    public WebdavSyncWorker_AssistedFactory_Impl(WebdavSyncWorker_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public WebdavSyncWorker create(Context context, WorkerParameters workerParams) {
        return this.delegateFactory.get(context, workerParams);
    }

    public static Provider<WebdavSyncWorker_AssistedFactory> createFactoryProvider(WebdavSyncWorker_Factory delegateFactory) {
        return InstanceFactory.create(new WebdavSyncWorker_AssistedFactory_Impl(delegateFactory));
    }

    public static Provider<WebdavSyncWorker_AssistedFactory> create(WebdavSyncWorker_Factory delegateFactory) {
        return InstanceFactory.create(new WebdavSyncWorker_AssistedFactory_Impl(delegateFactory));
    }
}
