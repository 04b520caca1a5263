/*
 * Declares the call through which the service component injects dependencies into a
 * TtsForegroundService instance.
 */
package app.tts.overlay;

import com.alrevio.lumibooks.service.TtsForegroundService;

/**
 * Injector of the read-aloud foreground service in the service component (its Hilt generated
 * injector).
 */
public interface ServiceInjector {
    void injectTtsForegroundService(TtsForegroundService service);
}
