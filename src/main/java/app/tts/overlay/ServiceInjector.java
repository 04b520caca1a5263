package app.tts.overlay;

/**
 * Injector of the read-aloud foreground service in the service component (its Hilt generated
 * injector).
 */
public interface ServiceInjector {
}
