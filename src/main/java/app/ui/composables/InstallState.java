/*
 * Value holder for two install timestamps, compared field by field, with a hash that mixes both
 * fields and a readable toString.
 */
package app.ui.composables;

import app.util.HashUtils;

public final class InstallState {
    public final long firstInstallTime;
    public final long lastUpdateTime;

    public InstallState(long firstInstallTime, long lastUpdateTime) {
        this.firstInstallTime = firstInstallTime;
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstallState)) {
            return false;
        }
        InstallState installState = (InstallState) obj;
        // Two states are equal only when both timestamps match exactly.
        return this.firstInstallTime == installState.firstInstallTime && this.lastUpdateTime == installState.lastUpdateTime;
    }

    @Override
    public final int hashCode() {
        // Uses the 31 times first plus second pattern on Long.hashCode: first 1 and last 2 hash to
        // 31 * 1 + 2 = 33. Swapping the two fields therefore changes the hash.
        return Long.hashCode(this.lastUpdateTime) + (Long.hashCode(this.firstInstallTime) * 31);
    }

    @Override
    public final String toString() {
        // The label and first field are appended here; HashUtils.appendLong adds lastUpdateTime
        // and the closing parenthesis.
        StringBuilder builder = new StringBuilder("WelcomeInstallState(firstInstallTime=").append(this.firstInstallTime).append(", lastUpdateTime=");
        return HashUtils.appendLong(this.lastUpdateTime, ")", builder);
    }
}
