package app.startup;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

/** Builds a service component under the singleton component. */
public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
  public final SingletonComponentImpl singletonImpl;

  public Service service;

  public ServiceComponentBuilderImpl(SingletonComponentImpl singletonImpl) {
    this.singletonImpl = singletonImpl;
  }

  @Override
  public ServiceComponentBuilder service(Service service) {
    this.service = Preconditions.checkNotNull(service);
    return this;
  }

  @Override
  public ServiceComponent build() {
    Preconditions.checkBuilderRequirement(service, Service.class);
    return new ServiceComponentImpl(singletonImpl);
  }
}
