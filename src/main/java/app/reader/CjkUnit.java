/*
 * Immutable value holding a start, an end and a characterCount. Equality and hashing both use
 * exactly these three int fields, so two units with the same numbers are interchangeable as map or
 * set keys.
 */
package app.reader;

import app.library.ui.LayoutUtils;
import h3.HashUtils;

public final class CjkUnit {

    public final int characterCount;

    public final int end;

    public final int start;

    public CjkUnit(int start, int end, int characterCount) {
        this.start = start;
        this.end = end;
        this.characterCount = characterCount;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CjkUnit)) {
            return false;
        }
        CjkUnit cjkUnit = (CjkUnit) other;
        if (this.start != cjkUnit.start) {
            return false;
        }
        if (this.end != cjkUnit.end) {
            return false;
        }
        return this.characterCount == cjkUnit.characterCount;
    }

    /**
     * Starts from start, folds end in through HashUtils.mix with multiplier 31, then adds
     * characterCount, so only fields that equals compares feed the hash.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.start);
        int i = HashUtils.mix(this.end, result * 31, 31);
        return Integer.hashCode(this.characterCount) + i;
    }

    public String toString() {
        String strBuildPrefix = HashUtils.buildPrefix(this.start, this.end, "CjkUnit(start=", ", end=", ", characterCount=");
        return LayoutUtils.joinIntAndString(strBuildPrefix, this.characterCount, ")");
    }
}
