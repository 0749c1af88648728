/*
 * Assembles the trusted dialog object graph from TrustedDialogInjectionModule. initialize wraps
 * each shared object in DoubleCheck, so it is created once, on first use, and reused afterwards.
 * The repository combines a config handler around the config block, the DAO and a request executor
 * built from context, module adapter and HTTP client; the config block wraps the same DAO.
 * Instances come only from builder(), which requires the module.
 */
package com.meltarix.portal.android.mail.trusteddialog.di;

import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogCocosRequestExecutor;
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo;
import com.meltarix.portal.android.mail.trusteddialog.cocosconfig.TrustedDialogConfigBlock;
import com.meltarix.portal.android.mail.trusteddialog.cocosconfig.TrustedDialogConfigDocument;
import com.meltarix.portal.android.mail.trusteddialog.cocosconfig.TrustedDialogConfigHandler;
import com.meltarix.portal.android.mail.trusteddialog.database.dao.TrustedDialogDao;
import com.meltarix.portal.cocosconfig.ConfigBlock;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The trusted dialog graph: one database, one HTTP client and one repository for the app.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerTrustedDialogInjectionComponent implements TrustedDialogInjectionComponent {
  private final TrustedDialogInjectionModule trustedDialogInjectionModule;

  // Set once in initialize to memoising providers, so the config block and the repository share
  // one DAO instance.
  private Provider<TrustedDialogDao> provideTrustedDialogDaoProvider;

  private Provider<OkHttpClient> getOkHttpClientProvider;

  private Provider<ConfigBlock<TrustedDialogConfigDocument>> provideTrustedDialogConfigBlockProvider;

  private Provider<TrustedDialogRepo> trustedDialogRepoProvider;

  private DaggerTrustedDialogInjectionComponent(TrustedDialogInjectionModule trustedDialogInjectionModuleParam) {
    this.trustedDialogInjectionModule = trustedDialogInjectionModuleParam;
    initialize();
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize() {
    this.provideTrustedDialogDaoProvider = DoubleCheck.provider(new Provider<TrustedDialogDao>() {
      @Override
      public TrustedDialogDao get() {
        return trustedDialogInjectionModule.provideTrustedDialogDao();
      }
    });
    this.getOkHttpClientProvider = DoubleCheck.provider(new Provider<OkHttpClient>() {
      @Override
      public OkHttpClient get() {
        return trustedDialogInjectionModule.getOkHttpClient();
      }
    });
    this.provideTrustedDialogConfigBlockProvider = DoubleCheck.provider(
        new Provider<ConfigBlock<TrustedDialogConfigDocument>>() {
          @Override
          public ConfigBlock<TrustedDialogConfigDocument> get() {
            // The new block gets the shared DAO and passes through the module's
            // provideTrustedDialogConfigBlock, whose return value is what gets cached.
            return trustedDialogInjectionModule.provideTrustedDialogConfigBlock(
                new TrustedDialogConfigBlock(provideTrustedDialogDaoProvider.get()));
          }
        });
    this.trustedDialogRepoProvider = DoubleCheck.provider(new Provider<TrustedDialogRepo>() {
      @Override
      public TrustedDialogRepo get() {
        // The config handler and request executor are new objects here, but as the repository is
        // cached each is built only once.
        return new TrustedDialogRepo(
            new TrustedDialogConfigHandler(provideTrustedDialogConfigBlockProvider.get()),
            provideTrustedDialogDaoProvider.get(),
            new TrustedDialogCocosRequestExecutor(
                trustedDialogInjectionModule.provideContext(),
                trustedDialogInjectionModule.provideTrustedDialogModulesAdapter(),
                getOkHttpClientProvider.get()));
      }
    });
  }

  @Override
  public TrustedDialogRepo getTrustedDialogRepo() {
    return trustedDialogRepoProvider.get();
  }

  public static final class Builder {
    private TrustedDialogInjectionModule trustedDialogInjectionModule;

    private Builder() {
    }

    public Builder trustedDialogInjectionModule(TrustedDialogInjectionModule trustedDialogInjectionModule) {
      // Rejects a null module at once rather than at build time.
      this.trustedDialogInjectionModule = Preconditions.checkNotNull(trustedDialogInjectionModule);
      return this;
    }

    public TrustedDialogInjectionComponent build() {
      // Throws if no module was set before building.
      Preconditions.checkBuilderRequirement(trustedDialogInjectionModule, TrustedDialogInjectionModule.class);
      return new DaggerTrustedDialogInjectionComponent(trustedDialogInjectionModule);
    }
  }
}
