/*
 * A no-argument action that first calls a() on the optional controller, cast to s2.m1_2. It then
 * asks the AnnotationSearchController to run SearchMode.SEARCH for variant 0, or
 * SearchMode.REPLACE for any other variant.
 */
package app.reader;

import kotlin.Unit;

public final class SearchReplaceAction implements va.a_2 {
    public final int variant;
    public final s2.j2_2 controller;
    public final AnnotationSearchController searchController;

    public SearchReplaceAction(s2.j2_2 j2, AnnotationSearchController annotationSearchController, int i) {
        this.variant = i;
        this.controller = j2;
        this.searchController = annotationSearchController;
    }

    @Override
    public final Object a() {
        switch (this.variant) {
            case 0:
                s2.j2_2 controller = this.controller;
                // A null controller skips straight to the search step. A non-null controller that
                // is not an s2.m1_2 throws ClassCastException before the search runs.
                if (controller != null) {
                    ((s2.m1_2) controller).a();
                }
                this.searchController.perform(SearchMode.SEARCH);
                return Unit.INSTANCE;
            default:
                s2.j2_2 controller2 = this.controller;
                if (controller2 != null) {
                    ((s2.m1_2) controller2).a();
                }
                this.searchController.perform(SearchMode.REPLACE);
                return Unit.INSTANCE;
        }
    }
}
