/*
 * Dagger's implementation of the outbox sync graph, driven by one OutboxSyncInjectionModule. The
 * database, both DAOs and the sent-mail dispatcher sit in caching providers set up once in
 * initialize, and each DAO is taken from the cached database. Everything else, including repos,
 * operations and helpers, is built new on every request from those cached pieces plus module
 * calls. inject fills the worker's fields from the same methods.
 */
package com.meltarix.portal.android.mail.outboxsync.di;

import android.content.Context;

import com.meltarix.portal.android.mail.outboxsync.OutboxAccountCleaner;
import com.meltarix.portal.android.mail.outboxsync.OutboxDatabase;
import com.meltarix.portal.android.mail.outboxsync.OutboxRepo;
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncWorker;
import com.meltarix.portal.android.mail.outboxsync.conversion.RepresentationConverter;
import com.meltarix.portal.android.mail.outboxsync.dao.OutboxAttachmentDao;
import com.meltarix.portal.android.mail.outboxsync.dao.OutboxDao;
import com.meltarix.portal.android.mail.outboxsync.event.MailSentEventDispatcher;
import com.meltarix.portal.android.mail.outboxsync.helper.AddressParser;
import com.meltarix.portal.android.mail.outboxsync.helper.AtomQuoter;
import com.meltarix.portal.android.mail.outboxsync.notification.MailErrorsNotificationHelper;
import com.meltarix.portal.android.mail.outboxsync.operation.OutboxSyncOperation;
import com.meltarix.portal.android.mail.outboxsync.operation.OutboxSyncOperationProvider;
import com.meltarix.portal.android.mail.outboxsync.operation.network.OutboxNetworkExecutor;
import com.meltarix.portal.android.mail.outboxsync.tracking.NetworkStateTrackingHelper;
import com.meltarix.portal.android.mail.outboxsync.helper.Rfc822TokenizerWrapper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The outbox sync graph: one database and one event dispatcher for the app (the scoped bindings
 * are held in DoubleCheck providers).
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerOutboxSyncInjectionComponent implements OutboxSyncInjectionComponent {
  // Source of the context, tracker, adapter and the mail app DAOs; its methods are called again on
  // each request.
  private final OutboxSyncInjectionModule outboxSyncInjectionModule;

  private Provider<OutboxDatabase> provideOutboxDatabaseProvider;

  private Provider<OutboxDao> provideDatabaseDaoProvider;

  private Provider<OutboxAttachmentDao> provideAttachmentDaoProvider;

  private Provider<MailSentEventDispatcher> mailSentEventDispatcherProvider;

  private DaggerOutboxSyncInjectionComponent(OutboxSyncInjectionModule outboxSyncInjectionModuleParam) {
    this.outboxSyncInjectionModule = outboxSyncInjectionModuleParam;
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  // Asks the module every time; nothing here caches the context.
  private Context getContext() {
    return outboxSyncInjectionModule.provideContext();
  }

  private void initialize() {
    // DoubleCheck caches the first result, so the database is opened lazily, on the first request
    // for it or for a DAO, and only once per component.
    this.provideOutboxDatabaseProvider = DoubleCheck.provider(new Provider<OutboxDatabase>() {
      @Override
      public OutboxDatabase get() {
        return outboxSyncInjectionModule.provideOutboxDatabase(getContext());
      }
    });
    // Both DAO providers take the database from the cached provider, so the DAOs share one
    // database instance and are each cached too.
    this.provideDatabaseDaoProvider = DoubleCheck.provider(new Provider<OutboxDao>() {
      @Override
      public OutboxDao get() {
        return outboxSyncInjectionModule.provideDatabaseDao(provideOutboxDatabaseProvider.get());
      }
    });
    this.provideAttachmentDaoProvider = DoubleCheck.provider(new Provider<OutboxAttachmentDao>() {
      @Override
      public OutboxAttachmentDao get() {
        return outboxSyncInjectionModule.provideAttachmentDao(provideOutboxDatabaseProvider.get());
      }
    });
    // Cached, so callers of getMailSentEventDispatcher and every OutboxSyncOperation share one
    // dispatcher instance.
    this.mailSentEventDispatcherProvider = DoubleCheck.provider(new Provider<MailSentEventDispatcher>() {
      @Override
      public MailSentEventDispatcher get() {
        return new MailSentEventDispatcher();
      }
    });
  }

  // Unscoped, so every call makes a new helper and the worker and each executor get separate
  // instances.
  private NetworkStateTrackingHelper getNetworkStateTrackingHelper() {
    return new NetworkStateTrackingHelper(getContext());
  }

  private MailErrorsNotificationHelper getMailErrorsNotificationHelper() {
    return new MailErrorsNotificationHelper(getContext(), outboxSyncInjectionModule.provideOutboxSyncModulesAdapter());
  }

  private OutboxNetworkExecutor getOutboxNetworkExecutor() {
    // One AtomQuoter is shared by the address parser and the executor built here; both are new for
    // each executor.
    AtomQuoter atomQuoter = new AtomQuoter();
    return new OutboxNetworkExecutor(
        outboxSyncInjectionModule.provideOutboxSyncModulesAdapter(),
        outboxSyncInjectionModule.provideTracker(),
        new AddressParser(new Rfc822TokenizerWrapper(), atomQuoter),
        atomQuoter,
        getNetworkStateTrackingHelper());
  }

  private OutboxSyncOperation getOutboxSyncOperation() {
    // A new operation each time, but on the cached DAOs and dispatcher; its executor and
    // notification helper are new.
    return new OutboxSyncOperation(
        provideDatabaseDaoProvider.get(),
        provideAttachmentDaoProvider.get(),
        getOutboxNetworkExecutor(),
        getMailErrorsNotificationHelper(),
        mailSentEventDispatcherProvider.get());
  }

  @Override
  public OutboxRepo getOutboxRepo() {
    // A new repo per call over the cached outbox DAOs; the mail, folder and attachment DAOs come
    // from the module on each call.
    return new OutboxRepo(
        provideDatabaseDaoProvider.get(),
        provideAttachmentDaoProvider.get(),
        new RepresentationConverter(),
        outboxSyncInjectionModule.provideMailDao(),
        outboxSyncInjectionModule.provideFolderDao(),
        outboxSyncInjectionModule.provideMailDbAttachmentDao());
  }

  @Override
  public MailSentEventDispatcher getMailSentEventDispatcher() {
    return mailSentEventDispatcherProvider.get();
  }

  @Override
  public OutboxSyncOperationProvider getOutboxSyncOperationProvider() {
    // Wraps a freshly built operation, so each provider holds its own.
    return new OutboxSyncOperationProvider(getOutboxSyncOperation());
  }

  @Override
  public OutboxAccountCleaner getOutboxAccountCleaner() {
    return new OutboxAccountCleaner(provideDatabaseDaoProvider.get());
  }

  @Override
  public void inject(OutboxSyncWorker outboxSyncWorker) {
    // Plain field writes into the worker. Each call builds a new repo, operation and helpers, so
    // two workers share the cached database, DAOs and dispatcher but not the objects built here.
    outboxSyncWorker.outboxRepo = getOutboxRepo();
    outboxSyncWorker.outboxSyncOperation = getOutboxSyncOperation();
    outboxSyncWorker.mailsErrorsNotificationHelper = getMailErrorsNotificationHelper();
    outboxSyncWorker.outboxSyncModuleAdapter = outboxSyncInjectionModule.provideOutboxSyncModulesAdapter();
    outboxSyncWorker.networkStateTrackingHelper = getNetworkStateTrackingHelper();
    outboxSyncWorker.tracker = outboxSyncInjectionModule.provideTracker();
  }

  public static final class Builder {
    private OutboxSyncInjectionModule outboxSyncInjectionModule;

    private Builder() {
    }

    public Builder outboxSyncInjectionModule(OutboxSyncInjectionModule outboxSyncInjectionModule) {
      // checkNotNull throws at once on a null module rather than later in build.
      this.outboxSyncInjectionModule = Preconditions.checkNotNull(outboxSyncInjectionModule);
      return this;
    }

    public OutboxSyncInjectionComponent build() {
      // Throws IllegalStateException when no module was set, since nothing in the graph can be
      // built without it.
      Preconditions.checkBuilderRequirement(outboxSyncInjectionModule, OutboxSyncInjectionModule.class);
      return new DaggerOutboxSyncInjectionComponent(outboxSyncInjectionModule);
    }
  }
}
