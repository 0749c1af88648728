/*
 * Supplies the OperationQueueHandle for the main mail queue. On get() it resolves five inputs:
 * Context, MailOperationFactory, MailOperationQueueDependencyHandler, RetryOperationsScheduler and
 * MailOperationQueueModuleAdapter. It passes them to
 * MailOperationQueueModule.provideMainOperationQueueHandle, which calls
 * OperationQueueModule.createInstance with a configuration that names the mail operation store.
 * MailOperationQueueModule_ProvideMainOperationQueueFactory reads its queue from a handle of this
 * type.
 */
package com.meltarix.portal.injection.modules;

import android.content.Context;

import com.meltarix.portal.android.mail.operationqueue.OperationQueueHandle;
import com.meltarix.portal.queue.MailOperationFactory;
import com.meltarix.portal.queue.MailOperationQueueDependencyHandler;
import com.meltarix.portal.queue.MailOperationQueueModuleAdapter;
import com.meltarix.portal.worker.RetryOperationsScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MailOperationQueueModule_ProvideMainOperationQueueHandleFactory implements Factory<OperationQueueHandle> {
  private final MailOperationQueueModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MailOperationFactory> mailOperationFactoryProvider;

  private final Provider<MailOperationQueueDependencyHandler> dependencyHandlerProvider;

  /**
   * Handed to the module as retryOperationsScheduler, which forwards it to createInstance as
   * commandsScheduler.
   */
  private final Provider<RetryOperationsScheduler> retryOperationsSchedulerProvider;

  /**
   * Resolved last in get(). createInstance receives it by name, so the order of resolution does
   * not have to match the order of its parameters.
   */
  private final Provider<MailOperationQueueModuleAdapter> moduleAdapterProvider;

  /**
   * The constructor stores providers only. Nothing is created before get().
   */
  public MailOperationQueueModule_ProvideMainOperationQueueHandleFactory(MailOperationQueueModule module, Provider<Context> contextProvider, Provider<MailOperationFactory> mailOperationFactoryProvider, Provider<MailOperationQueueDependencyHandler> dependencyHandlerProvider, Provider<RetryOperationsScheduler> retryOperationsSchedulerProvider, Provider<MailOperationQueueModuleAdapter> moduleAdapterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mailOperationFactoryProvider = mailOperationFactoryProvider;
    this.dependencyHandlerProvider = dependencyHandlerProvider;
    this.retryOperationsSchedulerProvider = retryOperationsSchedulerProvider;
    this.moduleAdapterProvider = moduleAdapterProvider;
  }

  @Override
  public OperationQueueHandle get() {
    // Left-to-right evaluation resolves the Context first and the adapter last. If any provider
    // throws, none after it is touched and no handle is created.
    return provideMainOperationQueueHandle(module, contextProvider.get(), mailOperationFactoryProvider.get(), dependencyHandlerProvider.get(), retryOperationsSchedulerProvider.get(), moduleAdapterProvider.get());
  }

  public static MailOperationQueueModule_ProvideMainOperationQueueHandleFactory create(MailOperationQueueModule module, Provider<Context> contextProvider, Provider<MailOperationFactory> mailOperationFactoryProvider, Provider<MailOperationQueueDependencyHandler> dependencyHandlerProvider, Provider<RetryOperationsScheduler> retryOperationsSchedulerProvider, Provider<MailOperationQueueModuleAdapter> moduleAdapterProvider) {
    return new MailOperationQueueModule_ProvideMainOperationQueueHandleFactory(module, contextProvider, mailOperationFactoryProvider, dependencyHandlerProvider, retryOperationsSchedulerProvider, moduleAdapterProvider);
  }

  /**
   * Lets callers that already hold all five inputs create the handle without providers.
   */
  public static OperationQueueHandle provideMainOperationQueueHandle(MailOperationQueueModule instance, Context context, MailOperationFactory mailOperationFactory, MailOperationQueueDependencyHandler dependencyHandler, RetryOperationsScheduler retryOperationsScheduler, MailOperationQueueModuleAdapter moduleAdapter) {
    // The module receives the inputs positionally and maps them by name onto createInstance. A
    // null handle throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMainOperationQueueHandle(context, mailOperationFactory, dependencyHandler, retryOperationsScheduler, moduleAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
