/*
 * Wraps an Adition SDK view as a Network. displayAd fills the view's targeting profile, attaches a
 * listener and this object as the click browser, then executes the ad request. hideAd closes the
 * ad either directly or after an out animation through onAnimationEnd. openBrowserForAd handles ad
 * clicks. Targeting combines the provider's key/value map, identity and TCF consent data, whether
 * the brand's storage app is installed, the Google AC string and the country. The brand is
 * detected at construction and selects the storage app package. The public constructor builds a
 * real AditionView, and the package-visible one accepts a given view.
 */
package com.meltarix.portal.ads.network.adition;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.annotation.VisibleForTesting;

import com.adition.android.sdk.AditionView;
import com.adition.android.sdk.browser.AditionBrowser;
import com.adition.android.sdk.exception.ProfileValidationException;
import com.adition.android.sdk.util.Log;
import com.meltarix.portal.ads.AdConfiguration;
import com.meltarix.portal.ads.AdTargeting;
import com.meltarix.portal.ads.AditionTargetingProvider;
import com.meltarix.portal.ads.TcfLogic;
import com.meltarix.portal.ads.network.Network;
import com.meltarix.portal.android.lib.brand.BrandHelper;
import com.meltarix.portal.android.lib.util.DeviceUtils;
import com.meltarix.portal.injection.ComponentProvider;

import de.web.mobile.android.mail.R;

import java.util.Map;

import timber.log.Timber;

/**
 * Adition ad network.
 *
 */
@SuppressWarnings("PMD.GodClass")
public class AditionNetwork implements Network, AditionBrowser, Animation.AnimationListener {

    private static final String CLICKURL_STRING = "clickurl";
    /**
     * A click URL that contains this marker is treated as a request to close the ad, not as a link
     * to open.
     */
    private static final String CLICKURL_HTTPS_CLOSE = CLICKURL_STRING + "=https:close";
    private final AditionView aditionView;

    private final AditionTargetingProvider aditionTargetingProvider;

    protected final int brand;

    private boolean debugMode;

    private final String placementId;

    /**
     * @param aditionTargetingProvider - provider to retrieve targeting data to be sent to adition
     */
    public AditionNetwork(
            final Activity activity,
            final String networkId,
            final String contentUnitId,
            final AditionTargetingProvider aditionTargetingProvider
    ) {
        // AditionView takes the content unit id before the network id, the reverse of this
        // constructor's parameter order.
        this(activity, networkId, contentUnitId, aditionTargetingProvider, new AditionView(activity, contentUnitId, networkId, true));
    }

    /**
     * @param aditionTargetingProvider - provider to retrieve targeting data to be sent to adition
     */
    @VisibleForTesting
    AditionNetwork(
            final Activity activity,
            final String networkId,
            final String contentUnitId,
            final AditionTargetingProvider aditionTargetingProvider,
            final AditionView mockedAditionView
    ) {
        Timber.d("contentUnitId: " + contentUnitId + " networkID: " + networkId);
        ComponentProvider.getApplicationComponent().inject(this);
        placementId = contentUnitId;
        brand = initBrand(activity);
        this.aditionTargetingProvider = aditionTargetingProvider;
        this.aditionView = mockedAditionView;

    }

    @VisibleForTesting
    AditionView getAditionView() {
        return aditionView;
    }

    @VisibleForTesting
    int initBrand(final Activity activity) {
        int aditionBrand = BrandHelper.detectBrand(activity.getApplication());

        // fall back to brand 4 when the brand can't be detected
        aditionBrand = aditionBrand == -1 ? 4 : aditionBrand;
        return aditionBrand;
    }

    /**
     * Reports whether the package manager knows a package with the given name; a lookup failure is
     * logged and yields false.
     */
    private boolean isAppInstalled(final String uri) {
        try {
            final PackageManager pm = aditionView.getContext().getPackageManager();
            pm.getPackageInfo(uri, 0);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            Timber.d(e, "Package not found");
        }

        return false;
    }

    private void setupTargeting(final AdTargeting adTargeting) {
        final Map<String, String> aditionTargetingMap = aditionTargetingProvider.provideAditionTargetingMap(adTargeting);

        // Each entry is added on its own, and a rejected key or value is logged and skipped, so
        // one bad entry does not stop the rest.
        for (final Map.Entry<String, String> entry : aditionTargetingMap.entrySet()) {
            addProfileTargeting(entry.getKey(), entry.getValue());
        }

        final String externalUserID = adTargeting.getHashedAccountId();
        // With a TC string, the opt-out value is ignored (0 is passed), GDPR is marked as applying
        // and the string is forwarded. Without one, the targeting's opt-out value decides how the
        // identity is sent.
        if (adTargeting.hasTcString()) {
            setIdentityParameters(externalUserID, 0);
            aditionView.gdprApplies();
            setConsent(adTargeting.getTcString());
        } else {
            setIdentityParameters(externalUserID, adTargeting.getOptOut());
        }

        setupCloudTargeting();
        setupGoogleAcTargeting(adTargeting);
        aditionView.setHumanLanguage(adTargeting.getCountry());
    }

    private void setupGoogleAcTargeting(final AdTargeting adTargeting) {
        // The AC string is converted by TcfLogic into the form sent under the google_ac key.
        addProfileTargeting("google_ac", TcfLogic.convertAcStringForAdition(adTargeting.getAcString()));
    }

    private void setupCloudTargeting() {

        final String cloudStorage = BrandHelper.getStorageApp(brand);
        // Sent as the string "true" or "false".
        final String cloudStorageInstalled = String.valueOf(isAppInstalled(cloudStorage));

        addProfileTargeting("storage", cloudStorageInstalled);
    }

    /**
     * Forward consent data to the Adition SDK.
     *
     * @param tcModelV2 - TCF base64 encoded Consent string
     */
    private void setConsent(final String tcModelV2) {
        aditionView.setBase64ConsentData(tcModelV2);
    }

    private void setIdentityParameters(final String externalUserID, final int optOut) {
        try {

            // With an opt-out of 1, an empty uid is sent with non-personalized false and closure
            // true. Any other value, including 0, sends the hashed account id with
            // non-personalized true and closure false.
            boolean uidNonPersonalized = true;
            boolean uidClosure = false;
            if (optOut == 1) {
                uidNonPersonalized = false;
                uidClosure = true;
                aditionView.setExternalUid("", uidNonPersonalized, uidClosure);
            } else {
                aditionView.setExternalUid(externalUserID, uidNonPersonalized, uidClosure);
            }
        } catch (final Exception e) {
            // An SDK error here is only logged, and the rest of the targeting setup continues.
            Timber.e(e, "Error setting external uid (identity parameters)");
        }
    }

    private void addProfileTargeting(final String key, final String value) {
        try {

            aditionView.addProfileTargetingKey(key, value);
        } catch (IllegalArgumentException | ProfileValidationException e) {
            Timber.e(e, "Error while adding profile targeting");
        }
    }

    /**
     * Enables debug logging of the Adition SDK when the ad is displayed.
     *
     * @param debugMode whether debug logging is enabled
     */
    public void setDebugMode(final boolean debugMode) {
        this.debugMode = debugMode;
    }

    @Override
    public void displayAd(
            final ViewGroup layout,
            final AdConfiguration adConfiguration,
            final AdTargeting adTargeting
    ) {
        // The SDK log level is only ever raised here; setting debugMode back to false does not
        // lower it.
        if (debugMode) {
            Log.setLogLevel(Log.LEVEL_DEBUG);
        }

        // Targeting must be set before execute() so that the request includes it.
        setupTargeting(adTargeting);

        // A new listener is created on each display, bound to this call's layout and
        // configuration.
        aditionView.setAdViewListener(new AditionNetworkListener(this, layout, adConfiguration));
        aditionView.setBrowser(this);
        aditionView.execute();
    }

    @Override
    public void hideAd(final AdConfiguration adConfiguration) {
        // Without an out animation, onAnimationEnd runs at once and closes the ad immediately;
        // otherwise closing waits until the animation ends, because this object is the animation
        // listener.
        if (aditionView != null && adConfiguration.hasAnimationOut()) {
            Timber.i("hideAd");
            final Animation animationOut = adConfiguration.getAnimationOut();
            animationOut.setAnimationListener(this);
            aditionView.startAnimation(animationOut);
        } else {
            onAnimationEnd(null);
        }
    }

    @Override
    public void destroyAd() {
        if (aditionView != null) {
            try {
                // Destroying only detaches the listener, so SDK events no longer reach the layout;
                // the view itself is not closed here.
                aditionView.setAdViewListener(null);
            } catch (final Exception e) {
                Timber.e(e, "Exception on destroyAd");
            }
        }
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        if (aditionView != null) {
            try {
                // Hides the view, closes the ad and marks it not viewable, in that order, for both
                // the animated and the immediate path.
                aditionView.setVisibility(View.GONE);
                aditionView.closeAd();
                aditionView.setViewable(false);
            } catch (final Exception e) {
                Timber.e(e, "Exception on onAnimationEnd (hideAd) ");
            }
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
        // Nothing to do.
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        // Nothing to do.
    }

    @Override
    public void openBrowserForAd(final String url) {
        Timber.i("openBrowserForAd %s", url);
        if (url == null) {
            return;
        }

        // adition special
        if (url.contains(CLICKURL_HTTPS_CLOSE)) {
            aditionView.closeAd();
            return;
        }

        final Uri intentUri = Uri.parse(url);
        final Uri uri = Uri.parse(url);
        // A non-hierarchical URI such as an opaque scheme has no query, so nothing is opened. Only
        // URLs that carry a clickurl query parameter are opened, and the intent targets the whole
        // URL rather than that parameter's value.
        final String givenUrl = uri.isHierarchical() ? uri.getQueryParameter(CLICKURL_STRING) : null;

        if (givenUrl != null) {
            Timber.i("Open url in browser %s", intentUri);

            final Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
            // The new-task flag lets startActivity work with whatever context the view holds.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context context = aditionView.getContext();
            try {
                context.startActivity(intent);
            } catch (final ActivityNotFoundException e) {
                // When no app can handle the URL, a toast on the application context tells the
                // user that no browser was found.
                final Context appContext = context.getApplicationContext();
                Toast.makeText(appContext, context.getText(R.string.no_browser_error), Toast.LENGTH_LONG).show();
                Timber.w(e, "couldn't open browser");
            }
        }
    }

    @Override
    public int getAdHeight() {
        // The SDK reports the height in dp; it is converted to pixels for the view's context.
        return DeviceUtils.dpToPx(this.aditionView.getContext(), this.aditionView.getAdHeight());
    }

    public String getPlacementId() {
        return placementId;
    }
}
