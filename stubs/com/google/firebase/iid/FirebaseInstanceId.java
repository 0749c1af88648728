// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid). It hands out a push token made on
// this machine (random, kept in the app's own preferences until deleted) instead of one from Google's
// servers. FirebaseMessaging's stand-in keeps its token here too.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
  private static final String PREFERENCES = "com.google.firebase.iid.standin";
  private static final String KEY_TOKEN = "token";
  private static FirebaseInstanceId instance;

  private final SharedPreferences preferences;

  private FirebaseInstanceId(Context context) {
    preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
  }

  public static synchronized FirebaseInstanceId getInstance() {
    if (instance == null) {
      instance = new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
    }
    return instance;
  }

  public Task<InstanceIdResult> getInstanceId() {
    String token = getToken();
    return Tasks.forResult(() -> token);
  }

  /** The token of this installation; made on first use. */
  public synchronized String getToken() {
    // Never null, while the library's getToken gives null until its background fetch ends.
    String token = preferences.getString(KEY_TOKEN, null);
    if (token == null) {
      token = "local-" + UUID.randomUUID();
      preferences.edit().putString(KEY_TOKEN, token).apply();
    }
    return token;
  }

  public synchronized boolean hasToken() {
    return preferences.contains(KEY_TOKEN);
  }

  /** Drops the token; the next request makes a new one. */
  public synchronized void deleteInstanceId() {
    // Neither blocks nor throws, while the library's deleteInstanceId blocks and may throw
    // IOException.
    preferences.edit().remove(KEY_TOKEN).apply();
  }
}
