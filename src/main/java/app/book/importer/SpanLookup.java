package app.book.importer;

import oa.ModeList;

import ia.ModeIterator;

public final class SpanLookup {

	/** Returns the mode whose value matches, or DISABLED when none does. */
	public static MineruMode findSpan(String value) {
		final ModeList values = MineruMode.modes;
		ModeIterator modeIterator = new ModeIterator(0, values);
		MineruMode mode;
		// A linear scan; the first mode whose value equals the argument wins.
		do {
			if (!modeIterator.hasNext()) {
				mode = null;
				break;
			}
			mode = (MineruMode) modeIterator.next();
		} while (!mode.value.equals(value));
		// Also covers a null argument, which matches no mode.
		if (mode == null) {
			return MineruMode.DISABLED;
		}
		return mode;
	}
}
