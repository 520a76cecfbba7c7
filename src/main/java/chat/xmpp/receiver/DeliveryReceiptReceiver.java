/*
 * Handles Smack delivery receipts by logging one fixed error-level line per receipt, ignoring its
 * sender, recipient and id.
 */
package chat.xmpp.receiver;

import com.orhanobut.logger.Logger;

import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;

public class DeliveryReceiptReceiver implements ReceiptReceivedListener {

    @Override
    public void onReceiptReceived(String fromJid, String toJid, String receiptId) {

        Logger.e("xmpp 服务器交互--發送消息 ----  回执成功");
    }
}
