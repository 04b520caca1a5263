/*
 * Draws one row of a lazily built bookmark list. It takes an item scope and a position, looks up
 * the bookmark at that position, and lays out a rounded, clickable row. The row holds a bookmark
 * icon, a column with a title line and a page line, and a delete button. The bookmark list,
 * current chapter index, highlight state and both callbacks are fixed when the object is built,
 * and every row drawn through the same instance shares them. The click and delete handlers are
 * ReaderClickAction and BookmarkClickAction objects that are kept between passes and rebuilt only
 * when their inputs change.
 */
package app.reader;

import app.theme.ThemeColors;
import app.library.ReaderClickAction;
import app.library.ui.BookmarkClickAction;
import app.ui.glass.AppDialogsKt;
import com.alrevio.lumibooks.R;
import com.alrevio.lumibooks.domain.model.Bookmark;
import java.util.List;

public final class BookmarkListItem implements va.g_2 {
    /**
     * Read by the position argument, so every position passed in must be within the list, or
     * List.get throws IndexOutOfBoundsException.
     */
    public final List<Bookmark> $bookmarks;
    /**
     * Compared with each bookmark's chapter index to pick the row background.
     */
    public final int $currentChapterIndex;
    public final va.c_2 $onBookmarkClick;
    /**
     * Passed unchanged into every ReaderClickAction built for a row click.
     */
    public final b1.g1_2 $highlightState;
    public final va.c_2 $onDelete;

    /**
     * The parameter order differs from the field order: callers pass the chapter index and the
     * highlight state before the list and the callbacks.
     */
    public BookmarkListItem(int currentChapterIndex, b1.g1_2 highlightState, List<Bookmark> bookmarks, va.c_2 onBookmarkClick, va.c_2 onDelete) {
        this.$bookmarks = bookmarks;
        this.$currentChapterIndex = currentChapterIndex;
        this.$onBookmarkClick = onBookmarkClick;
        this.$highlightState = highlightState;
        this.$onDelete = onDelete;
    }

    @Override
    public final Object j(Object scope, Object position, Object composerArg, Object changedArg) {
        x.c_2 itemScope = (x.c_2) scope;
        int index = ((Number) position).intValue();
        b1.l0_2 composer = (b1.l0_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        int dirty;
        // When the caller's flags have neither the 2 nor the 4 bit set for the scope, 4 or 2 is
        // added from composer.f(itemScope). Otherwise the caller's flags are used as they are.
        if ((changed & 6) == 0) {
            dirty = (composer.f(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // In the same way, 32 or 16 is added for the index only when the caller left both of those
        // bits clear.
        if ((changed & 0x30) == 0) {
            dirty |= composer.d(index) ? 32 : 16;
        }
        // The mask 0x93 keeps the bits 1, 2, 16 and 128. shouldCompose is false only when the
        // masked value is exactly 146, meaning 2, 16 and 128 are set and 1 is clear. For example,
        // dirty 0x92 gives false, while 0x93 gives true, and so does 0x94 (masked to 144).
        boolean shouldCompose = (dirty & 0x93) != 146;
        int skipBit = dirty & 1;
        r2.g2_2 ownerRef = composer.a_3;
        // The result chooses between building the whole row below and the single composer.V() call
        // in the else branch.
        if (composer.S(skipBit, shouldCompose)) {
            Bookmark bookmark = this.$bookmarks.get(index);
            composer.a0(-1132197922);
            r1.n_2 modifierCompanion = r1.n_2.h;
            r1.q_2 sized = v.d2_2.k(v.d2_2.g(modifierCompanion, 1.0F), 64, 0.0F, 2);
            // The same value sets the corner shape of the clip and is the first spacing argument
            // to v.e_2.D, so changing it affects both.
            float largeSpacing = 16;
            r1.q_2 clipped = v1.h_2.c(sized, d0.e_2.b(largeSpacing));
            long background;
            // The current chapter's bookmark is tinted with the primary color
            if (bookmark.getChapterIndex() == this.$currentChapterIndex) {
                composer.a0(-1421987068);
                background = y1.v_2.c(0.12F, ThemeColors.accent(composer));
                composer.p(false);
            } else {
                // Bookmarks from other chapters get the plain theme background. Every bookmark
                // whose chapter index equals the current one is tinted, so several bookmarks in
                // that chapter are all tinted.
                composer.a0(-1421984809);
                background = ThemeColors.background(composer);
                composer.p(false);
            }
            r1.q_2 withBackground = p.o_2.g(clipped, background, y1.c0_2.b);
            va.c_2 onBookmarkClick = this.$onBookmarkClick;
            // The non-short-circuit | makes sure both composer.f checks run on every pass, even
            // when the first one already reports a change.
            boolean changedClick = composer.f(onBookmarkClick) | composer.f(bookmark);
            Object rememberedClick = composer.P();
            b1.g_2 empty = b1.n_2.a;
            // A new action is built and stored only when the callback or the bookmark changed, or
            // when the stored value is still the b1.n_2.a marker. Otherwise the stored instance is
            // reused.
            if (changedClick || rememberedClick == empty) {
                rememberedClick = new ReaderClickAction(onBookmarkClick, bookmark, this.$highlightState, 1);
                composer.l0(rememberedClick);
            }
            r1.q_2 clickable = p.o_2.n(withBackground, false, null, null, (va.a_2) rememberedClick, 15);
            float smallSpacing = 10;
            r1.q_2 padded = v.e_2.D(clickable, largeSpacing, smallSpacing);
            r1.h_2 verticalAlignment = r1.b_2.r;
            v.w1_2 rowPolicy = v.v1_2.a(v.k_2.a, verticalAlignment, composer, 48);
            // The hash and the local scope are read before the modifier is materialized and before
            // the row node starts. They are then written in a fixed order: measure policy, locals,
            // hash, init, modifier.
            int hashCode = Long.hashCode(composer.T);
            b1.u1_2 localScope = composer.l();
            r1.q_2 materialized = r1.a_2.c(composer, padded);
            r2.f_2 constructor = r2.g_2.b;
            composer.e0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.o0();
            }
            r2.e_2 setMeasurePolicy = r2.g_2.f;
            b1.t_2.J(composer, rowPolicy, setMeasurePolicy);
            r2.e_2 setLocals = r2.g_2.e;
            b1.t_2.J(composer, localScope, setLocals);
            Integer hash = hashCode;
            r2.e_2 setHash = r2.g_2.g;
            b1.t_2.J(composer, hash, setHash);
            r2.d_2 setInit = r2.g_2.h;
            b1.t_2.F(composer, setInit);
            r2.e_2 setModifier = r2.g_2.d;
            b1.t_2.J(composer, materialized, setModifier);
            e2.f_2 bookmarkIcon = zb.d_2.v();
            long iconTint = ThemeColors.accent(composer);
            x0.e1_2.b(bookmarkIcon, null, v.d2_2.q(modifierCompanion, 18), iconTint, composer, 432, 0);
            v.e_2.g(composer, v.d2_2.u(modifierCompanion, smallSpacing));
            if (!(1.0F > 0.0)) {
                w.a_2.a("invalid weight; must be greater than zero");
            }
            v.g1_2 weight = new v.g1_2(1.0F, true);
            // The column's modifier is built only from this weight object, with no padding or size
            // of its own.
            v.z_2 columnPolicy = v.y_2.a(v.k_2.c, r1.b_2.t, composer, 0);
            int columnHash = Long.hashCode(composer.T);
            b1.u1_2 columnScope = composer.l();
            r1.q_2 columnModifier = r1.a_2.c(composer, weight);
            composer.e0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.o0();
            }
            b1.t_2.J(composer, columnPolicy, setMeasurePolicy);
            b1.t_2.J(composer, columnScope, setLocals);
            // The hash and init steps for the column run through one call that takes both setters,
            // instead of the two separate calls used for the row.
            h3.n_2.u(columnHash, composer, setHash, composer, setInit);
            b1.t_2.J(composer, columnModifier, setModifier);
            composer.a0(-359882261);
            String title = bookmark.getTitle();
            // If eb.k_2.u0 returns true for the title, the reader_bookmark string resource is
            // shown instead. Any other title is shown as stored.
            String label = eb.k_2.u0(title) ? t1.b_2.u(R.string.reader_bookmark, composer) : title;
            composer.p(false);
            long titleSize = androidx.room.n0_2.z(14);
            long titleColor = ThemeColors.textPrimary(composer);
            Object[] formatArgs = new Object[1];
            x0.q5_2.b(label, null, titleColor, titleSize, null, null, 0L, null, 0L, 2, false, 2, 0, null, composer, 24576, 24960, 241642);
            v.e_2.g(composer, v.d2_2.i(modifierCompanion, 2));
            // The single format argument is the chapter index plus one, so chapter 0 shows as 1
            // and chapter 4 as 5.
            formatArgs[0] = bookmark.getChapterIndex() + 1;
            String pageDesc = t1.b_2.v(R.string.pdf_page_desc, formatArgs, composer);
            long descSize = androidx.room.n0_2.z(12);
            x0.q5_2.b(pageDesc, null, ThemeColors.textSecondary(composer), descSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
            composer.p(true);
            e2.f_2 deleteIcon = ae.g_2.u();
            String deleteLabel = t1.b_2.u(R.string.delete, composer);
            va.c_2 onDelete = this.$onDelete;
            // Uses the same reuse rule as the click action: a new BookmarkClickAction is built
            // only when onDelete or the bookmark changed, or when nothing was stored yet.
            boolean changedDelete = composer.f(onDelete) | composer.f(bookmark);
            Object rememberedDelete = composer.P();
            if (changedDelete || rememberedDelete == empty) {
                rememberedDelete = new BookmarkClickAction(onDelete, bookmark, 1);
                composer.l0(rememberedDelete);
            }
            AppDialogsKt.IconButton(deleteIcon, deleteLabel, (va.a_2) rememberedDelete, null, 36, 17, y1.c0_2.d(4293418333L), y1.v_2.h, 0L, null, false, false, false, composer, 14376960, 0, 16136);
            composer.p(true);
            composer.p(false);
        } else {
            composer.V();
        }
        return ha.p_2.a;
    }
}
