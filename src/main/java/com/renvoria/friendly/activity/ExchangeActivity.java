/*
 * Runs a radar screen that finds nearby users and sends one of the user's cards to the users
 * ticked in a grid. Each resume enters a radar to get an id, loads the first page of nearby users,
 * then polls keepOnline every ten seconds to merge added and removed users into radarAddList,
 * which backs both the grid adapter and the radar keywords. checkMap holds the ticked state per
 * user id and drives the select-all box, the floating animation above the card and who receives
 * the card. Swiping on the card banner and lifting the finger sends the request, then plays the
 * fly-out animation and sound.
 */
package com.renvoria.friendly.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivityExchangeBinding;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardList;
import com.renvoria.friendly.models.KeepOnlineModel;
import com.renvoria.friendly.models.RadarAdd;
import com.renvoria.friendly.models.RadarEnter;
import com.renvoria.friendly.models.RadarEnterModel;
import com.renvoria.friendly.models.events.RadarEvent;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.InitBanner;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.views.HightLightView;
import com.jaydenxiao.guider.HighLightGuideView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ExchangeActivity extends BaseActivity {

    private static final String selectAll = "SELECT_ALL";
    /**
     * Radar id returned by radarEnter; it stays null until that call succeeds, and the change
     * button does nothing before then.
     */
    private String mRadarId;
    private String radarPassword;
    private AlertDialog pwdDialog;
    private Pair<Double, Double> mLatLng;
    private RadarAdapter radarAdapter;
    private List<RadarAdd> radarAddList=new ArrayList<>();
    /**
     * Delay in milliseconds between keepOnline polls, so 10000 means one poll every ten seconds.
     */
    private int RADAR_TIME=10000;
    private int type=1;
    private boolean isSelectedAll=false;
    private boolean mIsRefreshing = false;
    /**
     * Page of nearby users currently shown; it starts at 1 and is reset to 1 when a later page
     * comes back empty.
     */
    private int mPage=1;
    private AnimatorSet mAnimationSet;
    private String mainSelectCardId;

    MediaPlayer radarPlayer;
    MediaPlayer snedCardPlayer;
    private ActivityExchangeBinding mBinding;
    private InitBanner mInitBanner;
    CardList cardList;
    /**
     * Timestamp from the previous keepOnline reply, sent back on the next poll; it is 0 before the
     * first reply.
     */
    private long last_time=0;
    /**
     * Set by any move on the card banner; a finger-up sends the card only when this is set.
     */
    private boolean isSend=false;
    private Handler radarHandler=new Handler();
    /**
     * Polls keepOnline and re-posts itself, so once started it repeats every RADAR_TIME ms until
     * onPause removes it or onDestroy nulls the handler.
     */
    private Runnable radarRunnable=new Runnable() {
        @Override
        public void run() {
            keepOnline(mRadarId);
            if(radarHandler!=null){
                radarHandler.postDelayed(radarRunnable,RADAR_TIME);
            }
        }
    };

    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this,R.layout.activity_exchange);
        mainSelectCardId = getIntent().getStringExtra("mainSelectCardId");
        // Read from the launching intent with 1 as the default.
        type=getIntent().getIntExtra("type",1);
        mLatLng = preferencesManager.getLatLng();
        user_id = preferencesManager.getUID();
        // Loads the card list from the server only when the stored update flag is set or the
        // cached list is empty.
        loadMyCardData(preferencesManager.getUpdate());
        // Shows a one-time style guide that highlights the bottom card area with the send hint
        // bitmap.
        HightLightView hightLightView = new HightLightView(context,R.string.guide_exchage_send);
       HighLightGuideView.builder(this)
                .addHighLightGuidView(mBinding.bottomLayout,hightLightView.getBitmap())
                .setHighLightStyle(0).show();
        // The select-all box flips between ticking every listed user and clearing them all, based
        // on isSelectedAll rather than the box's own state.
        mBinding.selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isSelectedAll){
                    setRadarCheckedAll(true);
                }else{
                    setRadarCheckedAll(false);
                }

            }
        });
        initRadarAdapter();
        initFloatAnim();
        // A full page holds 12 users, so with at least 12 listed the button moves to the next
        // page; with fewer it reloads the same page.
        mBinding.tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mRadarId!=null){
                    if(radarAddList.size() >=12 ){
                        mPage++;
                    }
                    getNearby(mRadarId,mPage);
                }
            }
        });
        startRadarPlayer();
        mBinding.radarView.start();
    }

    /**
     * Enters the radar at the stored position, passing the pair's second value before its first,
     * and on success starts paging from page 1 and schedules the first keepOnline poll after 300
     * ms.
     */
    private void getRadarId(){
        Call<RadarEnterModel> call= RestClient.getSingleton().getRadarV1Service().radarEnter(mLatLng.second,mLatLng.first);
        call.enqueue(new BaseCallback<RadarEnterModel>(context) {
            @Override
            public void onSuccess(RadarEnterModel result) {
               mRadarId=result.getRadar_id();
                mPage=1;
                getNearby(mRadarId,mPage);
                radarHandler.postDelayed(radarRunnable,300);
            }
        });
        // Each call is kept in mCalls alongside the activity's other requests.
        mCalls.add(call);

    }


    /**
     * Applies one poll result: removes deleted users from the list, the radar view and the ticks,
     * then adds new users up to a cap of 12, and finally reapplies select-all or gives new users
     * an unticked entry.
     */
    private void keepOnline(String radarId){
        Call<KeepOnlineModel> call =RestClient.getSingleton().getRadarV1Service().keepOnline(radarId,mLatLng.second,mLatLng.first,last_time);
        call.enqueue(new BaseCallback<KeepOnlineModel>(context,false) {
            @Override
            public void onSuccess(KeepOnlineModel result) {
                last_time=result.getLast_time();
                for(KeepOnlineModel.ListBean.DeleteBean deleteBean:result.getList().getDelete()) {
                    for (RadarAdd radarAdd : radarAddList) {
                        // The inner loop breaks right after remove, so the list is not iterated
                        // again after being changed.
                        if (deleteBean.getUser_id().equals(radarAdd.getUser_id())) {
                            radarAddList.remove(radarAdd);
                            // User ids are used as int keys in the radar view, so each id must
                            // parse as an integer.
                            mBinding.radarText.removeKeyWord(Integer.parseInt(radarAdd.getUser_id()));
                            checkMap.put(radarAdd.getUser_id(), false);
                            break;
                        }
                    }
                }
                List<RadarAdd> addList=result.getList().getAdd();
                // On an empty list the new users fill it up to 12; for example 15 added users give
                // the first 12.
                if(radarAddList.size()==0){
                    if(addList.size()>12) {
                        radarAddList.addAll(addList.subList(0,12));
                    }else{
                        radarAddList.addAll(addList);
                    }
                    for(RadarAdd radarAdd:radarAddList){
                        mBinding.radarText.addKeyWord(Integer.parseInt(radarAdd.getUser_id()), "");
                    }
                }else{
                    // For each added user the loop scans the list and appends only on reaching the
                    // last index without a match. Appending lengthens the list, so the next pass
                    // compares the new user with itself and stops, and the check on 12 keeps the
                    // cap.
                    if(radarAddList.size()<12){
                        for(RadarAdd radarAdd:addList){
                            for(int i=0;i<radarAddList.size();i++) {
                                if( radarAdd.getUser_id().equals(radarAddList.get(i).getUser_id()))break;
                                if(i==radarAddList.size()-1) {
                                    if(radarAddList.size()>=12) break;
                                    radarAddList.add(radarAdd);
                                    mBinding.radarText.addKeyWord(Integer.parseInt(radarAdd.getUser_id()), "");
                                }
                            }
                        }
                    }
                }

                // With select-all on, setRadarCheckedAll rebuilds checkMap so newly added users
                // are ticked too.
                if(isSelectedAll){
                    setRadarCheckedAll(true);
                }else{
                    for(RadarAdd radarAdd:radarAddList){
                        if(checkMap.get(radarAdd.getUser_id())==null) {
                            checkMap.put(radarAdd.getUser_id(), false);
                        }
                    }
                }
                mBinding.radarText.show();
                radarAdapter.notifyDataSetChanged();
            }
        });
        mCalls.add(call);
    }


   /**
    * The parameter shadows the field, so the field is read and reset through
    * ExchangeActivity.this.
    */
   private void getNearby(String radarId,int mPage){
       Call<RadarEnter> call=RestClient.getSingleton().getRadarV1Service().getNearby(radarId,mLatLng.second,mLatLng.first,String.valueOf(mPage));
       call.enqueue(new BaseCallback<RadarEnter>(context,false) {
           @Override
           public void onSuccess(RadarEnter result) {
               // A page result replaces the whole list and all radar keywords, and clears every
               // tick.
               mBinding.radarText.removeAllKeyWord();
               radarAddList.clear();
               radarAddList.addAll(result.getList());
               setRadarCheckedAll(false);
               for(int i=0;i<result.getList().size();i++){
                   mBinding.radarText.addKeyWord(Integer.parseInt(result.getList().get(i).getUser_id()),"");
               }
               mBinding.radarText.show();
               radarAdapter.notifyDataSetChanged();
               // An empty page beyond the first means the pages ran out, so paging wraps to page 1
               // and fetches it; an empty page 1 does not refetch, so the loop ends there.
               if(ExchangeActivity.this.mPage!=1&&result.getList().size()==0){
                     ExchangeActivity.this.mPage=1;
                   getNearby(mRadarId,ExchangeActivity.this.mPage);
               }
           }
       });
       mCalls.add(call);
   }

    /**
     * Builds one animator per child of upLayout that moves it from 400 px below, through its
     * current offset, to 100 px above, every 500 ms and repeating forever; the set plays them
     * together but is only started by startAnimation.
     */
    private void initFloatAnim() {
        List<Animator> animList = new ArrayList<>();
        ObjectAnimator animator;
        for (int i = 0; i < mBinding.upLayout.getChildCount(); i++) {
            View view = mBinding.upLayout.getChildAt(i);
            animator = ObjectAnimator.ofFloat(view, "translationY", 400f, view.getTranslationY(), (float)-100);
            animator.setDuration(500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animList.add(animator);
        }
        mAnimationSet = new AnimatorSet();
        mAnimationSet.setDuration(500);
        mAnimationSet.playTogether(animList);
    }
    /**
     * Keeps checkMap, the select-all box and isSelectedAll in step; the floating animation starts
     * only when there is someone to tick and stops whenever all are cleared.
     */
    private void setRadarCheckedAll(boolean isCheckedAll){
        if(isCheckedAll){
            checkMapAll(radarAddList,true);
            mBinding.selectAllCheckBox.setChecked(true);
            isSelectedAll=true;
            if(radarAddList.size()>0) {
                startAnimation();
            }
        }else{
            checkMapAll(radarAddList,false);
            mBinding.selectAllCheckBox.setChecked(false);
            isSelectedAll=false;
            stopAnimation();
        }
        // Guarded because keepOnline and getNearby may call this before the adapter exists.
        if(radarAdapter!=null) {
            radarAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Maps user id to ticked state; checkMapAll clears it first, so ids no longer listed drop out
     * when all are set at once.
     */
    private Map<String, Boolean> checkMap = new HashMap<>();

    public void loadMyCardData(final boolean forceRefresh) {
        // The cached list is read only when forceRefresh is false, because the || stops before the
        // assignment; on a forced refresh cardList stays as it was until the reply arrives.
        if (forceRefresh || (cardList = CardManager.getInstance(context).getMyCardList()).getList().size() == 0) {
            Call<CardList> call = RestClient.getSingleton().getCardService().getCardList();
            call.enqueue(new BaseCallback<CardList>(this) {
                @Override
                public void onSuccess(CardList result) {
                    cardList = result;
                    CardManager.getInstance(context).saveOrUpdateMyCardList(result.getList());
                    updatePagerAdapter(result);
                    // Clears the update flag so the next launch uses the cached list.
                    preferencesManager.setUpdate(false);
                }
            });
            mCalls.add(call);
        } else {
            updatePagerAdapter(cardList);
        }
    }

    /**
     * Rebuilds the card banner with the given list, selects the card id passed in the intent, and
     * turns a swipe on it into a send.
     */
    private void updatePagerAdapter(CardList myCards) {
        mInitBanner = new InitBanner(this, new WeakReference<>(mBinding.slider), myCards, false, false);
        mInitBanner.setSelectByCardId(mainSelectCardId);
        mBinding.slider.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        isSend = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isSend) {
                            // Builds a comma-separated id string with a trailing comma, for
                            // example ticked ids 12 and 34 give "12,34,".
                            String users = "";
                            for (int i = 0; i < radarAddList.size(); i++) {
                                if (radarAddList.get(i) != null && !TextUtils.isEmpty(radarAddList.get(i).getUser_id())) {
                                    Boolean isChecked = checkMap.get(radarAddList.get(i).getUser_id());
                                    if (isChecked) {
                                        users += radarAddList.get(i).getUser_id() + ",";
                                    }
                                }
                            }
                            String cardId = mInitBanner.getCurrentCardID();

                            // With no one ticked a toast is shown and isSend stays set, so the
                            // next finger-up tries again even without a new move.
                            if (users.equals("")) {
                                ToastUtils.showToast(getString(R.string.sel_obj_send));
                                return false;
                            }
                            requestAdd(cardId, users);
                            showSendCard();

                            isSend = false;
                        }
                        break;
                }
                // Returning true consumes every touch event the banner receives here.
                return true;
            }
        });
    }




    @Override
    public void onNewIntent(Intent intent) {
        // Only replaces the stored intent; the card id and type read in onCreate are not read
        // again.
        this.setIntent(intent);
    }


    /**
     * Sends the card to the comma-joined friend ids with a fixed "10" value and, on success, marks
     * each sent user, removes it from the radar view and clears all ticks.
     */
    private void requestAdd(String card_id,String friend_id) {
        Call<BaseModel> call = RestClient.getSingleton().getContactService().requestAdd(user_id, card_id, friend_id,
                "10");
        call.enqueue(new BaseCallback<BaseModel>(this,false) {
            @Override
            public void onSuccess(BaseModel result) {
                Utils.toast(context,result.getResponse().getMessage());
                // 发送成功 去掉 已发过的
                String[] sendIds=friend_id.split(",");
                for(int i=0;i<sendIds.length;i++){
                    // Sent users stay in the list, so the adapter shows the sent marker for them.
                    for(int j=0;j<radarAddList.size();j++){
                        if(sendIds[i].equals(radarAddList.get(j).getUser_id())) {
                            radarAddList.get(j).setSended(true);
                            mBinding.radarText.removeKeyWord(Integer.parseInt(sendIds[i]));
                            break;
                        }
                    }
                }
                mBinding.radarText.show();
                setRadarCheckedAll(false);
            }

            @Override
            public void onFailed(BaseModel error) {
                super.onFailed(error);
            }
        });
        mCalls.add(call);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sound, radar sweep and a new radar entry are started on each resume, pairing with the
        // stops in onPause.
        startRadarPlayer();
        mBinding.radarView.start();
        getRadarId();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the polling loop so no keepOnline calls run while paused; getRadarId schedules it
        // again on resume.
        radarHandler.removeCallbacks(radarRunnable);
        mBinding.radarView.stop();
        stopSoundPlayer(radarPlayer);
        stopSoundPlayer(snedCardPlayer);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the handler null the poll runnable no longer re-posts itself.
        radarHandler=null;
        // Posts the radar id on the event bus as the screen goes away; it is null if radarEnter
        // never succeeded.
        EventBus.getDefault().post(new RadarEvent(mRadarId));
        stopAnimation();
    }

    /**
     * Slides the bottom card area up by the screen height plus the banner height over 800 ms, with
     * sound, pausing the radar sweep while it flies.
     */
    private void showSendCard() {
        startSendCardPlayer();
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation animation;
        animation = new TranslateAnimation(0, 0, 0, -(Utils.getScreenHeight(context) + mBinding.slider.getHeight()));
        animation.setDuration(800);
        animationSet.addAnimation(animation);
        // Fill-after keeps the card off screen until onAnimationEnd clears the animation, which
        // puts the layout back in place.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBinding.bottomLayout.clearAnimation();
                mBinding.bottomLayout.invalidate();
                stopSoundPlayer(snedCardPlayer);
                // The send player is cleared so the delayed start in startSendCardPlayer finds
                // null if it runs after this point.
                snedCardPlayer=null;
                mBinding.radarView.start();
            }
        });
        // Brings the card area to the front so it is drawn above the radar while it moves.
        mBinding.bottomLayout.bringToFront();
        mBinding.bottomLayout.requestLayout();
        mBinding.radarView.stop();
        mBinding.bottomLayout.startAnimation(animationSet);
    }


    /**
     * Only a player that is currently playing is stopped, reset and released; an idle or finished
     * player is left as it is, and errors from the player are printed and ignored.
     */
    private void stopSoundPlayer(MediaPlayer player){
        if(player!=null){
            try {
                if(player.isPlaying()){
                    player.stop();
                    player.reset();
                    player.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Releases any previous radar player before creating a new looping one, so repeated resumes do
     * not stack players.
     */
    private void startRadarPlayer() {
        if(radarPlayer!=null){
            radarPlayer.release();
        }
        radarPlayer = MediaPlayer.create(this, R.raw.radarsound);
        // Volume is 1 - log(80)/log(100), about 1 - 0.952 = 0.048, a quiet background loop.
        float curVolume = (float) (1.0 - (Math.log(80) / Math.log(100)));
        radarPlayer.setVolume(curVolume, curVolume);
        radarPlayer.setLooping(true);
        // Playback starts 10 ms later through the radar handler rather than directly.
        radarHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                radarPlayer.start();
            }
        }, 10);
    }

    private void startSendCardPlayer() {
        snedCardPlayer = MediaPlayer.create(this, R.raw.plasticbird);
        // Volume is 1 - log(30)/log(100), about 1 - 0.739 = 0.261, louder than the radar loop.
        float curVolume = (float) (1.0 - (Math.log(30) / Math.log(100)));
        snedCardPlayer.setVolume(curVolume, curVolume);
        snedCardPlayer.setLooping(false);
        radarHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(snedCardPlayer!=null) {
                    snedCardPlayer.start();
                }
            }
        }, 10);
    }

    /**
     * Replaces checkMap with one entry per listed user, all set to the given value.
     */
    private void checkMapAll(List<RadarAdd> radarAddList,boolean isChecked){
        checkMap.clear();
        for(RadarAdd item:radarAddList){
            checkMap.put(item.getUser_id(),isChecked);
        }
    }

    private void initRadarAdapter(){
        radarAdapter=new RadarAdapter(R.layout.item_radar_user,radarAddList);
        // Shows the nearby users four to a row in a vertical staggered grid.
        mBinding.radarRclView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        mBinding.radarRclView.setAdapter(radarAdapter);
        // A tap toggles the row's checkbox and records it in checkMap; ticking starts the floating
        // animation, and unticking stops it only when no entry in checkMap is still true.
        mBinding.radarRclView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CheckBox checkBox = view.findViewById(R.id.checkbox);
                checkBox.setChecked(!checkBox.isChecked());

                checkMap.put(((RadarAdd)adapter.getItem(position)).getUser_id(), checkBox.isChecked());
                if (!checkBox.isChecked()) {
                    int i = 0;
                    // The counter reaches the map size only when every entry was visited without
                    // finding a true value, since the loop breaks at the first tick.
                    for (Map.Entry<String, Boolean> item : checkMap.entrySet()) {
                        i++;
                        if (item.getValue()) {
                            break;
                        }
                        if (i == checkMap.size()) {
                            stopAnimation();
                        }
                    }
                } else {
                    startAnimation();
                }
                // Any untick also clears select-all, so the box never shows checked while someone
                // is unticked.
                if(!checkBox.isChecked()){
                    mBinding.selectAllCheckBox.setChecked(false);
                    isSelectedAll=false;
                }
            }
        });
    }

    /**
     * Shows the floating layer and starts the set only if it is not already running, so repeated
     * calls from many rows do not restart it.
     */
    private void startAnimation(){
        if(!mAnimationSet.isRunning()){
            mBinding.upLayout.setVisibility(View.VISIBLE);
            mAnimationSet.start();
        }
    }
    private void stopAnimation(){
        if(mAnimationSet.isRunning()){
            mBinding.upLayout.setVisibility(View.GONE);
            mAnimationSet.cancel();
        }
    }



    /**
     * Binds one nearby user per grid cell: name, avatar, a marker for users already sent a card,
     * and the ticked state from checkMap.
     */
    public class RadarAdapter extends BaseQuickAdapter<RadarAdd, BaseViewHolder> {

        public RadarAdapter(int layoutResId, List<RadarAdd> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RadarAdd item) {
            final CheckBox checkBox = helper.getView(R.id.checkbox);
            final  TextView nameText=helper.getView(R.id.nameText);
            CircleImageView headImg = helper.getView(R.id.headImg);
            nameText.setText(item.getReal_name());
            ImageView takeImg=helper.getView(R.id.takeImg);
            if(item.isSended()){
                takeImg.setVisibility(View.VISIBLE);
            }else{
                takeImg.setVisibility(View.GONE);
            }
            ImageLoadHelper.getSingleton().loadImageAvatar(context,headImg,item.getAvatar());
            // A user with no checkMap entry shows unticked; a ticked one also makes sure the
            // floating animation runs, since binding can happen after a refresh.
            if (checkMap.get(item.getUser_id()) != null) {
                boolean isChecked = checkMap.get(item.getUser_id());
                checkBox.setChecked(isChecked);
                if (isChecked) {
                   startAnimation();
                }
            } else {
                checkBox.setChecked(false);
            }
        }

    }


    @Override
    protected String getSendByNfcCardID() {
        // Gives the card currently selected in the banner; mInitBanner is set only once
        // updatePagerAdapter has run.
        return mInitBanner.getCurrentCardID();
    }

    @Override
    protected boolean questFinish() {
        return true;
    }
}
