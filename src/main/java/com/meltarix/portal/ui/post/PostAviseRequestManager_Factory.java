/*
 * Builds PostAviseRequestManager from a MailCommunicatorProvider, which comes in through an
 * injected Provider. get() asks that Provider again on each call and constructs a new manager.
 */
package com.meltarix.portal.ui.post;

import com.meltarix.portal.network.MailCommunicatorProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds PostAviseRequestManager from its constructor arguments.
 */
public final class PostAviseRequestManager_Factory implements Factory<PostAviseRequestManager> {
  /**
   * get() on this yields the MailCommunicatorProvider itself, which the manager's constructor
   * takes.
   */
  private final Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider;

  public PostAviseRequestManager_Factory(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    this.mailCommunicatorProviderProvider = mailCommunicatorProviderProvider;
  }

  @Override
  public PostAviseRequestManager get() {
    return newInstance(mailCommunicatorProviderProvider.get());
  }

  public static PostAviseRequestManager_Factory create(Provider<MailCommunicatorProvider> mailCommunicatorProviderProvider) {
    return new PostAviseRequestManager_Factory(mailCommunicatorProviderProvider);
  }

  /**
   * Plain constructor call, for callers already holding the MailCommunicatorProvider.
   */
  public static PostAviseRequestManager newInstance(MailCommunicatorProvider mailCommunicatorProvider) {
    return new PostAviseRequestManager(mailCommunicatorProvider);
  }
}
