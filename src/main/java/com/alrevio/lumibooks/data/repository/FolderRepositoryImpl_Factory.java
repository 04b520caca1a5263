package com.alrevio.lumibooks.data.repository;

import com.alrevio.lumibooks.data.local.dao.FolderDao;
import com.alrevio.lumibooks.data.local.dao.SyncStateDao;
import com.alrevio.lumibooks.data.sync.SyncIdentityStore;

import da.e_2;

public final class FolderRepositoryImpl_Factory implements e_2 {
    private final e_2 folderDaoProvider;
    private final e_2 syncIdentityStoreProvider;
    private final e_2 syncStateDaoProvider;

    /**
     * Parameter order here is folder DAO, sync-state DAO, identity store; callers of create must
     * pass providers in that order, which differs from the field declaration order.
     */
    private FolderRepositoryImpl_Factory(e_2 folderDao, e_2 syncStateDao, e_2 syncIdentityStore) {
        this.folderDaoProvider = folderDao;
        this.syncStateDaoProvider = syncStateDao;
        this.syncIdentityStoreProvider = syncIdentityStore;
    }

    public static FolderRepositoryImpl_Factory create(e_2 folderDao, e_2 syncStateDao, e_2 syncIdentityStore) {
        return new FolderRepositoryImpl_Factory(folderDao, syncStateDao, syncIdentityStore);
    }

    public static FolderRepositoryImpl newInstance(FolderDao folderDao, SyncStateDao syncStateDao, SyncIdentityStore syncIdentityStore) {
        return new FolderRepositoryImpl(folderDao, syncStateDao, syncIdentityStore);
    }

    @Override
    public FolderRepositoryImpl get() {
        // Each call to get() asks every provider afresh, so whether instances are shared depends
        // on the providers passed to create.
        return newInstance((FolderDao) this.folderDaoProvider.get(), (SyncStateDao) this.syncStateDaoProvider.get(), (SyncIdentityStore) this.syncIdentityStoreProvider.get());
    }
}
