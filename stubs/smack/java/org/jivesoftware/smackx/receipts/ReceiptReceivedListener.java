// Stand-in for smackx.receipts (XEP-0184), which smackx 3.2.1 lacks (../shared/build/XMPP.md section 6).
package org.jivesoftware.smackx.receipts;

/** Told of each delivery receipt that arrives. */
public interface ReceiptReceivedListener {
    void onReceiptReceived(String fromJid, String toJid, String receiptId);
}
