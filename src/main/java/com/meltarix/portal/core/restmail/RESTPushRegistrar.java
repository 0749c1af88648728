/*
 * Gates and starts push registration and answers questions about it. Everything is backed by one
 * FirebasePushPreferences instance, which stores the push token and a registered flag per account.
 * registerCloudMessaging checks Play services and the token, then hands the work to PushController
 * on a background thread; the other methods read or change the stored flags. Dependencies are
 * injected in the constructor through the application component, which must therefore already
 * exist.
 */
package com.meltarix.portal.core.restmail;

import android.content.Context;
import android.text.TextUtils;

import com.meltarix.portal.android.mail.contracts.AccountDataHolder;
import com.meltarix.portal.android.mail.contracts.AccountCleaningData;
import com.meltarix.portal.account.Account;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.push.FirebasePushPreferences;
import com.meltarix.portal.push.PlayStoreAvailabilityHelper;
import com.meltarix.portal.push.PushController;

import javax.inject.Inject;

import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Registers this installation's push token with the mail push service of every account that uses
 * push, and keeps track of which accounts are registered.
 */
public class RESTPushRegistrar implements AccountDataHolder {

    /**
     * Prefix that turns the Firebase token into the URN returned by getFirebaseMessagingURN.
     */
    private static final String FCM_URN_PREFIX = "urn:fcm:";

    @Inject
    Context context;

    @Inject
    PlayStoreAvailabilityHelper playStoreAvailabilityHelper;

    private final FirebasePushPreferences pushPreferences = new FirebasePushPreferences();

    public RESTPushRegistrar() {
        ComponentProvider.getApplicationComponent().inject(this);
    }

    /**
     * Registers the stored token for the push accounts, in the background. Without Play services
     * or before a token has arrived nothing happens; a new token calls this again.
     *
     * @param forceRegistration also register accounts that are registered already
     */
    public void registerCloudMessaging(final boolean forceRegistration) {
        if (!playStoreAvailabilityHelper.isGooglePlayServiceAvailable()) {
            Timber.w("No Play services, no push registration");
            return;
        }
        if (TextUtils.isEmpty(pushPreferences.getPushToken())) {
            Timber.i("No push token yet, registration follows when it arrives");
            return;
        }
        // scheduleDirect runs setupPushers on RxJava's I/O scheduler, so this call returns at once
        // and the outcome of registration is not reported back here.
        Schedulers.io().scheduleDirect(() -> new PushController().setupPushers(forceRegistration));
    }

    public void clearAllPushRegistrationStates() {
        pushPreferences.clearRegistrations();
    }

    public String getFirebaseMessagingURN() {
        return FCM_URN_PREFIX + pushPreferences.getPushToken();
    }

    public boolean isRegisteredForCloudMessaging() {
        // Without a token no account can be registered, so the per-account flags are not
        // consulted.
        if (TextUtils.isEmpty(pushPreferences.getPushToken())) {
            return false;
        }
        // Returns true as soon as any known account is marked as registered.
        for (Account account : ComponentProvider.getApplicationComponent().getPreferences().getAccounts()) {
            if (pushPreferences.isRegisteredForPush(account)) {
                return true;
            }
        }
        return false;
    }

    public boolean isRegisteredForPush(Account account) {
        return pushPreferences.isRegisteredForPush(account);
    }

    public void setRegisteredForPush(Account account, boolean registered) {
        pushPreferences.setRegisteredForPush(account, registered);
    }

    /**
     * A removed account's push registration state is forgotten.
     */
    @Override
    public void cleanAccountData(Context context, AccountCleaningData cleaningData) {
        // Only the removed account's entry is cleared; other accounts keep their registration
        // state.
        pushPreferences.removeRegistration(cleaningData.getAccountUuid());
    }
}
