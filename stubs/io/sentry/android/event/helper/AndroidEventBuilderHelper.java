// Stand-in for io.sentry.android.event.helper.AndroidEventBuilderHelper (io.sentry:sentry-android 1.7.30,
// not served by Maven Central): tags each event with the device's Android version and model.
package io.sentry.android.event.helper;

import android.content.Context;
import android.os.Build;

import io.sentry.event.EventBuilder;
import io.sentry.event.helper.EventBuilderHelper;

public class AndroidEventBuilderHelper implements EventBuilderHelper {
  /**
   * The context is unused, while the library's helper reads app details from it.
   */
  public AndroidEventBuilderHelper(Context context) {
  }

  @Override
  public void helpBuildingEvent(EventBuilder eventBuilder) {
    eventBuilder.withTag("os.version", Build.VERSION.RELEASE);
    eventBuilder.withTag("device.model", Build.MODEL);
  }
}
