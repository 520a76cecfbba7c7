// Stand-in for smackx.receipts (XEP-0184), which smackx 3.2.1 lacks (../shared/build/XMPP.md section 6).
package org.jivesoftware.smackx.receipts;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.ServiceDiscoveryManager;

/**
 * Per connection: tells listeners of incoming receipts and, with auto receipts on, answers
 * incoming receipt requests.
 */
public class DeliveryReceiptManager implements PacketListener {
    private static final Map<Connection, DeliveryReceiptManager> instances =
            new WeakHashMap<Connection, DeliveryReceiptManager>();

    static {
        ProviderManager pm = ProviderManager.getInstance();
        pm.addExtensionProvider(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE,
                new DeliveryReceipt.Provider());
        pm.addExtensionProvider(DeliveryReceiptRequest.ELEMENT, DeliveryReceipt.NAMESPACE,
                new DeliveryReceiptRequest.Provider());
    }

    private final Connection connection;
    private volatile boolean auto = false;
    private final Set<ReceiptReceivedListener> listeners =
            new CopyOnWriteArraySet<ReceiptReceivedListener>();

    private DeliveryReceiptManager(Connection connection) {
        this.connection = connection;
    }

    /** Smack 3.2.1's disconnect() drops all packet listeners, so each call attaches again. */
    public static synchronized DeliveryReceiptManager getInstanceFor(Connection connection) {
        DeliveryReceiptManager m = instances.get(connection);
        if (m == null) {
            m = new DeliveryReceiptManager(connection);
            instances.put(connection, m);
        }
        m.attach();
        return m;
    }

    private void attach() {
        ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
        if (sdm != null && !sdm.includesFeature(DeliveryReceipt.NAMESPACE)) {
            sdm.addFeature(DeliveryReceipt.NAMESPACE);
        }
        connection.removePacketListener(this);
        connection.addPacketListener(this, new OrFilter(
                new PacketExtensionFilter(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE),
                new PacketExtensionFilter(DeliveryReceiptRequest.ELEMENT, DeliveryReceipt.NAMESPACE)));
    }

    public void enableAutoReceipts() {
        auto = true;
    }

    public void addReceiptReceivedListener(ReceiptReceivedListener listener) {
        listeners.add(listener);
    }

    public void processPacket(Packet packet) {
        DeliveryReceipt receipt = (DeliveryReceipt) packet.getExtension(DeliveryReceipt.ELEMENT,
                DeliveryReceipt.NAMESPACE);
        if (receipt != null) {
            for (ReceiptReceivedListener l : listeners) {
                l.onReceiptReceived(packet.getFrom(), packet.getTo(), receipt.getId());
            }
        }
        Object request = packet.getExtension(DeliveryReceiptRequest.ELEMENT, DeliveryReceipt.NAMESPACE);
        if (request != null && auto && packet instanceof Message
                && ((Message) packet).getType() != Message.Type.error
                && ((Message) packet).getType() != Message.Type.groupchat) {
            Message ack = new Message(packet.getFrom(), Message.Type.normal);
            ack.addExtension(new DeliveryReceipt(packet.getPacketID()));
            connection.sendPacket(ack);
        }
    }
}
