/*
 * Builds AttachmentHandler objects for Dagger by taking one value from each of six providers and
 * passing them to the AttachmentHandler constructor in a fixed order. get resolves the providers
 * only when it is called, so each call yields a new handler built from whatever the providers
 * return at that moment. create wraps a set of providers in a factory, while newInstance builds a
 * handler from values that are already resolved.
 */
package com.meltarix.portal.android.mail.compose.attachment;

import com.meltarix.portal.android.database.dao.AttachmentDao;
import com.meltarix.portal.android.mail.compose.ComposeModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentHandler_Factory implements Factory<AttachmentHandler> {
  /**
   * The providers are stored unresolved, so building this factory does not create any of the
   * dependencies.
   */
  private final Provider<AttachmentDao> attachmentDaoProvider;

  private final Provider<LocalAttachmentHandler> localAttachmentHandlerProvider;

  private final Provider<AttachmentHelper> attachmentHelperProvider;

  private final Provider<AttachmentEntityConverter> converterProvider;

  private final Provider<ThumbnailGenerator> thumbnailGeneratorProvider;

  private final Provider<ComposeModule.ComposeModulePlugin> composeModulePluginProvider;

  public AttachmentHandler_Factory(Provider<AttachmentDao> attachmentDaoProvider,
      Provider<LocalAttachmentHandler> localAttachmentHandlerProvider,
      Provider<AttachmentHelper> attachmentHelperProvider,
      Provider<AttachmentEntityConverter> converterProvider,
      Provider<ThumbnailGenerator> thumbnailGeneratorProvider,
      Provider<ComposeModule.ComposeModulePlugin> composeModulePluginProvider) {
    this.attachmentDaoProvider = attachmentDaoProvider;
    this.localAttachmentHandlerProvider = localAttachmentHandlerProvider;
    this.attachmentHelperProvider = attachmentHelperProvider;
    this.converterProvider = converterProvider;
    this.thumbnailGeneratorProvider = thumbnailGeneratorProvider;
    this.composeModulePluginProvider = composeModulePluginProvider;
  }

  @Override
  public AttachmentHandler get() {
    // Each provider is asked once per call, in constructor argument order; whether the same
    // dependency object comes back on later calls depends on how that provider is scoped.
    return newInstance(attachmentDaoProvider.get(), localAttachmentHandlerProvider.get(), attachmentHelperProvider.get(), converterProvider.get(), thumbnailGeneratorProvider.get(), composeModulePluginProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor and resolves nothing until get is
   * called.
   */
  public static AttachmentHandler_Factory create(
      Provider<AttachmentDao> attachmentDaoProvider,
      Provider<LocalAttachmentHandler> localAttachmentHandlerProvider,
      Provider<AttachmentHelper> attachmentHelperProvider,
      Provider<AttachmentEntityConverter> converterProvider,
      Provider<ThumbnailGenerator> thumbnailGeneratorProvider,
      Provider<ComposeModule.ComposeModulePlugin> composeModulePluginProvider) {
    return new AttachmentHandler_Factory(attachmentDaoProvider, localAttachmentHandlerProvider, attachmentHelperProvider, converterProvider, thumbnailGeneratorProvider, composeModulePluginProvider);
  }

  /**
   * Shared construction path used by get; callers that already hold the six values can skip the
   * providers. The argument order must match the AttachmentHandler constructor.
   */
  public static AttachmentHandler newInstance(AttachmentDao attachmentDao,
      LocalAttachmentHandler localAttachmentHandler, AttachmentHelper attachmentHelper,
      AttachmentEntityConverter converter, ThumbnailGenerator thumbnailGenerator,
      ComposeModule.ComposeModulePlugin composeModulePlugin) {
    return new AttachmentHandler(attachmentDao, localAttachmentHandler, attachmentHelper, converter, thumbnailGenerator, composeModulePlugin);
  }
}
