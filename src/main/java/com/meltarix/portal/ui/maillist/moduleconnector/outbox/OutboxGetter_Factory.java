/*
 * Supplies OutboxGetter objects to Dagger. get() resolves the OutboxRepo Provider and then the
 * OutboxItemConverter Provider and passes them in that order to a new OutboxGetter, so the
 * repository comes first here, while DraftsGetter_Factory passes its converter first.
 */
package com.meltarix.portal.ui.maillist.moduleconnector.outbox;

import com.meltarix.portal.android.mail.outboxsync.OutboxRepo;
import com.meltarix.portal.ui.maillist.viewmodel.converter.OutboxItemConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OutboxGetter_Factory implements Factory<OutboxGetter> {
  private final Provider<OutboxRepo> outboxRepoProvider;

  private final Provider<OutboxItemConverter> outboxItemConverterProvider;

  public OutboxGetter_Factory(Provider<OutboxRepo> outboxRepoProvider, Provider<OutboxItemConverter> outboxItemConverterProvider) {
    this.outboxRepoProvider = outboxRepoProvider;
    this.outboxItemConverterProvider = outboxItemConverterProvider;
  }

  @Override
  public OutboxGetter get() {
    // Every call constructs a new OutboxGetter; whether the repo and converter are shared between
    // getters depends only on how their Providers are bound.
    return newInstance(outboxRepoProvider.get(), outboxItemConverterProvider.get());
  }

  public static OutboxGetter_Factory create(Provider<OutboxRepo> outboxRepoProvider,
      Provider<OutboxItemConverter> outboxItemConverterProvider) {
    return new OutboxGetter_Factory(outboxRepoProvider, outboxItemConverterProvider);
  }

  public static OutboxGetter newInstance(OutboxRepo outboxRepo, OutboxItemConverter outboxItemConverter) {
    return new OutboxGetter(outboxRepo, outboxItemConverter);
  }
}
