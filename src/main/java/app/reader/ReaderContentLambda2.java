/*
 * Composable content lambda that captures every argument for ReaderMenuBar and replays them when
 * Compose calls it with a Composer. The constructor stores an enabled flag, a title, an item list,
 * the selection, progress, page numbers, five colours, three display flags, nine callbacks and a
 * modifier. invoke forwards them in a fixed order. Because ReaderMenuBar is called positionally,
 * that order must match its parameter list exactly.
 */
package app.reader;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReaderContentLambda2 implements Function2 {
    public final boolean enabled$inlined;
    public final String title$inlined;
    public final List items$inlined;
    public final int selectedIndex$inlined;
    public final float progress$inlined;
    public final int pageCount$inlined;
    public final int currentPage$inlined;
    public final Integer markPage$inlined;
    public final Integer endPage$inlined;
    public final Integer startPage$inlined;
    public final long colorOutline$inlined;
    public final long colorSurface$inlined;
    public final long colorTertiary$inlined;
    public final long colorSecondary$inlined;
    public final long colorPrimary$inlined;
    public final boolean showIcon$inlined;
    public final boolean showDivider$inlined;
    public final boolean showBadge$inlined;
    public final Modifier modifier$inlined;
    public final Function0 onAction4$inlined;
    public final Function0 onAction3$inlined;
    public final Function0 onAction2$inlined;
    public final Function0 onAction1$inlined;
    public final Function1 onValueChange$inlined;
    public final Function0 onFourth$inlined;
    public final Function0 onThird$inlined;
    public final Function0 onSecond$inlined;
    public final Function0 onFirst$inlined;

    public ReaderContentLambda2(
        boolean z,
        String str,
        List list,
        int i,
        float f,
        int i2,
        int i3,
        Integer num,
        Integer num2,
        Integer num3,
        long j,
        long j2,
        long j3,
        long j4,
        long j5,
        boolean z2,
        boolean z3,
        boolean z4,
        Function0 function0,
        Function0 function02,
        Function0 function03,
        Function0 function04,
        Function1 function1,
        Function0 function05,
        Function0 function06,
        Function0 function07,
        Function0 function08,
        Modifier modifier,
        int i4
    ) {
        enabled$inlined = z;
        title$inlined = str;
        items$inlined = list;
        selectedIndex$inlined = i;
        progress$inlined = f;
        pageCount$inlined = i2;
        currentPage$inlined = i3;
        // The first Integer argument becomes startPage, the second endPage and the third markPage,
        // although the fields are declared in the reverse order.
        startPage$inlined = num;
        endPage$inlined = num2;
        markPage$inlined = num3;
        // The five long colour arguments are stored in primary, secondary, tertiary, surface,
        // outline order. Swapping two of them at a call site would still compile but show the
        // wrong colours.
        colorPrimary$inlined = j;
        colorSecondary$inlined = j2;
        colorTertiary$inlined = j3;
        colorSurface$inlined = j4;
        colorOutline$inlined = j5;
        // The three booleans after the colours map to badge, divider and icon, in that order.
        showBadge$inlined = z2;
        showDivider$inlined = z3;
        showIcon$inlined = z4;
        // The four Function0 arguments before the Function1 become onFirst to onFourth, and the
        // four after it become onAction1 to onAction4.
        onFirst$inlined = function0;
        onSecond$inlined = function02;
        onThird$inlined = function03;
        onFourth$inlined = function04;
        onValueChange$inlined = function1;
        onAction1$inlined = function05;
        onAction2$inlined = function06;
        onAction3$inlined = function07;
        onAction4$inlined = function08;
        modifier$inlined = modifier;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Arguments go out in constructor order, not field declaration order, so startPage comes
        // before endPage and markPage. The Composer is taken from the first invoke argument, and
        // the second argument is not read.
        ReaderMenuKt.ReaderMenuBar(
            enabled$inlined,
            title$inlined,
            items$inlined,
            selectedIndex$inlined,
            progress$inlined,
            pageCount$inlined,
            currentPage$inlined,
            startPage$inlined,
            endPage$inlined,
            markPage$inlined,
            colorPrimary$inlined,
            colorSecondary$inlined,
            colorTertiary$inlined,
            colorSurface$inlined,
            colorOutline$inlined,
            showBadge$inlined,
            showDivider$inlined,
            showIcon$inlined,
            onFirst$inlined,
            onSecond$inlined,
            onThird$inlined,
            onFourth$inlined,
            onValueChange$inlined,
            onAction1$inlined,
            onAction2$inlined,
            onAction3$inlined,
            onAction4$inlined,
            modifier$inlined,
            (Composer) obj,
            b1.t_2.L(1)
        );
        return Unit.INSTANCE;
    }
}
