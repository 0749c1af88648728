/*
 * Dagger factory that builds a SaveAttachmentToFile from an attachment provider client and a
 * context. get asks both providers and hands their values to the constructor through newInstance.
 * Nothing is cached here, so every get returns a newly built object.
 */
package com.meltarix.portal.ui.attachment.preview;

import android.content.Context;
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds SaveAttachmentToFile from its constructor arguments.
 */
public final class SaveAttachmentToFile_Factory implements Factory<SaveAttachmentToFile> {
  private final Provider<AttachmentProviderClient> attachmentProviderClientProvider;

  private final Provider<Context> contextProvider;

  public SaveAttachmentToFile_Factory(Provider<AttachmentProviderClient> attachmentProviderClientProvider, Provider<Context> contextProvider) {
    this.attachmentProviderClientProvider = attachmentProviderClientProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Providers are read in constructor order, provider client first and context second.
   */
  @Override
  public SaveAttachmentToFile get() {
    return newInstance(attachmentProviderClientProvider.get(), contextProvider.get());
  }

  /**
   * Static entry that only stores the providers; nothing is resolved until get.
   */
  public static SaveAttachmentToFile_Factory create(Provider<AttachmentProviderClient> attachmentProviderClientProvider, Provider<Context> contextProvider) {
    return new SaveAttachmentToFile_Factory(attachmentProviderClientProvider, contextProvider);
  }

  public static SaveAttachmentToFile newInstance(AttachmentProviderClient attachmentProviderClient, Context context) {
    return new SaveAttachmentToFile(attachmentProviderClient, context);
  }
}
