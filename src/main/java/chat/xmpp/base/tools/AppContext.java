package chat.xmpp.base.tools;

import android.app.Application;

import java.util.Properties;

import org.greenrobot.eventbus.EventBus;

/**
 * Application base of the app: keeps the app properties (user.login, ...) through AppConfig and
 * registers the application on EventBus, so that its @Subscribe methods receive events.
 */
public class AppContext extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    public void setProperties(Properties ps) {
        AppConfig.getAppConfig(this).set(ps);
    }
}
