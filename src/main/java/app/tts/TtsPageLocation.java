/*
 * Value pair of chapter and page indices, equal when both indices match. The hash is chapterIndex
 * * 31 + pageIndex; for example, chapter 2, page 5 gives 67. toString lists both fields.
 */
package app.tts;

public final class TtsPageLocation {
    public final int chapterIndex;
    public final int pageIndex;

    public TtsPageLocation(int chapterIndex, int pageIndex) {
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof TtsPageLocation)) {
                return false;
            }
            TtsPageLocation ttsPageLocation = (TtsPageLocation) obj;
            if (this.chapterIndex != ttsPageLocation.chapterIndex || this.pageIndex != ttsPageLocation.pageIndex) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Different pairs can collide: (0, 31) and (1, 0) both hash to 31, and equals still tells
        // them apart.
        return Integer.hashCode(this.pageIndex) + (Integer.hashCode(this.chapterIndex) * 31);
    }

    @Override
    public final String toString() {
        return "TtsPageLocation(chapterIndex=" + this.chapterIndex + ", pageIndex=" + this.pageIndex + ")";
    }
}
