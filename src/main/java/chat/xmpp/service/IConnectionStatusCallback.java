package chat.xmpp.service;

/**
 * used for posting connection events back to the UI
 */
public interface IConnectionStatusCallback {
	/**
	 * connectedState is one of MallChatService.DISCONNECTED, CONNECTING or CONNECTED; reason is
	 * empty unless the connection failed.
	 */
	public void connectionStatusChanged(int connectedState, String reason);
}
