/*
 * Supplies AttachmentHelper, which needs no dependencies. create() always returns the one factory
 * held in InstanceHolder, but each get() still builds a new AttachmentHelper.
 */
package com.meltarix.portal.android.mail.compose.attachment;


import dagger.internal.Factory;

public final class AttachmentHelper_Factory implements Factory<AttachmentHelper> {
  @Override
  public AttachmentHelper get() {
    return newInstance();
  }

  public static AttachmentHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AttachmentHelper newInstance() {
    return new AttachmentHelper();
  }

  /**
   * A nested holder, so the shared factory is created only when create() is first called.
   */
  private static final class InstanceHolder {
    private static final AttachmentHelper_Factory INSTANCE = new AttachmentHelper_Factory();
  }
}
