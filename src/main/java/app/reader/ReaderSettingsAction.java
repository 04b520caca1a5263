/*
 * One class serves two composables. With the first constructor (kind 0 or 1), invoke renders
 * PdfReaderUiKt.BookmarkPageFlag and reads label as a String, items as a Set and extra as a
 * va.c_2. The second constructor fixes kind at 2, and invoke then shows
 * AppDialogsKt.showConsentDialog and reads label, items and extra as va.a_2 callbacks. The loosely
 * typed shared fields let both shapes fit.
 */
package app.reader;

import app.ui.glass.AppDialogsKt;

import java.util.Set;

public final class ReaderSettingsAction implements va.e_2 {
   public final int kind;
   public final boolean selected;
   public final int pageIndex;
   public final boolean enabled;
   public final int pageCount;
   public final va.a_2 onAction;
   public final Object label;
   public final Object items;
   public final ha.c_2 extra;

   /**
    * Any kind other than 0 or 1 sends invoke to the dialog branch, whose casts fail on the String
    * label: kind 2 passed here throws ClassCastException on the first invoke.
    */
   public ReaderSettingsAction(boolean selected, String label, int pageIndex, int pageCount, Set items, va.c_2 extra, va.a_2 onAction, boolean enabled, int flags, int kind) {
      this.kind = kind;
      this.selected = selected;
      this.label = label;
      this.pageIndex = pageIndex;
      this.pageCount = pageCount;
      this.items = items;
      this.extra = extra;
      this.onAction = onAction;
      this.enabled = enabled;
   }

   /**
    * Parameter order matches the dialog call: pageIndex comes before enabled, and onAction before
    * the three callbacks stored as label, items and extra.
    */
   public ReaderSettingsAction(boolean selected, int pageIndex, boolean enabled, int pageCount, va.a_2 onAction, va.a_2 label, va.a_2 items, va.a_2 extra, int flags) {
      this.kind = 2;
      this.selected = selected;
      this.pageIndex = pageIndex;
      this.enabled = enabled;
      this.pageCount = pageCount;
      this.onAction = onAction;
      this.label = label;
      this.items = items;
      this.extra = extra;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.kind) {
         case 0: {
            b1.l0_2 composer = (b1.l0_2) composerArg;
            int changed = b1.t_2.L(1572865);
            PdfReaderUiKt.BookmarkPageFlag(this.selected, (String) this.label, this.pageIndex, this.pageCount, (Set) this.items, (va.c_2) this.extra, this.onAction, this.enabled, composer, changed);
            break;
         }
         case 1: {
            b1.l0_2 composer = (b1.l0_2) composerArg;
            int changed = b1.t_2.L(1572865);
            PdfReaderUiKt.BookmarkPageFlag(this.selected, (String) this.label, this.pageIndex, this.pageCount, (Set) this.items, (va.c_2) this.extra, this.onAction, this.enabled, composer, changed);
            break;
         }
         default: {
            b1.l0_2 composer = (b1.l0_2) composerArg;
            int changed = b1.t_2.L(1);
            AppDialogsKt.showConsentDialog(this.selected, this.pageIndex, this.enabled, this.pageCount, this.onAction, (va.a_2) this.label, (va.a_2) this.items, (va.a_2) this.extra, composer, changed);
            break;
         }
      }

      return ha.p_2.a;
   }
}
