// Stand-in for org.dmfs calendarpal (not served by Maven Central), written from the calendar sync code's callers: the events table of the calendar provider, read through a client.
package org.dmfs.android.calendarpal.views;

import android.content.ContentProviderClient;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.CalendarContract;

import org.dmfs.android.contentpal.Predicate;
import org.dmfs.android.contentpal.Projection;
import org.dmfs.android.contentpal.View;

public final class Events implements View<CalendarContract.Events> {
  private final ContentProviderClient client;

  public Events(ContentProviderClient client) {
    this.client = client;
  }

  @Override
  public Uri uri() {
    return CalendarContract.Events.CONTENT_URI;
  }

  @Override
  public Cursor rows(Projection<CalendarContract.Events> projection, Predicate<CalendarContract.Events> predicate,
      String sorting) throws RemoteException {
    return client.query(uri(), projection.columns(), predicate.selection(),
        predicate.arguments().toArray(new String[0]), sorting);
  }
}
