package chat.xmpp.config;

/**
 * Switches of the chat and of the main screen.
 */
public class CommonValue {

    /**
     * Join every chat room of ChatRoomManager with a presence after login.
     */
    public static boolean isRegisterChatroom = true;

    /**
     * Send images and voice inside the message as Base64. When off they are uploaded first
     * (UploadImageService) and the message carries the server path.
     */
    public static boolean isSendBase64 = false;

    /**
     * Show the system-notify entry on the main screen.
     */
    public static boolean isShowSystemNotify = true;

    /**
     * Offer the VIP features (batch send) on the main screen.
     */
    public static boolean isShowVipSystem = true;
}
