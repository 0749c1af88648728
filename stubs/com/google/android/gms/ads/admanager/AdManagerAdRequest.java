// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served by Maven Central).
// An ad request, with the extras handed to a mediation adapter.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class AdManagerAdRequest {
  private final Map<Class<?>, Bundle> networkExtras;

  private AdManagerAdRequest(Map<Class<?>, Bundle> networkExtras) {
    this.networkExtras = networkExtras;
  }

  public static final class Builder {
    private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

    public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
      this.networkExtras.put(adapterClass, networkExtras);
      return this;
    }

    public AdManagerAdRequest build() {
      return new AdManagerAdRequest(new HashMap<>(networkExtras));
    }
  }
}
