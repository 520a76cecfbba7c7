/*
 * Logs each received packet after casting it to IQ, so it must be registered with a filter that
 * passes only IQ packets.
 */
package chat.xmpp.receiver;

import com.orhanobut.logger.Logger;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

public class XMPPIQPacketListener implements PacketListener{

    @Override
    public void processPacket(Packet packet) {
        IQ iq = (IQ)packet;
        Logger.w("mqtt msg iq receiver " + iq);
    }
}
