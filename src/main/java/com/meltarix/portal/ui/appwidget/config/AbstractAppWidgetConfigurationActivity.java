/*
 * Drives a two-step home-screen widget setup: pick an account, then a folder, then store the
 * choice, redraw the widget and hand it back to the host. onCreate reads the widget id and any
 * saved selection, and onPostCreate chooses the first step from the account list. The account and
 * folder fragments call back through onAccountSelected and onFolderSelected. Both paths end in
 * finishConfiguration, which leaves the stored configuration, the redraw and the tracking section
 * to three subclass hooks. selectedAccountId, selectedFolderId and appWidgetId are the shared
 * state, and they are kept across recreation through the saved-instance bundle.
 */
package com.meltarix.portal.ui.appwidget.config;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.android.mail.login.view.LoginActivity;
import com.meltarix.portal.android.mail.tracking.TrackerSection;
import com.meltarix.portal.database.providers.clients.FolderProviderClient;
import com.meltarix.portal.helper.refresh.MailRefresherProvider;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.ui.BaseActivity;
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetConfiguration;
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetController;

import javax.inject.Inject;

import dagger.Lazy;

import de.web.mobile.android.mail.R;

import java.util.Collection;

import timber.log.Timber;

/**
 * Activity to setup the app widget. Step 1: select account, step 2: select folder.
 */
public abstract class AbstractAppWidgetConfigurationActivity extends BaseActivity implements
        AppWidgetAccountConfigFragment.OnAccountSelectedListener,
        AppWidgetFolderConfigFragment.OnFolderSelectedListener,
        AppWidgetFolderConfigFragment.AppConfigActivityInterface {

    /**
     * These keys name entries in this activity's own state bundle; onSaveInstanceState writes them
     * and onCreate reads them back.
     */
    public static final String ACCOUNT_ID_KEY = "account_id";

    public static final String FOLDER_ID_KEY = "folder_id";

    public static final String APP_WIDGET_ID_KEY = "appWidget_id";

    /**
     * Lazy, so the folder client and the refresher are obtained only when a folder is picked; the
     * account-only path through onAccountSelected never touches them.
     */
    @Inject
    Lazy<FolderProviderClient> folderProviderClient;

    @Inject
    Lazy<MailRefresherProvider> mailRefresherProvider;

    /**
     * Zero means no account has been chosen yet; onPostCreate shows the account list exactly when
     * this is still 0.
     */
    protected long selectedAccountId = 0L;

    protected long selectedFolderId = 0L;

    /**
     * Identifies the instance of the widget that is being configured.
     */
    protected int appWidgetId;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ComponentProvider.getApplicationComponent().inject(this);

        setContentView(R.layout.app_widget_config_activity);

        // With no extras on the launching intent, appWidgetId keeps its default of 0; with extras
        // that lack the widget id, it becomes INVALID_APPWIDGET_ID.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);

        }

        // Restored values override the intent's widget id, so a recreated activity keeps the id
        // and the selections it had before.
        if (savedInstanceState != null) {
            selectedAccountId = savedInstanceState.getLong(ACCOUNT_ID_KEY);
            selectedFolderId = savedInstanceState.getLong(FOLDER_ID_KEY);
            appWidgetId = savedInstanceState.getInt(APP_WIDGET_ID_KEY);
        }
        // No setResult happens in this class before the back handling, so an abort leaves the host
        // with the default RESULT_CANCELED instead of the RESULT_OK that finishActivity sends.
        findViewById(R.id.abortButton).setOnClickListener(v -> abortWidgetSetup());
    }

    /**
     * Runs after onCreate, so injection and layout are already in place. With no accounts the user
     * is sent to login and this activity ends; with exactly one, that account is chosen without
     * asking. For example, a single account with id 5 sets selectedAccountId to 5 and opens folder
     * selection, while two accounts and no saved choice leave it at 0 and open the account list.
     */
    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        final Collection<Account> accounts = ComponentProvider.getApplicationComponent().getPreferences().getAvailableAccounts();
        if (accounts.isEmpty()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        } else if (accounts.size() == 1) {
            // The loop only takes the single element, because a Collection has no index access.
            for (Account account : accounts) {
                selectedAccountId = account.getId();
            }
        }
        if (selectedAccountId == 0) {
            startAccountSelection();
        } else {
            startFolderSelection();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        outState.putLong(ACCOUNT_ID_KEY, selectedAccountId);
        outState.putLong(FOLDER_ID_KEY, selectedFolderId);
        outState.putInt(APP_WIDGET_ID_KEY, appWidgetId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Home and up are switched off, so the only ways out are the abort button, back, or completing
     * both steps.
     */
    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Returning false keeps any options menu from being shown on this screen.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return false;
    }

    void setToolbarTitle(String title) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public long getSelectedAccountId() {
        return selectedAccountId;
    }

    /**
     * replace swaps out whichever step fragment is already in the container, so a repeated call
     * after recreation shows one fresh fragment and does not stack a second one.
     */
    private void startAccountSelection() {
        String title = getResources().getString(R.string.app_widget_select_account);
        setToolbarTitle(title);
        this.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container,
                        AppWidgetAccountConfigFragment.newInstance(),
                        AppWidgetAccountConfigFragment.TAG)
                .commit();
    }

    /**
     * The folder fragment reads the account through getSelectedAccountId when its loader is
     * created, so selectedAccountId must be set before this is called.
     */
    private void startFolderSelection() {
        String title = getResources().getString(R.string.choose_folder_title);
        setToolbarTitle(title);
        this.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container,
                        AppWidgetFolderConfigFragment.newInstance(),
                        AppWidgetFolderConfigFragment.TAG)
                .commit();
    }

    /**
     * The configuration is stored before updateAppWidget redraws the widget, and finishActivity
     * comes last because it closes the activity.
     */
    private void finishConfiguration() {
        saveAppWidgetConfiguration();
        updateAppWidget();
        trackerHelper.callTracker(selectedAccountId, getAppWidgetTrackerSectionAdded());
        finishActivity();
    }


    /**
     * The subclass hook decides the stored fields, such as the compact flag; the account and
     * folder ids are narrowed to int to match its parameters.
     */
    private void saveAppWidgetConfiguration() {
        AppWidgetController appWidgetController = new AppWidgetController();
        AppWidgetConfiguration appWidgetConfiguration = buildAppWidgetConfiguration(appWidgetId, (int) selectedAccountId, (int) selectedFolderId);

        appWidgetController.saveConfig(appWidgetConfiguration);
    }

    /**
     * RESULT_OK with EXTRA_APPWIDGET_ID is how the widget host learns that setup succeeded, so the
     * id sent here must be the same one read in onCreate.
     */
    private void finishActivity() {
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }

    private void abortWidgetSetup() {
        this.onBackPressed();
    }


    /**
     * Called from the account fragment. The id is stored first because both branches read
     * selectedAccountId.
     */
    @Override
    public void onAccountSelected(final long accountId) {
        Timber.d("onAccountSelected: %s", accountId);
        selectedAccountId = accountId;

        // this id needs no folder selection, the configuration is finished right away
        if (accountId == -100L) {
            finishConfiguration();
        } else {
            startFolderSelection();
        }
    }

    /**
     * Starts a refresh for the chosen account and folder before finishing. The folder is flagged
     * as refreshing only when refresh() reports that it started, and the configuration is finished
     * either way.
     */
    @Override
    public void onFolderSelected(final long folderId) {
        Timber.d("onFolderSelected: %s", folderId);
        selectedFolderId = folderId;
        final boolean refresherStarted = mailRefresherProvider.get()
                .getRefresher(selectedAccountId, folderId, 7, false, true)
                .refresh();
        if (refresherStarted) {
            folderProviderClient.get().updateFolderCurrentlyRefreshing(folderId, true);
        }
        finishConfiguration();
    }

    /**
     * Build the configuration for the app widget.
     *
     * @param appWidgetId id of the app widget.
     * @param accountId id of the account for which this app widget is built.
     * @param folderId id of the folder for which this app widget is made for.
     * @return the built app widget configuration.
     */
    protected abstract AppWidgetConfiguration buildAppWidgetConfiguration(int appWidgetId, int accountId, int folderId);

    /**
     * Get tracker section for the tracking of the app widget added.
     *
     * @return the tracker section.
     */
    protected abstract TrackerSection getAppWidgetTrackerSectionAdded();

    /**
     * Update the app widget in the app widget manager.
     */
    protected abstract void updateAppWidget();
}
