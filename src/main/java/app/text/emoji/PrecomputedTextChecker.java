/*
 * An ObjectPool of the given size whose accepts check passes only PrecomputedText instances.
 */
package app.text.emoji;

import android.text.PrecomputedText;

import g3.ObjectPool;

public final class PrecomputedTextChecker extends ObjectPool {
	public PrecomputedTextChecker(int size) { super(size); }

	@Override public boolean accepts(CharSequence seq)
	{ return seq instanceof PrecomputedText; }
}
