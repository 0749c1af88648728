/*
 * Supplies MailViewActivityViewModel instances with their dependencies. The constructor injects
 * the provider client, mail DAO, folder helper and tracker from the application component, and
 * create passes all four to the view model's constructor.
 */
package com.meltarix.portal.ui.maildetails;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.meltarix.portal.android.database.dao.MailDao;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.helper.FolderHelperWrapper;
import com.meltarix.portal.injection.ComponentProvider;

import javax.inject.Inject;

public class MailViewActivityViewModelFactory implements ViewModelProvider.Factory {

    @Inject
    MailProviderClient mailProviderClient;

    @Inject
    MailDao mailDao;

    @Inject
    FolderHelperWrapper folderHelperWrapper;

    @Inject
    MailModuleTracker tracker;

    public MailViewActivityViewModelFactory() {
        ComponentProvider.getApplicationComponent().inject(this);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Accepts MailViewActivityViewModel or any supertype of it, such as ViewModel; every other
        // class ends in the IllegalArgumentException below.
        if (modelClass.isAssignableFrom(MailViewActivityViewModel.class)) {
            //noinspection unchecked
            return (T) new MailViewActivityViewModel(mailProviderClient, mailDao, folderHelperWrapper, tracker);
        }
        throw new IllegalArgumentException("Only MailViewFragmentViewModelFactory can be created by this factory");
    }
}
