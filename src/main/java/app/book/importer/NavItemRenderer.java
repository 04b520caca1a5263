/*
 * Turns a chapter index into one EPUB navigation entry, using the path and the MarkdownChapter
 * title at that index, both passed through EpubBuilder.escape. The constructor that was called
 * fixes the mode, and the index must be valid in both lists.
 */
package app.book.importer;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/** Mode 0 renders an HTML list entry, any other mode an NCX navPoint. */
public final class NavItemRenderer implements Function1 {
	public final int mode;
	public final ArrayList paths;
	public final List titles;

	/**
	 * Paths-then-titles argument order selects mode 0.
	 */
	public NavItemRenderer(EpubBuilder builder, ArrayList paths, List titles) {
		this.mode = 0;
		this.paths = paths;
		this.titles = titles;
	}

	@Override public Object invoke(Object objIndex) {
		switch (this.mode) {
			case 0: {
				final int i = (Integer) objIndex;
				final String sb = "<li><a href=\"" + EpubBuilder.escape((String) this.paths.get(i)) + "\">"
					+ EpubBuilder.escape(((MarkdownChapter) this.titles.get(i)).title) + "</a></li>";
				return sb;
			}
			default: {
				final int i = (Integer) objIndex;
				final String label = EpubBuilder.escape(((MarkdownChapter) this.titles.get(i)).title);
				final String href = EpubBuilder.escape((String) this.paths.get(i));
				// ids and playOrder are 1-based: index 0 yields id nav1 and playOrder 1.
				String tpl = "<navPoint id=\"nav" + (i + 1) + "\" playOrder=\"" + (i + 1)
					+ "\">\n                |<navLabel><text>" + label +
						("</text></navLabel>\n" +
							"                |<content src=\"" + href + "\"/>\n" +
							"                |</navPoint>");
				// trimMargin removes the indentation and bar before each continuation line,
				// leaving the navPoint lines flush left.
				return StringsKt.trimMargin(tpl, "|");
			}
		}
	}

	/**
	 * Titles-then-paths argument order selects mode 1.
	 */
	public NavItemRenderer(EpubBuilder builder, List titles, ArrayList paths) {
		this.mode = 1;
		this.titles = titles;
		this.paths = paths;
	}
}
