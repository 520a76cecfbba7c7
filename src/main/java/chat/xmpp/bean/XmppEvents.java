package chat.xmpp.bean;

import chat.xmpp.im.model.IMMessage;

import org.jivesoftware.smack.packet.Packet;

/**
 * EventBus event between the screens and MallChatService (and App for "xmpp.connectconflict").
 * action names what to do, e.g. "xmpp.send.message" with messages, "xmpp.send.packet" with
 * packet, "chat.chatingto" with the open chat's jid and card id.
 */
public class XmppEvents {

    private String action;
    private IMMessage messages;
    private Packet packet;
    private String chatingJid;
    private String chatingCid;

    public XmppEvents() {
    }

    public XmppEvents(String action) {
        this.action = action;
    }

    public XmppEvents(String action, IMMessage messages) {
        this.action = action;
        this.messages = messages;
    }

    public XmppEvents(String action, Packet packet) {
        this.action = action;
        this.packet = packet;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public IMMessage getMessages() {
        return messages;
    }

    public Packet getPacket() {
        return packet;
    }

    public String getChatingJid() {
        return chatingJid;
    }

    public void setChatingJid(String chatingJid) {
        this.chatingJid = chatingJid;
    }

    public String getChatingCid() {
        return chatingCid;
    }

    public void setChatingCid(String chatingCid) {
        this.chatingCid = chatingCid;
    }
}
