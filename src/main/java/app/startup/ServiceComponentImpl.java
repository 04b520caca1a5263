package app.startup;

import app.tts.overlay.ServiceInjector;

import com.alrevio.lumibooks.service.TtsForegroundService;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Service component that only holds the singleton component; it provides nothing of its own and
 * injects the read-aloud service from the singleton bindings.
 */
public final class ServiceComponentImpl implements ServiceInjector, ServiceComponent, GeneratedComponent {
  public final SingletonComponentImpl singletonImpl;

  public ServiceComponentImpl(SingletonComponentImpl singletonComponentImpl) {
    this.singletonImpl = singletonComponentImpl;
  }

  @Override
  public void injectTtsForegroundService(TtsForegroundService service) {
    service.player = singletonImpl.ttsPlayerProvider.get();
    service.notificationFactory = singletonImpl.playbackNotificationFactoryProvider.get();
    service.subtitleOverlay = singletonImpl.subtitleOverlayControllerProvider.get();
  }
}
