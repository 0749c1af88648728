/*
 * Fills a Sentry event with Android details: the SDK integration name, a release and dist taken
 * from the package info, a user id built from ANDROID_ID, and three context maps for os, device
 * and app. The injected providers are queried each time the contexts are built, so the values
 * describe the device when the event is created. Byte sizes pass through roundWith100KB before
 * being reported. The heap sizes are additionally turned into text. A subclass can call
 * helpBuildingEvent first and then add to the event or overwrite its fields.
 */
package com.meltarix.portal.trackingcrashes.sentry;

import android.content.Context;
import android.provider.Settings;

import com.meltarix.portal.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.trackingcrashes.sentry.provider.ApplicationInformationProvider;
import com.meltarix.portal.trackingcrashes.sentry.provider.BatteryInformationProvider;
import com.meltarix.portal.trackingcrashes.sentry.provider.DeviceInformationProvider;
import com.meltarix.portal.trackingcrashes.sentry.provider.MemoryInformationProvider;
import com.meltarix.portal.trackingcrashes.sentry.provider.RootInformationProvider;
import com.meltarix.portal.trackingcrashes.sentry.provider.ScreenInformationProvider;
import com.meltarix.portal.trackingcrashes.sentry.provider.StorageInformationProvider;
import com.meltarix.portal.util.FileSizeFormatter;

import io.sentry.event.EventBuilder;
import io.sentry.event.helper.EventBuilderHelper;
import io.sentry.event.interfaces.UserInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * This gives the basic sentry EventBuilderHelper for the SentryChannels.
 */
public class SentryCustomEventBuilderHelper implements EventBuilderHelper {
    private final Context context;
    private final StorageInformationProvider storageInformationProvider;
    private final RootInformationProvider rootInformationProvider;
    private final ApplicationInformationProvider applicationInformationProvider;
    private final BatteryInformationProvider batteryInformationProvider;
    private final DeviceInformationProvider deviceInformationProvider;
    private final ScreenInformationProvider screenInformationProvider;
    private final MemoryInformationProvider memoryInformationProvider;
    /**
     * Used here for the device's online flag; the subclass keeps its own reference.
     */
    private final ConnectivityManagerWrapper connectivityManagerWrapper;


    /**
     * Package-private, so instances are created from within this package, for example through the
     * subclass MailEventBuilderHelper.
     */
    SentryCustomEventBuilderHelper(
            final Context context,
            final StorageInformationProvider storageInformationProvider,
            final RootInformationProvider rootInformationProvider,
            final ApplicationInformationProvider applicationInformationProvider,
            final BatteryInformationProvider batteryInformationProvider,
            final DeviceInformationProvider deviceInformationProvider,
            final ScreenInformationProvider screenInformationProvider,
            final MemoryInformationProvider memoryInformationProvider,
            final ConnectivityManagerWrapper connectivityManagerWrapper
    ) {
        this.context = context;
        this.storageInformationProvider = storageInformationProvider;
        this.rootInformationProvider = rootInformationProvider;
        this.applicationInformationProvider = applicationInformationProvider;
        this.batteryInformationProvider = batteryInformationProvider;
        this.deviceInformationProvider = deviceInformationProvider;
        this.screenInformationProvider = screenInformationProvider;
        this.memoryInformationProvider = memoryInformationProvider;
        this.connectivityManagerWrapper = connectivityManagerWrapper;
    }

    @Override
    public void helpBuildingEvent(final EventBuilder eventBuilder) {
        eventBuilder.withSdkIntegration("android");
        // Release and dist are filled only when the event lacks them, so values set earlier are
        // kept. With package "a.b" and version name "1.0", the release becomes "a.b-1.0".
        if (null == eventBuilder.getEvent().getRelease()) {
            eventBuilder.withRelease(applicationInformationProvider.getPackageName() + "-" + applicationInformationProvider.getVersionName());
        }

        if (null == eventBuilder.getEvent().getDist()) {
            eventBuilder.withDist(Integer.toString(applicationInformationProvider.getVersionCode()));
        }

        // When ANDROID_ID is missing or blank, the event gets no user. Otherwise the id is
        // prefixed with "android:", and the false flag leaves any user interface already on the
        // event in place.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && !androidId.trim().equals("")) {
            eventBuilder.withSentryInterface(new UserInterface("android:" + androidId,
                    null, null, null), false);
        }

        // The contexts map is rebuilt for each event, so its values are read fresh every time.
        eventBuilder.withContexts(getContexts());
    }

    /**
     * Give a Map of Map of Objects which represents the internal map data for sentry
     * @return a map which contains internal map data for sentry as Map<String, Object>
     */
    Map<String, Map<String, Object>> getContexts() {
        // A new map on each call, keyed "os", "device" and "app".
        Map<String, Map<String, Object>> contexts = new HashMap<>();
        contexts.put("os", createOSMap());
        contexts.put("device", createDeviceMap());
        contexts.put("app", createAppMap());
        return contexts;
    }

    /**
     * Gives Map, which defines data of the os.
     * @return Map with data, defining the os
     */
    private Map<String, Object> createOSMap() {
        Map<String, Object> os = new HashMap<>();
        os.put("name", "Android");
        os.put("version", applicationInformationProvider.getBuildVersionRelease());
        os.put("rooted", rootInformationProvider.isRooted());
        return os;
    }

    /**
     * Gives Map, which defines device information.
     * @return Map with data, defining device information
     */
    private Map<String, Object> createDeviceMap() {
        Map<String, Object> device = new HashMap<>();
        device.put("manufacturer", deviceInformationProvider.getManufacturer());
        device.put("brand", deviceInformationProvider.getBrand());
        device.put("model", deviceInformationProvider.getModel());
        device.put("family", deviceInformationProvider.getFamily());
        // Replaces the last two characters of the build id with "XX", so "ABC123" becomes
        // "ABC1XX"; an id shorter than two characters stays unchanged.
        device.put("model_id", deviceInformationProvider.getBuildId().replaceAll("..$", "XX"));
        device.put("battery_level", batteryInformationProvider.getBatteryLevel());
        device.put("orientation", deviceInformationProvider.getOrientation());
        device.put("simulator", deviceInformationProvider.isEmulator());
        device.put("arch", deviceInformationProvider.getCpuArchitecture());
        // Internal storage sizes are reported rounded down to 100 KB steps; a -1 from the provider
        // is passed on as -1.
        device.put("storage_size", roundWith100KB(
                storageInformationProvider.getTotalInternalStorage()));
        device.put("free_storage", roundWith100KB(
                storageInformationProvider.getUnusedInternalStorage()));
        long totalExternalStorage = storageInformationProvider.getTotalExternalStorage();
        // External storage keys are added only for non-negative sizes, so a provider returning -1
        // leaves them out instead of reporting -1.
        if (totalExternalStorage >= 0) {
            device.put("external_storage_size", roundWith100KB(totalExternalStorage));
        }
        long unusedExternalStorage = storageInformationProvider.getUnusedExternalStorage();
        if (unusedExternalStorage >= 0) {
            device.put("external_free_storage", roundWith100KB(unusedExternalStorage));
        }
        device.put("charging", batteryInformationProvider.isCharging());
        device.put("online", connectivityManagerWrapper.isConnectedToInternet());
        device.put("screen_resolution", screenInformationProvider.getScreenResolution());
        device.put("screen_density", screenInformationProvider.getScreenDensity());
        device.put("screen_dpi", screenInformationProvider.getScreenDpi());
        // Memory values go through the same rounding, so a -1 from the provider is reported as -1.
        device.put("free_memory", roundWith100KB(memoryInformationProvider.getAvailableMemory()));
        device.put("memory_size", roundWith100KB(memoryInformationProvider.getTotalMemory()));
        device.put("low_memory", memoryInformationProvider.getLowMemory());
        // The heap values are rounded and then turned into text by FileSizeFormatter, unlike the
        // other sizes, which stay raw byte counts.
        device.put("free_heap_memory", FileSizeFormatter.formatSize(
                roundWith100KB(memoryInformationProvider.getAvailableHeapSize()), false));
        device.put("heap_size", FileSizeFormatter.formatSize(
                roundWith100KB(memoryInformationProvider.getMaxHeapSize()), false));
        return device;
    }

    /**
     * Gives Map, which defines application information.
     * @return Map with data, defining application information
     */
    private Map<String, Object> createAppMap() {
        Map<String, Object> app = new HashMap<>();
        app.put("app_version", applicationInformationProvider.getVersionName());
        // Holds the version code as a number, the same value that helpBuildingEvent uses as dist.
        app.put("app_build", applicationInformationProvider.getVersionCode());
        app.put("app_identifier", applicationInformationProvider.getPackageName());
        app.put("app_name", applicationInformationProvider.getApplicationName());
        return app;
    }

    /**
     * Gives number as long, which is reduced to defined area.
     * E.g.: number is 104.377.933 bytes. Then number will be
     * reduced to value which is smaller or equals to the number and
     * be dividable by 100KB. In this case 104.345.600 would be returned.
     * @param number number to be parsed
     * @return the rounded number, 100KB for numbers up to 100KB, or -1 if number is -1
     */
    private long roundWith100KB(final long number) {
        // -1 is kept as the marker for an unknown size and returned as is.
        long roundedNumber = -1;
        if (number != -1) {
            // numbers up to 100KB are reported as 100KB
            long roundLimit = 100 * 1024;
            // Above 100 KB the remainder is cut off: 250,000 % 102,400 = 45,200, giving 204,800.
            // At or below 100 KB the result is always 102,400, so both 50,000 and exactly 102,400
            // return 102,400.
            roundedNumber = number > roundLimit
                    ? number - (number % roundLimit)
                    : roundLimit;
        }
        return roundedNumber;
    }
}
