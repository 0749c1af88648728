package com.meltarix.portal.helper.contacts;

import android.content.Context;
import com.meltarix.portal.helper.AddressWrapper;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContactBadgeHelper_Factory implements Factory<ContactBadgeHelper> {
  private final Provider<AddressWrapper> addressWrapperProvider;
  private final Provider<Contacts> contactsProvider;
  private final Provider<ContactBadgeCharacterExtractor> contactBadgeCharacterExtractorProvider;
  private final Provider<Context> contextProvider;

  public ContactBadgeHelper_Factory(Provider<AddressWrapper> addressWrapperProvider, Provider<Contacts> contactsProvider, Provider<ContactBadgeCharacterExtractor> contactBadgeCharacterExtractorProvider, Provider<Context> contextProvider) {
    this.addressWrapperProvider = addressWrapperProvider;
    this.contactsProvider = contactsProvider;
    this.contactBadgeCharacterExtractorProvider = contactBadgeCharacterExtractorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContactBadgeHelper get() {
    return newInstance(addressWrapperProvider.get(), contactsProvider.get(), contactBadgeCharacterExtractorProvider.get(), contextProvider.get());
  }

  public static ContactBadgeHelper_Factory create(Provider<AddressWrapper> addressWrapperProvider, Provider<Contacts> contactsProvider, Provider<ContactBadgeCharacterExtractor> contactBadgeCharacterExtractorProvider, Provider<Context> contextProvider) {
    return new ContactBadgeHelper_Factory(addressWrapperProvider, contactsProvider, contactBadgeCharacterExtractorProvider, contextProvider);
  }

  public static ContactBadgeHelper newInstance(AddressWrapper addressWrapper, Contacts contacts, ContactBadgeCharacterExtractor contactBadgeCharacterExtractor, Context context) {
    return new ContactBadgeHelper(addressWrapper, contacts, contactBadgeCharacterExtractor, context);
  }
}
