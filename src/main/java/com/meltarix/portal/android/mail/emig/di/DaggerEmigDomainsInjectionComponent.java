/*
 * Wires the trusted-domains objects from EmigDomainsInjectionModule. A DomainRepo is built on the
 * module's shared preferences, a DomainFetcher (module adapter plus OkHttp client) and the
 * DomainDao of the module's DomainDatabase. Every provider is wrapped in DoubleCheck, so each
 * object is made lazily on first request and then reused by this component. Asking for the
 * repository first builds the DAO, which first builds the database.
 */
package com.meltarix.portal.android.mail.emig.di;

import com.meltarix.portal.android.mail.emig.DomainRepo;
import com.meltarix.portal.android.mail.emig.network.DomainFetcher;
import com.meltarix.portal.android.mail.emig.room.DomainDao;
import com.meltarix.portal.android.mail.emig.room.DomainDatabase;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The trusted-domains graph: one database and one repository for the app.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerEmigDomainsInjectionComponent implements EmigDomainsInjectionComponent {
  // The only source of bindings, set once through the Builder.
  private final EmigDomainsInjectionModule emigDomainsInjectionModule;

  private Provider<DomainDatabase> provideDomainDatabaseProvider;

  private Provider<DomainDao> provideDomainDaoProvider;

  private Provider<DomainRepo> domainRepoProvider;

  private DaggerEmigDomainsInjectionComponent(EmigDomainsInjectionModule emigDomainsInjectionModuleParam) {
    this.emigDomainsInjectionModule = emigDomainsInjectionModuleParam;
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize() {
    // DoubleCheck memoizes thread-safely, so the database is created once even when several
    // callers ask at the same time.
    this.provideDomainDatabaseProvider = DoubleCheck.provider(new Provider<DomainDatabase>() {
      @Override
      public DomainDatabase get() {
        return emigDomainsInjectionModule.provideDomainDatabase();
      }
    });
    this.provideDomainDaoProvider = DoubleCheck.provider(new Provider<DomainDao>() {
      @Override
      public DomainDao get() {
        return emigDomainsInjectionModule.provideDomainDao(provideDomainDatabaseProvider.get());
      }
    });
    // The fetcher, client, adapter and preferences are requested only here, so with the memoized
    // repository each is taken from the module once.
    this.domainRepoProvider = DoubleCheck.provider(new Provider<DomainRepo>() {
      @Override
      public DomainRepo get() {
        return new DomainRepo(
            emigDomainsInjectionModule.provideEmigDomainSharedPreferences(),
            new DomainFetcher(emigDomainsInjectionModule.provideEmigDomainsModulesAdapter(),
                emigDomainsInjectionModule.provideOkhttpClient()),
            provideDomainDaoProvider.get());
      }
    });
  }

  @Override
  public DomainRepo getDomainRepo() {
    // Returns the same DomainRepo instance on every call.
    return domainRepoProvider.get();
  }

  public static final class Builder {
    private EmigDomainsInjectionModule emigDomainsInjectionModule;

    private Builder() {
    }

    public Builder emigDomainsInjectionModule(EmigDomainsInjectionModule emigDomainsInjectionModule) {
      // A null module fails at once with a NullPointerException.
      this.emigDomainsInjectionModule = Preconditions.checkNotNull(emigDomainsInjectionModule);
      return this;
    }

    public EmigDomainsInjectionComponent build() {
      // Calling build without a module throws IllegalStateException naming
      // EmigDomainsInjectionModule.
      Preconditions.checkBuilderRequirement(emigDomainsInjectionModule, EmigDomainsInjectionModule.class);
      return new DaggerEmigDomainsInjectionComponent(emigDomainsInjectionModule);
    }
  }
}
