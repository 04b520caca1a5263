package app.reader2;

import android.animation.Animator;

/**
 * On animation end, clears the active animator and starts loading the current slot.
 */
public final class TurnAnimationListener implements Animator.AnimatorListener {
    public final ReaderView reader;

    public TurnAnimationListener(ReaderView readerView) {
        this.reader = readerView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // An animator that is still running, for example one restarted from inside its listener,
        // is not cleared.
        if (animator.isRunning()) {
            return;
        }
        ReaderView readerView = this.reader;
        readerView.activeAnimator = null;
        // Slot 1 is drawn again only after the animator is cleared, so the redraw does not begin
        // while the pulse is still running.
        readerView.getSlotManager().reloadSlot(1);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
