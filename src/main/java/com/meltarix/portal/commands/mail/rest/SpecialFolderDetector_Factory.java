/*
 * Builds a SpecialFolderDetector, which has no dependencies. Every get() and every newInstance()
 * call makes a new detector, and the factory itself keeps no state.
 */
package com.meltarix.portal.commands.mail.rest;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SpecialFolderDetector_Factory implements Factory<SpecialFolderDetector> {
  public SpecialFolderDetector_Factory() {
  }

  @Override
  public SpecialFolderDetector get() {
    return newInstance();
  }

  public static SpecialFolderDetector_Factory create() {
    return new SpecialFolderDetector_Factory();
  }

  public static SpecialFolderDetector newInstance() {
    return new SpecialFolderDetector();
  }
}
