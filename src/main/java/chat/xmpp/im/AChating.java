package chat.xmpp.im;

import android.os.Bundle;

import com.renvoria.friendly.activity.BaseActivity;

/**
 * Base of the chat screen: holds the conversation read from the launch intent
 * (StartIntent.startChattingActivity). toCid is empty for a group chat, where toJid is the room.
 */
public abstract class AChating extends BaseActivity {

    /**
     * Peer jid (sub jid) or room of the conversation.
     */
    protected String toJid;
    /**
     * Peer's card id; empty in a group chat.
     */
    protected String toCid;
    /**
     * My card used in this conversation.
     */
    protected String fromCid;
    /**
     * My name sent along with each message.
     */
    protected String fromName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toJid = getIntent().getStringExtra("toJid");
        toCid = getIntent().getStringExtra("toCid");
        fromCid = getIntent().getStringExtra("fromCid");
        fromName = getIntent().getStringExtra("fromName");
    }
}
