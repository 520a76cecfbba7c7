package chat.xmpp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.renvoria.friendly.models.events.NetChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns connectivity broadcasts into a NetChangeEvent; the subscribers read the network state
 * themselves.
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            EventBus.getDefault().post(new NetChangeEvent());
        }
    }
}
