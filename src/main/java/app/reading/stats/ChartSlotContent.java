/*
 * Content lambda that draws one chart from the stored stats and view model. Kind 0 calls
 * PrimaryChart and any other kind calls SecondaryChart.
 */
package app.reading.stats;

public final class ChartSlotContent implements va.e_2 {

    public final ReadingStatsState stats;

    public final ReadingViewModel viewModelState;

    public final int kind;

    /**
     * currentBook is not stored. Only kind, stats and the view model are kept.
     */
    public ChartSlotContent(ReadingStatsState stats, ReadingViewModel viewModelState, int currentBook, int kind) {
        this.kind = kind;
        this.stats = stats;
        this.viewModelState = viewModelState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int changed = (Integer) p2;
        final b1.l0_2 composer = (b1.l0_2) p1;
        switch (kind) {
            case 0:
                // The changed value read from p2 is overwritten in both branches with b1.t_2.L(1),
                // so the caller's flags never reach the chart.
                changed = b1.t_2.L(1);
                StatisticsSection.PrimaryChart(stats, viewModelState, composer, changed);
                break;
            default:
                changed = b1.t_2.L(1);
                StatisticsSection.SecondaryChart(stats, viewModelState, composer, changed);
                break;
        }
        return ha.p_2.a;
    }
}
