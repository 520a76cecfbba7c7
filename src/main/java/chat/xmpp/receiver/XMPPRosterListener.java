/*
 * Logs roster entry changes and presence updates for the connection's roster. The constructor
 * registers the listener itself, so creating it starts the callbacks; the connection must already
 * exist at that point.
 */
package chat.xmpp.receiver;

import chat.xmpp.config.XmppManager;

import com.orhanobut.logger.Logger;

import java.util.Collection;

import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Presence;

public class XMPPRosterListener implements RosterListener {
    public XMPPRosterListener(XmppManager xmppManager) {
        // Registering in the constructor means each new instance adds another listener.
        xmppManager.getConnection().getRoster().addRosterListener(this);
    }

    @Override
    public void entriesAdded(Collection<String> addresses) {
        Logger.e("xmpp entriesAdded(" + addresses + ")");
    }

    @Override
    public void entriesDeleted(Collection<String> addresses) {
        Logger.e("xmpp entriesDeleted(" + addresses + ")");
    }

    @Override
    public void entriesUpdated(Collection<String> addresses) {
        Logger.e("xmpp entriesUpdated(" + addresses + ")");
    }

    @Override
    public void presenceChanged(Presence presence) {
        Logger.e("xmpp presenceChanged(" + presence.getFrom() + "): " + presence);
    }
}
