/*
 * Builds WebdavPortableStateSync objects from Providers of a Context, a WebdavClient and a
 * PortableSnapshotManager. create() stores the Providers, and get() draws one value from each and
 * passes them to newInstance(), which calls the constructor.
 */
package com.alrevio.lumibooks.data.sync;

import android.content.Context;

import com.alrevio.lumibooks.data.backup.PortableSnapshotManager;

import dagger.internal.Provider;

public final class WebdavPortableStateSync_Factory implements Provider {
    private final Provider clientProvider;
    private final Provider contextProvider;
    private final Provider snapshotManagerProvider;

    /**
     * The positional order is context, client, snapshot manager, which differs from the field
     * order above. Passing the Providers out of order still compiles because they are raw types.
     */
    private WebdavPortableStateSync_Factory(Provider provider, Provider provider2, Provider provider3) {
        this.contextProvider = provider;
        this.clientProvider = provider2;
        this.snapshotManagerProvider = provider3;
    }

    public static WebdavPortableStateSync_Factory create(Provider provider, Provider provider2, Provider provider3) {
        return new WebdavPortableStateSync_Factory(provider, provider2, provider3);
    }

    public static WebdavPortableStateSync newInstance(Context context, WebdavClient webdavClient, PortableSnapshotManager portableSnapshotManager) {
        return new WebdavPortableStateSync(context, webdavClient, portableSnapshotManager);
    }

    @Override
    public WebdavPortableStateSync get() {
        return newInstance((Context) this.contextProvider.get(), (WebdavClient) this.clientProvider.get(), (PortableSnapshotManager) this.snapshotManagerProvider.get());
    }
}
