// Stand-in for FirebaseInstanceIdService, which no served firebase-iid (19.0.0 and later) still has.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Base of the app's token service; served firebase-iid hands new tokens to FirebaseMessagingService.onNewToken. */
public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
