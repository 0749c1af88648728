/*
 * Fills the dependency fields of an OnboardingViewModelFactory after the factory already exists.
 * It pulls one value from each of eight javax.inject providers and writes it straight into the
 * matching field. The providers are handed in once, through create or the constructor, and kept
 * for the injector's lifetime, so one injector can fill any number of factory instances.
 * injectMembers calls the static inject methods in a fixed order. Each of those methods is a
 * single field assignment that a caller may also use on its own to set one dependency by hand.
 */
package com.meltarix.portal.trackandtrace.ui.onboarding.viewmodel;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.helper.NetworkWatcherWrapper;
import com.meltarix.portal.manager.OnboardingWizardConfigSharedPrefWrapper;
import com.meltarix.portal.network.MailCommunicatorProvider;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingFlowRepository;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingScreenRepository;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingTrackerHelper;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;

import dagger.MembersInjector;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class OnboardingViewModelFactory_MembersInjector implements
        MembersInjector<OnboardingViewModelFactory> {
    // Each provider field is final and is set only in the constructor. injectMembers calls get()
    // on it once per call, so whether two factories share the same object depends on how the
    // provider is bound, not on this class.
    private final javax.inject.Provider<Preferences> preferencesProvider;

    private final javax.inject.Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;

    private final javax.inject.Provider<NetworkWatcherWrapper> networkWatcherWrapperProvider;

    // This field is itself the javax.inject provider, despite its name; its get() yields the
    // MailCommunicatorProvider object that ends up in the factory field of the same name.
    private final javax.inject.Provider<MailCommunicatorProvider> mailCommunicatorProvider;

    private final javax.inject.Provider<OnboardingTrackerHelper> onboardingTrackerHelperProvider;

    private final javax.inject.Provider<OnboardingWizardConfigSharedPrefWrapper> onboardingWizardConfigSharedPrefWrapperProvider;

    private final javax.inject.Provider<OnboardingScreenRepository> onboardingScreenRepositoryProvider;

    private final javax.inject.Provider<OnboardingFlowRepository> onboardingFlowRepositoryProvider;

    // Stores the eight providers as given, without null checks; a null provider is only noticed
    // when injectMembers calls get() on it and a NullPointerException is thrown.
    public OnboardingViewModelFactory_MembersInjector(
            javax.inject.Provider<Preferences> preferencesProvider,
            javax.inject.Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider,
            javax.inject.Provider<NetworkWatcherWrapper> networkWatcherWrapperProvider,
            javax.inject.Provider<MailCommunicatorProvider> mailCommunicatorProvider,
            javax.inject.Provider<OnboardingTrackerHelper> onboardingTrackerHelperProvider,
            javax.inject.Provider<OnboardingWizardConfigSharedPrefWrapper> onboardingWizardConfigSharedPrefWrapperProvider,
            javax.inject.Provider<OnboardingScreenRepository> onboardingScreenRepositoryProvider,
            javax.inject.Provider<OnboardingFlowRepository> onboardingFlowRepositoryProvider) {
        this.preferencesProvider = preferencesProvider;
        this.smartInboxPermissionStoreProvider = smartInboxPermissionStoreProvider;
        this.networkWatcherWrapperProvider = networkWatcherWrapperProvider;
        this.mailCommunicatorProvider = mailCommunicatorProvider;
        this.onboardingTrackerHelperProvider = onboardingTrackerHelperProvider;
        this.onboardingWizardConfigSharedPrefWrapperProvider = onboardingWizardConfigSharedPrefWrapperProvider;
        this.onboardingScreenRepositoryProvider = onboardingScreenRepositoryProvider;
        this.onboardingFlowRepositoryProvider = onboardingFlowRepositoryProvider;
    }

    // Wraps the constructor and returns the injector typed as the MembersInjector interface, so
    // callers depend only on injectMembers. Swapping two arguments fails to compile, because each
    // provider has a distinct type parameter.
    public static MembersInjector<OnboardingViewModelFactory> create(
            javax.inject.Provider<Preferences> preferencesProvider,
            javax.inject.Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider,
            javax.inject.Provider<NetworkWatcherWrapper> networkWatcherWrapperProvider,
            javax.inject.Provider<MailCommunicatorProvider> mailCommunicatorProvider,
            javax.inject.Provider<OnboardingTrackerHelper> onboardingTrackerHelperProvider,
            javax.inject.Provider<OnboardingWizardConfigSharedPrefWrapper> onboardingWizardConfigSharedPrefWrapperProvider,
            javax.inject.Provider<OnboardingScreenRepository> onboardingScreenRepositoryProvider,
            javax.inject.Provider<OnboardingFlowRepository> onboardingFlowRepositoryProvider) {
        return new OnboardingViewModelFactory_MembersInjector(preferencesProvider, smartInboxPermissionStoreProvider, networkWatcherWrapperProvider, mailCommunicatorProvider, onboardingTrackerHelperProvider, onboardingWizardConfigSharedPrefWrapperProvider, onboardingScreenRepositoryProvider, onboardingFlowRepositoryProvider);
    }

    // Fields are assigned in a fixed order, preferences first and onboardingFlowRepository last.
    // If a get() throws part way, the fields before it stay set and the ones after it keep their
    // previous values. With a null instance, preferencesProvider.get() still runs, because
    // arguments are evaluated first, and the NullPointerException then comes from the write inside
    // injectPreferences.
    @Override
    public void injectMembers(OnboardingViewModelFactory instance) {
        injectPreferences(instance, preferencesProvider.get());
        injectSmartInboxPermissionStore(instance, smartInboxPermissionStoreProvider.get());
        injectNetworkWatcherWrapper(instance, networkWatcherWrapperProvider.get());
        injectMailCommunicatorProvider(instance, mailCommunicatorProvider.get());
        injectOnboardingTrackerHelper(instance, onboardingTrackerHelperProvider.get());
        injectOnboardingWizardConfigSharedPrefWrapper(instance, onboardingWizardConfigSharedPrefWrapperProvider.get());
        injectOnboardingScreenRepository(instance, onboardingScreenRepositoryProvider.get());
        injectOnboardingFlowRepository(instance, onboardingFlowRepositoryProvider.get());
    }

    // Writes the value directly into the factory's field, so that field cannot be private. There
    // is no null check, so passing null clears the field; the seven inject methods below follow
    // the same pattern.
    public static void injectPreferences(OnboardingViewModelFactory instance,
            Preferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectSmartInboxPermissionStore(OnboardingViewModelFactory instance,
            SmartInboxPermissionStore smartInboxPermissionStore) {
        instance.smartInboxPermissionStore = smartInboxPermissionStore;
    }

    public static void injectNetworkWatcherWrapper(OnboardingViewModelFactory instance,
            NetworkWatcherWrapper networkWatcherWrapper) {
        instance.networkWatcherWrapper = networkWatcherWrapper;
    }

    public static void injectMailCommunicatorProvider(OnboardingViewModelFactory instance,
            MailCommunicatorProvider mailCommunicatorProvider) {
        instance.mailCommunicatorProvider = mailCommunicatorProvider;
    }

    public static void injectOnboardingTrackerHelper(OnboardingViewModelFactory instance,
            OnboardingTrackerHelper onboardingTrackerHelper) {
        instance.onboardingTrackerHelper = onboardingTrackerHelper;
    }

    // Can be called alone, for example to replace only the wizard config wrapper without touching
    // the other seven fields.
    public static void injectOnboardingWizardConfigSharedPrefWrapper(
            OnboardingViewModelFactory instance,
            OnboardingWizardConfigSharedPrefWrapper onboardingWizardConfigSharedPrefWrapper) {
        instance.onboardingWizardConfigSharedPrefWrapper = onboardingWizardConfigSharedPrefWrapper;
    }

    public static void injectOnboardingScreenRepository(OnboardingViewModelFactory instance,
            OnboardingScreenRepository onboardingScreenRepository) {
        instance.onboardingScreenRepository = onboardingScreenRepository;
    }

    // Last step of injectMembers; once it returns, all eight fields hold exactly what the
    // providers returned, null included.
    public static void injectOnboardingFlowRepository(OnboardingViewModelFactory instance,
            OnboardingFlowRepository onboardingFlowRepository) {
        instance.onboardingFlowRepository = onboardingFlowRepository;
    }
}
