/*
 * Dagger factory for a sanitizer with no dependencies. Every get() builds a new instance, so any
 * sharing must come from the component's scoping.
 */
package com.meltarix.portal.ui.maildetails;

import dagger.internal.Factory;

/**
 * Builds WebViewHitResultUrlSanitizer from its constructor arguments.
 */
public final class WebViewHitResultUrlSanitizer_Factory implements Factory<WebViewHitResultUrlSanitizer> {
  public WebViewHitResultUrlSanitizer_Factory() {
  }

  @Override
  public WebViewHitResultUrlSanitizer get() {
    return newInstance();
  }

  public static WebViewHitResultUrlSanitizer_Factory create() {
    return new WebViewHitResultUrlSanitizer_Factory();
  }

  /**
   * Static entry that builds the sanitizer without a factory instance.
   */
  public static WebViewHitResultUrlSanitizer newInstance() {
    return new WebViewHitResultUrlSanitizer();
  }
}
