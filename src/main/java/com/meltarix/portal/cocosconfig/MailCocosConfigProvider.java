/*
 * Collects device, app, brand and per-account facts into a CocosContextBuilder that a subclass
 * completes. Constructor values are held unchanged for the object's life, while the clock, the
 * default locale, Build fields and the bucket are read anew on each getPreFilledBuilder call. App
 * and account brands arrive as int codes from different sources and go through two separate
 * switches with different numbering; a code neither switch knows becomes UNKNOWN rather than
 * failing.
 */
package com.meltarix.portal.cocosconfig;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.meltarix.portal.account.Account;
import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.cocos.model.context.AccountBuilder;
import com.meltarix.portal.android.cocos.model.context.CocosContextBuilder;
import com.meltarix.portal.android.cocos.model.context.types.AccountBrand;
import com.meltarix.portal.android.cocos.model.context.types.AppBrand;
import com.meltarix.portal.android.lib.brand.BrandHelper;
import com.meltarix.portal.helper.VersionCodeProvider;
import com.meltarix.portal.pcl.MailPclConfiguration;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * The part of every remote config ("Cocos") request of the mail app that describes the device,
 * the app and the accounts; subclasses add their own properties to {@link #getPreFilledBuilder()}.
 */
public abstract class MailCocosConfigProvider {

    private static final String APP_NAME = "mail";
    /**
     * Sent as the version name as it stands, while the version code is asked from
     * VersionCodeProvider on each call.
     */
    private static final String VERSION_NAME = "7.4.5";
    private static final String BUCKET = "bucket";
    private static final String AD_FREE = "adFree";

    private final String deviceClass;
    /**
     * Shared by all accounts: every context account gets this same paymail flag.
     */
    private final boolean isPayCustomer;
    private final boolean hasActiveAdFreeSubscription;
    /**
     * May be null; then the context carries no accounts, the same as with an empty array.
     */
    private final Account[] accounts;
    /**
     * May be null; then install and update ages stay unset and the app brand stays UNKNOWN.
     */
    private final PackageInfo packageInfo;
    private final VersionCodeProvider versionCodeProvider;
    private final Preferences preferences;
    /**
     * Asked for the bucket on each call, so a changed bucket shows up in the next request.
     */
    private final CocosBucketProvider cocosBucketProvider;

    protected MailCocosConfigProvider(String deviceClass, boolean isPayCustomer, boolean hasActiveAdFreeSubscription,
                                      Account[] accounts, PackageInfo packageInfo,
                                      VersionCodeProvider versionCodeProvider, Preferences preferences,
                                      CocosBucketProvider cocosBucketProvider) {
        this.deviceClass = deviceClass;
        this.isPayCustomer = isPayCustomer;
        this.hasActiveAdFreeSubscription = hasActiveAdFreeSubscription;
        this.accounts = accounts;
        this.packageInfo = packageInfo;
        this.versionCodeProvider = versionCodeProvider;
        this.preferences = preferences;
        this.cocosBucketProvider = cocosBucketProvider;
    }

    /**
     * A new builder on each call, filled from the current state of app, device and accounts.
     */
    public CocosContextBuilder getPreFilledBuilder() {
        CocosContextBuilder builder = new CocosContextBuilder();
        builder.setAppName(APP_NAME);
        builder.setDebug(false);
        builder.setDeviceType(deviceClass);
        // Fallback brand, replaced further down only when packageInfo is present.
        builder.setAppBrand(AppBrand.UNKNOWN);
        // Language and country of the default locale joined by an underscore: en and US give
        // en_US, and a locale with no country gives en_.
        builder.setLanguage(Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        // Three-letter country code, or an empty string when the locale has none.
        builder.setCountry(getIso3Country());
        builder.setManufacturer(Build.MANUFACTURER);
        builder.setModel(Build.MODEL);
        builder.setOsVersion(Build.VERSION.SDK_INT);
        builder.setVersionName(VERSION_NAME);
        // The cast keeps the low 32 bits of the long version code; values up to Integer.MAX_VALUE
        // pass unchanged.
        builder.setVersionCode((int) versionCodeProvider.provideVersionCode());
        if (packageInfo != null) {
            // Ages in milliseconds from the wall clock: installed at 1,000 with now at 61,000
            // gives 60,000; a clock set back can make them negative.
            builder.setElapsedTimeSinceInstall(System.currentTimeMillis() - packageInfo.firstInstallTime);
            builder.setElapsedTimeSinceUpdate(System.currentTimeMillis() - packageInfo.lastUpdateTime);
            builder.setAppBrand(getAppBrand(BrandHelper.detectBrand(packageInfo.packageName)));
        }
        builder.putGeneralProperty(BUCKET, cocosBucketProvider.getBucket());
        builder.putGeneralProperty(AD_FREE, hasActiveAdFreeSubscription);
        if (accounts != null) {
            for (Account account : accounts) {
                builder.addAccount(getCocosAccount(account));
            }
        }
        return builder;
    }

    /**
     * Builds the context's own Account type, which shares its simple name with the app's Account,
     * hence the fully qualified return type.
     */
    private com.meltarix.portal.android.cocos.model.context.Account getCocosAccount(Account account) {
        AccountBuilder accountBuilder = new AccountBuilder();
        accountBuilder.setBrand(getAccountBrand(account.getBrand()));
        accountBuilder.setHashedAccountId(account.getHashedAccountId());
        accountBuilder.setIsPaymail(isPayCustomer);
        accountBuilder.putProperty(MailPclConfiguration.ACCOUNT_TEST_GROUPS, account.getTestgroupString());
        accountBuilder.putProperty(MailPclConfiguration.TRACK_N_TRACE_ACTIVATED, account.isTrackAndTraceActive());
        accountBuilder.putProperty(MailPclConfiguration.ONE_INBOX_ACTIVATED, account.isOneInboxActive());
        accountBuilder.putProperty(MailPclConfiguration.ONE_INBOX_CHOSEN, account.isOneInboxChosen());
        // Milliseconds since the last one inbox toggle, or 0 when the stored time is 0 or less:
        // toggled at 5,000 with now at 8,000 gives 3,000.
        accountBuilder.putProperty(MailPclConfiguration.DURATION_SINCE_USER_TOGGLED_ONE_INBOX,
                account.getLastTimeUserToggledOneInbox() > 0
                        ? System.currentTimeMillis() - account.getLastTimeUserToggledOneInbox() : 0L);
        accountBuilder.putProperty(MailPclConfiguration.ENERGY_CATEGORY_ACTIVATED, account.isSmartInboxEnergyActive());
        accountBuilder.putProperty(MailPclConfiguration.NEWSLETTER_CATEGORY_ACTIVATED, account.isSmartInboxNewsletterActive());
        accountBuilder.putProperty(MailPclConfiguration.ORDER_CATEGORY_ACTIVATED, account.isOrdersCategoryActive());
        accountBuilder.putProperty(MailPclConfiguration.SOCIAL_MEDIA_CATEGORY_ACTIVATED, account.isSocialMediaCategoryActive());
        return accountBuilder.build();
    }

    /**
     * BrandHelper codes 0 to 3 map to the four known app brands; any other code gives UNKNOWN.
     */
    private static AppBrand getAppBrand(int brand) {
        switch (brand) {
            case 0:
                return AppBrand.GMX;
            case 1:
                return AppBrand.WEBDE;
            case 2:
                return AppBrand.MAILCOM;
            case 3:
                return AppBrand.EUE;
            default:
                return AppBrand.UNKNOWN;
        }
    }

    /**
     * Account codes use their own numbering: 1 to 3, 5 and 6 are known, while 0, 4 and any other
     * code give UNKNOWN, so these codes must not go through getAppBrand.
     */
    private static AccountBrand getAccountBrand(int brand) {
        switch (brand) {
            case 1:
                return AccountBrand.WEBDE;
            case 2:
                return AccountBrand.MAILCOM;
            case 3:
                return AccountBrand.EUE;
            case 5:
                return AccountBrand.GMXNET;
            case 6:
                return AccountBrand.GMXCOM;
            default:
                return AccountBrand.UNKNOWN;
        }
    }

    /**
     * getISO3Country throws MissingResourceException when the locale's country has no three-letter
     * code; that case yields an empty string instead of failing the whole builder.
     */
    private static String getIso3Country() {
        try {
            return Locale.getDefault().getISO3Country();
        } catch (MissingResourceException e) {
            return "";
        }
    }
}
