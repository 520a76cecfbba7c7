package chat.xmpp.tools;

public class LogUtil {

    private static final String LOG_PREFIX = "friendly_";
    private static final int MAX_LOG_TAG_LENGTH = 23;

    /**
     * Log tag of a class: a prefix plus the simple name, cut to the 23 characters Android
     * allows.
     */
    public static String makeLogTag(Class<?> cls) {
        String tag = LOG_PREFIX + cls.getSimpleName();
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }
}
