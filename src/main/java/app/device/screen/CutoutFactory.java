/*
 * Declares one factory method that builds a b6.a_2 from a context wrapper and a density provider.
 * Callers must handle the six reflection-related checked exceptions it declares.
 */
package app.device.screen;

import android.content.ContextWrapper;

import java.lang.reflect.InvocationTargetException;

public interface CutoutFactory {
    b6.a_2 createCutout(
            ContextWrapper contextWrapper,
            DisplayDensityProvider displayDensityProvider
    ) throws ClassNotFoundException,
            IllegalAccessException,
            InstantiationException,
            NoSuchFieldException,
            NoSuchMethodException,
            InvocationTargetException;
}
