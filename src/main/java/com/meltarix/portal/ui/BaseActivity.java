/*
 * Abstract base activity that gives screens shared lifecycle wiring: dependency injection,
 * screenshot blocking, a Play Billing connection, pin lock checks, reach tracking and crash
 * breadcrumbs. onCreate injects fields and opens the billing connection, whose setup callback
 * refreshes the subscription inventory, and onDestroy closes it again. While resumed, the activity
 * is registered on the default EventBus and reacts to forced logout, storage-full, PGP key-sync
 * and interception events. The interception handler launches a dialog activity and tracks it with
 * a flag that survives recreation. Private key passwords flow through a lazily created
 * PrivateKeyPasswordDelegate: key sync opens a password dialog when no password is known, and the
 * dialog's callbacks feed the password back and retry the sync.
 */
package com.meltarix.portal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.meltarix.android.pgp.keychain.PrivateKeyPasswordDelegate;
import com.meltarix.android.pgp.keychain.PublicKeySync;
import com.meltarix.android.pgp.view.dialogs.EnterPasswordDialogFragment;
import com.meltarix.portal.MailApplication;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.lib.event.ForceLogoutEvent;
import com.meltarix.portal.android.lib.string.StringUtils;
import com.meltarix.portal.android.mail.tracking.ReachTracker;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.android.ui.ColoredSnackbar;
import com.meltarix.portal.billing.BillingProduct;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.cocosconfig.ConfigUpdater;
import com.meltarix.portal.consents.ConsentStatusProvider;
import com.meltarix.portal.consents.TracoFlag;
import com.meltarix.portal.event.NoSpaceLeftEvent;
import com.meltarix.portal.helper.DeviceInfoHelper;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.interception.InterceptionController;
import com.meltarix.portal.interception.InterceptionFetchedEvent;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.notifications.launcher.LauncherBadge;
import com.meltarix.portal.service.UserActionServiceHelper;
import com.meltarix.portal.service.pgp.PgpIntentService;
import com.meltarix.portal.service.pgp.PgpKeySyncResultEvent;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb;
import com.meltarix.portal.trackingcrashes.Level;
import com.meltarix.portal.trackingcrashes.Type;
import com.meltarix.portal.ui.login.reenter.LogoutEventManager;
import com.meltarix.portal.ui.pgp.ActivatePGPOnMobileDialogFragment;
import com.meltarix.portal.ui.pinlock.PinLockManager;

import de.web.mobile.android.mail.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity implements PublicKeySync, BillingClientStateListener {

    /**
     * Request code that onActivityResult uses to recognise the interception dialog's result.
     */
    private static final int INTERCEPTION_ACTIVITY_REQUEST_CODE = 6666;

    /**
     * Bundle key under which the interception flag is kept across activity recreation.
     */
    public static final String INTERCEPTION_IN_PROGRESS_KEY = "INTERCEPTION_IN_PROGRESS";

    protected Preferences preferences;

    /**
     * enterAccount reports nothing while the id still holds -333L, and
     * getPrivateKeyPasswordDelegate treats -333L as a request to reuse the current delegate.
     */
    protected long accountId = -333L;

    protected long folderId = -300L;

    protected PinLockManager pinLockManager;

    protected Tracker trackerHelper;

    protected CrashManager crashManager;

    protected UserActionServiceHelper userActionServiceHelper;

    protected LogoutEventManager logoutEventManager;

    protected LauncherBadge launcherBadge;

    protected ConfigUpdater configUpdater;

    protected DeviceInfoHelper deviceInfoHelper;

    protected ConsentStatusProvider consentStatusProvider;

    protected PayMailManager payMailManager;

    protected ReachTracker reachTracker;

    private MaterialToolbar toolbar;

    /**
     * True from the moment the interception dialog is launched until its result returns; it is
     * saved in onSaveInstanceState and read back in onCreate, so a recreated activity still knows
     * the dialog is open.
     */
    private boolean interceptionHandlingInProgress;

    protected BillingClient billingClient;
    protected BillingUserInventory billingUserInventory;
    /**
     * Set only when billing setup answers OK, and cleared when the billing service disconnects.
     */
    protected boolean isBillingSupported;

    /**
     * Null until onKeySync or onPasswordEntered creates it or setPrivateKeyPasswordDelegate
     * supplies it, which is why the password getter and setter check for null.
     */
    private PrivateKeyPasswordDelegate mPassHandlerDelegate;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the flag begins as false.
        interceptionHandlingInProgress = savedInstanceState != null
            && savedInstanceState.getBoolean(INTERCEPTION_IN_PROGRESS_KEY, false);

        super.onCreate(savedInstanceState);

        // Injection must run before any injected field is used, including deviceInfoHelper below
        // and billingUserInventory in the billing setup callback.
        ComponentProvider.getApplicationComponent().inject(this);


        // FLAG_SECURE keeps the window's contents out of screenshots and screen recordings.
        if (!MailApplication.isScreenshotsEnabled()) {
            getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // The purchase listener comes from an overridable method so subclasses can receive
        // purchase updates; startConnection reports back through onBillingSetupFinished or
        // onBillingServiceDisconnected on this activity.
        billingClient = BillingClient.newBuilder(getApplicationContext())
                .enablePendingPurchases()
                .setListener(getPurchaseUpdateListener())
                .build();
        billingClient.startConnection(this);
        deviceInfoHelper.calculateDeviceInfo(this);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // onPostCreate runs after the subclass's onCreate, so the layout holding R.id.toolbar is
        // already in place when setupToolbar looks it up.
        setupToolbar();
    }

    public MaterialToolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (useAGOFTracking()) {
            reachTracker.onActivityStart();
        }
    }

    protected void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // Layouts without a toolbar leave the field null, and onKeyUp then falls back to default
        // key handling.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus throws when a subscriber that is already registered registers again, hence the
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        enterAccount();

        // The pin lock manager decides on every resume whether to show its lock over this
        // activity.
        checkIsLocked();
        launcherBadge.resetShortcutBadgeCount();
        // A pending interception whose OTT is still alive is passed to the handler here. If
        // registering already delivered and showed it, the handler has removed the sticky event,
        // so this lookup finds nothing and the dialog is not shown twice.
        final InterceptionFetchedEvent interceptionFetchedEvent =
            EventBus.getDefault().getStickyEvent(InterceptionFetchedEvent.class);
        if (interceptionFetchedEvent != null
            && InterceptionController.isInterceptionOttAlive(interceptionFetchedEvent.getOttTimestamp())) {
            onEventMainThread(interceptionFetchedEvent);
        }

        configUpdater.updateConfig(false);

        addBreadcrumb();
    }

    /**
     * Adds a navigation breadcrumb named after the subclass's getScreenName, so crash reports show
     * which screen was last resumed.
     */
    private void addBreadcrumb() {
        GenericBreadcrumb breadcrumb = new GenericBreadcrumb(Level.INFO, new Date(),
            Type.NAVIGATION, getScreenName(), "Activity#onResume()");
        crashManager.addBreadcrumb(breadcrumb);
    }

    protected void enterAccount() {
        if (accountId != -333L) {
            userActionServiceHelper.accountEntered(accountId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register in onResume, so sticky events posted while the activity is
        // paused wait until the next resume.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (useAGOFTracking()) {
            reachTracker.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the connection opened in onCreate, then drops the reference to the client.
        billingClient.endConnection();
        billingClient = null;
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(INTERCEPTION_IN_PROGRESS_KEY, interceptionHandlingInProgress);
    }

    /**
     * True only when the feature_reach_tracking resource is on and no user has opted out of AGOF
     * tracking; onStart and onStop both check it, so the reach tracker's start and stop calls stay
     * paired.
     */
    public boolean useAGOFTracking() {
        return hasAgofFeature() && !consentStatusProvider.hasAnyUserOptedOut(TracoFlag.AGOF_TRACKING);
    }

    public boolean hasAgofFeature() {
        return getResources().getBoolean(R.bool.feature_reach_tracking);
    }

    protected void checkIsLocked() {
        pinLockManager.showPinLockIfNeeded(this);
    }

    protected int getCustomTabToolbarColor() {
        TypedValue typedValue = new TypedValue();
        // Passing resolveRefs as true follows attribute references, so data holds the final colour
        // value rather than a reference.
        getTheme().resolveAttribute(R.attr.colorCustomTabToolbar, typedValue, true);
        return typedValue.data;
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ForceLogoutEvent event) {
        // Removing the sticky event first means it is handled once and is not redelivered to the
        // next activity that registers.
        EventBus.getDefault().removeStickyEvent(event);
        logoutEventManager.handleForceLogoutEvent(event, this);
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final NoSpaceLeftEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        // The focused view may be null, and then no snackbar appears; because the event was
        // already removed, it is dropped in that case.
        final View viewForSnackbar = getViewForSnackbar();
        if (viewForSnackbar != null) {
            final Snackbar snackbar = ColoredSnackbar.make(viewForSnackbar, R.string.yourDeviceHasNoStorageLeft,
                Snackbar.LENGTH_INDEFINITE);

            snackbar.show();
        }
    }

    /**
     * Not sticky, so key sync results posted while this activity is paused never reach it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PgpKeySyncResultEvent event) {
        performKeySyncEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final InterceptionFetchedEvent interceptionFetchedEvent) {
        Timber.d("InterceptionFetchedEvent is triggered");
        // The interception is shown only when the account allows it, its OTT is still alive and
        // the activity is not finishing; otherwise the sticky event stays for a later resume or
        // another activity.
        final boolean isInterceptionAllowed = InterceptionController.isInterceptionAllowed(preferences
            .getAccount(interceptionFetchedEvent.getAccountUuid()));
        if (isInterceptionAllowed
            && InterceptionController.isInterceptionOttAlive(interceptionFetchedEvent.getOttTimestamp())
            && !isFinishing()) {
            Timber.d("Showing the interception");
            showInterception(interceptionFetchedEvent.getInterceptionUrl(), interceptionFetchedEvent.getAccountUuid());
            // Removed only after the dialog is shown, so a rejected event can still be seen by
            // interceptionHandlingInProgress and by the next onResume.
            EventBus.getDefault().removeStickyEvent(interceptionFetchedEvent);
        }
    }

    private void showInterception(final String interceptionUrl, final String accountUuid) {
        // Set before launching, so interceptionHandlingInProgress reports true at once;
        // onActivityResult clears it for any result code.
        interceptionHandlingInProgress = true;

        final Intent intent = new Intent(this, InterceptionDialogActivity.class);
        intent.putExtra("com.meltarix.portal.ui.WebViewDialogActivity.EXTRA_URL", interceptionUrl);
        intent.putExtra("com.meltarix.portal.ui.WebViewDialogActivity.ACCOUNT_UUID", accountUuid);
        startActivityForResult(intent, INTERCEPTION_ACTIVITY_REQUEST_CODE);
        // Passing zero for both animations shows the dialog activity without a transition.
        overridePendingTransition(0, 0);
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == INTERCEPTION_ACTIVITY_REQUEST_CODE) {
            interceptionHandlingInProgress = false;
        }

        if (requestCode == ActivatePGPOnMobileDialogFragment.REQ_PGP_SETUP) {
            // Forward the result to the PGP setup fragment, if it is shown
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("PGPSetupFinishedFragment");
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Returns true when the dialog is open or a sticky interception with a live OTT is waiting;
     * for example, a false flag with a fresh pending event still yields true.
     */
    protected boolean interceptionHandlingInProgress() {
        final InterceptionFetchedEvent interceptionFetchedEvent =
            EventBus.getDefault().getStickyEvent(InterceptionFetchedEvent.class);
        final boolean hasPendingInterceptions = interceptionFetchedEvent != null
            && InterceptionController.isInterceptionOttAlive(interceptionFetchedEvent.getOttTimestamp());
        return interceptionHandlingInProgress || hasPendingInterceptions;
    }

    /**
     * Action 1 asks for the password with the error flag set, action 3 asks without it, and any
     * other action shows an error snackbar only when showError allows it.
     */
    protected void performKeySyncEvent(final PgpKeySyncResultEvent event) {
        if (1 == event.getAction()) {
            onAskForPrivateKeyPassword(true, true);
        } else if (3 == event.getAction()) {
            onAskForPrivateKeyPassword(false, true);
        } else if (showError(event)) {
            showErrorSnackbar(null, event.getMessage());
        }
    }

    private boolean showError(final PgpKeySyncResultEvent event) {
        // A message of -1 is never shown; a message of 1 is shown even without requested feedback;
        // any other message, such as 5, is shown only when feedback was requested.
        return event.getMessage() != -1 && (event.getFeedbackRequested() || event.getMessage() == 1);
    }

    /**
     * With a null listener no retry action is added; the only caller here passes null.
     */
    private void showErrorSnackbar(final OnClickListener c, final int errorMsgResId) {
        final View viewForSnackbar = getViewForSnackbar();
        if (viewForSnackbar != null) {
            final Snackbar snackbar = ColoredSnackbar.make(viewForSnackbar, errorMsgResId,
                Snackbar.LENGTH_LONG);
            if (c != null) {
                snackbar.setAction(R.string.retry_action, c);
            }

            snackbar.show();
        }
    }

    /**
     * Overridable; the base version uses the focused view, which can be null, and every snackbar
     * helper here then shows nothing.
     */
    public View getViewForSnackbar() {
        return getCurrentFocus();
    }

    public long getAccountId() {
        return accountId;
    }

    public void onAskForPrivateKeyPassword(final boolean isError, final boolean feedback) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The tag lookup keeps a second password dialog from being stacked on one that is already
        // showing.
        Fragment existingFragment = supportFragmentManager
            .findFragmentByTag("EnterPasswordDialogFragment");

        if (existingFragment == null) {
            EnterPasswordDialogFragment.newInstance(this.accountId, isError, true, feedback).show(supportFragmentManager,
                "EnterPasswordDialogFragment");
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware menu key toggles the toolbar's overflow menu, and the key is consumed only
        // when a toolbar exists.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (toolbar != null) {
                if (toolbar.isOverflowMenuShowing()) {
                    toolbar.hideOverflowMenu();
                } else {
                    toolbar.showOverflowMenu();
                }
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onKeySync(final long accountId, final boolean waitForKeySync) {
        // The accountId argument matters only on first creation; once a delegate exists it is
        // kept, even for a different accountId.
        if (mPassHandlerDelegate == null) {
            mPassHandlerDelegate = getPrivateKeyPasswordDelegate(accountId);
        }

        // With no known password the user is asked for it; the dialog's answer comes back through
        // onPasswordEntered, which calls this method again.
        if (mPassHandlerDelegate.getPrivateKeyPassword() == null) {
            onAskForPrivateKeyPassword(false, waitForKeySync);
        } else {
            PgpIntentService.startActionSync(this, mPassHandlerDelegate.getPrivateKeyPassword(), accountId,
                waitForKeySync);
        }
    }

    /**
     * This callback indicates a private key password entered by the user.
     *
     * @param password Password entered by the user. If null, the user is asked for the password again.
     */
    @Override
    public void onPasswordEntered(final String password, final boolean storePassword, final boolean waitForKeySync) {
        if (password == null) {
            onAskForPrivateKeyPassword(false, waitForKeySync);
        } else {
            if (mPassHandlerDelegate == null) {
                mPassHandlerDelegate = getPrivateKeyPasswordDelegate(accountId);
            }
            // The delegate stores the password first, so the onKeySync call below finds it and
            // starts the sync through PgpIntentService, using the activity's own accountId.
            mPassHandlerDelegate.onPrivateKeyPasswordEntered(password, storePassword, waitForKeySync, -1);
            onKeySync(getAccountId(), waitForKeySync);
        }
    }

    @Override
    public void onCancelPrivateKeyPassword(final boolean waitForKeySync) {
        Timber.w("showNoPasswordSnackbar");
        final View viewForSnackbar = getViewForSnackbar();
        if (viewForSnackbar != null) {
            final Snackbar snackbar = ColoredSnackbar.make(viewForSnackbar, R.string.pgp_error_wrong_password,
                Snackbar.LENGTH_INDEFINITE);
            // Retry clears the delegate's password so the next onKeySync does not reuse the
            // rejected one, then reopens the password dialog.
            snackbar.setAction(R.string.retry_action, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPassHandlerDelegate != null) {
                        mPassHandlerDelegate.setPrivateKeyPassword(null);
                    }
                    onAskForPrivateKeyPassword(false, waitForKeySync);
                }
            });
            snackbar.show();
        }
    }

    protected PrivateKeyPasswordDelegate getPrivateKeyPasswordDelegate(long specifier) {
        // With an existing delegate for account 7, specifier 7 or -333L returns that delegate,
        // while specifier 8 builds a new one without storing it in the field.
        final boolean useInstance = mPassHandlerDelegate != null
            && (specifier == -333L || specifier == mPassHandlerDelegate
            .getAccountId());

        return useInstance ? mPassHandlerDelegate : new PrivateKeyPasswordDelegate(this, specifier);
    }

    public abstract String getScreenName();

    public String getPrivateKeyPassword() {
        // Null whenever no delegate exists yet.
        String privateKeyPassword = null;
        if (mPassHandlerDelegate != null) {
            privateKeyPassword = mPassHandlerDelegate.getPrivateKeyPassword();
        }

        return privateKeyPassword;
    }

    public void setPrivateKeyPassword(String privateKeyPassword) {
        // Does nothing when no delegate exists yet.
        if (mPassHandlerDelegate != null) {
            mPassHandlerDelegate.setPrivateKeyPassword(privateKeyPassword);
        }
    }

    protected void setPrivateKeyPasswordDelegate(PrivateKeyPasswordDelegate mPassHandlerDelegate) {
        this.mPassHandlerDelegate = mPassHandlerDelegate;
    }

    protected PurchasesUpdatedListener getPurchaseUpdateListener() {
        return (billingResult, purchases) -> {
            // Empty by default; subclasses override this to handle purchase updates.
        };
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Any response code other than OK leaves isBillingSupported as it was.
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                isBillingSupported = true;
                // The inventory is refreshed only when billingUserInventory reports needsUpdate,
                // and setUpdatedNow records that refresh afterwards.
                if (billingUserInventory.needsUpdate()) {
                    updateBillingUserInventory();
                    billingUserInventory.setUpdatedNow();
                }
                break;
            default:
                break;
        }
    }

    private void updateBillingUserInventory() {
        final List<Purchase> purchasesList = getPurchases();
        List<String> productsToBeConsumed = new ArrayList<>();
        // A null or empty purchase list clears all products and stores the join of the still-empty
        // list.
        if (purchasesList == null || purchasesList.isEmpty()) {
            billingUserInventory.removeAllProducts();
        } else {
            productsToBeConsumed = handlePurchases(purchasesList);
        }

        // Stored comma-joined, matching the split on "," that handlePurchases uses to read it
        // back.
        billingUserInventory.setAllPurchasedProductSku(StringUtils.join(",", productsToBeConsumed));
    }

    /**
     * Starts from the stored comma list and checks every product against every purchase by its
     * first sku. A matching PURCHASED purchase adds the product, records the sku, appends the sku
     * once and acknowledges the purchase; any other pair removes that sku from the list and the
     * product from the inventory.
     */
    private List<String> handlePurchases(final List<Purchase> purchasesList) {
        List<String> productSkus = new ArrayList<>();
        final String productSkusString = billingUserInventory.getAllPurchasedProductSku();
        // TextUtils.isEmpty covers both null and empty strings, so split never runs on an empty
        // stored value.
        if (!TextUtils.isEmpty(productSkusString)) {
            Collections.addAll(productSkus, productSkusString.split(","));
        }

        for (BillingProduct product : BillingProduct.values()) {
            for (Purchase purchase : purchasesList) {
                if (product.matches(purchase.getSkus().get(0)) &&
                        purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    billingUserInventory.addProduct(product);
                    billingUserInventory.setPurchasedSku(purchase.getSkus().get(0));
                    if (!productSkus.contains(purchase.getSkus().get(0))) {
                        productSkus.add(purchase.getSkus().get(0));
                    }
                    acknowledgePurchaseIfNeeded(purchase);
                } else {
                    productSkus.remove(purchase.getSkus().get(0));
                    billingUserInventory.removeProduct(product);
                }
            }
        }
        return productSkus;
    }

    private List<Purchase> getPurchases() {
        // Only subscriptions (SkuType.SUBS) are queried, so in-app products play no part in the
        // inventory.
        final Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        return purchasesResult.getPurchasesList();
    }

    private void acknowledgePurchaseIfNeeded(final Purchase purchase) {
        // Purchases that are already acknowledged skip the call.
        if(!purchase.isAcknowledged()) {
            Timber.d("acknowledgePurchaseIfNeeded - not acknowledged yet");
            final AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            // The result arrives asynchronously, and setAcknowledgementDone runs only on OK, so a
            // failed acknowledgement leaves the inventory unmarked.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams,
                    result -> {
                        Timber.d("Purchase acknowledgement result: %s - %s",
                                result.getResponseCode(), result.getDebugMessage());
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            billingUserInventory.setAcknowledgementDone();
                        }
                    });
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Billing counts as unsupported from here until a later setup answers OK.
        isBillingSupported = false;
    }
}
