/*
 * Routes invoke() to one of nine static helpers in this package, selected by the index fixed at
 * construction, and casts the argument to the type that helper accepts.
 */
package com.alrevio.lumibooks.data.sync;

import va.c_2;

/** Single-argument function that dispatches to one of several sync helpers, chosen by index. */
public final class WebdavByteMapper implements c_2 {
    public final int index;

    public WebdavByteMapper(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        // Indexes 3 and 4 take a WebdavResource, 5 takes a String and the rest take a Byte. A
        // wrong argument type throws ClassCastException, and any index outside 0 to 7 reaches the
        // default.
        switch (this.index) {
            case 0:
                return WebdavClient$downloadToFile$3.b((Byte) obj);
            case 1:
                return WebdavClient$uploadStream$2$requestBody$1.a((Byte) obj);
            case 2:
                return WebdavPortableStateSync.e((Byte) obj);
            case 3:
                return WebdavPortableStateSync.a((WebdavResource) obj);
            case 4:
                return WebdavPortableStateSync.c((WebdavResource) obj);
            case 5:
                return WebdavPortableStateSync.d((String) obj);
            case 6:
                return WebdavPortableStateSyncKt.a((Byte) obj);
            case 7:
                return WebdavSyncManager.c((Byte) obj);
            default:
                return WebdavSyncManager.d((Byte) obj);
        }
    }
}
