/*
 * Value object recording whether the terms and the privacy texts have pending updates, and at
 * which versions. It has field-by-field equality, a hash built from the same four fields and a
 * readable string.
 */
package app.startup;

import app.util.HashUtils;

/**
 * 记录待执行的协议更新状态
 */
public final class PendingPolicyUpdate {
    public final boolean hasTermsUpdate;
    public final int termsVersion;
    public final boolean hasPrivacyUpdate;
    public final int privacyVersion;

    /**
     * Argument order differs from field order: versions first, flags last. For example, new
     * PendingPolicyUpdate(3, 5, true, false) means terms version 3 has an update and privacy
     * version 5 does not.
     */
    public PendingPolicyUpdate(int termsVersion, int privacyVersion, boolean hasTermsUpdate, boolean hasPrivacyUpdate) {
        this.hasTermsUpdate = hasTermsUpdate;
        this.termsVersion = termsVersion;
        this.hasPrivacyUpdate = hasPrivacyUpdate;
        this.privacyVersion = privacyVersion;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingPolicyUpdate)) {
            return false;
        }
        PendingPolicyUpdate pendingPolicyUpdate = (PendingPolicyUpdate) obj;
        if (this.hasTermsUpdate != pendingPolicyUpdate.hasTermsUpdate) {
            return false;
        }
        if (this.termsVersion != pendingPolicyUpdate.termsVersion) {
            return false;
        }
        // All four fields must match, so two updates with the same versions but different flags
        // are unequal.
        return this.hasPrivacyUpdate == pendingPolicyUpdate.hasPrivacyUpdate && this.privacyVersion == pendingPolicyUpdate.privacyVersion;
    }

    public final int hashCode() {
        // Combines the four fields with multiplier 31 through HashUtils and adds privacyVersion
        // last; since it reads exactly the fields equals compares, equal objects hash alike.
        return Integer.hashCode(this.privacyVersion) + HashUtils.hashBoolean(HashUtils.hashInt(this.termsVersion, Boolean.hashCode(this.hasTermsUpdate) * 31, 31), 31, this.hasPrivacyUpdate);
    }

    public final String toString() {
        return "PendingPolicyUpdate(hasTermsUpdate=" + this.hasTermsUpdate + ", termsVersion=" + this.termsVersion + ", hasPrivacyUpdate=" + this.hasPrivacyUpdate + ", privacyVersion=" + this.privacyVersion + ")";
    }
}
