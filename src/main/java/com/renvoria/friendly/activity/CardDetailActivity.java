/*
 * Shows one card's profile. It loads the profile from a per-card disk cache or from the server,
 * then builds the field rows, a like toggle, a parallax header and an embedded web page for the
 * card. The owner gets edit, shop, coupon and share actions; other viewers get forward and
 * exchange actions. getProfileData picks the own-card or friend endpoint, and netDatasFunction
 * caches the JSON under "acache_card_detail_"+cid. On a first load netDatasFunction renders
 * through initCardProfile, while a cache hit renders first and then triggers a network refresh
 * that only updates the VIP mark and like state. Accepting an exchange runs clickAcceptIsHadCard,
 * then clickAccept, then accept or requestAdd; accept then chains updateGroup and
 * delCardGroupRequest before finishing, and all of these share userId, request, addType and cid.
 */
package com.renvoria.friendly.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import chat.xmpp.common.SendMessageUtils;
import chat.xmpp.manager.FriendManager;

import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivityCardDetailBinding;
import com.renvoria.friendly.databinding.ItemShowCardProfileBinding;
import com.renvoria.friendly.databinding.LayoutShowCardRowBinding;
import com.renvoria.friendly.dialog.DialogUtils;
import com.renvoria.friendly.dialog.SelectCardDialog;
import com.renvoria.friendly.dialog.ShareLimitDialog;
import com.renvoria.friendly.editComPany.ui.EditCompanyActivity;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.AdTimeModel;
import com.renvoria.friendly.models.BaseCardUse;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.models.CardFriendList;
import com.renvoria.friendly.models.CardLikeBean;
import com.renvoria.friendly.models.CardList;
import com.renvoria.friendly.models.CardProfile;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.models.JsonGcmMessage;
import com.renvoria.friendly.models.ShopInfo;
import com.renvoria.friendly.models.events.RedCountEvent;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.CheckUtils;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.LogUtils;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.utils.Var;
import com.renvoria.friendly.webview.VideoEnabledWebView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.nineoldandroids.view.ViewHelper;
import com.orhanobut.logger.Logger;
import com.lorvalia.pro.corelib.helper.ACache;
import com.robinhood.ticker.TickerUtils;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class CardDetailActivity extends BaseActivity implements ObservableScrollViewCallbacks {



    /**
     * Request code for TemplateActivity when the user has no card to exchange with. The same
     * number is also the message code mHandler uses for its delayed avatar load.
     */
    private static final int REQUEST_ADD_COPY_LINK = 0x2756;
    /**
     * Request code for JoinMembershipActivity; a RESULT_OK reply refreshes the VIP mark from
     * preferences.
     */
    private static final int REQUEST_BUY_VIP = 0x2757;
    /**
     * Set only by initCardProfile, so it stays null until a profile has been rendered. The click
     * handlers that need it return early or show an error while it is null.
     */
    private CardProfile cardProfile;
    /**
     * The exact JSON text that was rendered, forwarded unchanged to SendToActivity by
     * clickForward.
     */
    private String cardProfileJson;
    ActivityCardDetailBinding mBinding;

    /**
     * Taken from the "type" extra. TYPE_EXCHANGE turns on the accept/refuse bar, "look" puts the
     * card name in the title, and any non-empty value lets onScrollChanged fade the edit and more
     * buttons.
     */
    private String type;
    private CustomTransitionListener customTransitionListener;
    /**
     * Scroll distance, in pixels, over which the header fades from fully opaque to fully
     * transparent. It is computed once in onCreate.
     */
    private int mParallaxImageHeight;
    public static final String TYPE_VIEW = "TYPE_VIEW";
    public static final String TYPE_EXCHANGE = "TYPE_EXCHANGE";
    /**
     * Incoming exchange request parsed from the "jsonData" extra. When it is non-null, accept and
     * refuse act on that request; when it is null, accepting sends a fresh add request instead.
     */
    private BaseCardUse request;
    /**
     * APP_DOMAIN plus the avatar path. It stays null when the profile has no avatar, and
     * glanceBigImg then does nothing.
     */
    private String headImgUrl;
    /**
     * Owner of the displayed card. It is empty until a profile has loaded, and
     * clickAcceptIsHadCard uses that as its guard.
     */
    private String userId;
    private boolean pendingAutoAccept = false;
    private String addType;
    private String mEncryptText;
    /**
     * Starts false so that the first onScrollChanged call snaps the scroll view to the top instead
     * of translating the header. The parameters named isFirst in the load methods are unrelated to
     * this field.
     */
    private boolean isFirst = false;
    /**
     * cid is the card being shown. myCid is the viewer's own card from the "fcid" extra and is
     * sent as the from-card id. no is the owner's card number, passed to EditActivity.
     */
    private String cid;
    private String myCid;
    private String no;
    private boolean isGroupChat=false;
    /**
     * True when CardManager holds a local card with this cid. It selects the server endpoint,
     * which title-bar buttons are visible, and what tapping the card image does.
     */
    private boolean isMyCard=false;
    private VideoEnabledWebView mWebView;
    private FrameLayout mWebContainer;

    /**
     * Any message makes the avatar visible and loads it. initCardProfile posts this 500 ms after
     * rendering on Lollipop and later, while onTransitionEnd and onDestroy remove it. The avatar
     * therefore appears either when the enter transition ends or after the delay, whichever comes
     * first.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mBinding.topLayoutBinding.headImg.setVisibility(View.VISIBLE);
            ImageLoadHelper.getSingleton().loadImageDefault(context, mBinding.topLayoutBinding.headImg, headImgUrl, R.mipmap.ic_default_head);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         mBinding= DataBindingUtil.setContentView(this,R.layout.activity_card_detail);

        // Header geometry. The card image is 0.6 of the screen width, and the fade distance adds
        // the head layout's measured height minus the title bar. Example: a screen width of 1080
        // gives mHeight 648; a head layout of 400 and a title bar of 150 give a shadow of 250, so
        // the fade distance is 898.
        int screenWith = DialogUtils.getScreenWidth(this);
        //卡片图片高度为屏幕宽度的0.6倍
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mBinding.topLayoutBinding.headLayout.setLayoutParams(params);
        // The head layout is measured by hand because no layout pass has run yet in onCreate, and
        // getMeasuredHeight would otherwise return 0.
        mBinding.topLayoutBinding.headLayout.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int mShadowHeight = (int) (mBinding.topLayoutBinding.headLayout.getMeasuredHeight() - getResources().getDimension(R.dimen.activity_title_bar_height));
        int mHeight = (int) (screenWith * 0.6);
        mParallaxImageHeight = mShadowHeight + mHeight;
        // The title-bar button backgrounds start fully transparent; onScrollChanged raises their
        // alpha toward 255 as the page scrolls down.
        mBinding.moreView.getBackground().setAlpha(0);
        mBinding.editView.getBackground().setAlpha(0);
        mBinding.scrollView.setScrollViewCallbacks(this);
        mBinding.topLayoutBinding.cardImg.getLayoutParams().height=mHeight;
        type = getIntent().getStringExtra("type");
        cid = getIntent().getStringExtra("cid");
        myCid=getIntent().getStringExtra("fcid");
        if (TextUtils.isEmpty(myCid)){
            myCid="-1";
        }
        // This condition reduces to type equal to TYPE_EXCHANGE. Only then are addType, the
        // encrypted text and the request read, and only then is the bottom accept bar shown.
        if (!TYPE_VIEW.equals(type) && TYPE_EXCHANGE.equals(type)) {
            addType = getIntent().getStringExtra("addType");
            mEncryptText = getIntent().getStringExtra("intent_enctypt_text");
            String jsonData = getIntent().getStringExtra("jsonData");
            // request stays null when jsonData is missing, and clickAccept then sends a new add
            // request with the selected card rather than accepting an existing one.
            if (!TextUtils.isEmpty(jsonData))
                request = App.getJson().fromJson(jsonData, BaseCardUse.class);
            mBinding.bottomLayout.setVisibility(View.VISIBLE);
            // For these three add types the refuse button is hidden and the accept button is
            // relabeled as an exchange application.
            if (addType.equals("13") || addType.equals("00")||addType.equals("17")) {
                mBinding.refauseBtn.setVisibility(View.GONE);
                mBinding.accpetBtn.setText(R.string.apply_exchange_card);
            }else if("09".equals(addType)){
                mBinding.refauseBtn.setVisibility(View.GONE);
                // The accept for "09" runs 100 ms after onCreate instead of inside it, or once the
                // profile arrives if it has not loaded by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(userId))
                            pendingAutoAccept = true;
                        else
                            clickAcceptIsHadCard();
                    }
                }, 100);
            }
        }

        // A local card with this cid means the viewer owns it. Owners keep the more menu and the
        // edit button; other viewers get the forward button instead.
        CardProfileDetail myCard = CardManager.getInstance(context).getMyCard(cid);
        isMyCard= myCard!=null;
        if (!isMyCard){
            mBinding.rlMore.setVisibility(View.GONE);
            mBinding.editLayout.setVisibility(View.GONE);
            mBinding.rlForward.setVisibility(View.VISIBLE);
        }else{
            no=myCard.getNo();
        }
        isGroupChat=getIntent().getBooleanExtra("isGroupChat",false);
        // The web view is built before the profile request, so the card's web page starts loading
        // from cid alone, in parallel with the profile.
        initWebView();
        // Passing true for both arguments forces a network fetch and a full render of its result,
        // even when a cached copy exists.
        getProfileData(true,true);
    }

    /**
     * For own cards this fetches from the server when isCache is true or nothing is cached under
     * the key; otherwise it renders the cached JSON. Rendering from cache makes initCardProfile
     * call back here with (true, false) for a silent refresh. Other people's cards go through
     * getCardDetail with the same rules.
     */
    private void getProfileData(boolean isCache,boolean isFirst){
        if (isMyCard){
            String key="acache_card_detail_"+cid;
            if (isCache||TextUtils.isEmpty(ACache.get(context).getAsString(key))){
                Call<CardProfile> call = RestClient.getSingleton().getDesignService().getCardProfileDetail(cid, preferencesManager.getUID());
                call.enqueue(new BaseCallback<CardProfile>(this,isFirst) {

                    @Override
                    public void onSuccess(CardProfile cardDatas) {
                        // The buy label is shown only for the own-card endpoint; getCardDetail
                        // hides it for friend cards.
                        mBinding.topLayoutBinding.tvBuy.setVisibility(View.VISIBLE);
                        // Stores the ad-expiry flag for this card in preferences; showVipView
                        // later reads isVip from there after a purchase returns.
                        preferencesManager.setVip(cid,cardDatas.isAd_expire());
                        netDatasFunction(cardDatas,key,isFirst);
                    }
                });
                mCalls.add(call);
            }else{
                initCardProfile(ACache.get(context).getAsString(key),false);
            }
        }else{
            getCardDetail(isCache,myCid,cid,isFirst);
        }
    }

    /**
     * Every network result passes through here. It records userId, timestamps the profile and
     * caches the serialized JSON. A first load then gets a full render; a refresh only updates the
     * like button, heart and counter, because the rows are already on screen.
     */
    private void netDatasFunction(CardProfile cardDatas,String key, boolean isFirst) {
        userId=cardDatas.getUser_id();
        // The timestamp is set before serialization so that the cached JSON carries it.
        cardDatas.setLastUpdateTime(System.currentTimeMillis());
        String profile = App.getJson().toJson(cardDatas);
        ACache.get(this).put(key, profile);

        // The VIP mark next to the name is shown while the card's ad has not expired.
        showVipView(!cardDatas.isAd_expire());
        if (isFirst){
            initCardProfile(profile,true);
        }else{
            boolean hasLiked = cardDatas.getHas_give_like() == 1;
            if(!hasLiked){
                mBinding.topLayoutBinding.detailSbLike.setChecked(false);
                mBinding.topLayoutBinding.detailIvLike.setVisibility(View.INVISIBLE);}
            else{
                mBinding.topLayoutBinding.detailSbLike.setChecked(true);
                mBinding.topLayoutBinding.detailIvLike.setVisibility(View.VISIBLE);
            }
             mBinding.topLayoutBinding.detailTickerView.setText(cardDatas.getLike_num()+"",true);
        }
        // Runs after userId has been set above, so the deferred "09" accept now passes the userId
        // guard. Clearing the flag first makes it fire at most once.
        if (pendingAutoAccept) {
            pendingAutoAccept = false;
            clickAcceptIsHadCard();
        }
    }

    @Override
    public void backActivity(){
        finish();
    }
    /**
     * Friend-card variant of getProfileData. It sends the viewer's card id (or "-1") and the shown
     * card id. For addType "13" the cached copy is always bypassed and a fresh fetch is made.
     */
    private void getCardDetail(boolean isCache,String from_card_id,String toCardId,boolean isFirst) {
        String key="acache_card_detail_"+toCardId;
        if (isCache||TextUtils.isEmpty(ACache.get(context).getAsString(key))||"13".equals(addType)){
            Call<CardProfile> call = RestClient.getSingleton().getDesignService().getFriendCardDetail(preferencesManager.getUID(),from_card_id,toCardId);
            call.enqueue(new BaseCallback<CardProfile>(this,isFirst) {
                @Override
                public void onSuccess(CardProfile cardDatas) {
                    mBinding.topLayoutBinding.tvBuy.setVisibility(View.GONE);
                    netDatasFunction(cardDatas,key,isFirst);
                }
            });
            mCalls.add(call);
        }else{
            initCardProfile(ACache.get(this).getAsString(key),false);
        }

    }

    /**
     * Parses the profile JSON and sets cardProfile, cardProfileJson, userId and headImgUrl, which
     * the click handlers rely on. It then loads the images, wires the like toggle and rebuilds
     * every field row. isFirst false marks a cache render, which ends with a network refresh.
     */
    private void initCardProfile(String profile, boolean isFirst) {
        CardProfile cardDatas = App.getJson().fromJson(profile, CardProfile.class);
        cardProfile = cardDatas;
        cardProfileJson=profile;
        userId=cardDatas.getUser_id();
        if (!TextUtils.isEmpty(cardDatas.getAvatar())) {
            headImgUrl = Var.APP_DOMAIN + cardDatas.getAvatar();
        }
        // On Lollipop and later the avatar is hidden during the shared-element transition and
        // shown by either onTransitionEnd or the delayed message. Older versions show it straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
             mHandler.sendEmptyMessageDelayed(0x2756,500);
        } else {
            mBinding.topLayoutBinding.headImg.setVisibility(View.VISIBLE);
            ImageLoadHelper.getSingleton().loadImageDefault(context,mBinding.topLayoutBinding.headImg, headImgUrl, R.mipmap.ic_default_head);
        }
        ImageLoadHelper.getSingleton().loadImagePlaceholder(context, mBinding.topLayoutBinding.cardImg, cardDatas.getCard_pic_big(), R.mipmap.ic_loading_card);
        // A new listener is registered on each render. onTransitionEnd removes it, and onDestroy
        // removes the most recent one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            customTransitionListener=new CustomTransitionListener();
            getWindow().getEnterTransition().addListener(customTransitionListener);
        }
        //姓名
        mBinding.topLayoutBinding.nameView.setText(cardDatas.getFull_name());
        // The English name line is hidden when empty, so no blank line takes up space.
        if (TextUtils.isEmpty(cardDatas.getEnglish_name()))
            mBinding.topLayoutBinding.ennameView.setVisibility(View.GONE);
        else
            mBinding.topLayoutBinding.ennameView.setText(cardDatas.getEnglish_name());

        // The ticker rolls digits with an overshoot and uses the default digit list; the initial
        // count is set without waiting for the server.
        mBinding.topLayoutBinding.detailTickerView.setAnimationInterpolator(new OvershootInterpolator());
        mBinding.topLayoutBinding.detailTickerView.setGravity(Gravity.CENTER);
        mBinding.topLayoutBinding.detailTickerView.setCharacterList(TickerUtils.getDefaultNumberList());
        mBinding.topLayoutBinding.detailTickerView.setText(cardDatas.getLike_num()+"",true);
        mBinding.topLayoutBinding.detailSbLike.init(this);
        boolean hasLiked = cardDatas.getHas_give_like() == 1;

        if(!hasLiked){
            mBinding.topLayoutBinding.detailSbLike.setChecked(false);
            mBinding.topLayoutBinding.detailIvLike.setVisibility(View.INVISIBLE);}
        else{
            mBinding.topLayoutBinding.detailSbLike.setChecked(true);
             mBinding.topLayoutBinding.detailIvLike.setVisibility(View.VISIBLE);
        }
        // Pop effect for the heart. Over 200 ms it scales from 5x to normal size around its center
        // while fading in from half opacity, and setFillAfter keeps the final frame.
        AnimationSet set = new AnimationSet(true);
        set.setDuration(200);
        AlphaAnimation animation = new AlphaAnimation(0.5f,1f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(5,1f,5,1f,ScaleAnimation.RELATIVE_TO_SELF,0.5f, ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        set.addAnimation(animation);
        set.addAnimation(scaleAnimation);
        set.setFillAfter(true);
            // Snapshot of the liked state at render time. The counter is computed against this
            // snapshot and the rendered like_num rather than the previous tap, so toggling only
            // ever shows like_num or like_num plus or minus one. Example with 7 likes loaded
            // unliked: add shows 8, remove shows 7. Loaded liked: add shows 7, remove shows 6.
            final boolean isLiked = hasLiked;
             mBinding.topLayoutBinding.llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // Both the button and the row are disabled while a request is in flight, so
                     // taps cannot stack overlapping like calls; success and failure both
                     // re-enable them.
                     mBinding.topLayoutBinding.detailSbLike.setClickable(false);
                     mBinding.topLayoutBinding.llLike.setClickable(false);
                    Call<CardLikeBean> call = RestClient.getSingleton().getCardService().giveLike(cardDatas.getCard_id());
                    call.enqueue(new BaseCallback<CardLikeBean>(CardDetailActivity.this,false) {
                        @Override
                        public void onSuccess(CardLikeBean bean) {
                            // The server toggles the like and reports the new state: is_add 1
                            // means the card is now liked, anything else means the like was
                            // removed.
                            if(bean.getIs_add() ==1 ) {
                                mBinding.topLayoutBinding.detailSbLike.setChecked(true);
                                mBinding.topLayoutBinding.detailSbLike.showAnim();
                                if(!isLiked)
                                    mBinding.topLayoutBinding.detailTickerView.setText(cardDatas.getLike_num()+1+"",true);
                                else
                                    mBinding.topLayoutBinding.detailTickerView.setText(cardDatas.getLike_num()+"",true);
                                mBinding.topLayoutBinding.detailIvLike.setVisibility(View.VISIBLE);
                                mBinding.topLayoutBinding.detailIvLike.startAnimation(set);
                            }else {
                                mBinding.topLayoutBinding.detailSbLike.setChecked(false);
                                if(!isLiked)
                                    mBinding.topLayoutBinding.detailTickerView.setText(cardDatas.getLike_num()+"",true);
                                else
                                    mBinding.topLayoutBinding.detailTickerView.setText(cardDatas.getLike_num()-1+"",true);
                                mBinding.topLayoutBinding.detailIvLike.clearAnimation();
                                mBinding.topLayoutBinding.detailIvLike.setVisibility(View.INVISIBLE);
                            }
                             mBinding.topLayoutBinding.detailSbLike.setClickable(true);
                             mBinding.topLayoutBinding.llLike.setClickable(true);
                        }

                        @Override
                        public void onFailure(Call<CardLikeBean> call, Throwable t) {
                             mBinding.topLayoutBinding.detailSbLike.setClickable(true);
                             mBinding.topLayoutBinding.llLike.setClickable(true);
                        }
                    });
                     mCalls.add(call);
                }
            });

         // Tapping the shine button itself is routed to the row's click handler, so the server
         // call always runs; the checked state is then set from the server's response.
         mBinding.topLayoutBinding.detailSbLike.setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean checked) {
                 mBinding.topLayoutBinding.llLike.performClick();
            }
        });
        if ("look".equals(type)) {
            mBinding.titleBarLayout.labelName.setText(cardDatas.getFull_name());
        }
        // The rows are cleared first so that a second render, for example after an edit returns,
        // does not duplicate them.
        mBinding.profileLayout.removeAllViews();
        for (int i = 0; i < cardDatas.getList().size(); i++) {
            CardProfile.RowList rowList = cardDatas.getList().get(i);

            // Rows whose field name is other_info are not shown here.
            if (rowList.getFieldName().equals("other_info"))
                continue;
            ItemShowCardProfileBinding itemShowCardProfileBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_show_card_profile, null, false);
            itemShowCardProfileBinding.setRow(rowList);

            String fieldName = rowList.getFieldName();
            for (int j = 0; j < rowList.getValue().size(); j++) {

                LayoutShowCardRowBinding layoutShowCardRowBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_show_card_row, null, false);

                layoutShowCardRowBinding.setRow(rowList.getValue().get(j));

                CardProfile.RowProfile rowProfile = rowList.getValue().get(j);
                // Plain rows show their value. Company rows join company, department and position,
                // adding a line break only after a non-empty part. "A","B","C" gives "A\nB\nC";
                // "","B","C" gives "B\nC"; "A","","C" gives "A\nC".
                if (rowProfile.getCompany() == null) {
                    layoutShowCardRowBinding.valueView.setText(rowProfile.getValue());
                } else {
                    String company_s = rowProfile.getCompany();
                    company_s += TextUtils.isEmpty(rowProfile.getCompany()) ? rowProfile.getDepartment() : "\n" + rowProfile.getDepartment();
                    company_s += TextUtils.isEmpty(rowProfile.getDepartment()) ? rowProfile.getPosition() : "\n" + rowProfile.getPosition();
                    layoutShowCardRowBinding.valueView.setText(company_s);
                }
                // A mobile row with a value shows the raw value, replacing any company text, and
                // gets a call icon.
                if ("mobile".equals(fieldName)&&!TextUtils.isEmpty(rowProfile.getValue())) {
                    // android 电话
                    layoutShowCardRowBinding.valueView.setText(rowProfile.getValue());
                    layoutShowCardRowBinding.icImg.setImageResource(R.mipmap.ic_cv_call);
                    layoutShowCardRowBinding.icImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dials whatever text the row currently displays.
                            String phone_number = layoutShowCardRowBinding.valueView.getText().toString();
                            Utils.dial(context,phone_number);
                        }
                    });

                } else if ("address".equals(fieldName)) {
                    //android Map
                    layoutShowCardRowBinding.icImg.setImageResource(R.mipmap.ic_cv_location);
                    layoutShowCardRowBinding.icImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the maps app is installed, a geo query with the encoded address
                            // is sent to that package alone. Otherwise a toast is shown and the
                            // store page for the app is opened.
                            if (CheckUtils.isInstalledApp(context, "com.google.android.apps.maps")) {
                                            Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(rowProfile.getValue()));
                                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                            mapIntent.setPackage("com.google.android.apps.maps");
                                            context.startActivity(mapIntent);
                            } else {
                              Toast.makeText(context, R.string.install_google_map, Toast.LENGTH_LONG).show();
                                Uri uri = Uri.parse("market://details?id=com.google.android.apps.maps");
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(it);
                            }
                        }
                    });
                } else if ("email".equals(fieldName)) {
                    //android Email
                    layoutShowCardRowBinding.icImg.setImageResource(R.mipmap.ic_cv_email);
                    layoutShowCardRowBinding.icImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String address = layoutShowCardRowBinding.valueView.getText().toString();
                            Utils.sendEmail(context,address);
                        }
                    });
                } else if ("company_url".equals(fieldName)) {
                    //android 网页
                    layoutShowCardRowBinding.icImg.setImageResource(R.mipmap.ic_cv_website);
                    layoutShowCardRowBinding.icImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String weburl = layoutShowCardRowBinding.valueView.getText().toString();
                            String url = weburl;
                            if (!url.startsWith("http")) {
                                url = "http://" + url;
                            }
                            Utils.openBrowserUrl(context,url);
                        }
                    });
                } else if ("company".equals(fieldName)) {
                    // Company rows get an icon but no click action.
                    layoutShowCardRowBinding.icImg.setImageResource(R.mipmap.ic_cv_company);
                } else {
                    // Every other field hides its icon entirely.
                    layoutShowCardRowBinding.icImg.setVisibility(View.GONE);
                }
                itemShowCardProfileBinding.rowLayout.addView(layoutShowCardRowBinding.getRoot());
            }
            mBinding.profileLayout.addView(itemShowCardProfileBinding.getRoot());
        }

        // Only a cache render (isFirst false) triggers a refresh. That refresh passes isFirst
        // false to netDatasFunction, so the rows are not rebuilt a second time.
        if (!isFirst) {
            getProfileData(true,false);
        }

    }

    /**
     * Result codes are checked before request codes, so 2, 11 and 3 are handled the same whatever
     * screen sent them. 2 drops the cache and re-renders, 11 closes this screen and 3 reloads the
     * card web page. The last two branches resume an accept after card creation and refresh the
     * VIP mark after a purchase.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == 2) {
            ACache.get(context).remove("acache_card_detail_"+cid);
            // Passing true for both arguments forces a fetch and a full re-render that includes
            // the rows.
            getProfileData(true,true);
        } else if (resultCode == 11) {
            finish();
        }else if(resultCode==3){
            if (cid!=null)
                mWebView.loadUrl(String.format(Var.WEBSITE + "/index.php/company/show/card/%s", cid));
        }else if (requestCode==REQUEST_ADD_COPY_LINK&&resultCode==TemplateActivity.RESULT_CODE){
            clickAccept();
        }else if (requestCode==REQUEST_BUY_VIP&&resultCode== Activity.RESULT_OK){
            showVipView(preferencesManager.isVip(cid));
        }

    }

    private void showVipView(boolean isVip) {
        if (isVip) {
            Drawable drawable= context.getResources().getDrawable(R.mipmap.vip);
            // setCompoundDrawables does not size the drawable itself, so its bounds are set to its
            // intrinsic minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mBinding.topLayoutBinding.nameView.setCompoundDrawables(null, null, drawable, null);
        } else {
            mBinding.topLayoutBinding.nameView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Copies cid into the profile before serializing it, so the edit screen always receives the
     * card id. A reply with result code 2 triggers a reload.
     */
    public void clickEditImg(View v) {
        if (cardProfile == null) return;
        Intent intent = new Intent();
        intent.setClass(context,EditCardDetailActivity.class);
        cardProfile.setCard_id(cid);
        intent.putExtra("jsonData", App.getJson().toJson(cardProfile));
        startActivityForResult(intent, 1);
    }
    /**
     * Owners open EditActivity with the card number, id, type 1 and full JSON, using request code
     * 1. Other viewers open LookCardActivity with the absolute URL of the large card image.
     */
    public void clickCardImg(View v) {
        if (cardProfile == null) return;
        if (isMyCard) {
            Intent intent = new Intent();
            intent.putExtra("no", no);
            intent.putExtra("card_id", cid);
            intent.putExtra("type", 1);
            intent.putExtra("jsonData", App.getJson().toJson(cardProfile));
            intent.setClass(context,EditActivity.class);
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, LookCardActivity.class);
            intent.putExtra("imgUrl", Var.APP_DOMAIN + cardProfile.getCard_pic_big());
            startActivity(intent);
        }
    }
    /**
     * The confirmation dialog is shown only when a profile has loaded; before that the tap just
     * shows a network error toast. Confirming sends the rendered JSON to SendToActivity.
     */
    public void clickForward(View v) {
        //转发
        final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(context, getString(R.string.prompt_title),null,R.layout.dialog_link_check, R.mipmap.ic_app_logo_blue, Effectstype.RotateBottom, getString(R.string.sure), null, true);
        TextView descView=(TextView) dialogBuilder.findViewById(R.id.descView);
        ImageView cardImg=(ImageView) dialogBuilder.findViewById(R.id.cardImg);
        descView.setText(R.string.is_recommend_card);

        if (cardProfile!=null){

            ImageLoadHelper.getSingleton().loadImageDefault(context,cardImg,cardProfile.getCard_pic_big());
            dialogBuilder.setButton1Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                    Intent intent = new Intent(context, SendToActivity.class);
                    intent.putExtra("cardProfileJson", cardProfileJson);
                    startActivity(intent);
                }
            });
            dialogBuilder.show(0.9f);
        }else{
            showToast(getString(R.string.network_error));
        }
    }
    /**
     * Opens the avatar in single-image mode; does nothing when the card has no avatar.
     */
    public void glanceBigImg(View v) {
        //预览大图
        if (!TextUtils.isEmpty(headImgUrl)){
            Intent intent = new Intent();
            intent.setClass(context, ViewPhotoActivity.class);
            intent.putExtra("isPage",false);
            intent.putExtra("url", headImgUrl);
            startActivity(intent);
        }
    }
    private void clickAcceptIsHadCard() {//点击接受
        // userId is set only once a profile has loaded. Until then, accepting does nothing; the
        // delayed call for "09" is kept pending until a profile arrives.
        if(TextUtils.isEmpty(userId))return;
        // Exchanging with one's own card is refused with a toast.
        if (PreferencesManager.getInstance(this).getUID().equals(userId)){
            Toast.makeText(this, R.string.add_self, Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty local card list is re-checked against the server before deciding. If the user
        // has no card at all, the dialog offers TemplateActivity with REQUEST_ADD_COPY_LINK, and
        // its result re-enters through onActivityResult into clickAccept.
        List<CardProfileDetail> cardList = CardManager.getInstance(context).getMyCardList().getList();
        if (cardList== null || cardList.size() == 0) {
            //获取接口
            Call<CardList> call = RestClient.getSingleton().getCardService().getCardList();
            call.enqueue(new BaseCallback<CardList>(this) {
                @Override
                public void onSuccess(CardList result) {
                    // The server list is saved and the update flag cleared before the empty check,
                    // so later calls see the fresh local list.
                    CardManager.getInstance(context).saveOrUpdateMyCardList(result.getList());
                    preferencesManager.setUpdate(false);
                    if (result.getList()== null || result.getList().size() == 0) {
                        final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(context, getString(R.string.prompt_title), getString(R.string.prompt_no_card_exchange), null,null, Effectstype.RotateBottom, getString(R.string.prompt_confirm), getString(R.string.prompt_cancel), true);
                        dialogBuilder.setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(context,TemplateActivity.class);
                                intent.putExtra("profile", preferencesManager.getUserProfile());
                                intent.putExtra("ADD_COPY", 1);
                                startActivityForResult(intent,REQUEST_ADD_COPY_LINK);
                                dialogBuilder.dismiss();
                            }
                        });
                        dialogBuilder.setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                            }
                        });
                        dialogBuilder.show();
                    } else {
                        clickAccept();
                    }
                }
            });
            mCalls.add(call);
        } else {
           clickAccept();
        }
    }

    /**
     * With an incoming request, add types "10", "11", "radar" and "13" let the user pick one of
     * their cards; other types accept with the request's own card id. Without a request, the user
     * picks a card and an add request goes to userId.
     */
    private void clickAccept(){
        if (request != null) {
            if ("10".equals(addType) ||
                    "11".equals(addType) ||
                    "radar".equals(addType)||"13".equals(addType)) {
                new SelectCardDialog(context) {
                    @Override
                    public void clickConfirm(String selectCid) {
                        accept(selectCid);
                    }
                }.setCanceledOnTouchOutside(false);
            } else {
                accept(request.getCard_id());
            }
        } else {
            new SelectCardDialog(context) {
                @Override
                public void clickConfirm(String selectCid) {
                    requestAdd(selectCid, userId, addType);
                }
            }.setCanceledOnTouchOutside(false);

        }
    }

    public void clickAcceptBtn(View view){
        clickAcceptIsHadCard();
    }
    /**
     * Accepts the incoming request with the chosen card. On success it shows the server's message
     * and packs the request's accept, card and friend ids into a one-item list for updateGroup.
     */
    private void accept(String selectCid) {
        Call<BaseModel> call = RestClient.getSingleton().getContactService().acceptCard(request.getId(), request.getUser_id(), selectCid,request.getGroup_id());
        call.enqueue(new BaseCallback<BaseModel>(this) {
            @Override
            public void onSuccess(BaseModel result) {
                Toast.makeText(CardDetailActivity.this, result.getResponse().getMessage(), Toast.LENGTH_SHORT).show();

                //发送hello消息
                JsonGcmMessage.FriendExchangeItemBean friendExchangeItemBean = new JsonGcmMessage.FriendExchangeItemBean();
                friendExchangeItemBean.setAccept_id(request.getId());
                friendExchangeItemBean.setFcard_id(request.getFcard_id());
                friendExchangeItemBean.setFriend_id(request.getFriend_id());

                List<JsonGcmMessage.FriendExchangeItemBean> list = new ArrayList<>();
                list.add(friendExchangeItemBean);
                updateGroup(list,selectCid);
            }
        });
        mCalls.add(call);
    }

    private void requestAdd(String fromCid, String toUserId, String addType) {

        // requestAddAuto is used when the "intent_enctypt_text" extra was supplied; otherwise the
        // plain request is sent. The addType parameter shadows the field of the same name.
        Call<BaseModel> call;
        if (mEncryptText==null)
            call = RestClient.getSingleton().getContactService().requestAdd(preferencesManager.getUID(), fromCid,cid, toUserId, addType);
        else
            call = RestClient.getSingleton().getContactService().requestAddAuto(preferencesManager.getUID(),fromCid,cid, toUserId, addType,mEncryptText);
        call.enqueue(new BaseCallback<BaseModel>(this, false) {
            @Override
            public void onSuccess(BaseModel result) {
                // The server message is shown and the screen closes on success; on failure the
                // screen stays open.
                Utils.toast(context, result.getResponse().getMessage());
                finish();
            }
        });

        mCalls.add(call);
    }

    /**
     * Request code 1 is shared with the card editors, so a result code of 2 from here also reloads
     * the profile.
     */
    public void clickEditCompanyProfileBtn(View view) {
        Intent intent = new Intent(this, EditCompanyActivity.class);
        intent.putExtra("cid", cid);
        startActivityForResult(intent,1);
    }

    /**
     * Fetches friend details for the accepted exchange and registers each friend with
     * FriendManager. When acceptFriend returns 1, a hello message is saved for that friend. It
     * then posts a RedCountEvent and deletes the pending request, which finishes the screen.
     */
    private void updateGroup(List<JsonGcmMessage.FriendExchangeItemBean> friendExchangeItemBeans,String toCardid) {
        Call<CardFriendList> call = RestClient.getSingleton().getContactService().getFriendInfo(friendExchangeItemBeans);
        call.enqueue(new BaseCallback<CardFriendList>(context) {
            @Override
            public void onSuccess(CardFriendList result) {
                for (CardFriend card : result.getList()) {
                    int code = FriendManager.getInstance().acceptFriend(card);
                    if (code == 1)
                        //发送hello消息
                        SendMessageUtils.saveHelloMsg(request.getFcard_id(), request.getF_openfire_account(),toCardid);
                }
                EventBus.getDefault().post(new RedCountEvent());
                delCardGroupRequest();

            }
        });
        mCalls.add(call);
    }


    /**
     * Without a request there is nothing to refuse, so the screen just closes. Otherwise the
     * refusal is sent and the stored request record is deleted.
     */
    public void clickRefuse(View view) {
        if (request == null) {
            finish();
        } else {
            Call<BaseModel> call = RestClient.getSingleton().getContactService().refuse(request.getId(), request.getUser_id());
            call.enqueue(new BaseCallback<BaseModel>(this) {
                @Override
                public void onSuccess(BaseModel result) {
                    Utils.toast(context, result.getResponse().getMessage());
                    delCardGroupRequest();
                }
            });
            mCalls.add(call);
        }
    }

    /**
     * Deletes the request by its push id and closes with result code 12. It needs request to be
     * non-null, which holds for both callers, since each is reached only when request was set.
     */
    private void delCardGroupRequest() {
        Call<BaseModel> call = RestClient.getSingleton().getOtherService(Var.API_SERVER).delCardGroupRequest(request.getPush_id());
        call.enqueue(new BaseCallback<BaseModel>(this) {
            @Override
            public void onSuccess(BaseModel result) {
                setResult(12);
                finish();
            }
        });
        mCalls.add(call);
    }

    public void joinMembership(View view) {

        goPurchase(false);
    }

    /**
     * isSelectCoupon is true when the user arrives from the coupon menu without remaining coupon
     * uses; the VIP mark refreshes on RESULT_OK.
     */
    private void goPurchase(boolean isSelectCoupon){
        Intent intent = new Intent(context, JoinMembershipActivity.class);
        intent.putExtra("card_id",cid);
        intent.putExtra("isSelectCoupon", isSelectCoupon);
        startActivityForResult(intent, REQUEST_BUY_VIP);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Re-applies the fade and parallax for the restored scroll position, since no scroll
        // callback fires on restore.
        onScrollChanged(mBinding.scrollView.getCurrentScrollY(), false, false);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.colorPrimary);
        int textColor = getResources().getColor(R.color.whitetext);
        // alpha falls linearly from 1 at the top to 0 once scrollY reaches mParallaxImageHeight,
        // and stays 0 beyond it. With a fade distance of 898: at scrollY 0, alpha is 1 and the
        // buttons' background alpha is 0; at 449, alpha is 0.5 and both are about 128; at 898 or
        // more, alpha is 0 and the buttons' background alpha is 255.
        float alpha = 1 - Math.min(1, (float) scrollY / mParallaxImageHeight);
        int maxAlpha=255;
        int scaledAlpha = Utils.floatRoundInt(maxAlpha*alpha,"#");
        mBinding.titleBarLayout.titleLayout.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        mBinding.titleBarLayout.backView.getBackground().setAlpha(maxAlpha - scaledAlpha);
        mBinding.titleBarLayout.labelName.setTextColor(ScrollUtils.getColorWithAlpha(alpha, textColor));

        // The edit and more button backgrounds fade in only when a type extra was given.
        if (!TextUtils.isEmpty(type)) {
            mBinding.editView.getBackground().setAlpha(maxAlpha - scaledAlpha);
            mBinding.moreView.getBackground().setAlpha(maxAlpha - scaledAlpha);

        }
        mBinding.topLayoutBinding.headLayout.setAlpha(alpha);
        // The first callback scrolls back to the top and sets the flag. Later callbacks move the
        // top layout by half the scroll, truncated, for a parallax effect: scrollY 45 moves it 22.
        // Negative overscroll is mirrored, so -10 gives 5.
        if (isFirst){
        if (scrollY > 0) {
                ViewHelper.setTranslationY(mBinding.topLayoutBinding.topLayout, (float) (scrollY / 2));
        } else {
            ViewHelper.setTranslationY(mBinding.topLayoutBinding.topLayout, (float) (scrollY / 2) * -1);
        }
        }else{
            mBinding.scrollView.smoothScrollTo(0,0);
             isFirst=true;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is reset on every resume for other people's cards; a later render with type
        // "look" replaces it with the card name.
        if (!isMyCard)
            mBinding.titleBarLayout.labelName.setText(getString(R.string.friend_card));
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * Serves two roles. As the window's enter-transition listener it hides the avatar at the start
     * and shows and loads it at the end. As the animator listener set in onBackPressed, it closes
     * the screen once the avatar has shrunk.
     */
    class CustomTransitionListener implements Transition.TransitionListener, Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
            Logger.i("onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Reached after the avatar's 100 ms shrink on back, so the shared-element return
            // transition starts from the hidden avatar.
            supportFinishAfterTransition();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        /**
         * 共享元素开始
         */
        @Override
        public void onTransitionStart(Transition transition) {
            mBinding.topLayoutBinding.headImg.setVisibility(View.INVISIBLE);
        }

        /**
         * 共享元素结束
         */
        @Override
        public void onTransitionEnd(Transition transition) {
         // The listener removes itself, so later window transitions do not trigger it. The pending
         // 500 ms message is cancelled because the avatar is loaded right here.
         getWindow().getEnterTransition().removeListener(this);
         mHandler.removeMessages(0x2756);
             mBinding.topLayoutBinding.headImg.setVisibility(View.VISIBLE);
             ImageLoadHelper.getSingleton().loadImageDefault(context,mBinding.topLayoutBinding.headImg, headImgUrl, R.mipmap.ic_default_head);
        }

        @Override
        public void onTransitionCancel(Transition transition) {
        }

        @Override
        public void onTransitionPause(Transition transition) {
        }

        @Override
        public void onTransitionResume(Transition transition) {
        }

    }

    /**
     * Owner menu shown as a drop-down under the more button. A transparent background plus
     * focusable and outside-touchable lets a tap outside or the back key dismiss it; each action
     * dismisses it as well.
     */
    public void clickMore(View v) {
        final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_card_detail_more,
                null,false);
        final PopupWindow popupWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAsDropDown(mBinding.rlMore);
        layout.findViewById(R.id.tv_edit_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                clickEditCompanyProfileBtn(null);
            }
        });
        layout.findViewById(R.id.tv_my_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a shop token for this card and opens the returned seller login URL in
                // WebViewActivity; the popup closes at once without waiting for the reply.
                Call<ShopInfo> call = RestClient.getSingleton().getOtherService(Var.API_SERVER).generaShopToken(cid);
                call.enqueue(new BaseCallback<ShopInfo>(context) {
                    @Override
                    public void onSuccess(ShopInfo model) {
                        if(context != null){
                            String url = model.getSeller_login_url();
                            Intent it = new Intent(context,WebViewActivity.class);
                            it.putExtra("intent_string", url);
                            startActivity(it);
                        }
                    }
                });
                popupWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_coupon_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Call<AdTimeModel> call = RestClient.getSingleton().getOtherService(Var.API_COUPON).getAdNumRemain(cid);
                call.enqueue(new BaseCallback<AdTimeModel>(context) {
                    @Override
                    public void onSuccess(AdTimeModel model) {
                        // With remaining coupon uses, the coupon history opens; otherwise a
                        // confirm dialog leads to the purchase screen in coupon mode.
                        if (model.getCoupon_times()>0){
                            Intent intent = new Intent(context, CouponHistoryActivity.class);
                            intent.putExtra("cardId",cid);
                            startActivity(intent);
                        }else{
                           DialogUtils.showConfirmDialog(getString(R.string.no_coupon_times_go_buy), context, true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    goPurchase(true);

                                }
                            });
                        }
                    }
                });
                popupWindow.dismiss();
            }
        });
        layout.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                new ShareLimitDialog(context,cid).checkProfileFull();
            }
        });
    }
    /**
     * Requests the remaining coupon count for this card; the success handler does nothing with the
     * result.
     */
    private void getNumRemain(){
        Call<AdTimeModel> call = RestClient.getSingleton().getOtherService(Var.API_COUPON).getAdNumRemain(cid);
        call.enqueue(new BaseCallback<AdTimeModel>(context) {
            @Override
            public void onSuccess(AdTimeModel model) {}
        });
    }
    @Override
    public void onBackPressed() {
        // Once a profile has rendered on Lollipop or later, back first shrinks the avatar over 100
        // ms and lets the listener finish the screen. Before the first render the listener is
        // null, so back closes the screen immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && customTransitionListener != null) {
            mBinding.topLayoutBinding.headImg.animate().scaleX(0).scaleY(0).setDuration(100).setListener(customTransitionListener);
        } else {
            finish();
        }
    }
    @Override
    protected boolean questFinish(){
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending avatar message so it cannot touch the binding after destruction; the
        // listener is also detached from the window transition below.
        mHandler.removeMessages(0x2756);
         mBinding.topLayoutBinding.detailSbLike.removeView( mBinding.topLayoutBinding.detailSbLike);
         mBinding.topLayoutBinding.detailSbLike.clearAnimation();
         mBinding.topLayoutBinding.detailTickerView.clearAnimation();
         mBinding.topLayoutBinding.headImg.clearAnimation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP&&customTransitionListener!=null) {
            getWindow().getEnterTransition().removeListener(customTransitionListener);
        }
        if (mWebView != null) {
            // The web view is blanked and its history cleared, then detached from its parent
            // before destroy() and dropped.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        new Utils().fixInputMethodManagerLeak(context);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web view's history before falling through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The web view is created with the application context and added to the container. JavaScript
     * is enabled, the app cache is off, and JsCallAndroid is exposed to page scripts as
     * "imagelistner". Links are routed by scheme, and SSL errors are handed to a dialog that
     * receives the handler.
     */
    private void initWebView() {

        mWebContainer= (FrameLayout) findViewById(R.id.webView_container);
        mWebView = new VideoEnabledWebView(this.getApplicationContext());
        mWebContainer.addView(mWebView);


        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.addJavascriptInterface(new JsCallAndroid(), "imagelistner");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri=Uri.parse(url);
                if ("ftml".equals(uri.getScheme())&&uri.getAuthority().equals("toshop")){
                    CardDetailActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                } else if("http".equals(uri.getScheme())||"https".equals(uri.getScheme())){
                    CardDetailActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                }else{
                view.loadUrl(url);
                return true;
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // JavaScript is re-enabled at both the start and the end of every page load.
                view.getSettings().setJavaScriptEnabled(true);

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                view.getSettings().setJavaScriptEnabled(true);

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // The SSL error is logged and the handler is passed to the dialog, so the load
                // waits until the dialog calls proceed or cancel.
                LogUtils.d("onReceivedSslError " + error.toString());
                DialogUtils.showSslErrorDialog(context, handler);
            }
        });
        mWebView.setWebChromeClient(new MyWebChromeClient());

        if (cid!=null) {
            // Same URL pattern that onActivityResult reloads for result code 3, with cid as the
            // only argument.
            mWebView.loadUrl(String.format(Var.WEBSITE + "/index.php/company/show/card/%s", cid));
            LogUtils.d("web url:: " + mWebView.getUrl());
        }
    }

    /**
     * Handles full-screen video. Showing moves the video view into cardFlyContaint, hides the
     * normal content and switches to landscape and full screen. Hiding reverses all of this, but
     * only if a view is currently shown.
     */
    private class MyWebChromeClient extends WebChromeClient{
        private View myView = null;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            myView = view;
            mBinding.cardFlyContaint.addView(myView);
            mBinding.cardRlyContaint.setVisibility(View.GONE);
            setScreenLandscape();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (myView != null) {
                mBinding.cardFlyContaint.removeView(myView);
                myView = null;
                mBinding.cardRlyContaint.setVisibility(View.VISIBLE);
                setScreenPortrait();
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Called from page JavaScript on the web view's bridge thread rather than the main thread. It
     * prefixes each relative image path with APP_DOMAIN and opens ViewPhotoActivity in paging mode
     * at the given position. Example: paths a.jpg and b.jpg at position 1 open the viewer on the
     * second image.
     */
    public class JsCallAndroid {
        @JavascriptInterface
        public void play_image(String[] imgUrl,int position) {
            String[] urls=new String[imgUrl.length];
            for(int i=0;i<imgUrl.length;i++){
                urls[i]= Var.APP_DOMAIN+imgUrl[i];
            }
            Intent intent=new Intent();
            intent.putExtra("urls",urls);
            intent.putExtra("position",position);
            intent.putExtra("isPage",true);
            intent.setClass(context, ViewPhotoActivity.class);
            context.startActivity(intent);
        }
    }


}
