/*
 * Action that, when its start page index is not negative, launches a CollapsedGroupScroll
 * coroutine in the captured scope. It hands that coroutine the page-to-group map, the collapsed
 * headings, the list state and the first-frame flag. A negative index makes the action do nothing
 * beyond returning Unit.
 */
package app.reader;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ReaderLaunchAction implements Function0 {
    public final int $startPageIndex;
    public final CoroutineScope $scope;
    public final Map $pageToGroup;
    public final List $collapsedHeadings;
    public final LazyListState $listState;
    public final MutableState $isFirstFramePainted;

    public ReaderLaunchAction(
        int i,
        CoroutineScope coroutineScope,
        Map map,
        List list,
        LazyListState lazyListState,
        MutableState mutableState
    ) {
        $startPageIndex = i;
        $scope = coroutineScope;
        $pageToGroup = map;
        $collapsedHeadings = list;
        $listState = lazyListState;
        $isFirstFramePainted = mutableState;
    }

    @Override
    public Object invoke() {
        // Index 0 still launches; only negative values such as -1 skip the launch.
        if ($startPageIndex >= 0) {
            CollapsedGroupScroll region = new CollapsedGroupScroll(
                $startPageIndex,
                $pageToGroup,
                $collapsedHeadings,
                $listState,
                $isFirstFramePainted
            );
            // The returned Job is not kept, so this action cannot cancel the scroll later.
            // EmptyCoroutineContext adds nothing, so the coroutine runs in the scope's own
            // context.
            BuildersKt.launch(
                $scope,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                region
            );
        }
        return Unit.INSTANCE;
    }
}
