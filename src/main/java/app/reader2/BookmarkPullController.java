/*
 * Tracks a downward pull that starts near the top of the page. start arms it, drag claims it once
 * the pull is clearly vertical and reports the distance, and finish says whether to commit and
 * clears all state. Every distance scales with the density set in start, so start must run before
 * drag within a gesture.
 */
package app.reader2;

public final class BookmarkPullController {
    public float density = 1.0f;
    public boolean pending;
    public boolean claimed;
    public float startX;
    public float startY;
    public boolean thresholdCrossed;
    public boolean edgeUsed;

    public final void start(float x, float y, float density, boolean eligible, float letterboxTop, Float letterboxAmount) {
        this.reset();
        // Raising the density to at least 0.1 keeps the thresholds below from collapsing to zero.
        this.density = density < 0.1f ? 0.1f : density;
        this.startX = x;
        this.startY = y;
        float pt;
        Float amount = letterboxAmount;
        // A null letterboxAmount, or one that is zero, negative or NaN, falls
        // back to the density default.
        if (amount == null || !(amount.floatValue() > 0.0f)) {
            amount = null;
        }
        if (amount != null) {
            // The start zone is 80% of the letterbox amount, so 50 gives 40. Without an amount it
            // is 160 per density unit, so density 2 gives 320.
            pt = amount.floatValue() * 0.8f;
        } else {
            pt = 160.0f * this.density;
        }
        this.pending = eligible && 0.0f <= letterboxTop && letterboxTop <= pt;
    }

    public final BookmarkPullDragUpdate drag(float x, float y) {
        if (!this.pending && !this.claimed) {
            return null;
        }
        float pull = y - this.startY;
        // Upward movement counts as no pull.
        if (pull < 0.0f) {
            pull = 0.0f;
        }
        float sideways = Math.abs(x - this.startX);
        boolean justClaimed = false;
        if (!this.claimed) {
            // A claim needs more than 12 density units of pull and a pull at least 1.8 times the
            // sideways drift. At density 1, 20 down and 12 across fails because 20 < 21.6.
            if (pull <= 12.0f * this.density || pull < sideways * 1.8f) {
                return null;
            } else {
                this.claimed = true;
                justClaimed = true;
            }
        }
        float clamped;
        // The reported distance is capped at 120 density units, while the 64-unit threshold uses
        // the uncapped pull.
        if (pull > 120.0f * this.density) {
            clamped = 120.0f * this.density;
        } else {
            clamped = pull;
        }
        this.thresholdCrossed = pull >= 64.0f * this.density;
        // edgeUsed makes crossedThreshold true only on the first drag past the threshold in a
        // gesture, even if thresholdCrossed later drops and rises again.
        boolean justCrossed = !this.edgeUsed && this.thresholdCrossed;
        if (justCrossed) {
            this.edgeUsed = true;
        }
        return new BookmarkPullDragUpdate(clamped, this.thresholdCrossed, justClaimed, justCrossed);
    }

    public final BookmarkPullFinish finish(boolean cancelled) {
        // A commit needs a claimed gesture that ended past the threshold and was not cancelled.
        BookmarkPullFinish result = new BookmarkPullFinish(this.claimed, this.claimed && this.thresholdCrossed && !cancelled);
        this.reset();
        return result;
    }

    public final void reset() {
        this.pending = false;
        this.claimed = false;
        this.startX = 0.0f;
        this.startY = 0.0f;
        this.thresholdCrossed = false;
        this.edgeUsed = false;
    }
}
