/*
 * Receives push messages and new registration tokens. For each incoming message, the data entry
 * "message" is parsed from JSON into a JsonGcmMessage and handed to the PushManager singleton,
 * which acts on it by type; everything else in that method only logs the payload. A new token is
 * always stored in preferences, and it is sent to the server only when the user is logged in and
 * the token is non-empty.
 */
package com.renvoria.friendly.push;

import android.text.TextUtils;
import android.util.Log;

import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.JsonGcmMessage;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.Utils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    public PreferencesManager preferencesManager;


    @Override
    public void onCreate() {
        super.onCreate();
        // Taken from the application context when the service is created.
        preferencesManager = PreferencesManager.getInstance(getApplicationContext());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // The REST client is initialised with this service before dispatch, because PushManager
        // issues REST calls for some message types.
        RestClient.getSingleton().init(this);
        // If the data has no "message" entry, the parse yields null, and dealwithMsg ignores it.
        JsonGcmMessage jsonGcmMessage = App.getJson().fromJson(remoteMessage.getData().get("message"), JsonGcmMessage.class);
        PushManager.getInstance().dealwithMsg(jsonGcmMessage, this);
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }


    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // Instance ID token to your app server.
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        // The token is saved before the login and empty checks, so it is kept even when no upload
        // happens.
        PreferencesManager.getInstance(this).setGooglePushToken(token);
        if (!PreferencesManager.getInstance(this).getLogin()) return;

        if (TextUtils.isEmpty(token)) return;

        // The upload is asynchronous, and both outcomes only log the server's response message.
        RestClient.getSingleton().getUserService().updataDeviceId(token).enqueue(new BaseCallback<BaseModel>(this) {

            @Override
            public void onSuccess(BaseModel be) {
                Utils.log(be.getResponse().getMessage());

            }

            @Override
            public void onFailed(BaseModel be) {
                Utils.log(be.getResponse().getMessage());
            }
        });

    }
}
