package app.startup;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/** Builds a fragment component under an activity component. */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
  public final SingletonComponentImpl singletonImpl;

  public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

  public final ActivityComponentImpl activityComponentImpl;

  public Fragment fragment;

  public FragmentComponentBuilderImpl(SingletonComponentImpl singletonImpl,
      ActivityRetainedComponentImpl activityRetainedComponentImpl,
      ActivityComponentImpl activityComponentImpl) {
    this.singletonImpl = singletonImpl;
    this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    this.activityComponentImpl = activityComponentImpl;
  }

  @Override
  public FragmentComponentBuilder fragment(Fragment fragment) {
    this.fragment = Preconditions.checkNotNull(fragment);
    return this;
  }

  @Override
  public FragmentComponent build() {
    Preconditions.checkBuilderRequirement(fragment, Fragment.class);
    return new FragmentComponentImpl(singletonImpl, activityRetainedComponentImpl, activityComponentImpl);
  }
}
