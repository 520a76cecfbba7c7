/*
 * An Android activity for editing a card template. It fetches one card's detail from a REST
 * service and renders each text field as a server-drawn bitmap and each image as a view inside a
 * PictureTagLayout. The user can then select, resize, nudge, restyle, add or delete those views,
 * change the background or the whole template, and post the assembled card back. Text bitmaps come
 * from getTextImg or changeTextImg, which cache responses in ACache under the MD5 of the font
 * request JSON. The counter pairs tmpSum/dialogSum and tmpReplaceSum/tmpReplaceDoneSum decide when
 * the shared loading dialog closes. isModify records unsaved edits for the back-press prompt.
 */
package com.renvoria.friendly.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import chat.xmpp.base.tools.ImageUtils;
import chat.xmpp.base.tools.MD5Util;

import com.renvoria.friendly.R;
import com.renvoria.friendly.cards.CardUtils;
import com.renvoria.friendly.databinding.ActivityEditBinding;
import com.renvoria.friendly.databinding.DialogSelectFontBinding;
import com.renvoria.friendly.dialog.AddCardFiledDialog;
import com.renvoria.friendly.dialog.AddDefaultImgDialog;
import com.renvoria.friendly.dialog.EditCardBgDialog;
import com.renvoria.friendly.dialog.FontSettingDialog;
import com.renvoria.friendly.dialog.SaveRemindDialog;
import com.renvoria.friendly.models.CardDetail;
import com.renvoria.friendly.models.CardProfile;
import com.renvoria.friendly.models.FontInfo;
import com.renvoria.friendly.models.ImgTop;
import com.renvoria.friendly.models.PostCard;
import com.renvoria.friendly.models.PostFont;
import com.renvoria.friendly.models.TemplateList;
import com.renvoria.friendly.models.TextTop;
import com.renvoria.friendly.models.UserProfile;
import com.renvoria.friendly.models.events.EditCardEvent;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.CropPhotoUtils;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.LogUtils;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.utils.Var;
import com.renvoria.friendly.views.CardImageView;
import com.renvoria.friendly.views.HightLightView;
import com.renvoria.friendly.views.PictureTagLayout;
import com.renvoria.friendly.views.TextImageView;
import com.renvoria.friendly.views.WheelView;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.gson.Gson;
import com.jaydenxiao.guider.HighLightGuideView;
import com.lorvalia.pro.corelib.helper.ACache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/***
 * 模版编辑界面
 */
public class EditActivity extends BaseActivity {

    /**
     * Crop type codes handed to CropPhotoUtils and returned through bitmapResultCallback;
     * dealWithImgCallback switches on them to choose the avatar, background or logo branch.
     */
    public static final int CROP_TYPE_AVATAR = 1;
    public static final int CROP_TYPE_BG = 3;
    public static final int CROP_TYPE_IMG_LOGO = 4;
    /**
     * Number of text tops in the loaded card; the loading dialog closes once tmpSum reaches it.
     */
    private int dialogSum = 0;
    /**
     * Set by nearly every edit action and by event type 1; onBackPressed reads it to decide
     * between a plain back and the save prompt.
     */
    private boolean isModify = false;
    /**
     * Chooses the imageType of a brand-new ImgTop in the logo branch: true gives "systemLogo"
     * (default image dialog), false gives "other" (album pick).
     */
    private boolean isAddSystemLogo = false;
    /**
     * Holds the size strings "8" to "300", so the item at index i stands for size i + 8;
     * setWheelOffset relies on this.
     */
    private WheelView wheelView;
    /**
     * Target card height divided by width; onCreate trims whichever screen dimension is too large
     * so the card keeps this shape.
     */
    private float heightWidthRatio = 0.6f; //Y/X
    private float widthHeightRatio = 1.665f;

    /**
     * Card size in pixels, fixed once in onCreate and passed to CardUtils.
     */
    private int cardWidth;
    private int cardHeight;
    /**
     * Builds text and image views and converts sizes. Values stored in TextTop/ImgTop are pixel
     * values divided by getRatio, and getRatio multiplies them back.
     */
    private CardUtils cardUtils;
    private ArrayList<String> sizeList;
    private CropPhotoUtils mCropPhotoUtils;
    /**
     * Screen edges of the centred card; clickMoveImg uses the right and bottom pair to stop a view
     * from moving past the card.
     */
    private int cardLeftX, cardRightX, cardTopY, cardBottomY;
    /**
     * Text tops of the card as first loaded. A template swap marks those whose field name is
     * missing from the new template as deleted.
     */
    private List<TextTop> mFirstTextTops;
    /**
     * Image tops removed by delClick or dropped by a template swap; saveImg subtracts them from
     * loadCard's image tops so they are not re-added.
     */
    private List<ImgTop> mHmDelImgTops = new ArrayList<>();
    private List<ImgTop> mHmDelTextTops = new ArrayList<>();

    /**
     * tmpSum counts text tops finished during the initial load; tmpReplaceSum and
     * tmpReplaceDoneSum track a profile replacement started by replaceProfile.
     */
    private int tmpSum = 0, tmpReplaceSum, tmpReplaceDoneSum;
    private ActivityEditBinding mBinding;
    private ProgressDialog loadingDialog;
    private AddCardFiledDialog mAddCardFiledDialog;
    /**
     * Current selection, refreshed from picTagLayout at the start of most actions. A non-null
     * clickImgView makes the logo branch replace that image instead of adding one.
     */
    private TextImageView clickTextView = null;
    private CardImageView clickImgView = null;
    private AddDefaultImgDialog mAddDefaultImgDialog;
    private FontSettingDialog mFontSettingDialog;
    private EditCardBgDialog mEditCardBgDialog;
    /**
     * Comes from the "jsonData" extra or, when present, from the loaded card_info; it feeds
     * AddCardFiledDialog and the avatar exchange option.
     */
    private CardProfile cardProfile;  // 家友模版对象
    /**
     * The server's card detail. saveImg takes its number, card id, template number and
     * non-editable image tops from it.
     */
    private CardDetail loadCard;
    /**
     * Read from the "type" extra: 0 loads a template by "no", 2 loads a shared model by "no", any
     * other value loads the user's card by "card_id".
     */
    private int cardType;
    /**
     * Becomes true when every field of a profile replacement has been redrawn; a template swap
     * resets it.
     */
    boolean isReplaced = false;
    /**
     * Base64 of a user-cropped background; saveImg posts it as an ImgTop of type 2, and a template
     * swap clears it.
     */
    private String bgBase64;
    private String templateImgUrl;
    private DialogSelectFontBinding mFontBinding;
    private UserProfile profile;
    /**
     * Original text tops missing from a newly chosen template, flagged isdel 1; saveImg appends
     * them to the posted text tops.
     */
    private List<TextTop> mDelTextTops;

    PictureTagLayout picTagLayout;
    ImageView addImg, editImg;


    /**
     * Events arrive only between register in onCreate and unregister in onDestroy. Type 1 marks
     * the card modified and moves the wheel to the event size unless it is 0; type 2 hides the
     * direction pad.
     */
    @Subscribe
    public void onEventBusReceiver(EditCardEvent event) {
        switch (event.getType()) {
            case 1:
                isModify = true;
                if (event.getSize() != 0) {
                    setWheelOffset(event.getSize());
                }
                break;
            case 2:
                mBinding.directionLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected boolean questFinish() {
        return true;
    }

    @Override
    public void setScreenPortrait() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before any mBinding field is read below.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit);
        picTagLayout = mBinding.picTagLayout;
        addImg = mBinding.addImg;
        editImg = mBinding.editImg;
        // The user profile stored in preferences as JSON. replaceProfile and the avatar exchange
        // option read values from it.
        profile = App.getJson().fromJson(preferencesManager.getUserProfile(), UserProfile.class);

        // Makes sure the avatar folder exists under the disk cache directory before photos are
        // taken.
        File avatarDir = new File(Utils.getDiskCacheDir(), "/avatar");
        if (!avatarDir.exists()) {
            avatarDir.mkdirs();
        }

        // Registered before any request starts, so events sent during loading reach
        // onEventBusReceiver.
        EventBus.getDefault().register(this);
        wheelView = findViewById(R.id.wheelView);
        sizeList = new ArrayList<>();
        // Fills 293 entries, sizes 8 through 300 inclusive, as strings.
        for (int i = 8; i <= 300; i++) {

            sizeList.add(i + "");
        }
        wheelView.setItems(sizeList);
        wheelView.setOffset(1);
        setWheelListener();
        // Starts from screen width minus 100dp and screen height minus the status bar, then
        // shrinks one side to the 0.6 ratio. Example: 2400x1080 at density 3 gives width 2100 and
        // height 1008; 1008/2100 = 0.48 < 0.6, so width becomes 1008 / 0.6 = 1680. A portrait
        // 1080x1920 gives 780 and 1848; 2.37 >= 0.6, so height becomes 780 * 0.6 = 468.
        cardWidth = Utils.getScreenResolution(context).widthPixels - Utils.dip2px(context, 100);
        cardHeight = Utils.getScreenResolution(context).heightPixels - Utils.getStatusBarHeight(context);
        if (cardHeight * 1.0f / cardWidth < heightWidthRatio) {
            cardWidth = Utils.floatRoundInt(cardHeight / heightWidthRatio, "#");
        } else {
            cardHeight = Utils.floatRoundInt(cardWidth * heightWidthRatio, "#");
        }
        // Centres the card. On a 1080-wide screen with a 780-wide card, left is 150 and right is
        // 930.
        cardLeftX = (Utils.getScreenWidth(context) - cardWidth) / 2;
        cardRightX = Utils.getScreenWidth(context) - cardLeftX;
        cardTopY = (Utils.getScreenHeight(context) - cardHeight) / 2;
        cardBottomY = Utils.getScreenHeight(context) - cardTopY;

        // CardUtils must be built after the final card size is known, since both its ratio and the
        // layout size derive from it.
        cardUtils = new CardUtils(context, cardWidth, cardHeight);

        picTagLayout.setRatio(cardUtils.getRatio());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cardWidth, cardHeight);
        picTagLayout.setLayoutParams(layoutParams);

        // The extra is optional; without it cardProfile stays null until a response carries
        // card_info.
        String strCardData = getIntent().getStringExtra("jsonData");
        if (!TextUtils.isEmpty(strCardData)) {
            cardProfile = App.getJson().fromJson(strCardData, CardProfile.class);
        }

        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.setCancelable(false);
        // Pressing back while loading closes the whole screen, because the dialog is not
        // cancelable. The repeat-count check keeps a held key from calling finish more than once.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    finish();
                }
                return false;
            }
        });
        loadingDialog.show();

        // A missing extra defaults to 0, the new-template path.
        cardType = getIntent().getIntExtra("type", 0);
        Call<CardDetail> mCall = null;
        if(cardType == 0) {//新建
            mCall = RestClient.getSingleton().getDesignService().getCardDetail(getIntent().getStringExtra("no"));
            templateImgUrl = getIntent().getStringExtra("imgUrl");
        }else if(cardType == 2){//分享
            mCall = RestClient.getSingleton().getShareService().getShareModelDetail(getIntent().getStringExtra("no"));
            templateImgUrl = getIntent().getStringExtra("imgUrl");
        }else {
           // Loads the user's own saved card, identified by card id and the logged-in uid.
           mCall = RestClient.getSingleton().getDesignService().getCardDetail(getIntent().getStringExtra("card_id"), preferencesManager.getUID());
        }
        mCall.enqueue(new BaseCallback<CardDetail>(EditActivity.this, false) {
            @Override
            public void onSuccess(CardDetail cardDetail) {
                if(cardType == 0){
                    // For a new template that is not enabled, the prompt is shown and a
                    // full-screen overlay becomes visible whose tap finishes the activity. Loading
                    // still carries on underneath.
                    if(cardDetail.getIs_enable() == 0){
                        final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(context, getString(R.string.prompt_title), getString(R.string.prompt_no_integral),
                                null, R.mipmap.ic_app_logo_blue, Effectstype.RotateBottom, getString(R.string.prompt_confirm), null, true);
                        dialogBuilder.setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogBuilder.dismiss();
                            }
                        });
                        dialogBuilder.show();
                        mBinding.fullLayout.setVisibility(View.VISIBLE);
                        mBinding.fullLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                }

                loadCard = cardDetail;
                // Server card_info, when present, replaces any profile passed in the intent.
                if (cardDetail.getCard_info() != null) {
                    cardProfile = new CardProfile();
                    cardProfile.setList(cardDetail.getCard_info());
                }

                // Every text top must add one to tmpSum, either here when its text is empty or it
                // is marked deleted, or through initTextImg, before tmpSum reaches dialogSum and
                // the loading dialog closes.
                dialogSum = cardDetail.getText_top().size();
                mFirstTextTops = cardDetail.getText_top();

                // With no text tops the counters play no part, so the dialog closes at once.
                if (mFirstTextTops.size() > 0) {
                    for (TextTop top : mFirstTextTops) {
                            // Only live tops with text are requested. The else branch counts the
                            // deleted or null/blank ones so tmpSum can still reach dialogSum.
                            if (!TextUtils.isEmpty(top.getTextInfo()) && top.getIsdel() != 1) {
                                getTextImg(top);
                            }else {
                                if(top.getIsdel() == 1 || top.getTextInfo() == null || "".equals(top.getTextInfo().trim())){
                                    tmpSum++;
                                }
                            }
                    }
                    // Covers the case where every top was skipped, so no response will ever close
                    // the dialog; it also switches editImg to the replace icon, as initTextImg
                    // does.
                    if (tmpSum >= dialogSum) {
                        dismissDialog();
                        editImg.setImageResource(R.mipmap.ic_edit_card_replace);
                    }
                }else {
                    loadingDialog.dismiss();
                }

                // Image tops become views directly, without any network step.
                for (ImgTop imgTop : cardDetail.getImg_top()) {
                    cardUtils.addLogo(picTagLayout, imgTop);
                }

                // 背景图
                String imgUrl = Var.APP_DOMAIN + loadCard.getBg_img_top();
                // The background path from the card is relative and is prefixed with the app
                // domain.
                ImageLoadHelper.getSingleton().loadBackgroundDrawable(context, picTagLayout, imgUrl);

                // The edit-button guide is shown only for new templates and shared models, not
                // when editing a saved card.
                if(cardType == 0 || cardType == 2){
                    HighLightGuideView.builder(EditActivity.this)
                            .addHighLightGuidView(
                                    editImg,
                                    new HightLightView(context, R.string.guide_edit_replace).getBitmap())
                            .setHighLightStyle(0)
                            .show();
                }
            }
        });
        mCalls.add(mCall);

        // All four arrows share one listener that repeats moves while the button is held.
        mBinding.moveLeftImg.setOnTouchListener(mOnTouchListener);
        mBinding.moveRightImg.setOnTouchListener(mOnTouchListener);
        mBinding.moveUpImg.setOnTouchListener(mOnTouchListener);
        mBinding.moveDownImg.setOnTouchListener(mOnTouchListener);


        // mCropPhotoUtils must exist before any photo action or onActivityResult uses it.
        initPhotoCallBack();
    }

    /**
     * Decodes the cropped file to a bitmap, hands it to dealWithImgCallback with its crop type,
     * and then deletes the temporary file.
     */
    private void initPhotoCallBack() {
        mCropPhotoUtils = new CropPhotoUtils(context, true) {
            @Override
            public void bitmapResultCallback(int type, File file) {
                Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                dealWithImgCallback(type, bmp);
                file.delete();
            }
        };
    }

    /**
     * The avatar branch wraps dealWithHeadImg so a failure is printed and reported to the tracker
     * instead of crashing. The background branch keeps the base64 and shows the bitmap. The logo
     * branch builds or reuses an ImgTop and adds a new view.
     */
    private void dealWithImgCallback(int type, Bitmap bmp) {
        switch (type) {
            case CROP_TYPE_AVATAR:
                try {
                    dealWithHeadImg(bmp);
                } catch (Exception e) {
                    e.printStackTrace();
                    App.getInstance().sendTracker(e.getMessage());
                }
                break;

            case CROP_TYPE_BG:
                // 背景图
                bgBase64 = Utils.bitmaptoString(bmp);
                picTagLayout.setBackgroundDrawable(ImageUtils.bitmapToDrawable(bmp));
                // 更新数据
                loadCard.setNew_template_no("");

                break;

            case CROP_TYPE_IMG_LOGO:
                String logoBase64 = Utils.bitmaptoString(bmp);  // 编辑的图片Base64
                ImgTop imgTop;
                // When replacing a selected image, its existing ImgTop is reused so its imageType
                // carries over; otherwise the type comes from isAddSystemLogo.
                if (clickImgView != null) {
                    imgTop = clickImgView.getImgTop();
                } else {
                    imgTop = new ImgTop();
                    if(isAddSystemLogo) {
                        imgTop.setImageType("systemLogo");
                    }else {
                        imgTop.setImageType("other");
                    }
                }

                imgTop.setBaseCode(logoBase64);
                imgTop.setImageName("");
                if (clickImgView != null) {
                    imgTop.setImageWidth(imgTop.getImageWidth() / cardUtils.getRatio());
                    imgTop.setImageHeight(imgTop.getImageHeight() / cardUtils.getRatio());
                    // A replacement takes the old view's pixel left/top, stored in template units
                    // by dividing by the ratio.
                    imgTop.setImageLeft(clickImgView.getLeft() / cardUtils.getRatio());
                    imgTop.setImageTop(clickImgView.getTop() / cardUtils.getRatio());
                } else {
                    // A new image larger than the layout is scaled to two thirds of it, width
                    // first and then height. Example: a 900x600 bitmap in a 780x468 layout: 900 >
                    // 780, residue = 900/520 = 1.73, giving 520x346.7; 346.7 <= 468, so it stays.
                    // It is then centred at left (780-520)/2 = 130 and top about 60.7 pixels.
                    float fWidth = bmp.getWidth();
                    float fHeight = bmp.getHeight();
                    float fLayoutWidth = picTagLayout.getWidth();
                    float fLayoutHeight = picTagLayout.getHeight();
                    if (fWidth > fLayoutWidth) {
                        float residue = fWidth / (fLayoutWidth * 2 / 3);
                        fWidth = fWidth / residue;
                        fHeight = fHeight / residue;
                    }
                    if (fHeight > fLayoutHeight) {
                        float residue = fHeight / (fLayoutHeight * 2 / 3);
                        fWidth = fWidth / residue;
                        fHeight = fHeight / residue;
                    }

                    imgTop.setImageWidth(fWidth / cardUtils.getRatio());
                    imgTop.setImageHeight(fHeight / cardUtils.getRatio());
                    imgTop.setImageLeft((fLayoutWidth - fWidth) / 2 / cardUtils.getRatio());
                    imgTop.setImageTop((fLayoutHeight - fHeight) / 2 / cardUtils.getRatio());
                }
                // The old view and the selection are cleared before the new view is added, so the
                // layout never holds both.
                if(clickImgView != null){
                    picTagLayout.removeView(clickImgView);
                    clickImgView = null;
                    picTagLayout.setClickView(null, null);
                }
                cardUtils.addLogo(picTagLayout, imgTop);

        }
    }

    /**
     * Guarded because onDestroy sets loadingDialog to null while network callbacks may still
     * arrive.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 替换家友中的文本资料
     */
    private void replaceProfile() {
        // Reuses the loading dialog with its own message; initChange or onFailAll closes it when
        // the last field finishes.
        loadingDialog.setMessage(getString(R.string.prompt_edit_replacing_profile));
        loadingDialog.show();
        CardDetail cardDetail = cardUtils.getCardData(picTagLayout);
        List<TextTop> textTops = cardDetail.getText_top();
        List<TextTop> joinTextTops = new ArrayList<>();
        // A text top matches entry j of Var.cardfieldArray by field name and takes profile value j
        // from getProfile. The two orders must therefore agree. A field whose profile value is
        // empty keeps its current text and is not redrawn.
        for (int i = 0; i < textTops.size(); i++) {
            TextTop top = textTops.get(i);
            for (int j = 0; j < Var.cardfieldArray.length; j++) {
                if (top.getFieldName() != null && top.getFieldName().equals(Var.cardfieldArray[j])) {
                    if (!TextUtils.isEmpty(getProfile(profile, j))) {
                        top.setTextInfo(getProfile(profile, j));
                        joinTextTops.add(top);
                        break;
                    }
                }
            }
        }

        // Both counters are set before any request starts, so each completion compares against the
        // final total.
        tmpReplaceSum = joinTextTops.size();
        tmpReplaceDoneSum = 0;
        for (TextTop top : joinTextTops) {
            changeTextImg(0, top);
        }
        // Nothing matched, so no callback will close the dialog.
        if (tmpReplaceSum == 0) {
            dismissDialog();
        }
    }

    /**
     * Maps a cardfieldArray index to a profile value: 0 real name through 9 fax. Any other index
     * gives an empty string, which replaceProfile treats as no value.
     */
    public String getProfile(UserProfile profile, int j) {

        switch (j) {
            case 0:
                return profile.getReal_name();
            case 1:
                return profile.getEnglish_name();
            case 2:
                return profile.getMobile();
            case 3:
                return profile.getEmail();
            case 4:
                return profile.getCompany();
            case 5:
                return profile.getPosition();
            case 6:
                return profile.getTel_phone();
            case 7:
                return profile.getCompany_uri();
            case 8:
                return profile.getComp_address();
            case 9:
                return profile.getFax();
        }
        return "";
    }

    /**
     * A chosen size applies to the selected text or, failing that, the selected image, and a toast
     * appears when nothing is selected. Text gets a new size stored as item/ratio and is redrawn
     * through changeTextImg. An image is rescaled from its edit_image_size tag.
     */
    private void setWheelListener() {
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                clickTextView = picTagLayout.getClickTextView();
                if (clickTextView == null) {
                    clickImgView = picTagLayout.getClickImgView();
                    if (clickImgView == null) {
                        Utils.toast(context, R.string.toast_edit_select_text);
                        return;
                    } else {
                        ViewGroup.LayoutParams p = clickImgView.getLayoutParams();
                        // A non-numeric item gives -1 and leaves the image unchanged.
                        int imgSize = Utils.parseInt(item, -1);
                        if (imgSize == -1) {
                            return;
                        }
                        // The tag holds the size last applied to this view and is updated below,
                        // so the next change starts from it. The ratio divides and multiplies back
                        // out. Example: width 120 at old size 12 is 10 per unit; choosing 18 gives
                        // 180.
                        int oldImgSize = (int) clickImgView.getTag(R.id.edit_image_size);
                        float oldW = (float) p.width / oldImgSize;
                        float oldH = (float) p.height / oldImgSize;
                        float oldWRatio = oldW / cardUtils.getRatio();
                        float oldHRatio = oldH / cardUtils.getRatio();
                        p.width = Utils.floatRoundInt(oldWRatio * imgSize * cardUtils.getRatio(), "#");
                        p.height = Utils.floatRoundInt(oldHRatio * imgSize * cardUtils.getRatio(), "#");
                        clickImgView.setTag(R.id.edit_image_size, imgSize);
                        clickImgView.setLayoutParams(p);
                    }

                } else {
                    // Stored text size is in template units, so the wheel's pixel size is divided
                    // by the ratio.
                    clickTextView.getTextTop().setTextSize(Integer.parseInt(item) / cardUtils.getRatio());
                    changeTextImg(1, clickTextView.getTextTop());
                }
                isModify = true;
            }
        });
    }

    /**
     * Converts stored text size back to pixels with the ratio. The JSON of this object is also the
     * cache key, so every field set here affects cache hits.
     */
    private PostFont getPostFontFromTextTop(TextTop textTop) {
        PostFont font = new PostFont();
        font.setText_info(textTop.getTextInfo());
        font.setColor(textTop.getTextColor());
        font.setFont(textTop.getTextFont());
        font.setFont_size(textTop.getTextSize() * cardUtils.getRatio());
        font.setBold(textTop.getBold());
        font.setItalic(textTop.getItalic());
        font.setUnderline(textTop.getUnderline());
        font.setDelLine(textTop.getDelLine());
        font.setAlign(textTop.getAlign());
        return font;
    }

    /**
     * One call per finished text top. The tmpSum check closes the loading dialog only when the
     * last top of the initial load has been drawn.
     */
    private void initTextImg(TextTop textTop, PostFont postFont, FontInfo fontInfo) {
        tmpSum++;
        Bitmap textBmp = Utils.base64ToBitmap(fontInfo.getImage());
        TextImageView textImageView = cardUtils.addTextImg(picTagLayout, textBmp, textTop, postFont);
        if (tmpSum >= dialogSum) {
            dismissDialog();
            editImg.setImageResource(R.mipmap.ic_edit_card_replace);
        }
    }

    /**
     * Nulling the dialog after dismissing lets dismissDialog ignore callbacks that land after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        dismissDialog();
        loadingDialog = null;
    }

    /**
     * Deleted tops return here without drawing; onSuccess counts them instead. A cache miss
     * requests the bitmap, caches the response under the MD5 key, and draws it. A cache hit is
     * drawn only if its base64 decodes to a non-empty byte array; an empty result draws nothing
     * and leaves tmpSum unchanged.
     */
    private void getTextImg(final TextTop textTop) {

        if (textTop.getIsdel() == 1) {
            return;
        }

        final PostFont postFont = getPostFontFromTextTop(textTop);
        final String md5Key = MD5Util.getMD5String(App.getJson().toJson(postFont));
        String json = ACache.get(context).getAsString(md5Key);
        if (TextUtils.isEmpty(json)) {
            Call<FontInfo> call = RestClient.getSingleton().getDesignService().getFontPic(postFont);
            call.enqueue(new BaseCallback<FontInfo>(EditActivity.this, false) {
                @Override
                public void onSuccess(FontInfo fontInfo) {
                    // Cached before drawing, so any later request with identical text and styling
                    // skips the network.
                    ACache.get(context).put(md5Key, App.getJson().toJson(fontInfo));
                    initTextImg(textTop, postFont, fontInfo);
                }
            });
            mCalls.add(call);
        } else {
            FontInfo cFontInfo = App.getJson().fromJson(json, FontInfo.class);
            try {
                // 缓存的图片数据无法解码时重新请求
                byte[] decode = Base64.decode(cFontInfo.getImage(), Base64.NO_WRAP);
                if (decode != null && decode.length > 0) {
                    initTextImg(textTop, postFont, cFontInfo);
                }
            } catch (IllegalArgumentException e) {
                LogUtils.e("mycatch cache bad:" + e.getMessage());
                Call<FontInfo> call = RestClient.getSingleton().getDesignService().getFontPic(postFont);
                call.enqueue(new BaseCallback<FontInfo>(EditActivity.this, false) {
                    @Override
                    public void onSuccess(FontInfo fontInfo) {
                        ACache.get(context).put(md5Key, App.getJson().toJson(fontInfo));
                        initTextImg(textTop, postFont, fontInfo);
                    }
                });
                mCalls.add(call);
            }
        }
    }

    /**
     * Redraws one text top: type 0 for profile replacement, type 1 for the selected view. The
     * wheel listener is detached first, so setSelectedView can move the wheel to the new size with
     * no listener attached. Both the success and failure paths attach it again.
     */
    private void changeTextImg(int type, TextTop textTop) {

        wheelView.setOnWheelViewListener(null);
        final PostFont postFont = getPostFontFromTextTop(textTop);
        final String md5Key = MD5Util.getMD5String(App.getJson().toJson(postFont));
        String json = ACache.get(context).getAsString(md5Key);
        if (TextUtils.isEmpty(json)) {
            Call<FontInfo> call = RestClient.getSingleton().getDesignService().getFontPic(postFont);
            call.enqueue(new BaseCallback<FontInfo>(EditActivity.this, false) {
                @Override
                public void onSuccess(FontInfo fontInfo) {
                    ACache.get(context).put(md5Key, App.getJson().toJson(fontInfo));
                    initChange(textTop, postFont, fontInfo, type);
                }

                @Override
                public void onFailed(FontInfo fontInfo) {
                    super.onFailed(fontInfo);
                    setWheelListener();
                }

                @Override
                public void onFailure(Call<FontInfo> call, Throwable t) {
                    super.onFailure(call, t);
                    setWheelListener();
                }

                // In replacement mode a failed field still counts as done, so the dialog closes
                // once the last request of the batch has finished.
                @Override
                public void onFailAll() {
                    if (type == 0 && ++tmpReplaceDoneSum == tmpReplaceSum) {
                        dismissDialog();
                    }
                }
            });
            mCalls.add(call);
        } else {
            // A cache hit is drawn straight away, without the base64 check used in getTextImg.
            initChange(textTop, postFont, App.getJson().fromJson(json, FontInfo.class), type);
        }
    }

    /**
     * Type 0 swaps the first TextImageView whose field name matches, counts it as done, and on the
     * final one sets isReplaced, shows the go-back icon and closes the dialog. Only one view per
     * field is replaced because of the return. Type 1 replaces the selected view and selects the
     * new one.
     */
    private void initChange(TextTop textTop, PostFont postFont, FontInfo fontInfo, int type) {
        if (type == 0) {
            for (int i = 0; i < picTagLayout.getChildCount(); i++) {
                View view = picTagLayout.getChildAt(i);
                if (view instanceof TextImageView) {
                    TextImageView t = (TextImageView) view;
                    String fieldName = t.getTextTop().getFieldName();
                    if (!TextUtils.isEmpty(fieldName) && fieldName.equals(textTop.getFieldName())) {
                        picTagLayout.removeView(view);
                        Bitmap textBmp = Utils.base64ToBitmap(fontInfo.getImage());
                        clickTextView = cardUtils.addTextImg(picTagLayout, textBmp, textTop, postFont);
                        setWheelListener();
                        tmpReplaceDoneSum++;
                        if (tmpReplaceSum == tmpReplaceDoneSum) {
                            isReplaced = true;
                            editImg.setImageResource(R.mipmap.ic_edit_card_goback);
                            dismissDialog();
                        }
                        return;
                    }
                }
            }
        } else {
            picTagLayout.removeView(clickTextView);
            Bitmap textBmp = Utils.base64ToBitmap(fontInfo.getImage());
            setSelectedView(cardUtils.addTextImg(picTagLayout, textBmp, textTop, postFont));
            setWheelListener();
        }

    }

    /**
     * Moves the highlight border from the old selection to the new view, tells the layout about
     * it, and moves the wheel to the new view's size tag.
     */
    private void setSelectedView(TextImageView selectedTextImageView) {
        if (clickTextView != null) {
            clickTextView.setBackgroundDrawable(null);
        }
        clickTextView = selectedTextImageView;
        clickTextView.setBackgroundResource(R.drawable.border_edit);
        picTagLayout.setClickView(clickTextView, null);
        int imgSize = (int) clickTextView.getTag(R.id.edit_image_size);
        setWheelOffset(imgSize);
        isModify = true;
    }

    /***
     * 保存名片
     *
     * @param mCall
     */
    public void saveImg(View mCall) {
        // Ratio between this screen's card width and 458. Example: width 780 gives 1.703, so an
        // image 170.3 wide is posted as 100.
        final float savedRatio = cardWidth / 458.0f;
        Log.e("ffff", "saveImg: " + cardWidth +"-"+ savedRatio);
        // Snapshot of what the layout currently holds.
        CardDetail cardData = cardUtils.getCardData(picTagLayout);

        List<ImgTop> cardImgTops = loadCard.getImg_top();
        List<ImgTop> cards = cardData.getImg_top();

        cardImgTops.removeAll(mHmDelImgTops);//移除删除的模版中不可编辑的图片
        // Loaded image tops not found among the layout's tops and not deleted are posted as type 1
        // copies with their size divided by savedRatio. The Gson round trip makes the copy, so
        // loadCard's objects keep their values.
        for (ImgTop top : cardImgTops) {
            if (!cards.contains(top)) {//cards中不包含保存模版内容
                ImgTop savedTop = App.getJson().fromJson(App.getJson().toJson(top), ImgTop.class);
                savedTop.setType(1);
                float iw = top.getImageWidth() / savedRatio;
                float ih = top.getImageHeight() / savedRatio;
                savedTop.setImageWidth(iw);
                savedTop.setImageHeight(ih);
                cards.add(savedTop);
            }

        }
        // 新的模版
        if (cardType == 0) {
            cardData.setNo(loadCard.getNo());
        }else if(cardType == 2){
        	// Shared models are posted under their number with an "M" prefix.
        	cardData.setNo("M" + getIntent().getStringExtra("no"));
        } else {
            cardData.setNo(loadCard.getCard_id());
        }
        cardData.setNew_template_no(loadCard.getNew_template_no());
        cardData.setCard_id(loadCard.getCard_id());

        // 新的背景图
        if (bgBase64 != null) {
            ImgTop bgImgTop = new ImgTop();
            bgImgTop.setType(2);
            bgImgTop.setBaseCode(bgBase64);
            cards.add(bgImgTop);
        }

        // Adds the text tops that a template swap flagged as deleted, so the server receives them
        // with isdel 1.
        if (mDelTextTops != null && mDelTextTops.size() > 0) {
            cardData.getText_top().addAll(mDelTextTops);
        }
        PostCard postCard = new PostCard(cardData);

        Call<PostCard> call = RestClient.getSingleton().getDesignService().saveCard(postCard);
        // On success the preferences update flag is set, result code 2 is returned to the caller,
        // and the screen closes.
        call.enqueue(new BaseCallback<PostCard>(EditActivity.this) {
            @Override
            public void onSuccess(PostCard postCard) {
                preferencesManager.setUpdate(true);
                setResult(2);
                finish();
                Utils.toast(context, R.string.toast_save_succeed);
            }
        });
        mCalls.add(call);

    }

    /**
     * Goes through onBackPressed so the unsaved-changes prompt applies here too.
     */
    public void backClick(View mCall) {
        onBackPressed();
    }


    /**
     * Shows or hides the arrow pad that drives clickMoveImg.
     */
    public void clickDirection(View view) {
        if (mBinding.directionLayout.getVisibility() == View.GONE) {
            mBinding.directionLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.directionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holding an arrow moves the selection 1 pixel after 500 ms and then every 50 ms; lifting the
     * finger removes the task. Example: holding for one second moves about 11 pixels. Returning
     * false leaves the event to the view's own handling.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        clickMoveImg(v);
                        directHandler.postDelayed(this, 50);
                    }
                };
                directHandler.postDelayed(runnable, 500);
                isModify = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                directHandler.removeCallbacks(runnable);
                isModify = true;
            }
            return false;
        }
    };
    private Handler directHandler = new Handler();

    /**
     * The repeating move task; each touch-down replaces it with a new one bound to the pressed
     * arrow.
     */
    Runnable runnable;

    /**
     * A selected text view takes priority over a selected image. Left and up stop at margin 0.
     * Right and down stop where the view's far edge meets the card edge. Example: with the card at
     * 150..930 and a view 200 wide, leftMargin stops at 930 - 200 - 150 = 580.
     */
    public void clickMoveImg(View view) {
        View editTextImageView = picTagLayout.getClickTextView();
        if (editTextImageView == null) {
            editTextImageView = picTagLayout.getClickImgView();
            if (editTextImageView == null) {
                showToast(R.string.toast_edit_select_content);
                return;
            }
        }
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) editTextImageView.getLayoutParams();
        switch (view.getId()) {
            case R.id.moveLeftImg:
                p.leftMargin = (p.leftMargin - 1) >= 0 ? (p.leftMargin - 1) : 0;
                editTextImageView.setLayoutParams(p);
                break;
            case R.id.moveUpImg:
                p.topMargin = (p.topMargin - 1) >= 0 ? (p.topMargin - 1) : 0;
                editTextImageView.setLayoutParams(p);
                break;
            case R.id.moveRightImg:
                p.leftMargin = (p.leftMargin + 1) + editTextImageView.getWidth() + cardLeftX > cardRightX ? cardRightX - editTextImageView.getWidth() - cardLeftX : p.leftMargin + 1;
                editTextImageView.setLayoutParams(p);
                break;
            case R.id.moveDownImg:
                p.topMargin = (p.topMargin + 1) + editTextImageView.getHeight() + cardTopY > cardBottomY ? cardBottomY - editTextImageView.getHeight() - cardTopY : p.topMargin + 1;
                editTextImageView.setLayoutParams(p);
                break;
        }
    }

    /**
     * With text selected, the font button opens the style dialog for that view. With an image
     * selected, avatars open the avatar menu, system images open the default image list, and other
     * images start an album pick. clickImgView stays set through these, so the picked image
     * replaces the selected one.
     */
    public void clickFont(View view) {

        clickTextView = picTagLayout.getClickTextView();
        if (clickTextView == null) {
            clickImgView = picTagLayout.getClickImgView();
            if (clickImgView == null) {
                showToast(R.string.toast_edit_select_content);
            } else if (clickImgView.getImgTop() != null && clickImgView.getImgTop().getImageType().equals("avatar")) {//头像图片
                clickAvatarImg(null);
            } else if (clickImgView.getImgTop() != null && clickImgView.getImgTop().getImageType().equals("systemLogo")) {//系统提供的图片
                clickLogo();
            }else {
                isAddSystemLogo = false;
                mCropPhotoUtils.takePhotoForAlbum(CROP_TYPE_IMG_LOGO, 0, 0, 0, 0);//外部的图片
            }
            return;
        }
        if (view.getId() == R.id.fontImg) {
            getFontTextDialog(1, clickTextView.getTextTop());
        }
    }

    /**
     * Asks for confirmation before filling fields from the user profile. isModify is set as soon
     * as the prompt opens.
     */
    public void editImgClick(View mCall) {
        final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(context, getString(R.string.prompt_title), getString(R.string.fill_with_user_profile),
                null, R.mipmap.ic_app_logo_blue, Effectstype.RotateBottom, getString(R.string.prompt_confirm), null, true);
        dialogBuilder.setButton1Click(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replaceProfile();
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.show();
        isModify = true;
    }


    /**
     * A deleted image is recorded in mHmDelImgTops so saveImg does not re-add it from loadCard. A
     * text field added in this session is removed outright. One from the loaded card stays hidden
     * with isdel 1.
     */
    public void delClick(View mCall) {

        clickTextView = picTagLayout.getClickTextView();
        if (clickTextView == null) {
            clickImgView = picTagLayout.getClickImgView();
            if (clickImgView == null) {
                showToast(R.string.toast_edit_select_content);
                return;
            }
            mHmDelImgTops.add(clickImgView.getImgTop());
            picTagLayout.removeView(clickImgView);
            picTagLayout.setClickView(null, null);
        } else {
            if (clickTextView.getTextTop().isNew()) {
                picTagLayout.removeView(clickTextView);
            } else {
                clickTextView.setVisibility(View.GONE);
                clickTextView.getTextTop().setIsdel(1);
            }
            picTagLayout.setClickView(null, null);
        }
        isModify = true;
    }

    /**
     * The dialog is built once and reused. Choosing a custom background replaces the shared
     * mCropPhotoUtils, so later avatar and logo picks and onActivityResult go through the new
     * instance.
     */
    public void bgClick(View mCall) {
        if (mEditCardBgDialog == null) {
            mEditCardBgDialog = new EditCardBgDialog(this) {
                @Override
                public void selectBgImg() {
                    mCropPhotoUtils = new CropPhotoUtils(EditActivity.this, 5, 3, 0, 0) {
                        @Override
                        public void bitmapResultCallback(int type, File file) {
                            Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                            dealWithImgCallback(type, bmp);
                            file.delete();
                        }
                    };
                    mCropPhotoUtils.showDialog(3);
                }

                @Override
                public void onBgItemClick(final TemplateList.Item item) {
                    // Only items whose is_able equals "1" can be applied; others show the points
                    // toast.
                    if ("1".equals(item.getIs_able()) == false) {
                        Utils.toast(context,getString(R.string.edit_less_integral));
                        return;
                    }
                    Call<CardDetail> call = RestClient.getSingleton().getDesignService().getCardDetail(item.getNo());

                    call.enqueue(new BaseCallback<CardDetail>(context) {
                        @Override
                        public void onSuccess(CardDetail cardDetail) {

                            // The current layout is captured before it is cleared, so field text
                            // and images can be carried into the new template.
                            CardDetail cardData = cardUtils.getCardData(picTagLayout);
                           List<TextTop> oldTextTops = cardData.getText_top();//获取到之前选择模版的数据
                            List<ImgTop> oldImgTops = cardData.getImg_top();

                            mDelTextTops = new ArrayList<>();
                            bgBase64 = null;
                            templateImgUrl = item.getTemplate_big_image();
                            // 背景图
                            String imgUrl = Var.APP_DOMAIN + item.getTemplate_background_image();
                            ImageLoadHelper.getSingleton().loadBackgroundDrawable(context, picTagLayout, imgUrl);
                            // 更新数据
                            loadCard.setNew_template_no(item.getNo());

                            // Every view is cleared; text and images are rebuilt below from the
                            // new template's tops.
                            picTagLayout.removeAllViews();
                            isReplaced = false;

                            // A card profile cached under the card id may be absent, in which case
                            // profile and list stay null and the profile branches are skipped.
                            String json = ACache.get(context).getAsString("acache_card_detail_" + getIntent().getStringExtra("card_id"));
                            CardProfile profile = new Gson().fromJson(json,CardProfile.class);
                            List<CardProfile.RowList> list = null;
                            if(profile != null){
                                list = profile.getList();
                            }
                            // Text for each new field is chosen in this order: english_name or
                            // full_name from the cached profile, then the old field with the same
                            // name, then the first cached profile row for that name. company uses
                            // its own text fields. Without old fields, profile rows are tried;
                            // without rows, the template's own text is drawn.
                            for (TextTop top:cardDetail.getText_top()){
                                if("english_name".equals(top.getFieldName()) && profile != null && !TextUtils.isEmpty(profile.getEnglish_name()) && !TextUtils.isEmpty(profile.getEnglish_name_textID())){
                                    top.setTextID(profile.getEnglish_name_textID());
                                    top.setTextInfo(profile.getEnglish_name());
                                    getTextImg(top);
                                }else if("full_name".equals(top.getFieldName()) && profile != null && !TextUtils.isEmpty(profile.getFull_name()) && !TextUtils.isEmpty(profile.getFull_name_textID())){
                                    top.setTextID(profile.getFull_name_textID());
                                    top.setTextInfo(profile.getFull_name());
                                    getTextImg(top);
                                }else if(oldTextTops.size() > 0){
                                    TextTop selectTop =  selectTextTop(oldTextTops,top.getFieldName());
                                    if(selectTop != null){
                                        top.setTextID(selectTop.getTextID());
                                        top.setTextInfo(selectTop.getTextInfo());
                                        getTextImg(top);
                                    }else {
                                        CardProfile.RowList rowList = selectRowList(list,top.getFieldName());
                                        if(rowList != null){
                                            List<CardProfile.RowProfile> rowProfiles = rowList.getValue();
                                            if(rowProfiles != null && rowProfiles.size() > 0){
                                                if(top.getFieldName().equals("company")){
                                                    top.setTextID(rowProfiles.get(0).getCompany_textID());
                                                    top.setTextInfo(rowProfiles.get(0).getCompany());
                                                }else {
                                                    top.setTextID(rowProfiles.get(0).getTextID());
                                                    top.setTextInfo(rowProfiles.get(0).getValue());
                                                }
                                                getTextImg(top);
                                            }
                                        }
                                    }
                                }else if(list != null){
                                    for (int j = 0; j < list.size(); j++) {
                                        if (!TextUtils.isEmpty(top.getFieldName()) && top.getFieldName().equals(list.get(j).getFieldName())) {
                                            List<CardProfile.RowProfile> rowProfiles = list.get(j).getValue();
                                            if (rowProfiles != null && rowProfiles.size() > 0) {
                                                top.setTextID(rowProfiles.get(0).getTextID());
                                                top.setTextInfo(rowProfiles.get(0).getValue());
                                                getTextImg(top);
                                                break;
                                            }
                                        }else if(j == list.size() -1){

                                        }
                                    }
                                }else {
                                    getTextImg(top);
                                }
                            }

                            // An old field whose name appears nowhere in the new template is
                            // flagged deleted and kept for saveImg. When the new template has no
                            // text tops, the inner loop does not run and nothing is flagged.
                            for (TextTop oldTop:mFirstTextTops){
                                for (int i = 0;i < cardDetail.getText_top().size();i++) {
                                    if(!TextUtils.isEmpty(cardDetail.getText_top().get(i).getFieldName()) && !TextUtils.isEmpty(oldTop.getFieldName())
                                            && cardDetail.getText_top().get(i).getFieldName().equals(oldTop.getFieldName())){
                                        break;
                                    }else if(i == cardDetail.getText_top().size() - 1){
                                        oldTop.setIsdel(1);
                                        mDelTextTops.add(oldTop);
                                    }
                                }
                            }



                            // All old images count as deleted, so saveImg does not post them again
                            // from loadCard.
                            mHmDelImgTops.addAll(oldImgTops);

                            // An avatar in the new template takes the image name of the first old
                            // avatar, and is added unchanged when there is none. Every other image
                            // is added as the template defines it.
                            for (ImgTop top:cardDetail.getImg_top()){
                                if(top.getImageType().equals("avatar") && oldImgTops.size() > 0){
                                    for (int i = 0;i < oldImgTops.size();i++) {
                                        if(top.getImageType().equals(oldImgTops.get(i).getImageType())) {
                                            top.setImageName(oldImgTops.get(i).getImageName());
                                            cardUtils.addLogo(picTagLayout, top);
                                            break;
                                        }else if(i == oldImgTops.size() -1){
                                            cardUtils.addLogo(picTagLayout, top);
                                        }
                                    }
                                }else {
                                    cardUtils.addLogo(picTagLayout, top);
                                }
                            }
                        }
                    });

                    // Marked modified when the template request is sent, before the response
                    // arrives.
                    isModify = true;
                }
            };
        }
        mEditCardBgDialog.show();
    }

    /**
     * Returns the first row whose field name matches, or null for a null list, a null name or no
     * match.
     */
    private CardProfile.RowList selectRowList(List<CardProfile.RowList> rowLists,String fieldName){
        if(rowLists != null && fieldName != null){
            for (CardProfile.RowList rowList:rowLists){
                if(fieldName.equals(rowList.getFieldName())){
                    return rowList;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first old top whose non-empty field name matches; an empty name always gives
     * null.
     */
    private TextTop selectTextTop(List<TextTop> oldTop,String fieldName){
        if(!TextUtils.isEmpty(fieldName)){
            for (int i = 0;i < oldTop.size();i++){
                if(!TextUtils.isEmpty(oldTop.get(i).getFieldName()) && fieldName.equals(oldTop.get(i).getFieldName())){
                    return oldTop.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Built once, on first use, with the profile, CardUtils and layout of that moment. Its
     * selection and font requests are routed back into this activity.
     */
    public void addFiledDialog() {
        if (mAddCardFiledDialog == null) {
            mAddCardFiledDialog = new AddCardFiledDialog(EditActivity.this, cardUtils, cardProfile, picTagLayout) {
                @Override
                public void setClickView(TextImageView textImageView) {
                    clickTextView = textImageView;
                }

                @Override
                public void getFontDialog(int type, TextTop textTop) {
                    getFontTextDialog(type, textTop);
                }
            };
        }
        mAddCardFiledDialog.show();
    }

    public void clickLogo() {
        addLogo();
    }

    /**
     * The dialog is built once. A chosen default bitmap goes through the logo branch as a
     * "systemLogo" image.
     */
    public void addLogo() {
        if (mAddDefaultImgDialog == null) {
            mAddDefaultImgDialog = new AddDefaultImgDialog(EditActivity.this) {
                @Override
                protected void defaultImgSelect(Bitmap bmp) {
                    isAddSystemLogo = true;
                    dealWithImgCallback(CROP_TYPE_IMG_LOGO, bmp);
                }
            };
        }
        mAddDefaultImgDialog.show();
    }

    /**
     * Offers three ways to add content: a text field, an album image or a default image. The
     * selection is cleared right after the chooser opens, so whatever is added becomes a new view
     * rather than a replacement.
     */
    public void addClick(View mCall) {
        final NiftyDialogBuilder addCateDialogBuilder = new NiftyDialogBuilder(context, null, null,
                R.layout.dialog_edit_add_cate, null, Effectstype.RotateLeft, null, null, true);

        ImageView textButton = (ImageView) addCateDialogBuilder.findViewById(R.id.addTextView);
        ImageView imageButton = (ImageView) addCateDialogBuilder.findViewById(R.id.addImageView);
        ImageView defaultImgButton = (ImageView) addCateDialogBuilder.findViewById(R.id.addDefaultImg);
        ImageView closedImgButton = (ImageView) addCateDialogBuilder.findViewById(R.id.closedImg2);
        closedImgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCateDialogBuilder.dismiss();
            }
        });
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFiledDialog();
                addCateDialogBuilder.dismiss();
            }
        });

        imageButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                isAddSystemLogo = false;
                mCropPhotoUtils.takePhotoForAlbum(CROP_TYPE_IMG_LOGO, 0, 0, 0, 0);
                addCateDialogBuilder.dismiss();
            }
        });
        defaultImgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLogo();
                addCateDialogBuilder.dismiss();
            }
        });


        addCateDialogBuilder.show(this, 0.7);

        clickImgView = null;
        clickTextView = null;
        picTagLayout.setClickView(clickTextView, clickImgView);
    }

    /**
     * Turns a size into a wheel index. Example: size 14 becomes index 6.
     */
    private void setWheelOffset(int offset) {
        wheelView.setSeletion(offset - 8);
    }

    /**
     * 头像编辑对话框
     */
    private AlertDialog avatarImgDialog;

    /**
     * Finds the first image view of type "avatar", if any, for the menu actions to replace. The
     * menu is built once; its card-avatar option is visible only when cardProfile had an avatar at
     * that moment. The checkbox sets isRoundHeadImg for later avatar changes.
     */
    public void clickAvatarImg(View mCall) {
        avatarImg = null;
        for (int i = 0; i < picTagLayout.getChildCount(); i++) {
            View view = picTagLayout.getChildAt(i);
            if (view instanceof CardImageView) {
                CardImageView imgView = (CardImageView) view;
                if (imgView.getImgTop().getImageType().equals("avatar")) {
                    avatarImg = imgView;
                    break;
                }
            }
        }
        if (avatarImgDialog == null) {
            avatarImgDialog = new AlertDialog.Builder(this).create();
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_edit_menu, null);
            avatarImgDialog.setView(v);
            TextView tv = (TextView) v.findViewById(R.id.dialog_edit_card_exchange);
            tv.setOnClickListener(dialogItemClick);
            if (cardProfile != null && !TextUtils.isEmpty(cardProfile.getAvatar())) {
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
            v.findViewById(R.id.dialog_edit_tv_exchange).setOnClickListener(dialogItemClick);
            v.findViewById(R.id.dialog_edit_tv_file).setOnClickListener(dialogItemClick);
            v.findViewById(R.id.dialog_edit_tv_cancel).setOnClickListener(dialogItemClick);
            v.findViewById(R.id.dialog_edit_tv_take_photo).setOnClickListener(dialogItemClick);

            CheckBox mCb = (CheckBox) v.findViewById(R.id.dialog_edit_cb);
            mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    isRoundHeadImg = isChecked;
                }
            });
        }

        avatarImgDialog.show();

    }

    /***
     * 点击事件
     */
    private View.OnClickListener dialogItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_edit_card_exchange:
                    // The round flag is put on the layout's tag before addLogo runs.
                    picTagLayout.setTag(isRoundHeadImg);
                    if (avatarImg != null) {
                        picTagLayout.removeView(avatarImg);
                    }
                    if (avatarImg == null) {
                        ImgTop imgTop = new ImgTop();
                        imgTop.setImageWidth(100);
                        imgTop.setImageHeight(100);
                        imgTop.setImageLeft(cardUtils.getCardWidth() / 2.0f / cardUtils.getRatio());
                        imgTop.setImageTop(cardUtils.getCardHeight() / 2.0f / cardUtils.getRatio());
                        imgTop.setImageName(cardProfile.getAvatar());
                        imgTop.setImageType("avatar");
                        cardUtils.addLogo(picTagLayout, imgTop);
                    } else {
                        avatarImg.getImgTop().setImageName(cardProfile.getAvatar());
                        avatarImg.getImgTop().setImageType("avatar");
                        cardUtils.addLogo(picTagLayout, avatarImg.getImgTop());
                    }
                    avatarImgDialog.dismiss();
                    break;
                case R.id.dialog_edit_tv_exchange:
                    if(profile == null || profile.getAvatar() == null){
                        Toast.makeText(EditActivity.this,R.string.none_avatar,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    picTagLayout.setTag(isRoundHeadImg);
                    if (avatarImg != null) {
                        picTagLayout.removeView(avatarImg);
                    }
                    if (avatarImg == null) {
                        ImgTop imgTop = new ImgTop();
                        imgTop.setImageWidth(100);
                        imgTop.setImageHeight(100);
                        imgTop.setImageLeft(cardUtils.getCardWidth() / 2.0f / cardUtils.getRatio());
                        imgTop.setImageTop(cardUtils.getCardHeight() / 2.0f / cardUtils.getRatio());
                        imgTop.setImageName(profile.getAvatar());
                        imgTop.setImageType("avatar");
                        cardUtils.addLogo(picTagLayout, imgTop);
                    } else {
                        avatarImg.getImgTop().setImageName(profile.getAvatar());
                        avatarImg.getImgTop().setImageType("avatar");
                        cardUtils.addLogo(picTagLayout, avatarImg.getImgTop());
                    }
                    avatarImgDialog.dismiss();
                    break;

                case R.id.dialog_edit_tv_take_photo:
                    mCropPhotoUtils.takePhotoForCamera(CROP_TYPE_AVATAR, 1, 1, 400, 400);
                    break;
                case R.id.dialog_edit_tv_file:
                    mCropPhotoUtils.takePhotoForAlbum(CROP_TYPE_AVATAR, 1, 1, 400, 400);
                    break;

                default:
                    break;
            }

            avatarImgDialog.dismiss();
        }
    };

    /**
     * Avatar view found by clickAvatarImg; null means the card has no avatar yet.
     */
    private CardImageView avatarImg = null;
    private boolean isRoundHeadImg = false;

    /**
     * Results go to whichever CropPhotoUtils instance is current, which bgClick may have replaced.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mCropPhotoUtils.resultCallback(requestCode, resultCode, data);
    }

    /**
     * Replaces or creates the avatar from the cropped bitmap. The base64 is set and the image name
     * emptied. A new avatar is 100x100 with its top-left corner at the card centre.
     */
    private void dealWithHeadImg(Bitmap bmp) {
        picTagLayout.setTag(isRoundHeadImg);
        String logoBase64 = Utils.bitmaptoString(bmp);  // 编辑的图片Base64
        if (avatarImg != null) {
            picTagLayout.removeView(avatarImg);
        }
        ImgTop imgTop;
        if (avatarImg == null) {
            imgTop = new ImgTop();
            imgTop.setImageWidth(100);
            imgTop.setImageHeight(100);
            imgTop.setImageLeft(cardUtils.getCardWidth() / 2.0f / cardUtils.getRatio());
            imgTop.setImageTop(cardUtils.getCardHeight() / 2.0f / cardUtils.getRatio());
            imgTop.setImageName("");
            imgTop.setBaseCode(logoBase64);
            imgTop.setImageType("avatar");
            cardUtils.addLogo(picTagLayout, imgTop);
        }else {
            avatarImg.getImgTop().setImageName("");
            avatarImg.getImgTop().setBaseCode(logoBase64);
            avatarImg.getImgTop().setImageType("avatar");
            cardUtils.addLogo(picTagLayout, avatarImg.getImgTop());
        }
    }


    /**
     * The dialog is built once with the first text top; each call shows it for the given top and
     * installs a fresh confirm listener. Confirming with type 0 draws a newly added field through
     * getTextImg; type 1 redraws the selected field with the edited style.
     */
    public void getFontTextDialog(final int type, final TextTop textTop) {
        if (mFontSettingDialog == null) {
            mFontBinding = DialogSelectFontBinding.inflate(getLayoutInflater());
            mFontSettingDialog = new FontSettingDialog(EditActivity.this, mFontBinding, textTop, cardUtils.getRatio());
        }
        mFontSettingDialog.showFontDialog(textTop);
        mFontSettingDialog.setFontClickListener(new FontSettingDialog.FontClickListener() {
            @Override
            public void clickConfirm() {
                if (type == 0) {
                    getTextImg(textTop);
                } else {
                    clickTextView.setTextTop(textTop);
                    changeTextImg(1, clickTextView.getTextTop());
                }
                EditActivity.this.isModify = true;
            }
        });
    }

    /**
     * With no edits, back works normally. Otherwise a SaveRemindDialog is built whose confirm
     * action saves through saveImg.
     */
    @Override
    public void onBackPressed() {
        if (isModify) {

            SaveRemindDialog saveRemindDialog = new SaveRemindDialog(EditActivity.this, true) {
                @Override
                public void clickConfirm() {
                    saveImg(null);
                }


            };
        } else {
            super.onBackPressed();
        }
    }
}
