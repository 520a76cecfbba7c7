/*
 * Runs one chat screen, for either a single friend or a group, chosen by whether the inherited
 * toCid is empty. onCreate marks the conversation's stored messages read, builds the views and the
 * keyboard/emoji/media panel, then LoadChattingTask reads the newest page from MessageManager in
 * the background and creates the adapter around the shared chatList. Incoming and status-changed
 * messages arrive as EventBus IMMessage events and are appended or updated in chatList, while
 * pull-to-refresh runs GetChattingHistoryTask to reload a window 20 messages larger. Text, voice,
 * photo, file, video and card sends all go through SendMessageUtils. Because mAdapter stays null
 * until the first load finishes, most callbacks check it before use.
 */
package com.renvoria.friendly.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import chat.xmpp.bean.JsonMessage;
import chat.xmpp.bean.XmppEvents;
import chat.xmpp.common.SendMessageUtils;
import chat.xmpp.greendao.ChatRoom;
import chat.xmpp.im.AChating;
import chat.xmpp.im.model.IMMessage;
import chat.xmpp.manager.ChatRoomManager;
import chat.xmpp.manager.FriendManager;
import chat.xmpp.manager.MessageManager;
import chat.xmpp.service.MallChatService;
import chat.xmpp.tools.mediaTools.AudioRecorderButton;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.ChattingAdapter;
import com.renvoria.friendly.common.Constant;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.models.CardProfile;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.models.DownloadInfoBean;
import com.renvoria.friendly.models.GroupInfo;
import com.renvoria.friendly.models.events.NetChangeEvent;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.service.UploadImageService;
import com.renvoria.friendly.utils.BitmapUtils;
import com.renvoria.friendly.utils.CropPhotoUtils;
import com.renvoria.friendly.utils.PermissionUtils;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Utils;
import com.orhanobut.logger.Logger;
import com.lorvalia.pro.corelib.helper.ACache;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * The emoji fragment callbacks implemented here edit messageInput directly, so they only work once
 * initUI has assigned it.
 */
public class ChattingActivity extends AChating implements
        View.OnClickListener
        , EmojiconGridFragment.OnEmojiconClickedListener
        ,EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    private RecyclerView mRecyclerView;
    private ImageView faceOrTextImg;
    private ImageView voiceOrTextImg;
    private ImageView multiMediaImg;
    /**
     * Assigned in initUI, which onCreate runs before initPanelEmojiView hands this field to the
     * panel switcher.
     */
    private EditText messageInput = null;
    private AudioRecorderButton voiceButton;
    private ImageView sendImg;

    private SwipeRefreshLayout mPullRefresh;

    //聊天数据好友（单聊）／群组
    private boolean isGroupChat = false;
    /**
     * Loaded only for a single chat; it stays null in a group chat. initUI reads it for the title
     * and LoadChattingTask for the peer avatar.
     */
    private CardFriend cardFriend;
    /**
     * Set by initAdapter for single chats only; when it is null the adapter gets the avatar from
     * preferencesManager instead.
     */
    private CardProfileDetail myCard;
    private ImageView imgHead;
    /**
     * True for a deleted friend, or a group opened with intent_is_del equal to "-1"; initUI then
     * hides the function bar and titles the screen as a chat record.
     */
    private boolean isShowChatRecord = false;
    private View netErrorView;

    //消息查询索引Map集合
    Map<Long,Integer> msgContainerMap = new HashMap<>();

    /**
     * Step by which each pull-to-refresh widens the history window.
     */
    private final int msgPageSize = 20;
    /**
     * Total stored messages, counted once in LoadChattingTask; in the code here nothing else
     * assigns it, so messages that arrive later are not counted.
     */
    private int msgAllCount;
    /**
     * Size of the newest-messages window. With 45 stored messages the first load starts at 45 - 20
     * = 25; one refresh makes it 40 and starts at 5; the next makes it 60, the start goes negative
     * and the whole history is loaded.
     */
    private int msgAllPageSize = msgPageSize;
    /**
     * Gates refreshEvent: an older page is requested only while this is true, and both load tasks
     * recompute it after each load.
     */
    private boolean isMoreMsg =false;
    private ChattingAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Shared list: the adapter is built around this same instance, the IMMessage handler appends
     * to it, and GetChattingHistoryTask clears and refills it.
     */
    private List<IMMessage> chatList = new ArrayList<>();
    /**
     * Container that the keyboard-switch library shows in place of the soft keyboard for the emoji
     * and multimedia sub-panels.
     */
    private KPSwitchPanelLinearLayout mPanelRoot;
    /**
     * Request codes for the card picker, file picker and video picker; onActivityResult dispatches
     * on them.
     */
    private static final int REQUEST_SELECT_USER = 110;
    private static final int REQUEST_SELECT_FILE = 111;
    private static final int REQUEST_SELECT_VIDEO = 112;
    /**
     * Replaced on each photo or album choice; while non-null it receives every activity result and
     * permission result so its callback can send the photo.
     */
    private CropPhotoUtils cropPhotoUtils;

    /**
     * Shows the top network-error bar when Utils.isOpenNetwork reports no connection and hides it
     * otherwise; with no thread mode given, EventBus calls this on the posting thread.
     */
    @Subscribe
    public void onEventBusReceiver(NetChangeEvent event) {
        Logger.d("event networkchanged");
        if (!Utils.isOpenNetwork()) {
            netErrorView.setVisibility(View.VISIBLE);
        } else {
            netErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * On every resume, restarts the chat service and posts an XmppEvents with action
     * "chat.chatingto" that carries this conversation's cid and jid.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startService(new Intent(this, MallChatService.class));
        XmppEvents xmppEvents = new XmppEvents();
        xmppEvents.setChatingCid(toCid);
        xmppEvents.setChatingJid(toJid);
        xmppEvents.setAction("chat.chatingto");
        EventBus.getDefault().post(xmppEvents);
    }

    /**
     * Registers with EventBus before anything else, so message events can be received during the
     * initial load. The matching unregister is in onDestroy, which also runs after the early
     * finish below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chating);
        EventBus.getDefault().register(this);
        // An empty toCid selects group mode. Only a group reads intent_is_del, and the value "-1"
        // turns on record mode.
        if (TextUtils.isEmpty(toCid)) {
            isGroupChat = true;
            if(getIntent().getStringExtra("intent_is_del").equals("-1")) {
                isShowChatRecord = true;
            }
        }
        if (!isGroupChat){
            cardFriend= FriendManager.getInstance().getFriend(fromCid,toJid,toCid);
            // A single chat whose friend cannot be found closes at once, before any view is set
            // up. Code further down can therefore rely on cardFriend being non-null in single-chat
            // mode.
            if (cardFriend == null){
                finish();
                return;
            }
            isShowChatRecord = cardFriend.isDeleted();
            // Clears the unread state for this peer before the history is read. Group chats do the
            // same by jid in the else branch.
            MessageManager.getInstance().updateStatusAllMsgRead(toJid,toCid,fromCid);
        }else{
            MessageManager.getInstance().updateStatusAllGroupMsgRead(toJid);
        }
        // Order matters: initPanelEmojiView uses messageInput, voiceButton and the icon views
        // assigned in initUI, and the load task started by initAdapter later touches mRecyclerView
        // and mPullRefresh.
        initUI();
        initPanelEmojiView();
        initAdapter();
        startService(new Intent(this, UploadImageService.class));
    }

    /**
     * 初始化表情面板
     */
    private void initPanelEmojiView(){
        // The two sub-panels share mPanelRoot; the switcher shows at most one of them, or the
        // keyboard.
        mPanelRoot = (KPSwitchPanelLinearLayout) findViewById(R.id.panel_root);
        LinearLayout emojiContainLayout = (LinearLayout) findViewById(R.id.emoji_contain);
        LinearLayout multiContainLayout = (LinearLayout) findViewById(R.id.multi_contain);

        // Keeps the newest message visible when the keyboard opens; the null check covers the time
        // before LoadChattingTask has created the adapter.
        KeyboardUtil.attach(this, mPanelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                Logger.d(String.format("Keyboard is %s", isShowing ? "showing" : "hiding"));
                if (isShowing && mAdapter != null){
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount()-1);
                }
            }
        });

        // faceOrTextImg toggles the emoji panel and multiMediaImg toggles the media panel. Any
        // switch also leaves voice mode, restoring the text box and the voice icon, and scrolls to
        // the last message.
        KPSwitchConflictUtil.attach(mPanelRoot,messageInput, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(boolean switchToPanel) {
                if (switchToPanel){
                    messageInput.clearFocus();
                }else{
                    messageInput.requestFocus();
                }
                messageInput.setVisibility(View.VISIBLE);
                voiceButton.setVisibility(View.INVISIBLE);
                voiceOrTextImg.setImageResource(R.mipmap.ic_chat_voice);
                if (mAdapter != null) {
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount()-1);
                }
            }
        }
                , new KPSwitchConflictUtil.SubPanelAndTrigger(emojiContainLayout,faceOrTextImg)
                ,new KPSwitchConflictUtil.SubPanelAndTrigger(multiContainLayout,multiMediaImg));
        // The screen starts with both the panel and the keyboard collapsed.
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
    }

    //进行adapter的实例化
    private void initAdapter() {
        // Only a single chat looks up the user's own card; in a group chat myCard stays null and
        // the adapter uses the stored avatar.
        if (!isGroupChat) {
            myCard = CardManager.getInstance(context).getMyCard(fromCid);
        }
        // executeOnExecutor with a fresh cached pool runs the initial load outside AsyncTask's
        // default serial queue. Later GetChattingHistoryTask runs use execute(), which does queue.
        Executor executor = Executors.newCachedThreadPool();
        LoadChattingTask loadChattingTask = new LoadChattingTask();
        loadChattingTask.executeOnExecutor(executor);
    }

    /**
     * 页面UI初始化
     */
    private void initUI() {
        final View layoutFunction = findViewById(R.id.chat_user_function);
        TextView tvLabel = (TextView) findViewById(R.id.chatting_labelName);
        // Record mode hides the function bar. Otherwise the title is the friend's full name,
        // falling back to the generic chat string, or for groups the intent_string extra.
        if (isShowChatRecord){
            layoutFunction.setVisibility(View.GONE);
            tvLabel.setText(R.string.chat_record);
        }else{
            layoutFunction.setVisibility(View.VISIBLE);
            if (cardFriend!=null) {
                tvLabel.setText(TextUtils.isEmpty(cardFriend.getVcard().getFull_name()) ?
                        getString(R.string.chat) : cardFriend.getVcard().getFull_name());
            }else{
                tvLabel.setText(getIntent().getStringExtra("intent_string"));
            }
        }
        netErrorView = findViewById(R.id.net_status_bar_top);
        faceOrTextImg = findViewById(R.id.faceOrTextButton);
        voiceOrTextImg = findViewById(R.id.voiceOrTextButton);
        voiceOrTextImg.setOnClickListener(this);
        multiMediaImg = findViewById(R.id.multiMediaButton);
        findViewById(R.id.ll_album).setOnClickListener(this);
        findViewById(R.id.ll_photo).setOnClickListener(this);
        findViewById(R.id.ll_card).setOnClickListener(this);
        findViewById(R.id.ll_video).setOnClickListener(this);
        findViewById(R.id.ll_file).setOnClickListener(this);
        sendImg = findViewById(R.id.sendButton);
        sendImg.setOnClickListener(this);
        voiceButton = findViewById(R.id.voiceButton);
        // Pressing the record button first calls the adapter's onActRelease; the null check covers
        // presses made before the history has loaded.
        voiceButton.setOnAudioBtnDownListener(new AudioRecorderButton.OnAudioBtnDownEvent() {
            @Override
            public void actionDown() {
                if (mAdapter != null) {
                    mAdapter.onActRelease();
                }
            }
        });
        // A finished recording is sent right away with its length in seconds and its file path.
        voiceButton.setFinishRecorderCallBack(new AudioRecorderButton.AudioFinishRecorderCallBack() {
            @Override
            public void onFinish(float seconds, String filePath) {
                SendMessageUtils.sendVoiceMessage(toJid,toCid,fromCid,seconds,filePath,fromName);
            }
        });
        // The header icon only reflects the chat kind; a tap on it is handled in onClick.
        imgHead = (ImageView)findViewById(R.id.userHeadImg);
        if (isGroupChat) {
            imgHead.setImageResource(R.mipmap.ic_main_group_list_white);
        }else{
            imgHead.setImageResource(R.mipmap.ic_main_my_white);
        }
        imgHead.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.chat_recView);
        //关闭条目变化动画
        RecyclerView.ItemAnimator ia = mRecyclerView.getItemAnimator();
        ((SimpleItemAnimator) ia).setSupportsChangeAnimations(false);
        // A vertical list is used; new rows go to the end and the code scrolls to getItemCount() -
        // 1 to show them.
        linearLayoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mPullRefresh = findViewById(R.id.chat_srl);
        // Pulling down loads older messages through refreshEvent; the spinner colours cycle
        // through four holo colours.
        mPullRefresh.setOnRefreshListener(refreshEvent);
        mPullRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color
                .holo_green_light, android.R.color.holo_orange_light, android.R.color
                .holo_red_light);

        /*
        * 触摸聊天消息输出区域，隐藏键盘
        */
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            // Any touch on the message list collapses the panel and keyboard. Returning false
            // leaves the event to the list, so scrolling still works.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                return false;
            }
        });
        /**
         * 消息输入框
         */
        messageInput = findViewById(R.id.chat_content);
        // Only onTextChanged has a body; the other two callbacks are required by TextWatcher.
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button replaces the media button only while the input is non-blank;
                // whitespace-only text keeps the media button.
                if (!s.toString().isEmpty() && !s.toString().trim().isEmpty()) {
                    multiMediaImg.setVisibility(View.INVISIBLE);
                    sendImg.setVisibility(View.VISIBLE);
                } else {
                    multiMediaImg.setVisibility(View.VISIBLE);
                    sendImg.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendButton: { //send
                sendTextMessage();
                break;
            }
            case R.id.userHeadImg:
                // A group header tap goes to the management screen when the current user created
                // the room, otherwise to the read-only info screen. Both are opened with
                // Constant.REQUEST_DELETE.
                if (isGroupChat) {
                    //群头像点击事件
                    ChatRoom chatRoom = ChatRoomManager.getInstance().getChatRoomByGroupID(getIntent().getStringExtra("intent_id"));
                    // A null room, such as an intent_id that matches no stored room, falls through
                    // to the info screen.
                    if (chatRoom!=null && chatRoom.getCreate_user_id().equals(preferencesManager.getUID())) {
                        //群主
                        Intent intent = new Intent(this, GroupCreateActivity.class);
                        intent.putExtra("intent_id", getIntent().getStringExtra("intent_id"));
                        startActivityForResult(intent, Constant.REQUEST_DELETE);
                    } else {
                        Intent intent = new Intent(this, GroupInfoActivity.class);
                        intent.putExtra("intent_id", getIntent().getStringExtra("intent_id"));
                        startActivityForResult(intent, Constant.REQUEST_DELETE);
                    }
                } else {
                    //单聊头像点击事件
                    avartFunction(false,toCid);
                }
                break;
            // ll_photo opens the camera and ll_album opens the gallery; both go through the same
            // permission-checked helper.
            case R.id.ll_photo: {
                PhotoChooseOption(true);
                break;
            }
            case R.id.ll_album: {
                PhotoChooseOption(false);
                break;
            }
            case R.id.voiceOrTextButton: {
                // The voice toggle needs RECORD_AUDIO. With the text box visible it switches to
                // the hold-to-record button and collapses the panel. With the text box GONE it
                // switches back and opens the keyboard.
                new PermissionUtils(this,Manifest.permission.RECORD_AUDIO) {
                    @Override
                    public void permissionOk(List<String> limitedPermissions) {
                        if (messageInput.getVisibility() == View.VISIBLE) {
                            KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                            messageInput.setVisibility(View.GONE);
                            voiceButton.setVisibility(View.VISIBLE);
                            voiceOrTextImg.setImageResource(R.mipmap.ic_chat_kb);
                            faceOrTextImg.setImageResource(R.mipmap.ic_chat_enmo);
                        }else if (messageInput.getVisibility() == View.GONE) {
                            messageInput.setVisibility(View.VISIBLE);
                            voiceButton.setVisibility(View.INVISIBLE);
                            voiceOrTextImg.setImageResource(R.mipmap.ic_chat_voice);
                            KPSwitchConflictUtil.showKeyboard(mPanelRoot,messageInput);
                        }
                    }
                    @Override
                    protected void permissionNo(List<String> deniedPermissions) {

                    }
                };
                break;
            }
            case R.id.ll_card: {//发送名片
                // The contact picker's selection comes back under REQUEST_SELECT_USER and is
                // turned into card messages in onActivityResult.
                startActivityForResult(GroupInviteActivity.class,REQUEST_SELECT_USER);
                break;
            }
            case R.id.ll_file: {
                new PermissionUtils(this,Manifest.permission.READ_EXTERNAL_STORAGE) {
                    @Override
                    public void permissionOk(List<String> limitedPermissions) {
                        // Asks the file picker for a single file; onActivityResult still sends
                        // every path it returns.
                        Intent intent = new Intent(ChattingActivity.this.context, FileSelectActivity.class);
                        //文件最多选择1个
                        intent.putExtra("MAX_SELECTABLE", 1);
                        ChattingActivity.this.startActivityForResult(intent, REQUEST_SELECT_FILE);
                    }

                    @Override
                    protected void permissionNo(List<String> deniedPermissions) {

                    }
                };
                break;
            }
            case R.id.ll_video: {
                // Picks from the MediaStore external video collection; the returned content URI is
                // turned into a file path in onActivityResult.
                Intent videoPickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(videoPickIntent, REQUEST_SELECT_VIDEO);
                break;
            }
        }
    }

    /**
     * Runs on the main thread because it changes chatList and the adapter. It accepts a group
     * message whose sub-jid equals toJid, or any message sent from the peer's card to the user's
     * card, and ignores all others.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReceiver(IMMessage message) {
        if ((isGroupChat && toJid.equals(message.getFromSubJid()))
                || (message.getFromCardId().equals(toCid) && message.getToCardId().equals(fromCid))) {
            // A resend event adds no row; the row already in the list is redrawn in place, and
            // status -1 additionally shows the resend-failed toast.
            if (message.isResend()) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (message.getStatus() == -1) {
                    ToastUtils.showToast(getString(R.string.resend_fail));
                }
                return;
            }
            // msgContainerMap holds only messages appended by this handler, keyed by message id;
            // a later event for the same id finds that row in chatList by id and updates its
            // status in place instead of adding a duplicate.
            if (msgContainerMap.get(message.getId())!=null){
                // Looks the row up by id rather than by the stored index, because
                // GetChattingHistoryTask rebuilds chatList and shifts positions.
                int position = indexOfMessage(message.getId());
                if (position >= 0) {
                    chatList.get(position).setStatus(message.getStatus());
                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(position);
                    }
                }
                if (mAdapter != null) {
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                }
            }else {
                // Adding at chatList.size() appends at the end. notifyDataSetChanged then redraws
                // the whole list and the view jumps to the new last row.
                chatList.add(chatList.size(), message);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                }
                // Only the key's presence is ever checked; the stored index is not read back.
                msgContainerMap.put(message.getId(), chatList.size() - 1);
                // A message of type 4 is still added, and then the screen closes.
                if(message.getMsgType() == 4){
                    finish();
                }
            }
        }
    }

    /**
     * Linear scan of chatList by message id, returning the first match or -1. The equals call is
     * made on the argument, so it must not be null.
     */
    private int indexOfMessage(Long id) {
        for (int i = 0; i < chatList.size(); i++) {
            if (id.equals(chatList.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 文件下载
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReceiver(DownloadInfoBean bean){
        // Only started downloads are handled. The first adapter row with the matching id gets its
        // progress updated and is redrawn, and then the loop stops.
        if(bean.isStart()){
            List<IMMessage> messageList = mAdapter.getData();
            for(int i = 0;i < messageList.size();i++){
                if(messageList.get(i).getId().equals(bean.getMsgId())){
                    // Percentage done, truncated: 512 of 2048 bytes gives 0.25 * 100 = 25.
                    int rate = (int) (bean.getReadLength()*1.0F/bean.getContentLength()*100);
                    messageList.get(i).setProgress(rate);
                    // On completion the saved path is written into the message's JSON content as
                    // its local file, and progress is set to 100.
                    if(bean.isDone()){
                        Log.e("chatActivity","下载完成"+bean.toString()+"\nfile is exist:"+(new File(bean.getSavePath())).exists());
                        JsonMessage jsonMessage = App.getJson().fromJson(messageList.get(i).getContent(),JsonMessage.class);
                        jsonMessage.setLocalFile(bean.getSavePath());
                        messageList.get(i).setContent(App.getJson().toJson(jsonMessage));
                        messageList.get(i).setProgress(100);
                    }
                    mAdapter.notifyItemRangeChanged(i,1);
                    return;
                }
            }
        }
    }

    /**
     * The photo helper sees every result first, whatever the request code, so camera and album
     * results reach its callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (cropPhotoUtils != null){
            cropPhotoUtils.resultCallback(requestCode, resultCode, data);
        }
        // check_data is a JSON map from "cardId_uid" keys to a selected flag. For "c12_u7" the
        // split gives cardId "c12" and uid "u7"; entries marked false are skipped.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_USER) {
            String result = data.getStringExtra("check_data");
            HashMap<String,Boolean> user = new HashMap<>();
            user = App.getJson().fromJson(result,user.getClass());
            Iterator iterator = user.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry entry = (Map.Entry)iterator.next();
                if ((boolean)entry.getValue()) {
                    String [] param = ((String) entry.getKey()).split("_");
                    if (param.length>0) {
                        String uid = param[1];
                        String cardId = param[0];
                        ACache aCache = ACache.get(this);
                        // A card detail cached in ACache under "acache_card_detail_" plus the
                        // cardId is sent without a network call, and continue skips the fetch.
                        String cardMsg = aCache.getAsString("acache_card_detail_"+cardId);
                        if (!TextUtils.isEmpty(cardMsg)) {
                            CardProfile cardProfiles = App.getJson().fromJson(cardMsg,CardProfile.class);
                            sendCardMessage(cardProfiles);
                            continue;
                        }
                        //根据cardId查询名片信息再发送
                        Call<CardProfile> calls = RestClient.getSingleton().getDesignService().getFriendCardDetail(preferencesManager.getUID(),uid,cardId);
                        BaseCallback<CardProfile> callback = new BaseCallback<CardProfile>(this,true) {
                            @Override
                            public void onSuccess(CardProfile object) {
                                sendCardMessage(object);
                            }
                        };
                        calls.enqueue(callback);
                        mCalls.add(calls);
                    }
                }
            }
        }
        // Each returned path is sent as a file message, with its size taken from File.length.
        if (requestCode == REQUEST_SELECT_FILE && resultCode == RESULT_OK) {
            ArrayList<String> selectedFiles = data.getStringArrayListExtra("paths");
            for (String path : selectedFiles) {
                Log.e("chat file",  "onActivityResult: " + path);
                SendMessageUtils.sendFileMessage(toJid,toCid,fromCid,path,new File(path).length(),fromName);
            }
        }
        if (requestCode == REQUEST_SELECT_VIDEO && resultCode == RESULT_OK && data!=null) {
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            //好像是android多媒体数据库的封装接口，具体的看Android文档
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            // The DATA column of the picked row holds the video's file path, which is then used to
            // build the preview and measure the size.
            cursor.moveToFirst();
            //获得数据列的索引值
            int column_index = cursor.getColumnIndex(proj[0]);
            String video = cursor.getString(column_index);
            cursor.close();
            File file = new File(video);
            int dotIndex = file.getName().lastIndexOf(".");
            // The preview goes into the app's external files dir as the base name plus
            // "_preview.jpg": "clip.mp4" becomes "clip_preview.jpg", and a name without a dot is
            // used whole.
            String previewPath = getExternalFilesDir(null).getPath() + "/" + (dotIndex >= 0 ? file.getName().substring(0, dotIndex) : file.getName())
                    + "_preview.jpg";
            // savePreviewImg writes the preview frame and returns the duration as text, which is
            // parsed to a long for the message.
            String duration = BitmapUtils.savePreviewImg(video, previewPath);
            Log.e("chat video", "onActivityResult: " + video + "--" + previewPath + "--" + duration);
            SendMessageUtils.sendVideoMessage(toJid,toCid,fromCid,video,file.length(),previewPath,Long.parseLong(duration),fromName);
        }
    }

    /**
     * 给好友发送名片
     */
    private void sendCardMessage(CardProfile object) {
        // The company comes from the first "company" field that has entries, taken from that
        // field's first entry, and defaults to "". A null profile sends nothing.
        if (object!=null) {
            String orgByFriendCard = "";
            for(CardProfile.RowList temp:object.getList()){
                if("company".equals(temp.getFieldName())){
                    List<CardProfile.RowProfile> mOrgs = temp.getValue();
                    if(mOrgs!=null && mOrgs.size()>0){
                        orgByFriendCard = mOrgs.get(0).getCompany();
                        if(TextUtils.isEmpty(orgByFriendCard)){
                            orgByFriendCard = "";
                        }
                        break;
                    }
                }
            }
            // Built from the names present: full "Full" with English "Eng" gives "Full(Eng)", only
            // the English name gives "(Eng)", and neither gives "".
            String name = "";
            if(!TextUtils.isEmpty(object.getFull_name())){
                name = name+object.getFull_name();
            }
            if(!TextUtils.isEmpty(object.getEnglish_name())){
                name = name+"("+object.getEnglish_name()+")";
            }
            SendMessageUtils.sendCardMessage(toJid,toCid,fromCid,object.getCard_pic_big(),name,orgByFriendCard,object.getCard_id(),fromName);
        }
    }

    /**
     * to other user send message
     */
    private void sendTextMessage() {
        // Only a completely empty box is rejected; whitespace-only text is not checked here,
        // although the watcher hides the send button for it.
        String messageContent = messageInput.getText().toString();
        if ("".equals(messageContent)) {
            Toast.makeText(this, R.string.can_no_empty, Toast.LENGTH_SHORT).show();
        } else {
            try {
                // The box is cleared only after the send call returns. If it throws, a failure
                // toast is shown and the typed text is put back.
                SendMessageUtils.sendTextMessage(toJid,toCid,fromCid,messageContent,fromName);
                messageInput.setText("");
            } catch (Exception e) {
                ToastUtils.showToast(getString(R.string.send_failed));
                messageInput.setText(messageContent);
            }
        }
    }

    /**
     * 获取所有分组中未删除的好友
     */
    private List<CardFriend> getCardFriends() {
        // Gathers every non-deleted friend from all of fromCid's friend groups into a new list.
        List<CardFriend> cardFriends = new ArrayList<>();
        for (GroupInfo groupInfo : FriendManager.getInstance().getGroupList(fromCid).getList()) {
            for (CardFriend friend : groupInfo.getCardFriend()) {
                if (!friend.isDeleted()) {
                    cardFriends.add(friend);
                }
            }
        }
        return cardFriends;
    }


    /**
     * Reloads the window of older history for pull-to-refresh. fromSize is the start index and
     * toSize is passed as msgAllCount.
     */
    private class GetChattingHistoryTask extends AsyncTask<Void, Void, Void> {
        private List<IMMessage> imMessages = new ArrayList<>();
        private int fromSize;
        private int toSize;
        public GetChattingHistoryTask(int fromSize,int toSize){
            this.fromSize = fromSize;
            this.toSize = toSize;
        }

        @Override
        protected Void doInBackground(Void... user) {
            // A negative start means the window now covers everything, so the whole history is
            // loaded from 0 and further paging is turned off.
            if (fromSize < 0) {
                isMoreMsg = false;
                if (!isGroupChat) {
                    imMessages = MessageManager.getInstance().getMessageListByPage(toJid, toCid, fromCid, 0, msgAllCount);
                } else {
                    imMessages = MessageManager.getInstance().getGroupMessageListByPage(toJid,0, msgAllCount);
                }
            } else {
                if (!isGroupChat) {
                    imMessages = MessageManager.getInstance().getMessageListByPage(toJid, toCid, fromCid, fromSize, toSize);
                } else {
                    imMessages = MessageManager.getInstance().getGroupMessageListByPage(toJid,fromSize, toSize);
                }
            }
            Logger.i("请求显示 : fromSize ->" + fromSize + "<-");
            Logger.i("总共条数 : all ->" + toSize + "<-");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Replaces chatList's contents with the loaded window and hands the same list back to
            // the adapter.
            super.onPostExecute(aVoid);
            chatList.clear();
            chatList.addAll(imMessages);
            mAdapter.setNewData(chatList);
            mAdapter.onActRelease();
            if (fromSize > 0) {
                // After a partial page is prepended, keeps row 19 (the last of 20 newly added
                // rows) 21 pixels from the top edge. A start of 0 or below scrolls to the top
                // instead.
                linearLayoutManager.scrollToPositionWithOffset(19,msgPageSize+1);
            } else {
                linearLayoutManager.scrollToPosition(0);
            }
            // More pages remain while the total exceeds the window: the spinner stops and pulling
            // stays possible. Otherwise pull-to-refresh is disabled for good.
            if (msgAllCount > msgAllPageSize) {
                isMoreMsg = true;
                mPullRefresh.setRefreshing(false);
            } else {
                isMoreMsg = false;
                mPullRefresh.setEnabled(false);
            }
        }
    }

    /**
     * First load: counts this conversation's stored messages, then reads the newest msgAllPageSize
     * of them and builds the adapter.
     */
    private class LoadChattingTask extends AsyncTask<Void, Void, Void> {
        private List<IMMessage> imMessages = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... user) {
            //获取当前消息条数
            if (isGroupChat) {
                // Count and page queries use the group jid for groups, and the jid plus both card
                // ids for single chats.
                msgAllCount = MessageManager.getInstance().getGroupMessageCount(toJid);
            } else {
                msgAllCount = MessageManager.getInstance().getMessageAllCount(toJid, toCid, fromCid);
            }
            //处理显示条数，如显示起始位置小于0,则从0开始取
            int fromSize = msgAllCount - msgAllPageSize;
            // Fewer stored messages than one page (for example 8 against 20) start at 0 and leave
            // paging off.
            if (fromSize < 0) {
                fromSize = 0;
                isMoreMsg = false;
            }
            Logger.i("消息总条数 : msgAllCount ->" + msgAllCount + "<-");
            Logger.i("请求显示条数 : msgAllPageSize ->" + msgAllPageSize + "<-");
            if (isGroupChat) {
                imMessages = MessageManager.getInstance().getGroupMessageListByPage(toJid,fromSize, msgAllCount);
            } else {
                imMessages = MessageManager.getInstance().getMessageListByPage(toJid, toCid, fromCid,fromSize, msgAllCount);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // chatList is filled here on the main thread, before the adapter is created around
            // the same list; messages that arrived during the load stay after the history.
            chatList.addAll(0, imMessages);
            // The peer avatar is taken only from a single chat's friend, so it stays null for
            // groups.
            String headPath = null;
            if (cardFriend!=null) {
                headPath = cardFriend.getVcard().getAvatar();
            }
            if (myCard!=null) {
                mAdapter = new ChattingAdapter(chatList
                        , headPath
                        , myCard.getAvatar()
                        ,isGroupChat);
            }else{
                mAdapter = new ChattingAdapter(chatList
                        , headPath
                        , preferencesManager.getAvatar()
                        ,isGroupChat);
            }
            // Avatar taps go to avartFunction, and a forward tap opens SendToActivity with the
            // message id.
            mAdapter.setOnAvartClickListener(avartEvent);
            mAdapter.setOnForwardClickListener(new ChattingAdapter.onForwardClickListener() {
                @Override
                public void onClick(IMMessage message) {
                    Intent intent = new Intent(context, SendToActivity.class);
                    intent.putExtra("msgId",message.getId());
                    startActivity(intent);
                }
            });
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
            //判断是否可下拉加载更多
            if (msgAllCount > msgAllPageSize) {
                // Same rule as after a history reload: more messages than the window keeps
                // pull-to-refresh enabled, otherwise it is disabled.
                isMoreMsg = true;
                mPullRefresh.setRefreshing(false);
            } else {
                isMoreMsg = false;
                mPullRefresh.setEnabled(false);
            }
        }
    }

    /**
     * Each pull widens the window by one page and reloads from msgAllCount - msgAllPageSize; while
     * isMoreMsg is false a pull requests nothing.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshEvent = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (isMoreMsg) {
                msgAllPageSize = msgAllPageSize + msgPageSize;
                //从end-allsize开始取额定数量的消息
                GetChattingHistoryTask getChattingHistoryTask = new GetChattingHistoryTask(msgAllCount - msgAllPageSize,msgAllCount);
                getChattingHistoryTask.execute();
            }
        }
    };

    /**
     * Needs storage and camera permission. A fresh CropPhotoUtils is created and kept in
     * cropPhotoUtils so forwarded results reach it, and its callback sends the chosen image as a
     * photo message. Denial shows a toast.
     */
    private void PhotoChooseOption(final boolean takePhoto) {
        new PermissionUtils(context,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            @Override
            public void permissionOk(List<String> limitedPermissions) {
                cropPhotoUtils = new CropPhotoUtils(mActivity, false) {
                    @Override
                    public void bitmapResultCallback(int requestCode, File file) {
                        SendMessageUtils.sendPhotoMessage(toJid,toCid,fromCid,file.getPath(),fromName);
                    }

                };
                if (takePhoto) {
                    cropPhotoUtils.takePhotoForCamera();
                } else {
                    cropPhotoUtils.takePhotoForAlbum();
                }
            }

            @Override
            protected void permissionNo(List<String> deniedPermissions) {
                Utils.toast(mActivity, R.string.prompt_permission_error_title);
            }
        };
    }

    /**
     * Forwards permission results to the current photo helper, if one exists.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        if (cropPhotoUtils != null) {
            cropPhotoUtils.permissinCallback(requestCode,permissions,grantResults);
        }
    }

    /**
     * 头像点击响应
     * @param isMe
     * @param cid
     */
    private void avartFunction(boolean isMe , String cid) {
        // Collapses the panel and keyboard, then opens CardDetailActivity in view mode for the
        // given card id.
        KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
        Intent intent = new Intent(this,CardDetailActivity.class);
        intent.putExtra("type","TYPE_VIEW");
        intent.putExtra("cid",cid);
        startActivity(intent);
    }

    /**
     * Adapter avatar taps, for both sides of the conversation, open the same card view.
     */
    private ChattingAdapter.OnAvartClickListener avartEvent = new ChattingAdapter.OnAvartClickListener() {
        @Override
        public void clickAvatar(boolean isMine, String cid) {
            avartFunction(isMine,cid);
        }
    };

    /**
     * Deletes from messageInput as the emoji panel's backspace.
     */
    @Override
    public void onEmojiconBackspaceClicked(View view) {
        EmojiconsFragment.backspace(messageInput);
    }

    /**
     * Inserts the chosen emoji into messageInput.
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(messageInput, emojicon);
    }

    /**
     * Calls the adapter's onActRelease when the screen leaves the foreground; the same call runs
     * before recording, after a history reload and on destroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.onActRelease();
        }
    }

    /**
     * Releases the adapter and the recorder button, applies the input-method helper, and
     * unregisters from EventBus to match the register in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.onActRelease();
        }
        if (voiceButton!=null){
            voiceButton.onActDestory();
        }
        new Utils().fixInputMethodManagerLeak(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键先收起面板和键盘
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first collapses a visible panel or keyboard and consumes the key; a second
            // press reaches the default handling.
            if (mPanelRoot.isShown()){
                KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
                return true;
            }else{
                return super.onKeyDown(keyCode,event);
            }
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Returns true for AChating's questFinish hook.
     */
    @Override
    protected boolean questFinish() {
        return true;
    }
}
