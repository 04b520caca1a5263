package app.startup;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/** Builds an activity component under a retained component. */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
  public final SingletonComponentImpl singletonImpl;

  public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

  public Activity activity;

  public ActivityComponentBuilderImpl(SingletonComponentImpl singletonImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl) {
    this.singletonImpl = singletonImpl;
    this.activityRetainedComponentImpl = activityRetainedComponentImpl;
  }

  @Override
  public ActivityComponentBuilder activity(Activity activity) {
    this.activity = Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public ActivityComponent build() {
    Preconditions.checkBuilderRequirement(activity, Activity.class);
    return new ActivityComponentImpl(singletonImpl, activityRetainedComponentImpl);
  }
}
