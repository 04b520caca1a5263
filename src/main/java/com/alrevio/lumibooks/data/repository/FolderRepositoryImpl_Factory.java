/*
 * Builds FolderRepositoryImpl objects: create() stores three Providers, and each get() draws a
 * folder DAO, a sync-state DAO and a sync identity store from them and hands them to
 * newInstance(), which calls the repository constructor.
 */
package com.alrevio.lumibooks.data.repository;

import com.alrevio.lumibooks.data.local.dao.FolderDao;
import com.alrevio.lumibooks.data.local.dao.SyncStateDao;
import com.alrevio.lumibooks.data.sync.SyncIdentityStore;

import dagger.internal.Provider;

public final class FolderRepositoryImpl_Factory implements Provider {
    private final Provider folderDaoProvider;
    private final Provider syncIdentityStoreProvider;
    private final Provider syncStateDaoProvider;

    /**
     * Arguments are positional: folder DAO, then sync-state DAO, then identity store. All are raw
     * Provider types, so passing them out of order compiles and fails only at the casts in get().
     */
    private FolderRepositoryImpl_Factory(Provider folderDao, Provider syncStateDao, Provider syncIdentityStore) {
        this.folderDaoProvider = folderDao;
        this.syncStateDaoProvider = syncStateDao;
        this.syncIdentityStoreProvider = syncIdentityStore;
    }

    public static FolderRepositoryImpl_Factory create(Provider folderDao, Provider syncStateDao, Provider syncIdentityStore) {
        return new FolderRepositoryImpl_Factory(folderDao, syncStateDao, syncIdentityStore);
    }

    public static FolderRepositoryImpl newInstance(FolderDao folderDao, SyncStateDao syncStateDao, SyncIdentityStore syncIdentityStore) {
        return new FolderRepositoryImpl(folderDao, syncStateDao, syncIdentityStore);
    }

    @Override
    public FolderRepositoryImpl get() {
        return newInstance((FolderDao) this.folderDaoProvider.get(), (SyncStateDao) this.syncStateDaoProvider.get(), (SyncIdentityStore) this.syncIdentityStoreProvider.get());
    }
}
