/*
 * Builds lookup arrays at class load that turn enum ordinals into small case numbers, leaving 0
 * for any constant that is not given one.
 */
package app.ui;

/**
 * Switch tables that map enum ordinals to case numbers.
 */
public abstract class ResumePauseEventMap {
	/**
	 * Indexed by an androidx.lifecycle.n_2 ordinal: ON_RESUME gives 1, ON_PAUSE gives 2, and every
	 * other event gives 0.
	 */
	public static final int[] LIFECYCLE_EVENT_ORDINALS;

	static {
		int[] eventCases = new int[androidx.lifecycle.n_2.values().length];
		// Each assignment sits in its own try, so a NoSuchFieldError for one constant leaves its
		// slot at 0 without stopping the rest.
		try {
			eventCases[androidx.lifecycle.n_2.ON_RESUME.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			eventCases[androidx.lifecycle.n_2.ON_PAUSE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		LIFECYCLE_EVENT_ORDINALS = eventCases;
		int[] positionCases = new int[PositionField.values().length];
		try {
			positionCases[0] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			PositionField position = PositionField.X_POSITION;
			positionCases[1] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			PositionField position = PositionField.X_POSITION;
			positionCases[2] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			PositionField position = PositionField.X_POSITION;
			positionCases[3] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			PositionField position = PositionField.X_POSITION;
			positionCases[4] = 5;
		} catch (NoSuchFieldError e) {
		}
		try {
			PositionField position = PositionField.X_POSITION;
			positionCases[5] = 6;
		} catch (NoSuchFieldError e) {
		}
	}
}
