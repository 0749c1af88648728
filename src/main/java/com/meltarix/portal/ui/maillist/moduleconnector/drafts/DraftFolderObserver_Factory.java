/*
 * Dagger factory that builds a DraftFolderObserver around a DraftRepo. get() asks the repo
 * provider and returns a new observer on each call.
 */
package com.meltarix.portal.ui.maillist.moduleconnector.drafts;

import com.meltarix.portal.android.mail.draftsync.DraftRepo;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds DraftFolderObserver from its constructor arguments.
 */
public final class DraftFolderObserver_Factory implements Factory<DraftFolderObserver> {
  private final Provider<DraftRepo> draftRepoProvider;

  public DraftFolderObserver_Factory(Provider<DraftRepo> draftRepoProvider) {
    this.draftRepoProvider = draftRepoProvider;
  }

  @Override
  public DraftFolderObserver get() {
    // Every call creates a new observer. The observers share one repo only if its provider is
    // scoped.
    return newInstance(draftRepoProvider.get());
  }

  public static DraftFolderObserver_Factory create(Provider<DraftRepo> draftRepoProvider) {
    return new DraftFolderObserver_Factory(draftRepoProvider);
  }

  public static DraftFolderObserver newInstance(DraftRepo draftRepo) {
    return new DraftFolderObserver(draftRepo);
  }
}
