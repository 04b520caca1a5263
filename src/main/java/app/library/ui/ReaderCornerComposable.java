/*
 * Packs the arguments of five unrelated screen calls into one Function2, with mode choosing the
 * call. Mode 0 reads notes state and calls LibraryScreenKt.showDownloadProgress, 1 calls
 * AppDialogsKt.showReaderScreen, 2 calls BookScreens.showBookScreen and 3 calls
 * ReaderMenuKt.EncodingRow. Any other value, including the 4 set by the first constructor, calls
 * TtsSectionContent.showCornerGroup. Fields arg1 to arg4 and callback are untyped, so each branch
 * casts them back to what its constructor stored. Only mode 0 consults the composer through S and
 * V; the other modes pass a constant flag word to b1.t_2.L.
 */
package app.library.ui;

import app.theme.Dimens;
import android.content.Context;

import app.book.toc.TxtEncoding;
import app.library.BookScreens;
import app.menu.MenuOption;
import app.reader.ReaderMenuKt;
import app.reader.TtsSectionContent;
import app.ui.ActionContinuation;
import app.ui.glass.AppDialogsKt;
import com.alrevio.lumibooks.domain.model.ReaderCornerContent;
import ha.Function;
import ha.Unit;
import va.Function0;
import va.Function1;
import va.Function2;

import java.util.List;

public final class ReaderCornerComposable implements Function2 {
    public final int mode;
    public final boolean flag;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object callback;

    /**
     * This constructor sets mode 4, which invoke handles in its default branch, and the four
     * corner contents keep their order.
     */
    public ReaderCornerComposable(ReaderCornerContent arg1, ReaderCornerContent arg2, ReaderCornerContent arg3,
            ReaderCornerContent arg4, boolean flag, Function2 callback, int unused) {
        mode = 4;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.flag = flag;
        this.callback = callback;
    }

    /**
     * The caller picks the mode, and the stored types must match it. For mode 1, arg1 and arg2 are
     * Strings and arg3, arg4 and callback are Function0. For mode 3 they are a TxtEncoding, a
     * String, a MenuOption, a Function1 and a Function0.
     */
    public ReaderCornerComposable(Object arg1, String arg2, boolean flag, Object arg3, Function arg4,
            Function0 callback, int unused, int mode) {
        this.mode = mode;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.flag = flag;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.callback = callback;
    }

    /**
     * Mode 2 keeps the list in arg1, and arg2, arg3, arg4 and callback are the four actions in the
     * order showBookScreen receives them.
     */
    public ReaderCornerComposable(boolean flag, List arg1, Function0 arg2, Function0 arg3, Function0 arg4,
            Function0 callback, int unused) {
        mode = 2;
        this.flag = flag;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.callback = callback;
    }

    /**
     * Mode 0 keeps a view model, a c.l_2 value, a Context and two b1.g1_2 values; invoke later
     * reads arg4 as b1.y2_2 for the notes state.
     */
    public ReaderCornerComposable(boolean flag, BookDetailViewModel arg1, c.l_2 arg2, Context arg3,
            b1.g1_2 arg4, b1.g1_2 callback) {
        mode = 0;
        this.flag = flag;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.mode) {
            case 0:
                {
                    BookDetailViewModel viewModel = (BookDetailViewModel) this.arg1;
                    c.l_2 fontCallback = (c.l_2) this.arg2;
                    Context context = (Context) this.arg3;
                    b1.y2_2 state = (b1.y2_2) this.arg4;
                    b1.g1_2 flagState = (b1.g1_2) callback;
                    b1.l0_2 composer = (b1.l0_2) o;
                    int intValue = (Integer) o1;
                    // Only the low two bits of the flag word matter here: S gets bit 0 and whether
                    // those bits differ from 2. For example, 3 gives (1, true) and 2 gives (0,
                    // false). When S returns false, only V is called.
                    if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                        boolean exporting = ((BookNotesUiState) state.getValue()).exporting;
                        // hasContent needs a book and at least one bookmark or note. A book with
                        // no bookmarks but two notes gives true, and a null book gives false
                        // whatever the lists hold. The state is read again through getValue on
                        // each access.
                        boolean hasContent = ((BookNotesUiState) state.getValue()).book != null
                                && (!((BookNotesUiState) state.getValue()).bookmarks.isEmpty()
                                || !((BookNotesUiState) state.getValue()).notes.isEmpty());
                        boolean changedViewModel = composer.h(viewModel);
                        v.u_2 padding = v.u_2.a;
                        boolean changedAll = changedViewModel | composer.f(padding)
                                | composer.h(fontCallback) | composer.h(context);
                        Object rememberedValue = composer.P();
                        // The action is rebuilt when the view model, the padding value, the c.l_2
                        // value or the context changed, or when P returned b1.n_2.a; flagState is
                        // captured but is not part of that check.
                        if (changedAll || rememberedValue == b1.n_2.a) {
                            rememberedValue = new ActionContinuation(viewModel, flagState, fontCallback, context, 6);
                            composer.l0(rememberedValue);
                        }
                        Function0 action = (Function0) rememberedValue;
                        float spacing;
                        // Spacing is assigned inside the call and then used again as the next
                        // argument, so both padding values are Dimens.spacing.
                        r1.q_2 modifier = v.e_2.G(
                                v.e_2.x(padding.a(r1.n_2.h, r1.b_2.p)),
                                0.0F, 0.0F, spacing = Dimens.spacing, spacing, 3);
                        LibraryScreenKt.showDownloadProgress(flag, exporting, hasContent, action, modifier, composer, 0);
                    } else {
                        composer.V();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    String title = (String) this.arg1;
                    String subtitle = (String) this.arg2;
                    Function0 onFirst = (Function0) this.arg3;
                    Function0 onSecond = (Function0) this.arg4;
                    Function0 onThird = (Function0) callback;
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    // Modes 1 to 4 ignore the second argument after the type check and use a
                    // constant flag word instead.
                    int changedFlags = b1.t_2.L(221185);
                    AppDialogsKt.showReaderScreen(title, subtitle, flag, onFirst, onSecond, onThird, composer, changedFlags);
                    break;
                }
            case 2:
                {
                    List items = (List) this.arg1;
                    Function0 onFirst = (Function0) this.arg2;
                    Function0 onSecond = (Function0) this.arg3;
                    Function0 onThird = (Function0) this.arg4;
                    Function0 onFourth = (Function0) callback;
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    int changedFlags = b1.t_2.L(385);
                    BookScreens.showBookScreen(flag, items, onFirst, onSecond, onThird, onFourth, composer, changedFlags);
                    break;
                }
            case 3:
                {
                    TxtEncoding encoding = (TxtEncoding) this.arg1;
                    String label = (String) this.arg2;
                    MenuOption option = (MenuOption) this.arg3;
                    Function1 onSelect = (Function1) this.arg4;
                    Function0 onDismiss = (Function0) callback;
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    int changedFlags = b1.t_2.L(1);
                    ReaderMenuKt.EncodingRow(encoding, label, flag, option, onSelect, onDismiss, composer, changedFlags);
                    break;
                }
            default:
                {
                    ReaderCornerContent topLeft = (ReaderCornerContent) this.arg1;
                    ReaderCornerContent topRight = (ReaderCornerContent) this.arg2;
                    ReaderCornerContent bottomLeft = (ReaderCornerContent) this.arg3;
                    ReaderCornerContent bottomRight = (ReaderCornerContent) this.arg4;
                    Function2 onDone = (Function2) callback;
                    b1.l0_2 composer = (b1.l0_2) o;
                    ((Integer) o1).getClass();
                    int changedFlags = b1.t_2.L(1);
                    TtsSectionContent.showCornerGroup(topLeft, topRight, bottomLeft, bottomRight, flag, onDone,
                            composer, changedFlags);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
