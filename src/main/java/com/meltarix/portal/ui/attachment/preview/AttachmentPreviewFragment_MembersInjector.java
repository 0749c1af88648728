/*
 * Dagger member injector that fills the six injected fields of AttachmentPreviewFragment. It
 * stores one Provider per field and reads none of them until injectMembers. That call asks each
 * provider once and assigns the fields in declaration order, command factory first and folder
 * manager opener last. The static setters are plain field writes that other generated code can
 * call with ready values. Callers obtain the injector with create and call injectMembers on a
 * fragment that has already been constructed.
 */
package com.meltarix.portal.ui.attachment.preview;

import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.commands.mail.CommandFactory;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.trackingcrashes.CrashManager;
import com.meltarix.portal.ui.attachment.AttachmentViewModelFactory;
import com.meltarix.portal.ui.maildetails.FolderManagerOpener;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of AttachmentPreviewFragment.
 */
public final class AttachmentPreviewFragment_MembersInjector implements MembersInjector<AttachmentPreviewFragment> {
  /**
   * Final and set only by the constructor, so every injection draws from the same provider.
   */
  private final Provider<CommandFactory> commandFactoryProvider;

  private final Provider<AttachmentViewModelFactory> viewModelFactoryProvider;

  private final Provider<Tracker> trackerHelperProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<CrashManager> crashManagerProvider;

  private final Provider<FolderManagerOpener> folderManagerOpenerProvider;

  /**
   * Stores the providers as they are; no dependency is resolved here.
   */
  public AttachmentPreviewFragment_MembersInjector(Provider<CommandFactory> commandFactoryProvider, Provider<AttachmentViewModelFactory> viewModelFactoryProvider, Provider<Tracker> trackerHelperProvider, Provider<FeatureManager> featureManagerProvider, Provider<CrashManager> crashManagerProvider, Provider<FolderManagerOpener> folderManagerOpenerProvider) {
    this.commandFactoryProvider = commandFactoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.trackerHelperProvider = trackerHelperProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.crashManagerProvider = crashManagerProvider;
    this.folderManagerOpenerProvider = folderManagerOpenerProvider;
  }

  /**
   * Returns the same object as the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<AttachmentPreviewFragment> create(Provider<CommandFactory> commandFactoryProvider, Provider<AttachmentViewModelFactory> viewModelFactoryProvider, Provider<Tracker> trackerHelperProvider, Provider<FeatureManager> featureManagerProvider, Provider<CrashManager> crashManagerProvider, Provider<FolderManagerOpener> folderManagerOpenerProvider) {
    return new AttachmentPreviewFragment_MembersInjector(commandFactoryProvider, viewModelFactoryProvider, trackerHelperProvider, featureManagerProvider, crashManagerProvider, folderManagerOpenerProvider);
  }

  /**
   * Writes the fields one after another. If a provider's get throws, the fields that come after it
   * stay unset, and reading those lateinit properties later throws.
   */
  @Override
  public void injectMembers(AttachmentPreviewFragment instance) {
    injectCommandFactory(instance, commandFactoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTrackerHelper(instance, trackerHelperProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectCrashManager(instance, crashManagerProvider.get());
    injectFolderManagerOpener(instance, folderManagerOpenerProvider.get());
  }

  /**
   * None of these setters checks for null, so each stores exactly what it is given.
   */
  public static void injectCommandFactory(AttachmentPreviewFragment instance, CommandFactory commandFactory) {
    instance.commandFactory = commandFactory;
  }

  public static void injectViewModelFactory(AttachmentPreviewFragment instance, AttachmentViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTrackerHelper(AttachmentPreviewFragment instance, Tracker trackerHelper) {
    instance.trackerHelper = trackerHelper;
  }

  public static void injectFeatureManager(AttachmentPreviewFragment instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  public static void injectCrashManager(AttachmentPreviewFragment instance, CrashManager crashManager) {
    instance.crashManager = crashManager;
  }

  public static void injectFolderManagerOpener(AttachmentPreviewFragment instance, FolderManagerOpener folderManagerOpener) {
    instance.folderManagerOpener = folderManagerOpener;
  }
}
