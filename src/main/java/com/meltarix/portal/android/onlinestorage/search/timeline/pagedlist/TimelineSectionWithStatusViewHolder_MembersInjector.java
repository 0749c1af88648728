/*
 * Sets two fields of a TimelineSectionWithStatusViewHolder, the icon setter and the auto-upload UI
 * state, from their providers. injectMembers asks each provider on every call and writes the
 * fields through the static methods, which need package access to those fields. The static methods
 * can also set a single field without the other.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist;

import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadUiState;
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.AutoUploadUiStateIconSetter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimelineSectionWithStatusViewHolder_MembersInjector implements MembersInjector<TimelineSectionWithStatusViewHolder> {
  private final Provider<AutoUploadUiStateIconSetter> backupIconSetterProvider;

  private final Provider<AutoUploadUiState> autoUploadUiStateProvider;

  /**
   * Only stores the providers, so creating this injector builds no icon setter or state.
   */
  public TimelineSectionWithStatusViewHolder_MembersInjector(Provider<AutoUploadUiStateIconSetter> backupIconSetterProvider, Provider<AutoUploadUiState> autoUploadUiStateProvider) {
    this.backupIconSetterProvider = backupIconSetterProvider;
    this.autoUploadUiStateProvider = autoUploadUiStateProvider;
  }

  public static MembersInjector<TimelineSectionWithStatusViewHolder> create(Provider<AutoUploadUiStateIconSetter> backupIconSetterProvider, Provider<AutoUploadUiState> autoUploadUiStateProvider) {
    return new TimelineSectionWithStatusViewHolder_MembersInjector(backupIconSetterProvider, autoUploadUiStateProvider);
  }

  @Override
  public void injectMembers(TimelineSectionWithStatusViewHolder instance) {
    // The icon setter is written before the state, but each assignment stands alone.
    injectBackupIconSetter(instance, backupIconSetterProvider.get());
    injectAutoUploadUiState(instance, autoUploadUiStateProvider.get());
  }

  public static void injectBackupIconSetter(TimelineSectionWithStatusViewHolder instance, AutoUploadUiStateIconSetter backupIconSetter) {
    instance.backupIconSetter = backupIconSetter;
  }

  public static void injectAutoUploadUiState(TimelineSectionWithStatusViewHolder instance, AutoUploadUiState autoUploadUiState) {
    instance.autoUploadUiState = autoUploadUiState;
  }
}
