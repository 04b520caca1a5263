/*
 * Provider that delegates every get to the Hilt lifecycle module factory;
 * ActivityRetainedComponentImpl wraps it in DoubleCheck so that delegate runs at most once per
 * component.
 */
package app.startup;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.internal.Provider;

public final class ActivityRetainedLifecycleProvider implements Provider<ActivityRetainedLifecycle> {
  @Override
  public ActivityRetainedLifecycle get() {
    return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
  }
}
