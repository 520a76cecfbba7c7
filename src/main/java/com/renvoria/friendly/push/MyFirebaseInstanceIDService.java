package com.renvoria.friendly.push;

import android.text.TextUtils;
import android.util.Log;

import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.Utils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Receives Instance ID token refreshes and forwards the new token to the server for the logged-in
 * user.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

	private static final String TAG = "MyFirebaseIIDService";


	@Override
	public void onTokenRefresh() {

		String refreshedToken = FirebaseInstanceId.getInstance().getToken();
		Log.d(TAG, "Refreshed token: " + refreshedToken);

		// If you want to send messages to this application instance or
		// manage this apps subscriptions on the server side, send the
		// Instance ID token to your app server.
		sendRegistrationToServer(refreshedToken);
	}


	private void sendRegistrationToServer(String token) {
		// The token is saved before any check, so the stored value tracks the latest refresh even
		// when logged out or empty.
		PreferencesManager.getInstance(this).setGooglePushToken(token);
		if (!PreferencesManager.getInstance(this).getLogin()) return;

		// Only a logged-in session with a non-empty token reaches the server call.
		if (TextUtils.isEmpty(token)) return;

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
