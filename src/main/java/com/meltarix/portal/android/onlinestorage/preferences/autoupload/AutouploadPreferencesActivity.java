/*
 * Hosts AutouploadPreferenceFragment in a preference container and passes two string extras from
 * the launching intent into the fragment's arguments. The fragment is added under its TAG, so
 * onActivityResult can find it and attach it to its presenter again after a result arrives. The
 * action bar's home button behaves like back.
 */
package com.meltarix.portal.android.onlinestorage.preferences.autoupload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.meltarix.portal.android.onlinestorage.activity.BaseActivity;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.module.R;

import java.util.Objects;

public class AutouploadPreferencesActivity extends BaseActivity {

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, AutouploadPreferencesActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_activity_preference);
        setTitle(R.string.cloud_settings_autoupload_upload_title);

        Intent intent = getIntent();
        // A missing extra gives null, which the fragment passes on to its presenter.
        String advertisingId = intent.getStringExtra("info.layer.pcl.id");
        String advertisingCampaign = intent.getStringExtra("info.layer.pcl.campaign");

        AutouploadPreferenceFragment fragment = AutouploadPreferenceFragment.newInstance(advertisingId, advertisingCampaign);

        // The replace runs on every onCreate, including recreation, so a fragment restored under
        // the same tag is swapped for a new one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.preference_activity_fragment_container, fragment, AutouploadPreferenceFragment.TAG)
                .commit();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks the fragment up by TAG and attaches it to the presenter the provider holds for it.
        AutouploadPreferenceFragment fragment = (AutouploadPreferenceFragment) getSupportFragmentManager().findFragmentByTag(AutouploadPreferenceFragment.TAG);
        ComponentProvider.getApplicationComponent().getPresenterProvider().getPresenter(fragment).attachView(fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow does the same as back instead of moving to a parent screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has set the layout; requireNonNull throws if the activity has no
        // action bar.
        ActionBar actionBar = (ActionBar) Objects.requireNonNull(getSupportActionBar());
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

}
