/*
 * Immutable value holding three counts from a PDF text extraction: pages with text, total pages
 * and meaningful characters. equals compares all three counts after an identity check. hashCode
 * combines them in field order with a factor of 31, and toString prints each count by name.
 */
package app.pdf;

public final class PdfExtractionResult {
    public final int textPageCount;
    public final int totalPageCount;
    public final int meaningfulCharacterCount;

    public PdfExtractionResult(int textPageCount, int totalPageCount, int meaningfulCharacterCount) {
        this.textPageCount = textPageCount;
        this.totalPageCount = totalPageCount;
        this.meaningfulCharacterCount = meaningfulCharacterCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PdfExtractionResult)) {
            return false;
        }
        PdfExtractionResult pdfExtractionResult = (PdfExtractionResult) other;
        // One differing count is enough to make two results unequal.
        if (this.textPageCount != pdfExtractionResult.textPageCount || this.totalPageCount != pdfExtractionResult.totalPageCount || this.meaningfulCharacterCount != pdfExtractionResult.meaningfulCharacterCount) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: counts 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        return (Integer.hashCode(this.textPageCount) * 31 + Integer.hashCode(this.totalPageCount)) * 31 + Integer.hashCode(this.meaningfulCharacterCount);
    }

    @Override
    public final String toString() {
        return "PdfExtractionResult(textPageCount=" + this.textPageCount + ", totalPageCount=" + this.totalPageCount
                + ", meaningfulCharacterCount=" + this.meaningfulCharacterCount + ")";
    }
}
