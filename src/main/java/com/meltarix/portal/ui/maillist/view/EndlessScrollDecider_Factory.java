/*
 * Creates a new EndlessScrollDecider on each get(), since its constructor takes no arguments.
 * create and newInstance are the static entry points, and the factory holds no state.
 */
package com.meltarix.portal.ui.maillist.view;

import dagger.internal.Factory;

/**
 * Builds EndlessScrollDecider from its constructor arguments.
 */
public final class EndlessScrollDecider_Factory implements Factory<EndlessScrollDecider> {
  public EndlessScrollDecider_Factory() {
  }

  @Override
  public EndlessScrollDecider get() {
    return newInstance();
  }

  public static EndlessScrollDecider_Factory create() {
    return new EndlessScrollDecider_Factory();
  }

  public static EndlessScrollDecider newInstance() {
    return new EndlessScrollDecider();
  }
}
