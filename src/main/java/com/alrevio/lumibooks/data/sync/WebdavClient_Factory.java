/*
 * Supplies WebdavClient objects: create() always returns the single factory held in
 * InstanceHolder, while get() and newInstance() build a new client on every call.
 */
package com.alrevio.lumibooks.data.sync;

import dagger.internal.Provider;

public final class WebdavClient_Factory implements Provider {

    @Override
    public WebdavClient get() {
        return newInstance();
    }

    public static final class InstanceHolder {
        static final WebdavClient_Factory INSTANCE = new WebdavClient_Factory();

        private InstanceHolder() {}
    }

    public static WebdavClient_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static WebdavClient newInstance() {
        return new WebdavClient();
    }
}
