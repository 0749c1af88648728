/*
 * Creates an IdentityFilter around an AddressParser pulled from the provider on each get(). The
 * provider can be the module factory for provideAddressParser, which never hands out null. No
 * filter is cached; each get() returns a new one.
 */
package com.meltarix.portal.android.mail.compose.helper;

import com.meltarix.portal.android.mail.draftsync.helper.AddressParser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentityFilter_Factory implements Factory<IdentityFilter> {
  private final Provider<AddressParser> addressParserProvider;

  public IdentityFilter_Factory(Provider<AddressParser> addressParserProvider) {
    this.addressParserProvider = addressParserProvider;
  }

  @Override
  public IdentityFilter get() {
    return newInstance(addressParserProvider.get());
  }

  public static IdentityFilter_Factory create(Provider<AddressParser> addressParserProvider) {
    return new IdentityFilter_Factory(addressParserProvider);
  }

  public static IdentityFilter newInstance(AddressParser addressParser) {
    return new IdentityFilter(addressParser);
  }
}
