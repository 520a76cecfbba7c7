// Stand-in for smackx.ping.packet.Ping (XEP-0199), which smackx 3.2.1 lacks (../shared/build/XMPP.md section 6).
package org.jivesoftware.smackx.ping.packet;

import org.jivesoftware.smack.packet.IQ;

/** An IQ get whose child is <ping xmlns='urn:xmpp:ping'/>. */
public class Ping extends IQ {
    public static final String ELEMENT = "ping";
    public static final String NAMESPACE = "urn:xmpp:ping";

    public Ping() {
        setType(IQ.Type.GET);
    }

    @Override
    public String getChildElementXML() {
        return "<" + ELEMENT + " xmlns='" + NAMESPACE + "'/>";
    }
}
