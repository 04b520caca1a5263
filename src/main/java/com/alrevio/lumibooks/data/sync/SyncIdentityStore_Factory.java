/*
 * Creates SyncIdentityStore instances: create() wraps a Provider of SyncStateDao, and every get()
 * fetches a DAO from it and builds a new store through newInstance().
 */
package com.alrevio.lumibooks.data.sync;

import com.alrevio.lumibooks.data.local.dao.SyncStateDao;

import dagger.internal.Provider;

public final class SyncIdentityStore_Factory implements Provider {
    private final Provider syncStateDaoProvider;

    private SyncIdentityStore_Factory(Provider provider) {
        this.syncStateDaoProvider = provider;
    }

    public static SyncIdentityStore_Factory create(Provider provider) {
        return new SyncIdentityStore_Factory(provider);
    }

    public static SyncIdentityStore newInstance(SyncStateDao syncStateDao) {
        return new SyncIdentityStore(syncStateDao);
    }

    @Override
    public SyncIdentityStore get() {
        // If the Provider returns anything but a SyncStateDao, this cast throws
        // ClassCastException.
        return newInstance((SyncStateDao) this.syncStateDaoProvider.get());
    }
}
