package app.startup;

import app.dispatch.NotificationBuilderWrapper;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Component that outlives configuration changes; one instance backs every activity component for
 * the same retained scope.
 */
public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
  public final SingletonComponentImpl singletonImpl;

  public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

  public da.e_2 provideActivityRetainedLifecycleProvider;

  public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentImpl) {
    this.singletonImpl = singletonComponentImpl;

    initialize();
  }

  private void initialize() {
    // The lifecycle provider is wrapped once here, so every get returns the object created by the
    // first call.
    this.provideActivityRetainedLifecycleProvider = da.a_2.a(new ActivityRetainedLifecycleProvider());
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new NotificationBuilderWrapper(singletonImpl, activityRetainedComponentImpl);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // The cast holds because the wrapped provider only yields the retained lifecycle.
    return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
  }
}
