/*
 * Supplies RestAccountSetUpController's nine @Inject fields from Dagger providers. create or the
 * constructor stores one javax.inject.Provider per field, and injectMembers calls get() on each
 * provider for every instance injected, passing the result to a matching static setter. The static
 * setters write the controller's package-private fields directly, so they can also set a single
 * dependency without the providers.
 */
package com.meltarix.portal.commands.login;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.push.PlayStoreAvailabilityHelper;
import com.meltarix.portal.service.UserActionServiceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Holds no state apart from the providers, so one injector can serve any number of controller
 * instances.
 */
public final class RestAccountSetUpController_MembersInjector implements MembersInjector<RestAccountSetUpController> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountProviderClient> accountProviderClientProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<OAuth2LoginController> loginControllerProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<CorrectLoginIdentityVerifier> correctLoginIdentityVerifierProvider;

  private final Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider;

  private final Provider<UserActionServiceHelper> userActionServiceHelperProvider;

  private final Provider<IdentityRepo> identityRepoProvider;

  /**
   * The provider order here must match create and the field order; each provider is stored as
   * given and not called until injectMembers.
   */
  public RestAccountSetUpController_MembersInjector(Provider<Context> contextProvider,
      Provider<AccountProviderClient> accountProviderClientProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<OAuth2LoginController> loginControllerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<CorrectLoginIdentityVerifier> correctLoginIdentityVerifierProvider,
      Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider,
      Provider<UserActionServiceHelper> userActionServiceHelperProvider,
      Provider<IdentityRepo> identityRepoProvider) {
    this.contextProvider = contextProvider;
    this.accountProviderClientProvider = accountProviderClientProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.preferencesProvider = preferencesProvider;
    this.correctLoginIdentityVerifierProvider = correctLoginIdentityVerifierProvider;
    this.playStoreAvailabilityHelperProvider = playStoreAvailabilityHelperProvider;
    this.userActionServiceHelperProvider = userActionServiceHelperProvider;
    this.identityRepoProvider = identityRepoProvider;
  }

  /**
   * Static factory that only forwards its arguments to the constructor, in the same order.
   */
  public static MembersInjector<RestAccountSetUpController> create(
      Provider<Context> contextProvider,
      Provider<AccountProviderClient> accountProviderClientProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<OAuth2LoginController> loginControllerProvider,
      Provider<Preferences> preferencesProvider,
      Provider<CorrectLoginIdentityVerifier> correctLoginIdentityVerifierProvider,
      Provider<PlayStoreAvailabilityHelper> playStoreAvailabilityHelperProvider,
      Provider<UserActionServiceHelper> userActionServiceHelperProvider,
      Provider<IdentityRepo> identityRepoProvider) {
    return new RestAccountSetUpController_MembersInjector(contextProvider,
        accountProviderClientProvider, okHttpClientProvider, loginControllerProvider,
        preferencesProvider, correctLoginIdentityVerifierProvider,
        playStoreAvailabilityHelperProvider, userActionServiceHelperProvider,
        identityRepoProvider);
  }

  @Override
  public void injectMembers(RestAccountSetUpController instance) {
    injectContext(instance, contextProvider.get());
    injectAccountProviderClient(instance, accountProviderClientProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectLoginController(instance, loginControllerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCorrectLoginIdentityVerifier(instance, correctLoginIdentityVerifierProvider.get());
    injectPlayStoreAvailabilityHelper(instance, playStoreAvailabilityHelperProvider.get());
    injectUserActionServiceHelper(instance, userActionServiceHelperProvider.get());
    injectIdentityRepo(instance, identityRepoProvider.get());
  }

  /**
   * Each static setter assigns one field with no checks, so passing null leaves that field null.
   * The field must therefore not be private in the controller.
   */
  public static void injectContext(RestAccountSetUpController instance, Context context) {
    instance.context = context;
  }

  public static void injectAccountProviderClient(RestAccountSetUpController instance,
      AccountProviderClient accountProviderClient) {
    instance.accountProviderClient = accountProviderClient;
  }

  public static void injectOkHttpClient(RestAccountSetUpController instance,
      OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectLoginController(RestAccountSetUpController instance,
      OAuth2LoginController loginController) {
    instance.loginController = loginController;
  }

  public static void injectPreferences(RestAccountSetUpController instance,
      Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCorrectLoginIdentityVerifier(RestAccountSetUpController instance,
      CorrectLoginIdentityVerifier correctLoginIdentityVerifier) {
    instance.correctLoginIdentityVerifier = correctLoginIdentityVerifier;
  }

  public static void injectPlayStoreAvailabilityHelper(RestAccountSetUpController instance,
      PlayStoreAvailabilityHelper playStoreAvailabilityHelper) {
    instance.playStoreAvailabilityHelper = playStoreAvailabilityHelper;
  }

  public static void injectUserActionServiceHelper(RestAccountSetUpController instance,
      UserActionServiceHelper userActionServiceHelper) {
    instance.userActionServiceHelper = userActionServiceHelper;
  }

  public static void injectIdentityRepo(RestAccountSetUpController instance,
      IdentityRepo identityRepo) {
    instance.identityRepo = identityRepo;
  }
}
