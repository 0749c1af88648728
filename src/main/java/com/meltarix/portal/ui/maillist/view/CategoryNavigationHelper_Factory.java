/*
 * Dagger factory for a helper with no dependencies. Both get() and newInstance() build a new
 * CategoryNavigationHelper on every call.
 */
package com.meltarix.portal.ui.maillist.view;

import dagger.internal.Factory;

/**
 * Builds CategoryNavigationHelper from its constructor arguments.
 */
public final class CategoryNavigationHelper_Factory implements Factory<CategoryNavigationHelper> {
  public CategoryNavigationHelper_Factory() {
  }

  @Override
  public CategoryNavigationHelper get() {
    return newInstance();
  }

  public static CategoryNavigationHelper_Factory create() {
    return new CategoryNavigationHelper_Factory();
  }

  public static CategoryNavigationHelper newInstance() {
    return new CategoryNavigationHelper();
  }
}
