// Stand-in for smackx.receipts (XEP-0184), which smackx 3.2.1 lacks (../shared/build/XMPP.md section 6).
package org.jivesoftware.smackx.receipts;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/** <request xmlns='urn:xmpp:receipts'/>: asks the receiver for a receipt. */
public class DeliveryReceiptRequest implements PacketExtension {
    public static final String ELEMENT = "request";

    public String getElementName() {
        return ELEMENT;
    }

    public String getNamespace() {
        return DeliveryReceipt.NAMESPACE;
    }

    public String toXML() {
        return "<" + ELEMENT + " xmlns='" + DeliveryReceipt.NAMESPACE + "'/>";
    }

    public static class Provider implements PacketExtensionProvider {
        public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
            // Leaves the parser on this element's end tag.
            int depth = parser.getDepth();
            while (!(parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                parser.next();
            }
            return new DeliveryReceiptRequest();
        }
    }
}
