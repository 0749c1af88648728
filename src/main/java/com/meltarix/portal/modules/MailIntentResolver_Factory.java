package com.meltarix.portal.modules;

import dagger.internal.Factory;

public final class MailIntentResolver_Factory implements Factory<MailIntentResolver> {
  public MailIntentResolver_Factory() {
  }

  @Override
  public MailIntentResolver get() {
    return newInstance();
  }

  public static MailIntentResolver_Factory create() {
    return new MailIntentResolver_Factory();
  }

  public static MailIntentResolver newInstance() {
    return new MailIntentResolver();
  }
}
