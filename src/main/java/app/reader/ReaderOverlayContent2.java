/*
 * Composable lambda that replays a call to ReaderMenuKt.TocContent with captured table-of-contents
 * state. It holds readiness and back flags, the page list and count, the flat group entries and
 * the nested entry lists. It also holds five callbacks: jump to a group, jump to a page, toggle a
 * group, jump by two integers, and go back. Both variant branches make the identical call, so
 * variant does not change what is drawn.
 */
package app.reader;

import androidx.compose.runtime.Composer;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReaderOverlayContent2 implements Function2 {
    public final boolean $cacheReady;
    public final boolean $canGoBack;
    public final List $entries;
    public final List $groups;
    public final Function0<Unit> $onBack;
    public final Function2<? super Integer, ? super Integer, Unit> $onJump;
    /**
     * Receives a list of strings, while $onJumpPage and $onToggleGroup each take a single Integer;
     * all three are forwarded in that order.
     */
    public final Function1<? super List<String>, Unit> $onJumpGroup;
    public final Function1<? super Integer, Unit> $onJumpPage;
    public final Function1<? super Integer, Unit> $onToggleGroup;
    public final List $pages;
    public final int $pageCount;
    public final int variant;

    /**
     * $groups receives the flat list of ReaderGroupEntry and $entries the list of entry lists.
     * Both fields are raw List, so swapping them would compile unnoticed.
     */
    public ReaderOverlayContent2(boolean z, boolean z2, List<Integer> list, int i, List<? extends ReaderGroupEntry> list2, List<? extends List<? extends ReaderGroupEntry>> list3, Function1<? super List<String>, Unit> function1, Function1<? super Integer, Unit> function12, Function1<? super Integer, Unit> function13, Function2<? super Integer, ? super Integer, Unit> function2, Function0<Unit> function0, int i2, int i3) {
        $cacheReady = z;
        $canGoBack = z2;
        $pages = list;
        $pageCount = i;
        $groups = list2;
        $entries = list3;
        $onJumpGroup = function1;
        $onJumpPage = function12;
        $onToggleGroup = function13;
        $onJump = function2;
        $onBack = function0;
        variant = i3;
    }

    @Override
    public Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        switch (variant) {
            case 0:
                // Only the Composer is used; the second argument is unboxed and ignored.
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                ReaderMenuKt.TocContent(
                    $cacheReady,
                    $canGoBack,
                    $pages,
                    $pageCount,
                    $groups,
                    $entries,
                    $onJumpGroup,
                    $onJumpPage,
                    $onToggleGroup,
                    $onJump,
                    $onBack,
                    composer,
                    b1.t_2.L(1)
                );
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                ReaderMenuKt.TocContent(
                    $cacheReady,
                    $canGoBack,
                    $pages,
                    $pageCount,
                    $groups,
                    $entries,
                    $onJumpGroup,
                    $onJumpPage,
                    $onToggleGroup,
                    $onJump,
                    $onBack,
                    composer2,
                    b1.t_2.L(1)
                );
                break;
        }
        return Unit.INSTANCE;
    }
}
