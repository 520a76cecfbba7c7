/*
 * Turns parsed push messages into local effects: roster and friend store updates, cache changes,
 * EventBus refresh events, bell counts and system notifications. dealwithMsg is the public entry
 * point. It stores the caller's context and the current ConfigSetting in fields that both
 * sendNotification overloads then read, so those fields are set before any notification is built.
 * Types 2 and 5 fetch full friend records from the server asynchronously, add them to the friend
 * store, and save a greeting or an already-exchanged chat message for each friend. Notification
 * channel ids and defaults follow the sound and vibrate settings.
 */
package com.renvoria.friendly.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import chat.xmpp.common.SendMessageUtils;
import chat.xmpp.greendao.Roster;
import chat.xmpp.manager.FriendManager;
import chat.xmpp.manager.MessageManager;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.MainActivity;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.models.CardFriendList;
import com.renvoria.friendly.models.ConfigSetting;
import com.renvoria.friendly.models.JsonGcmMessage;
import com.renvoria.friendly.models.events.RedCountEvent;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.CheckUtils;
import com.renvoria.friendly.utils.LogUtils;
import com.lorvalia.pro.corelib.helper.ACache;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PushManager {
	/**
	 * Holds the last context passed to dealwithMsg; the shared singleton keeps it between
	 * messages.
	 */
	private Context context;
	/**
	 * Reread from preferences on every message, so a changed setting applies from the next push
	 * on.
	 */
	private ConfigSetting mConfigSetting;

	/**
	 * Holder idiom: the instance is created on the first getInstance call, and class
	 * initialisation makes that creation thread-safe.
	 */
	private static class Holder {
		public static PushManager pushManager = new PushManager();
	}

	private PushManager() {

	}

	public static PushManager getInstance() {
		return Holder.pushManager;
	}

	public void dealwithMsg(JsonGcmMessage msg, Context context) {
		// A null message is ignored before any field is changed.
		if (msg == null) return;

		this.context = context;

		PreferencesManager preferencesManager = PreferencesManager.getInstance(context);
		mConfigSetting = preferencesManager.getConfigSetting();
		String cacheKey = "";
		// Key of the cached card detail for the affected friend card. When both beans are present,
		// the exchange item's id wins because it is assigned second.
		if (msg.getFriend_update_list() != null) {
			cacheKey = "acache_card_detail_" + msg.getFriend_update_list().getFcard_id();
		}
		if (msg.getFriend_exchange_item() != null) {
			cacheKey = "acache_card_detail_" + msg.getFriend_exchange_item().getFcard_id();
		}
		// Message types not listed here are ignored.
		switch (msg.getType()) {
			case 0:
				JsonGcmMessage.FriendUpdateListBean f_update = msg.getFriend_update_list();
				// Every roster row matching the friend card and own card is updated; if none is
				// found, the method returns without removing the cache entry or posting an event.
				List<Roster> rosters = FriendManager.getInstance().getRosters(f_update.getFcard_id(), f_update.getCard_id());
				if (!CheckUtils.isValidList(rosters)) return;
				for (Roster roster : rosters) {
					roster.setAvatar(f_update.getAvatar());
					roster.setStatus(f_update.getStatus());
					roster.setFull_name(f_update.getFriend_name());
					roster.setCard_pic_small(f_update.getCard_pic_small());
					if (!TextUtils.isEmpty(f_update.getCard_pic_small())) {
						// Derives the big picture URL by replacing every "small" with "big", e.g.
						// ".../p_small.jpg" becomes ".../p_big.jpg".
						roster.setCard_pic_big(f_update.getCard_pic_small().replace("small", "big"));
					}
				}
				FriendManager.getInstance().updateRosters(rosters);
				// Drops the cached card detail for this friend card, which no longer matches the
				// updated rosters.
				ACache.get(context).remove(cacheKey);
				//refresh fragment item
				EventBus.getDefault().post(new RedCountEvent(1));
				LogUtils.d("push type 0");
				break;
			case 1:
				// The action extra "exchange.request" is put on the intent opened when the
				// notification is tapped; the bell count is taken from the message.
				sendNotification(msg.getResponse().getMessage(), 5, "exchange.request", null, null);
				preferencesManager.setBellCount(msg.getCount());
				EventBus.getDefault().post(new RedCountEvent(4));
				LogUtils.d("push type 1");
				break;
			case 2://交友成功 对方同意你好友请求
				JsonGcmMessage.FriendExchangeItemBean f_exchange = msg.getFriend_exchange_item();
				if (msg.getFriend_exchange_item() != null) {
					// This notification also carries the friend id and friend card id as intent
					// extras.
					sendNotification(msg.getResponse().getMessage(), 5, "exchange.request.accept", f_exchange.getFriend_id(), f_exchange.getFcard_id());

					// The single exchange item is wrapped in a list, the same form that case 5
					// passes from friend_exchange_array.
					List friendExchangeList = new ArrayList<>();
					friendExchangeList.add(f_exchange);

					RestClient.getSingleton().getContactService().getFriendInfo(friendExchangeList).enqueue(new BaseCallback<CardFriendList>(context) {
						@Override
						public void onSuccess(CardFriendList list) {
							for (CardFriend friend : list.getList()) {
								List<String> group_id_mutis = friend.getGroups();

								if (CheckUtils.isValidList(group_id_mutis)) {
									// Existence is read once, before any acceptFriend call, so it
									// reflects the state before this push.
									boolean isExisit = FriendManager.getInstance().isFriendExist(friend);
									for (String group : group_id_mutis) {
										// The friend is accepted once per group, with the group id
										// set on the same object before each call; e.g. groups [a,
										// b] give two acceptFriend calls.
										friend.setGroup_id_muti(group);
										FriendManager.getInstance().acceptFriend(friend);
									}
									if (!isExisit) {
										SendMessageUtils.saveHelloMsg(friend.getFcard_id(), friend.getF_openfire_account(), friend.getCard_id());
									} else {
										SendMessageUtils.saveHadExchangeMsg(friend.getFcard_id(), friend.getF_openfire_account(), friend.getCard_id());
									}
								} else {
									// Without groups, the return value of acceptFriend decides:
									// only 1 leads to a hello message, and unlike case 5 nothing
									// is saved otherwise.
									int isNewFriend = FriendManager.getInstance().acceptFriend(friend);
									if (isNewFriend == 1) {
										SendMessageUtils.saveHelloMsg(friend.getFcard_id(), friend.getF_openfire_account(), friend.getCard_id());
									}
								}
							}

							// Posted once after all friends are stored, not once per friend.
							EventBus.getDefault().post(new RedCountEvent());
						}
					});
					LogUtils.d("push type 2");
				}
				break;
			case 3:
				// Types 3, 20, 22, 24 and 26 only show a plain notification titled with the app
				// name, through the two-argument overload.
				sendNotification(context.getString(R.string.app_name), msg.getResponse().getMessage());
				LogUtils.d("push type 3");
				break;
			case 4://兑换请求确认
				// Handled the same way as type 1.
				sendNotification(msg.getResponse().getMessage(), 5, "exchange.request", null, null);
				preferencesManager.setBellCount(msg.getCount());
				EventBus.getDefault().post(new RedCountEvent(4));
				LogUtils.d("push type 4");
				break;
			case 5:

				// Friends are fetched and the notification is shown only when the array has items.
				if (msg.friend_exchange_array != null && msg.friend_exchange_array.size() > 0) {

					RestClient.getSingleton().getContactService().getFriendInfo(msg.friend_exchange_array).enqueue(new BaseCallback<CardFriendList>(context) {
						@Override
						public void onSuccess(CardFriendList list) {
							for (CardFriend friend : list.getList()) {
								List<String> group_id_mutis = friend.getGroups();

								if (CheckUtils.isValidList(group_id_mutis)) {
									boolean isExisit = FriendManager.getInstance().isFriendExist(friend);
									for (String group : group_id_mutis) {
										friend.setGroup_id_muti(group);
										FriendManager.getInstance().acceptFriend(friend);
									}
									if (!isExisit) {
										SendMessageUtils.saveHelloMsg(friend.getFcard_id(), friend.getF_openfire_account(), friend.getCard_id());
									} else {
										SendMessageUtils.saveHadExchangeMsg(friend.getFcard_id(), friend.getF_openfire_account(), friend.getCard_id());
									}
								} else {
									int isNewFriend = FriendManager.getInstance().acceptFriend(friend);
									if (isNewFriend == 1) {
										SendMessageUtils.saveHelloMsg(friend.getFcard_id(), friend.getF_openfire_account(), friend.getCard_id());
									} else {
										// Here a friend that acceptFriend did not report as new
										// gets the already-exchanged message, unlike case 2.
										SendMessageUtils.saveHadExchangeMsg(friend.getFcard_id(), friend.getF_openfire_account(), friend.getCard_id());
									}
								}
							}

							EventBus.getDefault().post(new RedCountEvent());
						}
					});


					// Shown right after the request is queued, before the friend data arrives.
					sendNotification(msg.getResponse().getMessage(), 5, "exchange.request", null, null);
				}

				// A positive total is cached under "acache_private_group_amount" and posted in a
				// RedCountEvent of type 5; zero or a negative total leaves the cached amount
				// unchanged.
				if (msg.getTotal_friend() > 0) {
					ACache.get(context).put("acache_private_group_amount", msg.getTotal_friend());
					EventBus.getDefault().post(new RedCountEvent(5, msg.getTotal_friend()));
				}
				LogUtils.d("push type 5");
				break;
			case 9:
				JsonGcmMessage.FriendExchangeItemBean item = msg.getFriend_exchange_item();
				if (msg.getFriend_exchange_item() != null) {
					// Looks up the stored friend by friend card, friend and own card ids, then
					// removes its recent chat entry and its membership in all groups.
					CardFriend cardFriend = FriendManager.getInstance().getCardFriend(item.getFcard_id(), item.getFriend_id(), item.getCard_id());
					//删除好友
					MessageManager.getInstance().deleteRecentMsg(cardFriend.getF_openfire_account(), cardFriend.getCard_id(), cardFriend.getFcard_id());
					FriendManager.getInstance().delAllGroupFriend(cardFriend);

					//改变红点数量
					EventBus.getDefault().post(new RedCountEvent(1));
					LogUtils.d("push type 9");

				}
				break;
			case 10:
				// A null main_id, or one equal to this cached private group id, posts
				// RedCountEvent 6; any other group id is ignored.
				String Id = ACache.get(context).getAsString("acache_private_group_id");
				// main_id  null  or  main_id == current group  call back
				if (msg.getMain_id() == null || (msg.getMain_id() != null && msg.getMain_id().equals(Id))) {
					//解散群,清空好友,清空数量提示
					LogUtils.d("解散了~~~~~~~~~~~~~~~~~~");
					//清空好友列表 和 小红点
					EventBus.getDefault().post(new RedCountEvent(6));
				}
				break;
			//不需要刷新列表！
			case 26:
				sendNotification(context.getString(R.string.app_name), msg.getResponse().getMessage());
				LogUtils.d("push type 26");
				break;
			case 20:
				sendNotification(context.getString(R.string.app_name), msg.getResponse().getMessage());
				LogUtils.d("push type 20");
				break;
			case 22:
				sendNotification(context.getString(R.string.app_name), msg.getResponse().getMessage());
				LogUtils.d("push type 22");
				break;
			case 24:
				sendNotification(context.getString(R.string.app_name), msg.getResponse().getMessage());
				LogUtils.d("push type 24");
				break;
		}
	}

	/**
	 * Create and show a simple notification containing the received GCM message.
	 *
	 * @param message GCM message received.
	 */
	private void sendNotification(String message, int requestCode, String action, String friendId, String friendCardId) {
		Intent intent = new Intent(context, MainActivity.class);
		// The action and the optional ids travel as extras; null or empty ids are left out.
		intent.putExtra("action", action);
		if (friendId != null && !friendId.isEmpty()) {
			intent.putExtra("friend_id", friendId);
		}
		if (friendCardId != null && !friendCardId.isEmpty()) {
			intent.putExtra("fcard_id", friendCardId);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// With the fixed request code 5, FLAG_UPDATE_CURRENT makes each later notification replace
		// the extras of an earlier pending intent, and FLAG_ONE_SHOT lets the intent fire once.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode /*Request code*/, intent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The channel id includes both settings: sound on and vibrate off gives
		// "com.renvoria.friendly.channel1truefalse". A channel's sound and vibration cannot be changed
		// after creation, so a changed setting needs a new id.
		String CHANNEL_ID = "com.renvoria.friendly.channel1" + mConfigSetting.isMsg_sound() + mConfigSetting.isMsg_vibrate();
		// Channels exist only from Android 8.0; on older versions the builder defaults below alone
		// decide sound and vibration.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
					"iconX",
					NotificationManager.IMPORTANCE_DEFAULT);

			// The sound is cleared explicitly because a new channel otherwise uses the default
			// notification sound.
			if (!mConfigSetting.isMsg_sound()) {
				notificationChannel.setSound(null, null);
			}
			notificationChannel.enableVibration(mConfigSetting.isMsg_vibrate());
			notificationChannel.enableLights(true);
			notificationManager.createNotificationChannel(notificationChannel);
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.mipmap.ic_app_logo_blue)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);

		//control vibrate : turn off the PUSH vibrate disappear
		if (mConfigSetting != null) {
			// Lights are always on, and sound and vibrate are added by flag, e.g. sound only gives
			// DEFAULT_LIGHTS | DEFAULT_SOUND; with both on, DEFAULT_ALL is set instead.
			int defaults = Notification.DEFAULT_LIGHTS;
			if (mConfigSetting.isMsg_sound()) defaults |= Notification.DEFAULT_SOUND;
			if (mConfigSetting.isMsg_vibrate())
				defaults |= Notification.DEFAULT_VIBRATE;
			builder.setDefaults(defaults);
			if (mConfigSetting.isMsg_sound() && mConfigSetting.isMsg_vibrate()) {
				builder.setDefaults(Notification.DEFAULT_ALL);
			}
		}

		// Fixed id 3, so each new notification of this kind replaces the previous one.
		int notificationId = 3;
		notificationManager.notify(notificationId /* ID of notification */, builder.build());
	}


	private void sendNotification(String title, String message) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Uses request code 0 and no update flag; the intent carries no extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /*Request code*/, intent,
				PendingIntent.FLAG_ONE_SHOT);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Same channel id scheme as the other overload, under a separate "channel2" prefix, e.g.
		// both settings off gives "com.renvoria.friendly.channel2falsefalse".
		String CHANNEL_ID = "com.renvoria.friendly.channel2" + mConfigSetting.isMsg_sound() + mConfigSetting.isMsg_vibrate();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
					"iconX",
					NotificationManager.IMPORTANCE_DEFAULT);

			if (!mConfigSetting.isMsg_sound()) {
				notificationChannel.setSound(null, null);
			}
			notificationChannel.enableVibration(mConfigSetting.isMsg_vibrate());
			notificationChannel.enableLights(true);

			notificationManager.createNotificationChannel(notificationChannel);
		}

		RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_notification)
				.setContentTitle(title)
				.setContentText(message)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);

		//control vibrate : turn off the PUSH vibrate disappear
		if (mConfigSetting != null) {
			// setDefaults replaces rather than adds, so sound only gives DEFAULT_SOUND, vibrate
			// only gives DEFAULT_VIBRATE, both give DEFAULT_ALL, and neither leaves the builder's
			// defaults untouched.
			if (mConfigSetting.isMsg_sound()) notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
			if (mConfigSetting.isMsg_vibrate()) notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);

			if (mConfigSetting.isMsg_sound() && mConfigSetting.isMsg_vibrate()) {
				notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
			}
		}
		// Fixed id 0, so each plain notification replaces the previous one, separately from id 3
		// used by the other overload.
		int notificationId = 0;

		notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());
	}
}
