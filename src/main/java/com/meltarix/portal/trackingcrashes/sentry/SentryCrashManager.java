/*
 * Reports crashes through the static Sentry client. register initialises that client with the URL
 * from CrashTrackingConfigBlock and subscribes this instance to send results, and deregister
 * closes the client. Breadcrumbs and handled errors go to the same client. When a FATAL event is
 * sent successfully, onSuccess stores the current time in the default shared preferences.
 * hasCrashedSince checks that stored time against a window ending now.
 */
package com.meltarix.portal.trackingcrashes.sentry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.meltarix.portal.android.lib.util.TimeHelper;
import com.meltarix.portal.injection.ComponentProvider;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb;
import com.meltarix.portal.trackingcrashes.Level;
import com.meltarix.portal.trackingcrashes.Type;

import io.sentry.Sentry;
import io.sentry.connection.EventSendCallback;
import io.sentry.event.Breadcrumb;
import io.sentry.event.BreadcrumbBuilder;
import io.sentry.event.Event;
import io.sentry.event.EventBuilder;
import io.sentry.event.interfaces.ExceptionInterface;

import timber.log.Timber;

/**
 * This class represents the crash manager of the whole app, which uses sentry to submit the crashes to a sentry server. It also listens for sent events to remember the time of the last fatal crash.
 */
public class SentryCrashManager implements CrashManager, EventSendCallback {

    /**
     * Holds the time in milliseconds of the last successfully sent fatal event; onSuccess writes
     * it and hasCrashedSince reads it.
     */
    private static final String PREF_LAST_CRASH_TIME = "preference_crash_manager_last_crash_time";

    private final Context context;
    private final TimeHelper timeHelper;
    private final SharedPreferences defaultSharedPreferences;

    public SentryCrashManager(final Context context,
                              final TimeHelper timeHelper,
                              final SharedPreferences defaultSharedPreferences) {
        this.context = context;
        this.timeHelper = timeHelper;
        this.defaultSharedPreferences = defaultSharedPreferences;
    }

    @Override
    public void submitHandledCrash(final Throwable throwable, final String crashDescription) {
        // The flag is read from the config block on every call, so a config change takes effect
        // without re-registering; when the flag is off, the throwable is dropped.
        if (ComponentProvider.getApplicationComponent().getCrashTrackingConfigBlock().isHandledCrashReportingEnabled()) {
            // The event is built at WARNING level, so a successful send of it is not recorded by
            // onSuccess as a crash.
            EventBuilder eventBuilder = new EventBuilder()
                    .withMessage(throwable.getMessage())
                    .withLevel(Event.Level.WARNING)
                    .withExtra("handled_crash_description", crashDescription)
                    .withSentryInterface(new ExceptionInterface(throwable));

            Sentry.capture(eventBuilder);
        }
    }

    @Override
    public void register() {
        Timber.i("Registering Sentry");
        // Sentry.init sets up the static client; adding this instance as the send callback is what
        // makes onSuccess see sent events and record fatal crashes.
        Sentry.init(
                ComponentProvider.getApplicationComponent().getCrashTrackingConfigBlock().getCrashTrackingUrl(),
                new CustomSentryClientFactory(context)
        ).addEventSendCallback(this);
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getDeviceIdentifier() {
        // Reads the ANDROID_ID value from the system's secure settings.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public boolean hasCrashedSince(final long countOfMilliSeconds) {
        // With no stored crash time the value is 0, which gives false for any window whose limit
        // is not negative.
        long lastCrashTime = defaultSharedPreferences.getLong(PREF_LAST_CRASH_TIME, 0L);
        long timeLimit = timeHelper.getCurrentTimeMillis() - countOfMilliSeconds;
        // Example: now 10,000 and a window of 3,000 give a limit of 7,000; a crash stored at 8,000
        // returns true, and one at exactly 7,000 returns false because the comparison is strict.
        return lastCrashTime > timeLimit;
    }

    @Override
    public void deregister() {
        Timber.i("Deregister SentryCrashManager");
        // Closes the static client that register initialised.
        Sentry.close();
    }

    @Override
    public void addBreadcrumb(final GenericBreadcrumb genericPayload) {
        // Copies each field of the generic breadcrumb, translating its level and type through the
        // two mapping methods below.
        final Breadcrumb breadcrumb = new BreadcrumbBuilder()
                .setTimestamp(genericPayload.getTimestamp())
                .setLevel(mapGenericToSentryLevel(genericPayload.getLevel()))
                .setType(mapGenericToSentryType(genericPayload.getType()))
                .setMessage(genericPayload.getMessage())
                .setCategory(genericPayload.getCategory())
                .setData(genericPayload.getData()).build();
        Timber.i("Record genericBreadcrumb %s - %s", breadcrumb.getCategory(), breadcrumb.getMessage());
        // Recorded on the current Sentry context rather than sent on its own.
        Sentry.getContext().recordBreadcrumb(breadcrumb);
    }

    /**
     * this methods maps the generic breadcrumb type to sentrys Breadcrumb.Type.
     *
     * @param type the type from the genericDTO
     * @return the type for sentry
     */
    private Breadcrumb.Type mapGenericToSentryType(final Type type) {
        Breadcrumb.Type sentryType;

        switch (type) {
            case HTTP:
                sentryType = Breadcrumb.Type.HTTP;
                break;
            case NAVIGATION:
                sentryType = Breadcrumb.Type.NAVIGATION;
                break;
            case USER:
                sentryType = Breadcrumb.Type.USER;
                break;
            default:
                // Any type other than HTTP, NAVIGATION or USER maps to DEFAULT.
                sentryType = Breadcrumb.Type.DEFAULT;
                break;
        }

        return sentryType;
    }

    /**
     * this methods maps the generic breadcrumb levels to sentry Breadcrumb.Level.
     *
     * @param level the level from the generic dto
     * @return the level for sentry
     */
    private Breadcrumb.Level mapGenericToSentryLevel(final Level level) {
        Breadcrumb.Level sentryLevel;

        switch (level) {
            case INFO:
                sentryLevel = Breadcrumb.Level.INFO;
                break;
            case WARNING:
                sentryLevel = Breadcrumb.Level.WARNING;
                break;
            case ERROR:
                sentryLevel = Breadcrumb.Level.ERROR;
                break;
            case CRITICAL:
                sentryLevel = Breadcrumb.Level.CRITICAL;
                break;
            default:
                // Levels other than the four listed above fall back to DEBUG.
                sentryLevel = Breadcrumb.Level.DEBUG;
                break;
        }

        return sentryLevel;
    }

    @Override
    public void onSuccess(final Event event) {
        if (event.getLevel() == Event.Level.FATAL) {
            // Only FATAL events update the timestamp, so handled WARNING events never count. apply
            // writes asynchronously, and the time comes from System.currentTimeMillis rather than
            // timeHelper.
            defaultSharedPreferences.edit()
                    .putLong(PREF_LAST_CRASH_TIME, System.currentTimeMillis())
                    .apply();
        }
    }

    @Override
    public void onFailure(final Event event, final Exception exception) {
        // Ignoring the event, because there is nothing better to do.
    }

}
