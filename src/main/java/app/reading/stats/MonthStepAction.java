/*
 * Click action that moves the reading-stats period one step, chosen by step. Steps 0 and 1 change
 * the year, 2 and 3 the month, and 4 and any other value the week offset. Each move first writes a
 * copy of ReadingStatsState into the view model's state and then calls the matching change
 * callback. Forward moves stop at the current calendar year, the current month, or week offset 0.
 */
package app.reading.stats;

import java.util.Calendar;

import kb.e1_2;

public final class MonthStepAction implements va.a_2 {

    public final ReadingViewModel viewModelState;
    public final int step;

    public MonthStepAction(ReadingViewModel viewModelState, int step) {
        this.step = step;
        this.viewModelState = viewModelState;
    }
    @Override
    public final Object a() {
        // Every case reads the current state itself. A step outside 0 to 4 falls to the default
        // case, which moves the week forward.
        switch (this.step) {
            case 0:
                ReadingViewModel v8 = this.viewModelState;
                e1_2 newState = v8.state;
                ReadingStatsState v2 = (ReadingStatsState) newState.getValue();
                /* 修正年份 */
                int newYear = v2.year - 1;
                newState.k(null, ReadingStatsState.copy(v2, 0L, 0L, 0,
                        0f, null, null, null, null, 0, 0, newYear, 0, false, null, 15359));
                // The state is written before onYearChanged is called, in each case that changes
                // something.
                v8.onYearChanged(newYear);
                return ha.p_2.a;
            case 1:
                v8 = this.viewModelState;
                newState = v8.state;
                v2 = (ReadingStatsState) newState.getValue();
                /* 防超限 */
                if (v2.year < Calendar.getInstance().get((int) 1)) {
                    /* 修正年份 */
                    newYear = v2.year + 1;
                    newState.k(null, ReadingStatsState.copy(v2, 0L, 0L, 0,
                            0f, null, null, null, null, 0, 0, newYear, 0, false, null, 15359));
                    v8.onYearChanged(newYear);
                }
                return ha.p_2.a;
            case 2:
                v8 = this.viewModelState;
                newState = v8.state;
                v2 = (ReadingStatsState) newState.getValue();
                /* 修正月份 */
                int newMonth = v2.month - 1;
                newYear = v2.year;
                // Months are zero-based. Month 0 steps back to month 11 of the previous year.
                if (newMonth < 0) {
                    /* 年份回退 */
                    newYear--;
                    /* 修正月份二 */
                    newMonth = 11;
                }
                newState.k(null, ReadingStatsState.copy(v2, 0L, 0L, 0,
                                0f, null, null, null, null, 0, newMonth, newYear, 0, false, null, 14847));
                v8.onMonthChanged(newYear, newMonth);
                return ha.p_2.a;
            case 3:
                v8 = this.viewModelState;
                newState = v8.state;
                v2 = (ReadingStatsState) newState.getValue();
                /* 本月 */
                Calendar currentMonth = Calendar.getInstance();
                /* 本年 月份 */
                newYear = v2.year;
                newMonth = v2.month;
                /* 防超限 */
                if (newYear == currentMonth.get((int) 1) && newMonth == currentMonth.get((int) 2)) {
                    return ha.p_2.a;
                }
                newMonth = v2.month + 1;
                newYear = v2.year;
                // Month 11 steps forward to month 0 of the next year.
                if (newMonth > 11) {
                    /* 年份增进 */
                    newYear++;
                    /* 月份归零 */
                    newMonth = 0;
                }
                newState.k(null, ReadingStatsState.copy(v2, 0L, 0L, 0,
                        0f, null, null, null, null, 0, newMonth, newYear, 0, false, null, 14847));
                v8.onMonthChanged(newYear, newMonth);
                return ha.p_2.a;
            case 4:
                v8 = this.viewModelState;
                newState = v8.state;
                /* 修正周数 */
                newYear = ((ReadingStatsState) newState.getValue()).weekOffset - 1;
                v2 = (ReadingStatsState) newState.getValue();
                newState.k(null, ReadingStatsState.copy(v2, 0L, 0L, 0,
                        0f, null, null, null, null, 0, 0, 0, newYear, false, null, 14335));
                v8.onWeekChanged(newYear);
                return ha.p_2.a;
            default:
                v8 = this.viewModelState;
                newState = v8.state;
                // The week only moves forward while the offset is negative. For example, -1
                // becomes 0, and at 0 nothing is written and onWeekChanged is not called.
                if (((ReadingStatsState) newState.getValue()).weekOffset < 0) {
                    /* 修正周数 */
                    newYear = ((ReadingStatsState) newState.getValue()).weekOffset + 1;
                    v2 = (ReadingStatsState) newState.getValue();
                    newState.k(null, ReadingStatsState.copy(v2, 0L, 0L, 0,
                            0f, null, null, null, null, 0, 0, 0, newYear, false, null, 14335));
                    v8.onWeekChanged(newYear);
                }
                return ha.p_2.a;
        }
    }
}
