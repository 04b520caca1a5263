/*
 * Wraps a Composer so that it can act both as a PrivacyNoticeState and as a coroutine context
 * element. The state queries read through to the composer: items returns the composer's list and
 * isActive returns its active flag. The context operations minusKey, plus and get are handed to
 * BookStorage with this element as the first argument. Every instance reports the same static KEY.
 */
package app.core;

import compose.Composer;

import coroutines.ContextElement;
import coroutines.ContextKey;
import coroutines.CoroutineContext;

import functions.Function2;

import java.util.List;

import pool.ObjectPool;

import state.PrivacyNoticeState;

import storage.BookStorage;

public final class KeyedListSource implements PrivacyNoticeState, ContextElement {

    public final Composer composer;

    /**
     * Shared key that getKey returns for every instance.
     */
    public static final ObjectPool KEY = new ObjectPool(22);

    public KeyedListSource(Composer composer) {
        this.composer = composer;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        // A single element folds in one step, as operation(initial, this).
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        return BookStorage.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return BookStorage.plus(this, context);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return BookStorage.get(this, key);
    }

    @Override
    public final List items(Integer key) {
        return this.composer.items();
    }

    @Override
    public final boolean isActive() {
        return this.composer.active;
    }

    @Override
    public final ContextKey getKey() {
        return KEY;
    }
}
