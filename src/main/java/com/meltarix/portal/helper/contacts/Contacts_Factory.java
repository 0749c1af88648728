package com.meltarix.portal.helper.contacts;

import android.content.Context;
import com.meltarix.portal.helper.AddressWrapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class Contacts_Factory implements Factory<Contacts> {
  private final Provider<Context> contextProvider;
  private final Provider<AddressWrapper> addressWrapperProvider;

  public Contacts_Factory(Provider<Context> contextProvider, Provider<AddressWrapper> addressWrapperProvider) {
    this.contextProvider = contextProvider;
    this.addressWrapperProvider = addressWrapperProvider;
  }

  @Override
  public Contacts get() {
    return newInstance(contextProvider.get(), addressWrapperProvider.get());
  }

  public static Contacts_Factory create(Provider<Context> contextProvider, Provider<AddressWrapper> addressWrapperProvider) {
    return new Contacts_Factory(contextProvider, addressWrapperProvider);
  }

  public static Contacts newInstance(Context context, AddressWrapper addressWrapper) {
    return new Contacts(context, addressWrapper);
  }
}
