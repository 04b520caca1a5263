/*
 * Implements Iterator by passing a CursorCommands constant to the inherited a method for each of
 * hasNext, next and remove. hasNext casts the reply to Boolean, so a reply of another type throws
 * ClassCastException and a null reply throws NullPointerException when unboxed.
 */
package app.cursor;

import androidx.lifecycle.p_2;

import java.util.Iterator;

import markers.MappedMarker;

public final class CursorIterator extends p_2 implements Iterator, MappedMarker {
    public CursorIterator(int kind, Object source) {
        super(kind, source);
    }

    @Override
    public final boolean hasNext() {
        return ((Boolean) a(CursorCommands.HAS_NEXT)).booleanValue();
    }

    @Override
    public final Object next() {
        return a(CursorCommands.NEXT);
    }

    @Override
    public final void remove() {
        a(CursorCommands.REMOVE);
    }
}
