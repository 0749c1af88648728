// Stand-in for io.sentry.android.AndroidSentryClientFactory (io.sentry:sentry-android 1.7.30, not served by
// Maven Central; the plain client io.sentry:sentry 1.7.30 is served and used): the factory of Sentry
// clients for an Android app, which adds the Android event builder helper to each client it makes.
package io.sentry.android;

import android.content.Context;

import io.sentry.DefaultSentryClientFactory;
import io.sentry.SentryClient;
import io.sentry.android.event.helper.AndroidEventBuilderHelper;
import io.sentry.dsn.Dsn;

public class AndroidSentryClientFactory extends DefaultSentryClientFactory {
  private final Context context;

  public AndroidSentryClientFactory(Context context) {
    this.context = context.getApplicationContext();
  }

  @Override
  public SentryClient createSentryClient(Dsn dsn) {
    // No event buffer in the cache directory, which the library's Android factory sets up.
    SentryClient client = super.createSentryClient(dsn);
    client.addBuilderHelper(new AndroidEventBuilderHelper(context));
    return client;
  }
}
