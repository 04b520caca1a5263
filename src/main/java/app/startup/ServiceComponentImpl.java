package app.startup;

import app.tts.overlay.ServiceInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Service component that only holds the singleton component; it provides nothing of its own.
 */
public final class ServiceComponentImpl implements ServiceInjector, ServiceComponent, GeneratedComponent {
  public final SingletonComponentImpl singletonImpl;

  public ServiceComponentImpl(SingletonComponentImpl singletonComponentImpl) {
    this.singletonImpl = singletonComponentImpl;
  }
}
