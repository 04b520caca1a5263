/*
 * Captures every setting and callback of a reader page at construction, then passes them unchanged
 * to Mapper.map with the composer each time it is invoked. Nothing is computed here, since both
 * the constructor and invoke only pass values through. The rule to keep is that both argument
 * lists stay in the order Mapper.map expects. The values are fixed once the instance is built, so
 * new settings need a new instance.
 */
package app.reader;

import com.alrevio.lumibooks.domain.model.ReaderEdgeTapMode;
import com.alrevio.lumibooks.domain.model.ReaderTextAlignment;

import app.ebook.ChapterLocator;

import java.util.List;

public final class ReaderLayoutAction implements va.e_2 {
   public final r1.q_2 modifier;
   public final ChapterLocator chapterLocator;
   public final int chapterIndex;
   public final float fontSize;
   public final float lineHeight;
   public final String title;
   public final String subtitle;
   public final int pageNumber;
   /**
    * Boxed, so it may be null, and it reaches Mapper.map as it is.
    */
   public final Integer badge;
   public final String label;
   public final ReaderTextAlignment alignment;
   public final boolean showHeader;
   public final boolean showFooter;
   public final String chapterName;
   public final String bookTitle;
   public final float progress;
   public final String author;
   public final boolean isDark;
   public final String language;
   public final int columns;
   public final float marginTop;
   public final float marginBottom;
   public final float marginLeft;
   public final float marginRight;
   public final ReaderEdgeTapMode edgeTapMode;
   /**
    * Stored as Object even though the constructor takes a List. invoke casts it back to List, so
    * whatever is stored here must still be a List.
    */
   public final Object items;
   public final EpubSearchRequest searchRequest;
   public final BookmarkLocator bookmarkLocator;
   public final EpubPageRequest pageRequest;
   public final int flags;
   public final boolean enabled;
   /**
    * The va.c_2 callbacks (onPageChange, onSettingsChange, onLongPress, onTap, onScale, onRelease)
    * all share one type, as do the va.a_2 and va.e_2 groups. Only their position keeps them apart.
    */
   public final va.c_2 onPageChange;
   public final va.c_2 onSettingsChange;
   public final va.g_2 renderer;
   public final va.a_2 onAction;
   public final va.e_2 content;
   public final va.c_2 onLongPress;
   public final va.a_2 onBack;
   public final va.a_2 onForward;
   public final va.c_2 onTap;
   public final va.e_2 onDrag;
   public final va.c_2 onScale;
   public final va.c_2 onRelease;
   public final va.a_2 onLoad;
   public final va.e_2 onError;
   public final va.a_2 onDone;

   /**
    * Arguments bind by position and many neighbours share a type, so a swap still compiles.
    * Passing marginLeft and marginRight the other way round mirrors the page margins, and swapping
    * onBack and onForward exchanges those two va.a_2 callbacks.
    */
   public ReaderLayoutAction(ChapterLocator chapterLocator, int chapterIndex, float fontSize, float lineHeight, String title, String subtitle, int pageNumber, Integer badge, String label, ReaderTextAlignment alignment, boolean showHeader, boolean showFooter, String chapterName, String bookTitle, float progress, String author, boolean isDark, String language, int columns, float marginTop, float marginBottom, float marginLeft, float marginRight, ReaderEdgeTapMode edgeTapMode, List items, EpubSearchRequest searchRequest, BookmarkLocator bookmarkLocator, EpubPageRequest pageRequest, int flags, boolean enabled, va.c_2 onPageChange, va.c_2 onSettingsChange, va.g_2 renderer, va.a_2 onAction, va.e_2 content, va.c_2 onLongPress, va.a_2 onBack, va.a_2 onForward, va.c_2 onTap, va.e_2 onDrag, va.c_2 onScale, va.c_2 onRelease, va.a_2 onLoad, va.e_2 onError, va.a_2 onDone, r1.q_2 modifier, int unused) {
      this.chapterLocator = chapterLocator;
      this.chapterIndex = chapterIndex;
      this.fontSize = fontSize;
      this.lineHeight = lineHeight;
      this.title = title;
      this.subtitle = subtitle;
      this.pageNumber = pageNumber;
      this.badge = badge;
      this.label = label;
      this.alignment = alignment;
      this.showHeader = showHeader;
      this.showFooter = showFooter;
      this.chapterName = chapterName;
      this.bookTitle = bookTitle;
      this.progress = progress;
      this.author = author;
      this.isDark = isDark;
      this.language = language;
      this.columns = columns;
      this.marginTop = marginTop;
      this.marginBottom = marginBottom;
      this.marginLeft = marginLeft;
      this.marginRight = marginRight;
      this.edgeTapMode = edgeTapMode;
      this.items = items;
      this.searchRequest = searchRequest;
      this.bookmarkLocator = bookmarkLocator;
      this.pageRequest = pageRequest;
      this.flags = flags;
      this.enabled = enabled;
      this.onPageChange = onPageChange;
      this.onSettingsChange = onSettingsChange;
      this.renderer = renderer;
      this.onAction = onAction;
      this.content = content;
      this.onLongPress = onLongPress;
      this.onBack = onBack;
      this.onForward = onForward;
      this.onTap = onTap;
      this.onDrag = onDrag;
      this.onScale = onScale;
      this.onRelease = onRelease;
      this.onLoad = onLoad;
      this.onError = onError;
      this.onDone = onDone;
      this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      b1.l0_2 composer = (b1.l0_2) composerArg;
      int changed = b1.t_2.L(1);
      // This order must mirror the parameters of Mapper.map exactly. fontSize and lineHeight,
      // title and subtitle, chapterName and bookTitle, and the four margins are same-typed
      // neighbours that the compiler cannot tell apart.
      Mapper.map(this.chapterLocator, this.chapterIndex, this.fontSize, this.lineHeight, this.title, this.subtitle, this.pageNumber, this.badge, this.label, this.alignment, this.showHeader, this.showFooter, this.chapterName, this.bookTitle, this.progress, this.author, this.isDark, this.language, this.columns, this.marginTop, this.marginBottom, this.marginLeft, this.marginRight, this.edgeTapMode, (List) this.items, this.searchRequest, this.bookmarkLocator, this.pageRequest, this.flags, this.enabled, this.onPageChange, this.onSettingsChange, this.renderer, this.onAction, this.content, this.onLongPress, this.onBack, this.onForward, this.onTap, this.onDrag, this.onScale, this.onRelease, this.onLoad, this.onError, this.onDone, this.modifier, composer, changed);
      return ha.p_2.a;
   }
}
