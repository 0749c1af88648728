package com.meltarix.portal.helper.contacts;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContactBadgeCharacterExtractor_Factory implements Factory<ContactBadgeCharacterExtractor> {
  public ContactBadgeCharacterExtractor_Factory() {
  }

  @Override
  public ContactBadgeCharacterExtractor get() {
    return newInstance();
  }

  public static ContactBadgeCharacterExtractor_Factory create() {
    return new ContactBadgeCharacterExtractor_Factory();
  }

  public static ContactBadgeCharacterExtractor newInstance() {
    return new ContactBadgeCharacterExtractor();
  }
}
