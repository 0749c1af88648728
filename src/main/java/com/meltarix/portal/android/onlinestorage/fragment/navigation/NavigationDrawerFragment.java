/*
 * Builds the cloud navigation drawer: it inflates the drawer layout, wires each menu entry to act
 * on the host's current main fragment, and shows the selected account's storage quota as text and
 * an animated bar. The selected entry is held as an index (0 root, 1 trash, 2 shares, 3 photos).
 * It is restored from saved state or derived from the fragment on screen, and saved again in
 * onSaveInstanceState. Quota is read from the local database on an IO thread and applied on the
 * main thread. When HostHelper reports the cloud tab as selected, a server download of user info
 * runs first and the database read follows on completion. Account events received between onStart
 * and onStop trigger the same reload, and onAttach requires a host implementing HostActivityApi,
 * which later selection lookups and drawer closing depend on.
 */
package com.meltarix.portal.android.onlinestorage.fragment.navigation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meltarix.portal.android.lib.commands.CompletableCommand;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.lib.moduleintegrator.host.LockScreen;
import com.meltarix.portal.android.lib.moduleintegrator.host.model.Capability;
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount;
import com.meltarix.portal.android.lib.moduleintegrator.module.NavigationDrawerFragmentApi;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.android.lib.util.DeviceUtils;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.account.events.GenericAccountEvent;
import com.meltarix.portal.android.onlinestorage.activity.AccountInfoActivity;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.FolderManagerOpener;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.file.FileSizeFormatter;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.QuotaDefinition;
import com.meltarix.portal.android.onlinestorage.modules.FileModule;
import com.meltarix.portal.android.onlinestorage.preferences.help.HelpAndFeedbackActivity;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection;
import com.meltarix.portal.android.onlinestorage.utils.CustomTabsLauncher;
import com.meltarix.portal.android.onlinestorage.utils.HostHelper;
import com.meltarix.portal.android.onlinestorage.utils.UserAccountInfoManager;
import com.meltarix.portal.android.onlinestorage.utils.drawing.StorageIndicatorColorProvider;
import com.meltarix.portal.android.onlinestorage.widget.DrawerMenuItem;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class NavigationDrawerFragment extends Fragment implements NavigationDrawerFragmentApi {
    /**
     * Wraps the server download for one account as a command that RxCommandExecutor can run;
     * loadQuotaDetailsFromServer passes the database read as its completion callback, so fresh
     * data is read only after this finishes.
     */
    private static class DownloadUserInfoCommand implements CompletableCommand {

        private final OnlineStorageAccount account;

        public DownloadUserInfoCommand(final OnlineStorageAccount account) {
            this.account = account;
        }

        @Override
        public void doCommand() {
            account.getSmartDriveCommunicator().downloadUserInfosAndSystemFolders();
        }
    }

    public static final String TAG = NavigationDrawerFragment.class.getCanonicalName();
    /**
     * Bundle key under which selectedItem is written in onSaveInstanceState and read back in
     * onCreateView.
     */
    public static final String SELECTED_ITEM_KEY = "SELECTED_ITEM";

    /**
     * All injected fields are filled by the constructor's inject call, so they are usable in every
     * lifecycle method.
     */
    @Inject
    OnlineStorageAccountManager onlineStorageAccountManager;
    @Inject
    FileModule fileModule;
    @Inject
    RxCommandExecutor rxCommandExecutor;
    @Inject
    HostApi hostApi;
    @Inject
    Tracker tracker;
    @Inject
    FolderManagerOpener folderManagerOpener;
    @Inject
    CustomTabsLauncher customTabsLauncher;
    @Inject
    ResourceExplorerProvider resourceExplorerProvider;

    private LinearLayout drawerItemContainer;

    private ProgressBar progressBar;

    private TextView textSpaceAvailable;

    private TextView textSpaceTotal;

    private DrawerMenuItem rootMenuItem;

    private DrawerMenuItem photosMenuItem;

    private DrawerMenuItem trashMenuItem;

    private DrawerMenuItem sharesMenuItem;

    /**
     * Taken once from the scroll container in onCreateView and reused to change its bottom margin
     * when the lock button is shown or hidden; onResume relies on it being set already.
     */
    private RelativeLayout.LayoutParams containerLayoutParams;

    private DrawerMenuItem downloadsMenuItem;

    private RelativeLayout lockAppButton;

    private RelativeLayout navigationDrawerScrollview;

    private DrawerMenuItem helpMenuItem;

    private DrawerMenuItem settingsMenuItem;

    private View notSupportedView;

    private ImageButton headerSettingsButton;

    /**
     * Set in onAttach, which runs before onCreateView reads the current main fragment through it.
     */
    private HostActivityApi hostActivityApi;

    /**
     * Drawer index 0 to 3 as mapped in setSelection(int); any other value is stored but leaves the
     * highlight unchanged.
     */
    private int selectedItem = 0;

    /**
     * Kept so a new quota load or onPause can cancel a read that is still in flight before it
     * touches the views.
     */
    private Disposable quotaDefinitionDisposable;

    /**
     * Injection runs here rather than in onAttach, so newInstance returns a fragment whose
     * dependencies are already present.
     */
    public NavigationDrawerFragment() {
        ComponentProvider.getApplicationComponent().inject(this);
    }

    public static NavigationDrawerFragment newInstance(final Bundle args) {
        NavigationDrawerFragment fragment = new NavigationDrawerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Saved state wins over the fragment on screen; otherwise the index is derived from the
        // host, which works only because onAttach has already stored hostActivityApi.
        if (savedInstanceState != null && savedInstanceState.containsKey(SELECTED_ITEM_KEY)) {
            selectedItem = savedInstanceState.getInt(SELECTED_ITEM_KEY);
        } else {
            selectedItem = getSelectionFromMainFragment();
        }

        View view = inflater.inflate(R.layout.cloud_fragment_navigation_drawer, container, false);
        bindView(view);
        maybeShowGearIcon();
        // The accounts list comes from the host; when it returns null the accounts container
        // simply stays empty.
        Fragment accountsFragment = ComponentProvider.getApplicationComponent().getHostApi().getAccountsFragment();
        if (accountsFragment != null) {
            this.getChildFragmentManager().beginTransaction().replace(R.id.container_accounts, accountsFragment).commit();
        }

        // Starts the quota load right away, before onResume runs its own database read.
        loadQuotaDetailsFromServer();
        // Must follow bindView, since the scroll container is only found there.
        containerLayoutParams = (RelativeLayout.LayoutParams) navigationDrawerScrollview.getLayoutParams();
        // Applied after bindView because the menu item views must exist before any of them is
        // highlighted.
        setSelection(selectedItem);
        // In all-in-one mode the settings entry is hidden and the header gear from
        // maybeShowGearIcon takes its place.
        settingsMenuItem.setVisibility(hostApi.isAllInOne() ? View.GONE : View.VISIBLE);
        helpMenuItem.setText(getResources().getString(HelpAndFeedbackActivity.getTitleRes(hostApi.isAllInOne())));
        return view;
    }

    /**
     * The gear shows only in all-in-one mode with at least one account; otherwise the button keeps
     * whatever visibility the layout gives it.
     */
    private void maybeShowGearIcon() {
        if (hostApi.isAllInOne() && !onlineStorageAccountManager.getListOfAccounts().isEmpty()) {
            headerSettingsButton.setVisibility(View.VISIBLE);
            headerSettingsButton.setOnClickListener(view -> onGearIconClicked());
        }
    }

    /**
     * Plays the icon animation when the drawable supports it, then opens settings either way.
     */
    private void onGearIconClicked() {
        Drawable drawable = headerSettingsButton.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
        openSettings();
    }

    private void openSettings() {
        requireActivity().startActivity(fileModule.getSettings().getIntentToSettingsActivity(requireActivity()));
        tracker.callTracker(TrackerSection.SETTINGS_OPEN);
    }

    private void bindView(final View view) {
        headerSettingsButton = view.findViewById(R.id.drawer_button_settings);
        progressBar = view.findViewById(R.id.drawer_progressbar_spaceused);
        textSpaceAvailable = view.findViewById(R.id.drawer_text_storage_used);
        textSpaceTotal = view.findViewById(R.id.drawer_text_storage_total);
        helpMenuItem = view.findViewById(R.id.drawer_item_help);
        rootMenuItem = view.findViewById(R.id.drawer_item_root);
        photosMenuItem = view.findViewById(R.id.drawer_item_photos);
        downloadsMenuItem = view.findViewById(R.id.drawer_item_downloads);
        settingsMenuItem = view.findViewById(R.id.drawer_item_settings);
        trashMenuItem = view.findViewById(R.id.drawer_item_trash);
        sharesMenuItem = view.findViewById(R.id.drawer_item_shares);
        lockAppButton = view.findViewById(R.id.drawer_lock_app);
        navigationDrawerScrollview = view.findViewById(R.id.drawer_scrollview_container);
        notSupportedView = view.findViewById(R.id.not_supported_view_drawer);
        drawerItemContainer = view.findViewById(R.id.drawer_item_container);

        TextView logoTextView = view.findViewById(R.id.drawer_logo_text);
        // Keeps the current typeface but applies the style number taken from resources.
        logoTextView.setTypeface(logoTextView.getTypeface(), getResources().getInteger(R.integer.cloud_navigation_drawer_logo_text_style));

        view.findViewById(R.id.drawer_storageleft_container).setOnClickListener(v -> onStorageLeftContainerClick());
        lockAppButton.setOnClickListener(v -> onLockAppClicked());
        trashMenuItem.setOnClickListener(this::onDrawerItemClicked);
        helpMenuItem.setOnClickListener(this::onDrawerItemClicked);
        rootMenuItem.setOnClickListener(this::onDrawerItemClicked);
        photosMenuItem.setOnClickListener(this::onDrawerItemClicked);
        downloadsMenuItem.setOnClickListener(this::onDrawerItemClicked);
        sharesMenuItem.setOnClickListener(this::onDrawerItemClicked);
        settingsMenuItem.setOnClickListener(this::onDrawerItemClicked);
    }

    /**
     * Maps the navigation tag of the SmartDriveFragment's active child to a drawer index. For
     * example, "SharesFragment" gives 2 and "StableTimelineFragment" gives 3. The resource
     * explorer tag, any unknown tag, or a main fragment of another type gives 0.
     */
    private int getSelectionFromMainFragment() {
        Fragment fragment = hostActivityApi.getCurrentMainFragment();
        int fragmentTypeToSelect = 0;
        if (fragment instanceof SmartDriveFragment) {
            fragment = ((SmartDriveFragment) fragment).getCurrentActiveFragment();
            if (fragment instanceof Tagable) {
                final String navigationTag = ((Tagable) fragment).getNavigationTag();

                // The resource explorer tag is checked first and yields 0 without testing the
                // other tags.
                if (!StringUtils.areEqual(navigationTag, resourceExplorerProvider.provideResourceExplorerNavigationTag())) {
                    if (StringUtils.areEqual(navigationTag, resourceExplorerProvider.provideTrashExplorerNavigationTag())) {
                        fragmentTypeToSelect = 1;
                    } else if (StringUtils.areEqual(navigationTag, "SharesFragment")) {
                        fragmentTypeToSelect = 2;
                    } else if (StringUtils.areEqual(navigationTag, "TimelineFragment") || StringUtils.areEqual(navigationTag, "StableTimelineFragment")) {
                        fragmentTypeToSelect = 3;
                    }
                }
            }
        }
        return fragmentTypeToSelect;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering twice would make EventBus throw, so registration happens only if this
        // instance is not already subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Does nothing when no account is selected, so the quota views keep their last values.
     */
    private void loadQuotaDetailsFromServer() {
        OnlineStorageAccount account = onlineStorageAccountManager.getSelectedAccount();
        if (account != null) {
            if (HostHelper.isCloudTabSelected(getActivity())) {
                CompletableCommand downloadUserInfoCommand = new DownloadUserInfoCommand(account);
                rxCommandExecutor.execute(downloadUserInfoCommand, this::loadQuotaFromDBForSelectedAccount);
            } else {
                loadQuotaFromDBForSelectedAccount();
            }
        }
    }

    /**
     * usedStorage is a percentage, since the bar max is 100. The tint is refreshed on every call,
     * but the bar animates only when the value changes, always from 0. It runs for 5 ms per
     * percent: for example, 60 gives a 300 ms run from 0 to 60.
     */
    private void setStorageBarValue(final int usedStorage) {
        progressBar.setProgressTintList(ColorStateList.valueOf(StorageIndicatorColorProvider.provideStorageUsageColor(requireActivity(), usedStorage)));

        if (usedStorage != progressBar.getProgress()) {
            progressBar.setMax(100);
            ValueAnimator progressAnimator = ValueAnimator.ofInt(0, usedStorage);
            progressAnimator.setDuration(usedStorage * 5L);
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.addUpdateListener(animation -> progressBar.setProgress((Integer) animation.getAnimatedValue()));
            progressAnimator.start();
        }
    }

    /**
     * Delivered on the main thread; every account event repeats the full load, including the
     * server download when the cloud tab is selected.
     */
    @SuppressWarnings({"unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final GenericAccountEvent event) {
        loadQuotaDetailsFromServer();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SELECTED_ITEM_KEY, selectedItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lock configuration is read on every resume, so the lock button and the margin it needs
        // follow the current setting.
        final boolean isLockSet = ComponentProvider.getApplicationComponent()
                .getHostApi()
                .getLockScreen()
                .isLockConfigured();
        changeLockAppButtonVisibility(isLockSet);
        // Shows stored quota at once, without waiting for a server round trip.
        loadQuotaFromDBForSelectedAccount();

        HostAccount currentSelectedAccount = ComponentProvider.getApplicationComponent()
                .getHostApi()
                .getCurrentSelectedAccount();

        // A missing account, or one without the CLOUD capability, swaps the menu for the
        // not-supported view; this branch only ever turns that view on.
        if (currentSelectedAccount == null || !currentSelectedAccount.getCapabilities().contains(Capability.CLOUD)) {
            showCloudNotSupportedView(true);
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Fails at attach time rather than later, when the drawer tries to close itself or read
        // the main fragment.
        if (!(context instanceof HostActivityApi)) {
            throw new IllegalArgumentException("Activity needs to implement HostActivityApi");
        }
        hostActivityApi = (HostActivityApi) context;
    }

    /**
     * With the lock button visible, a 48 dp bottom margin keeps the scroll container clear of it;
     * otherwise the margin is 0. The params are set again on the view so the new margin takes
     * effect.
     */
    private void changeLockAppButtonVisibility(final boolean lockButtonVisibilityStatus) {
        if (lockButtonVisibilityStatus) {
            containerLayoutParams.setMargins(
                    containerLayoutParams.leftMargin,
                    containerLayoutParams.topMargin,
                    containerLayoutParams.rightMargin,
                    DeviceUtils.dpToPx(requireActivity(), 48.0F)
            );
        } else {
            containerLayoutParams.setMargins(
                    containerLayoutParams.leftMargin,
                    containerLayoutParams.topMargin,
                    containerLayoutParams.rightMargin,
                    0
            );
        }
        lockAppButton.setVisibility(lockButtonVisibilityStatus ? View.VISIBLE : View.GONE);
        navigationDrawerScrollview.setLayoutParams(containerLayoutParams);
    }

    /**
     * Closes the drawer before opening the account info screen and logs the click.
     */
    private void onStorageLeftContainerClick() {
        final Intent intent = new Intent(getContext(), AccountInfoActivity.class);
        hostActivityApi.closeDrawer();
        requireActivity().startActivity(intent);
        tracker.callTracker(TrackerSection.DRAWER_SPACE_LEFT_CLICK);
    }

    /**
     * getActivity is null once detached, in which case the click is ignored. Otherwise the app is
     * locked first and then the lock screen is shown over this activity.
     */
    private void onLockAppClicked() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final LockScreen lockScreen = hostApi.getLockScreen();
            lockScreen.lockApp();
            lockScreen.callLockScreen(activity);
        }
    }

    /**
     * Entries act only when the host's main fragment is a SmartDriveFragment; in any other case
     * the drawer just closes. The indices passed to switchFragment match those in
     * setSelection(int). Downloads, settings and help leave the highlight unchanged.
     */
    private void onDrawerItemClicked(final View view) {
        hostActivityApi.closeDrawer();
        if (getActivity() instanceof HostActivityApi) {
            HostActivityApi activity = (HostActivityApi) getActivity();
            if (activity.getCurrentMainFragment() instanceof SmartDriveFragment) {
                SmartDriveFragment fragment = (SmartDriveFragment) activity.getCurrentMainFragment();
                int clickedId = view.getId();

                if (clickedId == R.id.drawer_item_trash) {
                    fragment.switchFragment(1);
                    tracker.callTracker(TrackerSection.DRAWER_TRASH_CLICK);
                    setSelection(1);
                } else if (clickedId == R.id.drawer_item_root) {
                    fragment.switchFragment(0);
                    tracker.callTracker(TrackerSection.DRAWER_ROOT_CLICK);
                    setSelection(0);
                } else if (clickedId == R.id.drawer_item_shares) {
                    fragment.switchFragment(2);
                    setSelection(2);
                } else if (clickedId == R.id.drawer_item_photos) {
                    fragment.switchFragment(3);
                    setSelection(3);
                } else if (clickedId == R.id.drawer_item_downloads) {
                    tracker.callTracker(TrackerSection.DRAWER_DOWNLOADS_CLICK);
                    launchExternalDownloads();
                } else if (clickedId == R.id.drawer_item_settings) {
                    hostActivityApi.closeDrawer();
                    openSettings();
                } else if (clickedId == R.id.drawer_item_help) {
                    final Intent intent = new Intent(getActivity(), HelpAndFeedbackActivity.class);
                    //noinspection ConstantConditions
                    getActivity().startActivity(intent);
                }
            }
        }
    }

    /**
     * Builds the public Downloads directory plus the sync folder name with a trailing separator,
     * and hands that folder to the folder manager.
     */
    private void launchExternalDownloads() {
        final File downloadFile = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator
                        + getString(R.string.cloud_sync_folder_name) + File.separator);
        folderManagerOpener.openFolderManager(downloadFile);
    }

    /**
     * Clears the five selectable entries before highlighting the one given; help and settings are
     * never part of the highlight.
     */
    private void setSelection(final DrawerMenuItem view) {
        downloadsMenuItem.setSelected(false);
        trashMenuItem.setSelected(false);
        rootMenuItem.setSelected(false);
        sharesMenuItem.setSelected(false);
        photosMenuItem.setSelected(false);

        view.setSelected(true);
    }

    /**
     * Stores the index even when it matches no entry, so it is still saved with the instance
     * state.
     */
    public void setSelection(final int typeToSelect) {
        selectedItem = typeToSelect;
        if (typeToSelect == 0) {
            setSelection(rootMenuItem);
        } else if (1 == typeToSelect) {
            setSelection(trashMenuItem);
        } else if (2 == typeToSelect) {
            setSelection(sharesMenuItem);
        } else if (3 == typeToSelect) {
            setSelection(photosMenuItem);
        }
    }

    /**
     * Shows either the menu items or the not-supported view, never both.
     */
    void showCloudNotSupportedView(final boolean showNotSupportedView) {
        if (showNotSupportedView) {
            drawerItemContainer.setVisibility(View.GONE);
            notSupportedView.setVisibility(View.VISIBLE);
        } else {
            drawerItemContainer.setVisibility(View.VISIBLE);
            notSupportedView.setVisibility(View.GONE);
        }
    }

    /**
     * isAdded guards the case where this runs as the executor's callback after the fragment has
     * left its activity. The earlier subscription is disposed so only the newest result reaches
     * the views.
     */
    private void loadQuotaFromDBForSelectedAccount() {
        OnlineStorageAccount account = onlineStorageAccountManager.getSelectedAccount();
        if (account != null && isAdded()) {
            UserAccountInfoManager userAccountInfoManager = account.getUserAccountInfoManager();
            if (quotaDefinitionDisposable != null) {
                quotaDefinitionDisposable.dispose();
            }

            // A null quota completes the Maybe without a value.
            quotaDefinitionDisposable = Maybe.fromCallable(() ->
                    userAccountInfoManager.getQuotaDefinition(Contract.QUOTA_TYPES.CONTENT_SIZE, false))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(quotaDefinition -> {
                        // Checked again because the fragment may have been removed while the IO
                        // read ran.
                        if (isAdded()) {
                            updateQuotaView(quotaDefinition);
                        }
                    }, Timber::d, () -> {
                        if (isAdded()) {
                            resetQuotaViewWithInitialValues();
                        }
                    });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a pending read from updating views while paused; onResume starts a fresh one.
        if (quotaDefinitionDisposable != null && !quotaDefinitionDisposable.isDisposed()) {
            quotaDefinitionDisposable.dispose();
        }
    }

    /**
     * Sets the bar to 0 with the 0 percent tint and shows the calculating text; the total text is
     * left as it was.
     */
    private void resetQuotaViewWithInitialValues() {
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setProgressTintList(ColorStateList.valueOf(StorageIndicatorColorProvider.provideStorageUsageColor(requireActivity(), 0)));

        textSpaceAvailable.setText(R.string.cloud_drawer_text_storage_calculating);
        textSpaceAvailable.setVisibility(View.VISIBLE);
    }

    /**
     * The total and remaining sizes are formatted for display, and the quota's rounded percentage
     * drives the bar.
     */
    private void updateQuotaView(final QuotaDefinition space) {

        final String maxSize = FileSizeFormatter.formatSize(space.getMax(), true);
        final String remainingSize = FileSizeFormatter.formatSize(space.getRemaining());

        textSpaceTotal.setText(getString(R.string.cloud_dialog_account_info_storage_overall_text, maxSize));
        textSpaceAvailable.setText(getString(R.string.cloud_dialog_account_info_storage_available_text, remainingSize));

        textSpaceAvailable.setVisibility(View.VISIBLE);
        textSpaceTotal.setVisibility(View.VISIBLE);

        final int roundedSystemPercentage = space.getRoundedPercentage();
        setStorageBarValue(roundedSystemPercentage);
    }
}
