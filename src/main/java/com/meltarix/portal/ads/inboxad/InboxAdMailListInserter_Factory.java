/*
 * Supplies InboxAdMailListInserter instances for injection. It has no dependencies, so create
 * always returns the single factory held in InstanceHolder, built on first use, while get makes a
 * new inserter on each call.
 */
package com.meltarix.portal.ads.inboxad;

import dagger.internal.Factory;

public final class InboxAdMailListInserter_Factory implements Factory<InboxAdMailListInserter> {
  @Override
  public InboxAdMailListInserter get() {
    return newInstance();
  }

  public static InboxAdMailListInserter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InboxAdMailListInserter newInstance() {
    return new InboxAdMailListInserter();
  }

  private static final class InstanceHolder {
    private static final InboxAdMailListInserter_Factory INSTANCE = new InboxAdMailListInserter_Factory();
  }
}
