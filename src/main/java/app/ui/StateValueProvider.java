/*
 * Produces one field of a BookDetails, chosen by label$ui_release and passed through b1.t_2.z.
 * Labels 0 to 4 give title, author, description, publisher and language; every other value,
 * including negatives, gives series.
 */
package app.ui;

import app.tts.BookDetails;

public final class StateValueProvider implements va.a_2 {
    public final int label$ui_release;
    public final BookDetails $action;

    public StateValueProvider(BookDetails bookDetails, int i) {
        this.label$ui_release = i;
        this.$action = bookDetails;
    }

    @Override
    public final Object a() {
        switch (this.label$ui_release) {
            case 0:
                return b1.t_2.z(this.$action.title);
            case 1:
                return b1.t_2.z(this.$action.author);
            case 2:
                return b1.t_2.z(this.$action.description);
            case 3:
                return b1.t_2.z(this.$action.publisher);
            case 4:
                return b1.t_2.z(this.$action.language);
            default:
                return b1.t_2.z(this.$action.series);
        }
    }
}
