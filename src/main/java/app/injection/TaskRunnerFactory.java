/*
 * Builds a TaskRunner from a component container when the lazy injection framework asks for one.
 * The four ComponentKey fields select the qualified executors that are fetched: three Executor
 * instances and one ScheduledExecutorService. PlatformApp is resolved directly, while
 * ProvidedService is passed as a provider rather than resolved at creation time.
 */
package app.injection;

import container.ComponentContainer;

import inject.lazy.ComponentFactory;
import inject.lazy.ComponentKey;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import platform.PlatformApp;

import runner.TaskRunner;

import services.ProvidedService;

public final class TaskRunnerFactory implements ComponentFactory {
  public final ComponentKey ioExecutorProvider;
  public final ComponentKey diskExecutorProvider;
  public final ComponentKey networkExecutorProvider;
  public final ComponentKey scheduledExecutorServiceProvider;

  public TaskRunnerFactory(ComponentKey ioExecutorProvider, ComponentKey diskExecutorProvider,
      ComponentKey networkExecutorProvider, ComponentKey scheduledExecutorServiceProvider) {
    this.ioExecutorProvider = ioExecutorProvider;
    this.diskExecutorProvider = diskExecutorProvider;
    this.networkExecutorProvider = networkExecutorProvider;
    this.scheduledExecutorServiceProvider = scheduledExecutorServiceProvider;
  }

  @Override
  public final Object create(ComponentContainer container) {
    // The keys are looked up in the order they were given to the constructor. A key bound to an
    // object of the wrong type makes its cast throw ClassCastException.
    return new TaskRunner(
            (PlatformApp) container.get(PlatformApp.class),
            container.getProvider(ProvidedService.class),
            ((Executor) container.getQualified(ioExecutorProvider)),
            ((Executor) container.getQualified(diskExecutorProvider)),
            ((Executor) container.getQualified(networkExecutorProvider)),
            ((ScheduledExecutorService) container.getQualified(scheduledExecutorServiceProvider)));
  }
}
