// Stand-in for com.google.firebase.FirebaseApp (firebase-common). The real Firebase client needs a Google
// project's keys and talks to Google's servers; this one only keeps the application context, so that the
// messaging and instance-id stand-ins can keep their token on this machine.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
  private static FirebaseApp instance;

  private final Context context;

  private FirebaseApp(Context context) {
    this.context = context;
  }

  /**
   * Reads no options, while the library's reads them from resources and gives null when there are
   * none.
   */
  public static synchronized FirebaseApp initializeApp(Context context) {
    if (instance == null) {
      instance = new FirebaseApp(context.getApplicationContext());
    }
    return instance;
  }

  public static synchronized FirebaseApp getInstance() {
    if (instance == null) {
      throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
    }
    return instance;
  }

  public Context getApplicationContext() {
    return context;
  }
}
