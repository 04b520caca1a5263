package com.alrevio.lumibooks.data.sync;

import com.alrevio.lumibooks.data.local.dao.SyncStateDao;

import da.e_2;

public final class SyncIdentityStore_Factory implements e_2 {
    private final e_2 syncStateDaoProvider;

    private SyncIdentityStore_Factory(e_2 provider) {
        this.syncStateDaoProvider = provider;
    }

    public static SyncIdentityStore_Factory create(e_2 provider) {
        return new SyncIdentityStore_Factory(provider);
    }

    public static SyncIdentityStore newInstance(SyncStateDao syncStateDao) {
        return new SyncIdentityStore(syncStateDao);
    }

    @Override
    public SyncIdentityStore get() {
        // A new store is built on every get(); sharing depends on how the provider supplied to
        // create scopes things.
        return newInstance((SyncStateDao) this.syncStateDaoProvider.get());
    }
}
