package com.meltarix.portal.modules.di;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.magazine.preferences.MagazinePreferenceManager;
import com.meltarix.portal.ui.preferences.AccountSettingsFragment;

import dagger.Subcomponent;

/**
 * The part of the graph that needs the mail module's HostApi.
 */
@Subcomponent(modules = MailHostApiModule.class)
public interface MailHostApiComponent {

    HostApi getHostApi();

    void inject(AccountSettingsFragment accountSettingsFragment);

    void inject(MagazinePreferenceManager magazinePreferenceManager);
}
