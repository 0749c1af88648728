/*
 * Runs DomainDao's two statements on the Room database. One is a batch insert that replaces rows
 * by domain_name inside one transaction; the other is an EXISTS lookup reduced to a boolean. The
 * insertion adapter is built once per instance and reused for every row.
 */
package com.meltarix.portal.android.mail.emig.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of DomainDao on the table domain; inserts replace a row of the same name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DomainDao_Impl implements DomainDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Domain> __insertionAdapterOfDomain;

  public DomainDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDomain = new EntityInsertionAdapter<Domain>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `domain` (`domain_name`,`is_trusted`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Domain value) {
        if (value.getDomainName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDomainName());
        }
        // Booleans are stored as 1 or 0, which is what the is_trusted = 1 test in isDomainTrusted
        // matches.
        stmt.bindLong(2, value.isTrusted() ? 1 : 0);
      }
    };
  }

  @Override
  public void insertAll(final List<Domain> domains) {
    __db.assertNotSuspendingTransaction();
    // The whole list shares one transaction: a failure on any row rolls all of them back, and an
    // empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDomain.insert(domains);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction without setTransactionSuccessful rolls back, as when insert throws.
      __db.endTransaction();
    }
  }

  @Override
  public boolean isDomainTrusted(final String domainName) {
    final String _sql = "SELECT EXISTS(SELECT * FROM domain WHERE domain_name = ? AND is_trusted = 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (domainName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, domainName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // EXISTS yields one row holding 0 or 1. A stored untrusted domain gives 0 and thus false; a
      // missing row would also read as false.
      return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally keeps both from leaking
      // when the read throws.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, as both columns are plain text and integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
