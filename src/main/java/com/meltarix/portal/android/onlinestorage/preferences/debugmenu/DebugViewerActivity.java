/*
 * Activity that shows a DebugView holding AppSettingsModule plus the library's device, build and
 * Timber log modules. onCreate inflates the layout and finds the view; onPostCreate enables up
 * navigation and then attaches the modules.
 */
package com.meltarix.portal.android.onlinestorage.preferences.debugmenu;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.meltarix.portal.android.onlinestorage.activity.BaseActivity;
import com.meltarix.portal.android.onlinestorage.module.R;

import io.palaima.debugdrawer.commons.BuildModule;
import io.palaima.debugdrawer.commons.DeviceModule;
import io.palaima.debugdrawer.timber.TimberModule;
import io.palaima.debugdrawer.view.DebugView;

import java.util.Objects;

public class DebugViewerActivity extends BaseActivity {

    private DebugView debugView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_activity_debugview);
        debugView = findViewById(R.id.debug_view);

    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // requireNonNull throws if the activity's theme supplies no support action bar, so this
        // activity needs a theme that has one.
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // debugdrawer-timber 0.8.0 (the version served) shows the log without a file provider.
        debugView.modules(new AppSettingsModule(), new DeviceModule(), new BuildModule(), new TimberModule());
    }
}
