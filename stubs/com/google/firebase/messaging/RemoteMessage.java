// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging): a push message handed to
// FirebaseMessagingService.onMessageReceived, built from the extras of the intent that delivers it.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
  private final Bundle bundle;

  public RemoteMessage(Bundle bundle) {
    this.bundle = bundle;
  }

  /** The message's data payload: its string extras, less the transport's own "google." keys. */
  public Map<String, String> getData() {
    Map<String, String> data = new HashMap<>();
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);
      // Keys starting with "gcm." stay in the data here, while the library drops them.
      if (value instanceof String && !key.startsWith("google.") && !key.equals("from")
          && !key.equals("collapse_key") && !key.equals("message_type")) {
        data.put(key, (String) value);
      }
    }
    return data;
  }
}
