/*
 * Builds FolderListPersister objects for Dagger. The factory holds one provider for the folder
 * provider client and one for the batch operation provider. Each get() pulls a value from both and
 * passes them to the constructor through newInstance. create() only wraps the two providers, so
 * nothing is resolved until get() is called.
 */
package com.meltarix.portal.ui.utils;

import com.meltarix.portal.database.providers.clients.FolderProviderClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolderListPersister_Factory implements Factory<FolderListPersister> {
    private final Provider<FolderProviderClient> folderProviderClientProvider;

    private final Provider<MailProviderBatchOperationProvider> mailProviderBatchOperationProvider;

    public FolderListPersister_Factory(Provider<FolderProviderClient> folderProviderClientProvider, Provider<MailProviderBatchOperationProvider> mailProviderBatchOperationProvider) {
        this.folderProviderClientProvider = folderProviderClientProvider;
        this.mailProviderBatchOperationProvider = mailProviderBatchOperationProvider;
    }

    @Override
    public FolderListPersister get() {
        // Both providers are queried on every call, so each get() returns a new
        // FolderListPersister built from whatever those providers hand out at that moment.
        return newInstance(folderProviderClientProvider.get(), mailProviderBatchOperationProvider.get());
    }

    public static FolderListPersister_Factory create(Provider<FolderProviderClient> folderProviderClientProvider, Provider<MailProviderBatchOperationProvider> mailProviderBatchOperationProvider) {
        return new FolderListPersister_Factory(folderProviderClientProvider, mailProviderBatchOperationProvider);
    }

    public static FolderListPersister newInstance(FolderProviderClient folderProviderClient, MailProviderBatchOperationProvider mailProviderBatchOperationProvider) {
        return new FolderListPersister(folderProviderClient, mailProviderBatchOperationProvider);
    }
}
