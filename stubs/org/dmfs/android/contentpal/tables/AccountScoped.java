// Stand-in for org.dmfs contentpal (android-contentpal 0.6, not served by Maven Central), written from the
// contacts and calendar sync code's callers: a table limited to the rows of one account.
package org.dmfs.android.contentpal.tables;

import android.accounts.Account;
import android.net.Uri;

import org.dmfs.android.contentpal.Predicate;
import org.dmfs.android.contentpal.Table;
import org.dmfs.android.contentpal.predicates.AllOf;

import java.util.Arrays;
import java.util.List;

public final class AccountScoped<T> implements Table<T> {
  private final Account account;
  private final Table<T> delegate;

  public AccountScoped(Account account, Table<T> delegate) {
    this.account = account;
    this.delegate = delegate;
  }

  @Override
  public Uri uri() {
    return delegate.uri().buildUpon()
        .appendQueryParameter("account_name", account.name)
        .appendQueryParameter("account_type", account.type)
        .build();
  }

  @Override
  public Predicate<T> scoped(Predicate<T> predicate) {
    Predicate<T> accountPredicate = new Predicate<T>() {
      @Override
      public String selection() {
        return "account_name = ? and account_type = ?";
      }

      @Override
      public List<String> arguments() {
        return Arrays.asList(account.name, account.type);
      }
    };
    return delegate.scoped(new AllOf<T>(predicate, accountPredicate));
  }
}
