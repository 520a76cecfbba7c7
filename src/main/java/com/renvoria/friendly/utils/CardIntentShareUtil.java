/*
 * Handles a card or template that reaches the app through a shared link. It fetches the details
 * from the server, shows a confirmation dialog from the dialog_link_check layout with the card
 * image, and routes the user's choice. For a card, the three buttons lead to a card exchange (a
 * card picker and an add-contact request), to the card detail screen, or to saving the card in the
 * current user's linked-card list in ACache. For a template, the confirm button opens EditActivity
 * with the template id. Both flows share one dialog per instance, built on first use.
 */
package com.renvoria.friendly.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.activity.CardDetailActivity;
import com.renvoria.friendly.activity.EditActivity;
import com.renvoria.friendly.common.Constant;
import com.renvoria.friendly.dialog.SelectCardDialog;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardDetail;
import com.renvoria.friendly.models.CardList;
import com.renvoria.friendly.models.CardProfile;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.models.EncrptyModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.gson.reflect.TypeToken;
import com.lorvalia.pro.corelib.helper.ACache;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：深度链接处理名片信息，弹出提示是否添加</p>
 */
public class CardIntentShareUtil {

    /**
     * Built inside the first successful response of either showDialog or showShareModelDialog and
     * kept afterwards. Whichever runs first therefore fixes the layout text, image and click
     * listeners, and later calls on the same instance only show it again.
     */
    private NiftyDialogBuilder dialogBuilder;


    /**
     * 数字名片详情dialog
     *
     * @param cardId 数字名片id
     * @param userId 分享名片用户id
     */
    public void showDialog(final Activity mActivity, final String cardId, final String userId, String enctypt_text, String addType) {
        // The parameters are not final, so they are copied to final locals for the anonymous click
        // listeners to capture.
        final String intent_enctypt_text = enctypt_text;
        final String intent_addType = addType;

        // 获取数字名片详情并弹出提示
        RestClient.getSingleton().getDesignService()
                .getFriendCardDetail(PreferencesManager.getInstance(mActivity).getUID(), "-1", cardId)
                .enqueue(new BaseCallback<CardProfile>(mActivity) {
                    @Override
                    public void onSuccess(CardProfile response) {
                        if (null == dialogBuilder) {
                            dialogBuilder = new NiftyDialogBuilder(mActivity, mActivity.getString(R.string.prompt_title),
                                    null, R.layout.dialog_link_check, R.mipmap.ic_app_logo_blue, Effectstype.RotateBottom, null, null, true);
                            ImageView cardImg = dialogBuilder.findViewById(R.id.cardImg);
                            ImageLoadHelper.getSingleton().loadImageDefault(mActivity, cardImg, response.getCard_pic_big());
                            // Only the card dialog makes ll_card_opt visible; the template dialog
                            // leaves it as the layout defines it.
                            dialogBuilder.findViewById(R.id.ll_card_opt).setVisibility(View.VISIBLE);
                            // 处理按钮点击事件
                            Button button1 = dialogBuilder.findViewById(R.id.button1);
                            Button button2 = dialogBuilder.findViewById(R.id.button2);
                            Button button3 = dialogBuilder.findViewById(R.id.button3);

                            button1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // This choice leaves the dialog open; showSelectCardDialog
                                    // dismisses it once the add request succeeds.
                                    getMyCardList(mActivity, cardId, userId, intent_addType, intent_enctypt_text);
                                }
                            });
                            button2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogBuilder.dismiss();
                                    startAct2Detail(mActivity, cardId, userId, intent_enctypt_text, intent_addType);
                                }
                            });
                            button3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogBuilder.dismiss();
                                    // 点击关联名片；获取名片详情，保存本地
                                    String cacheKey = "acache_card_detail_" + cardId;
                                    // A cached JSON copy of the card under this key is used when
                                    // present, which saves a second request. Otherwise the details
                                    // are fetched again and added to the linked list on success.
                                    String cacheLink = ACache.get(mActivity).getAsString(cacheKey);
                                    if (TextUtils.isEmpty(cacheLink)) {// 网络请求
                                        RestClient.getSingleton().getDesignService()
                                                .getFriendCardDetail(PreferencesManager.getInstance(mActivity).getUID(), "-1", cardId)
                                                .enqueue(new BaseCallback<CardProfile>(mActivity, false) {
                                                    @Override
                                                    public void onSuccess(CardProfile response) {
                                                        addLinkCardList(response, userId, mActivity);
                                                    }
                                                });
                                    } else {// 直接拿缓存
                                        addLinkCardList(App.getJson().fromJson(cacheLink, CardProfile.class), userId, mActivity);
                                    }

                                }
                            });
                        }
                        // The response can arrive after the user has left, and showing a dialog on
                        // a finishing activity fails, so the dialog is shown only while the
                        // activity is still running.
                        if (mActivity != null && !mActivity.isFinishing()) {
                            dialogBuilder.show(0.9f);
                        }

                    }
                });
    }


    /**
     * 模板分享详情dialog
     */
    public void showShareModelDialog(final Activity mActivity, final EncrptyModel model) {
        // Template details are looked up by the cid carried in the EncrptyModel.
        RestClient.getSingleton().getShareService()
                .getShareModelDetail(model.getCid())
                .enqueue(new BaseCallback<CardDetail>(mActivity, false) {
                    @Override
                    public void onSuccess(final CardDetail response) {

                        if (null == dialogBuilder) {
                            dialogBuilder = new NiftyDialogBuilder(mActivity, mActivity.getString(R.string.prompt_title),
                                    null, R.layout.dialog_link_check, R.mipmap.ic_app_logo_blue, Effectstype.RotateBottom,
                                    mActivity.getString(R.string.using_model), null, true);

                            TextView tv_desc = dialogBuilder.findViewById(R.id.descView);
                            ImageView cardImg = dialogBuilder.findViewById(R.id.cardImg);
                            tv_desc.setText(R.string.using_model_tips);
                            ImageLoadHelper.getSingleton().loadImageDefault(mActivity, cardImg, response.getCard_pic_big());

                            // 处理按钮点击事件
                            dialogBuilder.setButton1Click(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogBuilder.dismiss();
                                    // On confirm, the editor gets the template cid as "no", the
                                    // fixed type 2 and the template's bg_img_top image address.
                                    Intent intent = new Intent();
                                    intent.setClass(mActivity, EditActivity.class);
                                    intent.putExtra("no", model.getCid());
                                    intent.putExtra("type", 2);
                                    intent.putExtra("imgUrl", response.getBg_img_top());
                                    mActivity.startActivity(intent);
                                }
                            });
                        }
                        if (mActivity != null && !mActivity.isFinishing()) {
                            dialogBuilder.show(0.9f);
                        }


                    }
                });
    }


    /* 跳转共享名片详情页面 */
    private void startAct2Detail(Activity mContext, String cardId, String userId, String intent_enctypt_text, String intent_addType) {
        // Both ids must be non-empty or nothing opens, although only cardId is sent. The dialog is
        // already dismissed by this point.
        if (!TextUtils.isEmpty(cardId) && !TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(mContext, CardDetailActivity.class);
            intent.putExtra("type", "TYPE_EXCHANGE");
            intent.putExtra("cid", cardId);
            // The add type extra is the fixed value "09".
            intent.putExtra("addType", "09");
            intent.putExtra("intent_enctypt_text", intent_enctypt_text);
            mContext.startActivity(intent);
        }
    }


    // 给ACache存储的联系人中添加联系人
    private void addLinkCardList(CardProfile response, String userId, Activity mActivity) {
        // The card is stamped with the sharing user's id before storage.
        response.setUser_id(userId);
        String key = Constant.ACACHE_LINK_CARD_LIST + PreferencesManager.getInstance(mActivity).getUID();
        // This is a read-modify-write of a JSON list stored per current user. A missing key yields
        // null from Gson, which starts a new list. Nothing checks for an existing entry, so
        // linking the same card twice stores it twice.
        List<CardProfile> linkCardList = App.getJson().fromJson(ACache.get(mActivity).getAsString(key),
                new TypeToken<List<CardProfile>>() {
                }.getType());
        if (null == linkCardList) {
            linkCardList = new ArrayList<>();
        }
        linkCardList.add(response);
        ACache.get(mActivity).put(key, App.getJson().toJson(linkCardList));
    }


    /**
     * 获取我的名片列表
     */
    private void getMyCardList(final Activity mActivity, final String fcid, final String friend_id, final String addType, final String enctryptText) {
        // The user's own cards are read from CardManager first. When none are stored, they are
        // fetched and saved, and the update flag is cleared. The picker then opens only if the
        // server returned at least one card; otherwise nothing further happens.
        List<CardProfileDetail> mMyCardList = CardManager.getInstance(mActivity).getMyCardList().getList();
        if (mMyCardList == null || mMyCardList.size() == 0) {
            RestClient.getSingleton().getCardService().getCardList()
                    .enqueue(new BaseCallback<CardList>(mActivity, true) {
                        @Override
                        public void onSuccess(CardList response) {
                            CardManager.getInstance(mActivity).saveOrUpdateMyCardList(response.getList());
                            PreferencesManager.getInstance(mActivity).setUpdate(false);
                            if (response.getList() != null && response.getList().size() > 0) {
                                showSelectCardDialog(mActivity, fcid, friend_id, addType, enctryptText);
                            }
                        }
                    });
        } else {
            showSelectCardDialog(mActivity, fcid, friend_id, addType, enctryptText);
        }
    }

    /**
     * 弹出选择对话框
     */
    private void showSelectCardDialog(final Activity activity, final String fcid, final String friend_id, final String addType, final String encryptText) {
        // The anonymous subclass overrides getCardProfileDetail, which receives the card the user
        // picked; that card's id is sent as the user's own card in the add request.
        new SelectCardDialog(activity) {
            @Override
            public void getCardProfileDetail(CardProfileDetail cardProfileDetail) {
                super.getCardProfileDetail(cardProfileDetail);
                // 请求添加
                String user_id = PreferencesManager.getInstance(activity).getUID();
                // Picking while viewing one's own shared card only shows a toast. Otherwise the
                // request is requestAdd, or requestAddAuto when the link carried encrypted text,
                // which is passed along as received.
                if (user_id.equals(friend_id)) {
                    // 添加自己
                    Toast.makeText(activity, R.string.add_self, Toast.LENGTH_SHORT).show();
                } else {
                    (encryptText == null
                            ? RestClient.getSingleton().getContactService().requestAdd(user_id, cardProfileDetail.getCard_id(), fcid, friend_id, addType)
                            : RestClient.getSingleton().getContactService().requestAddAuto(user_id, cardProfileDetail.getCard_id(), fcid, friend_id, addType, encryptText))
                            .enqueue(new BaseCallback<BaseModel>(activity, true) {
                        @Override
                        public void onSuccess(BaseModel response) {
                            // The server's message is shown as returned. The confirmation dialog
                            // is closed here, because picking a card did not close it.
                            Utils.toast(activity, response.getResponse().getMessage());
                            if (null != dialogBuilder && dialogBuilder.isShowing()) {
                                dialogBuilder.dismiss();
                            }
                        }
                    });
                }
            }

            @Override
            public void clickConfirm(String card_id) {

            }
        };
    }
}
