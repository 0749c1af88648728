/*
 * Builds the login screens' dependencies from a single LoginInjectionModule. Each inject method
 * fills the fields of one screen or wizard step. The view model factories, the header provider and
 * the wizard modules helper are built new on every call from the module's tracker, adapter,
 * context and background dispatcher. The builder must be given a module before build.
 */
package com.meltarix.portal.android.mail.login.di;

import com.meltarix.portal.android.mail.login.registration.RegistrationActivity;
import com.meltarix.portal.android.mail.login.registration.UserAgentCreator;
import com.meltarix.portal.android.mail.login.registration.WebAppHeaderProvider;
import com.meltarix.portal.android.mail.login.view.LoginActivity;
import com.meltarix.portal.android.mail.login.view.LoginFragment;
import com.meltarix.portal.android.mail.login.view.LoginFragmentViewModelFactory;
import com.meltarix.portal.android.mail.login.view.wizard.CalDavWizardStep;
import com.meltarix.portal.android.mail.login.view.wizard.CardDavWizardStep;
import com.meltarix.portal.android.mail.login.view.wizard.LoginWizardActivity;
import com.meltarix.portal.android.mail.login.view.wizard.LoginWizardModulesHelper;
import com.meltarix.portal.android.mail.login.view.wizard.LoginWizardViewModelFactory;
import com.meltarix.portal.android.mail.login.view.wizard.NewsPushWizardStep;

import dagger.internal.Preconditions;

/**
 * The login graph. Every binding is @Reusable or unscoped, so the module's provide methods are
 * called directly on each use.
 */
public final class DaggerLoginInjectionComponent implements LoginInjectionComponent {
  /**
   * The only state; every provided value is requested from it again on each use.
   */
  private final LoginInjectionModule loginInjectionModule;

  private DaggerLoginInjectionComponent(LoginInjectionModule loginInjectionModuleParam) {
    this.loginInjectionModule = loginInjectionModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new factory on each call, so every LoginFragment injection gets its own.
   */
  private LoginFragmentViewModelFactory getLoginFragmentViewModelFactory() {
    return new LoginFragmentViewModelFactory(loginInjectionModule.provideTracker(), loginInjectionModule.provideModuleAdapter());
  }

  private WebAppHeaderProvider getWebAppHeaderProvider() {
    // The context is requested twice: once for the header provider and once for the user agent
    // creator that the header provider receives.
    return new WebAppHeaderProvider(loginInjectionModule.provideContext(), new UserAgentCreator(loginInjectionModule.provideContext()));
  }

  private LoginWizardViewModelFactory getLoginWizardViewModelFactory() {
    return new LoginWizardViewModelFactory(
        loginInjectionModule.provideTracker(),
        loginInjectionModule.provideModuleAdapter(),
        new LoginWizardModulesHelper(loginInjectionModule.provideContext()),
        loginInjectionModule.provideContext(),
        loginInjectionModule.provideBackgroundDispatcher());
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    // Fields are assigned directly, so they stay unset until the screen calls inject;
    // LoginActivity does so in onCreate.
    loginActivity.loginModuleAdapter = loginInjectionModule.provideModuleAdapter();
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    loginFragment.loginFragmentViewModelFactory = getLoginFragmentViewModelFactory();
  }

  @Override
  public void inject(RegistrationActivity registrationActivity) {
    registrationActivity.mailAdapter = loginInjectionModule.provideModuleAdapter();
    registrationActivity.headerProvider = getWebAppHeaderProvider();
  }

  @Override
  public void inject(LoginWizardActivity loginWizardActivity) {
    loginWizardActivity.loginWizardViewModelFactory = getLoginWizardViewModelFactory();
    // The activity's tracker comes from a separate provideTracker call from the one given to the
    // factory.
    loginWizardActivity.tracker = loginInjectionModule.provideTracker();
  }

  @Override
  public void inject(CalDavWizardStep calDavWizardStep) {
    // The three wizard steps get the same pair of fields: adapter and background dispatcher.
    calDavWizardStep.loginModuleAdapter = loginInjectionModule.provideModuleAdapter();
    calDavWizardStep.backgroundDispatcher = loginInjectionModule.provideBackgroundDispatcher();
  }

  @Override
  public void inject(CardDavWizardStep cardDavWizardStep) {
    cardDavWizardStep.loginModuleAdapter = loginInjectionModule.provideModuleAdapter();
    cardDavWizardStep.backgroundDispatcher = loginInjectionModule.provideBackgroundDispatcher();
  }

  @Override
  public void inject(NewsPushWizardStep newsPushWizardStep) {
    newsPushWizardStep.loginModuleAdapter = loginInjectionModule.provideModuleAdapter();
    newsPushWizardStep.backgroundDispatcher = loginInjectionModule.provideBackgroundDispatcher();
  }

  public static final class Builder {
    private LoginInjectionModule loginInjectionModule;

    private Builder() {
    }

    public Builder loginInjectionModule(LoginInjectionModule loginInjectionModule) {
      // A null module fails here at once instead of at build.
      this.loginInjectionModule = Preconditions.checkNotNull(loginInjectionModule);
      return this;
    }

    public LoginInjectionComponent build() {
      // Throws if loginInjectionModule was never called, naming the missing module class.
      Preconditions.checkBuilderRequirement(loginInjectionModule, LoginInjectionModule.class);
      return new DaggerLoginInjectionComponent(loginInjectionModule);
    }
  }
}
