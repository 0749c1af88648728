/*
 * Dagger factory that builds IndexPixelParameters from nine providers. create and the constructor
 * only store them, and nothing is resolved until get runs. In get, seven providers are resolved at
 * once. The SmartInboxPermissionStore and FolderDao providers are instead wrapped with
 * DoubleCheck.lazy, so those two objects are created only when the built instance first calls get
 * on its Lazy and are then reused.
 */
package com.meltarix.portal.tracking;

import com.meltarix.portal.account.Preferences;
import com.meltarix.portal.android.database.dao.FolderDao;
import com.meltarix.portal.billing.BillingUserInventory;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.manager.PayMailManager;
import com.meltarix.portal.trackingcrashes.optout.CrashTrackingOptOutPreferences;
import com.meltarix.portal.ui.appwidget.config.data.AppWidgetDatabase;
import com.meltarix.portal.ui.smartinbox.SmartInboxPermissionStore;
import com.meltarix.portal.ui.utils.DayAndNightModeHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class IndexPixelParameters_Factory implements Factory<IndexPixelParameters> {
  private final Provider<CrashTrackingOptOutPreferences> crashTrackingOptOutPreferencesProvider;

  /**
   * Kept as a provider and handed to the built instance wrapped in a Lazy, not resolved in get.
   */
  private final Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider;

  private final Provider<PayMailManager> payMailManagerProvider;

  private final Provider<BillingUserInventory> billingUserInventoryProvider;

  private final Provider<DayAndNightModeHelper> dayAndNightModeHelperProvider;

  /**
   * Like the permission store, this is wrapped in a Lazy in get, so the DAO is not obtained while
   * the parameters object is being built.
   */
  private final Provider<FolderDao> folderDaoProvider;

  private final Provider<AppWidgetDatabase> appWidgetDatabaseProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<Preferences> preferencesProvider;

  public IndexPixelParameters_Factory(
      Provider<CrashTrackingOptOutPreferences> crashTrackingOptOutPreferencesProvider,
      Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider,
      Provider<PayMailManager> payMailManagerProvider,
      Provider<BillingUserInventory> billingUserInventoryProvider,
      Provider<DayAndNightModeHelper> dayAndNightModeHelperProvider,
      Provider<FolderDao> folderDaoProvider,
      Provider<AppWidgetDatabase> appWidgetDatabaseProvider,
      Provider<FeatureManager> featureManagerProvider, Provider<Preferences> preferencesProvider) {
    this.crashTrackingOptOutPreferencesProvider = crashTrackingOptOutPreferencesProvider;
    this.smartInboxPermissionStoreProvider = smartInboxPermissionStoreProvider;
    this.payMailManagerProvider = payMailManagerProvider;
    this.billingUserInventoryProvider = billingUserInventoryProvider;
    this.dayAndNightModeHelperProvider = dayAndNightModeHelperProvider;
    this.folderDaoProvider = folderDaoProvider;
    this.appWidgetDatabaseProvider = appWidgetDatabaseProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IndexPixelParameters get() {
    // Each call creates new DoubleCheck wrappers, so the store and the DAO are resolved at most
    // once per built instance, not once across instances. If any of the seven eagerly resolved
    // providers throws, the exception leaves get and no instance is built.
    return new IndexPixelParameters(crashTrackingOptOutPreferencesProvider.get(), DoubleCheck.lazy(smartInboxPermissionStoreProvider), payMailManagerProvider.get(), billingUserInventoryProvider.get(), dayAndNightModeHelperProvider.get(), DoubleCheck.lazy(folderDaoProvider), appWidgetDatabaseProvider.get(), featureManagerProvider.get(), preferencesProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It keeps the nine providers in the same
   * order and resolves none of them.
   */
  public static IndexPixelParameters_Factory create(
      Provider<CrashTrackingOptOutPreferences> crashTrackingOptOutPreferencesProvider,
      Provider<SmartInboxPermissionStore> smartInboxPermissionStoreProvider,
      Provider<PayMailManager> payMailManagerProvider,
      Provider<BillingUserInventory> billingUserInventoryProvider,
      Provider<DayAndNightModeHelper> dayAndNightModeHelperProvider,
      Provider<FolderDao> folderDaoProvider,
      Provider<AppWidgetDatabase> appWidgetDatabaseProvider,
      Provider<FeatureManager> featureManagerProvider, Provider<Preferences> preferencesProvider) {
    return new IndexPixelParameters_Factory(crashTrackingOptOutPreferencesProvider, smartInboxPermissionStoreProvider, payMailManagerProvider, billingUserInventoryProvider, dayAndNightModeHelperProvider, folderDaoProvider, appWidgetDatabaseProvider, featureManagerProvider, preferencesProvider);
  }

  /**
   * Mirrors the constructor. The caller supplies the permission store and the DAO as Lazy values
   * it controls, and the other seven as already resolved objects, so no DoubleCheck wrapping
   * happens here.
   */
  public static IndexPixelParameters newInstance(
      CrashTrackingOptOutPreferences crashTrackingOptOutPreferences,
      Lazy<SmartInboxPermissionStore> smartInboxPermissionStore, PayMailManager payMailManager,
      BillingUserInventory billingUserInventory, DayAndNightModeHelper dayAndNightModeHelper,
      Lazy<FolderDao> folderDao, AppWidgetDatabase appWidgetDatabase,
      FeatureManager featureManager, Preferences preferences) {
    return new IndexPixelParameters(crashTrackingOptOutPreferences, smartInboxPermissionStore, payMailManager, billingUserInventory, dayAndNightModeHelper, folderDao, appWidgetDatabase, featureManager, preferences);
  }
}
