/*
 * Dagger members injector that fills the mailDbCompressor field of a CleanMailDatabaseWorker that
 * already exists. injectMembers() asks the provider for a MailDbCompressor and hands it to
 * injectMailDbCompressor(), which assigns the field directly. The field must therefore be visible
 * from this package, and it holds the compressor only after injection has run.
 */
package com.meltarix.portal.worker;

import com.meltarix.portal.commands.housekeeping.MailDbCompressor;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class CleanMailDatabaseWorker_MembersInjector implements MembersInjector<CleanMailDatabaseWorker> {
  private final Provider<MailDbCompressor> mailDbCompressorProvider;

  public CleanMailDatabaseWorker_MembersInjector(Provider<MailDbCompressor> mailDbCompressorProvider) {
    this.mailDbCompressorProvider = mailDbCompressorProvider;
  }

  public static MembersInjector<CleanMailDatabaseWorker> create(Provider<MailDbCompressor> mailDbCompressorProvider) {
    return new CleanMailDatabaseWorker_MembersInjector(mailDbCompressorProvider);
  }

  @Override
  public void injectMembers(CleanMailDatabaseWorker instance) {
    injectMailDbCompressor(instance, mailDbCompressorProvider.get());
  }

  public static void injectMailDbCompressor(CleanMailDatabaseWorker instance, MailDbCompressor mailDbCompressor) {
    instance.mailDbCompressor = mailDbCompressor;
  }

}
