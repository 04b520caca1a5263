package com.alrevio.lumibooks.data.sync;

import android.content.Context;

import androidx.work.WorkerParameters;

import d6.v_2;
import u4.b_2;

public interface WebdavSyncWorker_AssistedFactory extends b_2 {
    /**
     * The return type is narrowed to the concrete worker type in the implementation.
     */
    @Override
    v_2 create(Context context, WorkerParameters workerParameters);
}
