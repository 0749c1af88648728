/*
 * Shows the mails of a folder or search result as swipeable pages, one MailViewFragment per page
 * in a ViewPager. onCreate builds the pager and adapter, then fills MailViewActivityViewModel from
 * saved state or intent extras, observes its mail list and starts loading. Each list update
 * refills the adapter and jumps to the selected mail. Page callbacks track swipes, load the body
 * of the page being dragged into view, cancel decryption and tell neighbouring pages they were
 * scrolled away. Back and Up lead to the search screen or the parent list, and private key
 * password results go to the delegate and the visible page.
 */
package com.meltarix.portal.ui.maildetails;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.meltarix.android.pgp.decrypt.DecryptMailTaskFragment;
import com.meltarix.android.pgp.keychain.PrivateKeyPasswordDelegate;
import com.meltarix.android.pgp.keychain.PrivateKeyPasswordHandler;
import com.meltarix.portal.ads.inboxad.GoogleInboxAdLoader;
import com.meltarix.portal.android.lib.util.DeviceUtils;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.database.orm.Mail;
import com.meltarix.portal.database.providers.clients.MailProviderClient;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.service.PersistentCommandEnqueuer;
import com.meltarix.portal.tracking.MailTrackerSections;
import com.meltarix.portal.ui.BaseActivity;
import com.meltarix.portal.ui.maillist.MailComposeStarter;
import com.meltarix.portal.ui.search.SearchMailActivity;

import de.web.mobile.android.mail.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import timber.log.Timber;

public class MailViewActivity extends BaseActivity implements MailViewFragment.MailViewFragmentCallback, PrivateKeyPasswordHandler, ViewPager.OnPageChangeListener {

    public static final String ANALYTICS_SCREEN_NAME_MAIL_VIEW = "mail_view";

    /**
     * Most keys serve both the launching intent and saved instance state; PRIVATE_KEY_PASSWORD_KEY
     * is read only from saved state, and OPENED_FROM_NOTIFICATION_KEY only from the intent.
     */
    public static final String CLICKED_MAIL_ID_KEY = "MailViewActivity.ClickedMailId";
    public static final String CLICKED_ACCOUNT_ID_KEY = "MailViewActivity.AccountId";
    public static final String FOLDER_ID_KEY = "MailViewActivity.FolderId";
    public static final String QUERY_KEY = "MailViewActivity.Query";
    public static final String PRIVATE_KEY_PASSWORD_KEY = "PRIVATE_KEY_PASSWORD";
    public static final String FILTER_KEY = "MailViewActivity.Filters";
    public static final String UUID_LIST_KEY = "MailViewActivity.Uuids";
    public static final String NOT_COMING_FROM_SEARCH_KEY = "MailViewActivity.NOT_COMING_FROM_SEARCH_KEY";
    public static final String OPENED_FROM_NOTIFICATION_KEY = "MailViewActivity.OpenedFromNotification";

    @Inject
    MailProviderClient mailProviderClient;

    @Inject
    PersistentCommandEnqueuer commandEnqueuer;

    @Inject
    MailComposeStarter mailComposeStarter;

    /**
     * Obtained in initViewModel through ViewModelProvider, so it outlives configuration changes;
     * the list observer and the navigation methods read from it.
     */
    MailViewActivityViewModel viewModel;

    @Inject
    GoogleInboxAdLoader googleInboxAdLoader;

    @Inject
    Tracker trackerHelper;

    private ViewPager pager;

    private MailViewFragmentPagerAdapter adapter;

    /**
     * Swipe tracking state. previousPage is the last selected position and previousPagerState the
     * last scroll state. userSwiped is true from a drag turning into settling until the pager goes
     * idle. pagerSwiping is true only while a finger drags.
     */
    private int previousPage = 0;
    private int previousPagerState;
    private boolean userSwiped = false;
    private boolean pagerSwiping = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentProvider.getApplicationComponent().inject(this);
        setContentView(R.layout.mail_view_activity);

        pager = findViewById(R.id.mail_fragment_pager);

        // The adapter must exist before initViewModel, because the list observer registered there
        // writes into it.
        initFragmentPagerAdapter();
        initViewModel(savedInstanceState);
    }

    private void initFragmentPagerAdapter() {
        // A 20 dp gap between pages, converted to pixels for the device density.
        pager.setPageMargin(DeviceUtils.dpToPx(this, 20.0F));
        adapter = new MailViewFragmentPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
    }

    private void initViewModel(Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this, new MailViewActivityViewModelFactory()).get(MailViewActivityViewModel.class);
        Bundle bundle = getIntent().getExtras();

        // Saved state wins over intent extras, so after recreation the mail last viewed is
        // restored rather than the one first clicked.
        if (savedInstanceState != null) {
            // -1 stands for no selected mail when none was saved.
            viewModel.setSelectedMailId(savedInstanceState.getLong(CLICKED_MAIL_ID_KEY, -1));
            viewModel.setAccountId(savedInstanceState.getLong(CLICKED_ACCOUNT_ID_KEY));
            viewModel.setFolderId(savedInstanceState.getLong(FOLDER_ID_KEY));
            viewModel.setSearchQuery(savedInstanceState.getString(QUERY_KEY));
            viewModel.setPrivateKeyPassword(savedInstanceState.getString(PRIVATE_KEY_PASSWORD_KEY));
            viewModel.setMailFilters(savedInstanceState.getStringArrayList(FILTER_KEY));
            viewModel.setMailUuids(savedInstanceState.getStringArrayList(UUID_LIST_KEY));
            viewModel.setNotComingFromSearch(savedInstanceState.getBoolean(NOT_COMING_FROM_SEARCH_KEY));

        } else if (bundle == null) {
            Timber.w("No instance state and no extras -> finish");
            finish();
        } else {

            viewModel.setSelectedMailId(bundle.getLong(CLICKED_MAIL_ID_KEY, -1));
            viewModel.setAccountId(bundle.getLong(CLICKED_ACCOUNT_ID_KEY));
            viewModel.setFolderId(bundle.getLong(FOLDER_ID_KEY));
            viewModel.setSearchQuery(bundle.getString(QUERY_KEY));
            viewModel.setMailFilters(bundle.getStringArrayList(FILTER_KEY));
            viewModel.setMailUuids(bundle.getStringArrayList(UUID_LIST_KEY));
            viewModel.setNotComingFromSearch(bundle.getBoolean(NOT_COMING_FROM_SEARCH_KEY, false));

            boolean isOpenedFromNotification = bundle.getBoolean(OPENED_FROM_NOTIFICATION_KEY, false);

            // Only a launch from a notification logs the preload and preloads inbox ads.
            if(isOpenedFromNotification) {
                trackerHelper.callTracker(accountId, MailTrackerSections.GOOGLE_ADS_PRELOAD_FROM_MAILVIEW_NOTIFICATION);
                googleInboxAdLoader.preloadGoogleAds(viewModel.getAccountId());
            }
        }

        // Bound to this activity's lifecycle; every new list goes to mailListUpdateObserver.
        viewModel.getMailList().observe(this, mailListUpdateObserver);

        setPrivateKeyPasswordDelegate(new PrivateKeyPasswordDelegate(this, accountId, viewModel.getPrivateKeyPassword()));

        // Started after the observer is registered, so the loaded list reaches the pager.
        viewModel.loadMails();
    }

    private final Observer<List<Mail>> mailListUpdateObserver = mailList -> {

        // An empty list is ignored, and the pager keeps the pages it has.
        if (mailList.size() > 0) {
            // Listeners are removed while the adapter's data changes and then added back once, so
            // this activity is registered only once however many updates arrive.
            pager.clearOnPageChangeListeners();

            adapter.setMailList(mailList, viewModel.getFolderType());
            adapter.setSelectedMail(viewModel.getSelectedMailId());
            adapter.notifyDataSetChanged();

            pager.addOnPageChangeListener(this);

            // Position of the selected mail id within the new list, as found by the adapter.
            int adapterPosition = adapter.getSelectedPosition();
            Timber.v("updateAdapter, setCurrentItem %s", adapterPosition);

            // false jumps without the smooth scroll animation; since the listener is back in
            // place, a page change here reaches onPageSelected.
            pager.setCurrentItem(adapterPosition, false);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mail_view_options, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The lock item is shown only while PIN locking is enabled.
        menu.findItem(R.id.lock_app).setVisible(pinLockManager.isLockingEnabled());

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is destroyed for a configuration change, so
        // cached files survive rotation and are removed only when the screen really closes.
        if (isFinishing()) {
            cleanCacheDirectory();
        }
    }

    private void cleanCacheDirectory() {
        Timber.d("cleanCacheDirectory");
        final File[] files = getApplicationContext().getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // Only files whose names start with these prefixes are deleted, and other cache
                // content stays; each delete result is logged.
                if (file.getName().startsWith("secure_attachment")
                        || file.getName().startsWith("inlined_body_")) {
                    Timber.v("Clean up file %s, result: %s ", file.toString(), file.delete());
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home arrow behaves like the back key, which leads to the parent
                // screen.
                onBackPressed();
                break;
            case R.id.lock_app:
                // Locks at once, logs the action, then checkIsLocked reacts to the new lock state.
                pinLockManager.setLocked();
                trackerHelper.callTracker(accountId, MailTrackerSections.MAILVIEW_LOCK_APP);
                checkIsLocked();
                break;
            default:
                handled = false;
        }

        return handled;
    }

    private void removeDecryptMailTaskFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        DecryptMailTaskFragment decryptMailTaskFragment = (DecryptMailTaskFragment) fragmentManager.findFragmentByTag("DecryptMailTaskFragment");

        if (decryptMailTaskFragment != null) {
            // The decryption is cancelled before its fragment is removed.
            decryptMailTaskFragment.cancelDecryption();

            fragmentManager.beginTransaction().remove(decryptMailTaskFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not just pop this activity; it always leads to the parent intent with account
        // and folder extras.
        final Intent upIntent = createParentActivityIntent();

        // If the parent belongs to this task and this activity is not the task root, it navigates
        // up within the task. Otherwise, for example when started alone from a notification, it
        // builds and starts a new back stack that contains the parent.
        if (!shouldUpRecreateTask(upIntent) && !isTaskRoot()) {
            navigateUpTo(upIntent);
        } else {
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();
        }
    }

    private Intent createParentActivityIntent() {
        final Intent upIntent = getParentActivityIntent();

        // These extras tell the parent list which account and folder to show.
        upIntent.putExtra("MailListFragment.AccountId", accountId);
        upIntent.putExtra("MailListFragment.FolderId", viewModel.getFolderId());
        upIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        return upIntent;
    }

    @Override
    public Intent getParentActivityIntent() {
        // The search screen becomes the parent when the mails came from a search and the launch
        // wasn't marked as not coming from search.
        if (!viewModel.getNotComingFromSearch() && isStartedFromSearch()) {
            return new Intent(this, SearchMailActivity.class);
        }
        return super.getParentActivityIntent();
    }

    private boolean isStartedFromSearch() {
        // Either a nonempty uuid list or a nonempty query counts as a search.
        return !viewModel.getDatabaseMailUuids().isEmpty() || !TextUtils.isEmpty(viewModel.getSearchQuery());
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // The title is blank, and custom views are enabled in the action bar instead.
        getToolbar().setTitle("");
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayShowCustomEnabled(true);
    }

    @Override
    public void onMailLoaded(boolean hasAttachment, long mailId, long accountId, long folderId, boolean isNma, String inboxAdType, boolean mailIsSecure,
                             boolean mailIsUnsubscribeableNewsletter) {
        // Called when a page's mail has loaded; keeps the selection current for
        // onSaveInstanceState.
        viewModel.setSelectedMailId(mailId);
        // For a different account, a new delegate is created without a password.
        if (accountId != this.accountId) {
            setPrivateKeyPasswordDelegate(new PrivateKeyPasswordDelegate(this, accountId));
        }
        this.accountId = accountId;
        this.folderId = folderId;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(CLICKED_MAIL_ID_KEY, viewModel.getSelectedMailId());
        outState.putLong(CLICKED_ACCOUNT_ID_KEY, viewModel.getAccountId());
        outState.putLong(FOLDER_ID_KEY, viewModel.getFolderId());
        outState.putString(QUERY_KEY, viewModel.getSearchQuery());
        // Saved so that initViewModel can pass it back to the delegate after recreation.
        outState.putString(PRIVATE_KEY_PASSWORD_KEY, getPrivateKeyPassword());
        outState.putStringArrayList(FILTER_KEY, viewModel.getMailFilterStringList());
        // Copied into an ArrayList because putStringArrayList takes that type.
        outState.putStringArrayList(UUID_LIST_KEY, new ArrayList<>(viewModel.getDatabaseMailUuids()));
        outState.putBoolean(NOT_COMING_FROM_SEARCH_KEY, viewModel.getNotComingFromSearch());
    }

    @Override
    public void onPrivateKeyPasswordEntered(String privateKeyPassword, boolean shouldSavePasswordToMemory, boolean shouldSuggestPinSetup,
            int suggestionSource) {
        // The delegate acts on the entered password first; then the visible page retries
        // decryption with it.
        PrivateKeyPasswordDelegate privateKeyPasswordDelegate = getPrivateKeyPasswordDelegate(accountId);
        privateKeyPasswordDelegate.onPrivateKeyPasswordEntered(privateKeyPassword, shouldSavePasswordToMemory, shouldSuggestPinSetup, suggestionSource);

        MailViewFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.restartDecrypting(privateKeyPassword, shouldSavePasswordToMemory);
        }
    }

    @Override
    public void onNoPrivateKeyPasswordEntered(boolean shouldSuggestPinSetup) {
        // The visible page shows the missing-key error instead of decrypting.
        getPrivateKeyPasswordDelegate(accountId).onNoPrivateKeyPasswordEntered(shouldSuggestPinSetup);
        MailViewFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.showNoPrivateKeyError();
        }
    }

    /**
     * Returns null only when the pager isn't set; otherwise returns what the adapter holds at the
     * current position.
     */
    MailViewFragment getCurrentFragment() {
        if (pager != null) {
            return adapter.getFragment(pager.getCurrentItem());
        }
        return null;
    }

    private MailViewFragment getNextFragment() {
        if (pager != null) {
            return adapter.getFragment(pager.getCurrentItem() + 1);
        }
        return null;
    }

    private MailViewFragment getPreviousFragment() {
        if (pager != null) {
            return adapter.getFragment(pager.getCurrentItem() - 1);
        }
        return null;
    }

    @Override
    public View getViewForSnackbar() {
        return getCurrentFragment().getCoordinatorLayout();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pager's selected item, compared with position, which is the leftmost page visible
        // during the scroll.
        int absolutePosition = pager.getCurrentItem();

        Timber.v("onPageScrolled(position = %s, positionOffset = %s, positionOffsetPixels = %s), currentPosition = %s",
                position, positionOffset, positionOffsetPixels, absolutePosition);

        // Loads pages only while a finger drags; settling and programmatic scrolls load nothing
        // here.
        if (pagerSwiping) {
            PageToLoad pageToLoad = PageToLoad.CURRENT;

            // Dragging back puts position one below the current item, with the offset falling from
            // 1; at 0.75 or less, at least a quarter of the previous page shows. Dragging forward
            // keeps position equal to the current item, with the offset rising; at 0.25 or more, a
            // quarter of the next page shows. E.g. current 3, position 2, offset 0.6 loads page 2;
            // position 3, offset 0.3 loads page 4.
            if (position < absolutePosition && positionOffset <= 0.75) {
                pageToLoad = PageToLoad.PREVIOUS;
            } else if (position == absolutePosition && positionOffset >= 0.25) {
                pageToLoad = PageToLoad.NEXT;
            }

            MailViewFragment fragmentToLoad = null;

            switch (pageToLoad) {
                case CURRENT:
                    Timber.d("Current page - no loading needed");
                    break;
                case NEXT:
                    fragmentToLoad = getNextFragment();
                    break;
                case PREVIOUS:
                    fragmentToLoad = getPreviousFragment();
                    break;
            }

            if (fragmentToLoad != null) {
                Timber.v("onPageScrolled %s - mail body not shown, page to load %s", position, pageToLoad);
                // The page being revealed is asked to schedule loading its WebView content.
                fragmentToLoad.scheduleWebViewLoadingUrl();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        Timber.v("onPageSelected %s", position);
        // Any decryption still running is cancelled when the page changes.
        removeDecryptMailTaskFragment();
        // Only user swipes are tracked; jumps made with setCurrentItem leave userSwiped false. A
        // higher position than before counts as next (e.g. 2 to 3), and any other change counts as
        // previous.
        if (userSwiped) {
            if (previousPage < position) {
                viewModel.trackMailAction(MailTrackerSections.MAILVIEW_SWIPE_TO_NEXT_MAIL);
            } else {
                viewModel.trackMailAction(MailTrackerSections.MAILVIEW_SWIPE_TO_PREVIOUS_MAIL);
            }
        }
        // Updated on every selection, so the next swipe is compared with the page really shown
        // last.
        previousPage = position;
        // Both neighbours of the newly selected page are told they were scrolled away.
        MailViewFragment nextFragment = getNextFragment();
        if (nextFragment != null) {
            nextFragment.mailScrolledAway();
        }
        MailViewFragment previousFragment = getPreviousFragment();
        if (previousFragment != null) {
            previousFragment.mailScrolledAway();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A change from DRAGGING to SETTLING means the user let go and the pager is snapping, so a
        // page selected while it settles counts as a user swipe; the change from SETTLING to IDLE
        // ends that.
        pagerSwiping = state == ViewPager.SCROLL_STATE_DRAGGING;
        if (previousPagerState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
            userSwiped = true;
        } else if (previousPagerState == ViewPager.SCROLL_STATE_SETTLING && state == ViewPager.SCROLL_STATE_IDLE) {
            userSwiped = false;
        }
        previousPagerState = state;
    }

    @Override
    public String getScreenName() {
        return ANALYTICS_SCREEN_NAME_MAIL_VIEW;
    }

    /**
     * Which page, if any, onPageScrolled should load while a finger drags.
     */
    private enum PageToLoad {
        CURRENT, NEXT, PREVIOUS
    }
}
