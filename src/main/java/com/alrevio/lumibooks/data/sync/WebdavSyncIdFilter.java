/*
 * Wraps an id set as a one-argument test that returns a Boolean. Index 0 passes a String together
 * with the set to WebdavPortableStateSync.b, and any other index reports whether a Book's id is in
 * the set.
 */
package com.alrevio.lumibooks.data.sync;

import com.alrevio.lumibooks.domain.model.Book;

import java.util.Set;

import va.c_2;

/** Predicate testing a path or a book's id against a set of ids, chosen by index. */
public final class WebdavSyncIdFilter implements c_2 {
    public final int index;
    /**
     * Kept by reference, not copied.
     */
    public final Set ids;

    public WebdavSyncIdFilter(Set set, int i) {
        this.index = i;
        this.ids = set;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean matches;
        switch (this.index) {
            case 0:
                matches = WebdavPortableStateSync.b(this.ids, (String) obj);
                break;
            default:
                String id = ((Book) obj).getId();
                Set set = this.ids;
                matches = set.contains(id);
                break;
        }
        return Boolean.valueOf(matches);
    }
}
