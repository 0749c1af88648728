/*
 * Returns a fresh FileWrapper per get(). The stateless factory is one shared instance, created on
 * first use of the nested holder class.
 */
package com.meltarix.portal.android.mail.compose.helper;


import dagger.internal.Factory;

public final class FileWrapper_Factory implements Factory<FileWrapper> {
  @Override
  public FileWrapper get() {
    return newInstance();
  }

  public static FileWrapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FileWrapper newInstance() {
    return new FileWrapper();
  }

  private static final class InstanceHolder {
    private static final FileWrapper_Factory INSTANCE = new FileWrapper_Factory();
  }
}
