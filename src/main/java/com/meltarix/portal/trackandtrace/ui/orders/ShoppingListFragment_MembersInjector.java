/*
 * Fills eight dependency fields of a ShoppingListFragment, among them its view model factory,
 * tracker, converter, formatter and feature manager. For each field it calls get() on one stored
 * javax.inject provider and assigns the result directly. Providers are captured once through
 * create or the constructor. injectMembers then walks the static inject methods in a fixed order,
 * each a plain field write that can also be called alone to set a single dependency. Until
 * injectMembers runs, the fields hold whatever the fragment itself gave them.
 */
package com.meltarix.portal.trackandtrace.ui.orders;

import com.meltarix.portal.android.mail.compose.ui.dialog.AttachmentsPreviewMailListPreferences;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper;
import com.meltarix.portal.pcl.MailPclMessageProvider;
import com.meltarix.portal.trackandtrace.OrderConverter;
import com.meltarix.portal.trackandtrace.ui.orders.viewmodel.ShoppingListViewModelFactory;
import com.meltarix.portal.ui.utils.MailTimeFormatter;

import dagger.MembersInjector;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ShoppingListFragment_MembersInjector implements
        MembersInjector<ShoppingListFragment> {
    // The fragment receives the view model factory, not a view model, through this provider.
    private final javax.inject.Provider<ShoppingListViewModelFactory> shoppingListViewModelFactoryProvider;

    private final javax.inject.Provider<MailModuleTracker> mailModuleTrackerProvider;

    private final javax.inject.Provider<ContactBadgeHelper> contactBadgeHelperProvider;

    // This is the javax.inject provider field; its get() returns the MailPclMessageProvider that
    // is written to the fragment's field of the same name.
    private final javax.inject.Provider<MailPclMessageProvider> mailPclMessageProvider;

    private final javax.inject.Provider<OrderConverter> orderConverterProvider;

    private final javax.inject.Provider<FeatureManager> featureManagerProvider;

    private final javax.inject.Provider<MailTimeFormatter> mailTimeFormatterProvider;

    private final javax.inject.Provider<AttachmentsPreviewMailListPreferences> attachmentsPreviewMailListPreferencesProvider;

    // Keeps all eight providers as given, with no null checks; a null one surfaces as a
    // NullPointerException only when injectMembers reaches it.
    public ShoppingListFragment_MembersInjector(
            javax.inject.Provider<ShoppingListViewModelFactory> shoppingListViewModelFactoryProvider,
            javax.inject.Provider<MailModuleTracker> mailModuleTrackerProvider,
            javax.inject.Provider<ContactBadgeHelper> contactBadgeHelperProvider,
            javax.inject.Provider<MailPclMessageProvider> mailPclMessageProvider,
            javax.inject.Provider<OrderConverter> orderConverterProvider,
            javax.inject.Provider<FeatureManager> featureManagerProvider,
            javax.inject.Provider<MailTimeFormatter> mailTimeFormatterProvider,
            javax.inject.Provider<AttachmentsPreviewMailListPreferences> attachmentsPreviewMailListPreferencesProvider) {
        this.shoppingListViewModelFactoryProvider = shoppingListViewModelFactoryProvider;
        this.mailModuleTrackerProvider = mailModuleTrackerProvider;
        this.contactBadgeHelperProvider = contactBadgeHelperProvider;
        this.mailPclMessageProvider = mailPclMessageProvider;
        this.orderConverterProvider = orderConverterProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.mailTimeFormatterProvider = mailTimeFormatterProvider;
        this.attachmentsPreviewMailListPreferencesProvider = attachmentsPreviewMailListPreferencesProvider;
    }

    // Returns the new injector typed as the MembersInjector interface. Each parameter has a
    // different provider type, so passing the arguments in a different order than the constructor
    // expects does not compile.
    public static MembersInjector<ShoppingListFragment> create(
            javax.inject.Provider<ShoppingListViewModelFactory> shoppingListViewModelFactoryProvider,
            javax.inject.Provider<MailModuleTracker> mailModuleTrackerProvider,
            javax.inject.Provider<ContactBadgeHelper> contactBadgeHelperProvider,
            javax.inject.Provider<MailPclMessageProvider> mailPclMessageProvider,
            javax.inject.Provider<OrderConverter> orderConverterProvider,
            javax.inject.Provider<FeatureManager> featureManagerProvider,
            javax.inject.Provider<MailTimeFormatter> mailTimeFormatterProvider,
            javax.inject.Provider<AttachmentsPreviewMailListPreferences> attachmentsPreviewMailListPreferencesProvider) {
        return new ShoppingListFragment_MembersInjector(shoppingListViewModelFactoryProvider, mailModuleTrackerProvider, contactBadgeHelperProvider, mailPclMessageProvider, orderConverterProvider, featureManagerProvider, mailTimeFormatterProvider, attachmentsPreviewMailListPreferencesProvider);
    }

    // Calls get() on every provider once per call, so injecting two fragments calls each provider
    // twice, and object sharing depends on each provider's binding. Steps run from the view model
    // factory to the attachment preferences. An exception from one get() leaves earlier fields set
    // and later ones untouched.
    @Override
    public void injectMembers(ShoppingListFragment instance) {
        injectShoppingListViewModelFactory(instance, shoppingListViewModelFactoryProvider.get());
        injectMailModuleTracker(instance, mailModuleTrackerProvider.get());
        injectContactBadgeHelper(instance, contactBadgeHelperProvider.get());
        injectMailPclMessageProvider(instance, mailPclMessageProvider.get());
        injectOrderConverter(instance, orderConverterProvider.get());
        injectFeatureManager(instance, featureManagerProvider.get());
        injectMailTimeFormatter(instance, mailTimeFormatterProvider.get());
        injectAttachmentsPreviewMailListPreferences(instance, attachmentsPreviewMailListPreferencesProvider.get());
    }

    // Direct write into a field that must be visible from this package; the value, null included,
    // is stored unchecked, as in the seven inject methods below.
    public static void injectShoppingListViewModelFactory(ShoppingListFragment instance,
            ShoppingListViewModelFactory shoppingListViewModelFactory) {
        instance.shoppingListViewModelFactory = shoppingListViewModelFactory;
    }

    public static void injectMailModuleTracker(ShoppingListFragment instance,
            MailModuleTracker mailModuleTracker) {
        instance.mailModuleTracker = mailModuleTracker;
    }

    public static void injectContactBadgeHelper(ShoppingListFragment instance,
            ContactBadgeHelper contactBadgeHelper) {
        instance.contactBadgeHelper = contactBadgeHelper;
    }

    public static void injectMailPclMessageProvider(ShoppingListFragment instance,
            MailPclMessageProvider mailPclMessageProvider) {
        instance.mailPclMessageProvider = mailPclMessageProvider;
    }

    public static void injectOrderConverter(ShoppingListFragment instance,
            OrderConverter orderConverter) {
        instance.orderConverter = orderConverter;
    }

    public static void injectFeatureManager(ShoppingListFragment instance,
            FeatureManager featureManager) {
        instance.featureManager = featureManager;
    }

    public static void injectMailTimeFormatter(ShoppingListFragment instance,
            MailTimeFormatter mailTimeFormatter) {
        instance.mailTimeFormatter = mailTimeFormatter;
    }

    // Final step of injectMembers; after it, all eight fields reflect the providers' current
    // results.
    public static void injectAttachmentsPreviewMailListPreferences(ShoppingListFragment instance,
            AttachmentsPreviewMailListPreferences attachmentsPreviewMailListPreferences) {
        instance.attachmentsPreviewMailListPreferences = attachmentsPreviewMailListPreferences;
    }
}
