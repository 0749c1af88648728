/*
 * Supplies the main OperationQueue by resolving an OperationQueueHandle and a
 * ConnectivityManagerWrapper and passing both to
 * MailOperationQueueModule.provideMainOperationQueue. That method returns the handle's queue with
 * an internet-connectivity constraint set on it. The handle is resolved before the wrapper, so
 * getting the queue always builds or fetches the handle first.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.android.mail.operationqueue.OperationQueue;
import com.meltarix.portal.android.mail.operationqueue.OperationQueueHandle;
import com.meltarix.portal.android.mail.operationqueue.helper.ConnectivityManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MailOperationQueueModule_ProvideMainOperationQueueFactory implements Factory<OperationQueue> {
  private final MailOperationQueueModule module;

  /**
   * Source of the handle whose operationQueue is returned. Resolving it may create the queue
   * through OperationQueueModule.createInstance.
   */
  private final Provider<OperationQueueHandle> operationQueueHandleProvider;

  /**
   * The wrapper ends up captured in the constraint lambda that is set on the queue.
   */
  private final Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider;

  public MailOperationQueueModule_ProvideMainOperationQueueFactory(MailOperationQueueModule module, Provider<OperationQueueHandle> operationQueueHandleProvider, Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider) {
    this.module = module;
    this.operationQueueHandleProvider = operationQueueHandleProvider;
    this.connectivityManagerWrapperProvider = connectivityManagerWrapperProvider;
  }

  @Override
  public OperationQueue get() {
    // Each call runs the module method again, so setExecutingConstraint is applied again to
    // whatever queue the handle returns.
    return provideMainOperationQueue(module, operationQueueHandleProvider.get(), connectivityManagerWrapperProvider.get());
  }

  public static MailOperationQueueModule_ProvideMainOperationQueueFactory create(MailOperationQueueModule module, Provider<OperationQueueHandle> operationQueueHandleProvider, Provider<ConnectivityManagerWrapper> connectivityManagerWrapperProvider) {
    return new MailOperationQueueModule_ProvideMainOperationQueueFactory(module, operationQueueHandleProvider, connectivityManagerWrapperProvider);
  }

  /**
   * A static route for callers that already hold both the handle and the wrapper.
   */
  public static OperationQueue provideMainOperationQueue(MailOperationQueueModule instance, OperationQueueHandle operationQueueHandle, ConnectivityManagerWrapper connectivityManagerWrapper) {
    // A null queue from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideMainOperationQueue(operationQueueHandle, connectivityManagerWrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
