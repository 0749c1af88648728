/*
 * Builds AttentionMessageStore instances from a Context. get asks the Context provider anew and
 * returns a new store on every call, while newInstance builds one from a Context already in hand.
 * The factory keeps no instance itself.
 */
package com.meltarix.portal.android.onlinestorage.advertising.attentionmessage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttentionMessageStore_Factory implements Factory<AttentionMessageStore> {
  private final Provider<Context> contextProvider;

  public AttentionMessageStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AttentionMessageStore get() {
    return newInstance(contextProvider.get());
  }

  public static AttentionMessageStore_Factory create(Provider<Context> contextProvider) {
    return new AttentionMessageStore_Factory(contextProvider);
  }

  public static AttentionMessageStore newInstance(Context context) {
    return new AttentionMessageStore(context);
  }
}
