/*
 * Supplies MessageNotificationBuilder through Dagger's Factory interface. It keeps one Provider
 * per constructor dependency. get() asks each provider for a value and passes them, in constructor
 * order, to newInstance, which calls the constructor. create() builds the factory from the same
 * seven providers.
 */
package com.meltarix.portal.notifications.message;

import android.content.Context;

import com.meltarix.portal.android.database.dao.FolderDao;
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo;
import com.meltarix.portal.featuretoggle.FeatureManager;
import com.meltarix.portal.helper.contacts.ContactBadgeHelper;
import com.meltarix.portal.notifications.BaseNotificationBuilder;
import com.meltarix.portal.ui.maillist.MailComposeStarter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The provider fields are in the same order as MessageNotificationBuilder's constructor
 * parameters, and newInstance relies on that order.
 */
public final class MessageNotificationBuilder_Factory implements Factory<MessageNotificationBuilder> {
    private final Provider<Context> contextProvider;
    private final Provider<ContactBadgeHelper> contactBadgeHelperProvider;
    private final Provider<MailComposeStarter> mailComposeStarterProvider;
    private final Provider<TrustedDialogRepo> trustedDialogRepoProvider;
    private final Provider<BaseNotificationBuilder> baseNotificationBuilderProvider;
    private final Provider<FolderDao> folderDaoProvider;
    private final Provider<FeatureManager> featureManagerProvider;

    public MessageNotificationBuilder_Factory(Provider<Context> contextProvider,
            Provider<ContactBadgeHelper> contactBadgeHelperProvider,
            Provider<MailComposeStarter> mailComposeStarterProvider,
            Provider<TrustedDialogRepo> trustedDialogRepoProvider,
            Provider<BaseNotificationBuilder> baseNotificationBuilderProvider, Provider<FolderDao> folderDaoProvider,
            Provider<FeatureManager> featureManagerProvider) {
        this.contextProvider = contextProvider;
        this.contactBadgeHelperProvider = contactBadgeHelperProvider;
        this.mailComposeStarterProvider = mailComposeStarterProvider;
        this.trustedDialogRepoProvider = trustedDialogRepoProvider;
        this.baseNotificationBuilderProvider = baseNotificationBuilderProvider;
        this.folderDaoProvider = folderDaoProvider;
        this.featureManagerProvider = featureManagerProvider;
    }

    @Override
    public MessageNotificationBuilder get() {
        // Each call fetches every dependency from its provider again and builds a new instance.
        // Whether the values are shared is decided by each provider, not here.
        return newInstance(contextProvider.get(), contactBadgeHelperProvider.get(), mailComposeStarterProvider.get(), trustedDialogRepoProvider.get(), baseNotificationBuilderProvider.get(), folderDaoProvider.get(), featureManagerProvider.get());
    }

    /**
     * This is equivalent to calling the constructor with the same providers.
     */
    public static MessageNotificationBuilder_Factory create(Provider<Context> contextProvider,
            Provider<ContactBadgeHelper> contactBadgeHelperProvider,
            Provider<MailComposeStarter> mailComposeStarterProvider,
            Provider<TrustedDialogRepo> trustedDialogRepoProvider,
            Provider<BaseNotificationBuilder> baseNotificationBuilderProvider, Provider<FolderDao> folderDaoProvider,
            Provider<FeatureManager> featureManagerProvider) {
        return new MessageNotificationBuilder_Factory(contextProvider, contactBadgeHelperProvider, mailComposeStarterProvider, trustedDialogRepoProvider, baseNotificationBuilderProvider, folderDaoProvider, featureManagerProvider);
    }

    /**
     * This calls the constructor directly with ready-made dependencies, bypassing the providers.
     */
    public static MessageNotificationBuilder newInstance(Context context,
            ContactBadgeHelper contactBadgeHelper, MailComposeStarter mailComposeStarter,
            TrustedDialogRepo trustedDialogRepo, BaseNotificationBuilder baseNotificationBuilder,
            FolderDao folderDao, FeatureManager featureManager) {
        return new MessageNotificationBuilder(context, contactBadgeHelper, mailComposeStarter, trustedDialogRepo, baseNotificationBuilder, folderDao, featureManager);
    }
}
