/*
 * Hosts the online storage tab: one child fragment at a time (file list, trash, shares, a photo
 * timeline or the onboarding message) lives in a single container, and the navigation drawer's
 * selection is kept in step with it. When the selected account lacks the CLOUD capability, a "not
 * supported" view replaces the container. onAttach captures the host activity API, and onCreate
 * injects dependencies, stores the activity's intent and subscribes to storage-permission
 * revocation events. onResume then picks the visible view, adds the first child and consumes any
 * pending intent. Intents that handleIntent receives while the fragment is not resumed are kept in
 * the intent field until the next onResume.
 */
package com.meltarix.portal.android.onlinestorage.fragment.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi;
import com.meltarix.portal.android.lib.moduleintegrator.host.model.Capability;
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount;
import com.meltarix.portal.android.lib.moduleintegrator.module.AccountUiEvents;
import com.meltarix.portal.android.lib.moduleintegrator.module.ModuleActionBarDrawerToggle;
import com.meltarix.portal.android.lib.moduleintegrator.module.ModuleFragmentApi;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager;
import com.meltarix.portal.android.onlinestorage.advertising.onboarding.Onboarding;
import com.meltarix.portal.android.onlinestorage.config.ExperimentalFeaturesConfig;
import com.meltarix.portal.android.onlinestorage.fragment.AttentionMessageOnboardingFragment;
import com.meltarix.portal.android.onlinestorage.fragment.HostTabSelectionListener;
import com.meltarix.portal.android.onlinestorage.fragment.OptionsMenuAddingDecider;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.BaseResourceListFragment;
import com.meltarix.portal.android.onlinestorage.fragment.resourcelist.ResourceListFragment;
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider;
import com.meltarix.portal.android.onlinestorage.mediabackup.SingleEventStoragePermissionRevokedEventBus;
import com.meltarix.portal.android.onlinestorage.mediabackup.StoragePermissionRevokedDialog;
import com.meltarix.portal.android.onlinestorage.module.R;
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId;
import com.meltarix.portal.android.onlinestorage.modules.HostBuildConfig;
import com.meltarix.portal.android.onlinestorage.modules.OnlineStorageIntentResolver;
import com.meltarix.portal.android.onlinestorage.monitoring.categories.usage.UsageMonitoring;
import com.meltarix.portal.android.onlinestorage.preferences.autoupload.AutouploadPreferencesActivity;
import com.meltarix.portal.android.onlinestorage.search.stabletimeline.StableTimelineFragment;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineFragment;
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineType;
import com.meltarix.portal.android.onlinestorage.shares.list.SharesFragment;
import com.meltarix.portal.android.onlinestorage.shares.list.SharesFragmentLaunchParams;
import com.meltarix.portal.android.onlinestorage.tracking.Tracker;
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection;
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions;
import com.meltarix.portal.android.onlinestorage.utils.HostHelper;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Drawer positions 0 to 3 are shared by switchFragment's type codes and setDrawerSelection's
 * indexes, so the two must change together.
 */
public class SmartDriveFragment extends Fragment implements ModuleFragmentApi, OptionsMenuAddingDecider, AttentionMessageOnboardingFragment.Callback {

    public static final String TAG = "SmartDriveFragment";

    public static final String ACCESS_MEDIA_LOCATION_PERMISSION_REQUEST = "access-media-location-permission-request";

    /**
     * consumeIntent opens shares only when the action is SWITCH_TO_ONLINE_STORAGE_TAB and the
     * ONLINE_STORAGE_TAB_DEEP_NAVIGATION_TARGET extra equals this value.
     */
    public static final String TARGET_SHARES_FRAGMENT = "TARGET_SHARES_FRAGMENT";

    public static final String ONLINE_STORAGE_TAB_DEEP_NAVIGATION_TARGET = "ONLINE_STORAGE_TAB_DEEP_NAVIGATION_TARGET";

    public static final String SWITCH_TO_ONLINE_STORAGE_TAB = "SWITCH_TO_ONLINE_STORAGE_TAB";

    /**
     * Not injected; supplies the file-list and trash fragments and their navigation tags. It must
     * be set before onResume adds the first child. Its tags decide both reset-versus-replace and
     * drawer positions 0 and 1.
     */
    protected ResourceExplorerProvider resourceExplorerProvider;

    @Inject
    protected OnlineStorageAccountManager accountManager;

    @Inject
    protected HostApi hostApi;

    @Inject
    protected ExperimentalFeaturesConfig experimentalFeaturesConfig;

    /**
     * getEntryPoint picks the first child class, and displayFragment records each newly shown
     * class through setCurrentFragment.
     */
    @Inject
    protected Navigation navigation;

    @Inject
    protected UsageMonitoring usageMonitoring;

    @Inject
    OnlineStorageIntentResolver intentResolver;

    @Inject
    SingleEventStoragePermissionRevokedEventBus singleEventStoragePermissionRevokedEventBus;

    @Inject
    AndroidPermissions androidPermissions;

    @Inject
    protected Tracker tracker;

    /**
     * Whenever shouldShowOnboarding is true, the onboarding message takes the container ahead of
     * any other child.
     */
    @Inject
    Onboarding onboarding;

    /**
     * Stays null when the host context is not a HostActivityApi. onTabSelected and
     * setHostToolbarElevation refresh it from the current activity.
     */
    private HostActivityApi hostActivityApi;

    private FrameLayout fragmentContainer;

    private View cloudNotSupportedContainer;

    /**
     * Starts as the activity's launch intent, is replaced by handleIntent when an intent arrives
     * while not resumed, and is read again on every onResume.
     */
    @Nullable
    private Intent intent;
    /**
     * The permission-revocation subscription made in onCreate and disposed in onDestroy.
     */
    private Disposable disposable;

    public SmartDriveFragment() {
        // Required empty public constructor
    }

    /**
     * Sets an empty arguments bundle, so getArguments on this fragment is non-null.
     */
    public static SmartDriveFragment newInstance() {
        Bundle args = new Bundle();

        SmartDriveFragment fragment = new SmartDriveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        if (context instanceof HostActivityApi) {
            hostActivityApi = (HostActivityApi) context;
        } else {
            Timber.v("The fragment doesn't have access to HostActivityApi. It's OK if it's " + "TargetOperationActivity");
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to happen before observeAutoBackupPermissionRevocation, which reads the
        // injected event bus and permission helper.
        ComponentProvider.getApplicationComponent().inject(SmartDriveFragment.this);

        intent = requireActivity().getIntent();
        observeAutoBackupPermissionRevocation();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.cloud_fragment_smart_drive, container, false);

        bindView(view);

        return view;
    }

    /**
     * Keeps both containers for showCloudNotSupportedView, which needs these fields set before it
     * toggles visibility. The switch-account button opens the host drawer.
     */
    private void bindView(final View view) {
        fragmentContainer = view.findViewById(R.id.fragment_container);
        cloudNotSupportedContainer = view.findViewById(R.id.fragment_cloud_not_supported);

        View notSupportedSwitchAccount = view.findViewById(R.id.not_supported_switch_account);
        notSupportedSwitchAccount.setOnClickListener(view1 -> openDrawer());
    }

    /**
     * Precedence is onboarding first, then only an empty container gets a default child. With
     * navigation's entry point equal to TimelineFragment or StableTimelineFragment that child is a
     * timeline; any other entry point gives the file list. A container that already has a child is
     * left alone.
     */
    private void addInitialFragmentIfNeeded() {
        if (onboarding.shouldShowOnboarding()) {
            switchToAttentionMessageFragment();
        } else if (getCurrentActiveFragment() == null) {
            if (navigation.getEntryPoint() == TimelineFragment.class || navigation.getEntryPoint() == StableTimelineFragment.class) {
                addInitialTimelineFragment();
            } else {
                addInitialResourceListFragment();
            }
        }
    }

    private void addInitialResourceListFragment() {
        final Fragment fragment = resourceExplorerProvider.provideResourceExplorerFragmentInstance();
        final String tag = resourceExplorerProvider.provideResourceExplorerNavigationTag();

        // commitNow runs the transaction at once, so getCurrentActiveFragment and intent handling
        // later in the same onResume already see this child.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, tag).commitNow();
        setDrawerSelection(tag);
    }

    private void addInitialTimelineFragment() {
        // The experimental flag chooses both the class and the tag. These tag strings must match
        // the ones checked in setDrawerSelection and used by switchToPhotosFragment.
        final String tag = isExperementalTimelineEnabled() ? "TimelineFragment" : "StableTimelineFragment";
        final Fragment fragment = isExperementalTimelineEnabled() ? TimelineFragment.newInstanceWithDefaultPadding(TimelineType.TIMELINE_REGULAR, requireContext()) : new StableTimelineFragment();
        final Fragment resourceExplorerFragment = resourceExplorerProvider.provideResourceExplorerFragmentInstance();
        final String resourceExplorerTag = resourceExplorerProvider.provideResourceExplorerNavigationTag();

        // One synchronous transaction ends with the timeline as the child replacing the
        // container's content, and the drawer then selects position 3.
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, resourceExplorerFragment, resourceExplorerTag).replace(R.id.fragment_container, fragment, tag).commitNow();
        setDrawerSelection(tag);
    }

    private boolean isExperementalTimelineEnabled() {
        return experimentalFeaturesConfig.isExperimentalTimelineEnabled();
    }

    private void openDrawer() {
        // Casts the activity directly, unlike the instanceof checks used elsewhere for the host
        // API.
        final HostActivityApi activityApi = (HostActivityApi) requireActivity();
        activityApi.openDrawer();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checks the account on every resume, so switching to an account without CLOUD while away
        // shows the not-supported view on return.
        if (!isCurrentAccountSupportingCloud()) {
            showCloudNotSupportedView(true);
        } else {
            showCloudNotSupportedView(false);
            // The initial child is added before the intent is consumed, so switchToSharesFragment
            // compares against an existing child instead of an empty container.
            addInitialFragmentIfNeeded();

            // Consume intent that was received before onResume()
            if (hostApi.isAllInOne()) {
                // In an all-in-one host the pending intent is consumed only when the resolver says
                // it can handle it; otherwise any non-null pending intent is passed to
                // consumeIntent.
                if (intent != null && intentResolver.canHandleIntent(intent)) {
                    consumeIntent(intent);
                }
            } else {
                if (intent != null) {
                    consumeIntent(intent);
                }
            }
        }
        checkForLegacyStorage();
        maybeHideToolbarShadow();
    }

    private void checkForLegacyStorage() {
        // Logs legacy external storage mode only in debug builds, and only on Android Q or newer,
        // where Environment.isExternalStorageLegacy exists.
        if (HostBuildConfig.isDebug()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Timber.d("Using Legacy Storage: %s", Environment.isExternalStorageLegacy());
            }
        }
    }

    @Override
    public void onDestroy() {
        disposable.dispose();
        super.onDestroy();
    }

    private boolean isCurrentAccountSupportingCloud() {
        // Reads the account through the application component's host API, not the injected hostApi
        // field. A null account counts as unsupported.
        final HostAccount currentSelectedAccount = ComponentProvider.getApplicationComponent().getHostApi().getCurrentSelectedAccount();

        return (currentSelectedAccount != null && currentSelectedAccount.getCapabilities().contains(Capability.CLOUD));
    }

    /**
     * Type codes equal drawer positions: 0 files, 1 trash, 2 shares with default launch params, 3
     * photos. Any other value throws IllegalArgumentException.
     */
    void switchFragment(final int fragmentType) {
        switch (fragmentType) {
        case 0:
            switchToResourceListFragment();
            break;
        case 1:
            switchToTrashListFragment();
            break;
        case 2:
            switchToSharesFragment(new SharesFragmentLaunchParams());
            break;
        case 3:
            switchToPhotosFragment();
            break;
        default:
            throw new IllegalArgumentException("This type (" + fragmentType + ") is not supported");
        }
    }

    private NavigationDrawerFragment getNavigationDrawerFragment() {
        final FragmentActivity activity = requireActivity();
        final Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(NavigationDrawerFragment.TAG);

        // Returns null when the tag is absent or the fragment is of another type; callers skip the
        // drawer update then.
        return (fragment instanceof NavigationDrawerFragment) ? (NavigationDrawerFragment) fragment : null;
    }

    private void switchToTrashListFragment() {
        final Fragment currentFragment = getCurrentActiveFragment();
        final String navigationTag = extractNavigationTag(currentFragment);

        // Tapping trash while trash is already shown resets it to its start state instead of
        // rebuilding it. An empty container yields tag "", which never matches, so a new trash
        // fragment is displayed.
        if (StringUtils.areEqual(navigationTag, resourceExplorerProvider.provideTrashExplorerNavigationTag()) && currentFragment instanceof NavigationStateResetter) {
            ((NavigationStateResetter) currentFragment).resetNavigationState();
        } else {
            displayFragment(resourceExplorerProvider.provideTrashExplorerFragmentInstance(), resourceExplorerProvider.provideTrashExplorerNavigationTag());
        }
    }

    private void switchToResourceListFragment() {
        final Fragment currentFragment = getCurrentActiveFragment();

        // An empty container takes the synchronous initial path, which does not record the class
        // in navigation.
        if (currentFragment == null) {
            addInitialResourceListFragment();
        } else {
            final String navigationTag = extractNavigationTag(currentFragment);
            if (StringUtils.areEqual(navigationTag, resourceExplorerProvider.provideResourceExplorerNavigationTag()) && currentFragment instanceof NavigationStateResetter) {
                ((NavigationStateResetter) currentFragment).resetNavigationState();
            } else {
                displayFragment(resourceExplorerProvider.provideResourceExplorerFragmentInstance(), resourceExplorerProvider.provideResourceExplorerNavigationTag());
            }
        }
    }

    private void switchToSharesFragment(final SharesFragmentLaunchParams launchParams) {
        final Fragment currentFragment = getCurrentActiveFragment();
        final String tag = "SharesFragment";

        if (!(currentFragment instanceof SharesFragment)) {
            displayFragment(SharesFragment.newInstance(launchParams), tag);
        } else {
            // Reads the launch params the current SharesFragment stored under
            // "SHARES_FRAGMENT_LAUNCH_PARAMS". Equal params leave it in place; missing or
            // different params build a new instance, so a deep link to another share still
            // navigates.
            final SharesFragmentLaunchParams currentFragmentLaunchParams = currentFragment.requireArguments().getParcelable("SHARES_FRAGMENT_LAUNCH_PARAMS");
            if (currentFragmentLaunchParams == null || !currentFragmentLaunchParams.equals(launchParams)) {
                displayFragment(SharesFragment.newInstance(launchParams), tag);
            }
        }
    }

    private void switchToPhotosFragment() {
        // Either timeline class already shown makes this a no-op, even if the experimental flag
        // has changed since.
        if (!(getCurrentActiveFragment() instanceof TimelineFragment) && !(getCurrentActiveFragment() instanceof StableTimelineFragment)) {
            if (isExperementalTimelineEnabled()) {
                displayFragment(TimelineFragment.newInstanceWithDefaultPadding(TimelineType.TIMELINE_REGULAR, requireContext()), "TimelineFragment");
            } else {
                displayFragment(new StableTimelineFragment(), "StableTimelineFragment");
            }
        }
    }

    private void switchToAttentionMessageFragment() {
        final Fragment fragmentToRemove = getCurrentActiveFragment();
        if (getCurrentActiveFragment() != null) {
            // The removal is synchronous, so the container is empty before the message is added.
            getChildFragmentManager().beginTransaction().remove(fragmentToRemove).commitNow();
        }
        final AttentionMessageOnboardingFragment fragment = new AttentionMessageOnboardingFragment();
        final String tag = "attention_message_onboarding_tag";

        enableFullscreenMode(true);
        // commitAllowingStateLoss does not throw if the fragment manager's state has already been
        // saved, and it runs asynchronously.
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * The fragment currently shown in the container, or null when it is empty, for example after
     * onboarding removes a child.
     */
    @Nullable
    Fragment getCurrentActiveFragment() {
        final FragmentManager manager = getChildFragmentManager();
        return manager.findFragmentById(R.id.fragment_container);
    }

    private void displayFragment(final Fragment fragment, final String tag) {
        displayFragment(fragment, tag, false);
    }

    /**
     * commit is asynchronous, so getCurrentActiveFragment may still return the previous child
     * until the transaction executes. The drawer is updated right away from the tag.
     */
    private void displayFragment(final Fragment fragment, final String tag, final boolean isFullscreenMode) {
        enableFullscreenMode(isFullscreenMode);
        navigation.setCurrentFragment(fragment.getClass());
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, tag).commit();
        setDrawerSelection(tag);
    }

    public void enableFullscreenMode(final boolean isFullscreenMode) {
        // Fullscreen applies only when requested and the cloud tab is selected. For example, a
        // request of true on another tab still enables the drawer and shows the action bar.
        final boolean shouldActivateFullscreenMode = isFullscreenMode && HostHelper.isCloudTabSelected(hostActivityApi);

        hostActivityApi.enableDrawer(!shouldActivateFullscreenMode);

        final ActionBar supportActionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (shouldActivateFullscreenMode) {
            if (supportActionBar != null) {
                supportActionBar.hide();
            }
        } else {
            if (supportActionBar != null) {
                supportActionBar.show();
            }
        }
    }

    private String extractNavigationTag(final Fragment fragment) {
        // Any non-null child passed here must implement Tagable or the cast fails; null yields "".
        return fragment != null ? ((Tagable) fragment).getNavigationTag() : "";
    }

    @Nullable
    public BaseResourceListFragment getBaseResourceListFragment() {
        final Fragment currentFragment = getCurrentActiveFragment();
        if (currentFragment instanceof BaseResourceListFragment) {
            return (BaseResourceListFragment) currentFragment;
        } else {
            return null;
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean backHandledInSmartDriveFragment = true;
        final Fragment activeFragment = getCurrentActiveFragment();

        // From shares or either timeline, back returns to the file list and is reported as
        // handled.
        if (needsToGoBackToAllFiles(activeFragment)) {
            switchFragment(0);
        } else if (activeFragment instanceof BaseResourceListFragment) {
            final BaseResourceListFragment currentFragment = (BaseResourceListFragment) activeFragment;
            // goUp moves up one folder and returns false at the root. At the root the plain file
            // list finishes the activity, while another BaseResourceListFragment subclass returns
            // to the file list.
            final boolean isUpActionHandled = currentFragment.goUp();
            if (!isUpActionHandled) {
                if (activeFragment instanceof ResourceListFragment) {
                    requireActivity().finish();
                } else {
                    switchFragment(0);
                }
            }
        } else {
            // Any other child, including the onboarding message or none, lets the host handle
            // back.
            backHandledInSmartDriveFragment = false;
        }
        return backHandledInSmartDriveFragment;
    }

    private boolean needsToGoBackToAllFiles(Fragment childFragment) {
        return childFragment instanceof SharesFragment || childFragment instanceof StableTimelineFragment || childFragment instanceof TimelineFragment;
    }

    @Override
    public void onTabUnselected() {
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

        // Skipped once the activity is gone or finishing. Otherwise the options menu is rebuilt
        // and fullscreen is left so other tabs get the drawer and action bar back.
        if (appCompatActivity != null && !appCompatActivity.isFinishing()) {
            appCompatActivity.invalidateOptionsMenu();
            enableFullscreenMode(false);
        }
    }

    private void setDrawerSelection(String tag) {

        final FragmentActivity activity = requireActivity();
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        Fragment navigationDrawerFragment = supportFragmentManager.findFragmentByTag(NavigationDrawerFragment.TAG);
        // A missing drawer or an empty tag leaves the selection untouched. Tags outside the four
        // known groups, such as the onboarding tag, also change nothing.
        if (navigationDrawerFragment != null && !StringUtils.isEmpty(tag)) {
            NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) navigationDrawerFragment;
            if (StringUtils.areEqual(tag, resourceExplorerProvider.provideResourceExplorerNavigationTag())) {
                drawerFragment.setSelection(0);
            } else if (StringUtils.areEqual(tag, resourceExplorerProvider.provideTrashExplorerNavigationTag())) {
                drawerFragment.setSelection(1);
            } else if (StringUtils.areEqual(tag, "SharesFragment")) {
                drawerFragment.setSelection(2);
            } else if (StringUtils.areEqual(tag, "TimelineFragment") || StringUtils.areEqual(tag, "StableTimelineFragment")) {
                drawerFragment.setSelection(3);
            }
        }
    }

    private void setHostToolbarElevation(float elevation) {
        if (getActivity() instanceof HostActivityApi) {
            HostActivityApi activityApi = (HostActivityApi) getActivity();
            // Refreshes the cached host API as a side effect of setting the elevation.
            hostActivityApi = activityApi;
            activityApi.setToolbarElevation(elevation);
        }
    }

    @NonNull
    @Override
    public AccountUiEvents getAccountEventListener() {
        // On account change, a CLOUD-capable account is handed to the account manager and gets a
        // first child if the container is empty. Null or unsupported accounts only show the
        // not-supported view.
        return account -> {
            if (account != null && account.getCapabilities().contains(Capability.CLOUD)) {
                showCloudNotSupportedView(false);
                accountManager.onAccountSelected(account);
                addInitialFragmentIfNeeded();
            } else {
                showCloudNotSupportedView(true);
            }
        };
    }

    /**
     * The two containers are shown exclusively, and the drawer fragment, when present, mirrors the
     * same state.
     */
    private void showCloudNotSupportedView(final boolean shouldShowNotSupportedView) {
        if (shouldShowNotSupportedView) {
            cloudNotSupportedContainer.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
        } else {
            cloudNotSupportedContainer.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
        }

        final NavigationDrawerFragment navigationDrawerFragment = getNavigationDrawerFragment();
        if (navigationDrawerFragment != null) {
            navigationDrawerFragment.showCloudNotSupportedView(shouldShowNotSupportedView);
        }
    }

    @Override
    public boolean handleIntent(final Activity activity, final Intent intent) {
        // Link intents go straight to handlePCLModuleIntent, and only when they carry a data URI.
        // Every intent is reported handled because the method always returns true.
        if ("info.layer.direct.module.link".equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                handlePCLModuleIntent(data, intent.getStringExtra("info.layer.pcl.id"), intent.getStringExtra("info.layer.pcl.campaign"));
            }
        } else {
            // While not resumed, the intent is stored and onResume consumes it later.
            if (isResumed()) {
                consumeIntent(intent);
            } else {
                // We will handle this intent onResume()
                this.intent = intent;
            }
        }
        return true;
    }

    private void consumeIntent(@NonNull Intent intent) {
        // All three conditions must hold; any other intent is ignored here and keeps its action.
        if (SWITCH_TO_ONLINE_STORAGE_TAB.equals(intent.getAction()) && intent.hasExtra(ONLINE_STORAGE_TAB_DEEP_NAVIGATION_TARGET) && TARGET_SHARES_FRAGMENT.equals(intent.getStringExtra(ONLINE_STORAGE_TAB_DEEP_NAVIGATION_TARGET))) {

            // Clears the stored intent's action first, so a later onResume no longer matches the
            // switch action and shares is not reopened.
            markIntentAsConsumed();

            final SharesFragmentLaunchParams sharesFragmentLaunchParams = intent.getParcelableExtra("SHARES_FRAGMENT_LAUNCH_PARAMS");
            if (sharesFragmentLaunchParams != null) {
                // The account is selected before switching, so the shares list opens for the
                // account named in the params.
                if (sharesFragmentLaunchParams.getAccountId() != null) {
                    accountManager.selectAccount(new AccountId(sharesFragmentLaunchParams.getAccountId()));
                }

                if (sharesFragmentLaunchParams.getFromNotification()) {
                    tracker.callTracker(TrackerSection.ACTION_NOTIFICATION_SHARE_UPDATE_OPEN);
                }
                switchToSharesFragment(sharesFragmentLaunchParams);
            }
        }
    }

    public void markIntentAsConsumed() {
        if (intent != null) {
            intent.setAction(null);
        }
    }

    private void handlePCLModuleIntent(@NonNull final Uri data, @Nullable final String pclId, @Nullable final String pclCampaign) {
        // Only a URI whose authority equals the auto-upload settings activity's fully qualified
        // class name starts it, with the link id and campaign extras forwarded. Any other
        // authority is ignored.
        if (AutouploadPreferencesActivity.class.getName().equals(data.getAuthority())) {
            Intent intent = AutouploadPreferencesActivity.getIntent(getContext());
            intent.putExtra("info.layer.pcl.id", pclId);
            intent.putExtra("info.layer.pcl.campaign", pclCampaign);
            startActivity(intent);
        }
    }

    private void observeAutoBackupPermissionRevocation() {
        // Events are read on an IO thread and delivered on the main thread, where dialogs can be
        // shown. Each event rechecks the read permission, so a revocation event after the
        // permission is granted again shows nothing.
        disposable = singleEventStoragePermissionRevokedEventBus.getEvents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    if (!androidPermissions.isReadPermissionGranted()) {
                        showMissingPermissionDialog();
                    }
                }, e -> Timber.w(e, "Failed to show the AlertDialog for revoked Storage Permission"));
    }

    private void showMissingPermissionDialog() {
        // Shown only while the cloud tab is selected; each display is tracked.
        if (HostHelper.isCloudTabSelected(hostActivityApi)) {
            final StoragePermissionRevokedDialog missingPermissionDialog = new StoragePermissionRevokedDialog();
            missingPermissionDialog.show(getChildFragmentManager(), "StoragePermissionRevokedDialog");
            tracker.callTracker(TrackerSection.PI_AUTO_UPLOAD_PERMISSION_REVOKED_DIALOG_SHOWN);
        }
    }

    @NonNull
    @Override
    public ModuleActionBarDrawerToggle getActionBarDrawerToggle(AppCompatActivity appCompatActivity, DrawerLayout drawerLayout, Toolbar toolbar, @StringRes int openRes, @StringRes int closeRes) {
        return new ActionBarToggle(appCompatActivity, drawerLayout, toolbar, openRes, closeRes);
    }

    @Override
    public void onTabSelected() {
        // The current child is told about the selection first. The drawer is then enabled, and
        // maybeShowAttentionMessage may turn fullscreen on again afterwards.
        final Fragment currentFragment = getCurrentActiveFragment();
        if (currentFragment instanceof HostTabSelectionListener) {
            ((HostTabSelectionListener) currentFragment).onThisTabSelected();
        }
        if (getActivity() instanceof HostActivityApi) {
            final HostActivityApi activityApi = (HostActivityApi) getActivity();
            hostActivityApi = activityApi;
            activityApi.enableDrawer(true);
        }
        maybeHideToolbarShadow();
        usageMonitoring.trackUsage(UsageMonitoring.Location.APPLICATION_VISIBLE);
        maybeShowAttentionMessage();
    }

    private void maybeShowAttentionMessage() {
        if (onboarding.shouldShowOnboarding()) {
            final Fragment fragment = getCurrentActiveFragment();

            // A message already shown only has fullscreen re-applied, for example after returning
            // from another tab, so no duplicate is added.
            if (!(fragment instanceof AttentionMessageOnboardingFragment)) {
                switchToAttentionMessageFragment();
            } else {
                enableFullscreenMode(true);
            }

        }
    }

    private void maybeHideToolbarShadow() {
        // Shares gets zero toolbar elevation and every other child, including none, gets 7.
        if (getCurrentActiveFragment() instanceof SharesFragment) {
            setHostToolbarElevation(0);
        } else {
            setHostToolbarElevation(7F);
        }
    }

    @Override
    public void onBottomNavigationShown() {
        // not needed
    }

    @Override
    public void onBottomNavigationHidden() {
        // not needed
    }

    @Override
    public boolean isAllowedToAddOptionsMenu() {
        // Menu items are added only while the cloud tab is selected in the current activity.
        return HostHelper.isCloudTabSelected(getActivity());
    }

    @Override
    public void onAttentionMessageCallToActionClicked() {
        //call to action in onboarding pressed
        final Fragment fragmentToRemove = getCurrentActiveFragment();

        // The synchronous removal leaves the container empty, so addInitialFragmentIfNeeded adds
        // the default child. If onboarding still reports it should show, the message is added
        // again.
        if (fragmentToRemove instanceof AttentionMessageOnboardingFragment) {
            getChildFragmentManager().beginTransaction().remove(fragmentToRemove).commitNow();
        }
        enableFullscreenMode(false);
        addInitialFragmentIfNeeded();
    }

    @NonNull
    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Records a tracking event each time the drawer opens.
     */
    public static class ActionBarToggle extends ModuleActionBarDrawerToggle {

        ActionBarToggle(AppCompatActivity appCompatActivity, DrawerLayout drawerLayout, Toolbar toolbar, @StringRes int openRes, @StringRes int closeRes) {
            super(appCompatActivity, drawerLayout, toolbar, openRes, closeRes);
        }

        @Override
        public void onDrawerOpened(View view) {
            ComponentProvider.getApplicationComponent().getTracker().callTracker(TrackerSection.PI_DRAWER_OPEN);
        }
    }
}
