/*
 * Fills the four dependency fields of a MailViewActivityViewModelFactory that already exists,
 * instead of constructing it. The injector receives its four providers through create or the
 * constructor. injectMembers then takes one value from each provider and passes it to the matching
 * static inject method, which writes it straight into the target's package-visible field. Those
 * static methods can also be called alone to set a single field.
 */
package com.meltarix.portal.ui.maildetails;

import com.meltarix.portal.android.database.dao.MailDao;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.helper.FolderHelperWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MailViewActivityViewModelFactory_MembersInjector
        implements MembersInjector<MailViewActivityViewModelFactory> {
    /**
     * Providers are kept instead of values, so each injectMembers call asks them again; whether
     * that yields a fresh or a shared object depends on how each provider is bound.
     */
    private final Provider<MailProviderClient> mailProviderClientProvider;
    private final Provider<MailDao> mailDaoProvider;
    private final Provider<FolderHelperWrapper> folderHelperWrapperProvider;
    private final Provider<MailModuleTracker> trackerProvider;

    public MailViewActivityViewModelFactory_MembersInjector(
            Provider<MailProviderClient> mailProviderClientProvider,
            Provider<MailDao> mailDaoProvider,
            Provider<FolderHelperWrapper> folderHelperWrapperProvider,
            Provider<MailModuleTracker> trackerProvider) {
        this.mailProviderClientProvider = mailProviderClientProvider;
        this.mailDaoProvider = mailDaoProvider;
        this.folderHelperWrapperProvider = folderHelperWrapperProvider;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Does the same as the constructor, but returns the injector typed as the MembersInjector
     * interface, so callers depend only on that type.
     */
    public static MembersInjector<MailViewActivityViewModelFactory> create(
            Provider<MailProviderClient> mailProviderClientProvider,
            Provider<MailDao> mailDaoProvider,
            Provider<FolderHelperWrapper> folderHelperWrapperProvider,
            Provider<MailModuleTracker> trackerProvider) {
        return new MailViewActivityViewModelFactory_MembersInjector(
                mailProviderClientProvider,
                mailDaoProvider,
                folderHelperWrapperProvider,
                trackerProvider);
    }

    @Override
    public void injectMembers(MailViewActivityViewModelFactory instance) {
        injectMailProviderClient(instance, mailProviderClientProvider.get());
        injectMailDao(instance, mailDaoProvider.get());
        injectFolderHelperWrapper(instance, folderHelperWrapperProvider.get());
        injectTracker(instance, trackerProvider.get());
    }

    public static void injectMailProviderClient(
            MailViewActivityViewModelFactory instance, MailProviderClient mailProviderClient) {
        instance.mailProviderClient = mailProviderClient;
    }

    public static void injectMailDao(MailViewActivityViewModelFactory instance, MailDao mailDao) {
        instance.mailDao = mailDao;
    }

    public static void injectFolderHelperWrapper(
            MailViewActivityViewModelFactory instance, FolderHelperWrapper folderHelperWrapper) {
        instance.folderHelperWrapper = folderHelperWrapper;
    }

    public static void injectTracker(
            MailViewActivityViewModelFactory instance, MailModuleTracker tracker) {
        instance.tracker = tracker;
    }
}
