/*
 * Gives the component the AppMon part of the interceptor set. get() asks both providers for their
 * current values and passes them through the static helper to
 * NetworkModule.provideAppMonInterceptor. Because the dependencies are fetched on every get(), the
 * feature toggle is read again each time the set is built.
 */
package com.meltarix.portal.injection.modules;

import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.featuretoggle.FeatureManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;
import javax.inject.Provider;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideAppMonInterceptorFactory implements Factory<Set<Interceptor>> {
  private final NetworkModule module;

  private final Provider<MailAppMonProxy> mailAppMonProxyProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  public NetworkModule_ProvideAppMonInterceptorFactory(NetworkModule module, Provider<MailAppMonProxy> mailAppMonProxyProvider, Provider<FeatureManager> featureManagerProvider) {
    this.module = module;
    this.mailAppMonProxyProvider = mailAppMonProxyProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  @Override
  public Set<Interceptor> get() {
    return provideAppMonInterceptor(module, mailAppMonProxyProvider.get(), featureManagerProvider.get());
  }

  public static NetworkModule_ProvideAppMonInterceptorFactory create(NetworkModule module, Provider<MailAppMonProxy> mailAppMonProxyProvider, Provider<FeatureManager> featureManagerProvider) {
    return new NetworkModule_ProvideAppMonInterceptorFactory(module, mailAppMonProxyProvider, featureManagerProvider);
  }

  public static Set<Interceptor> provideAppMonInterceptor(NetworkModule instance, MailAppMonProxy mailAppMonProxy, FeatureManager featureManager) {
    // If the module method returns null, this throws NullPointerException with this message; an
    // empty set passes and means AppMon is off.
    return Preconditions.checkNotNull(instance.provideAppMonInterceptor(mailAppMonProxy, featureManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
