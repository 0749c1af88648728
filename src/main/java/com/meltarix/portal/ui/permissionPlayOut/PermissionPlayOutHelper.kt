/*
 * Decides whether the permission play-out layer may start for an account, builds the settings it
 * needs, and reports how long it took to open. Per-account timestamps of the last check and last
 * showing live in one private SharedPreferences file. setChecked and setShown write them, and
 * canInitPpp compares them against intervals from the config block. getPPPSettings gathers a
 * token, landing URL, portal name and header value, and getForcedLayer requests a layer to force.
 * Several getters cap config values at fixed limits, and trackTimings ends named time spans and
 * reports them both as monitoring events and as one tracker string.
 */
package com.meltarix.portal.ui.permissionPlayOut

import android.content.Context

import androidx.core.content.edit

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.AccountUnavailableException
import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.appmon.events.SingleDurationEvent
import com.meltarix.portal.android.lib.rest.HeaderProvider
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.mail.tracking.TrackerSection
import com.meltarix.portal.appmon.MailAppMonProxy
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.helper.ConnectivityManagerWrapper
import com.meltarix.portal.manager.MobsiManager
import com.meltarix.portal.manager.PermissionPlayOutConfigBlock
import com.meltarix.portal.manager.PermissionPlayOutMode
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.network.responses.NextForcedLayerResponse
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.util.TimeProvider
import com.meltarix.portal.util.TimeTracker

import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmOverloads

import retrofit2.Response

import timber.log.Timber

/**
 * The context is used only during construction, to open the preferences file and build the header
 * provider; it is not kept as a field.
 */
class PermissionPlayOutHelper(
        context: Context,
        private val featureManager: FeatureManager,
        private val mailCommunicatorProvider: MailCommunicatorProvider,
        private val permissionPlayOutConfigBlock: PermissionPlayOutConfigBlock,
        private val tracker: Tracker,
        private val mailAppMonProxy: MailAppMonProxy,
        private val timeProvider: TimeProvider,
        private val connectivityManagerWrapper: ConnectivityManagerWrapper,
        private val timeTracker: TimeTracker) {

    companion object {
        private const val PREFS_LAST_CHECKED = "pref.last_checked"
        private const val PREFS_LAST_SHOWN = "pref.last_shown"
        /**
         * This key has no account prefix, so one flag read by isPPPSuppressed blocks the layer for
         * every account at once.
         */
        const val SUPPRESS_PPP = "pref.suppress_ppp"

        private const val PERMISSION_PLAY_OUT_PREFS = "permission_play_out_pref"

        private const val PPP_URL_PLACE_HOLDER = "<mobileOs>"
        private const val PPP_URL_VALUE = "android"

        private const val PPP_SETTINGS_CATEGORY = "mail"
        private const val PPP_SETTINGS_SECTION = "app_and/permission"
        private const val PPP_SETTINGS_TOUCHPOINT_NAME = "android_mail"

        /**
         * trackTimings ends spans under the init, access-token, ready, onCreate and onResume
         * names, so code that starts those spans must use these same constants.
         */
        const val TIME_TRACKING_SINCE_INIT = "durationsinceinit"
        const val TIME_TRACKING_SINCE_ACCESS_TOKEN = "durationsinceaccesstoken"
        const val TIME_TRACKING_TRACO_CALL_TIME = "durationsincetracocall"
        const val TIME_TRACKING_SINCE_READY = "durationsinceready"
        const val TIME_TRACKING_SINCE_ON_CREATE = "HostActivity.onCreate"
        const val TIME_TRACKING_SINCE_ON_RESUME = "HostActivity.onResume"

        // upper limit for the close button timer: one minute
        private val CLOSE_BUTTON_SHOW_TIMER_THRESHOLD = TimeUnit.MINUTES.toMillis(1)
    }

    /**
     * All accounts share this file; keys are the UUID with a suffix appended, so UUID "abc" stores
     * its last check under "abcpref.last_checked".
     */
    private val pref = context.getSharedPreferences(PERMISSION_PLAY_OUT_PREFS, Context.MODE_PRIVATE)

    private val headerProvider = HeaderProvider(context)

    /**
     * Stores the current time from timeProvider; canInitPpp later measures the check interval from
     * this value.
     */
    fun setChecked(accountUUID: String) {
        pref.edit {
            putLong(accountUUID + PREFS_LAST_CHECKED, timeProvider.currentTimeMillis)
        }
    }

    fun setShown(accountUUID: String) {
        pref.edit { putLong(accountUUID + PREFS_LAST_SHOWN, timeProvider.currentTimeMillis) }
    }

    @Suppress("TooGenericExceptionCaught")
    fun canInitPpp(accountUUID: String): Boolean {
        Timber.v("canCheck PPP for account %s", accountUUID)
        return try {
            // A missing entry reads as 0, so the elapsed time equals the current epoch time and
            // passes any realistic interval on the first run.
            val lastChecked = pref.getLong(accountUUID + PREFS_LAST_CHECKED, 0)
            val elapsedTimeSinceLastCheck = elapsedTimeSince(lastChecked)

            val lastShown = pref.getLong(accountUUID + PREFS_LAST_SHOWN, 0)
            val elapsedTimeSinceLastShow = elapsedTimeSince(lastShown)

            Timber.v("Last checked: %tc, last shown: %tc", Date(lastChecked), Date(lastShown))

            // Example: checkInterval 86400000, last check at 1000000, now 86500000 gives elapsed
            // 85500000, which is below the interval, so the result is false.
            val isTimeToCheck = elapsedTimeSinceLastCheck >= permissionPlayOutConfigBlock.checkInterval
            val isTimeToShow = elapsedTimeSinceLastShow >= permissionPlayOutConfigBlock.showInterval

            // The && chain stops early, so an empty landing URL returns false before the feature
            // flag or suppression flag is read. If getUrl throws, the catch below returns false.
            val shouldShow =
                    getUrl(accountUUID).isNotEmpty() &&
                            featureManager.isFeatureEnabled(FeatureEnum.PERMISSION_PLAY_OUT) &&
                            isTimeToCheck &&
                            isTimeToShow &&
                            !isPPPSuppressed()

            // The debug bypass overrides every condition above, but only when nothing threw. An
            // exception still yields false even with the bypass active.
            val debugTimeoutBypassActive = permissionPlayOutConfigBlock.isDebugTimeoutBypassActive
            Timber.v("Should show = $shouldShow || debugTimeoutBypassActive = $debugTimeoutBypassActive")

            shouldShow || debugTimeoutBypassActive
        } catch (e: Exception) {
            Timber.w(e, "Error while checking if PPP can init")
            false
        }
    }

    fun getLastChecked(accountUUID: String): Long {
        return pref.getLong(accountUUID + PREFS_LAST_CHECKED, 0)
    }

    private fun isPPPSuppressed(): Boolean {
        return pref.getBoolean(SUPPRESS_PPP, false)
    }

    @Suppress("TooGenericExceptionCaught")
    @JvmOverloads
    fun getPPPSettings(account: Account, forcedPermissionLayer: String = ""): PPPSettings {
        tracker.callTracker(account.id, MailTrackerSections.PPP_LAYER_REQUEST_AT)
        val uuid = account.uuid
        // The expiry threshold is passed to the token request; maxPPPValidityTime is derived from
        // the same value.
        val accessToken = mailCommunicatorProvider.getMailCommunicator(uuid).getPPPAccessToken(permissionPlayOutConfigBlock.tokenExpiryThreshold)
        // The same header value fills both xUIApp and touchpointReference.
        val xuiApp = headerProvider.getXuiAppHeader()

        return PPPSettings(
                url = getUrl(uuid),
                portal = getPortal(account, MobsiManager(account)),
                category = PPP_SETTINGS_CATEGORY,
                section = PPP_SETTINGS_SECTION,
                xUIApp = xuiApp,
                accessToken = accessToken,
                consentParameters = ConsentParameters(account.email.orEmpty()),
                touchpointName = PPP_SETTINGS_TOUCHPOINT_NAME,
                touchpointReference = xuiApp,
                forcePermissionLayer = forcedPermissionLayer)
    }
    fun getPPPMode(): PermissionPlayOutMode{
        return permissionPlayOutConfigBlock.mode
    }

    @Suppress(
        "MagicNumber",
        "TooGenericExceptionCaught"
    )
    /**
     * Exceptions from getMailCommunicator propagate because it runs outside the try. Anything
     * thrown inside, or an unsuccessful or empty response, leaves the result as "".
     */
    @Throws(AccountUnavailableException::class, InterruptedException::class)
    fun getForcedLayer(account: Account): String {
        Timber.v("getForcedLayer")
        if (shouldReturnOverriddenForcedLayer()) {
            val overriddenLayer = permissionPlayOutConfigBlock.overriddenForcedLayer
            Timber.d("getForcedLayer with overridden layer $overriddenLayer")
            Thread.sleep(2000)

            return overriddenLayer
        }

        val mailCommunicator = mailCommunicatorProvider.getMailCommunicator(account.uuid)
        var forcedLayer = ""
        try {
            // requestPAC runs before nextShowLayer is read, and an exception from it skips that
            // read.
            mailCommunicator.requestPAC()
            val response: Response<*> = mailCommunicator.nextShowLayer

            if (response.isSuccessful && response.body() != null) {
                Timber.d("getForcedLayer: %s", response.body())
                // If the body is of another type, the cast throws and the catch below returns "".
                // A null nextShowLayer also yields "".
                val nextForcedLayerResponse = response.body() as NextForcedLayerResponse?
                forcedLayer = nextForcedLayerResponse?.nextShowLayer ?: ""
            } else {
                Timber.w("Error getting next forced PPP layer %s", response.code())
            }
        } catch (e: Exception) {
            Timber.e(e, "Error getting next forced PPP layer")
        }
        return forcedLayer
    }

    @Throws(AccountUnavailableException::class, LoginException::class, RequestException::class)
    private fun getUrl(accountUUID: String): String {
        val pppLandingUri = mailCommunicatorProvider.getMailCommunicator(accountUUID).getPPPLandingUri()
        // Every "<mobileOs>" placeholder becomes "android", so "a/<mobileOs>/b" turns into
        // "a/android/b". A null URI gives "", which canInitPpp treats as not showable.
        return pppLandingUri?.replace(PPP_URL_PLACE_HOLDER, PPP_URL_VALUE) ?: ""
    }

     fun getPortal(
        account: Account,
        mobsiManager: MobsiManager
    ): String {
        // The country is read before branching, even for brands that ignore it.
        val country = mobsiManager.getAddressCountryIso()
        return when (account.brand) {
            1 -> "webde"
            2 -> "mailcom"
            3 -> "1und1"
            // Lowercasing with Locale.ROOT keeps the comparison independent of the device locale.
            // Country "AT" gives "gmxat", while any country other than at or ch gives plain "gmx".
            0, 5 -> {
                var prefix = ""
                val countryLower = country.lowercase(Locale.ROOT)
                if (countryLower == "at") {
                    prefix = "at"
                } else if (countryLower == "ch") {
                    prefix = "ch"
                }
                "gmx$prefix"
            }
            // This brand always gets a suffix: "GB" gives "gmxcouk", "FR" gives "gmxfr", and any
            // unlisted country gives "gmxcom". Unknown brands fall to the else branch and get "".
            6 -> {
                var prefix = ""
                val countryLower = country.lowercase(Locale.ROOT)
                if (countryLower == "fr") {
                    prefix = "fr"
                } else if (countryLower == "es") {
                    prefix = "es"
                } else if (countryLower == "gb") {
                    prefix = "couk"
                } else{
                    prefix = "com"
                }
                "gmx$prefix"
            }
            else -> ""
        }
    }
     /**
      * Returns the smaller of the config value and one minute: 90000 becomes 60000 and 30000 stays
      * 30000. Values below the limit, including negatives, pass through unchanged.
      */
     val closeActionTimer:Long
        get () {
            val configValue = permissionPlayOutConfigBlock.closeActionTimer
            if (configValue < CLOSE_BUTTON_SHOW_TIMER_THRESHOLD) {
                return configValue
            }
            return CLOSE_BUTTON_SHOW_TIMER_THRESHOLD
        }

     /**
      * 90 percent of the token expiry threshold, truncated toward zero, so 600000 gives 540000.
      */
     val maxPPPValidityTime: Long
        get(){
            return permissionPlayOutConfigBlock.tokenExpiryThreshold.times(0.9).toLong()
        }

    @Suppress("MagicNumber")
    fun trackTimings(trackerSection: TrackerSection, pppSettings: PPPSettings, accountId: Long) {
        val durationSinceInit = timeTracker.trackEnd(TIME_TRACKING_SINCE_INIT)
        val durationSinceAccessToken = timeTracker.trackEnd(TIME_TRACKING_SINCE_ACCESS_TOKEN)
        val durationSinceReady = timeTracker.trackEnd(TIME_TRACKING_SINCE_READY)
        val durationSinceActivityOnCreate = timeTracker.trackEnd(TIME_TRACKING_SINCE_ON_CREATE)
        val durationSinceActivityOnResume = timeTracker.trackEnd(TIME_TRACKING_SINCE_ON_RESUME)

        // If no active network type name is available, the reported connection type is "unknown";
        // otherwise it is lowercased in the default locale.
        val connectionType = connectivityManagerWrapper.getActiveNetworkTypeName()?.lowercase(Locale.getDefault()) ?: "unknown"

        // time needed between initialisation of the ppp and the opening of the ppp
        mailAppMonProxy.sendEvent(SingleDurationEvent("ppp_duration_from_init_to_open", durationSinceInit))
        // time needed between access token creation and the opening of the ppp
        mailAppMonProxy.sendEvent(SingleDurationEvent("ppp_duration_from_at_to_open", durationSinceAccessToken))
        // time needed between ppp ready and the opening of the ppp
        mailAppMonProxy.sendEvent(SingleDurationEvent("ppp_duration_from_ready_to_open", durationSinceReady))
        // time needed between activity create and the opening of the ppp
        mailAppMonProxy.sendEvent(SingleDurationEvent("ppp_duration_from_activity_create_to_open", durationSinceActivityOnCreate))
        // time needed between activity resume and the opening of the ppp
        mailAppMonProxy.sendEvent(SingleDurationEvent("ppp_duration_from_activity_resume_to_open", durationSinceActivityOnResume))

        // The create and resume keys here are "durationsincecreate" and "durationsinceresume", not
        // the span names they were ended under. permtype is empty when no layer was forced.
        val trackerValues = StringBuilder()
                .append("$TIME_TRACKING_SINCE_ACCESS_TOKEN=")
                .append(durationSinceAccessToken)
                .append("&durationsincecreate=")
                .append(durationSinceActivityOnCreate)
                .append("&durationsinceresume=")
                .append(durationSinceActivityOnResume)
                .append("&$TIME_TRACKING_SINCE_INIT=")
                .append(durationSinceInit)
                .append("&$TIME_TRACKING_SINCE_READY=")
                .append(durationSinceReady)
                .append("&connectiontype=")
                .append(connectionType)
                .append("&permmode=")
                .append(pppSettings.pppMode)
                .append("&permtype=")
                .append(pppSettings.forcePermissionLayer)
                .toString()

        tracker.callTracker(accountId, trackerSection, trackerValues)
    }

    /**
     * With since equal to 0 this returns the full current epoch time.
     */
    private fun elapsedTimeSince(since: Long): Long {
        return timeProvider.currentTimeMillis - since
    }

    /**
     * Capped at 5000: a config value of 8000 returns 5000, while 3000 returns 3000.
     */
    val maxTimeForAccessTokenCreation:Long
        get(){
            val configValue = permissionPlayOutConfigBlock.maxTimeForAccessTokenCreation
            if (configValue < 5000) {
                return configValue
            }
            return 5000
        }

    /**
     * Capped at 10000: a config value of 15000 returns 10000, while 4000 returns 4000.
     */
    val maxTimeForPPPShowCallback : Long
        get(){
            val configValue = permissionPlayOutConfigBlock.maxTimeForPPPShowCallback
            if (configValue < 10000) {
                return configValue
            }
            return 10000
        }

    val isBackButtonAllowed:Boolean
        get () = permissionPlayOutConfigBlock.isBackButtonAllowed

    private fun shouldReturnOverriddenForcedLayer(): Boolean {
        return false
    }
}
