// Stand-in for org.dmfs calendarpal (not served by Maven Central), written from the calendar sync code's callers: the events of one calendar.
package org.dmfs.android.calendarpal.views;

import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.CalendarContract;

import org.dmfs.android.contentpal.Predicate;
import org.dmfs.android.contentpal.Projection;
import org.dmfs.android.contentpal.RowSnapshot;
import org.dmfs.android.contentpal.View;
import org.dmfs.android.contentpal.predicates.AllOf;

import java.util.Collections;
import java.util.List;

public final class CalendarScoped implements View<CalendarContract.Events> {
  private final RowSnapshot<CalendarContract.Calendars> calendar;
  private final View<CalendarContract.Events> delegate;

  public CalendarScoped(RowSnapshot<CalendarContract.Calendars> calendar, View<CalendarContract.Events> delegate) {
    this.calendar = calendar;
    this.delegate = delegate;
  }

  @Override
  public Uri uri() {
    return delegate.uri();
  }

  @Override
  public Cursor rows(Projection<CalendarContract.Events> projection, Predicate<CalendarContract.Events> predicate,
      String sorting) throws RemoteException {
    String calendarId = calendar.values().data("_id", id -> id).value();
    Predicate<CalendarContract.Events> inCalendar = new Predicate<CalendarContract.Events>() {
      @Override
      public String selection() {
        return "calendar_id = ?";
      }

      @Override
      public List<String> arguments() {
        return Collections.singletonList(calendarId);
      }
    };
    return delegate.rows(projection, new AllOf<CalendarContract.Events>(predicate, inCalendar), sorting);
  }
}
