/*
 * Builds the draft sync object graph from one DraftSyncInjectionModule and hands it out through
 * the DraftSyncComponent getters. The constructor only wires providers, and nothing is created
 * until a getter runs. From then on, the database, both DAOs, the clock, the queue handle, the
 * queue, the enqueuer and the repository are each made once and reused for the life of this
 * component. The repository needs the enqueuer, which needs an operation factory, which reaches
 * back to the repository through a Lazy, so the chain closes without a second repository. The
 * context, module adapter, body directory, cleaners and address parsers are fetched or built anew
 * on every use.
 */
package com.meltarix.portal.android.mail.draftsync.di;

import android.content.Context;

import com.meltarix.portal.android.mail.draftsync.DraftAccountCleaner;
import com.meltarix.portal.android.mail.draftsync.DraftDatabase;
import com.meltarix.portal.android.mail.draftsync.DraftRepo;
import com.meltarix.portal.android.mail.draftsync.DraftSyncModuleAdapter;
import com.meltarix.portal.android.mail.draftsync.conversion.RepresentationConverter;
import com.meltarix.portal.android.mail.draftsync.dao.DraftAttachmentDao;
import com.meltarix.portal.android.mail.draftsync.dao.DraftDao;
import com.meltarix.portal.android.mail.draftsync.file.DraftStorageHandler;
import com.meltarix.portal.android.mail.draftsync.file.FileWrapper;
import com.meltarix.portal.android.mail.draftsync.helper.AddressParser;
import com.meltarix.portal.android.mail.draftsync.helper.AtomQuoter;
import com.meltarix.portal.android.mail.draftsync.helper.DraftSizeCalculator;
import com.meltarix.portal.android.mail.draftsync.helper.DraftSyncPreference;
import com.meltarix.portal.android.mail.draftsync.helper.TimeProvider;
import com.meltarix.portal.android.mail.draftsync.operationqueue.DraftOperationEnqueuer;
import com.meltarix.portal.android.mail.draftsync.operationqueue.DraftOperationFactory;
import com.meltarix.portal.android.mail.draftsync.operationqueue.DraftOperationQueueDependencyHandler;
import com.meltarix.portal.android.mail.draftsync.operationqueue.DraftOperationQueueModuleAdapter;
import com.meltarix.portal.android.mail.draftsync.operationqueue.DraftSyncOperationQueueRetryWorker;
import com.meltarix.portal.android.mail.draftsync.operationqueue.RetryCommandsScheduler;
import com.meltarix.portal.android.mail.draftsync.rest.DraftNetworkExecutor;
import com.meltarix.portal.android.mail.operationqueue.OperationQueue;
import com.meltarix.portal.android.mail.operationqueue.OperationQueueHandle;
import com.meltarix.portal.android.mail.operationqueue.helper.ConnectivityManagerWrapper;
import com.meltarix.portal.android.mail.draftsync.helper.Rfc822TokenizerWrapper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

/**
 * The draft sync graph: one database, one operation queue, one repository and one time source for
 * the app (the scoped bindings are held in DoubleCheck providers).
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerDraftSyncInjectionComponent implements DraftSyncInjectionComponent {
  // Every binding comes from this module. It is never null, since Builder.build refuses to run
  // without it.
  private final DraftSyncInjectionModule draftSyncInjectionModule;

  private Provider<DraftDatabase> provideDraftsDatabaseProvider;

  private Provider<DraftDao> provideDraftsDaoProvider;

  private Provider<DraftAttachmentDao> provideDraftAttachmentDaoProvider;

  private Provider<TimeProvider> provideTimeProvider;

  private Provider<DraftRepo> draftRepoProvider;

  private Provider<OperationQueueHandle> provideDraftOperationQueueHandleProvider;

  private Provider<OperationQueue> provideDraftOperationQueueProvider;

  private Provider<DraftOperationEnqueuer> draftOperationEnqueuerProvider;

  private DaggerDraftSyncInjectionComponent(DraftSyncInjectionModule draftSyncInjectionModuleParam) {
    this.draftSyncInjectionModule = draftSyncInjectionModuleParam;
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  private Context getContext() {
    return draftSyncInjectionModule.provideContext();
  }

  // The module is asked on each use, and building the repository asks three times. Whether the
  // answers are the same adapter depends on the module.
  private DraftSyncModuleAdapter getDraftSyncModuleAdapter() {
    return draftSyncInjectionModule.provideDraftSyncModulesAdapter();
  }

  // Takes two module steps: the draft directory is derived from the context, then the body
  // directory from that. It runs once per repository, and the repository is created once.
  private File getBodyDirectory() {
    return draftSyncInjectionModule.provideBodyDirectory(draftSyncInjectionModule.provideDraftDirectory(getContext()));
  }

  // Returns a new factory on each call, so the queue handle and the enqueuer each get their own,
  // and both reach the one scoped repository. The Lazy postpones draftRepoProvider.get() until an
  // operation needs the repository. The repository's own creation builds the enqueuer and so this
  // factory, so an eager get would re-enter draftRepoProvider while it is still running.
  private DraftOperationFactory getDraftOperationFactory() {
    return new DraftOperationFactory(DoubleCheck.lazy(draftRepoProvider));
  }

  // DoubleCheck makes the first get() build the object under a lock, and later calls return that
  // object. The order of assignment does not matter here, because the anonymous providers read
  // these fields only inside get(), after initialize has set them all.
  private void initialize() {
    this.provideDraftsDatabaseProvider = DoubleCheck.provider(new Provider<DraftDatabase>() {
      @Override
      public DraftDatabase get() {
        return draftSyncInjectionModule.provideDraftsDatabase(getContext());
      }
    });
    // Both DAOs come from the same scoped database provider, so they share one database instance.
    this.provideDraftsDaoProvider = DoubleCheck.provider(new Provider<DraftDao>() {
      @Override
      public DraftDao get() {
        return draftSyncInjectionModule.provideDraftsDao(provideDraftsDatabaseProvider.get());
      }
    });
    this.provideDraftAttachmentDaoProvider = DoubleCheck.provider(new Provider<DraftAttachmentDao>() {
      @Override
      public DraftAttachmentDao get() {
        return draftSyncInjectionModule.provideDraftAttachmentDao(provideDraftsDatabaseProvider.get());
      }
    });
    this.provideTimeProvider = DoubleCheck.provider(new Provider<TimeProvider>() {
      @Override
      public TimeProvider get() {
        return draftSyncInjectionModule.provideTimeProvider();
      }
    });
    // The handle bundles the operation factory, a dependency handler, a retry scheduler built on
    // the retry worker's enqueuer, and the module adapter wrapped for the queue.
    this.provideDraftOperationQueueHandleProvider = DoubleCheck.provider(new Provider<OperationQueueHandle>() {
      @Override
      public OperationQueueHandle get() {
        return draftSyncInjectionModule.provideDraftOperationQueueHandle(
            getContext(),
            getDraftOperationFactory(),
            new DraftOperationQueueDependencyHandler(),
            new RetryCommandsScheduler(new DraftSyncOperationQueueRetryWorker.Enqueuer(getContext())),
            new DraftOperationQueueModuleAdapter(getDraftSyncModuleAdapter()));
      }
    });
    // Wraps the single handle with a connectivity wrapper. The enqueuer and getDraftOperationQueue
    // both receive this one queue.
    this.provideDraftOperationQueueProvider = DoubleCheck.provider(new Provider<OperationQueue>() {
      @Override
      public OperationQueue get() {
        return draftSyncInjectionModule.provideDraftOperationQueue(
            provideDraftOperationQueueHandleProvider.get(),
            new ConnectivityManagerWrapper(getContext()));
      }
    });
    this.draftOperationEnqueuerProvider = DoubleCheck.provider(new Provider<DraftOperationEnqueuer>() {
      @Override
      public DraftOperationEnqueuer get() {
        return new DraftOperationEnqueuer(getDraftOperationFactory(), provideDraftOperationQueueProvider.get(), getContext());
      }
    });
    this.draftRepoProvider = DoubleCheck.provider(new Provider<DraftRepo>() {
      @Override
      public DraftRepo get() {
        // One FileWrapper is shared by this repository's storage handler and its size calculator.
        FileWrapper fileWrapper = new FileWrapper();
        // Resolving the arguments first pulls the DAOs (and through them the database), the clock
        // and the enqueuer, and the enqueuer in turn creates the queue and its handle.
        return new DraftRepo(
            new DraftNetworkExecutor(getDraftSyncModuleAdapter(),
                new DraftSyncPreference(draftSyncInjectionModule.provideDraftSyncPreferences(getContext()))),
            provideDraftsDaoProvider.get(),
            provideDraftAttachmentDaoProvider.get(),
            new DraftStorageHandler(fileWrapper, provideTimeProvider.get(), getBodyDirectory()),
            new RepresentationConverter(),
            draftOperationEnqueuerProvider.get(),
            getDraftSyncModuleAdapter(),
            new DraftSizeCalculator(fileWrapper, getDraftSyncModuleAdapter()));
      }
    });
  }

  @Override
  public DraftRepo getDraftRepo() {
    return draftRepoProvider.get();
  }

  @Override
  public DraftOperationEnqueuer getDraftOperationEnqueuer() {
    return draftOperationEnqueuerProvider.get();
  }

  // Builds a new cleaner on each call, and all of them share the one scoped DraftDao.
  @Override
  public DraftAccountCleaner getDraftAccountCleaner() {
    return new DraftAccountCleaner(provideDraftsDaoProvider.get());
  }

  @Override
  public OperationQueue getDraftOperationQueue() {
    return provideDraftOperationQueueProvider.get();
  }

  // Builds a new parser, from a new tokenizer wrapper and quoter, on every call.
  @Override
  public AddressParser getAddressParser() {
    return new AddressParser(new Rfc822TokenizerWrapper(), new AtomQuoter());
  }

  public static final class Builder {
    private DraftSyncInjectionModule draftSyncInjectionModule;

    private Builder() {
    }

    /**
     * A null module fails here with a NullPointerException from Preconditions.checkNotNull.
     */
    public Builder draftSyncInjectionModule(DraftSyncInjectionModule draftSyncInjectionModule) {
      this.draftSyncInjectionModule = Preconditions.checkNotNull(draftSyncInjectionModule);
      return this;
    }

    public DraftSyncInjectionComponent build() {
      // Throws IllegalStateException if draftSyncInjectionModule was never called. Each build
      // makes a separate graph with its own single instances.
      Preconditions.checkBuilderRequirement(draftSyncInjectionModule, DraftSyncInjectionModule.class);
      return new DaggerDraftSyncInjectionComponent(draftSyncInjectionModule);
    }
  }
}
