/*
 * Creates a new TANUrlParser on each get(). It holds no providers because the parser takes no
 * constructor arguments.
 */
package com.meltarix.portal.ui.post;

import dagger.internal.Factory;

/**
 * Builds TANUrlParser from its constructor arguments.
 */
public final class TANUrlParser_Factory implements Factory<TANUrlParser> {
  public TANUrlParser_Factory() {
  }

  @Override
  public TANUrlParser get() {
    return newInstance();
  }

  public static TANUrlParser_Factory create() {
    return new TANUrlParser_Factory();
  }

  public static TANUrlParser newInstance() {
    return new TANUrlParser();
  }
}
