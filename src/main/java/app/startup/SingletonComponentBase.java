/*
 * Declares the application-wide component type. It injects the application, serves the app entry
 * point and diagnostics logger, and builds activity-retained and service components. It also
 * exposes the entry point Hilt reads for fragment getContext behaviour. SingletonComponentImpl
 * supplies all of these.
 */
package app.startup;

import app.entry.AppEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class SingletonComponentBase implements
    AppInjector, AppEntryPoint, GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent {
}
