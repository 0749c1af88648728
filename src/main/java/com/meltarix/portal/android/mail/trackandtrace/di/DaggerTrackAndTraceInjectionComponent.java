/*
 * Builds the track and trace object graph from one TrackAndTraceInjectionModule. initialize wires
 * three memoized providers: database, executor and repository. The repository provider pulls the
 * database and executor from the other two, so every DAO it gets belongs to the single database
 * instance. The module must be set on the Builder before build(); after that, getTrackAndTraceRepo
 * always returns the same repository, and each cleaner wraps that same database.
 */
package com.meltarix.portal.android.mail.trackandtrace.di;

import com.meltarix.portal.android.mail.trackandtrace.ShippableConverter;
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceAccountCleaner;
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceRepo;
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceRepo_Factory;
import com.meltarix.portal.android.mail.trackandtrace.database.TrackAndTraceDatabase;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * The track and trace graph: one database, one network pool and one repository for the app.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerTrackAndTraceInjectionComponent implements TrackAndTraceInjectionComponent {
  // Holds the context, the adapter and the DAOs passed in by the app; every provider reads through
  // it.
  private final TrackAndTraceInjectionModule trackAndTraceInjectionModule;

  // Set once in initialize; wrapped by DoubleCheck so the database is built on the first get() and
  // reused afterwards.
  private Provider<TrackAndTraceDatabase> provideTrackAndTraceDatabaseProvider;

  private Provider<ExecutorService> provideExecutorServiceProvider;

  private Provider<TrackAndTraceRepo> trackAndTraceRepoProvider;

  // initialize must run here, before any getter, or the provider fields would still be null.
  private DaggerTrackAndTraceInjectionComponent(TrackAndTraceInjectionModule trackAndTraceInjectionModuleParam) {
    this.trackAndTraceInjectionModule = trackAndTraceInjectionModuleParam;
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize() {
    // DoubleCheck.provider caches the first result with thread-safe double-checked locking, which
    // is how the scope gives one instance per component.
    this.provideTrackAndTraceDatabaseProvider = DoubleCheck.provider(new Provider<TrackAndTraceDatabase>() {
      @Override
      public TrackAndTraceDatabase get() {
        // provideContext is called directly, not through a provider, so the module's @Reusable
        // annotation has no caching effect here.
        return trackAndTraceInjectionModule.provideTrackAndTraceDatabase(trackAndTraceInjectionModule.provideContext());
      }
    });
    // The pool is created only once, on first use, so all paged lists share its threads.
    this.provideExecutorServiceProvider = DoubleCheck.provider(new Provider<ExecutorService>() {
      @Override
      public ExecutorService get() {
        return trackAndTraceInjectionModule.provideExecutorService();
      }
    });
    this.trackAndTraceRepoProvider = DoubleCheck.provider(new Provider<TrackAndTraceRepo>() {
      @Override
      public TrackAndTraceRepo get() {
        // The database is read once and reused for every DAO below, so the repository and its DAOs
        // all work on the same Room instance.
        TrackAndTraceDatabase database = provideTrackAndTraceDatabaseProvider.get();
        // Arguments go in the order of the repository's constructor, as the factory expects. The
        // ShippableConverter is new for each call, but the outer DoubleCheck means this body runs
        // only once.
        return TrackAndTraceRepo_Factory.newInstance(
            database,
            trackAndTraceInjectionModule.provideModuleAdapter(),
            new ShippableConverter(),
            database.genericOrderDao$mail(),
            database.genericOrderMetaDao$mail(),
            database.shipmentDao$mail(),
            database.trackingDao$mail(),
            trackAndTraceInjectionModule.provideMailDao(),
            trackAndTraceInjectionModule.provideAttachmentDao(),
            database.genericOrderShipmentCrossRefDao$mail(),
            database.folderMetaDao$mail(),
            provideExecutorServiceProvider.get(),
            trackAndTraceInjectionModule.provideContext(),
            trackAndTraceInjectionModule.provideTrustedDialogRepo(),
            trackAndTraceInjectionModule.provideBackgroundDispatcher());
      }
    });
  }

  @Override
  public TrackAndTraceRepo getTrackAndTraceRepo() {
    // Always the same repository per component, because its provider memoizes.
    return trackAndTraceRepoProvider.get();
  }

  @Override
  public TrackAndTraceAccountCleaner getTrackAndTraceAccountCleaner() {
    // A new cleaner on every call, but each one shares the scoped database, so it deletes from the
    // same tables the repository reads.
    return new TrackAndTraceAccountCleaner(provideTrackAndTraceDatabaseProvider.get());
  }

  public static final class Builder {
    private TrackAndTraceInjectionModule trackAndTraceInjectionModule;

    private Builder() {
    }

    public Builder trackAndTraceInjectionModule(TrackAndTraceInjectionModule trackAndTraceInjectionModule) {
      // Rejects a null module at once with a NullPointerException, rather than failing later in
      // build.
      this.trackAndTraceInjectionModule = Preconditions.checkNotNull(trackAndTraceInjectionModule);
      return this;
    }

    public TrackAndTraceInjectionComponent build() {
      // Throws IllegalStateException if trackAndTraceInjectionModule was never called, so a
      // component always has its module.
      Preconditions.checkBuilderRequirement(trackAndTraceInjectionModule, TrackAndTraceInjectionModule.class);
      return new DaggerTrackAndTraceInjectionComponent(trackAndTraceInjectionModule);
    }
  }
}
