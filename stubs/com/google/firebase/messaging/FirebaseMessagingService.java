// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging). Nothing comes
// from Google's servers: a message reaches the app only when a test or the start command hands one in,
// as an intent with action com.google.firebase.MESSAGING_EVENT to the app's service (the manifest declares
// it) whose extras are the data payload; an intent with a "token" extra hands in a new token instead.
// FirebaseMessaging's stand-in sends such a token intent when it makes a token.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {
  public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
  static final String EXTRA_TOKEN = "token";

  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  public void onMessageReceived(RemoteMessage message) {
  }

  public void onNewToken(String token) {
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent == null || !ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
      stopSelf(startId);
      return START_NOT_STICKY;
    }
    Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
    executor.execute(() -> {
      try {
        // Tokens ride the messaging action here, while the library uses a separate NEW_TOKEN
        // action.
        if (extras.containsKey(EXTRA_TOKEN)) {
          onNewToken(extras.getString(EXTRA_TOKEN));
        } else {
          // Deleted-message and send events, which the library tells apart, also land here.
          onMessageReceived(new RemoteMessage(extras));
        }
      } finally {
        stopSelf(startId);
      }
    });
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onDestroy() {
    executor.shutdown();
    super.onDestroy();
  }
}
