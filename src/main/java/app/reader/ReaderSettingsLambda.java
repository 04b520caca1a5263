/*
 * Holds the full argument list of ReaderMenuKt.SelectionMenu and, given a composer, calls
 * SelectionMenu again with those values. The three branches of invoke make the identical call, so
 * the variant is stored but never changes what happens. The constructor accepts a changed value
 * without keeping it, and each call passes b1.t_2.L(1) in its place, while the flags argument of
 * invoke is not read.
 */
package app.reader;

import app.font.FontSettings;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Restarts the selection menu composable. */
public final class ReaderSettingsLambda implements Function2 {
   /**
    * Read only by the switch in invoke, whose branches are all the same.
    */
   public final int variant;
   public final SelectionState selection;
   public final String selectedText;
   public final FontSettings fontSettings;
   /**
    * Seven boolean flags, twelve Function0 and four Function1 callbacks are held; since many share
    * a type, only their position ties each one to its SelectionMenu parameter.
    */
   public final boolean showCopy;
   public final boolean showShare;
   public final boolean showSearch;
   public final int highlightColor;
   public final boolean showNote;
   public final boolean showTranslate;
   public final boolean showSpeak;
   public final List colors;
   public final boolean showDictionary;
   public final Map translations;
   public final Function0 onCopy;
   public final Function0 onShare;
   public final Function0 onSearch;
   public final Function0 onNote;
   public final Function0 onTranslate;
   public final Function0 onSpeak;
   public final Function1 onHighlight;
   public final Function0 onDictionary;
   public final Function0 onBookmark;
   public final Function0 onUnderline;
   /**
    * onDismiss and onClose are separate callbacks passed to different SelectionMenu parameters;
    * this class calls neither of them itself.
    */
   public final Function0 onDismiss;
   public final Function1 onColorChange;
   public final Function1 onStyleChange;
   public final Function1 onFontChange;
   public final Function0 onDelete;
   public final Function0 onClose;

   /**
    * The changed argument is dropped here, so invoke cannot pass the caller's flags on and uses
    * the constant 1 instead.
    */
   public ReaderSettingsLambda(SelectionState selection, String selectedText, FontSettings fontSettings, boolean showCopy, boolean showShare, boolean showSearch, int highlightColor, boolean showNote, boolean showTranslate, boolean showSpeak, List colors, boolean showDictionary, Map translations, Function0 onCopy, Function0 onShare, Function0 onSearch, Function0 onNote, Function0 onTranslate, Function0 onSpeak, Function1 onHighlight, Function0 onDictionary, Function0 onBookmark, Function0 onUnderline, Function0 onDismiss, Function1 onColorChange, Function1 onStyleChange, Function1 onFontChange, Function0 onDelete, Function0 onClose, int changed, int variant) {
      this.variant = variant;
      this.selection = selection;
      this.selectedText = selectedText;
      this.fontSettings = fontSettings;
      this.showCopy = showCopy;
      this.showShare = showShare;
      this.showSearch = showSearch;
      this.highlightColor = highlightColor;
      this.showNote = showNote;
      this.showTranslate = showTranslate;
      this.showSpeak = showSpeak;
      this.colors = colors;
      this.showDictionary = showDictionary;
      this.translations = translations;
      this.onCopy = onCopy;
      this.onShare = onShare;
      this.onSearch = onSearch;
      this.onNote = onNote;
      this.onTranslate = onTranslate;
      this.onSpeak = onSpeak;
      this.onHighlight = onHighlight;
      this.onDictionary = onDictionary;
      this.onBookmark = onBookmark;
      this.onUnderline = onUnderline;
      this.onDismiss = onDismiss;
      this.onColorChange = onColorChange;
      this.onStyleChange = onStyleChange;
      this.onFontChange = onFontChange;
      this.onDelete = onDelete;
      this.onClose = onClose;
   }

   @Override
   public final Object invoke(Object composer, Object flags) {
      // The composer is cast once before the switch; a non-null composer of another type fails
      // here with a ClassCastException.
      b1.l0_2 currentComposer = (b1.l0_2)composer;
      switch(this.variant) {
      case 0: {
         // Unlike the action item and note editor lambdas, which OR their saved changed value with
         // 1, this passes 1 alone to b1.t_2.L.
         int updatedFlags = b1.t_2.L(1);
         // Arguments go in constructor order; swapping two of the same type would still compile
         // but wire the wrong flag or callback into the menu.
         app.reader.ReaderMenuKt.SelectionMenu(this.selection, this.selectedText, this.fontSettings, this.showCopy, this.showShare, this.showSearch, this.highlightColor, this.showNote, this.showTranslate, this.showSpeak, this.colors, this.showDictionary, this.translations, this.onCopy, this.onShare, this.onSearch, this.onNote, this.onTranslate, this.onSpeak, this.onHighlight, this.onDictionary, this.onBookmark, this.onUnderline, this.onDismiss, this.onColorChange, this.onStyleChange, this.onFontChange, this.onDelete, this.onClose, currentComposer, updatedFlags);
         break;
      }
      case 1: {
         int updatedFlags = b1.t_2.L(1);
         app.reader.ReaderMenuKt.SelectionMenu(this.selection, this.selectedText, this.fontSettings, this.showCopy, this.showShare, this.showSearch, this.highlightColor, this.showNote, this.showTranslate, this.showSpeak, this.colors, this.showDictionary, this.translations, this.onCopy, this.onShare, this.onSearch, this.onNote, this.onTranslate, this.onSpeak, this.onHighlight, this.onDictionary, this.onBookmark, this.onUnderline, this.onDismiss, this.onColorChange, this.onStyleChange, this.onFontChange, this.onDelete, this.onClose, currentComposer, updatedFlags);
         break;
      }
      default: {
         int updatedFlags = b1.t_2.L(1);
         app.reader.ReaderMenuKt.SelectionMenu(this.selection, this.selectedText, this.fontSettings, this.showCopy, this.showShare, this.showSearch, this.highlightColor, this.showNote, this.showTranslate, this.showSpeak, this.colors, this.showDictionary, this.translations, this.onCopy, this.onShare, this.onSearch, this.onNote, this.onTranslate, this.onSpeak, this.onHighlight, this.onDictionary, this.onBookmark, this.onUnderline, this.onDismiss, this.onColorChange, this.onStyleChange, this.onFontChange, this.onDelete, this.onClose, currentComposer, updatedFlags);
         break;
      }
      }

      return Unit.INSTANCE;
   }
}
