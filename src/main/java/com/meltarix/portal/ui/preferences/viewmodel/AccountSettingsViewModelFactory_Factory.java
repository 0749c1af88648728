/*
 * Supplies AccountSettingsViewModelFactory instances to dependency injection from nine providers,
 * one for each constructor argument. The providers are fixed at construction, either directly or
 * through create. Each get call pulls one fresh value from every provider and passes them to
 * newInstance, which calls the real constructor.
 */
package com.meltarix.portal.ui.preferences.viewmodel;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.cleaning.AccountRemover;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.iap.IapWrapper;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.ui.post.PostAviseRequestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountSettingsViewModelFactory_Factory implements Factory<AccountSettingsViewModelFactory> {
  private final Provider<PostAviseRequestManager> postAviseRequestManagerProvider;

  private final Provider<ConnectivityManagerWrapper> connectivityManagerProvider;

  private final Provider<AccountRemover> accountRemoverProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Tracker> trackerProvider;

  private final Provider<PayMailManager> payMailManagerProvider;

  private final Provider<IapWrapper> iapWrapperProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<IdentityRepo> identityRepoProvider;

  /**
   * Parameter order must match the AccountSettingsViewModelFactory constructor. create and
   * newInstance repeat the same order, so adding or reordering a dependency means updating all
   * three signatures and both forwarding calls together.
   */
  public AccountSettingsViewModelFactory_Factory(
      Provider<PostAviseRequestManager> postAviseRequestManagerProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerProvider,
      Provider<AccountRemover> accountRemoverProvider, Provider<Preferences> preferencesProvider,
      Provider<Tracker> trackerProvider, Provider<PayMailManager> payMailManagerProvider,
      Provider<IapWrapper> iapWrapperProvider, Provider<FeatureManager> featureManagerProvider,
      Provider<IdentityRepo> identityRepoProvider) {
    this.postAviseRequestManagerProvider = postAviseRequestManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.accountRemoverProvider = accountRemoverProvider;
    this.preferencesProvider = preferencesProvider;
    this.trackerProvider = trackerProvider;
    this.payMailManagerProvider = payMailManagerProvider;
    this.iapWrapperProvider = iapWrapperProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.identityRepoProvider = identityRepoProvider;
  }

  @Override
  public AccountSettingsViewModelFactory get() {
    // Every call resolves all nine providers and returns a new factory instance. Whether the
    // dependencies themselves are shared depends on how each provider is bound, not on this class.
    return newInstance(postAviseRequestManagerProvider.get(), connectivityManagerProvider.get(), accountRemoverProvider.get(), preferencesProvider.get(), trackerProvider.get(), payMailManagerProvider.get(), iapWrapperProvider.get(), featureManagerProvider.get(), identityRepoProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers; no provider is queried until get runs.
   */
  public static AccountSettingsViewModelFactory_Factory create(
      Provider<PostAviseRequestManager> postAviseRequestManagerProvider,
      Provider<ConnectivityManagerWrapper> connectivityManagerProvider,
      Provider<AccountRemover> accountRemoverProvider, Provider<Preferences> preferencesProvider,
      Provider<Tracker> trackerProvider, Provider<PayMailManager> payMailManagerProvider,
      Provider<IapWrapper> iapWrapperProvider, Provider<FeatureManager> featureManagerProvider,
      Provider<IdentityRepo> identityRepoProvider) {
    return new AccountSettingsViewModelFactory_Factory(postAviseRequestManagerProvider, connectivityManagerProvider, accountRemoverProvider, preferencesProvider, trackerProvider, payMailManagerProvider, iapWrapperProvider, featureManagerProvider, identityRepoProvider);
  }

  /**
   * Takes already-resolved dependencies, which lets a caller build the factory without providers.
   * Note that the ConnectivityManagerWrapper arrives under the name connectivityManager.
   */
  public static AccountSettingsViewModelFactory newInstance(
      PostAviseRequestManager postAviseRequestManager,
      ConnectivityManagerWrapper connectivityManager, AccountRemover accountRemover,
      Preferences preferences, Tracker tracker, PayMailManager payMailManager,
      IapWrapper iapWrapper, FeatureManager featureManager, IdentityRepo identityRepo) {
    return new AccountSettingsViewModelFactory(postAviseRequestManager, connectivityManager, accountRemover, preferences, tracker, payMailManager, iapWrapper, featureManager, identityRepo);
  }
}
