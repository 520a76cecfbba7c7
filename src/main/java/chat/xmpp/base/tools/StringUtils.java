package chat.xmpp.base.tools;

public class StringUtils {

    /**
     * True for a string with at least one character other than white space.
     */
    public static boolean notEmpty(String s) {
        return s != null && s.trim().length() > 0;
    }
}
