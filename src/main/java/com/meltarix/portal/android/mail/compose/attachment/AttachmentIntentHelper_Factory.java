/*
 * Supplies AttachmentIntentHelper objects to Dagger, each built from the one plugin value fetched
 * from its provider when get is called. create gives a factory backed by a provider, and
 * newInstance builds from a plugin already in hand.
 */
package com.meltarix.portal.android.mail.compose.attachment;

import com.meltarix.portal.android.mail.compose.ComposeModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttachmentIntentHelper_Factory implements Factory<AttachmentIntentHelper> {
  private final Provider<ComposeModule.ComposeModulePlugin> composeModulePluginProvider;

  public AttachmentIntentHelper_Factory(
      Provider<ComposeModule.ComposeModulePlugin> composeModulePluginProvider) {
    this.composeModulePluginProvider = composeModulePluginProvider;
  }

  @Override
  public AttachmentIntentHelper get() {
    // A new helper is made on every call; only the plugin can be shared, if its provider returns
    // the same object.
    return newInstance(composeModulePluginProvider.get());
  }

  public static AttachmentIntentHelper_Factory create(
      Provider<ComposeModule.ComposeModulePlugin> composeModulePluginProvider) {
    return new AttachmentIntentHelper_Factory(composeModulePluginProvider);
  }

  public static AttachmentIntentHelper newInstance(
      ComposeModule.ComposeModulePlugin composeModulePlugin) {
    return new AttachmentIntentHelper(composeModulePlugin);
  }
}
