/*
 * Adapts provideIAPDatabase to Dagger's Factory interface. get() reads a Context from its provider
 * and builds a new database on every call, so one shared instance depends on the result being
 * cached by the caller.
 */
package com.meltarix.portal.android.inapppurchase.di;

import android.content.Context;
import com.meltarix.portal.android.inapppurchase.persistence.ProductsDatabase;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class InAppPurchaseModule_ProvideIAPDatabaseFactory implements Factory<ProductsDatabase> {
  private final Provider<Context> contextProvider;

  public InAppPurchaseModule_ProvideIAPDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProductsDatabase get() {
    return provideIAPDatabase(contextProvider.get());
  }

  public static InAppPurchaseModule_ProvideIAPDatabaseFactory create(Provider<Context> contextProvider) {
    return new InAppPurchaseModule_ProvideIAPDatabaseFactory(contextProvider);
  }

  public static ProductsDatabase provideIAPDatabase(Context context) {
    // checkNotNull turns a null from the Kotlin provider into a NullPointerException with this
    // message, so null never enters the graph.
    return Preconditions.checkNotNull(InAppPurchaseModule.provideIAPDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
