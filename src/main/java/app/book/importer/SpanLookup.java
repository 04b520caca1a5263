package app.book.importer;

public final class SpanLookup {

	/** Returns the mode whose value matches, or DISABLED when none does. */
	public static MineruMode findSpan(String value) {
		// A linear scan; the first mode whose value equals the argument wins.
		for (MineruMode mode : MineruMode.values()) {
			if (mode.getValue().equals(value)) {
				return mode;
			}
		}
		// Also covers a null argument, which matches no mode.
		return MineruMode.DISABLED;
	}
}
