/*
 * Builds the PGP module's component from a PgpInjectionModule and answers each PgpComponent getter
 * by calling the module's matching provide method. The module must be set on the Builder before
 * build(). Nothing is cached, so each getter call asks the module again.
 */
package com.meltarix.android.pgp.di;

import android.content.Context;

import com.meltarix.android.pgp.PgpModule;
import com.meltarix.portal.android.mail.tracking.Tracker;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerPgpInjectionComponent implements PgpInjectionComponent {
  private final PgpInjectionModule pgpInjectionModule;

  private DaggerPgpInjectionComponent(PgpInjectionModule pgpInjectionModuleParam) {
    this.pgpInjectionModule = pgpInjectionModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Context getContext() {
    return pgpInjectionModule.provideContext();
  }

  @Override
  public Tracker getTracker() {
    return pgpInjectionModule.provideTracker();
  }

  @Override
  public PgpModule.PgpModulePlugin getPgpModulePlugin() {
    return pgpInjectionModule.providePgpModulePlugin();
  }

  public static final class Builder {
    private PgpInjectionModule pgpInjectionModule;

    private Builder() {
    }

    public Builder pgpInjectionModule(PgpInjectionModule pgpInjectionModule) {
      // A null module is rejected right away, not later at build().
      this.pgpInjectionModule = Preconditions.checkNotNull(pgpInjectionModule);
      return this;
    }

    public PgpInjectionComponent build() {
      // build() fails if the module was never set, since every getter depends on it.
      Preconditions.checkBuilderRequirement(pgpInjectionModule, PgpInjectionModule.class);
      return new DaggerPgpInjectionComponent(pgpInjectionModule);
    }
  }
}
