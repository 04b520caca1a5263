/*
 * Reads cutout bounds for an activity as a Rect and may throw any of six reflection-related
 * checked exceptions. The interface field is implicitly public, static and final, so every
 * implementation shares the same DeviceInfo instance.
 */
package app.device.screen;

import android.app.Activity;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

public interface ScreenCutoutReader {

    DeviceInfo deviceInfo = DeviceInfo.INSTANCE;

    Rect readCutoutBounds(Activity activity)
            throws ClassNotFoundException,
            IllegalAccessException,
            InstantiationException,
            NoSuchFieldException,
            NoSuchMethodException,
            InvocationTargetException;
}
