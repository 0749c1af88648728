/*
 * Dagger factory that builds a drafts deletion handler around a DraftRepo. Every get() queries the
 * repo provider and returns a new handler.
 */
package com.meltarix.portal.ui.maillist.moduleconnector.drafts;

import com.meltarix.portal.android.mail.draftsync.DraftRepo;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds DraftsDeletionActionHandler from its constructor arguments.
 */
public final class DraftsDeletionActionHandler_Factory implements Factory<DraftsDeletionActionHandler> {
  private final Provider<DraftRepo> draftRepoProvider;

  public DraftsDeletionActionHandler_Factory(Provider<DraftRepo> draftRepoProvider) {
    this.draftRepoProvider = draftRepoProvider;
  }

  @Override
  public DraftsDeletionActionHandler get() {
    // The handlers share one repo only if the provider returns the same instance each time.
    return newInstance(draftRepoProvider.get());
  }

  public static DraftsDeletionActionHandler_Factory create(Provider<DraftRepo> draftRepoProvider) {
    return new DraftsDeletionActionHandler_Factory(draftRepoProvider);
  }

  /**
   * Builds the handler directly from a repo the caller already holds.
   */
  public static DraftsDeletionActionHandler newInstance(DraftRepo draftRepo) {
    return new DraftsDeletionActionHandler(draftRepo);
  }
}
