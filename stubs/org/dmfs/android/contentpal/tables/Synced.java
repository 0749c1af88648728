// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: a table written as the account's sync adapter (caller_is_syncadapter).
package org.dmfs.android.contentpal.tables;

import android.accounts.Account;
import android.net.Uri;

import org.dmfs.android.contentpal.Predicate;
import org.dmfs.android.contentpal.Table;

public final class Synced<T> implements Table<T> {
  private final Account account;
  private final Table<T> delegate;

  public Synced(Account account, Table<T> delegate) {
    this.account = account;
    this.delegate = delegate;
  }

  @Override
  public Uri uri() {
    Uri uri = delegate.uri();
    Uri.Builder builder = uri.buildUpon().appendQueryParameter("caller_is_syncadapter", "true");
    if (uri.getQueryParameter("account_name") == null) {
      builder.appendQueryParameter("account_name", account.name).appendQueryParameter("account_type", account.type);
    }
    return builder.build();
  }

  @Override
  public Predicate<T> scoped(Predicate<T> predicate) {
    return delegate.scoped(predicate);
  }
}
