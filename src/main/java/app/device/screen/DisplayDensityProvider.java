/*
 * Supplies a display density as a float for a given context wrapper.
 */
package app.device.screen;

import android.content.ContextWrapper;

public interface DisplayDensityProvider {
    float density(ContextWrapper contextWrapper);
}
