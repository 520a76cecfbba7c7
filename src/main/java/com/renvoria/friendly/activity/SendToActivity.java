/*
 * Picks a target for one payload and sends it there, through SendMessageUtils or, for a stored
 * chat message, through MessageManager and an EventBus event. parseIntent fills the payload fields
 * from the launching intent. Every send path then tries them in one fixed order (shared text,
 * shared image, card, stored message, coupon) and uses the first one that is set. Targets are
 * recent chats listed under a header row, contacts returned by GroupInviteActivity, or a chat room
 * returned by SendToGroupActivity. The sender name comes from the user's own cards, which onCreate
 * loads.
 */
package com.renvoria.friendly.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.xmpp.bean.JsonMessage;
import chat.xmpp.bean.XmppEvents;
import chat.xmpp.common.SendMessageUtils;
import chat.xmpp.greendao.ChatRoom;
import chat.xmpp.greendao.Roster;
import chat.xmpp.im.model.IMMessage;
import chat.xmpp.manager.ChatRoomManager;
import chat.xmpp.manager.FriendManager;
import chat.xmpp.manager.MessageManager;
import chat.xmpp.tools.mediaTools.MediaUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.SendToAdapter;
import com.renvoria.friendly.common.Constant;
import com.renvoria.friendly.databinding.ActivitySendToBinding;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.models.CardProfile;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.service.UploadImageService;
import com.renvoria.friendly.utils.FileUtils;
import com.renvoria.friendly.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Forwards or shares one pending payload to a recent chat, to contacts picked in
 * GroupInviteActivity or to a chat group picked in SendToGroupActivity. Every send method shows a
 * toast and calls finish().
 */
public class SendToActivity extends BaseActivity {
    ActivitySendToBinding mBinding;
    /**
     * Set only for an ACTION_SEND stream whose file lies outside the app's data directory.
     */
    private String mShareImgPath;

    /**
     * Toast text shown after a send; parseIntent picks either the forward wording or the sharing
     * wording.
     */
    private String tip;
    private String mShareText;//分享的文本

    private CardProfile mCardProfile;//卡片
    private String mCouponJson;//优惠券

    /**
     * A clone of the stored message named by the msgId extra, or null.
     */
    private IMMessage imMessage;

    /**
     * Request codes that tell onActivityResult whether contacts or a chat group were picked.
     */
    private static final int REQUEST_CODE_USER = 110;
    private static final int REQUEST_CODE_GROUP = 111;

    /**
     * The user's own cards, searched by getFromNameByCid for the sender name.
     */
    private List<CardProfileDetail> mProfileDetailList;

    /**
     * These stay empty unless a card profile arrives in the intent.
     */
    private String mCompany = "";
    private String mName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_send_to);
        mProfileDetailList = CardManager.getInstance(context).getMyCardList().getList();
        checkLogin();
        initView();
        // parseIntent can run after initView because the click handlers read the payload fields
        // only when tapped.
        parseIntent();
        // Pictures are uploaded by UploadImageService, which no chat screen may have started yet.
        startService(new Intent(this, UploadImageService.class));

    }

    private void initView() {
        List<CardFriend> friendList = MessageManager.getInstance().getRecentMsgList();
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mBinding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Band height and text size are converted once, from dp and sp to pixels.
            int height = Utils.dip2px(context, 30);
            int textSize = Utils.sp2px(context, 14);

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View view = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(view);
                    // Adapter position 0 is the header row added with addHeaderView, so position 1
                    // is the first recent chat, and the labelled band is drawn above it.
                    if (position == 1) {
                        Paint paint = new Paint();
                        paint.setColor(Color.parseColor("#33000000"));
                        Paint textPaint = new Paint();
                        textPaint.setTextSize(textSize);
                        textPaint.setColor(Color.BLACK);
                        Paint.FontMetricsInt mFontMetricsInt = textPaint.getFontMetricsInt();
                        // Centres the text vertically in the band. For a 90 px band and a 40 px
                        // font box, padding is 25, and the baseline sits 25 + |top| below the
                        // band's top edge.
                        int padding = (height - (mFontMetricsInt.bottom - mFontMetricsInt.top)) / 2;
                        int y = padding + Math.abs(mFontMetricsInt.top);
                        // Draws into the gap that getItemOffsets reserved above the same row.
                        c.drawRect(0, view.getTop() - height, parent.getWidth(), view.getTop(), paint);
                        // The label starts half a band height in from the left edge.
                        c.drawText(getString(R.string.recent_chat), height / 2, view.getTop() - height + y, textPaint);
                    }
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (position == 1) {
                    outRect.top = height;
                }
            }
        });
        SendToAdapter adapter = new SendToAdapter(R.layout.item_recent_msg, friendList);
        mBinding.recyclerView.setAdapter(adapter);
        // Inflated without a parent; the adapter attaches it as the header.
        View header = LayoutInflater.from(context).inflate(R.layout.item_recent_msg_bar, null);
        header.findViewById(R.id.ll_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(GroupInviteActivity.class, REQUEST_CODE_USER);
            }
        });
        header.findViewById(R.id.ll_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(SendToGroupActivity.class, REQUEST_CODE_GROUP);
            }
        });
        adapter.addHeaderView(header);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CardFriend myFriend = (CardFriend) adapter.getItem(position);
                try {
                    // Only the first non-empty payload in this order is sent, and each send method
                    // closes the screen.
                    if (!TextUtils.isEmpty(mShareText)) {
                        sendMessage(mShareText, myFriend.getCard_id(), myFriend.getFcard_id(), myFriend.getF_openfire_account());
                    } else if (!TextUtils.isEmpty(mShareImgPath)) {
                        sendMediaMessage(mShareImgPath, myFriend.getCard_id(), myFriend.getFcard_id(), myFriend.getF_openfire_account());
                    } else if (mCardProfile != null) {
                        sendCardMessage(mCardProfile.getCard_pic_big(), myFriend.getCard_id(), myFriend.getFcard_id(), myFriend.getF_openfire_account(), mName, mCompany, mCardProfile.getCard_id());
                    } else if (imMessage != null) {
                        sendMessage(imMessage, myFriend.getCard_id(), myFriend.getFcard_id(), myFriend.getF_openfire_account());
                    } else if (!TextUtils.isEmpty(mCouponJson)) {
                        sendCouponMessage(myFriend.getF_openfire_account(), myFriend.getFcard_id(), myFriend.getCard_id(), mCouponJson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // -1 marks a missing extra.
        long msgId = intent.getLongExtra("msgId", -1L);
        if (msgId != -1L) {
            IMMessage message = MessageManager.getInstance().getMessage(msgId);
            if (message != null) {
                // The clone is what sendMessage later rewrites, so the object returned by
                // MessageManager keeps its own id and content.
                imMessage = message.clone();
            }
        }
        String cardProfileJson = intent.getStringExtra("cardProfileJson");
        if(!TextUtils.isEmpty(cardProfileJson)){
            mCardProfile = App.getJson().fromJson(cardProfileJson, CardProfile.class);
            mCompany = mCardProfile.getCompany();
            mName = mCardProfile.getShowName();
        }
        mCouponJson = intent.getStringExtra("couponJson");
        // This is the default wording for forwards; an ACTION_SEND intent with extras switches it
        // to the sharing wording below.
        tip = getString(R.string.forward_succ);
        String action = intent.getAction();
        if (Intent.ACTION_SEND.equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Uri uri = (Uri) bundle.getParcelable(Intent.EXTRA_STREAM);
                if (uri != null) {
                    String path = Utils.getRealFilePath(uri);
                    // A stream that resolves into the app's own data directory is ignored, which
                    // leaves mShareImgPath null.
                    if (!isInAppDataDir(path)) {
                        mShareImgPath = path;
                    }
                } else {
                    // With no stream, the shared text is used instead.
                    mShareText = bundle.getString(Intent.EXTRA_TEXT);
                }
                tip = getString(R.string.sharing_succ);
            }
        }
    }

    /**
     * Resends a stored message as a new one. Its ids are cleared, its content is re-serialized
     * with the new card ids, and it is both saved locally and handed to the XMPP sender.
     */
    protected void sendMessage(IMMessage message, String tcid, String fcid, String fjid) {
        // Cleared so the copy carries none of the original message's ids; saveIMMessage returns
        // the new id below.
        message.setId(null);
        message.setPacketId(null);

        String content = message.getContent();
        JsonMessage jsonMessage = App.getJson().fromJson(content, JsonMessage.class);

        jsonMessage.setFromCardId(fcid);
        jsonMessage.setToCardId(tcid);
        // A file that still exists on this device is inlined as Base64 content.
        if (FileUtils.isExist(jsonMessage.getFile())) {
            jsonMessage.setFile(MediaUtils.encodeBase64File(jsonMessage.getFile()));
        }
        message.setContent(App.getJson().toJson(jsonMessage));

        // Time is kept in seconds.
        message.setTime(System.currentTimeMillis() / 1000);
        message.setUser_id(preferencesManager.getUID());
        message.setFromSubJid(fjid);
        message.setFromCardId(fcid);
        message.setToCardId(tcid);
        // An empty fcid or tcid, as the group path passes, gives type 3. Otherwise a JSON
        // messageType of 3 gives 0, and anything else gives 1.
        if (TextUtils.isEmpty(fcid) || TextUtils.isEmpty(tcid)) {
            message.setMsgType(3);
        } else if (jsonMessage.getMessageType() == 3) {
            message.setMsgType(0);
        } else {
            message.setMsgType(1);
        }
        message.setStatus(0);
        // The saved clone, with its new id, is posted for chat views. The original gets the same
        // id and goes to the sender as a sticky xmpp.send.message event.
        IMMessage message2 = message.clone();//复制了数据
        long id = MessageManager.getInstance().saveIMMessage(message2);
        message2.setId(id);
        //发送广播，view显示
        EventBus.getDefault().post(message2);
        message.setId(id);
        EventBus.getDefault().postSticky(new XmppEvents("xmpp.send.message", message));
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
        finish();
    }

    protected void sendMessage(String content, String tcid, String fcid, String fjid) {
        // The sender name is looked up by tcid among the user's own cards. SendMessageUtils takes
        // the ids in the order fjid, fcid, tcid.
        SendMessageUtils.sendTextMessage(fjid, fcid, tcid, content, getFromNameByCid(tcid));
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
        finish();
    }

    protected void sendMediaMessage(String imgPath, String tcid, String fcid, String fjid) {
        SendMessageUtils.sendPhotoMessage(fjid, fcid, tcid, imgPath, getFromNameByCid(tcid));
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void sendCardMessage(String url, String tcid, String fcid, String fjid, String name, String company, String cardId) {
        SendMessageUtils.sendCardMessage(fjid, fcid, tcid, url, name, company, cardId, getFromNameByCid(tcid));
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void sendCouponMessage(String fjid, String fcid, String tcid, String couponJson) {
        SendMessageUtils.sendCouponMessage(fjid, fcid, tcid, getFromNameByCid(tcid), couponJson);
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // check_data is JSON that maps contact keys to checked flags; only entries whose flag is
        // true are sent to.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_USER) {
            String result = data.getStringExtra("check_data");
            Map<String, Boolean> map = new HashMap<>();
            map = App.getJson().fromJson(result, map.getClass());
            for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                if (entry.getValue()) {
                    // Keys have the form fcid_tcid. "a_b" gives fcid a and tcid b; keys without an
                    // underscore are skipped, and any parts after the second are ignored.
                    String[] keyValue = entry.getKey().split("_");
                    if (keyValue.length > 1) {
                        String tcid = keyValue[1];
                        String fcid = keyValue[0];
                        // The roster entry supplies the cid and jid actually used for the peer;
                        // the fcid from the key only serves to find it.
                        Roster mycardFriendRoster = FriendManager.getInstance().getMycardFriendRoster(tcid, fcid);
                        if (mycardFriendRoster != null) {
                            try {
                                // finish() does not leave the loop, so every checked contact is
                                // sent to, each with its own toast.
                                if (!TextUtils.isEmpty(mShareText)) {
                                    sendMessage(mShareText, tcid, mycardFriendRoster.getCid(), mycardFriendRoster.getJid());
                                } else if (!TextUtils.isEmpty(mShareImgPath)) {
                                    sendMediaMessage(mShareImgPath, tcid, mycardFriendRoster.getCid(), mycardFriendRoster.getJid());
                                } else if (mCardProfile != null) {
                                    sendCardMessage(mCardProfile.getCard_pic_big(), tcid, mycardFriendRoster.getCid(), mycardFriendRoster.getJid(), mName, mCompany, mCardProfile.getCard_id());
                                } else if (imMessage != null) {
                                    // sendMessage rewrites the message it is given, so each
                                    // checked contact receives its own clone.
                                    sendMessage(imMessage.clone(), tcid, mycardFriendRoster.getCid(), mycardFriendRoster.getJid());
                                } else if (!TextUtils.isEmpty(mCouponJson)) {
                                    sendCouponMessage(mycardFriendRoster.getJid(), mycardFriendRoster.getCid(), tcid, mCouponJson);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_GROUP) {
            // GroupListFragment returns the group id; a group takes its room as the jid and no
            // peer card id, and is sent from the card that joined it.
            ChatRoom chatRoom = ChatRoomManager.getInstance().getChatRoomByGroupID(data.getStringExtra(Constant.INTENT_ID));
            if (chatRoom != null) {
                String tcid = chatRoom.getJoin_card_id();
                try {
                    if (!TextUtils.isEmpty(mShareText)) {
                        sendMessage(mShareText, tcid, "", chatRoom.getNo());
                    } else if (!TextUtils.isEmpty(mShareImgPath)) {
                        sendMediaMessage(mShareImgPath, tcid, "", chatRoom.getNo());
                    } else if (mCardProfile != null) {
                        sendCardMessage(mCardProfile.getCard_pic_big(), tcid, "", chatRoom.getNo(), mName, mCompany, mCardProfile.getCard_id());
                    } else if (imMessage != null) {
                        sendMessage(imMessage, tcid, "", chatRoom.getNo());
                    } else if (!TextUtils.isEmpty(mCouponJson)) {
                        sendCouponMessage(chatRoom.getNo(), "", tcid, mCouponJson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Canonical paths resolve . and .. segments and symbolic links before the comparison.
     * Appending the separator keeps a sibling such as …/pkg2 from matching …/pkg. An empty path
     * counts as outside; a path that cannot be resolved counts as inside, so it is not shared.
     */
    private boolean isInAppDataDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String filePath = new File(path).getCanonicalPath();
            return filePath.equals(dataDir) || filePath.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Returns the full name of the first own card whose id equals cid, or an empty string when
     * none matches.
     */
    private String getFromNameByCid(String cid){
        String fromName = "";
        for (CardProfileDetail profileDetail : mProfileDetailList) {
            if (profileDetail.getCard_id().equals(cid)) {
                fromName = profileDetail.getFull_name();
                break;
            }
        }
        return fromName;
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
