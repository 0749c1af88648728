/*
 * Supplies DraftsGetter objects to Dagger: get() pulls a DraftItemConverter and a DraftRepo from
 * their Providers and passes them, converter first, to a new DraftsGetter. Nothing is resolved
 * when the factory itself is built through create() or the constructor, only when get() is called,
 * and every call returns a distinct DraftsGetter.
 */
package com.meltarix.portal.ui.maillist.moduleconnector.drafts;

import com.meltarix.portal.android.mail.draftsync.DraftRepo;
import com.meltarix.portal.ui.maillist.viewmodel.converter.DraftItemConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DraftsGetter_Factory implements Factory<DraftsGetter> {
  private final Provider<DraftItemConverter> draftItemConverterProvider;

  private final Provider<DraftRepo> draftRepoProvider;

  public DraftsGetter_Factory(Provider<DraftItemConverter> draftItemConverterProvider, Provider<DraftRepo> draftRepoProvider) {
    this.draftItemConverterProvider = draftItemConverterProvider;
    this.draftRepoProvider = draftRepoProvider;
  }

  @Override
  public DraftsGetter get() {
    return newInstance(draftItemConverterProvider.get(), draftRepoProvider.get());
  }

  public static DraftsGetter_Factory create(Provider<DraftItemConverter> draftItemConverterProvider,
      Provider<DraftRepo> draftRepoProvider) {
    return new DraftsGetter_Factory(draftItemConverterProvider, draftRepoProvider);
  }

  /**
   * Direct construction path shared with get().
   */
  public static DraftsGetter newInstance(DraftItemConverter draftItemConverter, DraftRepo draftRepo) {
    return new DraftsGetter(draftItemConverter, draftRepo);
  }
}
