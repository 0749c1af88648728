/*
 * Sets six fields of a GeneralSettingsFragment. The constructor stores six providers, and each
 * injectMembers call asks every provider once, in the order the fields are declared. Each value
 * goes to its own static setter, which writes the fragment's field directly, so none of those
 * fields can be private. The same setters let a caller set a single field from a value it already
 * holds, without touching the providers.
 */
package com.meltarix.portal.ui.preferences;

import com.meltarix.portal.android.mail.compose.ui.dialog.AttachmentsPreviewMailListPreferences;
import com.meltarix.portal.android.mail.compose.ui.dialog.DeleteDraftDialogPreferences;
import com.meltarix.portal.android.mail.tracking.MailModuleTracker;
import com.meltarix.portal.ui.dialog.ConfirmDeletePreferences;
import com.meltarix.portal.ui.dialog.DeleteNotUndoableSwipesPreferences;
import com.meltarix.portal.ui.utils.DayAndNightModeHelper;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of GeneralSettingsFragment.
 */
public final class GeneralSettingsFragment_MembersInjector implements MembersInjector<GeneralSettingsFragment> {
  /**
   * Supplies AttachmentsPreviewMailListPreferences. The fragment field it fills is named
   * attachmentsPreviewMailListPreference.
   */
  private final Provider<AttachmentsPreviewMailListPreferences> attachmentsPreviewMailListPreferenceProvider;

  private final Provider<ConfirmDeletePreferences> confirmDeletePreferencesProvider;

  /**
   * Supplies DeleteNotUndoableSwipesPreferences to the fragment field
   * notUndoableSwipesPreferences.
   */
  private final Provider<DeleteNotUndoableSwipesPreferences> notUndoableSwipesPreferencesProvider;

  private final Provider<DeleteDraftDialogPreferences> deleteDraftDialogPreferencesProvider;

  /**
   * The type is MailModuleTracker, unlike PGPEnterCodeFragment's trackerHelper, which receives a
   * Tracker. This fragment's trackerHelper field must accept a MailModuleTracker.
   */
  private final Provider<MailModuleTracker> trackerHelperProvider;

  private final Provider<DayAndNightModeHelper> dayAndNightModeHelperProvider;

  /**
   * Parameter order matches create and the field declarations. All six types differ, so two
   * swapped providers would not compile.
   */
  public GeneralSettingsFragment_MembersInjector(Provider<AttachmentsPreviewMailListPreferences> attachmentsPreviewMailListPreferenceProvider, Provider<ConfirmDeletePreferences> confirmDeletePreferencesProvider, Provider<DeleteNotUndoableSwipesPreferences> notUndoableSwipesPreferencesProvider, Provider<DeleteDraftDialogPreferences> deleteDraftDialogPreferencesProvider, Provider<MailModuleTracker> trackerHelperProvider, Provider<DayAndNightModeHelper> dayAndNightModeHelperProvider) {
    this.attachmentsPreviewMailListPreferenceProvider = attachmentsPreviewMailListPreferenceProvider;
    this.confirmDeletePreferencesProvider = confirmDeletePreferencesProvider;
    this.notUndoableSwipesPreferencesProvider = notUndoableSwipesPreferencesProvider;
    this.deleteDraftDialogPreferencesProvider = deleteDraftDialogPreferencesProvider;
    this.trackerHelperProvider = trackerHelperProvider;
    this.dayAndNightModeHelperProvider = dayAndNightModeHelperProvider;
  }

  /**
   * Static form of the constructor, taking the providers in the same order.
   */
  public static MembersInjector<GeneralSettingsFragment> create(Provider<AttachmentsPreviewMailListPreferences> attachmentsPreviewMailListPreferenceProvider, Provider<ConfirmDeletePreferences> confirmDeletePreferencesProvider, Provider<DeleteNotUndoableSwipesPreferences> notUndoableSwipesPreferencesProvider, Provider<DeleteDraftDialogPreferences> deleteDraftDialogPreferencesProvider, Provider<MailModuleTracker> trackerHelperProvider, Provider<DayAndNightModeHelper> dayAndNightModeHelperProvider) {
    return new GeneralSettingsFragment_MembersInjector(attachmentsPreviewMailListPreferenceProvider, confirmDeletePreferencesProvider, notUndoableSwipesPreferencesProvider, deleteDraftDialogPreferencesProvider, trackerHelperProvider, dayAndNightModeHelperProvider);
  }

  @Override
  public void injectMembers(GeneralSettingsFragment instance) {
    // Each provider is asked exactly once per call. Nothing is cached, so injecting two fragments
    // asks each provider twice.
    injectAttachmentsPreviewMailListPreference(instance, attachmentsPreviewMailListPreferenceProvider.get());
    injectConfirmDeletePreferences(instance, confirmDeletePreferencesProvider.get());
    injectNotUndoableSwipesPreferences(instance, notUndoableSwipesPreferencesProvider.get());
    injectDeleteDraftDialogPreferences(instance, deleteDraftDialogPreferencesProvider.get());
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectDayAndNightModeHelper(instance, dayAndNightModeHelperProvider.get());
  }

  public static void injectAttachmentsPreviewMailListPreference(GeneralSettingsFragment instance, AttachmentsPreviewMailListPreferences attachmentsPreviewMailListPreference) {
    instance.attachmentsPreviewMailListPreference = attachmentsPreviewMailListPreference;
  }

  public static void injectConfirmDeletePreferences(GeneralSettingsFragment instance, ConfirmDeletePreferences confirmDeletePreferences) {
    instance.confirmDeletePreferences = confirmDeletePreferences;
  }

  public static void injectNotUndoableSwipesPreferences(GeneralSettingsFragment instance, DeleteNotUndoableSwipesPreferences notUndoableSwipesPreferences) {
    instance.notUndoableSwipesPreferences = notUndoableSwipesPreferences;
  }

  public static void injectDeleteDraftDialogPreferences(GeneralSettingsFragment instance, DeleteDraftDialogPreferences deleteDraftDialogPreferences) {
    instance.deleteDraftDialogPreferences = deleteDraftDialogPreferences;
  }

  /**
   * Writes the MailModuleTracker into trackerHelper without a null check.
   */
  public static void injectTrackerHelper(GeneralSettingsFragment instance, MailModuleTracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  public static void injectDayAndNightModeHelper(GeneralSettingsFragment instance, DayAndNightModeHelper dayAndNightModeHelper) {
    instance.dayAndNightModeHelper = dayAndNightModeHelper;
  }
}
