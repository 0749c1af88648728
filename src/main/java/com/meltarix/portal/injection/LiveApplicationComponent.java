/*
 * Declares the application-wide Dagger component that assembles the modules listed below, and
 * offers Creator.create to build it from an Application. The component exposes whatever
 * ApplicationComponent declares, and its bindings come from these modules.
 */
package com.meltarix.portal.injection;

import android.app.Application;

import com.meltarix.portal.android.mail.feedbackdialog.di.FeedbackDialogInjectionModule;
import com.meltarix.portal.injection.modules.AppMonModule;
import com.meltarix.portal.injection.modules.AppWidgetModule;
import com.meltarix.portal.injection.modules.ApplicationModule;
import com.meltarix.portal.injection.modules.CocosModule;
import com.meltarix.portal.injection.modules.ComposeDaggerModule;
import com.meltarix.portal.injection.modules.DatabaseDaggerModule;
import com.meltarix.portal.injection.modules.DeveloperModule;
import com.meltarix.portal.injection.modules.DraftSyncDaggerModule;
import com.meltarix.portal.injection.modules.FAQCocosModule;
import com.meltarix.portal.injection.modules.InboxAdModule;
import com.meltarix.portal.injection.modules.KnownReceiversDaggerModule;
import com.meltarix.portal.injection.modules.LoginDaggerModule;
import com.meltarix.portal.injection.modules.MailListExtensionModule;
import com.meltarix.portal.injection.modules.MailOperationQueueModule;
import com.meltarix.portal.injection.modules.MailSearchModule;
import com.meltarix.portal.injection.modules.MailTrustedDialogModule;
import com.meltarix.portal.injection.modules.NetworkModule;
import com.meltarix.portal.injection.modules.OnboardingWizardCocosModule;
import com.meltarix.portal.injection.modules.OutboxSyncDaggerModule;
import com.meltarix.portal.injection.modules.PgpDaggerModule;
import com.meltarix.portal.injection.modules.SyncModule;
import com.meltarix.portal.injection.modules.TrackAndTraceModule;
import com.meltarix.portal.injection.modules.TrackerModule;
import com.meltarix.portal.injection.modules.VirtualFolderModule;

import dagger.Component;

/**
 * All listed modules feed one graph, so each type may be bound in only one of them; otherwise
 * Dagger reports a duplicate binding when building the graph.
 */
@Component(
    modules = {
        ApplicationModule.class,
        NetworkModule.class,
        AppWidgetModule.class,
        TrackerModule.class,
        DeveloperModule.class,
        CocosModule.class,
        OnboardingWizardCocosModule.class,
        FAQCocosModule.class,
        MailSearchModule.class,
        KnownReceiversDaggerModule.class,
        ComposeDaggerModule.class,
        PgpDaggerModule.class,
        DraftSyncDaggerModule.class,
        MailOperationQueueModule.class,
        AppMonModule.class,
        TrackAndTraceModule.class,
        DatabaseDaggerModule.class,
        MailTrustedDialogModule.class,
        SyncModule.class,
        VirtualFolderModule.class,
        LoginDaggerModule.class,
        OutboxSyncDaggerModule.class,
        MailListExtensionModule.class,
        InboxAdModule.class,
        FeedbackDialogInjectionModule.class
    }
)
public interface LiveApplicationComponent extends ApplicationComponent {

    // Holds only the static factory method; it has no state and cannot be instantiated.
    class Creator {

        private Creator() {
        }

        /**
         * Builds a new component on each call, so a caller that needs one shared graph must keep
         * the returned instance.
         */
        public static LiveApplicationComponent create(Application application) {
            // ApplicationModule needs the Application and must be set here, otherwise build()
            // fails. Modules set here supply these instances, and any listed module not set is
            // left for Dagger to create itself or use statically; build() rejects a module that
            // needs an instance it cannot construct.
            return DaggerLiveApplicationComponent.builder()
                .applicationModule(new ApplicationModule(application))
                .networkModule(new NetworkModule())
                .appWidgetModule(new AppWidgetModule())
                .trackerModule(new TrackerModule())
                .developerModule(new DeveloperModule())
                .draftSyncDaggerModule(new DraftSyncDaggerModule())
                .trackAndTraceModule(new TrackAndTraceModule())
                .mailTrustedDialogModule(new MailTrustedDialogModule())
                .loginDaggerModule(new LoginDaggerModule())
                .build();
        }
    }
}
