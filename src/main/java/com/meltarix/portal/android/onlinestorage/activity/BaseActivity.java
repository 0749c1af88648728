/*
 * Every cloud screen extends this class. onResume runs the force-update check on each return,
 * onPostCreate sets up the toolbar for screens without an action bar yet, and the up item acts
 * like back. The injected accountManager field is shared with subclasses, while getAccountId asks
 * the application component directly.
 */
package com.meltarix.portal.android.onlinestorage.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.account.events.AccountRemovedEvent;
import com.meltarix.portal.android.onlinestorage.fragment.ForceUpdateFragment;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId;
import com.meltarix.portal.android.onlinestorage.module.R;

import javax.inject.Inject;

/**
 * Base of the cloud's activities: the toolbar of the layout as action bar with an up button, up
 * leaving the screen, and the check for a required app update whenever the screen comes back.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Injected by the activities' members injectors (AccountStateAwareActivity_MembersInjector
     * sets it for every cloud activity); package-private so that subclasses elsewhere keep their
     * own fields of that name.
     */
    @Inject
    OnlineStorageAccountManager accountManager;

    /**
     * Told that a cloud account was removed, by activities that listen on the EventBus (they
     * register themselves and annotate their override); nothing by default.
     */
    public void onEvent(AccountRemovedEvent accountRemovedEvent) {
    }

    /**
     * The account the screen works on: the selected cloud account. Only null when there is no
     * account at all, which the cloud's screens are not opened for.
     */
    public AccountId getAccountId() {
        // Goes to the application component's manager rather than the injected field, so it works
        // before or without injection.
        return ComponentProvider.getApplicationComponent().getOnlineStorageAccountManager().getSelectedAccountId();
    }

    /**
     * Uses the layout's toolbar (id toolbar) as action bar, with the up button shown.
     */
    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Layouts without a toolbar view keep whatever action bar the theme gives, possibly none.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        // With no action bar at all there is no up button to show, and the call is skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Screens that do not set their toolbar up in onCreate (the media browser overrides
     * setupToolbar and reads the action bar in its onPostCreate) get it here, once their content is set.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs only when no action bar exists yet, so screens that set one in onCreate are not set
        // up twice.
        if (getSupportActionBar() == null) {
            setupToolbar();
        }
    }

    /**
     * Checks whether this app version must be updated and asks the user to, if so.
     */
    public void doForceUpdate() {
        ForceUpdateFragment.doUpdate(getSupportFragmentManager(), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from another app, so an update required in
        // the meantime is still caught.
        doForceUpdate();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is treated as back, so it returns to the previous screen rather than a fixed
            // parent, and the item counts as handled.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
