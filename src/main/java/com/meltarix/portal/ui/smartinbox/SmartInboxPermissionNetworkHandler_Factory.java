/*
 * Dagger factory that builds a SmartInboxPermissionNetworkHandler from a MailCommunicatorProvider.
 * create() stores the provider. Each get() fetches a MailCommunicatorProvider from it and passes
 * it to newInstance(), which calls the handler's constructor.
 */
package com.meltarix.portal.ui.smartinbox;

import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds SmartInboxPermissionNetworkHandler from its constructor arguments.
 */
public final class SmartInboxPermissionNetworkHandler_Factory implements Factory<SmartInboxPermissionNetworkHandler> {
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;

  public SmartInboxPermissionNetworkHandler_Factory(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
  }

  @Override
  public SmartInboxPermissionNetworkHandler get() {
    // A new handler is built on every call, and the communicator is requested again each time.
    return newInstance(mailCommunicatorProviderProvider.get());
  }

  public static SmartInboxPermissionNetworkHandler_Factory create(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    return new SmartInboxPermissionNetworkHandler_Factory(mailCommunicatorProviderProvider);
  }

  public static SmartInboxPermissionNetworkHandler newInstance(MailCommunicatorProvider mailCommunicatorProvider) {
    return new SmartInboxPermissionNetworkHandler(mailCommunicatorProvider);
  }
}
