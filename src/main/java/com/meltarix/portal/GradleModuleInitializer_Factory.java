/*
 * Builds GradleModuleInitializer objects for the Dagger dependency graph from thirteen injected
 * providers covering a Context, an OkHttpClient, Preferences and various module plugins and
 * adapters. The constructor or create stores the providers. Each call to get pulls one value from
 * every provider and passes them to newInstance, which calls the GradleModuleInitializer
 * constructor directly. No state is shared between calls apart from the stored providers.
 */
package com.meltarix.portal;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.core.MailComposeModulePlugin;
import com.meltarix.portal.core.MailDraftSyncModuleAdapter;
import com.meltarix.portal.core.MailOutboxSyncModuleAdapter;
import com.meltarix.portal.core.MailPgpModulePlugin;
import com.meltarix.portal.feedbackdialog.FeedbackDialogAdapter;
import com.meltarix.portal.gradlemoduleadapter.DomainsModuleAdapter;
import com.meltarix.portal.trackandtrace.TrackAndTraceAdapter;
import com.meltarix.portal.tracking.TrackingModulePlugin;
import com.meltarix.portal.trusteddialog.TrustedDialogAdapter;
import com.meltarix.portal.ui.login.MailLoginAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Implements Dagger's Factory contract, so the graph asks this object for a
 * GradleModuleInitializer by calling get rather than calling the constructor itself.
 */
public final class GradleModuleInitializer_Factory implements Factory<GradleModuleInitializer> {
  /**
   * Each provider field is fixed at construction. It is read only inside get, so a dependency is
   * not resolved until an instance is actually requested.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TrackingModulePlugin> trackingModulePluginProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<DomainsModuleAdapter> domainsModuleAdapterProvider;

  private final Provider<MailComposeModulePlugin> mailComposeModulePluginProvider;

  private final Provider<MailPgpModulePlugin> mailPgpModulePluginProvider;

  private final Provider<MailDraftSyncModuleAdapter> mailDraftSyncModuleAdapterProvider;

  private final Provider<MailOutboxSyncModuleAdapter> mailOutboxSyncModuleAdapterProvider;

  private final Provider<TrackAndTraceAdapter> trackAndTraceAdapterProvider;

  private final Provider<MailLoginAdapter> mailLoginAdapterProvider;

  private final Provider<TrustedDialogAdapter> trustedDialogAdapterProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<FeedbackDialogAdapter> feedbackDialogAdapterProvider;

  /**
   * Parameter order matters because create, get and newInstance all pass the dependencies by
   * position in this same sequence. If two providers of the same type were ever swapped, nothing
   * would catch it at compile time.
   */
  public GradleModuleInitializer_Factory(
      Provider<Context> contextProvider,
      Provider<TrackingModulePlugin> trackingModulePluginProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DomainsModuleAdapter> domainsModuleAdapterProvider,
      Provider<MailComposeModulePlugin> mailComposeModulePluginProvider,
      Provider<MailPgpModulePlugin> mailPgpModulePluginProvider,
      Provider<MailDraftSyncModuleAdapter> mailDraftSyncModuleAdapterProvider,
      Provider<MailOutboxSyncModuleAdapter> mailOutboxSyncModuleAdapterProvider,
      Provider<TrackAndTraceAdapter> trackAndTraceAdapterProvider,
      Provider<MailLoginAdapter> mailLoginAdapterProvider,
      Provider<TrustedDialogAdapter> trustedDialogAdapterProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FeedbackDialogAdapter> feedbackDialogAdapterProvider) {
    // Stores the providers unchanged and does not call them here, so building the factory never
    // triggers construction of any dependency.
    this.contextProvider = contextProvider;
    this.trackingModulePluginProvider = trackingModulePluginProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.domainsModuleAdapterProvider = domainsModuleAdapterProvider;
    this.mailComposeModulePluginProvider = mailComposeModulePluginProvider;
    this.mailPgpModulePluginProvider = mailPgpModulePluginProvider;
    this.mailDraftSyncModuleAdapterProvider = mailDraftSyncModuleAdapterProvider;
    this.mailOutboxSyncModuleAdapterProvider = mailOutboxSyncModuleAdapterProvider;
    this.trackAndTraceAdapterProvider = trackAndTraceAdapterProvider;
    this.mailLoginAdapterProvider = mailLoginAdapterProvider;
    this.trustedDialogAdapterProvider = trustedDialogAdapterProvider;
    this.preferencesProvider = preferencesProvider;
    this.feedbackDialogAdapterProvider = feedbackDialogAdapterProvider;
  }

  /**
   * Returns a new GradleModuleInitializer on every call; this method does no caching. Whether the
   * injected dependencies are shared across calls depends entirely on how each provider is scoped.
   */
  @Override
  public GradleModuleInitializer get() {
    // Java evaluates the arguments left to right, so the providers are queried in declaration
    // order. If one provider throws, the providers after it are never called and no
    // GradleModuleInitializer is built.
    return newInstance(
        contextProvider.get(),
        trackingModulePluginProvider.get(),
        okHttpClientProvider.get(),
        domainsModuleAdapterProvider.get(),
        mailComposeModulePluginProvider.get(),
        mailPgpModulePluginProvider.get(),
        mailDraftSyncModuleAdapterProvider.get(),
        mailOutboxSyncModuleAdapterProvider.get(),
        trackAndTraceAdapterProvider.get(),
        mailLoginAdapterProvider.get(),
        trustedDialogAdapterProvider.get(),
        preferencesProvider.get(),
        feedbackDialogAdapterProvider.get());
  }

  /**
   * Static entry point that the dependency graph uses to obtain the factory. It only forwards to
   * the constructor and resolves nothing, so it is cheap to call while the graph is being wired.
   */
  public static GradleModuleInitializer_Factory create(
      Provider<Context> contextProvider,
      Provider<TrackingModulePlugin> trackingModulePluginProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<DomainsModuleAdapter> domainsModuleAdapterProvider,
      Provider<MailComposeModulePlugin> mailComposeModulePluginProvider,
      Provider<MailPgpModulePlugin> mailPgpModulePluginProvider,
      Provider<MailDraftSyncModuleAdapter> mailDraftSyncModuleAdapterProvider,
      Provider<MailOutboxSyncModuleAdapter> mailOutboxSyncModuleAdapterProvider,
      Provider<TrackAndTraceAdapter> trackAndTraceAdapterProvider,
      Provider<MailLoginAdapter> mailLoginAdapterProvider,
      Provider<TrustedDialogAdapter> trustedDialogAdapterProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FeedbackDialogAdapter> feedbackDialogAdapterProvider) {
    // Passes the providers through in the same positional order the constructor expects.
    return new GradleModuleInitializer_Factory(
        contextProvider,
        trackingModulePluginProvider,
        okHttpClientProvider,
        domainsModuleAdapterProvider,
        mailComposeModulePluginProvider,
        mailPgpModulePluginProvider,
        mailDraftSyncModuleAdapterProvider,
        mailOutboxSyncModuleAdapterProvider,
        trackAndTraceAdapterProvider,
        mailLoginAdapterProvider,
        trustedDialogAdapterProvider,
        preferencesProvider,
        feedbackDialogAdapterProvider);
  }

  /**
   * Builds an instance from values that have already been resolved, bypassing the providers
   * entirely. Callers that hold the dependencies directly can use this path, and get uses it too.
   */
  public static GradleModuleInitializer newInstance(
      Context context,
      TrackingModulePlugin trackingModulePlugin,
      OkHttpClient okHttpClient,
      DomainsModuleAdapter domainsModuleAdapter,
      MailComposeModulePlugin mailComposeModulePlugin,
      MailPgpModulePlugin mailPgpModulePlugin,
      MailDraftSyncModuleAdapter mailDraftSyncModuleAdapter,
      MailOutboxSyncModuleAdapter mailOutboxSyncModuleAdapter,
      TrackAndTraceAdapter trackAndTraceAdapter,
      MailLoginAdapter mailLoginAdapter,
      TrustedDialogAdapter trustedDialogAdapter,
      Preferences preferences,
      FeedbackDialogAdapter feedbackDialogAdapter) {
    // The argument order must match the GradleModuleInitializer constructor exactly. Any change to
    // that constructor's parameters requires matching changes here, in get, in create and in the
    // fields.
    return new GradleModuleInitializer(
        context,
        trackingModulePlugin,
        okHttpClient,
        domainsModuleAdapter,
        mailComposeModulePlugin,
        mailPgpModulePlugin,
        mailDraftSyncModuleAdapter,
        mailOutboxSyncModuleAdapter,
        trackAndTraceAdapter,
        mailLoginAdapter,
        trustedDialogAdapter,
        preferences,
        feedbackDialogAdapter);
  }
}
