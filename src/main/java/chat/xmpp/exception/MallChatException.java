/*
 * Checked exception that `login` throws when connecting or authenticating fails, optionally
 * carrying the underlying cause.
 */
package chat.xmpp.exception;

/**
 * XMPP Exception
 */
public class MallChatException extends Exception {
    private static final long serialVersionUID = 1L;

    public MallChatException(String message) {
        super(message);
    }

    public MallChatException(String message, Throwable wrappedThrowable) {
        super(message, wrappedThrowable);
    }

}
