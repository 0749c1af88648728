/*
 * Dagger factory for SmartInboxAccountBrandMatcher, which takes no dependencies: get() delegates
 * to newInstance(), so each call builds a new matcher, and create() returns a new factory.
 */
package com.meltarix.portal.ui.smartinbox;

import dagger.internal.Factory;

/**
 * Builds SmartInboxAccountBrandMatcher from its constructor arguments.
 */
public final class SmartInboxAccountBrandMatcher_Factory implements Factory<SmartInboxAccountBrandMatcher> {
  public SmartInboxAccountBrandMatcher_Factory() {
  }

  @Override
  public SmartInboxAccountBrandMatcher get() {
    // Nothing is cached here, so two calls give two distinct matchers.
    return newInstance();
  }

  public static SmartInboxAccountBrandMatcher_Factory create() {
    return new SmartInboxAccountBrandMatcher_Factory();
  }

  public static SmartInboxAccountBrandMatcher newInstance() {
    return new SmartInboxAccountBrandMatcher();
  }
}
