/*
 * Activity-retained component that keeps the singleton component and builds activity components
 * pointing back to both levels. It also serves one retained lifecycle object per instance.
 */
package app.startup;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
  public final SingletonComponentImpl singletonImpl;

  public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

  public Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

  public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponentImpl) {
    this.singletonImpl = singletonComponentImpl;

    // Must run in the constructor; otherwise getActivityRetainedLifecycle would read a null
    // provider.
    initialize();
  }

  private void initialize() {
    // DoubleCheck caches the first value, so every getActivityRetainedLifecycle call on the same
    // component returns the same lifecycle object.
    this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider());
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    // A new builder on each call, each tied to this retained component.
    return new ActivityComponentBuilderImpl(singletonImpl, activityRetainedComponentImpl);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return provideActivityRetainedLifecycleProvider.get();
  }
}
