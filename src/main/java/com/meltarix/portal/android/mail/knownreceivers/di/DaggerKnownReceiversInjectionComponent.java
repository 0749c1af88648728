/*
 * Wires the known receivers objects from KnownReceiversInjectionModule. The database, built from
 * the module's context, and its DAO are memoized by DoubleCheck and made on first request. The
 * repository is not memoized, so every getKnownReceiversRepo call returns a new KnownReceiversRepo
 * with a new KnownReceiverMergerHelper over the same DAO.
 */
package com.meltarix.portal.android.mail.knownreceivers.di;

import com.meltarix.portal.android.mail.knownreceivers.KnownReceiverMergerHelper;
import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversRepo;
import com.meltarix.portal.android.mail.knownreceivers.room.KnownReceiversDao;
import com.meltarix.portal.android.mail.knownreceivers.room.KnownReceiversDatabase;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The known receivers graph: one database for the app.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerKnownReceiversInjectionComponent implements KnownReceiversInjectionComponent {
  // The only source of bindings, set once through the Builder.
  private final KnownReceiversInjectionModule knownReceiversInjectionModule;

  private Provider<KnownReceiversDatabase> provideKnownReceiversDatabaseProvider;

  private Provider<KnownReceiversDao> provideKnownReceiversDaoProvider;

  private DaggerKnownReceiversInjectionComponent(KnownReceiversInjectionModule knownReceiversInjectionModuleParam) {
    this.knownReceiversInjectionModule = knownReceiversInjectionModuleParam;
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize() {
    this.provideKnownReceiversDatabaseProvider = DoubleCheck.provider(new Provider<KnownReceiversDatabase>() {
      @Override
      public KnownReceiversDatabase get() {
        // The context is requested only while creating the database, so at most once per
        // component.
        return knownReceiversInjectionModule.provideKnownReceiversDatabase(knownReceiversInjectionModule.provideContext());
      }
    });
    this.provideKnownReceiversDaoProvider = DoubleCheck.provider(new Provider<KnownReceiversDao>() {
      @Override
      public KnownReceiversDao get() {
        // Asking for the DAO first creates the database if it does not exist yet.
        return knownReceiversInjectionModule.provideKnownReceiversDao(provideKnownReceiversDatabaseProvider.get());
      }
    });
  }

  @Override
  public KnownReceiversRepo getKnownReceiversRepo() {
    // Two calls give two repositories, each with its own merger helper, while both read and write
    // through one DAO.
    return new KnownReceiversRepo(provideKnownReceiversDaoProvider.get(), new KnownReceiverMergerHelper());
  }

  public static final class Builder {
    private KnownReceiversInjectionModule knownReceiversInjectionModule;

    private Builder() {
    }

    public Builder knownReceiversInjectionModule(KnownReceiversInjectionModule knownReceiversInjectionModule) {
      // A null module fails at once with a NullPointerException.
      this.knownReceiversInjectionModule = Preconditions.checkNotNull(knownReceiversInjectionModule);
      return this;
    }

    public KnownReceiversInjectionComponent build() {
      // Calling build without a module throws IllegalStateException naming
      // KnownReceiversInjectionModule.
      Preconditions.checkBuilderRequirement(knownReceiversInjectionModule, KnownReceiversInjectionModule.class);
      return new DaggerKnownReceiversInjectionComponent(knownReceiversInjectionModule);
    }
  }
}
