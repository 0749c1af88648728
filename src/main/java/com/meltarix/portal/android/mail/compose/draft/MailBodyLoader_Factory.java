/*
 * Builds a MailBodyLoader from a MailDao and the ComposeModule.ComposeModulePlugin, both fetched
 * from providers at each get(). The plugin provider can be the module factory for
 * provideModulePlugin, which rejects a null plugin. Each get() returns a separate loader; the
 * factory holds none itself.
 */
package com.meltarix.portal.android.mail.compose.draft;

import com.meltarix.portal.android.database.dao.MailDao;
import com.meltarix.portal.android.mail.compose.ComposeModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MailBodyLoader_Factory implements Factory<MailBodyLoader> {
  private final Provider<MailDao> mailDaoProvider;

  private final Provider<ComposeModule.ComposeModulePlugin> composeModulePluginProvider;

  public MailBodyLoader_Factory(Provider<MailDao> mailDaoProvider, Provider<ComposeModule.ComposeModulePlugin> composeModulePluginProvider) {
    this.mailDaoProvider = mailDaoProvider;
    this.composeModulePluginProvider = composeModulePluginProvider;
  }

  @Override
  public MailBodyLoader get() {
    return newInstance(mailDaoProvider.get(), composeModulePluginProvider.get());
  }

  public static MailBodyLoader_Factory create(Provider<MailDao> mailDaoProvider, Provider<ComposeModule.ComposeModulePlugin> composeModulePluginProvider) {
    return new MailBodyLoader_Factory(mailDaoProvider, composeModulePluginProvider);
  }

  public static MailBodyLoader newInstance(MailDao mailDao, ComposeModule.ComposeModulePlugin composeModulePlugin) {
    return new MailBodyLoader(mailDao, composeModulePlugin);
  }
}
