// Stand-in for the fast-scroll widget com.futuremind.recyclerviewfastscroll (fastscroll 0.2.5, not served by
// Maven Central), written from the cloud module's callers: fades a view in at once and out after a delay.
package com.futuremind.recyclerviewfastscroll.viewprovider;

import android.view.View;

public class VisibilityAnimationManager {
  private static final long DURATION = 200;

  protected final View view;
  private final int hideDelay;

  protected VisibilityAnimationManager(View view, int hideDelay) {
    this.view = view;
    this.hideDelay = hideDelay;
  }

  public void show() {
    view.animate().cancel();
    view.setVisibility(View.VISIBLE);
    view.animate().alpha(1f).setStartDelay(0).setDuration(DURATION).withEndAction(null).start();
  }

  public void hide() {
    view.animate().cancel();
    view.animate().alpha(0f).setStartDelay(hideDelay).setDuration(DURATION)
        .withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
  }

  public static class Builder {
    private final View view;
    private int hideDelay = 1000;

    public Builder(View view) {
      this.view = view;
    }

    public Builder withHideDelay(int hideDelay) {
      this.hideDelay = hideDelay;
      return this;
    }

    public VisibilityAnimationManager build() {
      return new VisibilityAnimationManager(view, hideDelay);
    }
  }
}
