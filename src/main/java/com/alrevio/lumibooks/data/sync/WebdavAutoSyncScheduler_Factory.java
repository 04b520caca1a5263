/*
 * Builds WebdavAutoSyncScheduler instances from Providers of a Context, the AppDatabase and the
 * DataStoreManager. create() keeps the three Providers, and each get() asks all three for a value
 * and hands them to newInstance(), which calls the scheduler constructor.
 */
package com.alrevio.lumibooks.data.sync;

import android.content.Context;

import com.alrevio.lumibooks.data.local.DataStoreManager;
import com.alrevio.lumibooks.data.local.database.AppDatabase;

import dagger.internal.Provider;

public final class WebdavAutoSyncScheduler_Factory implements Provider {
    private final Provider contextProvider;
    private final Provider databaseProvider;
    private final Provider dataStoreManagerProvider;

    /**
     * Providers are taken in the order context, database, data store manager. Because they are raw
     * types, a swapped argument still compiles and fails only on the cast in get().
     */
    private WebdavAutoSyncScheduler_Factory(Provider provider, Provider provider2, Provider provider3) {
        this.contextProvider = provider;
        this.databaseProvider = provider2;
        this.dataStoreManagerProvider = provider3;
    }

    public static WebdavAutoSyncScheduler_Factory create(Provider provider, Provider provider2, Provider provider3) {
        return new WebdavAutoSyncScheduler_Factory(provider, provider2, provider3);
    }

    public static WebdavAutoSyncScheduler newInstance(Context context, AppDatabase appDatabase, DataStoreManager dataStoreManager) {
        return new WebdavAutoSyncScheduler(context, appDatabase, dataStoreManager);
    }

    @Override
    public WebdavAutoSyncScheduler get() {
        return newInstance((Context) this.contextProvider.get(), (AppDatabase) this.databaseProvider.get(), (DataStoreManager) this.dataStoreManagerProvider.get());
    }
}
