/*
 * Hosts the app's module screens in four stacked tab containers switched by a bottom navigation
 * bar, with a navigation drawer and toolbar shared by whichever module fragment is visible.
 * onCreate resolves the account and folder ids from saved state, the launching intent or stored
 * preferences, loads the ordered enabled modules, builds the bottom menu from them and selects a
 * tab through handleTabSelection. handleTabSelection adds a module's fragment when its container
 * is empty, caches its ModuleFragmentApi by position in ModuleFragmentCache and toggles container
 * visibility. The drawer toggle and drawer fragment are rebuilt after a 100 ms delay by
 * loadedFragmentInitializer, and the burger/arrow indicator is applied by drawerIndicatorChanger
 * on the same handler. Intents are offered to each module's IntentResolver in tab order and marked
 * with the "processed" extra once a module handles them.
 */
package com.meltarix.portal.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.meltarix.android.pcl.ui.PCLActionExecutor;
import com.meltarix.android.pcl.ui.PCLActionExecutorProvider;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.android.inapppurchase.data.EntryPointIntentData;
import com.meltarix.portal.android.inapppurchase.ui.InAppPurchaseActivityResultContract;
import com.meltarix.portal.android.lib.appmon.events.SingleDurationEvent;
import com.meltarix.portal.android.lib.brand.Brand;
import com.meltarix.portal.android.lib.brand.BrandHelper;
import com.meltarix.portal.android.lib.commands.RxCommandExecutor;
import com.meltarix.portal.android.lib.moduleintegrator.host.HostActivityApi;
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostAccount;
import com.meltarix.portal.android.lib.moduleintegrator.module.AccountUiEvents;
import com.meltarix.portal.android.lib.moduleintegrator.module.IntentResolver;
import com.meltarix.portal.android.lib.moduleintegrator.module.ModuleActionBarDrawerToggle;
import com.meltarix.portal.android.lib.moduleintegrator.module.ModuleFragmentApi;
import com.meltarix.portal.android.lib.ott.OTTJump;
import com.meltarix.portal.android.lib.ott.OTTJumpProgressFragment;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.android.lib.util.SoftwareKeyboardManager;
import com.meltarix.portal.android.mail.feedbackdialog.ui.FeedbackDialogCallback;
import com.meltarix.portal.android.mail.login.tracking.Source;
import com.meltarix.portal.android.mail.tracking.TrackerSection;
import com.meltarix.portal.android.rating.ui.RatingCallback;
import com.meltarix.portal.android.rating.ui.RatingCallbackProvider;
import com.meltarix.portal.android.ui.ColoredSnackbar;
import com.meltarix.portal.animation.BurgerAnimationConductor;
import com.meltarix.portal.appmon.AppMonEvents;
import com.meltarix.portal.appmon.MailAppMonProxy;
import com.meltarix.portal.commands.DoAdditionalServiceCommand;
import com.meltarix.portal.consents.ConsentStorage;
import com.meltarix.portal.consents.TracoFlag;
import com.meltarix.portal.database.providers.clients.AccountProviderClient;
import com.meltarix.portal.featuretoggle.FeatureEnum;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.FolderHelper;
import com.meltarix.portal.helper.IntentHelper;
import com.meltarix.portal.helper.Interactions;
import com.meltarix.portal.helper.update.InAppUpdateSnackbarHelper;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.interception.InterceptionController;
import com.meltarix.portal.manager.AgofConfigBlock;
import com.meltarix.portal.manager.ConfigHandler;
import com.meltarix.portal.modules.ModuleType;
import com.meltarix.portal.modules.ModulesAdapter;
import com.meltarix.portal.pcl.MailPCLActionExecutor;
import com.meltarix.portal.push.PushProblemTracker;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.stats.AppStats;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingActivity;
import com.meltarix.portal.tracking.MailTrackerHelper;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.ui.hostactivity.DrawerIndicatorChanger;
import com.meltarix.portal.ui.hostactivity.HostActivityViewModel;
import com.meltarix.portal.ui.hostactivity.HostActivityViewModelFactory;
import com.meltarix.portal.ui.hostactivity.LoadedFragmentInitializer;
import com.meltarix.portal.ui.inapppurchase.InAppPurchaseSuccessDialog;
import com.meltarix.portal.ui.main.AccountIdProvider;
import com.meltarix.portal.ui.main.FolderIdProvider;
import com.meltarix.portal.ui.main.MainFragment;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutDialogFragment;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutHelper;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutLogicFragment;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutProgressFragment;
import com.meltarix.portal.ui.post.PostAviseWebviewActivity;
import com.meltarix.portal.ui.rating.RatingDialogManager;
import com.meltarix.portal.ui.view.AnimatedBottomNavigationView;
import com.meltarix.portal.upselling.UpsellingOttJump;
import com.meltarix.portal.util.TimeTracker;
import com.meltarix.portal.util.viewmodel.EventObserver;
import com.meltarix.portal.worker.LocalPCLWorker;
import com.meltarix.portal.worker.PacsRequestWorker;

import dagger.Lazy;

import de.daltalix.android.qdslib.QdsInappWrapper;
import de.web.mobile.android.mail.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

/**
 * Besides being an activity, the class serves as the host side for modules: toolbar titles, drawer
 * locking, bottom bar visibility, purchases, browser jumps, PCL actions, rating callbacks and
 * account change events all route through the interfaces listed here.
 */
public class HostActivity extends BaseActivity implements View.OnClickListener,
        HostActivityApi, UpsellingOttJump, AccountUiEvents, RatingCallbackProvider, PCLActionExecutorProvider,
        MailPCLActionExecutor.PCLActionExecutorCallback, FeedbackDialogCallback,
        AnimatedBottomNavigationView.BottomNavigationStateListener {
    /**
     * Saved-state key for accountId; onCreate reads it back with -333L as the default, which
     * initAccountId treats as "no account yet".
     */
    protected static final String ACCOUNT_KEY = "HostActivity.ACCOUNT_KEY";
    /**
     * Read from saved state and from launching or new intents; the string is only forwarded to
     * loadedFragmentInitializer, and onNewIntent re-runs that initializer whenever an intent
     * carries this key.
     */
    public static final String COMING_FROM_KEY = "HostActivity.COMING_FROM_KEY";
    /**
     * Values callers may put under COMING_FROM_KEY; this class forwards whatever string arrives
     * and never compares it against these constants.
     */
    public static final String COMING_FROM_ONE_INBOX = "HostActivity.COMING_FROM_ONE_INBOX";
    public static final String COMING_FROM_NAV_DRAWER = "HostActivity.COMING_FROM_NAV_DRAWER";
    public static final String COMING_FROM_GROUP_NOTIFICATION = "HostActivity.COMING_FROM_GROUP_NOTIFICATION";
    public static final String COMING_FROM_SMART_SERVICE_LABEL = "HostActivity.COMING_FROM_SMART_SERVICE_LABEL";
    public static final String COMING_FROM_OTHER = "HostActivity.COMING_FROM_OTHER";
    /**
     * Saved-state key for folderId; -300L is the default that initFolderId later replaces with the
     * account's default folder.
     */
    protected static final String FOLDER_KEY = "HostActivity.FOLDER_KEY";
    protected static final String CURRENTLY_SELECTED_POSITION = "HostActivity.CURRENTLY_SELECTED_POSITION";
    protected static final String PREVIOUSLY_SELECTED_TAB = "HostActivity.PREVIOUSLY_SELECTED_TAB";
    /**
     * Saved-state key for positionByFragmentTag, written and read back as a Serializable HashMap.
     */
    protected static final String POSITION_BY_FRAGMENT_TAG = "HostActivity.POSITION_BY_FRAGMENT_TAG";
    /**
     * Extra set to true on an intent once a module's handleIntent returns true; handleModuleIntent
     * skips intents carrying it, and onSaveInstanceState keeps it so a recreated activity does not
     * dispatch the same launching intent again from onResume.
     */
    public static final String INTENT_HANDLED = "processed";
    /**
     * Delay in milliseconds used when posting drawerIndicatorChanger and loadedFragmentInitializer
     * to the handler, so rapid tab or indicator changes are applied after a short pause.
     */
    private static final int BURGER_STATE_THROTTLE_TIME = 100;
    /**
     * SharedPreferences file and boolean key consulted by suppressAgofSurvey; when the key is true
     * the survey invitation is not offered.
     */
    public static final String AGOF_SURVEY_PREFERENCE = "AgofSurveyPreference";
    public static final String SUPPRESS_AGOF_SURVEY_DIALOG = "suppressAgofSurveyDialog";
    public static final int REQUEST_CODE_MAIL_VIEW = 1234;

    protected TimeTracker timeTracker;
    protected MailAppMonProxy mailAppMonProxy;
    protected AppStats appStats;
    protected RatingDialogManager ratingDialogManager;
    protected AccountProviderClient accountProviderClient;
    /**
     * Capacity 4 matches the four tab containers; the map is only carried through saved state in
     * this class.
     */
    private HashMap<Integer, String> positionByFragmentTag = new HashMap<>(4);
    /**
     * Index i is both the tab position and the bottom menu item id assigned in initModules; the
     * list is replaced wholesale in initModules.
     */
    private List<ModulesAdapter> orderedEnabledModules = new ArrayList<>(4);
    /**
     * Previously selected bottom navigation position
     */
    private int previouslySelectedPosition = -1;
    /**
     * Currently selected bottom navigation position
     */
    private int currentlySelectedPosition = -1;
    /**
     * Current drawer fragment position
     */
    private int currentDrawerFragmentPosition = -1;
    /**
     * True while the toolbar shows the burger icon; drawerIndicatorChanger flips it only on a real
     * change, so repeated requests for the same state do not re-run the animation.
     */
    boolean isInBurgerState = true;

    protected FeatureManager featureManager;
    protected AgofConfigBlock agofConfigBlock;
    protected ConsentStorage consentStorage;
    protected MailPCLActionExecutor mailPclActionExecutor;
    protected InAppUpdateSnackbarHelper inAppUpdateSnackbarHelper;
    protected PushProblemTracker pushProblemTracker;
    protected RxCommandExecutor rxCommandExecutor;
    protected Lazy<PersistentCommandEnqueuer> lazyPersistentCommandEnqueuer;
    protected PermissionPlayOutHelper permissionPlayOutHelper;
    protected HostActivityViewModelFactory viewModelFactory;

    private DrawerLayout navigationDrawer;
    private AppBarLayout appBarLayout;
    private MaterialToolbar toolbar;
    private FrameLayout frameLayoutTabOne;
    private FrameLayout frameLayoutTabTwo;
    private FrameLayout frameLayoutTabThree;
    private FrameLayout frameLayoutTabFour;

    /**
     * Null until loadedFragmentInitializer first runs; the toggle instance comes from the loaded
     * module fragment, so it changes whenever the drawer is rebuilt for another tab.
     */
    private ModuleActionBarDrawerToggle actionBarDrawerToggle;
    private AnimatedBottomNavigationView animatedBottomNavigationView;
    private HostActivityViewModel viewModel;

    private ActivityResultLauncher<EntryPointIntentData> inAppPurchaseActivityLauncher;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the activity; onDestroy clears everything posted to it.
     */
    private final Handler handler = new Handler();

    /**
     * Filled by initTabs in position order 0 to 3, so showFragment can show
     * tabLayouts.get(position) and hide the rest.
     */
    private final List<FrameLayout> tabLayouts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Application setup and field injection run before super.onCreate so that injected fields
        // such as timeTracker, featureManager and viewModelFactory are populated before anything
        // below uses them.
        ComponentProvider.getApplicationComponent().getMailApplication().initAfterOnCreate();
        ComponentProvider.getApplicationComponent().inject(this);

        // Starts the timer that checkForInterceptions reads with trackIntermediate to report how
        // long startup took up to that point.
        timeTracker.trackStart("HostActivity.onCreate");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.host_activity);
        // The view model is scoped to this activity and built by the injected factory, so its
        // LiveData survives configuration changes.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(HostActivityViewModel.class);
        // Observers are bound to this activity's lifecycle; the trigger posted by
        // jumpToOnBoardingWizardIfNecessary arrives here and starts OnboardingActivity with the
        // account uuid.
        viewModel.getShouldShowSmartInboxWizard().observe(this, new EventObserver<>(this::startOnBoardingWizardActivity));
        viewModel.getShowBadgeLiveData().observe(this, this::showBottomNavigationBadge);
        viewModel.getClearBadgeLiveData().observe(this, this::removeBottomNavigationBadge);
        this.navigationDrawer = findViewById(R.id.drawer_layout);
        this.appBarLayout = findViewById(R.id.container_toolbar);
        this.toolbar = findViewById(R.id.toolbar);
        this.frameLayoutTabOne = findViewById(R.id.tab_one);
        this.frameLayoutTabTwo = findViewById(R.id.tab_two);
        this.frameLayoutTabThree = findViewById(R.id.tab_three);
        this.frameLayoutTabFour = findViewById(R.id.tab_four);
        this.animatedBottomNavigationView = findViewById(R.id.bottom_navigation_linear_layout);

        setSupportActionBar(this.toolbar);

        // After recreation the ids, tab positions, handled flag and coming-from value come from
        // the bundle; -333L and -300L are the unset markers resolved below.
        if (savedInstanceState != null) {
            accountId = savedInstanceState.getLong(HostActivity.ACCOUNT_KEY, -333L);
            folderId = savedInstanceState.getLong(HostActivity.FOLDER_KEY, -300L);
            currentlySelectedPosition = savedInstanceState.getInt(HostActivity.CURRENTLY_SELECTED_POSITION, -1);
            previouslySelectedPosition = savedInstanceState.getInt(HostActivity.PREVIOUSLY_SELECTED_TAB, -1);
            positionByFragmentTag = (HashMap<Integer, String>) savedInstanceState.getSerializable(HostActivity.POSITION_BY_FRAGMENT_TAG);
            // Copies the saved handled flag back onto the intent so onResume's handleIntent does
            // not hand the launching intent to modules a second time.
            getIntent().putExtra(INTENT_HANDLED, savedInstanceState.getBoolean(INTENT_HANDLED));
            loadedFragmentInitializer.setComingFrom(savedInstanceState.getString(COMING_FROM_KEY));
        } else {
            final Intent intent = getIntent();
            // On a fresh start the ids come from the launching intent's MailListFragment extras,
            // with the same unset markers as defaults.
            accountId = intent.getLongExtra("MailListFragment.AccountId", -333L);
            folderId = intent.getLongExtra("MailListFragment.FolderId", -300L);
            loadedFragmentInitializer.setComingFrom(getIntent().getStringExtra(COMING_FROM_KEY));
        }

        // initAccountId returns false only after starting account creation and calling finish, so
        // the rest of setup is skipped when no account exists.
        if (!initAccountId()) {
            return;
        }

        // Must follow initAccountId because the default folder is looked up for the final
        // accountId.
        initFolderId();

        // Modules are loaded before initTabs and switchToTab because tab positions, menu item ids
        // and fragment creation all index into orderedEnabledModules.
        initModules();

        initTabs();

        checkForInterceptions();

        doAdditionalServiceCalls();

        // Runs on the command executor: one tracking call per folder recorded by
        // pushProblemTracker, e.g. entry "42" -> 3 becomes "folderId=42&numberOfPushes=3";
        // Locale.ROOT keeps the formatting independent of the device language, and any exception
        // is logged so it cannot disturb startup.
        rxCommandExecutor.execute(() -> {
            try {
                Map<String, ?> folderIdSet = pushProblemTracker.getFolderIdSet();
                for (Map.Entry<String, ?> entry : folderIdSet.entrySet()) {
                    trackerHelper.callTracker(accountId,
                            MailTrackerSections.NO_REFRESH_FOR_PUSH_HAPPENED_UNTIL_APP_START,
                            String.format(Locale.ROOT, "folderId=%s&numberOfPushes=%s", entry.getKey(), entry.getValue()));
                }
            } catch (Exception exception) {
                Timber.e(exception, "Error while submitting push problem pixel");
            }

        });
        // A restored position is reused, while -1 on a fresh start becomes tab 0; passing true
        // calls handleTabSelection directly so the fragment is shown and cached right away.
        switchToTab(Math.max(currentlySelectedPosition, 0), true);
        this.appStats.incrementAppStartCount();

        // Registered here and cleared in onDestroy, so the executor's callbacks only reach a live
        // activity.
        mailPclActionExecutor.setPCLActionExecutorCallback(this);

        animatedBottomNavigationView.addBottomNavigationStateListener(this);

        // Runs after switchToTab so isMailModuleSelected sees the position just selected.
        jumpToOnBoardingWizardIfNecessary();

        // The tag lookup keeps a second logic fragment from being added after recreation, when the
        // fragment manager has already restored the first one.
        if (getSupportFragmentManager().findFragmentByTag("PermissionPlayOutLogicFragment") == null) {
            getSupportFragmentManager().beginTransaction().add(PermissionPlayOutLogicFragment.newInstance(accountId),
                    "PermissionPlayOutLogicFragment").commit();
        }

        // Registration happens during onCreate because activity result launchers must be
        // registered before the activity reaches STARTED; startInAppPurchaseActivity launches it
        // later.
        inAppPurchaseActivityLauncher = registerForActivityResult(new InAppPurchaseActivityResultContract(),
                result -> {
                    Timber.d("Got result from InAppPurchaseActivityResultContract: %s", result);
                    switch (result) {
                        // A successful purchase shows the success dialog and enqueues
                        // PacsRequestWorker for the current account; the error cases are only
                        // logged.
                        case PURCHASE_SUCCESS:
                            InAppPurchaseSuccessDialog.newInstance().show(getSupportFragmentManager(), "InAppPurchaseSuccessDialog");
                            new PacsRequestWorker.Enqueuer(getApplicationContext()).enqueue(accountId, true);
                            break;
                        case ERROR_EXCEPTION_THROWN:
                            Timber.e("Exception thrown");
                            break;
                        case ERROR_NO_PRODUCTS:
                            Timber.w("No products found");
                            break;
                        default:
                            Timber.w("Unknown result");
                            break;
                    }
                });
    }

    /**
     * Adds a badge on every tab whose module type matches; because positions follow
     * orderedEnabledModules, index i is also the bottom bar index.
     */
    private void showBottomNavigationBadge(ModuleType moduleType) {
        for (int i = 0; i < orderedEnabledModules.size(); i++) {
            ModuleType currentModuleType = orderedEnabledModules.get(i).getModuleType();
            if (currentModuleType == moduleType) {
                animatedBottomNavigationView.addBadgeAt(i);
            }
        }
    }

    /**
     * Mirror of showBottomNavigationBadge, driven by the view model's clear-badge LiveData.
     */
    private void removeBottomNavigationBadge(ModuleType moduleType) {
        for (int i = 0; i < orderedEnabledModules.size(); i++) {
            ModuleType currentModuleType = orderedEnabledModules.get(i).getModuleType();
            if (currentModuleType == moduleType) {
                animatedBottomNavigationView.removeBadgeAt(i);
            }
        }
    }

    /**
     * Looks the account up on each call, so the result follows later changes to accountId.
     */
    private Account getAccount() {
        return preferences.getAccount(accountId);
    }

    /**
     * The wizard is offered only when the account exists, tab 0 is selected, the activity was
     * launched with ACTION_MAIN, the feature is active for the account and track and trace is not
     * active; onNewIntent repeats this check.
     */
    private void jumpToOnBoardingWizardIfNecessary() {
        final Account account = preferences.getAccount(accountId);
        if (account != null && isMailModuleSelected() && isLaunchIntent() && isSmartInboxWizardPossible(account)) {
            viewModel.triggerSmartInboxWizard(account.getUuid());
        }
    }

    private void startOnBoardingWizardActivity(String accountUuid) {
        final Intent intent = OnboardingActivity.getIntent(HostActivity.this, accountUuid);
        // Campaign extra passed to the onboarding screen so the launch is attributed to app start.
        intent.putExtra("info.layer.pcl.campaign", "onboarding_appstart");
        startActivity(intent);
    }

    private boolean isSmartInboxWizardPossible(Account account) {
        return featureManager.isFeatureActivatedForAccount(account, FeatureEnum.SMART_INBOX_WIZARD_SHOW_ON_APPSTART)
                && !account.isTrackAndTraceActive();
    }

    /**
     * The action is compared only after the null check, so intents without an action count as not
     * being launcher intents.
     */
    private boolean isLaunchIntent() {
        return getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, so delayed drawer runnables do
        // not run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        this.animatedBottomNavigationView.removeBottomNavigationStateListener(this);
        super.onDestroy();
        mailPclActionExecutor.setPCLActionExecutorCallback(null);
    }

    /**
     * Reports the time since onCreate began both to app monitoring and to the tracker as
     * "durationsincecreate=<ms>", then starts an interception check only when interceptions are
     * enabled and no interception handling is already in progress.
     */
    private void checkForInterceptions() {
        long timeSinceOnCreate = timeTracker.trackIntermediate("HostActivity.onCreate");
        mailAppMonProxy.sendEvent(new SingleDurationEvent("ppp_duration_from_activity_create_to_check_interceptions", timeSinceOnCreate));
        trackerHelper.callTracker(accountId,
                MailTrackerSections.HOSTACTIVITY_CHECK_FOR_INTERCEPTIONS,
                "durationsincecreate=" + timeSinceOnCreate);

        if (ConfigHandler.isInterceptionEnabled() && !interceptionHandlingInProgress()) {
            Timber.d("Checking for potential interceptions");
            InterceptionController.checkForInterceptions(() -> Timber.d("onInterceptionUrlChecked done"));
        }
    }

    /**
     * Fire-and-forget: the command runs on the executor and only a debug line is logged on
     * completion.
     */
    private void doAdditionalServiceCalls() {
        rxCommandExecutor.execute(new DoAdditionalServiceCommand(null),
                () -> Timber.d("finished additionalServiceCalls"));
    }

    /**
     * -300L means no folder was supplied; the account's default folder replaces it.
     */
    private void initFolderId() {
        if (folderId == -300L) {
            folderId = FolderHelper.getDefaultFolderId(accountId);
        }
    }

    /**
     * Resolution order is the supplied id, then the last used id from preferences, then the
     * default account; if all three leave -333L the account creation flow starts and false is
     * returned.
     */
    private boolean initAccountId() {
        if (accountId == -333L) {
            accountId = preferences.getLastUsedAccountId(-333L);
            if (accountId == -333L) {
                final Account defaultAccount = preferences.getDefaultAccount();
                if (defaultAccount != null) {
                    accountId = defaultAccount.getId();
                }
            }

            if (accountId == -333L) {
                Timber.e("Wow some bad stuff is going on, there is no account");
                Interactions.startCreateNewAccount(this, Source.INSTALL, null);
                finish();
                return false;
            }
            else if (getCurrentMainFragment() instanceof ModuleFragmentApi) {
                final Account account = ComponentProvider.getApplicationComponent().getPreferences().getAccount(accountId);
                ((ModuleFragmentApi) getCurrentMainFragment()).getAccountEventListener().onAccountSelected(account);
            }

        }
        return true;
    }

    /**
     * Menu item ids equal positions (see initModules), so a tap passes the index straight to
     * handleTabSelection; returning true marks the item as selected.
     */
    void initTabs() {
        this.animatedBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            handleTabSelection(item.getItemId(), true);
            return true;
        });
        this.tabLayouts.clear();
        this.tabLayouts.add(frameLayoutTabOne);
        this.tabLayouts.add(frameLayoutTabTwo);
        this.tabLayouts.add(frameLayoutTabThree);
        this.tabLayouts.add(frameLayoutTabFour);
        // After recreation the fragment manager restores tab fragments into their containers, so
        // each one found is put back into ModuleFragmentCache under its position.
        this.findFragmentAndCache(R.id.tab_one, 0);
        this.findFragmentAndCache(R.id.tab_two, 1);
        this.findFragmentAndCache(R.id.tab_three, 2);
        this.findFragmentAndCache(R.id.tab_four, 3);
    }

    /**
     * The cast relies on every fragment placed in a tab container implementing ModuleFragmentApi;
     * an empty container leaves the cache untouched.
     */
    private void findFragmentAndCache(int layoutIdForTab, int position) {
        final ModuleFragmentApi moduleApi = (ModuleFragmentApi) getSupportFragmentManager().findFragmentById(layoutIdForTab);
        if (moduleApi != null) {
            new ViewModelProvider(this).get(ModuleFragmentCache.class).addFragmentApi(position, moduleApi);
        }
    }

    /**
     * With switchToTab false (intents carrying "do.not.open.tab") only the fragment is ensured and
     * cached; title, visibility, listeners and tracking stay as they are.
     */
    private void handleTabSelection(int selectedPosition, boolean switchToTab) {

        // Every selection resets the toolbar elevation to 4, undoing any elevation a previous
        // module set through setToolbarElevation.
        setToolbarElevation(4.0F);

        displayFragmentForPosition(selectedPosition, switchToTab);

        if (switchToTab) {

            boolean wasAttentionMessageDismissed = false;
            // Computed before previouslySelectedPosition is updated below, so it compares the new
            // tab with the one shown before this call.
            final boolean shouldTrackClickPixel = shouldSendClickTabPixel(selectedPosition, previouslySelectedPosition);

            // Guards the list access for positions beyond the enabled modules; the title and
            // attention dismissal only apply to an existing module.
            if (selectedPosition < orderedEnabledModules.size()) {
                final ModulesAdapter module = orderedEnabledModules.get(selectedPosition);
                setTitle(module.getTabName());
                wasAttentionMessageDismissed = viewModel.dismissAttentionMessageForModule(module.getModuleType());
            }

            // The old tab is told it lost selection and the toolbar text is cleared so the new
            // module can set its own titles.
            if (previouslySelectedPosition != selectedPosition) {
                final ModuleFragmentApi moduleApi = getFragmentForPosition(previouslySelectedPosition);
                if (moduleApi != null) {
                    moduleApi.onTabUnselected();
                }

                previouslySelectedPosition = selectedPosition;

                resetToolbarTitle();
            }

            // The selected fragment triggers the delayed drawer rebuild; the selection pixel fires
            // only when currentlySelectedPosition actually changes. On a fresh start selecting 0
            // sends the selection pixel but no click pixel, since the previous position was -1; a
            // later tap on tab 2 sends both.
            final ModuleFragmentApi moduleApi = getFragmentForPosition(selectedPosition);
            if (moduleApi != null) {
                onMainFragmentLoaded(moduleApi, selectedPosition);
                if (currentlySelectedPosition != selectedPosition) {
                    currentlySelectedPosition = selectedPosition;
                    TrackerSection selectedPixelTab = MailTrackerHelper.getSelectedPixelForTab(orderedEnabledModules.get(selectedPosition).getModuleType());
                    String label = MailTrackerHelper.clickSelectionPixelLabel(wasAttentionMessageDismissed);
                    trackerHelper.callTracker(accountId, selectedPixelTab, label);
                }
            }
            if (shouldTrackClickPixel) {
                TrackerSection clickPixelTab = MailTrackerHelper.getClickPixelForTab(orderedEnabledModules.get(selectedPosition).getModuleType());
                String label = MailTrackerHelper.clickSelectionPixelLabel(wasAttentionMessageDismissed);
                trackerHelper.callTracker(accountId, clickPixelTab, label);
            }
        }

    }

    private void resetToolbarTitle() {
        if (getSupportActionBar() != null) {
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle("");
            actionBar.setSubtitle("");
        }
    }

    /**
     * Only position 0 receives the account and folder ids as arguments; positions 1 to 3 get empty
     * bundles, and any other value shows nothing.
     */
    private void displayFragmentForPosition(int selectedPosition, boolean switchToTab) {
        final FragmentManager supportFragmentManager = getSupportFragmentManager();

        if (selectedPosition == 0) {
            Bundle args = new Bundle();
            args.putLong("MailListFragment.AccountId", accountId);
            args.putLong("MailListFragment.FolderId", folderId);
            showFragment(selectedPosition, R.id.tab_one, supportFragmentManager, args, switchToTab);
        } else if (selectedPosition == 1) {
            showFragment(selectedPosition, R.id.tab_two, supportFragmentManager, new Bundle(), switchToTab);
        } else if (selectedPosition == 2) {
            showFragment(selectedPosition, R.id.tab_three, supportFragmentManager, new Bundle(), switchToTab);
        } else if (selectedPosition == 3) {
            showFragment(selectedPosition, R.id.tab_four, supportFragmentManager, new Bundle(), switchToTab);
        }
    }

    /**
     * Creates the module fragment only when its container is empty, otherwise reuses the existing
     * one; either way the cache is refreshed for the position, then all containers are hidden and
     * the chosen one is shown.
     */
    private void showFragment(int selectedPosition,
                              int tabId,
                              FragmentManager supportFragmentManager,
                              Bundle args,
                              boolean switchToTab) {
        final Fragment fragment = supportFragmentManager.findFragmentById(tabId);
        final ModuleFragmentCache cache = new ViewModelProvider(this).get(ModuleFragmentCache.class);
        // When the module list is empty and the container is empty, the else branch caches a null
        // fragment for the position.
        if (fragment == null && !orderedEnabledModules.isEmpty()) {
            final ModulesAdapter modulesAdapter = orderedEnabledModules.get(selectedPosition);
            final ModuleFragmentApi moduleFragmentApi = modulesAdapter.getMainFragment(args);
            final FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // commitNowAllowingStateLoss attaches the fragment synchronously, so
            // getFragmentForPosition in handleTabSelection can use it immediately, even if state
            // was already saved.
            fragmentTransaction.add(tabId, moduleFragmentApi.getFragment()).commitNowAllowingStateLoss();

            cache.addFragmentApi(selectedPosition, moduleFragmentApi);
        } else {
            cache.addFragmentApi(selectedPosition, (ModuleFragmentApi) fragment);
        }
        if (switchToTab && !this.tabLayouts.isEmpty()) {
            for (FrameLayout frameLayout : this.tabLayouts) {
                frameLayout.setVisibility(View.GONE);
            }
            this.tabLayouts.get(selectedPosition).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes exactly the keys onCreate restores, including the coming-from value held by
     * loadedFragmentInitializer.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong(HostActivity.ACCOUNT_KEY, accountId);
        outState.putLong(HostActivity.FOLDER_KEY, folderId);
        outState.putInt(HostActivity.PREVIOUSLY_SELECTED_TAB, previouslySelectedPosition);
        outState.putInt(HostActivity.CURRENTLY_SELECTED_POSITION, currentlySelectedPosition);
        outState.putSerializable(HostActivity.POSITION_BY_FRAGMENT_TAG, positionByFragmentTag);
        outState.putString(COMING_FROM_KEY, loadedFragmentInitializer.getComingFrom());

        // The handled flag is persisted so a recreated activity does not dispatch the same intent
        // to modules again.
        if (getIntent() != null) {
            outState.putBoolean(INTENT_HANDLED, getIntent().getBooleanExtra(INTENT_HANDLED, false));
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * The drawer toggle's toolbar navigation click is routed here, so tapping the arrow behaves
     * like the back button.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    /**
     * Back handling priority: the permission dialog fragment, then the permission progress
     * fragment, then an open drawer, then the current module.
     */
    @Override
    public void onBackPressed() {
        SoftwareKeyboardManager.hideSoftwareKeyboard(this);

        PermissionPlayOutDialogFragment fragment = (PermissionPlayOutDialogFragment) getSupportFragmentManager().findFragmentByTag("PermissionPlayOutDialogFragment");
        PermissionPlayOutProgressFragment progressFragment = (PermissionPlayOutProgressFragment) getSupportFragmentManager().findFragmentByTag("PermissionPlayOutProgressFragment");

        if (fragment != null) {
            // The dialog fragment decides first; only if it allows leaving is the back stack
            // popped, and the activity's default back runs when there was nothing to pop.
            if (fragment.onBackPressed()) {

                if (!getSupportFragmentManager().popBackStackImmediate()) {
                    super.onBackPressed();
                    showHamburger(true);
                    setComingFrom(null);
                }

            }
        } else if (progressFragment != null) {
            // While the progress fragment forbids leaving, back does nothing at all.
            if (progressFragment.isLeavingByBackAllowed()) {

                super.onBackPressed();
                showHamburger(true);
                setComingFrom(null);
            }
        } else {
            // An open drawer is only closed; the module sees the back press only when the drawer
            // is closed.
            if (isDrawerOpened()) {
                closeDrawer();
            } else {
                showHamburger(true);
                setComingFrom(null);
                handleModuleBackPressed();
            }
        }
    }

    /**
     * The module gets the first chance; if it does not consume the event and nothing is on the
     * back stack, the default back behaviour runs. A current fragment that is not a module causes
     * no action.
     */
    private void handleModuleBackPressed() {
        final Fragment currentMainFragment = getCurrentMainFragment();
        if (currentMainFragment instanceof ModuleFragmentApi &&
                !((ModuleFragmentApi) currentMainFragment).onBackPressed() &&
                !getSupportFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    /**
     * Runs on every start: offers the survey, then recomputes attention messages for all modules
     * given the current account and the selected module's type.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initSurveyLib();
        final ModulesAdapter modulesAdapter = orderedEnabledModules.get(currentlySelectedPosition);
        viewModel.checkForAttentionMessageInModules(orderedEnabledModules, getAccount(), modulesAdapter.getModuleType());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Any exception during survey setup is logged at info level, so a survey failure cannot
     * interrupt onStart.
     */
    private void initSurveyLib() {
        try {
            if (isAgofSurveyEnabled()) {
                final QdsInappWrapper inappWrapper = new QdsInappWrapper(this);
                final Account account = getAccount();
                if (account != null) {
                    final TracoFlag[] permissionFlags = ComponentProvider
                            .getApplicationComponent()
                            .getMailApplication()
                            .getSurveyTrackingPermissionFlags();

                    // Tracking is allowed only if none of the app's survey permission flags is
                    // opted out for this account's uuid.
                    final boolean trackingAllowed = !consentStatusProvider.isAnyFlagOptedOut(
                            account.getUuid(),
                            permissionFlags);

                    inappWrapper.showSurveyInvitation(
                            getString(R.string.agof_appname),
                            account.getCountryCodeIso(),
                            trackingAllowed);
                }
            }
        } catch (Exception e) {
            Timber.i(e, "Agof Survey could not be initialized");
        }
    }

    /**
     * All four conditions must hold: config enables the survey, the brand has a survey app name,
     * the user has not suppressed it, and nobody opted out of AGOF_TRACKING.
     */
    private boolean isAgofSurveyEnabled() {
        return agofConfigBlock.isSurveyEnabled()
                && brandSupportsSurvey()
                && !suppressAgofSurvey()
                && !consentStatusProvider.hasAnyUserOptedOut(TracoFlag.AGOF_TRACKING);
    }

    private boolean suppressAgofSurvey() {
        SharedPreferences dontShowSurveyPref =
                getSharedPreferences(AGOF_SURVEY_PREFERENCE, Context.MODE_PRIVATE);
        return dontShowSurveyPref.getBoolean(SUPPRESS_AGOF_SURVEY_DIALOG, false);
    }

    /**
     * A brand whose agof_appname resource is empty is treated as not supporting the survey.
     */
    private boolean brandSupportsSurvey() {
        return getString(R.string.agof_appname).length() > 0;
    }

    @Override
    public boolean isDrawerOpened() {
        // Null-safe because it can be called before onCreate finds the drawer view.
        return navigationDrawer != null && navigationDrawer.isDrawerOpen(GravityCompat.START);
    }

    @Override
    public void closeDrawer() {
        navigationDrawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public void openDrawer() {
        navigationDrawer.openDrawer(GravityCompat.START);
    }

    /**
     * Reuses a drawer fragment restored under the module's tag; otherwise builds one and replaces
     * the drawer container's content synchronously, tagged with the fragment's canonical class
     * name.
     */
    private void initNavigationDrawer(final int position) {
        final Fragment navigationDrawerFragment = findRestoredNavigationDrawerFragment(position);
        if (navigationDrawerFragment == null) {
            final Fragment fragment = getNavigationDrawerFragment(position);
            if (fragment != null) {
                final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.navigation_drawer_container, fragment, fragment.getClass().getCanonicalName());
                fragmentTransaction.commitNowAllowingStateLoss();
            } else {
                Timber.wtf("some bad stuff happened. This should not ever happen omg.");
            }
        }
    }

    private Fragment findRestoredNavigationDrawerFragment(final int position) {
        final ModulesAdapter modulesAdapter = orderedEnabledModules.get(position);
        if (modulesAdapter != null) {
            String navigationDrawerFragmentTag = modulesAdapter.getNavigationDrawerFragmentTag();
            return getSupportFragmentManager().findFragmentByTag(navigationDrawerFragmentTag);
        }

        Timber.e("orderedEnabledModules.get(position) returned NULL");
        return null;
    }

    /**
     * For the MAIL module the ids are first refreshed from the current MainFragment so the drawer
     * opens on the folder and account being shown; other modules receive an empty bundle.
     */
    private Fragment getNavigationDrawerFragment(int position) {
        final ModulesAdapter modulesAdapter = orderedEnabledModules.get(position);
        if (modulesAdapter != null) {
            if (modulesAdapter.getModuleType() == ModuleType.MAIL) {
                final Fragment currentMainFragment = getCurrentMainFragment();
                if (currentMainFragment instanceof MainFragment) {
                    this.folderId = ((FolderIdProvider) currentMainFragment).getCurrentFolderId();
                    this.accountId = ((AccountIdProvider) currentMainFragment).getCurrentAccountId();
                } else {
                    Timber.e("getNavigationDrawerFragment: getCurrentMainFragment() did not return an instance " +
                            "of FolderIdAccountIdProvider");
                }

                final Bundle bundle = new Bundle();
                bundle.putLong("NavigationDrawerFragment.AccountId", accountId);
                bundle.putLong("NavigationDrawerFragment.FolderId", folderId);
                return modulesAdapter.getNavigationDrawerFragment(bundle);
            }

            return modulesAdapter.getNavigationDrawerFragment(new Bundle());
        }

        Timber.e("orderedEnabledModules.get(position) returned NULL");
        return null;
    }

    /**
     * With two or more modules each gets a menu item whose id is its index, its tab icon and an
     * onHostActivityCreated call; with a single module the bottom bar is hidden and
     * onHostActivityCreated is not called.
     */
    private void initModules() {
        this.orderedEnabledModules = ComponentProvider
                .getApplicationComponent()
                .getMailApplication()
                .getModulesManager()
                .getOrderedEnabledModules();

        if (isInMultiModuleMode()) {
            final Menu menu = this.animatedBottomNavigationView.getMenu();
            for (int i = 0; i < orderedEnabledModules.size(); i++) {
                final ModulesAdapter modulesAdapter = orderedEnabledModules.get(i);
                menu.add(0, i, 0, modulesAdapter.getTabName());
                menu.getItem(i).setIcon(modulesAdapter.getTabIcon());
                modulesAdapter.onHostActivityCreated(this);
            }
        } else {
            this.animatedBottomNavigationView.setVisibility(View.GONE);
        }
    }

    /**
     * Two or more enabled modules means the bottom navigation is shown; showBottomNavigation and
     * hideBottomNavigation act only in this mode.
     */
    public boolean isInMultiModuleMode() {
        return orderedEnabledModules.size() >= 2;
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The toggle is usually still null here because loadedFragmentInitializer runs after a
        // delay; in that case syncing waits for the rebuild.
        if (actionBarDrawerToggle != null) actionBarDrawerToggle.syncState();

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setTitle("");
        }
        navigationDrawer.setClickable(true);
        navigationDrawer.setDrawerShadow(R.drawable.nine_patch_slide_in_shadow, GravityCompat.START);
    }

    /**
     * The drawer is rebuilt only when no toggle exists yet or the drawer belongs to another
     * position; the initializer receives the fragment and position and is posted to run after the
     * throttle delay.
     */
    private void onMainFragmentLoaded(final ModuleFragmentApi module, int loadedFragmentPosition) {
        if (actionBarDrawerToggle == null || currentDrawerFragmentPosition != loadedFragmentPosition) {
            loadedFragmentInitializer.setLoadedFragment(module);
            loadedFragmentInitializer.setLoadedFragmentPosition(loadedFragmentPosition);
            handler.removeCallbacksAndMessages(loadedFragmentInitializer);
            handler.postDelayed(loadedFragmentInitializer, BURGER_STATE_THROTTLE_TIME);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getIntent is handled on every resume; the "processed" extra keeps a module from handling
        // the same intent twice.
        handleIntent(getIntent());
        displayRatingDialog();
        scheduleLocalPclJob();

        mailAppMonProxy.sendEvent(AppMonEvents.HOST_ACTIVITY_RESUMED);
        timeTracker.trackStart("HostActivity.onResume");
    }

    /**
     * Enqueued on each resume through the worker's enqueuer with the application context, which
     * does not hold on to this activity.
     */
    protected void scheduleLocalPclJob() {
        new LocalPCLWorker.Enqueuer(getApplicationContext()).enqueue();
    }

    @Override
    public RatingCallback getRatingCallback() {
        return ratingDialogManager;
    }

    /**
     * Results are passed on to the visible module fragment, since module fragments started
     * activities through this host.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final Fragment currentMainFragment = getCurrentMainFragment();
        if (currentMainFragment != null) {
            currentMainFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The new intent is handled directly; getIntent still returns the launching intent, which
     * onResume handles with its own processed flag.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey(HostActivity.COMING_FROM_KEY)) {
                loadedFragmentInitializer.setComingFrom(intent.getStringExtra(HostActivity.COMING_FROM_KEY));
                // Posted without delay so the new coming-from value reaches the loaded fragment on
                // the next loop turn.
                handler.post(loadedFragmentInitializer);
            }
        }
        jumpToOnBoardingWizardIfNecessary();
    }

    private void handleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }

        Timber.d("Received new Intent action: %s", intent.getAction());

        handleModuleIntent(intent);
    }

    /**
     * Modules are asked in tab order; once one marks the intent handled, later modules skip it. If
     * modules 0 and 2 both accept an intent and module 0 handles it, module 2 never sees it; if
     * module 0 returns false, module 2 gets it and the tab switches again.
     */
    private void handleModuleIntent(Intent intent) {
        for (int i = 0; i < orderedEnabledModules.size(); i++) {
            final IntentResolver intentResolver = orderedEnabledModules.get(i).getIntentResolver();
            if (!intent.getBooleanExtra(INTENT_HANDLED, false) && intentResolver.canHandleIntent(intent)) {
                if (intent.hasExtra("do.not.open.tab")) {
                    handleTabSelection(i, false);
                } else {
                    switchToTab(i);
                }
                final ModuleFragmentApi moduleApi = getFragmentForPosition(i);
                if (moduleApi != null) {
                    if (moduleApi.handleIntent(this, intent)) {
                        intent.putExtra(INTENT_HANDLED, true);
                    }
                }
            }
        }
    }

    /**
     * Only moves the bottom bar selection; handleTabSelection is not called directly here.
     */
    protected void switchToTab(int position) {
        switchToTab(position, false);
    }

    /**
     * With shouldHandleTabSelection true the tab is also processed immediately, as onCreate needs
     * for its first selection.
     */
    protected void switchToTab(int position, boolean shouldHandleTabSelection) {
        this.animatedBottomNavigationView.setSelectedItemId(position);
        if (shouldHandleTabSelection) {
            handleTabSelection(position, true);
        }
    }


    /**
     * The rating dialog is only considered while the mail tab (position 0) is selected and the
     * activity is not finishing.
     */
    private void displayRatingDialog() {
        if (!isFinishing() && isMailModuleSelected()) {
            ratingDialogManager.displayRatingDialog(getSupportFragmentManager());
        }
    }

    /**
     * Position 0 is treated as the mail tab, matching displayFragmentForPosition, which passes
     * mail list arguments only to position 0.
     */
    boolean isMailModuleSelected() {
        return currentlySelectedPosition == 0;
    }

    /**
     * @return Fragment returns the currently visible mainFragment
     */
    @Override
    public Fragment getCurrentMainFragment() {
        ModuleFragmentApi api = getFragmentForPosition(currentlySelectedPosition);
        return api != null ? api.getFragment() : null;
    }

    /**
     * The cache is a ViewModel in this activity's store, so it outlives configuration changes; a
     * position with nothing cached yields null.
     */
    private ModuleFragmentApi getFragmentForPosition(int selectedPosition) {
        return new ViewModelProvider(this).get(ModuleFragmentCache.class).getModuleApi(selectedPosition);
    }

    @Override
    public void enableDrawer(boolean enable) {
        // Locked closed keeps the drawer from being swiped open; unlocked restores normal
        // gestures.
        if (enable) {
            navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            navigationDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void updateToolbarTitle(String title) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void updateToolbarTitle(String title, String subTitle) {
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setSubtitle(subTitle);
        }
    }

    /**
     * The requested state is always stored; it is applied after the delay only once a toggle
     * exists, otherwise it waits in drawerIndicatorChanger until loadedFragmentInitializer builds
     * a toggle.
     */
    @Override
    public void showHamburger(boolean visible) {
        if (getSupportActionBar() == null)
            return;

        drawerIndicatorChanger.setDrawerIndicatorEnabledIntermediate(visible);

        if (actionBarDrawerToggle != null) {
            handler.removeCallbacksAndMessages(drawerIndicatorChanger);
            handler.postDelayed(drawerIndicatorChanger, BURGER_STATE_THROTTLE_TIME);
        }
    }

    @Override
    public void setToolbarElevation(float elevation) {
        // The state list animator is cleared first so AppBarLayout's animator does not override
        // the fixed elevation set next.
        appBarLayout.setStateListAnimator(null);
        ViewCompat.setElevation(appBarLayout, elevation);
    }

    @Override
    public void doOttJumpForPCLMailUpselling(String url, String campaign, String variant) {
        // Empty or null URLs are ignored; without a campaign the jump carries only the URL.
        if (!StringUtils.isEmpty(url)) {
            final OTTJump ottJump;

            if (campaign != null) {
                ottJump = new OTTJump(url, campaign, variant);
            } else {
                ottJump = new OTTJump(url);
            }

            final Account currentAccount = preferences.getAccount(accountId);
            ottJump(currentAccount, ottJump);
        }
    }

    /**
     * The jump runs only when the account's brand name equals the brand detected for this app;
     * otherwise nothing happens.
     */
    @Override
    public void ottJump(Account account, OTTJump ottJump) {
        if (account == null) {
            return;
        }

        final String currentAppBrand = Brand.getAppBrandName(BrandHelper.detectBrand(this.getApplication()));
        final String accountBrand = Brand.getAppBrandName(account.getBrand());
        if (TextUtils.equals(accountBrand, currentAppBrand)) {
            payMailManager.setAdvertisementStatus(2, account);
            OTTJumpProgressFragment.newInstance(
                    account.getAndroidAccount(this),
                    account.getOTTLoginUrl(),
                    ottJump,
                    getCustomTabToolbarColor(),
                    R.string.txtLoading,
                    R.string.txtLoading)
                    .show(this.getSupportFragmentManager(), "OTTJumpProgress");
        }
    }

    /**
     * Every cached module fragment is told about the new account and attention messages are
     * recomputed; for a non-null account the id is re-read by uuid and the permission logic
     * fragment and consent storage follow the change.
     */
    @Override
    public void onAccountSelected(HostAccount account) {
        for (int i = 0; i < orderedEnabledModules.size(); i++) {
            ModuleFragmentApi moduleApi = getFragmentForPosition(i);
            if (moduleApi != null) {
                moduleApi.getAccountEventListener().onAccountSelected(account);
            }
        }
        viewModel.clearAttentionMessage();
        final ModulesAdapter modulesAdapter = orderedEnabledModules.get(currentlySelectedPosition);
        this.viewModel.checkForAttentionMessageInModules(orderedEnabledModules, account, modulesAdapter.getModuleType());
        if (account != null) {
            // accountId is taken from the preferences entry for the host account's uuid, so later
            // lookups by id resolve to that account.
            accountId = preferences.getAccount(account.getUuid()).getId();
            final PermissionPlayOutLogicFragment permissionPlayOutLogicFragment =
                    (PermissionPlayOutLogicFragment) getSupportFragmentManager().findFragmentByTag("PermissionPlayOutLogicFragment");
            if (permissionPlayOutLogicFragment != null) {
                permissionPlayOutLogicFragment.accountChanged();
            }
            consentStorage.updateActiveAccountConsentStorage(accountId);
        }
    }

    @Override
    public PCLActionExecutor getPCLActionExecutor() {
        return mailPclActionExecutor;
    }

    @Override
    public void showBottomNavigation() {
        if (isInMultiModuleMode()) {
            animatedBottomNavigationView.show();
        }
    }

    @Override
    public void hideBottomNavigation() {
        if (isInMultiModuleMode()) {
            animatedBottomNavigationView.hide();
        }
    }

    @Override
    public void startInAppPurchaseActivity(String placementId, String campaign, String variant) {
        Account account = getAccount();
        if (account == null ||
           account.getEmail() == null ||
           account.getObfuscatedUserIdForIAP() == null) {
            // Do not start IAP when necessary information is missing
            return;
        }

        // Start IAP
        EntryPointIntentData entryPointIntentData = new EntryPointIntentData(
                account.getEmail(),
                placementId,
                account.getObfuscatedUserIdForIAP(),
                getString(R.string.brand),
                "freeMail",
                campaign,
                variant);

        // Uses the launcher registered in onCreate; the result arrives in the callback there.
        inAppPurchaseActivityLauncher.launch(entryPointIntentData);
    }

    @Override
    public void startActivityIntent(Intent intent) {
        // A missing handler for the intent is logged instead of crashing the activity.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe){
            Timber.w(anfe, "No activity found");
        }
    }

    @Override
    public void startPostAviseActivity(String messageAviseClient) {
        startActivity(PostAviseWebviewActivity.getIntent(this, accountId, messageAviseClient));
    }

    @Override
    public void startCustomTabs(Uri url) {
        IntentHelper.openInCustomTabs(this, url);
    }

    /**
     * Forwarded only to the module of the current position; others are not notified.
     */
    @Override
    public void bottomNavigationHidden() {
        final ModuleFragmentApi fragment = getFragmentForPosition(currentlySelectedPosition);
        if (fragment != null) {
            fragment.onBottomNavigationHidden();
        }
    }

    @Override
    public void bottomNavigationShown() {
        final ModuleFragmentApi fragment = getFragmentForPosition(currentlySelectedPosition);
        if (fragment != null) {
            fragment.onBottomNavigationShown();
        }
    }

    /**
     * Indicate to the target object where the user come from,
     * if the target object can not be resolved yet, then save
     * this information for later resolution.
     *
     * @param from The value to be handled by the target
     */
    public void setComingFrom(final String from) {
        loadedFragmentInitializer.setComingFrom(from);
    }

    public boolean isInBurgerState() {
        return isInBurgerState;
    }

    public void setInBurgerState(boolean inBurgerState) {
        this.isInBurgerState = inBurgerState;
    }

    @Override
    public void onFeedbackClick() {
        showColoredSnackbar(getString(R.string.oneinbox_feedback_dialog_snackbar_message));
    }

    /**
     * The activity's root content view anchors the snackbar; if it cannot be found nothing is
     * shown.
     */
    private void showColoredSnackbar(final String text) {
        final View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            ColoredSnackbar.make(contentView, text, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * The view model holds the value, so observers of isAccountChange see the toggle even after
     * configuration changes.
     */
    public void doAccountChange() {
        viewModel.toggleAccountChangeValue();
    }

    public LiveData<Boolean> isAccountChange() {
        return viewModel.isAccountClicked();
    }

    /**
     * Only a MainFragment can take feedback; other current fragments ignore the click.
     */
    public void onGiveFeedbackClicked() {
        final Fragment currentMainFragment = getCurrentMainFragment();
        if (currentMainFragment instanceof MainFragment) {
            ((MainFragment) currentMainFragment).onGiveFeedback();
        }
    }

    /**
     * Applies the last stored indicator request, then animates burger to arrow or back, but only
     * when the state actually changes, tracked through isInBurgerState.
     */
    private final DrawerIndicatorChanger drawerIndicatorChanger = new DrawerIndicatorChanger() {
        @Override
        public void run() {
            this.setDrawerIndicatorEnabled(this.getDrawerIndicatorEnabledIntermediate());
            if (!getDrawerIndicatorEnabled()) {
                if (HostActivity.this.isInBurgerState) {
                    HostActivity.this.isInBurgerState = false;
                    BurgerAnimationConductor.animateToArrow(
                            HostActivity.this.getSupportActionBar(),
                            HostActivity.this.navigationDrawer,
                            HostActivity.this.actionBarDrawerToggle);
                }
            } else {
                if (!HostActivity.this.isInBurgerState) {
                    HostActivity.this.isInBurgerState = true;
                    BurgerAnimationConductor.animateToBurger(
                            HostActivity.this.navigationDrawer,
                            HostActivity.this.actionBarDrawerToggle);
                }
            }
        }
    };

    /**
     * Rebuilds the drawer for the loaded tab: the old toggle stops listening to the drawer, a new
     * toggle comes from the loaded module fragment, the drawer fragment is set up, and
     * onTabSelected runs only when the position differs from the one the drawer last served.
     */
    private final LoadedFragmentInitializer loadedFragmentInitializer = new LoadedFragmentInitializer(
            this, drawerIndicatorChanger) {
        @Override
        public void run() {
            if (actionBarDrawerToggle != null) {
                navigationDrawer.removeDrawerListener(actionBarDrawerToggle);
            }
            actionBarDrawerToggle = getLoadedFragment().getActionBarDrawerToggle(
                    HostActivity.this, navigationDrawer, toolbar,
                    R.string.drawer_open, R.string.drawer_close);

            actionBarDrawerToggle.setToolbarNavigationClickListener(HostActivity.this);
            this.initialize(actionBarDrawerToggle, navigationDrawer);
            initNavigationDrawer(this.getLoadedFragmentPosition());

            if (this.getLoadedFragmentPosition() != currentDrawerFragmentPosition) {
                this.getLoadedFragment().onTabSelected();
            }
            // Recording the position lets onMainFragmentLoaded skip rebuilding when the same tab
            // is selected again.
            currentDrawerFragmentPosition = this.getLoadedFragmentPosition();
        }
    };

    /**
     * A click pixel needs a known previous tab and a different new one: (2, -1) gives false, (2,
     * 0) gives true, (1, 1) gives false.
     */
    private boolean shouldSendClickTabPixel(int newPosition, int oldPosition) {
        final boolean oldPositionWasInitialized = oldPosition != -1;
        final boolean differentTabSelected = newPosition != oldPosition;
        return oldPositionWasInitialized && differentTabSelected;
    }

    @Override
    public String getScreenName() {
        // Fixed screen name reported for this activity.
        return "host_activity";
    }
}
