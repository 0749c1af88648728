// Stand-in for com.google.android.gms.cast.framework.CastButtonFactory (play-services-cast-framework, not
// served by Maven Central). There are no cast devices to find here, so the cast menu item stays hidden.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public final class CastButtonFactory {
  private CastButtonFactory() {
  }

  public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
    MenuItem item = menu.findItem(menuResourceId);
    if (item != null) {
      item.setVisible(false);
    }
    return item;
  }
}
