package app.background

import androidx.room.o_2
import app.callbacks.LazyJobCallback
import app.jobs.LazyJobAction
import jb.v_2
import kb.q_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

// Suspend helper that forwards the store's cache flow into this scope, tied to a lazily started job
@Suppress("UNCHECKED_CAST")
internal suspend fun v_2<Any?>.collectPages(cache: CacheStore) {
    // The job starts lazily, so it does not run until something later in this chain starts it or
    // the scope's children are joined.
    val job = launch(
        start = CoroutineStart.LAZY,
        block = CurlPageState(cache, null, 0) as suspend CoroutineScope.() -> Unit
    )
    val flow = o_2(LazyJobAction(job, null, 2), cache.cacheFlow)
    // Collection suspends here until the combined flow completes; each value is forwarded into
    // this scope.
    q_2(flow, LazyJobCallback(job, null, 1)).collect(ChannelForwarder(this, 0))
}

// Suspend helper used to store the given cache state
internal suspend fun CacheStore.storeState(state: CacheState) {
    CacheStore.saveState(this, state)
}
