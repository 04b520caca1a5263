/*
 * Groups eleven strings and one p1.v_2 value, named after sections of a book notes export, into an
 * immutable value type. equals, hashCode and toString are all derived from the twelve fields.
 */
package app.library.ui;

public final class BookNotesExportLabels {
    public final String highlightSection;
    public final String highlightContent;
    public final String chapter;
    public final String book;
    public final String noteSection;
    public final String noteSource;
    public final String userNote;
    public final String bookmarkSection;
    public final String bookmarkPage;
    public final String pageUnavailable;
    public final String fileSuffix;
    /**
     * Despite its name, this field holds the p1.v_2 passed in as exportLambda, not a number.
     */
    public final p1.v_2 chapterNumber;

    /**
     * Arguments map by position: str goes to highlightSection through str11 to fileSuffix, and
     * exportLambda goes to chapterNumber. None are null-checked, so a null field makes equals
     * throw NullPointerException once it is reached. A null highlightSection or chapterNumber
     * makes hashCode throw.
     */
    public BookNotesExportLabels(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, p1.v_2 exportLambda) {
        this.highlightSection = str;
        this.highlightContent = str2;
        this.chapter = str3;
        this.book = str4;
        this.noteSection = str5;
        this.noteSource = str6;
        this.userNote = str7;
        this.bookmarkSection = str8;
        this.bookmarkPage = str9;
        this.pageUnavailable = str10;
        this.fileSuffix = str11;
        this.chapterNumber = exportLambda;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(obj instanceof BookNotesExportLabels)) {
            return false;
        }
        BookNotesExportLabels bookNotesExportLabels = (BookNotesExportLabels) obj;
        // Fields are compared in declaration order, and && stops at the first mismatch; for
        // example, differing highlightSection values return false without looking at later fields.
        return this.highlightSection.equals(bookNotesExportLabels.highlightSection) && this.highlightContent.equals(bookNotesExportLabels.highlightContent) && this.chapter.equals(bookNotesExportLabels.chapter) && this.book.equals(bookNotesExportLabels.book) && this.noteSection.equals(bookNotesExportLabels.noteSection) && this.noteSource.equals(bookNotesExportLabels.noteSource) && this.userNote.equals(bookNotesExportLabels.userNote) && this.bookmarkSection.equals(bookNotesExportLabels.bookmarkSection) && this.bookmarkPage.equals(bookNotesExportLabels.bookmarkPage) && this.pageUnavailable.equals(bookNotesExportLabels.pageUnavailable) && this.fileSuffix.equals(bookNotesExportLabels.fileSuffix) && this.chapterNumber.equals(bookNotesExportLabels.chapterNumber);
    }

    @Override
    public final int hashCode() {
        // Starts from highlightSection.hashCode() * 31. For each of the ten later strings it
        // passes the running value, that string and 31 to h3.n_2.f, then adds
        // chapterNumber.hashCode() last. A field added to equals must also be added here, so that
        // equal objects keep equal hashes.
        return this.chapterNumber.hashCode() + h3.n_2.f(h3.n_2.f(h3.n_2.f(h3.n_2.f(h3.n_2.f(h3.n_2.f(h3.n_2.f(h3.n_2.f(h3.n_2.f(h3.n_2.f(this.highlightSection.hashCode() * 31, this.highlightContent, 31), this.chapter, 31), this.book, 31), this.noteSection, 31), this.noteSource, 31), this.userNote, 31), this.bookmarkSection, 31), this.bookmarkPage, 31), this.pageUnavailable, 31), this.fileSuffix, 31);
    }

    @Override
    public final String toString() {
        // The output follows the field order, as in BookNotesExportLabels(highlightSection=...,
        // ..., chapterNumber=...), and chapterNumber is rendered by its own toString.
        StringBuilder stringBuilder = new StringBuilder("BookNotesExportLabels(highlightSection=");
        stringBuilder.append(this.highlightSection);
        stringBuilder.append(", highlightContent=");
        stringBuilder.append(this.highlightContent);
        stringBuilder.append(", chapter=");
        stringBuilder.append(this.chapter);
        stringBuilder.append(", book=");
        stringBuilder.append(this.book);
        stringBuilder.append(", noteSection=");
        stringBuilder.append(this.noteSection);
        stringBuilder.append(", noteSource=");
        stringBuilder.append(this.noteSource);
        stringBuilder.append(", userNote=");
        stringBuilder.append(this.userNote);
        stringBuilder.append(", bookmarkSection=");
        stringBuilder.append(this.bookmarkSection);
        stringBuilder.append(", bookmarkPage=");
        stringBuilder.append(this.bookmarkPage);
        stringBuilder.append(", pageUnavailable=");
        stringBuilder.append(this.pageUnavailable);
        stringBuilder.append(", fileSuffix=");
        stringBuilder.append(this.fileSuffix);
        stringBuilder.append(", chapterNumber=");
        stringBuilder.append(this.chapterNumber);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
