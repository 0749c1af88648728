package com.meltarix.portal.android.mail.compose.attachment.security;

import dagger.internal.Factory;

/**
 * Supplies the detector, which takes no dependencies. create() returns the one shared factory, and
 * each get() builds a new detector.
 */
public final class SurreptitiousIntentShareDetector_Factory implements Factory<SurreptitiousIntentShareDetector> {
  @Override
  public SurreptitiousIntentShareDetector get() {
    return newInstance();
  }

  public static SurreptitiousIntentShareDetector_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SurreptitiousIntentShareDetector newInstance() {
    return new SurreptitiousIntentShareDetector();
  }

  private static final class InstanceHolder {
    private static final SurreptitiousIntentShareDetector_Factory INSTANCE = new SurreptitiousIntentShareDetector_Factory();
  }
}
