package com.alrevio.lumibooks.data.sync;

import u4.b_2;

public interface WebdavSyncWorker_HiltModule {
    /**
     * Exposes the assisted factory under the general worker-factory type.
     */
    b_2 bind(WebdavSyncWorker_AssistedFactory workerAssistedFactory);
}
