/*
 * Launches a folder browser and hosts its fragment. The static starters pack a breadcrumb segment,
 * built from the resource id and name, into the intent, plus an optional target resource id.
 * onCreate requires that breadcrumb, titles the toolbar with its name and adds the fragment under
 * a fixed tag. Back presses and the toolbar close button both ask the fragment to go up, and the
 * activity finishes only when the fragment reports that it did not.
 */
package com.meltarix.portal.android.onlinestorage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.ResourceBrowserFragment;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.BreadcrumbSegment;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection;

import javax.inject.Inject;

/**
 * Hosts a {@link ResourceBrowserFragment} that browses the folder given by the resource breadcrumb.
 */
public class ResourceBrowserActivity extends AppCompatActivity {

    @Inject
    Tracker tracker;

    /**
     * Starts the browser without expecting a result; targetResourceId is a separate extra that may
     * be null, which is what the three-argument overload passes.
     */
    public static void startActivity(Activity activity, String resourceId, String name, String targetResourceId) {
        Intent intent = new Intent(activity, ResourceBrowserActivity.class);
        intent.putExtra("resourceBreadcrumb", BreadcrumbSegment.create(resourceId, name));
        intent.putExtra("targetResourceId", targetResourceId);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String resourceId, String name) {
        startActivity(activity, resourceId, name, null);
    }

    /**
     * Uses request code 0 so the result is delivered to the calling fragment; no target resource
     * id is set, so onCreate reads null for it.
     */
    public static void startActivityForResult(Fragment fragment, String resourceId, String name) {
        Intent intent = new Intent(fragment.getContext(), ResourceBrowserActivity.class);
        intent.putExtra("resourceBreadcrumb", BreadcrumbSegment.create(resourceId, name));
        fragment.startActivityForResult(intent, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_activity_resourcebrowser);
        ComponentProvider.getApplicationComponent().inject(this);
        Bundle bundle = getIntent().getExtras();
        // Every starter here sets the breadcrumb, so a missing one means the activity was launched
        // some other way, and it fails at once rather than later on a null name.
        if (bundle == null || bundle.getParcelable("resourceBreadcrumb") == null) {
            throw new IllegalStateException("Activity needs a resource breadcrumb");
        }

        BreadcrumbSegment breadcrumbSegment = bundle.getParcelable("resourceBreadcrumb");
        String targetResourceId = bundle.getString("targetResourceId");

        setupToolbar(breadcrumbSegment.name);
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment under the same tag, and adding it again would stack a second instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, ResourceBrowserFragment.newInstance(breadcrumbSegment, targetResourceId) , "ResourceBrowserFragment")
                            .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        tracker.callTracker(TrackerSection.PI_FILE_LIST);
    }

    private void setupToolbar(String title) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(title);
            // The close icon replaces the default up arrow, and the content description below
            // matches it, so "up" reads as closing the browser.
            actionBar.setHomeAsUpIndicator(R.drawable.cloud_ic_action_close);

            actionBar.setHomeActionContentDescription(R.string.close);
        }
    }

    @Override
    public void onBackPressed() {
        goUpInFragmentOrFinish();
    }

    private ResourceBrowserFragment getResourceBrowserFragment() {
        // The tag must match the one used in onCreate, or this returns null.
        return (ResourceBrowserFragment) getSupportFragmentManager().findFragmentByTag("ResourceBrowserFragment");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Other items return false and are left unhandled here.
        if (menuItem != null && menuItem.getItemId() == android.R.id.home) {
            return goUpInFragmentOrFinish();
        }
        return false;
    }

    /**
     * Returns true in both branches, so the event is always consumed. When goUp returns true,
     * navigation stays inside the fragment; when it returns false, the activity finishes.
     */
    private boolean goUpInFragmentOrFinish() {
        ResourceBrowserFragment fragment = getResourceBrowserFragment();
        boolean goneUp = fragment.goUp();
        if(!goneUp) {
            finish();
        }
        return true;
    }
}
