/*
 * Lets one class stand in for many two-argument callbacks: each instance captures up to three
 * objects and an int, and invoke uses kind to pick the single call that receives them along with
 * composerArg. The constructors differ only in which kind they fix and which slot each value lands
 * in. A constructor and the case it feeds must agree on slot order and types. Only kind 13 reads
 * flagsArg and does its own work. Every branch returns ha.p_2.a.
 */
package app.ui;

import com.alrevio.lumibooks.domain.model.Book;
import com.alrevio.lumibooks.ui.bookshelf.BookNotesActivity;

import java.util.ArrayList;
import java.util.List;

import app.reading.stats.StatisticsSection;
import app.ui.composables.DefaultSpacing;
import m8.GlassConfig;
import app.library.ui.BookDetailViewModel;
import app.library.ui.BookNotesContent;
import app.library.ui.FinishActivityAction;
import app.library.ui.LibraryScreenKt;
import app.ui.glass.BackdropKt;
import app.ui.glass.LiquidGlassKt;
import app.library.LibraryViewModel;
import app.reader.ItemKind;
import app.reader.ItemKindSelectorKt;
import app.reader.TtsSectionContent;

// Each kind forwards the captured arguments to one composable call
public final class ActionTask implements va.e_2 {
    /**
     * Selects the case in invoke. Any value outside 0 to 21 falls through to the default branch,
     * which treats first as a z.g1_2.
     */
    public final int kind;
    public final Object second;
    public final Object third;
    /**
     * Most kinds OR it with 1 and pass the result to b1.t_2.L. Kinds 1, 3, 4, 10, 14, 16, 17 and
     * 21 instead pass it as a plain argument and give b1.t_2.L a fixed number. Kind 13 passes it
     * on to BookNotesContent.
     */
    public final int composition;
    /**
     * In most kinds the callee receives first, then third, then second. Kinds 4, 5, 12, 14 and 19
     * use other orders. Kinds 2, 7, 8 and the default call a method on one slot and pass the other
     * two.
     */
    public final Object first;

    /**
     * Stores modifier in second, where kinds 1, 3, 16 and 20 read it back as r1.q_2.
     */
    public ActionTask(int composition, Object first, Object third, r1.q_2 modifier, int mask, int kind) {
        this.kind = kind;
        this.composition = composition;
        this.first = first;
        this.third = third;
        this.second = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int kind = this.kind;
        int composition = this.composition;
        Object second = this.second;
        Object third = this.third;
        ha.p_2 unit = ha.p_2.a;
        Object first = this.first;
        switch (kind) {
            case 0:
                // Each case casts its slots only here, so a task built with the wrong types for
                // its kind fails with ClassCastException when invoked, not when constructed.
                StorageScreenKt.SettingsSection((String) first, (va.a_2) third, (l1.g_2) second, (b1.l0_2) composerArg, b1.t_2.L(composition | 1));
                return unit;
            case 1:
                StatisticsSection.StatisticItem((String) first, (String) third, (r1.q_2) second, (b1.l0_2) composerArg, b1.t_2.L(1), composition);
                return unit;
            case 2:
                ((e0.x1_2) first).b((Object[]) third, (va.c_2) second, (b1.l0_2) composerArg, b1.t_2.L(composition | 1));
                return unit;
            case 3:
                DefaultSpacing.LabeledItem(composition, (String) first, (r1.i_2) third, (r1.q_2) second, (b1.l0_2) composerArg, b1.t_2.L(385));
                return unit;
            case 4:
                DefaultSpacing.ChoiceRow(composition, (va.a_2) third, (va.c_2) first, (va.a_2) second, (b1.l0_2) composerArg, b1.t_2.L(1));
                return unit;
            case 5:
                j0.l_2.c((h0.g_2) first, (l0.d_2) second, (va.a_2) third, (b1.l0_2) composerArg, b1.t_2.L(composition | 1));
                return unit;
            case 6:
                androidx.room.n0_2.d((r1.q_2) first, (b1.x1_2) third, (l1.g_2) second, (b1.l0_2) composerArg, b1.t_2.L(composition | 1));
                return unit;
            case 7:
                ((l1.g_2) second).i(first, third, (b1.l0_2) composerArg, b1.t_2.L(composition) | 1);
                return unit;
            case 8:
                ((o1.e_2) first).a(third, (l1.g_2) second, (b1.l0_2) composerArg, b1.t_2.L(composition | 1));
                return unit;
            case 9:
                zb.l_2.g((p0.m_2) first, (r1.d_2) third, (l1.g_2) second, (b1.l0_2) composerArg, b1.t_2.L(composition | 1));
                return unit;
            case 10:
                q.g_2.b((r1.q_2) first, (q.c_2) third, (va.c_2) second, (b1.l0_2) composerArg, b1.t_2.L(1), composition);
                return unit;
            case 11:
                q.g_2.a((q.c_2) first, (r1.q_2) third, (l1.g_2) second, (b1.l0_2) composerArg, b1.t_2.L(composition | 1));
                return unit;
            case 12:
                // Kind 12 is one of the few that passes the slots in first, second, third order.
                LibraryScreenKt.BookCard((Book) first, (LibraryViewModel) second, (va.a_2) third, (b1.l0_2) composerArg, b1.t_2.L(composition | 1));
                return unit;
            case 13: {
                BookNotesActivity activity = (BookNotesActivity) first;
                b1.y2_2 showState = (b1.y2_2) third;
                Long noteId = (Long) second;
                b1.l0_2 composer = (b1.l0_2) composerArg;
                // Only this kind unboxes flagsArg, so a kind 13 task must be invoked with an
                // Integer there; a null would throw on unboxing.
                int changed = (Integer) flagsArg;
                int stability = BookNotesActivity.stability;
                // composer.S gets changed & 1 and whether the low two bits differ from 2: for
                // changed = 2 that second argument is false, for changed = 3 it is true. A false
                // result skips the body and calls composer.V instead.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // The flag is read from showState on every pass and handed straight to
                    // Backdrop.
                    boolean booleanValue = (Boolean) showState.getValue();
                    boolean activityChanged = composer.h(activity);
                    Object finishAction = composer.P();
                    // A new FinishActivityAction is built and given to composer.l0 only when
                    // composer.h(activity) is true or composer.P() returned b1.n_2.a. Otherwise
                    // the object from composer.P() is reused.
                    if (activityChanged || finishAction == b1.n_2.a) {
                        finishAction = new FinishActivityAction(activity, 0);
                        composer.l0(finishAction);
                    }
                    BackdropKt.Backdrop(booleanValue, (va.a_2) finishAction, composer, 0);
                    // The notes content receives the same activity, composition and noteId through
                    // BookNotesContent with mode 1, wrapped by l1.m_2.d and passed to x0.a5_2.a.
                    x0.a5_2.a(v.d2_2.e(r1.n_2.h, 1.0F), null, 0L, 0L, 0.0F, 0.0F, null,
                            l1.m_2.d(-219917160, new BookNotesContent(activity, composition, noteId, 1), composer), composer, 12582918, 126);
                } else {
                    composer.V();
                }
                return unit;
            }
            case 14:
                // Kind 14 passes third, then composition, then first and second.
                LibraryScreenKt.BookDetailPanel((va.a_2) third, composition, (Long) first, (BookDetailViewModel) second, (b1.l0_2) composerArg, b1.t_2.L(1));
                return unit;
            case 15:
                LibraryScreenKt.ShelfSelector((ArrayList) first, (Long) third, (va.c_2) second, (b1.l0_2) composerArg, b1.t_2.L(composition | 1));
                return unit;
            case 16:
                LibraryScreenKt.BookList(composition, (List) first, (va.c_2) third, (r1.q_2) second, (b1.l0_2) composerArg, b1.t_2.L(3073));
                return unit;
            case 17:
                // Kind 17 passes composition last, after the fixed b1.t_2.L value.
                LiquidGlassKt.LiquidGlassBox((r1.q_2) first, (GlassConfig) third, (l1.g_2) second, (b1.l0_2) composerArg, b1.t_2.L(391), composition);
                return unit;
            case 18:
                y0.i_2.d((x0.a6_2) first, (b1.g1_2) third, (l1.g_2) second, (b1.l0_2) composerArg, b1.t_2.L(composition | 1));
                return unit;
            case 19:
                TtsSectionContent.TtsSection((va.e_2) first, (va.c_2) second, (va.a_2) third, (b1.l0_2) composerArg, b1.t_2.L(composition | 1));
                return unit;
            case 20:
                ItemKindSelectorKt.ItemKindSelector((ItemKind) first, (va.c_2) third, (r1.q_2) second, (b1.l0_2) composerArg, b1.t_2.L(composition | 1));
                return unit;
            case 21:
                // Kind 21 passes third and second without a cast, with composition between them.
                z.r_2.d((z.j0_2) first, third, composition, second, (b1.l0_2) composerArg, b1.t_2.L(1));
                return unit;
            // Reached by kind 22 and any other unmatched value.
            default:
                ((z.g1_2) first).a(third, (l1.g_2) second, (b1.l0_2) composerArg, b1.t_2.L(composition | 1));
                return unit;
        }
    }

    /**
     * Fixes kind 4. invoke hands third, first and second to ChoiceRow in that order, after
     * composition.
     */
    public ActionTask(int composition, va.a_2 third, va.c_2 first, va.a_2 second, int changed) {
        this.kind = 4;
        this.composition = composition;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind 13. The state goes to third, which invoke reads as b1.y2_2. noteId goes to
     * second, which reaches BookNotesContent.
     */
    public ActionTask(BookNotesActivity bookNotesActivity, b1.g1_2 state, int composition, Long noteId) {
        this.kind = 13;
        this.first = bookNotesActivity;
        this.third = state;
        this.composition = composition;
        this.second = noteId;
    }

    /**
     * Generic form. The caller supplies kind and must put each value in the slot that kind's case
     * casts.
     */
    public ActionTask(Object first, Object third, Object second, int composition, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
        this.composition = composition;
    }

    /**
     * Same slot assignment as the constructor above.
     */
    public ActionTask(Object first, Object third, Object second, int mask, int composition, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
        this.composition = composition;
    }

    /**
     * Unlike the two forms above, the second parameter lands in second and the third in third.
     * third is typed va.a_2, as kinds 0, 5, 12 and 19 cast it.
     */
    public ActionTask(Object first, Object second, va.a_2 third, int composition, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.composition = composition;
    }

    /**
     * Fixes kind 7. content goes into second because invoke calls i on it.
     */
    public ActionTask(l1.g_2 content, Object first, Object third, int composition) {
        this.kind = 7;
        this.second = content;
        this.first = first;
        this.third = third;
        this.composition = composition;
    }

    /**
     * Fixes kind 14. The Long lands in first and the view model in second, matching
     * BookDetailPanel's casts.
     */
    public ActionTask(va.a_2 third, int composition, Long first, BookDetailViewModel bookDetailViewModel, int changed) {
        this.kind = 14;
        this.third = third;
        this.composition = composition;
        this.first = first;
        this.second = bookDetailViewModel;
    }

    /**
     * Fixes kind 18. invoke passes first, state and content to y0.i_2.d in that order.
     */
    public ActionTask(x0.a6_2 first, b1.g1_2 state, l1.g_2 content, int composition) {
        this.kind = 18;
        this.first = first;
        this.third = state;
        this.second = content;
        this.composition = composition;
    }

    /**
     * Fixes kind 21. composition is passed as a plain argument, not ORed with 1.
     */
    public ActionTask(z.j0_2 first, Object third, int composition, Object second, int changed) {
        this.kind = 21;
        this.first = first;
        this.third = third;
        this.composition = composition;
        this.second = second;
    }
}
