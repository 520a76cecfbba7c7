package chat.xmpp.config;

import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.provider.DelayInfoProvider;
import org.jivesoftware.smackx.provider.DelayInformationProvider;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;

/**
 * Registers the Smack providers of the packet extensions the chat reads, so that they are parsed
 * even where smackx's META-INF/smack.providers is not loaded.
 */
public class XmppConfigure {

    public static void configure(ProviderManager pm) {
        // Offline and room history messages carry a delay stamp (old and XEP-0203 forms).
        pm.addExtensionProvider("x", "jabber:x:delay", new DelayInformationProvider());
        pm.addExtensionProvider("delay", "urn:xmpp:delay", new DelayInfoProvider());
        // XEP-0184 delivery receipts and their requests.
        pm.addExtensionProvider(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE, new DeliveryReceipt.Provider());
        pm.addExtensionProvider(DeliveryReceiptRequest.ELEMENT, DeliveryReceipt.NAMESPACE, new DeliveryReceiptRequest.Provider());
    }
}
