/*
 * Gives Dagger a way to build FolderManagementViewModelFactory from five dependencies: the folder
 * management repo, a Context, a FolderListPersister, Preferences and a Tracker. The static create
 * method only wraps the five providers. The get method resolves each provider at call time and
 * hands the values to newInstance, which passes them to the constructor in the same order.
 */
package com.meltarix.portal.ui.foldermanagement.viewmodel;

import android.content.Context;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.ui.foldermanagement.FolderManagementRepo;
import com.meltarix.portal.ui.utils.FolderListPersister;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolderManagementViewModelFactory_Factory implements Factory<FolderManagementViewModelFactory> {
    /**
     * Each field holds a provider rather than a value, so nothing is resolved until get runs.
     */
    private final Provider<FolderManagementRepo> folderManagementRepoProvider;

    private final Provider<Context> contextProvider;

    private final Provider<FolderListPersister> folderListPersisterProvider;

    private final Provider<Preferences> preferencesProvider;

    private final Provider<Tracker> trackerProvider;

    public FolderManagementViewModelFactory_Factory(
            Provider<FolderManagementRepo> folderManagementRepoProvider,
            Provider<Context> contextProvider,
            Provider<FolderListPersister> folderListPersisterProvider,
            Provider<Preferences> preferencesProvider,
            Provider<Tracker> trackerProvider) {
        this.folderManagementRepoProvider = folderManagementRepoProvider;
        this.contextProvider = contextProvider;
        this.folderListPersisterProvider = folderListPersisterProvider;
        this.preferencesProvider = preferencesProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public FolderManagementViewModelFactory get() {
        // Each call resolves all five providers and builds a fresh factory, unless a provider
        // itself returns a shared instance.
        return newInstance(
                folderManagementRepoProvider.get(),
                contextProvider.get(),
                folderListPersisterProvider.get(),
                preferencesProvider.get(),
                trackerProvider.get()
        );
    }

    /**
     * Static entry point for the component. It stores the providers without calling get on any of
     * them.
     */
    public static FolderManagementViewModelFactory_Factory create(
            Provider<FolderManagementRepo> folderManagementRepoProvider,
            Provider<Context> contextProvider,
            Provider<FolderListPersister> folderListPersisterProvider,
            Provider<Preferences> preferencesProvider,
            Provider<Tracker> trackerProvider) {
        return new FolderManagementViewModelFactory_Factory(
                folderManagementRepoProvider,
                contextProvider,
                folderListPersisterProvider,
                preferencesProvider,
                trackerProvider);
    }

    /**
     * Builds the factory from values that are already resolved, skipping the providers entirely.
     * Because get delegates here, both paths construct the factory the same way.
     */
    public static FolderManagementViewModelFactory newInstance(FolderManagementRepo folderManagementRepo,
            Context context,
            FolderListPersister folderListPersister,
            Preferences preferences,
            Tracker tracker) {
        return new FolderManagementViewModelFactory(
                folderManagementRepo,
                context,
                folderListPersister,
                preferences,
                tracker
        );
    }
}
