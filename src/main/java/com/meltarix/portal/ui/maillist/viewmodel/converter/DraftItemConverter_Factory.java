/*
 * Supplies DraftItemConverter instances, which need no constructor arguments.
 */
package com.meltarix.portal.ui.maillist.viewmodel.converter;

import dagger.internal.Factory;

/**
 * Builds DraftItemConverter from its constructor arguments.
 */
public final class DraftItemConverter_Factory implements Factory<DraftItemConverter> {
  public DraftItemConverter_Factory() {
  }

  /**
   * Neither get nor newInstance caches: every call builds a new converter, so holders never share
   * one.
   */
  @Override
  public DraftItemConverter get() {
    return newInstance();
  }

  public static DraftItemConverter_Factory create() {
    return new DraftItemConverter_Factory();
  }

  public static DraftItemConverter newInstance() {
    return new DraftItemConverter();
  }
}
