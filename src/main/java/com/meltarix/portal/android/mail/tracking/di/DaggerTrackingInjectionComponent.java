/*
 * Wires the tracking objects from TrackingInjectionModule. initialize wraps each shared binding in
 * a DoubleCheck provider, so nothing is built until one of the three getters asks; each object is
 * then built once and kept. getTracker pulls in the brain endpoint, the reach tracker and the
 * pixel queue chain: the HTTP client feeds PixelSender, PixelSender feeds each
 * PixelOperationFactory, and the factories feed the queue handle, the queue and the enqueuer that
 * the brain endpoint uses. getReachTracker returns the same object whose endpoint the tracker
 * sends to, so session counting and view counting share one instance.
 */
package com.meltarix.portal.android.mail.tracking.di;

import android.content.Context;

import com.meltarix.portal.android.mail.compose.helper.TimeProvider;
import com.meltarix.portal.android.mail.operationqueue.OperationQueue;
import com.meltarix.portal.android.mail.operationqueue.OperationQueueHandle;
import com.meltarix.portal.android.mail.tracking.DaltaLixReachTracker;
import com.meltarix.portal.android.mail.tracking.PixelSender;
import com.meltarix.portal.android.mail.tracking.Tracker;
import com.meltarix.portal.android.mail.tracking.TrackingModuleAdapter;
import com.meltarix.portal.android.mail.tracking.brain.BrainDatabase;
import com.meltarix.portal.android.mail.tracking.brain.BrainTrackingEventDao;
import com.meltarix.portal.android.mail.tracking.endpoints.BrainEndpoint;
import com.meltarix.portal.android.mail.tracking.helper.UserAgentIdProvider;
import com.meltarix.portal.android.mail.tracking.operationqueue.PixelOperationEnqueuer;
import com.meltarix.portal.android.mail.tracking.operationqueue.PixelOperationFactory;
import com.meltarix.portal.android.mail.tracking.operationqueue.PixelOperationQueueDependencyHandler;
import com.meltarix.portal.android.mail.tracking.operationqueue.PixelOperationQueueModuleAdapter;
import com.meltarix.portal.android.mail.tracking.operationqueue.RetryPixelSendingScheduler;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The tracking graph: one tracker, one reach tracker, one brain endpoint and one pixel queue for
 * the app (the scoped bindings are held in DoubleCheck providers).
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerTrackingInjectionComponent implements TrackingInjectionComponent {
  // Supplies the context, the adapter, the client and most of the bindings. It is required, so
  // build fails without it.
  private final TrackingInjectionModule trackingInjectionModule;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<UserAgentIdProvider> userAgentIdProvider;

  private Provider<BrainDatabase> provideBrainDatabaseProvider;

  private Provider<BrainTrackingEventDao> provideDatabaseDaoProvider;

  private Provider<OperationQueueHandle> provideTrackingOperationQueueHandleProvider;

  private Provider<OperationQueue> provideTrackingOperationQueueProvider;

  private Provider<PixelOperationEnqueuer> pixelOperationEnqueuerProvider;

  private Provider<BrainEndpoint> provideBrainEndpointProvider;

  private Provider<DaltaLixReachTracker> provideReachTrackerProvider;

  private Provider<Tracker> provideTrackerProvider;

  private DaggerTrackingInjectionComponent(TrackingInjectionModule trackingInjectionModuleParam) {
    this.trackingInjectionModule = trackingInjectionModuleParam;
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  private Context getContext() {
    return trackingInjectionModule.provideContext();
  }

  private TrackingModuleAdapter getTrackingModuleAdapter() {
    return trackingInjectionModule.provideModuleAdapter();
  }

  // Not cached: each call makes a new factory and a new PixelSender, all sending through the one
  // client from provideOkHttpClientProvider. The queue handle and the enqueuer therefore hold
  // different factory objects.
  private PixelOperationFactory getPixelOperationFactory() {
    return new PixelOperationFactory(new PixelSender(provideOkHttpClientProvider.get()));
  }

  // The order of assignment does not matter for building, because each provider reads the other
  // fields only inside get, which runs after initialize has set them all.
  private void initialize() {
    this.provideOkHttpClientProvider = DoubleCheck.provider(new Provider<OkHttpClient>() {
      @Override
      public OkHttpClient get() {
        return trackingInjectionModule.provideOkHttpClient();
      }
    });
    this.userAgentIdProvider = DoubleCheck.provider(new Provider<UserAgentIdProvider>() {
      @Override
      public UserAgentIdProvider get() {
        return new UserAgentIdProvider(getContext());
      }
    });
    this.provideBrainDatabaseProvider = DoubleCheck.provider(new Provider<BrainDatabase>() {
      @Override
      public BrainDatabase get() {
        return trackingInjectionModule.provideBrainDatabase(getContext());
      }
    });
    this.provideDatabaseDaoProvider = DoubleCheck.provider(new Provider<BrainTrackingEventDao>() {
      @Override
      public BrainTrackingEventDao get() {
        // Asking for the DAO first builds the database object, and both are kept afterwards.
        return trackingInjectionModule.provideDatabaseDao(provideBrainDatabaseProvider.get());
      }
    });
    this.provideTrackingOperationQueueHandleProvider = DoubleCheck.provider(new Provider<OperationQueueHandle>() {
      @Override
      public OperationQueueHandle get() {
        // The dependency handler, the retry scheduler and the queue adapter are new objects, but
        // they are made only once because the handle itself is kept.
        return trackingInjectionModule.provideTrackingOperationQueueHandle(
            getContext(),
            getPixelOperationFactory(),
            new PixelOperationQueueDependencyHandler(),
            new RetryPixelSendingScheduler(getContext()),
            new PixelOperationQueueModuleAdapter());
      }
    });
    this.provideTrackingOperationQueueProvider = DoubleCheck.provider(new Provider<OperationQueue>() {
      @Override
      public OperationQueue get() {
        return trackingInjectionModule.provideTrackingOperationQueue(provideTrackingOperationQueueHandleProvider.get());
      }
    });
    this.pixelOperationEnqueuerProvider = DoubleCheck.provider(new Provider<PixelOperationEnqueuer>() {
      @Override
      public PixelOperationEnqueuer get() {
        // The enqueuer gets its own PixelOperationFactory but the same kept queue that wraps the
        // handle.
        return new PixelOperationEnqueuer(getPixelOperationFactory(), provideTrackingOperationQueueProvider.get());
      }
    });
    this.provideBrainEndpointProvider = DoubleCheck.provider(new Provider<BrainEndpoint>() {
      @Override
      public BrainEndpoint get() {
        // A new TimeProvider is made here, but only once, because the endpoint is kept.
        return trackingInjectionModule.provideBrainEndpoint(
            getTrackingModuleAdapter(),
            userAgentIdProvider.get(),
            provideDatabaseDaoProvider.get(),
            new TimeProvider(getContext()),
            pixelOperationEnqueuerProvider.get());
      }
    });
    this.provideReachTrackerProvider = DoubleCheck.provider(new Provider<DaltaLixReachTracker>() {
      @Override
      public DaltaLixReachTracker get() {
        return trackingInjectionModule.provideReachTracker(getTrackingModuleAdapter());
      }
    });
    this.provideTrackerProvider = DoubleCheck.provider(new Provider<Tracker>() {
      @Override
      public Tracker get() {
        // The trop and toast endpoints are not kept in providers. They are made once here because
        // the tracker itself is built only once.
        return trackingInjectionModule.provideTracker(
            getContext(),
            getTrackingModuleAdapter(),
            provideBrainEndpointProvider.get(),
            trackingInjectionModule.provideTropEndpoint(getTrackingModuleAdapter()),
            trackingInjectionModule.provideToastEndpoint(),
            trackingInjectionModule.provideReachTrackerEndpoint(provideReachTrackerProvider.get()));
      }
    });
  }

  @Override
  public Tracker getTracker() {
    // The first call builds the tracker and everything it needs, including the database, the DAO
    // and the pixel queue. Later calls return the same tracker.
    return provideTrackerProvider.get();
  }

  @Override
  public DaltaLixReachTracker getReachTracker() {
    // Returns the same reach tracker that the tracker's reach endpoint wraps, so sessions counted
    // here and views sent by the tracker reach one object.
    return provideReachTrackerProvider.get();
  }

  @Override
  public BrainEndpoint getBrainEndpoint() {
    return provideBrainEndpointProvider.get();
  }

  public static final class Builder {
    private TrackingInjectionModule trackingInjectionModule;

    private Builder() {
    }

    public Builder trackingInjectionModule(TrackingInjectionModule trackingInjectionModule) {
      // A null module fails at once with a NullPointerException.
      this.trackingInjectionModule = Preconditions.checkNotNull(trackingInjectionModule);
      return this;
    }

    public TrackingInjectionComponent build() {
      // Throws IllegalStateException when trackingInjectionModule was never set.
      Preconditions.checkBuilderRequirement(trackingInjectionModule, TrackingInjectionModule.class);
      return new DaggerTrackingInjectionComponent(trackingInjectionModule);
    }
  }
}
