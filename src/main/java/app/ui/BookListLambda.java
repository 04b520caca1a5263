/*
 * Implements a two-argument function that takes a composer object and an int, and its kind picks
 * one of three results. Kinds 0 and 1 hand books and onSelect to ChannelList or Bookmarks. Any
 * other kind builds a row with one colored swatch per book. The two-argument constructor fixes
 * kind at 2, so it always yields the swatch row. Clicking a swatch calls onSelect through an
 * IndexedCallbackThunk that carries the book's position.
 */
package app.ui;

import app.library.ui.LibraryScreenKt;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BookListLambda implements Function2 {
    /**
     * Kind 0 goes to ChannelList, kind 1 to Bookmarks, and every other value goes to the inline
     * swatch row.
     */
    public final int kind;
    public final List books;
    public final Function1 onSelect;

    public BookListLambda(final List books, final Function1 onSelect) {
        this.kind = 2;
        this.books = books;
        this.onSelect = onSelect;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                final b1.l0_2 composer = (b1.l0_2) o;
                ((Integer) o2).getClass();
                // The incoming int is only unboxed, which throws if it is null. The changed value
                // passed on is computed from the constant 1 instead.
                final int changed = b1.t_2.L(1);
                DefaultChannelList.ChannelList(this.books, this.onSelect, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                final b1.l0_2 composer = (b1.l0_2) o;
                ((Integer) o2).getClass();
                final int changed = b1.t_2.L(1);
                LibraryScreenKt.Bookmarks(this.books, this.onSelect, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                final b1.l0_2 composer = (b1.l0_2) o;
                final int changed = (Integer) o2;
                // Both arguments come from the low two bits of changed. For example, changed = 2
                // gives 0 and false. When S returns false, V runs and the branch returns without
                // building the row.
                if (!composer.S(changed & 0x1, (changed & 0x3) != 0x2)) {
                    composer.V();
                    return Unit.INSTANCE;
                }
                final p.a2_2 cardBackground = p.o_2.v(composer);
                final r1.n_2 modifier = r1.n_2.h;
                // The row modifier starts from the base modifier, gets the background from o_2.v
                // through w, and then goes through D with 12 and 8.
                final r1.q_2 rowModifier = v.e_2.D(p.o_2.w(modifier, cardBackground, false), 12, 8);
                final r1.h_2 alignment = r1.b_2.r;
                final v.w1_2 rowPolicy = v.v1_2.a(v.k_2.d, alignment, composer, 54);
                final int keyHash = Long.hashCode(composer.T);
                final b1.u1_2 localMap = composer.l();
                final r1.q_2 materialized = r1.a_2.c(composer, rowModifier);
                r2.h_2.g.getClass();
                final r2.f_2 nodeFactory = r2.g_2.b;
                composer.e0();
                // This reads the composer's S field, not its S method. It decides whether k
                // receives the node factory or o0 runs instead.
                if (composer.S) {
                    composer.k(nodeFactory);
                }
                else {
                    composer.o0();
                }
                // The row policy, local map, key hash and materialized modifier are each written
                // through J, paired with a separate g_2 key. Only the key h goes through F.
                b1.t_2.J(composer, rowPolicy, r2.g_2.f);
                b1.t_2.J(composer, localMap, r2.g_2.e);
                b1.t_2.J(composer, keyHash, r2.g_2.g);
                b1.t_2.F(composer, r2.g_2.h);
                b1.t_2.J(composer, materialized, r2.g_2.d);
                composer.a0(1800916140);
                // index counts books from 0 and is handed to each click callback.
                final Iterator iterator = this.books.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    final Object next = iterator.next();
                    final int nextIndex = index + 1;
                    // index goes negative only if the count wraps past Integer.MAX_VALUE. In that
                    // case n0 runs and throw null raises a NullPointerException.
                    if (index < 0) {
                        d6.f0_2.n0();
                        throw null;
                    }
                    // Each element must be an ha.h_2 whose i field is a y1.v_2. The swatch color
                    // is that object's long field a.
                    final long color = ((y1.v_2) ((ha.h_2) next).i).a;
                    // Every swatch after the first is preceded by a call to g with
                    // d2_2.u(modifier, 14), under group key -1092141538. The first swatch opens
                    // group 503378561 with nothing inside. Both cases are followed by p(false).
                    if (index > 0) {
                        composer.a0(-1092141538);
                        v.e_2.g(composer, v.d2_2.u(modifier, 14));
                    }
                    else {
                        composer.a0(503378561);
                    }
                    composer.p(false);
                    // The swatch modifier is the base modifier put through q with 20, then c with
                    // d0.e_2.a, then filled with the book's color by g.
                    final r1.q_2 swatch = p.o_2.g(v1.h_2.c(v.d2_2.q(modifier, 20), d0.e_2.a), color, y1.c0_2.b);
                    Object source = composer.P();
                    final b1.g_2 empty = b1.n_2.a;
                    // The object from P is reused unless it is the empty sentinel, in which case
                    // p_2.l makes a new interaction source.
                    if (source == empty) {
                        source = od.p_2.l(composer);
                    }
                    final t.l_2 interactionSource = (t.l_2) source;
                    final Function1 onSelect = this.onSelect;
                    // The non-short-circuit | runs both checks every time. For the third book,
                    // index is 2, so a thunk carrying 2 is built whenever onSelect or the index
                    // reports a change, or nothing was stored yet.
                    final boolean callbackChanged = composer.f(onSelect) | composer.d(index);
                    Object onClick = composer.P();
                    if (callbackChanged || onClick == empty) {
                        onClick = new IndexedCallbackThunk(index, 8, onSelect);
                        composer.l0(onClick);
                    }
                    // m combines the swatch modifier, the interaction source and the click thunk.
                    // q_2.a then renders the result.
                    v.q_2.a(p.o_2.m(swatch, interactionSource, null, false, null, (Function0) onClick, 28), composer, 0);
                    index = nextIndex;
                }
                composer.p(false);
                composer.p(true);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * This constructor lets the caller choose kind, so it reaches the ChannelList and Bookmarks
     * branches.
     */
    public BookListLambda(final List books, final Function1 onSelect, final int flags, final int kind) {
        this.kind = kind;
        this.books = books;
        this.onSelect = onSelect;
    }
}
