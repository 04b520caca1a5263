/*
 * Turns drag deltas into scroll work on a ReaderView, and the tag picks the mode. Tag 0 adds the
 * negated delta to pendingScroll, shifts the current and approach layout infos by its rounded
 * value, and returns the consumed part negated back. Any other tag passes nonzero deltas to
 * consumeDelta and returns the unit value.
 */
package app.pdf.annotation;

import r2.ScrollAnimator;

public final class ScrollDragHandler implements va.UnaryFunction {
    /**
     * 0 selects the consuming path, and any other value just forwards deltas.
     */
    public final int tag;
    public final ReaderView state;

    public ScrollDragHandler(ReaderView readerView, int tag) {
        this.tag = tag;
        this.state = readerView;
    }

    @Override
    public final Object invoke(Object value) {
        int tag = this.tag;
        float floatValue = (Float) value;
        switch (tag) {
            case 0:
                {
                    // Negated for the checks below, and the return negates it again into the
                    // caller's sign.
                    float delta = -floatValue;
                    ReaderView readerView = this.state;
                    // At either end the whole delta is dropped, so zero is reported as consumed.
                    if (delta < 0.0F && !readerView.canScrollForward() || delta > 0.0F && !readerView.canScrollBackward()) {
                        delta = 0.0F;
                    } else {
                        // pendingScroll should be within 0.5 of zero on entry, and a larger
                        // leftover is only logged.
                        if (!(Math.abs(readerView.pendingScroll) <= 0.5F)) {
                            u.DebugLog.error("entered drag with non-zero pending scroll");
                        }
                        readerView.isScrolling = true;
                        // Small amounts just accumulate, for example 0.2 pending plus 0.2 gives
                        // 0.4, so no layout work runs and the full 0.2 counts as consumed.
                        if (Math.abs(readerView.pendingScroll += delta) > 0.5F) {
                            float pending = readerView.pendingScroll;
                            // Rounds to the nearest whole value, so 10.3 shifts the layout by 10.
                            int round = Math.round(pending);
                            AppThemeUpdate appThemeUpdate = ((AppThemeUpdate) readerView.layoutInfoState.getValue())
                                    .applyScrollDelta(round, !readerView.lookaheadPassed);
                            if (appThemeUpdate != null) {
                                AppThemeUpdate approach = readerView.approachLayoutInfo;
                                // The approach layout is shifted too, and if that fails the main
                                // shift is discarded, so both shift or neither does.
                                if (approach != null) {
                                    AppThemeUpdate shiftedApproach = approach.applyScrollDelta(round, true);
                                    if (shiftedApproach != null) {
                                        readerView.approachLayoutInfo = shiftedApproach;
                                    } else {
                                        appThemeUpdate = null;
                                    }
                                }
                            }
                            // A successful shift is applied, a remeasure is requested, and the
                            // amount pendingScroll dropped by is reported.
                            if (appThemeUpdate != null) {
                                readerView.applyLayoutInfo(appThemeUpdate, readerView.lookaheadPassed, true);
                                readerView.remeasureTrigger.setValue(ha.UnitValue.INSTANCE);
                                readerView.onScrollApplied(pending - readerView.pendingScroll, appThemeUpdate);
                            } else {
                                // Otherwise the animator is invalidated and the same report uses
                                // the current layout info.
                                ScrollAnimator scrollAnimator = readerView.scrollAnimator;
                                if (scrollAnimator != null) {
                                    scrollAnimator.invalidate();
                                }
                                readerView.onScrollApplied(pending - readerView.pendingScroll, readerView.currentLayoutInfo());
                            }
                        }
                        // Anything still pending beyond 0.5 is taken off the consumed amount and
                        // cleared.
                        if (!(Math.abs(readerView.pendingScroll) <= 0.5F)) {
                            delta -= readerView.pendingScroll;
                            readerView.pendingScroll = 0.0F;
                        }
                    }
                    return -delta;
                }
            default:
                // Zero deltas are ignored, and others are negated and handed to consumeDelta.
                if (floatValue != 0.0F) {
                    this.state.consumeDelta(-floatValue);
                }
                return ha.UnitValue.INSTANCE;
        }
    }
}
