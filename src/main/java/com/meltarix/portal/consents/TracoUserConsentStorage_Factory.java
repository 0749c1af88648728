/*
 * Creates a new TracoUserConsentStorage around the Context its provider returns on each get().
 * ConsentStorage_Factory and ConsentStatusProvider_Factory also need this storage, and each takes
 * its own provider of it.
 */
package com.meltarix.portal.consents;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TracoUserConsentStorage_Factory implements Factory<TracoUserConsentStorage> {
  private final Provider<Context> contextProvider;

  public TracoUserConsentStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TracoUserConsentStorage get() {
    return newInstance(contextProvider.get());
  }

  public static TracoUserConsentStorage_Factory create(Provider<Context> contextProvider) {
    return new TracoUserConsentStorage_Factory(contextProvider);
  }

  public static TracoUserConsentStorage newInstance(Context context) {
    return new TracoUserConsentStorage(context);
  }
}
