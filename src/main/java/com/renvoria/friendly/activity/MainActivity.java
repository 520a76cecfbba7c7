package com.renvoria.friendly.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import chat.xmpp.bean.XmppEvents;
import chat.xmpp.config.CommonValue;
import chat.xmpp.manager.FriendManager;
import chat.xmpp.manager.MessageManager;
import chat.xmpp.receiver.NetWorkChangeReceiver;
import chat.xmpp.service.MallChatService;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.renvoria.friendly.R;
import com.renvoria.friendly.common.AppVersionCheck;
import com.renvoria.friendly.common.Constant;
import com.renvoria.friendly.common.StartIntent;
import com.renvoria.friendly.databinding.ActivityMainBinding;
import com.renvoria.friendly.fragment.GroupListFragment;
import com.renvoria.friendly.fragment.MessageGroupFragment;
import com.renvoria.friendly.fragment.MessageListFragment;
import com.renvoria.friendly.fragment.MyFragment;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.models.AllVipInfoModel;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.models.GooglePushBean;
import com.renvoria.friendly.models.PassiveCount;
import com.renvoria.friendly.models.PrivateGroupModel;
import com.renvoria.friendly.models.events.CardRequestBean;
import com.renvoria.friendly.models.events.GoogleTokenEvent;
import com.renvoria.friendly.models.events.NetChangeEvent;
import com.renvoria.friendly.models.events.RadarEvent;
import com.renvoria.friendly.models.events.RedCountEvent;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.CheckUtils;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.PermissionUtils;
import com.renvoria.friendly.utils.RestartAPPTool;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.utils.Var;
import com.renvoria.friendly.views.BadgeView;
import com.renvoria.friendly.views.WindowMessageShow;
import com.renvoria.friendly.views.main_menu.InitMemuChart;
import com.renvoria.friendly.views.main_menu.MenuChart;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.orhanobut.logger.Logger;
import com.lorvalia.pro.corelib.helper.ACache;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.packet.IQ;

import retrofit2.Call;

/**
 * Main screen. It switches between the contact page, with its card, message and group lists, and
 * the My page. It also keeps the badges, the drawer, the private group banner and the one-shot
 * location requests.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    public static final int TAB_CONTACT = 0;// 名片
    public static final int TAB_CONTACT_MSG = 1;//消息
    public static final int TAB_MY = 2;//我的
    /**
     * Sub-tab values share numbers with the top-level tabs. They are only compared with
     * mSelectedTabSubPos and must stay distinct from each other. TAB_CONTACT_MSG doubles as the
     * message sub-tab.
     */
    public static final int TAB_CONTACT_CARD = 0;// 名片
    public static final int TAB_CONTACT_GROUP = 2;//分组
    private ActivityMainBinding mBinding;
    /**
     * Set once any intent has gone through onNewIntent, including the launch intent passed in by
     * onResume.
     */
    private boolean isNewIntent = false;
    /**
     * True while a chat is waiting to be opened by the next onResume.
     */
    private boolean chatingTo = false;
    private String fromJid = null;
    private String fromCid = null;
    private String toCid = null;
    /**
     * 当前选中第一层的
     */
    private int mSelectedTabPos = TAB_MY;

    /**
     * This is -1 while TAB_MY is selected, which matches no case in updateSubTabView.
     */
    private int mSelectedTabSubPos = TAB_CONTACT_CARD;
    private MessageListFragment mMessageListFragment;
    private GroupListFragment mGroupListFragment;
    private MessageGroupFragment mMessageGroupFragment;
    private MyFragment myFragment;
    private BadgeView ballBadgeView;//铃铛标记
    private BadgeView totalMsgCountView;//消息标记
    private BadgeView groupMsgCountView;//分组标记
    private BadgeView recentMsgCountView;//最新消息标记
    private MenuChart menuChart;

    private NetWorkChangeReceiver netWorkChangeReceiver;
    private FragmentManager fragmentManager;
    private String leftTitle = "";
    /**
     * Runs unGroupRunnable to end the private group when its time is up.
     */
    Handler handler = new Handler();
    private long updateVipTime = 0L;
    private long mClickMsgTime;
    private long mClickCardTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login the app restarts and this activity finishes before registering EventBus,
        // the receiver or the location client. onDestroy skips their teardown when the location
        // client was never set up.
        if (!preferencesManager.getLogin()) {
            ToastUtils.showToast(R.string.please_login);
            RestartAPPTool.restartAPPLite(context);
            finish();
            return;
        }
        setAllOldMsgRead();
        RestClient.getSingleton().init(this);
        EventBus.getDefault().register(this);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        mBinding.drawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Every opening of the drawer posts a new CardRequestBean.
                EventBus.getDefault().post(new CardRequestBean());
            }
        });

        fragmentManager = getSupportFragmentManager();

        initViews();
        // This first call must not hit the early return in setTabSelection. That works because the
        // saved sub-tab starts at TAB_CONTACT_CARD (0) and -1 differs from it. If both fields
        // started at TAB_MY and -1, nothing would be added and the content area would stay empty.
        setTabSelection(TAB_MY, -1);
        getBellCount();
        mInitMemuChart = new InitMemuChart(this) {
            @Override
            protected void clickNearbyExchange() {
                new PermissionUtils(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) {
                    @Override
                    public void permissionOk(List<String> grantedPermissions) {
                        Pair<Double, Double> latlng = preferencesManager.getLatLng();
                        // A stored position of 0,0 means no fix yet, and both values must be
                        // non-zero. onCreate resets it to 0,0, so the first nearby exchange after
                        // each launch waits for a fresh fix.
                        if (latlng.first != 0 && latlng.second != 0) {
                            Intent intent = new Intent();
                            intent.setClass(MainActivity.this, ExchangeActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("mainSelectCardId", myFragment.getSelectCardId());
                            startActivity(intent);
                        } else {
                            // Read by the location listener, which opens the nearby exchange once
                            // a fix arrives.
                            isRequestNearbyLoc = true;
                            showProgress(getString(R.string.loading_get_location));
                            mLocationClient.start();
                        }
                    }

                    @Override
                    protected void permissionNo(List<String> deniedPermissions) {

                    }
                };
            }

            @Override
            protected void clickGroupExchange() {
                mInitMemuChart.showGroupExchangeDialog();
            }

            @Override
            protected void enterGroupExchangeSucc(String groupExchangePswd, int groupExchangeAmt) {
                showPrivateGroup(groupExchangePswd, groupExchangeAmt);
            }

            @Override
            protected void clickQrCode() {
                new PermissionUtils(context, Manifest.permission.CAMERA) {
                    @Override
                    public void permissionOk(List<String> grantedPermissions) {
                        Intent mQrIntent = new Intent(context, QRCodeActivity.class);
                        mQrIntent.putExtra("mainSelectCardId", myFragment.getSelectCardId());
                        startActivity(mQrIntent);
                    }

                    @Override
                    protected void permissionNo(List<String> deniedPermissions) {

                    }
                };
            }
        };
        menuChart = mInitMemuChart.getMenuChart();
        // A launch from a push carries the payload JSON under "message". The payload's from-card
        // becomes toCid and its to-card becomes fromCid, so the chat opens from the local card
        // towards the sender. It is opened in onResume.
        if (getIntent() != null && ".MainActivity".equals(getIntent().getAction())) {
            String playoload = getIntent().getExtras().getString("message");
            GooglePushBean mGooglePushBean = App.getJson().fromJson(playoload, GooglePushBean.class);
            toCid = mGooglePushBean.getFromCardId();
            fromCid = mGooglePushBean.getToCardId();
            fromJid = FriendManager.getInstance().getCardFriend(fromCid, toCid).getF_openfire_account();
            chatingTo = true;
        }
        // The version-check call is kept in mCalls along with the other requests.
        mCalls.add(new AppVersionCheck(context).execute());
        checkOverlayPermission();
        if (Build.VERSION.SDK_INT >= 24) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            netWorkChangeReceiver = new NetWorkChangeReceiver();
            registerReceiver(netWorkChangeReceiver, filter);
        }
        updateVipInfos(false);

        initBaiduLocation();
        // The reset runs on every creation, after the client is set up, so a position from an
        // earlier launch is never reused.
        preferencesManager.setLatLng(0, 0);
    }

    /**
     * 初始化定位sdk
     */
    private void initBaiduLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(mLocationListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置定位模式：高精度

        option.setCoorType("wgs84");
        //设置返回的定位结果坐标系
        option.setScanSpan(1000);
        //设置发起定位请求的间隔，单位ms
        option.setOpenGps(true);
        //设置使用gps

        option.setLocationNotify(false);
        //设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIgnoreKillProcess(false);
        //设置是否在stop的时候杀死定位进程

        option.SetIgnoreCacheException(false);

        // The Wi-Fi cache lasts 5 * 60 * 1000 = 300,000 ms.
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        //WiFi缓存有效期，超出后会先重新扫描WiFi再定位

        option.setEnableSimulateGps(true);
        //设置是否需要过滤GPS仿真结果

        mLocationClient.setLocOption(option);
    }

    public LocationClient mLocationClient;

    //定位结果回调
    private BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            cancelProgress();
            // The client is stopped on the first callback. With the one-second scan span set below
            // it would otherwise keep reporting, and each report could open the exchange page
            // again.
            mLocationClient.stop();
            Utils.log("baidu lbs");
            // On failure the stored position is left as it is and both request flags stay set. A
            // later successful fix will still open the pending page. The progress dialog is
            // cancelled either way.
            if (location == null || location.getLocType() == 167
                    || location.getLocType() == BDLocation.TypeNetWorkException
                    || location.getLocType() == BDLocation.TypeCriteriaException) {
                Utils.log("baidu lbs error");
            } else {
                preferencesManager.setLatLng(location.getLatitude(), location.getLongitude());

                // Each flag is cleared before its page starts, so one request opens its page once.
                if (isRequestNearbyLoc) {
                    isRequestNearbyLoc = false;
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, ExchangeActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("mainSelectCardId", myFragment.getSelectCardId());

                    startActivity(intent);
                }
                if (isRequestQrCodeLoc) {
                    isRequestQrCodeLoc = false;
                    Intent intent = new Intent(context, ModernBeautyActivity.class);
                    intent.putExtra("latitude", location.getLatitude());
                    intent.putExtra("longitude", location.getLongitude());
                    startActivity(intent);
                }

                // This text is only written to the log. Nothing below changes state.
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// *****对应的定位类型说明*****
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");// 国家码
                sb.append(location.getCountryCode());
                sb.append("\nCountry : ");// 国家名称
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");// 城市编码
                sb.append(location.getCityCode());
                sb.append("\ncity : ");// 城市
                sb.append(location.getCity());
                sb.append("\nDistrict : ");// 区
                sb.append(location.getDistrict());
                sb.append("\nStreet : ");// 街道
                sb.append(location.getStreet());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向
                sb.append("\nlocationdescribe: ");// 位置语义化信息
                sb.append(location.getLocationDescribe());
                sb.append("\nPoi: ");// POI信息
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }

                Utils.log(sb.toString());
            }
        }
    };
    /**
     * 是否请求了Nearby的获取坐标
     */
    private boolean isRequestNearbyLoc = false;
    /**
     * When true, the next successful fix opens ModernBeautyActivity with its coordinates, and the
     * flag is then cleared.
     */
    public boolean isRequestQrCodeLoc = false;

    private void updateVipInfos(final boolean isGoSend) {
        // The VIP list is fetched at most once per 3,600,000 ms (one hour). updateVipTime starts
        // at 0, so the first call always fetches. It is only set when a non-empty list arrives, so
        // an empty or failed reply means the next call fetches again.
        if ((System.currentTimeMillis() - updateVipTime) > 1 * 60 * 60_000) {//超过60分钟刷新
            Call<AllVipInfoModel> call = RestClient.getSingleton().getOtherService(Var.API_SERVER).getAllVipInfo();
            call.enqueue(new BaseCallback<AllVipInfoModel>(context, isGoSend) {
                @Override
                public void onSuccess(AllVipInfoModel allVipInfoModel) {
                    List<AllVipInfoModel.ListBean> list = allVipInfoModel.getList();
                    if (CheckUtils.isValidList(list)) {
                        updateVipTime = System.currentTimeMillis();
                        for (AllVipInfoModel.ListBean bean : list) {
                            preferencesManager.setVip(bean.getCard_id(), bean.isAd_expire());
                        }
                        // The batch-send editor opens only after the flags above are stored. It
                        // opens only if the selected card is VIP by those flags. With an empty
                        // list it does not open at all.
                        if (isGoSend && mMessageGroupFragment != null) {
                            String cid = mMessageGroupFragment.getSelectedCid();

                            if (!TextUtils.isEmpty(cid) && preferencesManager.isVip(cid)) {
                                Intent intent = new Intent(context, EditMixtureMsgActivity.class);
                                intent.putExtra("card_id", cid);
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
        } else {
            // This is the same check as the fetch branch, but it runs on the flags cached by the
            // last successful fetch.
            if (isGoSend && mMessageGroupFragment != null) {
                String cid = mMessageGroupFragment.getSelectedCid();

                if (!TextUtils.isEmpty(cid) && preferencesManager.isVip(cid)) {
                    Intent intent = new Intent(context, EditMixtureMsgActivity.class);
                    intent.putExtra("card_id", cid);
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * 首次运行时将指定时间前的消息置为已读
     */
    private void setAllOldMsgRead() {
        if (preferencesManager.isFirstResetUnread()) {
            MessageManager.getInstance().setAllMsgReadByTime(1535958370);
            preferencesManager.setFirstResetUnread(false);
        }
    }

    //是否获取悬浮窗
    private void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0悬浮权限
            // The request dialog appears at most once. The flag is stored as soon as it is shown,
            // whichever button is pressed. The negative slot carries the confirm label and opens
            // the overlay settings. The positive slot carries cancel.
            if (!Settings.canDrawOverlays(this.getApplicationContext()) && !preferencesManager.get_IS_SHOW_REQUEST_OVERLAY_DIALOG()) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.permission_illustrate)
                        .setMessage(R.string.overlay_dialog_illustrate)
                        .setCancelable(false)
                        .setNegativeButton(R.string.prompt_confirm, (dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 100);
                        })
                        .setPositiveButton(R.string.prompt_cancel, null)
                        .show();
                preferencesManager.set_IS_SHOW_REQUEST_OVERLAY_DIALOG(true);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //更新网络状态显示
        EventBus.getDefault().post(new NetChangeEvent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isNewIntent = true;
        String action = intent.getStringExtra("action");
        if ("chat.newmessage".equals(action)) {
            fromJid = intent.getStringExtra("fromJid");
            fromCid = intent.getStringExtra("fromCid");
            toCid = intent.getStringExtra("toCid");
            // A chat is queued only if none is pending and all three ids are present. The extras
            // are then nulled on the intent, so handling the same intent again on a later resume
            // finds nothing.
            if (!chatingTo && fromJid != null && fromCid != null && toCid != null) {
                intent.putExtra("fromJid", (String) null);
                intent.putExtra("fromCid", (String) null);
                intent.putExtra("toCid", (String) null);
                chatingTo = true;
                Logger.i(String.format("Notification Direct formJID=%s formCID=%s toCid=%s", fromJid, fromCid, toCid));
            }
        } else if ("exchange.request".equals(action)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLeftMenu();
                }
            }, 300);
        } else if ("exchange.request.accept".equals(action)) {
            // 暂不处理
        }
    }


    /**
     * The count is cached in preferences first, so onResume can redraw the badge without a new
     * request.
     */
    private void getBellCount() {
        Call<PassiveCount> callCount = RestClient.getSingleton().getOtherService(Var.API_SERVER).getCardGroupRequestCount();
        callCount.enqueue(new BaseCallback<PassiveCount>(this, false) {
            @Override
            public void onSuccess(PassiveCount response) {
                preferencesManager.setBellCount(response.getCount());
                updateBellCount();
            }
        });
        mCalls.add(callCount);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chat service is started again on every resume in which it is not running.
        if (!Utils.isServiceRunning(this, MallChatService.class.getName())) {// 如果服务停止也需要启动，防止漏收消息
            startService(new Intent(this, MallChatService.class));
        }
        // The launch intent never reaches onNewIntent on its own, so the first resume feeds it
        // through by hand. onNewIntent sets isNewIntent, which stops this from repeating on later
        // resumes.
        if (!isNewIntent) {
            onNewIntent(getIntent());
        }
        // The flag is cleared before starting the chat, so coming back here does not open it a
        // second time.
        if (chatingTo) {// 跳出聊天窗口
            chatingTo = false;
            StartIntent.startChattingActivity(context, fromJid, fromCid, toCid);
        }
        updateBellCount();
        updateUnReadCount();
        //设置消息铃声
        menuChart.isSound(preferencesManager.getConfigSetting().isMsg_sound());
    }


    @Override
    public void onClipboardInAndroid10InResume() {
        super.onClipboardInAndroid10InResume();
        new WindowMessageShow(context).clipFunction(true);
    }

    public void updateUnReadCount() {
        MessageManager.getInstance().getAllUnReadCount();
        Integer count;
        // While the contact tab is selected, its own tab badge shows 0. Counts that come back null
        // are shown as 0.
        if (mSelectedTabPos == TAB_CONTACT) {
            totalMsgCountView.setBadgeCount(0);
        } else {
            count = MessageManager.getInstance().getSumUnReadAllCount();
            totalMsgCountView.setBadgeCount(count != null ? count : 0);
        }
        count = MessageManager.getInstance().getSumUnReadGroupCount();
        groupMsgCountView.setBadgeCount(count != null ? count : 0);
        count = MessageManager.getInstance().getSumUnReadRecentCount();
        recentMsgCountView.setBadgeCount(count != null ? count : 0);
        count = MessageManager.getInstance().getSystemNotifyUnreadCount();
        Log.e("ffff", "updateUnReadCount: "+count );
        // The dot shows only for a positive count. INVISIBLE keeps its layout space when hidden.
        if (null!=count&&count > 0) {
            mBinding.mainLayout.ivNotifyUnread.setVisibility(View.VISIBLE);
        } else {
            mBinding.mainLayout.ivNotifyUnread.setVisibility(View.INVISIBLE);
        }
        // Refreshes whichever list is on the selected sub-tab.
        updateSubTabView();
    }


    private void updateSubTabView() {
        switch (mSelectedTabSubPos) {
            case TAB_CONTACT_CARD:
                if (mMessageGroupFragment != null) {
                    mMessageGroupFragment.requery();
                }

                break;
            case TAB_CONTACT_MSG:
                if (mMessageListFragment != null) {
                    mMessageListFragment.requery();
                }
                break;
            case TAB_CONTACT_GROUP:
                if (mGroupListFragment != null) {
                    mGroupListFragment.updateItemMsgCount();
                }
                break;
        }
    }

    public void updateBellCount() {
        // Does nothing until initViews has created the badge.
        if (ballBadgeView != null) {
            ballBadgeView.setBadgeCount(preferencesManager.getBellCount());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //返回值为boolean，表示事件是否在该处结束，否：传递。是：向上返回（一般最外层onTouchEvent将不会接收到）
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mBinding.drawerLayout.isDrawerOpen(Gravity.START)) {
                mBinding.drawerLayout.closeDrawer(Gravity.START);
                return true;
            }
            // Back closes the drawer first, then the menu chart. Otherwise the task moves to the
            // background and this activity is not finished.
            if (menuChart.getVisibility() == View.VISIBLE) {
                menuChart.showEndAnim(true);
                return true;
            }

            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        ballBadgeView = new BadgeView(context);//铃铛标记
        ballBadgeView.setBadgeMargin(3);
        ballBadgeView.setTargetView(mBinding.mainLayout.messageLayout);
        mBinding.mainLayout.messageLayout.setOnClickListener(this);
        mBinding.mainLayout.settingLayout.setOnClickListener(this);
        mBinding.mainLayout.ivCardGroup.setOnClickListener(this);
        mBinding.mainLayout.ivBatchSend.setOnClickListener(this);
        mBinding.mainLayout.tabMsgLayout.setOnClickListener(this);
        mBinding.mainLayout.tabMyLayout.setOnClickListener(this);
        mBinding.mainLayout.ivGroup.setOnClickListener(this);
        mBinding.mainLayout.ivMsg.setOnClickListener(this);
        mBinding.mainLayout.ivCard.setOnClickListener(this);
        mBinding.mainLayout.ivNotify.setOnClickListener(this);

        totalMsgCountView = new BadgeView(this);//消息徽标
        totalMsgCountView.setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);//居中顶部
        totalMsgCountView.setBadgeMargin(13, 5, 0, 0);
        totalMsgCountView.setTargetView(mBinding.mainLayout.tabMsgLayout);
        groupMsgCountView = new BadgeView(this);//分组徽标
        groupMsgCountView.setBadgeMargin(3);
        groupMsgCountView.setTargetView(mBinding.mainLayout.ivGroup);
        recentMsgCountView = new BadgeView(this);//最新消息徽标
        recentMsgCountView.setBadgeMargin(3);
        recentMsgCountView.setTargetView(mBinding.mainLayout.ivMsg);


        // A saved time means a private group was active when the app last ran. It is restored with
        // whatever time it has left.
        Long save_time = (Long) ACache.get(context).getAsObject("acache_private_save_time");
        if (save_time != null) {
            // Remaining lifetime is a 30-minute window minus the time since the save. For example,
            // saved 10 minutes ago gives 1,800,000 - 600,000 = 1,200,000 ms, so about 20 minutes
            // are left. Once the window has passed, the value is negative.
            showPrivateGroup(ACache.get(context).getAsString("acache_private_group_password"), Constant.PRIVATE_GROUP_SAVE_TIME * 1000 - (System.currentTimeMillis() - save_time));
        }

        // The system-notify icon is removed from layout entirely when the feature is off.
        mBinding.mainLayout.ivNotify.setVisibility(!CommonValue.isShowSystemNotify?View.GONE:View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tabMyLayout:
                setTabSelection(TAB_MY, -1);
                break;
            case R.id.tabMsgLayout:
                // The tab button behaves exactly like the card icon, including the batch-send
                // visibility check.
                onClick(mBinding.mainLayout.ivCard);
                break;
            case R.id.settingLayout:// 我的
                // The same button opens search while the My page is hidden and settings while it
                // is shown.
                if (myFragment == null || myFragment.isHidden()) {
                    App.getInstance().sendTracker("点击了搜索");
                    Intent intent = new Intent(context, SearchActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, SettingActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.messageLayout:// 左侧列表按钮
                showLeftMenu();
                break;
            case R.id.iv_msg:// 消息
                // Two taps within 500 ms scroll the message list to unread instead of reselecting.
                // The time is stamped on every tap, so a third quick tap scrolls again.
                if (System.currentTimeMillis() - mClickMsgTime < 500 && mMessageListFragment != null) {
                    mMessageListFragment.scrollToUnread();
                } else {
                    isShowBatchSendView(false);
                    setTabSelection(TAB_CONTACT, TAB_CONTACT_MSG);// 消息
                }
                mClickMsgTime = System.currentTimeMillis();
                break;
            case R.id.iv_group:// 分组
                setTabSelection(TAB_CONTACT, TAB_CONTACT_GROUP);
                break;
            case R.id.iv_card:// 名片
                setTabSelection(TAB_CONTACT, TAB_CONTACT_CARD);
                if (mMessageGroupFragment != null) {
                    // Batch send is shown only when the card selected in the card list is VIP by
                    // the cached flags.
                    isShowBatchSendView(preferencesManager.isVip(mMessageGroupFragment.getSelectedCid()));
                }
                break;
            case R.id.iv_notify:
                startActivity(SystemNotifyActivity.class);
                break;
            case R.id.iv_batch_send:// 群发，需要跳转
                updateVipInfos(true);
                break;
            case R.id.iv_card_group:// 分组管理
                startActivity(GroupingManagerActivity.class);
                break;
            case R.id.llPrivateGroup:
                final NiftyDialogBuilder builder1 = new NiftyDialogBuilder(context,
                        getString(R.string.prompt_title), getString(R.string.private_exchange_desc), null, null,
                        Effectstype.RotateBottom, getString(R.string.prompt_confirm), getString(R.string.prompt_cancel), true);
                builder1.setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder1.dismiss();
                        // Local cleanup runs only after the server confirms the close. A failed
                        // call leaves the private group shown.
                        RestClient.getSingleton().getRadarService().closePasswd().enqueue(new BaseCallback<PrivateGroupModel>(context) {
                            @Override
                            public void onSuccess(PrivateGroupModel response) {
                                unGroupPrivate();
                            }
                        });
                    }
                });
                builder1.setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder1.dismiss();
                    }
                });

                builder1.show();
                break;
        }
    }

    //显示群发按钮
    public void isShowBatchSendView(boolean is) {
        mBinding.mainLayout.ivBatchSend.setVisibility(is ? View.VISIBLE : View.GONE);
        //如果不显示VIP 不显示按钮
        if (!CommonValue.isShowVipSystem) {
            mBinding.mainLayout.ivBatchSend.setVisibility(View.GONE);
        }
    }

    private void unGroupPrivate() {
        ToastUtils.showToast(getString(R.string.private_group_end));
        // The scheduled auto-end is removed so it cannot fire again after a manual or event-driven
        // end. All five cache keys are cleared, so initViews will not restore the group on the
        // next launch.
        if (handler != null) {
            if (unGroupRunnable != null) {
                handler.removeCallbacks(unGroupRunnable);
            }
        }
        ACache.get(context).remove("acache_private_save_time");
        ACache.get(context).remove("acache_private_group_password");
        ACache.get(context).remove("acache_private_group_amount");
        ACache.get(context).remove("acache_private_group_id");
        ACache.get(context).remove("ACACHE_PRIVATE_GROUP_CARD");
        mBinding.mainLayout.llPrivateGroup.setVisibility(View.GONE);
    }

    /**
     * 选择标签页
     *
     * @param pos    选项卡
     * @param subPos 子选项卡，为负时不显示
     */
    public void setTabSelection(int pos, int subPos) {
        // Reselecting the current tab and sub-tab rebuilds nothing. On the card sub-tab, two
        // selections within 500 ms scroll its list to the first unread item.
        if (mSelectedTabPos == pos && mSelectedTabSubPos == subPos) {
            if (mSelectedTabPos == TAB_CONTACT && mSelectedTabSubPos == TAB_CONTACT_CARD) {
                if ((System.currentTimeMillis() - mClickCardTime) < 500) {
                    if (mMessageGroupFragment != null) {
                        mMessageGroupFragment.scrollToUnread();
                    }
                }
                mClickCardTime = System.currentTimeMillis();
            }
            return;
        }
        // The new tab is stored before updateUnReadCount, because the total badge depends on which
        // top tab is selected.
        mSelectedTabPos = pos;
        mSelectedTabSubPos = subPos;
        updateUnReadCount();
        resetBtn();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // All existing fragments are hidden and then one is added or shown. Each fragment is
        // created once and kept, so its state survives tab switches.
        hideFragments(transaction);
        switch (pos) {
            case TAB_CONTACT:
                mBinding.mainLayout.tabMsgImg.setImageResource(R.mipmap.ic_main_card_press);
                switch (subPos) {
                    case TAB_CONTACT_CARD://名片
                        mBinding.mainLayout.ivCard.setImageResource(R.mipmap.ic_main_contact_press);//名片
                        mBinding.mainLayout.ivMsg.setImageResource(R.mipmap.ic_main_message_normal);//消息
                        mBinding.mainLayout.ivGroup.setImageResource(R.mipmap.ic_main_group_list_normal);//分组
                        mBinding.mainLayout.ivCardGroup.setVisibility(View.VISIBLE);// 名片管理
                        if (mMessageGroupFragment == null) {
                            mMessageGroupFragment = new MessageGroupFragment();
                            transaction.add(R.id.id_content, mMessageGroupFragment, "MessageGroupFragment");
                        } else {
                            transaction.show(mMessageGroupFragment);
                        }
                        leftTitle = getString(R.string.app_cname);
                        break;
                    case TAB_CONTACT_MSG://消息
                        mBinding.mainLayout.ivCard.setImageResource(R.mipmap.ic_main_contact_normal);
                        mBinding.mainLayout.ivMsg.setImageResource(R.mipmap.ic_main_message_press);
                        mBinding.mainLayout.ivGroup.setImageResource(R.mipmap.ic_main_group_list_normal);
                        mBinding.mainLayout.ivCardGroup.setVisibility(View.GONE);
                        if (mMessageListFragment == null) {
                            mMessageListFragment = new MessageListFragment();
                            transaction.add(R.id.id_content, mMessageListFragment, "MessageListFragment");
                        } else {
                            transaction.show(mMessageListFragment);
                        }
                        leftTitle = getString(R.string.chat);
                        break;
                    case TAB_CONTACT_GROUP://分组
                        mBinding.mainLayout.ivGroup.setImageResource(R.mipmap.ic_main_group_list_press);
                        mBinding.mainLayout.ivMsg.setImageResource(R.mipmap.ic_main_message_normal);
                        mBinding.mainLayout.ivCard.setImageResource(R.mipmap.ic_main_contact_normal);
                        mBinding.mainLayout.ivCardGroup.setVisibility(View.GONE);
                        if (mGroupListFragment == null) {
                            mGroupListFragment = new GroupListFragment();
                            transaction.add(R.id.id_content, mGroupListFragment, "GroupListFragment");
                        } else {
                            transaction.show(mGroupListFragment);
                        }
                        leftTitle = getString(R.string.group);
                        break;
                }
                mBinding.mainLayout.llFragmentMenu.setVisibility(View.VISIBLE);
                mBinding.mainLayout.title.setText(leftTitle);
                mBinding.mainLayout.ivSearch.setVisibility(View.VISIBLE);
                mBinding.mainLayout.ivSetting.setVisibility(View.GONE);

                updateSubTabView();

                break;
            case TAB_MY:
                mBinding.mainLayout.tabMyImg.setImageResource(R.mipmap.ic_main_my_press);
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.id_content, myFragment, "MyFragment");
                }
                transaction.show(myFragment);
                mBinding.mainLayout.llFragmentMenu.setVisibility(View.GONE);
                mBinding.mainLayout.title.setText(getString(R.string.my_setting));
                mBinding.mainLayout.ivSearch.setVisibility(View.GONE);
                mBinding.mainLayout.ivSetting.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // The transaction is committed with commit(), so this must not be called after the
        // activity's state has been saved.
        transaction.commit();
    }

    @Override
    protected boolean questFinish() {
        return false;
    }

    @Override
    protected String getSendByNfcCardID() {
        // Only the My page supplies a card id for NFC sending. Every other tab returns null.
        if (mSelectedTabPos == TAB_MY) {
            return myFragment.getSendByNfcCardID();
        }
        return null;
    }

    private void resetBtn() {
        mBinding.mainLayout.tabMsgImg.setImageResource(R.mipmap.ic_main_card_normal);
        mBinding.mainLayout.tabMyImg.setImageResource(R.mipmap.ic_main_my_normal);
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (mMessageGroupFragment != null) {
            transaction.hide(mMessageGroupFragment);
        }
        if (mMessageListFragment != null) {
            transaction.hide(mMessageListFragment);
        }
        if (mGroupListFragment != null) {
            transaction.hide(mGroupListFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
    }

    /**
     * 显示左菜单
     */
    public void showLeftMenu() {
        mBinding.drawerLayout.openDrawer(Gravity.LEFT);
    }

    private InitMemuChart mInitMemuChart;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("onActivityResult");
        // Result code 12 triggers the same card request that opening the drawer posts.
        if (resultCode == 12) {
            EventBus.getDefault().post(new CardRequestBean());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the early return in onCreate, which leaves the location client unset. In
        // that case none of the listeners below were registered.
        if (mLocationClient == null) {
            return;
        }
        EventBus.getDefault().unregister(this);
        // The receiver is only registered on API 24 and up, so it is unregistered under the same
        // condition.
        if (Build.VERSION.SDK_INT >= 24) {
            if (netWorkChangeReceiver != null) {
                unregisterReceiver(netWorkChangeReceiver);
                netWorkChangeReceiver = null;
            }
        }
        mLocationClient.unRegisterLocationListener(mLocationListener);
        mLocationClient.stop();
    }

    @Override
    public void onBackPressed() {
        // This finishes after any running activity transition. Back presses handled in onKeyDown
        // do not reach it.
        supportFinishAfterTransition();
    }


    /**
     * 显示摇一摇私密圈
     *
     * @param PrivateGroupPassword 口 令
     * @param remainingTime        剩余时间
     */
    private void showPrivateGroup(String PrivateGroupPassword, long remainingTime) {
        // A remaining time of zero or less still schedules the end, just 500 ms later. So an
        // expired private group is shown briefly and then cleared by unGroupPrivate. This is the
        // only place the auto-end is scheduled.
        handler.removeCallbacks(unGroupRunnable);
        handler.postDelayed(unGroupRunnable, remainingTime > 0 ? remainingTime : 500);

        mBinding.mainLayout.llPrivateGroup.setOnClickListener(this);
        mBinding.mainLayout.llPrivateGroup.setVisibility(View.VISIBLE);
        // The card image is loaded only when a card id is cached and that card is found locally.
        String cardId = ACache.get(context).getAsString("ACACHE_PRIVATE_GROUP_CARD");
        if (!TextUtils.isEmpty(cardId)) {
            CardProfileDetail myCard = CardManager.getInstance(context).getMyCard(cardId);
            if (myCard != null) {
                ImageLoadHelper.getSingleton().loadImageCard(context, mBinding.mainLayout.ivExchangeCard, myCard.getCard_pic_small());
            }
        }
        Object filter = ACache.get(context).getAsObject("acache_private_group_amount");
        // The amount line shows "-" when no amount is cached.
        setPrivateGroupAmount(PrivateGroupPassword, filter == null ? "-" : filter);
    }

    private void setPrivateGroupAmount(String PrivateGroupPassword, Object amount) {
        mBinding.mainLayout.tvPrivateGroup.setText(getString(R.string.text_private_group) + PrivateGroupPassword
                + "\n" + getString(R.string.text_private_group_exchanged) + amount);
    }

    Runnable unGroupRunnable = new Runnable() {
        @Override
        public void run() {
            unGroupPrivate();
        }
    };

    @Subscribe
    public void onEventBusGoogleTokenRefresh(final GoogleTokenEvent event) {
        // Type 1 sends an empty token. Any other type sends the stored push token. The packet is
        // posted as an XmppEvents for the XMPP side to send.
        final String token = event.getType() == 1 ? "" : preferencesManager.getGooglePushToken();
        IQ iq = new IQ() {
            @Override
            public String getChildElementXML() {
                return "<query xmlns=\"urn:xmpp:push\">\n" +
                        "<os>ANDROID</os>\n" +
                        "<token>" + token + "</token>\n" +
                        "</query>";
            }
        };

        iq.setType(IQ.Type.SET);
        iq.setTo("im.chat.example");

        EventBus.getDefault().post(new XmppEvents("xmpp.send.packet", iq));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReceiver(RedCountEvent event) {
        // Types 4, 5 and 6 are handled and return early. Every other type falls through to the
        // throttled badge refresh.
        if (event.getRefresh_type() == 4) {
            updateBellCount();
            return;
        }
        if (event.getRefresh_type() == 5) {
            String PrivateGroupPassword = ACache.get(context).getAsString("acache_private_group_password");
            // The amount from the event replaces the text built from the cached amount. The
            // password is still read from the cache.
            Object amount = event.getAmount();
            setPrivateGroupAmount(PrivateGroupPassword, amount);
            return;
        }
        if (event.getRefresh_type() == 6) {//结束摇一摇
            unGroupPrivate();
            return;
        }

        // Badge refresh is throttled. If more than 1000 ms have passed since the last direct
        // refresh, it refreshes now and drops any pending delayed one. Otherwise the pending
        // refresh is replaced by one 2000 ms out, so a burst of events ends with a single trailing
        // refresh.
        long now = System.currentTimeMillis();
        if ((now - updateBadgeTime) > 1000) {
            // Only the direct path moves this timestamp. During a steady stream of events, a
            // direct refresh still happens about once per second.
            updateBadgeTime = now;
            Logger.w("直接更新");
            updateBadgeHandler.removeCallbacks(updateBadgeRunnable);
            updateUnReadCount();
        } else {
            updateBadgeHandler.removeCallbacks(updateBadgeRunnable);
            updateBadgeHandler.postDelayed(updateBadgeRunnable, 2000);
        }
    }

    private long updateBadgeTime = 0;

    private Handler updateBadgeHandler = new Handler();
    private Runnable updateBadgeRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.w("Runnable更新");
            updateUnReadCount();
        }
    };

    @Subscribe
    public void onEventBusReceiver(RadarEvent event) {
        if (!TextUtils.isEmpty(event.getRadarId())) {
            RestClient.getSingleton().getRadarV1Service().radarQuit(event.getRadarId()).enqueue(new BaseCallback<BaseModel>(context, false) {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    Utils.log(baseModel.getResponse().getMessage());
                }
            });
        }
    }

    @Override
    public void showProgress(String msg) {
        // One dialog is created and reused for every message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
        // setCancelable(false) stops the default back-key cancel, so back is handled here instead.
        // It closes the dialog, stops the location client and clears the request flags.
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // onKey sees both down and up events. The first one dismisses the dialog, and the
                // isShowing check makes the second return false.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                        mLocationClient.stop();
                        isRequestNearbyLoc = false;
                        isRequestQrCodeLoc = false;
                        return true;
                    }
                }
                return false;
            }
        });

    }
}
