// Stand-in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging). With auto-init on, a
// token is made on this machine (see FirebaseInstanceId's stand-in) and handed to the app's messaging
// service through onNewToken, as the real client does after registering; deleteToken drops it.
package com.google.firebase.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.List;

public class FirebaseMessaging {
  private static FirebaseMessaging instance;

  private final Context context;

  private FirebaseMessaging(Context context) {
    this.context = context;
  }

  public static synchronized FirebaseMessaging getInstance() {
    if (instance == null) {
      instance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
    }
    return instance;
  }

  /**
   * The flag isn't kept and false has no effect, while the library stores it and stops automatic
   * token generation when it is off.
   */
  public void setAutoInitEnabled(boolean enabled) {
    FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
    if (enabled && !instanceId.hasToken()) {
      deliverNewToken(instanceId.getToken());
    }
  }

  /**
   * Completes at once, while the library's task ends after the server drops the token.
   */
  public Task<Void> deleteToken() {
    FirebaseInstanceId.getInstance().deleteInstanceId();
    return Tasks.forResult(null);
  }

  /** Hands the token to the app's service that handles com.google.firebase.MESSAGING_EVENT. */
  private void deliverNewToken(String token) {
    Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
    List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
    if (services == null || services.isEmpty()) {
      return;
    }
    intent.setComponent(new ComponentName(context.getPackageName(), services.get(0).serviceInfo.name));
    intent.putExtra(FirebaseMessagingService.EXTRA_TOKEN, token);
    context.startService(intent);
  }
}
