package com.meltarix.portal.injection;

import com.meltarix.portal.authenticator.Authenticator;
import com.meltarix.portal.calculation.MailSizeCalculator;
import com.meltarix.portal.commands.DoAdditionalServiceCommand;
import com.meltarix.portal.commands.DownloadUserDataCommand;
import com.meltarix.portal.commands.login.AccountSetupWithAuthCodeCommand;
import com.meltarix.portal.commands.login.ChangeLegacyTokenPasswordCommand;
import com.meltarix.portal.commands.login.ChangeOAuthPasswordCommand;
import com.meltarix.portal.commands.login.OAuth2LoginController;
import com.meltarix.portal.commands.login.OwnerNameResolver;
import com.meltarix.portal.commands.mail.LoadMoreMailsCommand;
import com.meltarix.portal.commands.mail.RefreshFolderCommand;
import com.meltarix.portal.commands.mail.rest.ChangeFolderExpireDaysRestCommand;
import com.meltarix.portal.commands.mail.rest.ChangeServerSideIdentitiesCommand;
import com.meltarix.portal.commands.mail.rest.DownloadAttachmentRestCommand;
import com.meltarix.portal.commands.mail.rest.DownloadAttachmentThumbnailCommand;
import com.meltarix.portal.commands.mail.rest.DownloadInlineAttachmentsCommand;
import com.meltarix.portal.commands.mail.rest.DownloadMessageRFCHeaderCommand;
import com.meltarix.portal.commands.mail.rest.DownloadMessagesHeadersCommand;
import com.meltarix.portal.commands.mail.rest.GetMailMetaInfoCommand;
import com.meltarix.portal.commands.mail.rest.GetMessagesIdsCommand;
import com.meltarix.portal.commands.mail.rest.GetSpamSettingCommand;
import com.meltarix.portal.commands.mail.rest.SendDenyDispositionNotificationRestCommand;
import com.meltarix.portal.commands.mail.rest.SendDispositionNotificationRestCommand;
import com.meltarix.portal.commands.mail.rest.push.RegisterPushCommand;
import com.meltarix.portal.commands.mail.rest.push.UnRegisterPushCommand;
import com.meltarix.portal.core.restmail.RESTPushRegistrar;
import com.meltarix.portal.debug.DebugSmartInboxWizardConfigActivity;
import com.meltarix.portal.helpandfeedback.ui.HelpAndFeedbackActivity;
import com.meltarix.portal.helper.AdvertisementHelper;
import com.meltarix.portal.magazine.MagazineFragment;
import com.meltarix.portal.magazine.MagazineModule;
import com.meltarix.portal.magazine.model.MagazineViewModelFactory;
import com.meltarix.portal.magazine.preferences.MagazinePreferenceFragment;
import com.meltarix.portal.magazine.push.MagazinePushHandler;
import com.meltarix.portal.magazine.push.RegisterNewsPushCommand;
import com.meltarix.portal.magazine.push.UnregisterNewsPushCommand;
import com.meltarix.portal.modules.ModuleCrashReporter;
import com.meltarix.portal.network.auth.LegacyTokenAuthenticator;
import com.meltarix.portal.notifications.NotificationChannelManager;
import com.meltarix.portal.pcl.RequestPCLWorker;
import com.meltarix.portal.poll.ReschedulePollWorker;
import com.meltarix.portal.push.MailFirebaseMessagingService;
import com.meltarix.portal.push.PushController;
import com.meltarix.portal.smartinbox.energy.EnergySmartViewFragment;
import com.meltarix.portal.smartinbox.newsletter.NewsletterSmartViewFragment;
import com.meltarix.portal.smartinbox.newsletter.teaser.NewsletterTeaserSmartViewFragment;
import com.meltarix.portal.trackandtrace.ui.TnTSmartViewFragment;
import com.meltarix.portal.trackandtrace.ui.onboarding.OnboardingActivity;
import com.meltarix.portal.trackandtrace.ui.onboarding.viewmodel.OnboardingViewModelFactory;
import com.meltarix.portal.ui.attachment.preview.AttachmentGalleryActivity;
import com.meltarix.portal.ui.attachment.preview.AttachmentPreviewFragment;
import com.meltarix.portal.ui.dialog.ChangeSenderNameProgressFragment;
import com.meltarix.portal.ui.dialog.ChooseFolderDialogFragment;
import com.meltarix.portal.ui.foldermanagement.FolderManagementActivity;
import com.meltarix.portal.ui.login.MfARedirectActivity;
import com.meltarix.portal.ui.login.reenter.LoginFailedDialogFragment;
import com.meltarix.portal.ui.maildetails.MailObserver;
import com.meltarix.portal.ui.maildetails.MailViewActivityViewModelFactory;
import com.meltarix.portal.ui.maildetails.MailViewFragmentViewModelFactory;
import com.meltarix.portal.ui.maildetails.UnsubscribeConsentDialogFragment;
import com.meltarix.portal.ui.maildetails.mailheader.RfcHeaderDialogFragment;
import com.meltarix.portal.ui.maillist.view.EmptyFolderConfirmationDialog;
import com.meltarix.portal.ui.maillist.viewmodel.MailListViewModelFactory;
import com.meltarix.portal.ui.permissionPlayOut.PermissionPlayOutDialogFragment;
import com.meltarix.portal.ui.pgp.keychain.PublicKeySearchDialogFragment;
import com.meltarix.portal.ui.post.PostAviseWebviewActivity;
import com.meltarix.portal.ui.preferences.DataPrivacyActivity;
import com.meltarix.portal.ui.preferences.DebugSettingsFragment;
import com.meltarix.portal.ui.preferences.ImprintActivity;
import com.meltarix.portal.ui.preferences.TermsAndConditionsActivity;
import com.meltarix.portal.ui.settings.SettingsActivity;
import com.meltarix.portal.ui.smartinbox.PackageTrackingSettingsActivity;
import com.meltarix.portal.ui.smartinbox.SmartAdSettingsActivity;
import com.meltarix.portal.ui.smartinbox.SmartInboxPrivacyActivity;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsActivity;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsOverviewActivity;
import com.meltarix.portal.ui.smartinbox.SmartInboxSettingsViewModelFactory;
import com.meltarix.portal.worker.CleanMailDatabaseWorker;
import com.meltarix.portal.worker.DownloadFAQConfigWorker;
import com.meltarix.portal.worker.DownloadOnboardingWizardConfigWorker;
import com.meltarix.portal.worker.DownloadTrustedDialogConfigWorker;
import com.meltarix.portal.worker.LocalPCLWorker;
import com.meltarix.portal.worker.PacsRequestWorker;
import com.meltarix.portal.worker.RatingDialogWorker;
import com.meltarix.portal.worker.RefreshFolderWorker;
import com.meltarix.portal.worker.RetryOperationsWorker;

/**
 * Each inject overload takes an object that already exists and hands it to a private helper named
 * after the target's type. This class never constructs the targets itself. Adding a new target
 * type means adding an overload here, a matching helper, and the declaration in
 * LiveApplicationComponent, which is the only type callers see.
 */
public final class DaggerLiveApplicationComponent implements LiveApplicationComponent {
  /**
   * Java picks among the inject overloads by the argument's declared type at compile time. A
   * subclass held in a variable of its parent type therefore goes through the parent's overload
   * and helper. A bare null argument matches every overload and will not compile without a cast.
   */
  @Override
  public void inject(MailFirebaseMessagingService target) {
    // The target is filled in place and nothing is returned, so the caller keeps using the same
    // reference. Anything this call supplies is usable only after it returns.
    injectMailFirebaseMessagingService(target);
  }

  @Override
  public void inject(RESTPushRegistrar target) {
    injectRESTPushRegistrar(target);
  }

  @Override
  public void inject(MagazinePushHandler target) {
    injectMagazinePushHandler(target);
  }

  @Override
  public void inject(RegisterNewsPushCommand target) {
    injectRegisterNewsPushCommand(target);
  }

  @Override
  public void inject(UnregisterNewsPushCommand target) {
    injectUnregisterNewsPushCommand(target);
  }

  @Override
  public void inject(MagazineFragment target) {
    injectMagazineFragment(target);
  }

  @Override
  public void inject(MagazinePreferenceFragment target) {
    injectMagazinePreferenceFragment(target);
  }

  @Override
  public void inject(SendDispositionNotificationRestCommand target) {
    injectSendDispositionNotificationRestCommand(target);
  }

  @Override
  public void inject(SendDenyDispositionNotificationRestCommand target) {
    injectSendDenyDispositionNotificationRestCommand(target);
  }

  @Override
  public void inject(GetSpamSettingCommand target) {
    injectGetSpamSettingCommand(target);
  }

  @Override
  public void inject(DownloadUserDataCommand target) {
    injectDownloadUserDataCommand(target);
  }

  @Override
  public void inject(RegisterPushCommand target) {
    injectRegisterPushCommand(target);
  }

  @Override
  public void inject(UnRegisterPushCommand target) {
    injectUnRegisterPushCommand(target);
  }

  @Override
  public void inject(DownloadAttachmentRestCommand target) {
    injectDownloadAttachmentRestCommand(target);
  }

  /**
   * LegacyTokenAuthenticator and the Authenticator below are separate overloads. Which helper runs
   * depends only on the declared type of the argument at the call site.
   */
  @Override
  public void inject(LegacyTokenAuthenticator target) {
    injectLegacyTokenAuthenticator(target);
  }

  @Override
  public void inject(ChangeServerSideIdentitiesCommand target) {
    injectChangeServerSideIdentitiesCommand(target);
  }

  /**
   * The parameter names on these overloads differ from one another but have no effect on which
   * overload is chosen.
   */
  @Override
  public void inject(ChangeSenderNameProgressFragment fragment) {
    injectChangeSenderNameProgressFragment(fragment);
  }

  @Override
  public void inject(PublicKeySearchDialogFragment target) {
    injectPublicKeySearchDialogFragment(target);
  }

  @Override
  public void inject(LoginFailedDialogFragment target) {
    injectLoginFailedDialogFragment(target);
  }

  @Override
  public void inject(DoAdditionalServiceCommand target) {
    injectDoAdditionalServiceCommand(target);
  }

  @Override
  public void inject(OwnerNameResolver target) {
    injectOwnerNameResolver(target);
  }

  @Override
  public void inject(DownloadInlineAttachmentsCommand downloadInlineAttachmentCommand) {
    injectDownloadInlineAttachmentsCommand(downloadInlineAttachmentCommand);
  }

  @Override
  public void inject(DownloadAttachmentThumbnailCommand downloadAttachmentThumbnailCommand) {
    injectDownloadAttachmentThumbnailCommand(downloadAttachmentThumbnailCommand);
  }

  @Override
  public void inject(ChangeOAuthPasswordCommand changeOAuthPasswordCommand) {
    injectChangeOAuthPasswordCommand(changeOAuthPasswordCommand);
  }

  /**
   * This is the Authenticator type imported from the authenticator package, not the
   * LegacyTokenAuthenticator handled above.
   */
  @Override
  public void inject(Authenticator target) {
    injectAuthenticator(target);
  }

  @Override
  public void inject(OAuth2LoginController target) {
    injectOAuth2LoginController(target);
  }

  @Override
  public void inject(DownloadMessagesHeadersCommand command) {
    injectDownloadMessagesHeadersCommand(command);
  }

  @Override
  public void inject(GetMessagesIdsCommand command) {
    injectGetMessagesIdsCommand(command);
  }

  @Override
  public void inject(MailSizeCalculator target) {
    injectMailSizeCalculator(target);
  }

  @Override
  public void inject(OnboardingActivity target) {
    injectOnboardingActivity(target);
  }

  @Override
  public void inject(OnboardingViewModelFactory target) {
    injectOnboardingViewModelFactory(target);
  }

  @Override
  public void inject(DebugSmartInboxWizardConfigActivity target) {
    injectDebugSmartInboxWizardConfigActivity(target);
  }

  @Override
  public void inject(NotificationChannelManager target) {
    injectNotificationChannelManager(target);
  }

  @Override
  public void inject(LoadMoreMailsCommand loadMoreMailsCommand) {
    injectLoadMoreMailsCommand(loadMoreMailsCommand);
  }

  @Override
  public void inject(RefreshFolderCommand refreshFolderCommand) {
    injectRefreshFolderCommand(refreshFolderCommand);
  }

  @Override
  public void inject(MagazineViewModelFactory target) {
    injectMagazineViewModelFactory(target);
  }

  @Override
  public void inject(MailListViewModelFactory target) {
    injectMailListViewModelFactory(target);
  }

  @Override
  public void inject(MailObserver target) {
    injectMailObserver(target);
  }

  @Override
  public void inject(MailViewFragmentViewModelFactory target) {
    injectMailViewFragmentViewModelFactory(target);
  }

  @Override
  public void inject(AdvertisementHelper target) {
    injectAdvertisementHelper(target);
  }

  /**
   * Workers reach this component as instances that were already built. Each worker type has its
   * own overload, so a new worker class needs its own entry rather than relying on a shared parent
   * type.
   */
  @Override
  public void inject(RatingDialogWorker target) {
    injectRatingDialogWorker(target);
  }

  @Override
  public void inject(LocalPCLWorker target) {
    injectLocalPCLWorker(target);
  }

  @Override
  public void inject(RequestPCLWorker target) {
    injectRequestPCLWorker(target);
  }

  @Override
  public void inject(ModuleCrashReporter target) {
    injectModuleCrashReporter(target);
  }

  @Override
  public void inject(MailViewActivityViewModelFactory target) {
    injectMailViewActivityViewModelFactory(target);
  }

  @Override
  public void inject(RetryOperationsWorker target) {
    injectRetryOperationsWorker(target);
  }

  @Override
  public void inject(RefreshFolderWorker target) {
    injectRefreshFolderWorker(target);
  }

  @Override
  public void inject(DebugSettingsFragment target) {
    injectDebugSettingsFragment(target);
  }

  @Override
  public void inject(AccountSetupWithAuthCodeCommand target) {
    injectAccountSetupWithAuthCodeCommand(target);
  }

  @Override
  public void inject(ChooseFolderDialogFragment f) {
    injectChooseFolderDialogFragment(f);
  }

  @Override
  public void inject(MfARedirectActivity target) {
    injectMfARedirectActivity(target);
  }

  @Override
  public void inject(ChangeLegacyTokenPasswordCommand target) {
    injectChangeLegacyTokenPasswordCommand(target);
  }

  @Override
  public void inject(EnergySmartViewFragment target) {
    injectEnergySmartViewFragment(target);
  }

  @Override
  public void inject(PacsRequestWorker target) {
    injectPacsRequestWorker(target);
  }

  @Override
  public void inject(SmartInboxPrivacyActivity target) {
    injectSmartInboxPrivacyActivity(target);
  }

  @Override
  public void inject(ImprintActivity target) {
    injectImprintActivity(target);
  }

  @Override
  public void inject(TermsAndConditionsActivity target) {
    injectTermsAndConditionsActivity(target);
  }

  @Override
  public void inject(DataPrivacyActivity target) {
    injectDataPrivacyActivity(target);
  }

  @Override
  public void inject(AttachmentPreviewFragment attachmentPreviewFragment) {
    injectAttachmentPreviewFragment(attachmentPreviewFragment);
  }

  @Override
  public void inject(UnsubscribeConsentDialogFragment dialog) {
    injectUnsubscribeConsentDialogFragment(dialog);
  }

  @Override
  public void inject(AttachmentGalleryActivity target) {
    injectAttachmentGalleryActivity(target);
  }

  @Override
  public void inject(DownloadMessageRFCHeaderCommand target) {
    injectDownloadMessageRFCHeaderCommand(target);
  }

  @Override
  public void inject(RfcHeaderDialogFragment target) {
    injectRfcHeaderDialogFragment(target);
  }

  @Override
  public void inject(EmptyFolderConfirmationDialog target) {
    injectEmptyFolderConfirmationDialog(target);
  }

  @Override
  public void inject(GetMailMetaInfoCommand target) {
    injectGetMailMetaInfoCommand(target);
  }

  @Override
  public void inject(CleanMailDatabaseWorker target) {
    injectCleanMailDatabaseWorker(target);
  }

  @Override
  public void inject(NewsletterSmartViewFragment target) {
    injectNewsletterSmartViewFragment(target);
  }

  @Override
  public void inject(DownloadOnboardingWizardConfigWorker target) {
    injectDownloadOnboardingWizardConfigWorker(target);
  }

  @Override
  public void inject(NewsletterTeaserSmartViewFragment teaserNewsletter) {
    injectNewsletterTeaserSmartViewFragment(teaserNewsletter);
  }

  @Override
  public void inject(DownloadFAQConfigWorker target) {
    injectDownloadFAQConfigWorker(target);
  }

  @Override
  public void inject(HelpAndFeedbackActivity helpAndFeedbackActivity) {
    injectHelpAndFeedbackActivity(helpAndFeedbackActivity);
  }

  @Override
  public void inject(ReschedulePollWorker reschedulePollWorker) {
    injectReschedulePollWorker(reschedulePollWorker);
  }

  @Override
  public void inject(PushController target) {
    injectPushController(target);
  }

  @Override
  public void inject(TnTSmartViewFragment target) {
    injectTnTSmartViewFragment(target);
  }

  @Override
  public void inject(SmartInboxSettingsViewModelFactory target) {
    injectSmartInboxSettingsViewModelFactory(target);
  }

  @Override
  public void inject(SmartInboxSettingsOverviewActivity target) {
    injectSmartInboxSettingsOverviewActivity(target);
  }

  @Override
  public void inject(SmartInboxSettingsActivity target) {
    injectSmartInboxSettingsActivity(target);
  }

  @Override
  public void inject(PackageTrackingSettingsActivity target) {
    injectPackageTrackingSettingsActivity(target);
  }

  @Override
  public void inject(SmartAdSettingsActivity target) {
    injectSmartAdSettingsActivity(target);
  }

  @Override
  public void inject(ChangeFolderExpireDaysRestCommand target) {
    injectChangeFolderExpireDaysRestCommand(target);
  }

  @Override
  public void inject(FolderManagementActivity target) {
    injectFolderManagementActivity(target);
  }

  @Override
  public void inject(PermissionPlayOutDialogFragment target) {
    injectPermissionPlayOutDialogFragment(target);
  }

  @Override
  public void inject(SettingsActivity target) {
    injectSettingsActivity(target);
  }

  @Override
  public void inject(DownloadTrustedDialogConfigWorker target) {
    injectDownloadTrustedDialogConfigWorker(target);
  }

  /**
   * The helper name leaves out the outer class and reads as injectEnqueuer. Only the parameter
   * type links it to DownloadTrustedDialogConfigWorker.Enqueuer rather than to the worker overload
   * just above.
   */
  @Override
  public void inject(DownloadTrustedDialogConfigWorker.Enqueuer target) {
    injectEnqueuer(target);
  }

  @Override
  public void inject(PostAviseWebviewActivity target) {
    injectPostAviseWebviewActivity(target);
  }

  /**
   * MagazineModule is treated as an injection target like the other types here. It receives its
   * dependencies from this component on an instance that was created before the call.
   */
  @Override
  public void inject(MagazineModule target) {
    injectMagazineModule(target);
  }
}
