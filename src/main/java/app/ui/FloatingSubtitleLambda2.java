/*
 * Implements a two-argument function in two modes, chosen by which constructor builds it. Kind 1
 * passes its stored book, sizes, details, callback and action to BookCover. Kind 0 builds two
 * SliderSetting rows with a SettingsDivider between them. The width slider spans 160 to maxDp and
 * shows valueDp. The height slider spans 40 to 120 and shows floatingSubtitleHeight from
 * ReaderSettings. Each slider gets finish, change and commit callbacks that are reused across
 * calls unless their inputs change.
 */
package app.ui;

import android.content.Context;

import app.library.ui.LibraryScreenKt;
import app.tts.ReaderSettings;
import com.alrevio.lumibooks.R;
import com.alrevio.lumibooks.domain.model.Book;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FloatingSubtitleLambda2 implements Function2 {
    public final int kind;
    public final float valueDp;
    /**
     * These four fields are typed Object because their contents depend on kind. For kind 0 they
     * hold Context, SettingsViewModel, ReaderSettings and b1.g1_2. For kind 1 they hold Book,
     * x1.b_2, Function1 and Function0.
     */
    public final Object context;
    public final Object settings;
    public final float maxDp;
    public final Object prefState;
    public final Object state;

    public FloatingSubtitleLambda2(final float valueDp, final float maxDp, final Context context, final SettingsViewModel settings, final ReaderSettings prefState, final b1.g1_2 state) {
        this.kind = 0;
        this.valueDp = valueDp;
        this.maxDp = maxDp;
        this.context = context;
        this.settings = settings;
        this.prefState = prefState;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o, Object p1) {
        final b1.l0_2 composer = (b1.l0_2) o;
        final int n = (Integer) p1;
        if (this.kind != 0) {
            final Book book = (Book) this.context;
            // BookCover receives the changed value L(1). The incoming int is only unboxed.
            LibraryScreenKt.BookCover(book, this.valueDp, this.maxDp, (x1.b_2) this.settings, (Function1) this.prefState, (Function0) this.state, composer, b1.t_2.L(1));
            return Unit.INSTANCE;
        }
        // This uses the same low-two-bit check as the other lambdas here. For example, n = 2 means
        // V runs and no slider is built.
        if (!composer.S(n & 0x1, (n & 0x3) != 0x2)) {
            composer.V();
        }
        else {
            final Context context = (Context) this.context;
            final SettingsViewModel settings = (SettingsViewModel) this.settings;
            final ReaderSettings prefState = (ReaderSettings) this.prefState;
            final b1.g1_2 state = (b1.g1_2) this.state;
            final e2.f_2 widthIcon = t1.b_2.l();
            final String widthLabel = t1.b_2.u(R.string.floating_subtitle_width, composer);
            final float maxDp = this.maxDp;
            // The width range always starts at 160. With maxDp 360, for example, the slider covers
            // 160 to 360.
            final bb.a_2 widthRange = new bb.a_2(160.0f, maxDp);
            final float valueDp = this.valueDp;
            // The label text is the floating_subtitle_dp_value resource, formatted with
            // N(valueDp).
            final String widthText = t1.b_2.v(R.string.floating_subtitle_dp_value, new Object[] { xa.a_2.N(valueDp) }, composer);
            final float spacing = 12;
            // The finish action is rebuilt whenever context, valueDp or maxDp reports a change.
            // The non-short-circuit | makes all three checks run every time.
            final boolean widthFinishedChanged = composer.h(context) | composer.c(valueDp) | composer.c(maxDp);
            Object widthFinished = composer.P();
            final b1.g_2 empty = b1.n_2.a;
            if (widthFinishedChanged || widthFinished == empty) {
                widthFinished = new FloatingWidthAction(context, valueDp, maxDp, state);
                composer.l0(widthFinished);
            }
            final boolean widthChangeChanged = composer.h(settings) | composer.f(prefState);
            Object widthChange = composer.P();
            if (widthChangeChanged || widthChange == empty) {
                // The change and commit setters share the same settings and prefState inputs. They
                // differ only by the kind passed in, 1 for change and 2 for commit.
                widthChange = new ReaderSettingsFloatSetter(settings, prefState, 1);
                composer.l0(widthChange);
            }
            final boolean widthCommitChanged = composer.h(settings) | composer.f(prefState);
            Object widthCommit = composer.P();
            if (widthCommitChanged || widthCommit == empty) {
                widthCommit = new ReaderSettingsFloatSetter(settings, prefState, 2);
                composer.l0(widthCommit);
            }
            // The width slider passes 4.0f where the height slider passes 2.0f in the same
            // position. All other fixed arguments match between the two calls.
            DefaultTabList.SliderSetting(widthIcon, widthLabel, valueDp, widthRange, widthText, 0, 4.0f, spacing, (Function0) widthFinished, (Function1) widthChange, (Function1) widthCommit, composer, 14155776, 32);
            DefaultTabList.SettingsDivider(0, composer);
            // Builds and caches the LineWeight icon on first use
            e2.f_2 heightIcon = t0.a_2.g;
            if (heightIcon == null) {
                final e2.e_2 builder = new e2.e_2("Outlined.LineWeight", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                final int fillType = e2.i0_2.a;
                final y1.w0_2 fill = new y1.w0_2(y1.v_2.b);
                final e2.g_2 path = new e2.g_2();
                path.h(3.0f, 17.0f);
                path.e(18.0f);
                path.m(-2.0f);
                od.p_2.p(path, 3.0f, 15.0f, 2.0f);
                od.p_2.x(path, 3.0f, 20.0f, 18.0f, -1.0f);
                od.p_2.p(path, 3.0f, 19.0f, 1.0f);
                od.p_2.x(path, 3.0f, 13.0f, 18.0f, -3.0f);
                od.p_2.p(path, 3.0f, 10.0f, 3.0f);
                path.h(3.0f, 4.0f);
                path.m(4.0f);
                path.e(18.0f);
                od.p_2.q(path, 21.0f, 4.0f, 3.0f, 4.0f);
                e2.e_2.a(builder, path.a, fill, 1.0f, 2, 1.0f);
                heightIcon = builder.b();
                t0.a_2.g = heightIcon;
            }
            final String heightLabel = t1.b_2.u(R.string.floating_subtitle_height, composer);
            // Unlike the width value, which comes from the constructor, the height value is read
            // from the captured ReaderSettings on each call.
            final float heightDp = prefState.floatingSubtitleHeight;
            final bb.a_2 heightRange = new bb.a_2(40.0f, 120.0f);
            final String heightText = t1.b_2.v(R.string.floating_subtitle_dp_value, new Object[] { xa.a_2.N(heightDp) }, composer);
            // The height finish action depends on context and prefState, not on heightDp, so it is
            // rebuilt only when those two report a change.
            final boolean heightFinishedChanged = composer.h(context) | composer.f(prefState);
            Object heightFinished = composer.P();
            if (heightFinishedChanged || heightFinished == empty) {
                heightFinished = new FloatingSubtitleUpdater(context, prefState, state, 0);
                composer.l0(heightFinished);
            }
            final boolean heightChangeChanged = composer.h(settings) | composer.f(prefState);
            Object heightChange = composer.P();
            if (heightChangeChanged || heightChange == empty) {
                // Kinds 3 and 4 give the height change and commit setters, continuing after the
                // width setters' 1 and 2.
                heightChange = new ReaderSettingsFloatSetter(settings, prefState, 3);
                composer.l0(heightChange);
            }
            final boolean heightCommitChanged = composer.h(settings) | composer.f(prefState);
            Object heightCommit = composer.P();
            if (heightCommitChanged || heightCommit == empty) {
                heightCommit = new ReaderSettingsFloatSetter(settings, prefState, 4);
                composer.l0(heightCommit);
            }
            DefaultTabList.SliderSetting(heightIcon, heightLabel, heightDp, heightRange, heightText, 0, 2.0f, spacing, (Function0) heightFinished, (Function1) heightChange, (Function1) heightCommit, composer, 14155776, 32);
        }
        return Unit.INSTANCE;
    }

    /**
     * This constructor fixes kind at 1, so invoke goes straight to BookCover.
     */
    public FloatingSubtitleLambda2(final Book book, final float valueDp, final float maxDp, final x1.b_2 details, final Function1 callback, final Function0 action, final int flags) {
        this.kind = 1;
        this.context = book;
        this.valueDp = valueDp;
        this.maxDp = maxDp;
        this.settings = details;
        this.prefState = callback;
        this.state = action;
    }
}
