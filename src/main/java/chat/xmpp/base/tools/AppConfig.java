package chat.xmpp.base.tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * App properties (for example user.login) kept in a properties file in the app's private
 * "config" folder.
 */
public class AppConfig {

    private static final String APP_CONFIG = "config";

    private static AppConfig appConfig;

    private Context mContext;

    private AppConfig(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AppConfig getAppConfig(Context context) {
        if (appConfig == null || appConfig.mContext != context.getApplicationContext()) {
            appConfig = new AppConfig(context);
        }
        return appConfig;
    }

    public synchronized void set(String key, String value) {
        Properties props = get();
        props.setProperty(key, value);
        save(props);
    }

    public synchronized void set(Properties ps) {
        Properties props = get();
        props.putAll(ps);
        save(props);
    }

    private File getFile() {
        return new File(mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE), APP_CONFIG);
    }

    private Properties get() {
        Properties props = new Properties();
        File file = getFile();
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return props;
    }

    private void save(Properties props) {
        try (FileOutputStream out = new FileOutputStream(getFile())) {
            props.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
