/*
 * Relays Smack connection events: only a connection closed on error is passed to the
 * OnXmppServiceEvent callback, with the exception's message, and the other events are only logged.
 */
package chat.xmpp.receiver;

import chat.xmpp.config.XmppManager;

import com.orhanobut.logger.Logger;

import org.jivesoftware.smack.ConnectionListener;

public class XmppConnectionListen implements ConnectionListener {
    private XmppManager.OnXmppServiceEvent OnXmppServiceEvent;

    public XmppConnectionListen(XmppManager.OnXmppServiceEvent serviceEvent) {
        this.OnXmppServiceEvent = serviceEvent;
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        // Throwable.getMessage can be null, and it is passed to the callback as is.
        OnXmppServiceEvent.connectionFailed(e.getMessage());
        Logger.e("connectionFailed");
    }

    @Override
    public void connectionClosed() {
        // An ordinary close is only logged; the callback is not told.
        Logger.e("connectionClosed");
    }

    @Override
    public void reconnectingIn(int seconds) {
        Logger.e("reconnectingIn");
    }

    @Override
    public void reconnectionFailed(Exception e) {
        Logger.e("reconnectionFailed");
    }

    @Override
    public void reconnectionSuccessful() {
        Logger.e("reconnectionSuccessful");
    }
}
