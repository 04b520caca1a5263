package app.startup;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/** Builds the retained component of one activity (kind 5 of app/work/DataHolder.kt). */
public final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
  public final SingletonComponentImpl singletonImpl;

  public SavedStateHandleHolder savedStateHandleHolder;

  public ActivityRetainedComponentBuilderImpl(SingletonComponentImpl singletonImpl) {
    this.singletonImpl = singletonImpl;
  }

  @Override
  public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
    this.savedStateHandleHolder = holder;
    return this;
  }

  @Override
  public ActivityRetainedComponent build() {
    // Throws if savedStateHandleHolder was not called before build.
    Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
    return new ActivityRetainedComponentImpl(singletonImpl);
  }
}
