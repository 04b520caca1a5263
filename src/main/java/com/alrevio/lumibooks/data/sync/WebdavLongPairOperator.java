/*
 * Adapts WebdavClient.a to the two-argument e_2 interface by casting both arguments to Long.
 */
package com.alrevio.lumibooks.data.sync;

import va.e_2;

public final class WebdavLongPairOperator implements e_2 {
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return WebdavClient.a((Long) obj, (Long) obj2);
    }
}
