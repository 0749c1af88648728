/*
 * Hosts the settings screen: it sets up the toolbar with an up arrow, places SettingsFragment into
 * fragment_container, and closes itself once an AccountRemovedEvent leaves no accounts. Up and
 * back both go through onBackPressed, which first starts the host launcher on the online storage
 * tab when this activity is the root of its task.
 */
package com.meltarix.portal.android.onlinestorage.preferences;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.meltarix.portal.android.onlinestorage.account.events.AccountRemovedEvent;
import com.meltarix.portal.android.onlinestorage.activity.BaseActivity;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.module.R;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends BaseActivity {

    public static final String ROTATION = "screen_rotating";
    public static final int ROTATION_VALUE = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_activity_settings);
        setupToolbar();
        // Throws NullPointerException right here if setupToolbar did not install an action bar,
        // instead of failing on the next call.
        Objects.requireNonNull(getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initializeContent(this, SettingsFragment.newInstance(), savedInstanceState);
    }

    /**
     * On a fresh start the fragment is always added. On recreation it is replaced unless the saved
     * state holds ROTATION_VALUE under ROTATION; a saved bundle without that key reads 0, which
     * differs from 5, so the fragment is still replaced.
     */
    private void initializeContent(AppCompatActivity activity, Fragment fragment, Bundle savedState) {
        Objects.requireNonNull(activity.getSupportActionBar());
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedState != null) {
            if (savedState.getInt(ROTATION) != ROTATION_VALUE) {
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, fragment)
                        .commit();
            }
        } else {
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(AccountRemovedEvent accountRemovedEvent) {
        if (ComponentProvider
                .getApplicationComponent()
                .getOnlineStorageAccountManager()
                .getListOfAccounts()
                .isEmpty()) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Only when nothing lies below this activity in its task is the host launcher started,
        // with the action that selects the online storage tab, before the normal back handling.
        if (isTaskRoot()) {
            Intent intent = ComponentProvider.getApplicationComponent()
                    .getHostApi().getLauncherActivityIntent();
            intent.setAction("SWITCH_TO_ONLINE_STORAGE_TAB");
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listens for removed accounts while visible (onEvent above).
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Paired with the registration in onStart, so events arrive only between start and stop.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
