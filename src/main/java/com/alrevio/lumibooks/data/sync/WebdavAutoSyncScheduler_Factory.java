package com.alrevio.lumibooks.data.sync;

import android.content.Context;

import com.alrevio.lumibooks.data.local.DataStoreManager;
import com.alrevio.lumibooks.data.local.database.AppDatabase;

import da.e_2;

public final class WebdavAutoSyncScheduler_Factory implements e_2 {
    private final e_2 contextProvider;
    private final e_2 databaseProvider;
    private final e_2 dataStoreManagerProvider;

    /**
     * Providers must arrive as context, database, data-store manager; the casts in get() fail at
     * runtime if they are swapped.
     */
    private WebdavAutoSyncScheduler_Factory(e_2 provider, e_2 provider2, e_2 provider3) {
        this.contextProvider = provider;
        this.databaseProvider = provider2;
        this.dataStoreManagerProvider = provider3;
    }

    public static WebdavAutoSyncScheduler_Factory create(e_2 provider, e_2 provider2, e_2 provider3) {
        return new WebdavAutoSyncScheduler_Factory(provider, provider2, provider3);
    }

    public static WebdavAutoSyncScheduler newInstance(Context context, AppDatabase appDatabase, DataStoreManager dataStoreManager) {
        return new WebdavAutoSyncScheduler(context, appDatabase, dataStoreManager);
    }

    @Override
    public WebdavAutoSyncScheduler get() {
        // Each get() resolves all three providers and builds a new scheduler.
        return newInstance((Context) this.contextProvider.get(), (AppDatabase) this.databaseProvider.get(), (DataStoreManager) this.dataStoreManagerProvider.get());
    }
}
