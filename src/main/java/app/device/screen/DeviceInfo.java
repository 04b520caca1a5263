/*
 * Holds one shared instance and a log tag, which is ScreenCutoutReader's simple class name.
 */
package app.device.screen;

public final class DeviceInfo {

    public static final String TAG = ScreenCutoutReader.class.getSimpleName();

    public static final DeviceInfo INSTANCE = new DeviceInfo();
}
