/*
 * Suspend lambda with four modes that each read one result and write a changed copy of the view
 * model's ReadingStatsState. invoke calls create to make a fresh collector carrying p1 as result,
 * then runs invokeSuspend on that copy. Kinds 0 and 3 turn a list of DailyTotal into a
 * date-to-duration map, and kind 0 also sums the durations. Kinds 1 and 2 store a nullable Long,
 * and kind 2 also derives a goal-progress fraction.
 */
package app.reading.stats;

import com.alrevio.lumibooks.domain.model.DailyTotal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kb.e1_2;

/**
 * Writes collected reading totals into the statistics state.
 */
public final class DailyTotalsCollector extends na.i_2 implements va.e_2 {

    /**
     * Holds the value passed to create. It must be a List of DailyTotal for kinds 0 and 3 and a
     * Long for kinds 1 and 2.
     */
    public Object result;
    public final int kind;

    public final ReadingViewModel viewModelState;

    /**
     * @param kind 代表什么数据集合，执行路由分流
     */
    public DailyTotalsCollector(int kind, final ReadingViewModel viewModel, la.c_2 continuation) {
        super(2, continuation);
        this.kind = kind;
        this.viewModelState = viewModel;
    }

    /**
     * Each call builds a new collector with the same view model, so the receiver's result is never
     * overwritten. Any kind other than 0, 1 or 2 yields a copy of kind 3; for example, kind 7
     * becomes 3.
     */
    @Override
    public final la.c_2 create(Object result, la.c_2 continuation) {
        final int kind = this.kind;
        switch (kind){
            case 0:
                DailyTotalsCollector dt0 = new DailyTotalsCollector(0, this.viewModelState,continuation);
                dt0.result = result;
                return dt0;
            case 1:
                DailyTotalsCollector dt1 = new DailyTotalsCollector(1, this.viewModelState,continuation);
                dt1.result = result;
                return dt1;
            case 2:
                DailyTotalsCollector dt2 = new DailyTotalsCollector(2, this.viewModelState,continuation);
                dt2.result = result;
                return dt2;
            default:
                DailyTotalsCollector dt3 = new DailyTotalsCollector(3, this.viewModelState, continuation);
                dt3.result = result;
                return dt3;
        }
    }

    /**
     * p1 is cast by kind, so a wrong type throws ClassCastException before any state changes. The
     * value returned by invokeSuspend is discarded, and ha.p_2.a is always returned.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        final int kindBySuspension = this.kind;
        switch (kindBySuspension){
            case 0:
                DailyTotalsCollector dt0 = (DailyTotalsCollector) this.create((java.util.List)p1, (la.c_2)p2);
                ha.p_2 kv0 = ha.p_2.a;
                dt0.invokeSuspend(kv0);
                return kv0;
            case 1:
                DailyTotalsCollector dt1 = (DailyTotalsCollector) this.create((Long)p1, (la.c_2)p2);
                ha.p_2 kv1 = ha.p_2.a;
                dt1.invokeSuspend(kv1);
                return kv1;
            case 2:
                DailyTotalsCollector dt2 = (DailyTotalsCollector) this.create((Long)p1, (la.c_2)p2);
                ha.p_2 kv2 = ha.p_2.a;
                dt2.invokeSuspend(kv2);
                return kv2;
            default:
                DailyTotalsCollector dt3 = (DailyTotalsCollector) this.create((java.util.List)p1, (la.c_2)p2);
                ha.p_2 kv3 = ha.p_2.a;
                dt3.invokeSuspend(kv3);
                return kv3;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        final int kindBySuspension = this.kind;
        switch (kindBySuspension){
            case 0:
                // 每日时长列表
                Iterable dt0 = (List) this.result;
                ma.a_2 coroutineSingletons = ma.a_2.COROUTINE_SUSPENDED;
                // 检查错误
                e6.s_2.K(obj);
                e1_2 reading0 = this.viewModelState.state;
                // The state is read once, and the copy below is built from this snapshot.
                Object dy0 = reading0.getValue();
                int size = ia.o_2.s0(dt0, (int) 10);
                int capacity = ia.z_2.S((int) size);
                // The map capacity never drops below 16; for example, a computed capacity of 8
                // becomes 16.
                Map dailyTotals = new LinkedHashMap(capacity >= 16 ? capacity : 16);
                // LinkedHashMap keeps the list order. A repeated date keeps its first position but
                // holds the last duration seen.
                for (Object totalListChild : dt0) {
                    String date = ((DailyTotal) totalListChild).getDate();
                    Object duration = ((DailyTotal) totalListChild).getTotalDuration();
                    dailyTotals.put(date, duration);
                }
                //SESSION MS TIME
                long sessionMs = 0;
                // The sum runs over the list rather than the map, so repeated dates all count. For
                // example, two entries for one date of 1000 and 2000 give 3000 here, while the map
                // holds 2000. An empty list gives 0 and an empty map.
                for (Object mutator : dt0) {
                    sessionMs += ((DailyTotal) mutator).getTotalDuration();
                }

                // sessionMs goes in as the second argument and dailyTotals as the seventh. The
                // remaining zero and null arguments, together with the trailing int, differ per
                // case.
                Object dc = ReadingStatsState.copy((ReadingStatsState) dy0, 0, sessionMs, 0, 0f, null, null, dailyTotals, null, 0, 0, 0, 0, false, null, 16317);
                reading0.k(null, dc);
                return ha.p_2.a;
            case 1:
                Long dto1 = (Long) this.result;
                coroutineSingletons = ma.a_2.COROUTINE_SUSPENDED;
                // 检查错误
                e6.s_2.K(obj);
                e1_2 reading1 = this.viewModelState.state;
                Object current1 = reading1.getValue();
                // 修改总共阅读值（需处理可空）
                Object updated1 = ReadingStatsState.copy((ReadingStatsState) current1, 0, (dto1 != null ? dto1.longValue() : 0L), 0, 0f, null, null, null, null, 0, 0, 0, 0, false, null, 16381);
                reading1.k(null, updated1);
                return ha.p_2.a;
            case 2:
                // reading1 and current1 were declared in case 1 and are reused here, because the
                // switch body forms one scope.
                reading1 = this.viewModelState.state;
                Long dto2 = (Long) this.result;
                coroutineSingletons = ma.a_2.COROUTINE_SUSPENDED;
                // 检查错误
                e6.s_2.K(obj);
                // The elapsed value is in milliseconds, and the goal is converted as minutes times
                // 60000.
                long totalReadingThisBookMs = dto2 != null ? dto2.longValue() : 0L;
                current1 = reading1.getValue();
                // 进度 = 时长 / 每日目标（分钟），限制在 0..1
                Object updated2 = ReadingStatsState.copy((ReadingStatsState) current1, totalReadingThisBookMs, 0, 0,
                        ((ReadingStatsState) current1).dailyGoalMinutes > 0 ? nd.b_2.r((float) totalReadingThisBookMs /
                                        (((ReadingStatsState) current1).dailyGoalMinutes * 60000), 0.0F, 1.0F) : 0.0F,
                        null, null, null, null, 0, 0, 0, 0, false, null, 16374);
                reading1.k(null, updated2);
                return ha.p_2.a;
            default:
                // Builds the map the same way as case 0, with the same floor of 16 and the same
                // ordering, but computes no sum. The map goes in as the eighth argument.
                Iterable dailyList3 = (List) this.result;
                coroutineSingletons = ma.a_2.COROUTINE_SUSPENDED;
                // 检查错误
                e6.s_2.K(obj);
                e1_2 reading3 = this.viewModelState.state;
                Object d3 = reading3.getValue();
                int size3 = ia.o_2.s0(dailyList3, (int) 10);
                // Despite its name, this local holds the map capacity.
                int readingDailyStreakDays = ia.z_2.S((int) size3);
                Map weeklyTotals = new LinkedHashMap(readingDailyStreakDays >= 16 ? readingDailyStreakDays : 16);
                for (Object totalList3Child : dailyList3) {
                    String date = ((DailyTotal) totalList3Child).getDate();
                    Object duration = ((DailyTotal) totalList3Child).getTotalDuration();
                    weeklyTotals.put(date, duration);
                }
                Object mutator = ReadingStatsState.copy((ReadingStatsState) d3, 0, 0, 0,
                        0f, null, null, null, weeklyTotals, 0, 0, 0, 0, false, null, 16255);
                reading3.k(null, mutator);
                return ha.p_2.a;
        }
    }
}
