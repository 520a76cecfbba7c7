/*
 * Shows a business-card picture next to an editable list of its recognized text fields, and saves
 * those fields to the server, to the device contacts or as one of the user's own cards. onCreate
 * picks the source: a server OCR record when an "ocr_id" extra is given (read from ACache when
 * cached), otherwise a local image at "path" that is either sent to the OCR service or rebuilt
 * from a cached JSON of the list. setData or setDefaultData fills the OcrEditAdapter and attaches
 * the footer of action buttons. Tapping a value field highlights that field's box on the picture
 * through mergeBitmap, and a root layout listener watches for the soft keyboard to move the
 * picture back. Footer actions go through clickAddContacts, clickSave and startSaveCard, which on
 * success clear caches and finish.
 */
package com.renvoria.friendly.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import chat.xmpp.base.tools.ImageUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.renvoria.friendly.GlideApp;
import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.OcrEditAdapter;
import com.renvoria.friendly.cards.CardUtils;
import com.renvoria.friendly.databinding.ActivityOcrResultBinding;
import com.renvoria.friendly.dialog.SaveRemindDialog;
import com.renvoria.friendly.dialog.SelectCardDialog;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.AddOcrModel;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardList;
import com.renvoria.friendly.models.ImgTop;
import com.renvoria.friendly.models.OCRList;
import com.renvoria.friendly.models.OcrInfoModel;
import com.renvoria.friendly.models.OcrListModel;
import com.renvoria.friendly.models.PostCard;
import com.renvoria.friendly.models.SaveOcrModel;
import com.renvoria.friendly.models.TextTop;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.CheckUtils;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.lorvalia.pro.corelib.helper.ACache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class OCRRecognizeActivity extends BaseActivity {

    public static final int RESULT_CODE = 0x06F;
    public static int OCR_CARD_MAX_SIZE_KB = 800;
    private static final int MAX_SCALE = 10;

    /**
     * Single worker thread that runs the card-building and upload work of startSaveCard off the
     * main thread; it is created first in onCreate and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;

    /**
     * Card image in full resolution; every load path sets it before ratio, and it is used for
     * display, for drawing the highlight overlay and as the uploaded card image.
     */
    private Bitmap mCardBitmap;

    //图片真实和view的比例
    private float ratio;

    private ActivityOcrResultBinding mBinding;
    /**
     * Holds the rows the user edits; its data is what every save path sends and what onBackPressed
     * compares with the cached JSON.
     */
    private OcrEditAdapter adapter;
    //控件布局管理器
    private LinearLayoutManager linearLayoutManager;
    //显示图片的宽和高
    private int mWidth, mHeight;
    /**
     * Full screen height, used to size the list and as the base of the one-third threshold that
     * detects the soft keyboard.
     */
    private int displayHeight;
    private String path;//路径
    /**
     * When true the local image is not sent to OCR and empty default rows are shown instead.
     */
    private boolean isUseDefault;
    /**
     * Switches the footer to the save-card and replace-card buttons and makes clickSave go
     * straight to saveOCRCard(false).
     */
    private boolean isSaveAsMyCard;

    /**
     * Set only in the local-image path; stays null for server records, which lets onBackPressed
     * leave without a prompt.
     */
    private String pathJson; //缓存在本地的json

    /**
     * Reused for the picture view; its top margin is switched between titleBarHeight (normal) and
     * 0 (while editing with the keyboard up) by softKeyboardClose and mergeBitmap.
     */
    private RelativeLayout.LayoutParams ocrViewParams;
    private RelativeLayout.LayoutParams rvParams;
    private RelativeLayout.LayoutParams newRvParams;

    /**
     * Image URI returned by the OCR service; sent with AddOcrModel in clickSave and cached under
     * path + "_ocrImgUrl".
     */
    private String mOcrImgUrl;
    /**
     * Non-empty means the screen edits an existing server record, which changes what save and
     * delete do.
     */
    private String mOcrId;

    /**
     * Stays null when the "groups" extra is empty; clickSave then shows no category dialog and
     * does nothing in that branch.
     */
    private List<OcrListModel.ListBean> mGroupList;
    /**
     * Starts at 0 to match the item preselected in the category dialog.
     */
    private int selectGroupIndex = 0;

    /**
     * keyMap turns a recognized field name into its on-screen label and filedMap into the server
     * field name; both are filled in onCreate before the adapter receives them.
     */
    private Map<String, String> keyMap = new HashMap<>();
    private Map<String, String> filedMap = new HashMap<>();

    int layoutChangedDelayTime = 300;//mills
    /**
     * Lets rvParams be recalculated from the keyboard height only on the first keyboard opening.
     */
    private boolean isFirstComing = true;
    private int titleBarHeight;
    /**
     * Set on ACTION_DOWN in detailWhthFootItemTouch and compared with the ACTION_UP time to tell a
     * tap from a long press.
     */
    long downTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_ocr_result);
        // Created before any path can reach startSaveCard, which submits to it.
        mExecutorService = Executors.newSingleThreadExecutor();
        // Both maps must be filled before the adapter is built below, since it receives them.
        initMap();
        translateMap();
        path = getIntent().getStringExtra("path");
        isUseDefault = getIntent().getBooleanExtra("isUseDefault", false);
        isSaveAsMyCard = getIntent().getBooleanExtra("intent_boolean", false);
        mOcrId = getIntent().getStringExtra("ocr_id");
        String group = getIntent().getStringExtra("groups");
        // The JSON is a list of groups offered later as save categories.
        if (!TextUtils.isEmpty(group))
            mGroupList = App.getJson().fromJson(group, new TypeToken<List<OcrListModel.ListBean>>() {
            }.getType());

        WindowManager wm = this.getWindowManager();
        mWidth = wm.getDefaultDisplay().getWidth();
        // Picture area is 60% of the screen width tall, e.g. 1080 px wide gives mHeight 648.
        mHeight = (int) (mWidth * 0.6);

        displayHeight = wm.getDefaultDisplay().getHeight();
        titleBarHeight = Utils.dip2px(getApplicationContext(), 45);
        ocrViewParams = new RelativeLayout.LayoutParams(mWidth, mHeight);
        // Places the picture below the 45 dp title bar.
        ocrViewParams.setMargins(0, titleBarHeight, 0, 0);
        mBinding.ocrPickView.setLayoutParams(ocrViewParams);

        // Example: displayHeight 1920, titleBarHeight 135, mHeight 648 gives height 1920 - 135 -
        // 324 = 1461 with a top margin of 324.
        rvParams = new RelativeLayout.LayoutParams(mWidth, displayHeight - titleBarHeight - mHeight / 2);
        rvParams.setMargins(0, mHeight / 2, 0, 0);

        // With the same numbers this gives height 1920 - 135 - 648 = 1137 and a top margin of 648
        // + 135 = 783, i.e. just below the picture.
        newRvParams = new RelativeLayout.LayoutParams(mWidth, displayHeight - titleBarHeight - mHeight);
        newRvParams.setMargins(0, mHeight + titleBarHeight, 0, 0);

        linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        mBinding.ocrRcView.setLayoutManager(linearLayoutManager);

        adapter = new OcrEditAdapter(keyMap, filedMap);
        mBinding.ocrRcView.setAdapter(adapter);
        // These two listeners drive the highlight-and-zoom behaviour; setDefaultData removes both
        // again.
        mBinding.ocrRcView.addOnItemTouchListener(OnItemClick);
        mBinding.ocrRoot.addOnLayoutChangeListener(OnRootLayoutChanged);

        // Server-record mode; everything after the return below is the local-image mode.
        if (!TextUtils.isEmpty(mOcrId)) { //ocr id not null ,表示是直接查看网络ocr名片
            // Cached per record id; written only after the image has loaded and removed after a
            // save or delete of that record, so the next open fetches it again.
            String oCache = ACache.get(context).getAsString("ACACHE_OCR_CARD_ID_" + mOcrId);
            if (TextUtils.isEmpty(oCache)) {
                Call<OcrInfoModel> call = RestClient.getSingleton().getMainService().getOcrInfo(mOcrId);
                call.enqueue(new BaseCallback<OcrInfoModel>(context, true) {
                    @Override
                    public void onSuccess(OcrInfoModel result) {
                        // The drawable is cast to BitmapDrawable, so the loaded resource must be a
                        // plain bitmap.
                        GlideApp.with(context).load(ImageLoadHelper.getSingleton().getCompleteUrl(result.getUri())).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                mCardBitmap = ((BitmapDrawable) resource).getBitmap();
                                // Bitmap pixels per view pixel across the width, e.g. a 2000 px
                                // wide card shown 1080 px wide gives about 1.85; mergeBitmap
                                // divides box coordinates by it.
                                ratio = mCardBitmap.getWidth() * 1.0f / mWidth;
                                setData(result.getContent());

                                ACache.get(context).put("ACACHE_OCR_CARD_ID_" + mOcrId, App.getJson().toJson(result));
                            }
                        });
                    }
                });
                mCalls.add(call);
            } else {
                // Cached record: only the image is loaded, no record request is made.
                OcrInfoModel result = App.getJson().fromJson(oCache, OcrInfoModel.class);
                GlideApp.with(context).load(ImageLoadHelper.getSingleton().getCompleteUrl(result.getUri())).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mCardBitmap = ((BitmapDrawable) resource).getBitmap();
                        ratio = mCardBitmap.getWidth() * 1.0f / mWidth;
                        setData(result.getContent());
                    }
                });
            }
            // Server records never take the local-image path, so pathJson stays null for them.
            return;
        }
        mCardBitmap = ImageUtils.getBitmapByPath(path);

        // If the image at path cannot be decoded nothing is loaded and the list stays empty.
        if (mCardBitmap != null) {
            ratio = mCardBitmap.getWidth() * 1f / mWidth;
            // Cached JSON of the list from an earlier visit for the same image path, if any.
            pathJson = ACache.get(context).getAsString(path);
            // Default mode skips both the cache and the OCR request.
            if (isUseDefault) {
                setDefaultData();
            } else {
                // No cached list: the JPEG bytes of the card go to the OCR service.
                if (TextUtils.isEmpty(pathJson)) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), Utils.bitmap2Bytes(mCardBitmap));
                    Call<OCRList> call = RestClient.getSingleton().getOCRService().getCardInfo(requestFile);
                    call.enqueue(new BaseCallback<OCRList>(this) {
                        @Override
                        public void onSuccess(final OCRList result) {
                            mOcrImgUrl = result.getUri();
                            setData(result.getList());
                            // After 500 ms the adapter's data is serialized and cached with the
                            // image URI; pathJson then matches the list, so onBackPressed prompts
                            // only for later edits.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pathJson = App.getJson().toJson(adapter.getData());
                                    ACache.get(context).put(path, pathJson);
                                    ACache.get(context).put(path + "_ocrImgUrl", mOcrImgUrl);

                                }
                            }, 500);

                        }

                        @Override
                        public void onFailed(OCRList result) {
                            // Error code 1 with the "can't recognize" message still keeps the
                            // returned URI and shows empty default rows; every other failure goes
                            // to the base handler.
                            if (result.getResponse().getError() == 1 && "can't recognize".equals(result.getResponse().getMessage())) {
                                mOcrImgUrl = result.getUri();
                                setDefaultData();
                            } else {
                                super.onFailed(result);
                            }

                        }
                    });
                    mCalls.add(call);
                } else {
                    // A list is cached but its image URI is not: the image is uploaded again only
                    // to obtain the URI, and the cached list is shown instead of the new result.
                    String ocrUrl = ACache.get(context).getAsString(path + "_ocrImgUrl");
                    if (TextUtils.isEmpty(ocrUrl)) {
                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), Utils.bitmap2Bytes(mCardBitmap));
                        Call<OCRList> call = RestClient.getSingleton().getOCRService().getCardInfo(requestFile);
                        call.enqueue(new BaseCallback<OCRList>(context) {
                            @Override
                            public void onSuccess(final OCRList result) {
                                mOcrImgUrl = result.getUri();
                                List<OCRList.OCRModel> list = App.getJson().fromJson(pathJson, new TypeToken<List<OCRList.OCRModel>>() {
                                }.getType());
                                adapter.setDatas(list);
                                mBinding.ocrPickView.setImageBitmap(mCardBitmap);
                                adapter.addFooterView(getFootView());
                                ACache.get(context).put(path + "_ocrImgUrl", mOcrImgUrl);
                            }
                        });
                        mCalls.add(call);
                    } else {
                        // Both list and URI are cached, so no request is made.
                        mOcrImgUrl = ocrUrl;
                        List<OCRList.OCRModel> list = App.getJson().fromJson(pathJson, new TypeToken<List<OCRList.OCRModel>>() {
                        }.getType());
                        adapter.setDatas(list);
                        mBinding.ocrPickView.setImageBitmap(mCardBitmap);
                        adapter.addFooterView(getFootView());
                    }
                }
            }
        }
    }

    /**
     * Builds one empty row per defDatas name with a zero box, then removes the layout and item
     * listeners, so in this mode tapping a value neither highlights nor zooms.
     */
    private void setDefaultData() {
        List<OCRList.OCRModel> defList = new ArrayList<>();
        for (String name : defDatas) {
            OCRList.OCRModel item = new OCRList.OCRModel();
            item.setContent("");
            // All-zero coordinates keep Integer.parseInt working when the row reaches mergeBitmap
            // or startSaveCard.
            item.setLocated(new String[]{"0", "0", "0", "0"});
            item.setName(name);
            defList.add(item);
        }
        adapter.setDatas(defList);
        mBinding.ocrPickView.setImageBitmap(mCardBitmap);
        adapter.addFooterView(getFootView());
        findViewById(R.id.ocr_root).removeOnLayoutChangeListener(OnRootLayoutChanged);
        mBinding.ocrRcView.removeOnItemTouchListener(OnItemClick);
    }

    /**
     * Edits dataList in place: rows with empty content are dropped, then an empty placeholder is
     * appended for each default name no remaining row carries.
     */
    private void setData(List<OCRList.OCRModel> dataList) {

        Iterator<OCRList.OCRModel> it = dataList.iterator();
        while (it.hasNext()) {
            String s = it.next().getContent();
            if (TextUtils.isEmpty(s)) {
                it.remove();
            }
        }
        List<OCRList.OCRModel> defList = new ArrayList<>();
        // The inner loop breaks on a match, so a placeholder is added only when the scan reaches
        // the last row unmatched. Example: rows Name and Mobile leave six placeholders, Company,
        // E-Mail, Address, Worktel, Title and Notes, added after them.
        for (String name : defDatas) {
            if (dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (name.equals(dataList.get(i).getName()))
                        break;
                    if (i == dataList.size() - 1) {
                        OCRList.OCRModel item = new OCRList.OCRModel();
                        item.setContent("");
                        item.setLocated(new String[]{"0", "0", "0", "0"});
                        item.setName(name);
                        defList.add(item);
                    }
                }
            } else {
                OCRList.OCRModel item = new OCRList.OCRModel();
                item.setContent("");
                item.setLocated(new String[]{"0", "0", "0", "0"});
                item.setName(name);
                defList.add(item);
            }

        }
        dataList.addAll(defList);
        adapter.setDatas(dataList);
        mBinding.ocrPickView.setImageBitmap(mCardBitmap);
        adapter.addFooterView(getFootView());

    }

    /**
     * Default field names; clickAddContacts maps name-spinner positions 0 to 7 to these same names
     * in this order.
     */
    String[] defDatas = new String[]{
            "Name", "Company",
            "E-Mail", "Mobile",
            "Address", "Worktel",
            "Title", "Notes"
    };

    @Override
    protected boolean questFinish() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown lets an already queued save task run but accepts no new ones.
        mExecutorService.shutdown();
    }

    /**
     * Detects the soft keyboard from changes of the root's bottom edge: a drop of more than a
     * third of the screen height counts as opening, a rise of more than a third as closing.
     * Example: displayHeight 1920 gives a 640 px threshold; bottom going from 1920 to 1100 (820
     * px) is an opening. Zero values from a first layout are ignored.
     */
    private View.OnLayoutChangeListener OnRootLayoutChanged = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            Logger.i("软键盘监听 oldBottom=" + oldBottom);
            Logger.i("软键盘监听 bottom=" + bottom);
            if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > displayHeight / 3) {
                Logger.w("软键盘弹起");
                if (isFirstComing) {
                    // Example: bottom 1100 on a 1920 screen gives a keyboard height of 820, and
                    // with mHeight 648 the list height becomes 1920 - 324 - 820 = 776.
                    int softKeyboardHeight = displayHeight - bottom;
                    rvParams = new RelativeLayout.LayoutParams(mWidth, displayHeight - mHeight / 2 - softKeyboardHeight);
                    rvParams.setMargins(0, mHeight / 2, 0, 0);
                    isFirstComing = !isFirstComing;
                    Logger.e("软键盘的高度是:" + softKeyboardHeight);
                }
                // Arms the next value tap to scroll its row to the top and move the picture up.
                isNeedChangeParams = true;
            } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > displayHeight / 3) {
                Logger.w("软键盘关闭");
                isNeedChangeParams = true;
                softKeyboardClose();

            }
        }
    };
    /**
     * True means the next value tap scrolls the row to the top and drops the picture's top margin;
     * mergeBitmap clears it and each keyboard event sets it again.
     */
    private boolean isNeedChangeParams = true;

    /**
     * Dispatches the footer buttons by id. Delete asks for confirmation in a Snackbar, then
     * deletes the server record when mOcrId is set, or else removes the local image and its caches
     * when path is set; with neither, confirming does nothing.
     */
    private View.OnClickListener footItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.addBtn:
                    clickAddContacts();
                    break;
                case R.id.saveBtn:
                    clickSave();
                    break;
                case R.id.deleteBtn:
                    Snackbar.make(v, getString(R.string.del_ocr_card), Snackbar.LENGTH_LONG)
                            .setAction(getString(R.string.sure), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(mOcrId)) {
                                        RestClient.getSingleton().getMainService().delOcr(mOcrId).enqueue(new BaseCallback<BaseModel>(context, true) {
                                            @Override
                                            public void onSuccess(BaseModel result) {
                                                ACache.get(context).remove("ACACHE_OCR_CARD_ID_" + mOcrId);
                                                setResult(android.app.Activity.RESULT_OK);
                                                finish();
                                            }
                                        });
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(path)) {
                                        clearLocalOcrCache();
                                        finish();
                                    }
                                }
                            }).show();
                    break;

                case R.id.saveCardBtn:
                    saveOCRCard(false);
                    break;

                case R.id.replaceCardBtn:
                    saveOCRCard(true);
                    break;
            }
        }
    };

    /**
     * Maps each footer button id to a type code from 0 to 4 for detailWhthFootItemTouch and
     * returns true, consuming every event it receives.
     */
    private View.OnTouchListener footItemTouchEvent = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (view.getId()) {
                case R.id.addBtn:
                    detailWhthFootItemTouch(view, motionEvent, 0);
                    break;
                case R.id.saveBtn:
                    detailWhthFootItemTouch(view, motionEvent, 1);
                    break;
                case R.id.deleteBtn:
                    detailWhthFootItemTouch(view, motionEvent, 2);
                    break;

                case R.id.saveCardBtn:
                    detailWhthFootItemTouch(view, motionEvent, 3);
                    break;

                case R.id.replaceCardBtn:
                    detailWhthFootItemTouch(view, motionEvent, 4);
                    break;
            }
            return true;
        }
    };

    /**
     * Runs the same actions as footItemClickListener, picked by type code, but only when ACTION_UP
     * comes within the long-press timeout after ACTION_DOWN. Example: with a 500 ms timeout, a
     * release after 200 ms runs the action and one after 700 ms does nothing.
     */
    private void detailWhthFootItemTouch(View view, MotionEvent motionEvent, int type) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long upTime = System.currentTimeMillis();
                if (upTime - downTime < ViewConfiguration.getLongPressTimeout()) {
                    switch (type) {
                        case 0:
                            clickAddContacts();
                            break;
                        case 1:
                            clickSave();
                            break;
                        case 2:
                            Snackbar.make(view, getString(R.string.del_ocr_card), Snackbar.LENGTH_LONG)
                                    .setAction(getString(R.string.sure), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!TextUtils.isEmpty(mOcrId)) {
                                                RestClient.getSingleton().getMainService().delOcr(mOcrId).enqueue(new BaseCallback<BaseModel>(context, true) {
                                                    @Override
                                                    public void onSuccess(BaseModel result) {
                                                        ACache.get(context).remove("ACACHE_OCR_CARD_ID_" + mOcrId);
                                                        setResult(android.app.Activity.RESULT_OK);
                                                        finish();
                                                    }
                                                });
                                                return;
                                            }
                                            if (!TextUtils.isEmpty(path)) {
                                                clearLocalOcrCache();
                                                finish();
                                            }
                                        }
                                    }).show();
                            break;
                        case 3:
                            saveOCRCard(false);
                            break;
                        case 4:
                            saveOCRCard(true);
                            break;
                    }
                }
                break;
        }
    }


    /**
     * isRefresh false saves a new card (null id). isRefresh true replaces one of the user's cards:
     * with more than one, SelectCardDialog supplies the chosen id; with exactly one, its id is
     * used; with none, nothing happens.
     */
    private void saveOCRCard(boolean isRefresh) {
        final CardList myList = CardManager.getInstance(context).getMyCardList();
        if (isRefresh) {
            if (myList.getList().size() > 1) {
                SelectCardDialog dialog = new SelectCardDialog(OCRRecognizeActivity.this) {
                    @Override
                    public void clickConfirm(String id) {
                        startSaveCard(id);
                    }
                };
                dialog.setCancelBtnString(getString(R.string.prompt_cancel));
                dialog.setConfirmBtnString(getString(R.string.prompt_confirm));
            } else {
                if (!myList.getList().isEmpty())
                    startSaveCard(myList.getList().get(0).getCard_id());
            }
        } else {
            startSaveCard(null);
        }
    }

    /**
     * Shows progress on the calling thread, then builds and uploads the card on the executor. Each
     * non-empty row becomes a TextTop whose position and size are divided by CardUtils' ratio for
     * this bitmap's size. Example: box [100, 40, 400, 80], content "John Smith" (10 chars) gives
     * left 100 / ratio, top 40 / ratio and text size (300 / 10 = 30, integer division) / ratio.
     */
    private void startSaveCard(final String cardId) {
        showProgress(getString(R.string.loading));

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                List<OCRList.OCRModel> datas = adapter.getData();
                List<TextTop> list = new ArrayList<>();

                CardUtils cardUtils = new CardUtils(OCRRecognizeActivity.this, mCardBitmap.getWidth(), mCardBitmap.getHeight());
                TextTop textTop;
                for (OCRList.OCRModel model : datas) {
                    // Skipping empty content also keeps the length division below from dividing by
                    // zero.
                    if (model.getContent().length() != 0) {
                        if (model.getName().equals("Firstname") || model.getName().equals("LastName"))
                            continue;
                        textTop = new TextTop();
                        textTop.setTextInfo(model.getContent());
                        String fieldKey = keyMap.get(model.getName());
                        String fieldName = filedMap.get(model.getName());
                        // Names with no map entry fall back to the p_other label and "other_info".
                        fieldKey = TextUtils.isEmpty(fieldKey) ? getString(R.string.p_other) : fieldKey;
                        textTop.setFieldKey(fieldKey);
                        fieldName = TextUtils.isEmpty(fieldName) ? "other_info" : fieldName;
                        textTop.setFieldName(fieldName);
                        // The box coordinates are parsed as integers, so they must be numeric
                        // strings.
                        textTop.setTextLeft(Integer.parseInt(model.getLocated()[0]) / cardUtils.getRatio());
                        textTop.setTextTop(Integer.parseInt(model.getLocated()[1]) / cardUtils.getRatio());
                        textTop.setIsdel(1);
                        textTop.setTextSize(((Integer.parseInt(model.getLocated()[2]) - Integer.parseInt(model.getLocated()[0])) / model.getContent().length()) / cardUtils.getRatio());
                        list.add(textTop);
                    }
                }
                // save to network
                PostCard postCard = new PostCard();
                postCard.setFonts(list);
                postCard.setSide("1");

                postCard.setNo("A000000");//直接新建的名片，传A000000，调用编辑的名片，传规格id
                postCard.setNew_template_no("");
                postCard.setUid(PreferencesManager.getInstance(context).getUID());
                // With a target card id the post is flagged as OCR and the id replaces the
                // "A000000" number set above.
                if (cardId != null) {
                    postCard.setOCR(true);
                    postCard.setNo(cardId);
                }
                List<ImgTop> images = new ArrayList<>();
                ImgTop imgTop = new ImgTop();
                // The card picture goes along as a single image entry of type 2, encoded by
                // Utils.bitmaptoString.
                imgTop.setType(2);
                imgTop.setBaseCode(Utils.bitmaptoString(mCardBitmap));
                images.add(imgTop);
                postCard.setImages(images);
                Call<PostCard> call = RestClient.getSingleton().getDesignService().saveCard(postCard);
                call.enqueue(new BaseCallback<PostCard>(OCRRecognizeActivity.this, false) {
                    // On success the local image and its caches are removed, an update flag is
                    // set, the result code is 2 and the screen closes; both failure callbacks only
                    // hide the progress after the base handling.
                    @Override
                    public void onSuccess(PostCard result) {
                        cancelProgress();
                        clearLocalOcrCache();
                        preferencesManager.setUpdate(true);
                        setResult(2);
                        Utils.toast(context, R.string.toast_save_succeed);
                        finish();
                    }

                    @Override
                    public void onFailed(PostCard result) {
                        super.onFailed(result);
                        cancelProgress();
                    }

                    @Override
                    public void onFailure(Call<PostCard> call, Throwable t) {
                        super.onFailure(call, t);
                        cancelProgress();
                    }
                });
                mCalls.add(call);
            }
        });

    }

    /**
     * Inflates a fresh footer with click listeners on all five buttons; each load path calls it
     * once after filling the adapter. Save-as-my-card mode shows only save-card and replace-card,
     * otherwise only add, save and delete.
     */
    private View getFootView() {
        Logger.d("FootView init");
        View footView = getLayoutInflater().inflate(R.layout.footview_ocr_recognize, null);
        Button addBtn = footView.findViewById(R.id.addBtn);
        Button saveBtn = footView.findViewById(R.id.saveBtn);
        Button deleteBtn = footView.findViewById(R.id.deleteBtn);
        Button saveCardBtn = footView.findViewById(R.id.saveCardBtn);
        Button replaceCardBtn = footView.findViewById(R.id.replaceCardBtn);

        /*add button event*/
        addBtn.setOnClickListener(footItemClickListener);
        saveBtn.setOnClickListener(footItemClickListener);
        deleteBtn.setOnClickListener(footItemClickListener);
        saveCardBtn.setOnClickListener(footItemClickListener);
        replaceCardBtn.setOnClickListener(footItemClickListener);

        if (isSaveAsMyCard) {
            addBtn.setVisibility(View.GONE);
            saveBtn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
            replaceCardBtn.setVisibility(View.VISIBLE);
            saveCardBtn.setVisibility(View.VISIBLE);
        } else {
            addBtn.setVisibility(View.VISIBLE);
            saveBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.VISIBLE);
            saveCardBtn.setVisibility(View.GONE);
            replaceCardBtn.setVisibility(View.GONE);
        }
        return footView;
    }

    /**
     * Server field names used by startSaveCard; a row name with no entry here is sent as
     * "other_info".
     */
    private void translateMap() {
        filedMap.put("Name", "full_name");
        filedMap.put("E-Mail", "email");
        filedMap.put("Mobile", "mobile");
        filedMap.put("Worktel", "mobile");
        filedMap.put("Fax", "fax");
        filedMap.put("Company", "company");
        filedMap.put("Address", "address");
        filedMap.put("Department", "department");
        filedMap.put("Title", "position");
        filedMap.put("Hometel", "mobile");
        filedMap.put("Website", "company_url");
        filedMap.put("Postcode", "mobile");
        filedMap.put("Notes", "other_info");
    }

    /**
     * On-screen labels per recognized field; a name with no entry here is labelled with p_other in
     * startSaveCard.
     */
    private void initMap() {
        keyMap.put("Name", getString(R.string.name));
        keyMap.put("Firstname", getString(R.string.p_real_firstname));
        keyMap.put("LastName", getString(R.string.p_real_lastname));
        keyMap.put("E-Mail", getString(R.string.p_email));
        keyMap.put("Mobile", getString(R.string.p_mobile));
        keyMap.put("Worktel", getString(R.string.p_office_number));
        keyMap.put("Fax", getString(R.string.p_fax));
        keyMap.put("Company", getString(R.string.p_firm_name));
        keyMap.put("Address", getString(R.string.p_firm_address));
        keyMap.put("Department", getString(R.string.p_Department));
        keyMap.put("Title", getString(R.string.job));
        keyMap.put("Hometel", getString(R.string.p_tel));
        keyMap.put("Website", getString(R.string.p_website));
        keyMap.put("Postcode", getString(R.string.p_postcode));
        keyMap.put("QQ", getString(R.string.p_other));
        keyMap.put("MSN", getString(R.string.p_other));
        keyMap.put("ICQ", getString(R.string.p_other));
        keyMap.put("EXT", getString(R.string.p_other));
        keyMap.put("Notes", getString(R.string.p_other));
    }

    /**
     * Fills a contacts insert intent from the rows. The first value for each contact field goes
     * into its extra; later values for a filled field, and any unknown names, are appended to the
     * notes, one per line. Example: two Mobile rows "111" and "222" give phone "111" and notes
     * "222\n". Address rows are joined with spaces and Firstname/LastName rows are skipped.
     */
    private void clickAddContacts() {
        Intent intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
        intent.setType("vnd.android.cursor.dir/person");
        String addressStr = "";
        String noteStr = "";
        for (int i = 0; i < adapter.getData().size(); i++) {
            OCRList.OCRModel m = adapter.getData().get(i);
            String key = m.getName();
            String value = m.getContent();
            if ("Notes".equals(key)) {
                // Rows named Notes may have been relabelled in their spinner; the row's child
                // index is its position minus the first visible position, negative when it has
                // scrolled off the top.
                int p = i - linearLayoutManager.findFirstVisibleItemPosition();
                if (p >= 0) {
                    View view = mBinding.ocrRcView.getChildAt(p);
                    // the row may be scrolled out of view and have no child view
                    Spinner s = view == null ? null
                            : mBinding.ocrRcView.getChildViewHolder(view).itemView.findViewById(R.id.nameSpinner);
                    if (s != null) {
                        // The spinner position is mapped back to a defDatas name in the same
                        // order.
                        switch (s.getSelectedItemPosition()) {
                            case 0:
                                key = "Name";
                                break;
                            case 1:
                                key = "Company";
                                break;
                            case 2:
                                key = "E-Mail";
                                break;
                            case 3:
                                key = "Mobile";
                                break;
                            case 4:
                                key = "Address";
                                break;
                            case 5:
                                key = "Worktel";
                                break;
                            case 6:
                                key = "Title";
                                break;
                            case 7:
                                key = "Notes";
                                break;
                        }
                    }
                }
            }
            if ("Name".equals(key)) {
                if (TextUtils.isEmpty(intent.getStringExtra("name"))) {
                    intent.putExtra("name", value);
                } else {
                    noteStr = noteStr + value + "\n";
                }
            } else if ("Company".equals(key)) {
                if (TextUtils.isEmpty(intent.getStringExtra("company"))) {
                    intent.putExtra("company", value);
                } else {
                    noteStr = noteStr + value + "\n";
                }
            } else if ("E-Mail".equals(key)) {
                if (TextUtils.isEmpty(intent.getStringExtra("email"))) {
                    intent.putExtra("email", value);
                } else {
                    noteStr = noteStr + value + "\n";
                }
            } else if ("Mobile".equals(key)) {
                if (TextUtils.isEmpty(intent.getStringExtra("phone"))) {
                    intent.putExtra("phone", value);
                } else {
                    noteStr = noteStr + value + "\n";
                }

            } else if ("Address".equals(key)) {
                addressStr = addressStr + value + " ";
            } else if ("Worktel".equals(key)) {
                if (TextUtils.isEmpty(intent.getStringExtra("secondary_phone"))) {
                    intent.putExtra("secondary_phone", value);
                } else {
                    noteStr = noteStr + value + "\n";
                }
            } else if ("Hometel".equals(key)) {
                if (TextUtils.isEmpty(intent.getStringExtra("tertiary_phone"))) {
                    intent.putExtra("tertiary_phone", value);
                } else {
                    noteStr = noteStr + value + "\n";
                }
            } else if ("Title".equals(key)) {
                if (TextUtils.isEmpty(intent.getStringExtra("job_title"))) {
                    intent.putExtra("job_title", value);
                } else {
                    noteStr = noteStr + value + "\n";
                }
            } else if ("Firstname".equals(key) || "LastName".equals(key)) {

            } else {
                noteStr = noteStr + value + "\n";
            }
        }
        // Postal address and notes are always added, empty when no row supplied them.
        intent.putExtra("postal", addressStr);
        intent.putExtra("notes", noteStr);
        startActivity(intent);
    }

    /**
     * Three routes: save-as-my-card mode saves a new card; a server record is updated with the
     * edited rows and its cached copy dropped; otherwise, when groups were passed in, the user
     * picks a category and a new record is added with the OCR image URI.
     */
    private void clickSave() {
        if (isSaveAsMyCard) {
            saveOCRCard(false);
            return;
        }

        if (!TextUtils.isEmpty(mOcrId)) {
            SaveOcrModel model = new SaveOcrModel();
            model.setOcr_id(mOcrId);
            model.setResult(adapter.getData());
            Call<BaseModel> call = RestClient.getSingleton().getMainService().saveOcr(model);
            call.enqueue(new BaseCallback<BaseModel>(context, true) {
                @Override
                public void onSuccess(BaseModel result) {
                    ACache.get(context).remove("ACACHE_OCR_CARD_ID_" + mOcrId);
                    setResult(android.app.Activity.RESULT_OK);
                    finish();
                }
            });
            mCalls.add(call);
            return;
        }
        if (CheckUtils.isValidList(mGroupList)) {
            List<String> mItems = new ArrayList<String>();
            for (OcrListModel.ListBean listBean : mGroupList) {
                mItems.add(listBean.getName());
            }
            String[] array = mItems.toArray(new String[mItems.size()]);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.select_category)
                    .setSingleChoiceItems(array, 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectGroupIndex = which;
                        }
                    }).setPositiveButton(R.string.prompt_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Adding succeeds by removing the local image and caches and flagging
                            // the network OCR list for a refresh.
                            AddOcrModel model = new AddOcrModel();
                            model.setUri(mOcrImgUrl);
                            model.setGroup_id(mGroupList.get(selectGroupIndex).getId());
                            model.setResult(adapter.getData());
                            Call<BaseModel> call = RestClient.getSingleton().getMainService().addOcr(model);
                            call.enqueue(new BaseCallback<BaseModel>(context, true) {
                                @Override
                                public void onSuccess(BaseModel result) {
                                    clearLocalOcrCache();
                                    preferencesManager.setIsRefreshNetOcrData(true);
                                    setResult(android.app.Activity.RESULT_OK);
                                    finish();
                                }
                            });
                            mCalls.add(call);
                        }
                    }).show();
        }
    }

    /**
     * Only taps on the value field react: the row is scrolled to the top while isNeedChangeParams
     * is true, then its box is highlighted on the picture.
     */
    private OnItemChildClickListener OnItemClick = new OnItemChildClickListener() {
        @Override
        public void onSimpleItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
            Logger.i("onItemClick" + position);
            if (view.getId() == R.id.valueEdit) {
                if (isNeedChangeParams) {
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
                mergeBitmap(mBinding.ocrPickView, mCardBitmap, ((OCRList.OCRModel) adapter.getItem(position)).getLocated());
            }
        }
    };

    /**
     * Does nothing in server-record mode, where path is empty; otherwise deletes the image file
     * and both cache entries keyed by path.
     */
    private void clearLocalOcrCache() {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            ACache.get(context).remove(path);
            ACache.get(context).remove(path + "_ocrImgUrl");
        }

    }


    /**
     * Redraws the card stretched to mWidth x mHeight, fills the field's box with the paint colour,
     * then zooms ocrPickView to that box. Box coordinates are in bitmap pixels and are divided by
     * ratio, e.g. with ratio 1.85 the box [370, 185, 740, 370] becomes [200, 100, 400, 200].
     */
    private void mergeBitmap(ImageView image, Bitmap destImg, String[] point) {
        Bitmap overlay = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        {
            Canvas canvas = new Canvas(overlay);//这里是在幕布上画

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawBitmap(destImg, null, new Rect(0, 0, mWidth, mHeight), paint);

            int left = (int) (Integer.parseInt(point[0]) / ratio);
            int top = (int) (Integer.parseInt(point[1]) / ratio);
            int right = (int) (Integer.parseInt(point[2]) / ratio);
            int bottom = (int) (Integer.parseInt(point[3]) / ratio);

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x96F42C38);
            canvas.drawRect(new Rect(left, top, right, bottom), paint);

            image.setImageBitmap(overlay);
            float scale = (right - left) * 1f;
            float a1 = mWidth * 1f / scale;
            float a2 = mHeight * 1f / 2 / (bottom - top);
            final double RATIO_SCALE = 1.2;
            final float RATIO = Math.max(Math.min((float) (a1 / RATIO_SCALE), (float) (a2 / RATIO_SCALE)), 1f);
            final int centerW = mWidth / 2, centerH = mHeight / 2;
            final int clickCenterW = (left + right) / 2, clickCenterH = (top + bottom) / 2;
            final Matrix matrix = new Matrix();
            Logger.d("缩放 photoView-->是否改变params--" + isNeedChangeParams);
            // On the first highlight after a keyboard event, the picture moves up to the top of
            // the layout.
            if (isNeedChangeParams) {
                isNeedChangeParams = false;
                ocrViewParams.setMargins(0, 0, 0, 0);
                mBinding.ocrPickView.setLayoutParams(ocrViewParams);
            }
            mBinding.ocrPickView.scale(new Rect(left, top, right, bottom));
        }
    }

    /**
     * Undoes the zoom, puts the picture back below the title bar and arms the next tap to move it
     * again.
     */
    public void softKeyboardClose() {
        Logger.d("软键盘关闭");
        isNeedChangeParams = true;
        mBinding.ocrPickView.reset();
        ocrViewParams.setMargins(0, titleBarHeight, 0, 0);
        mBinding.ocrPickView.setLayoutParams(ocrViewParams);
    }

    @Override
    public void onBackPressed() {
        // Leaves at once when there is no cached JSON (server records, or nothing cached yet) or
        // the current rows serialize to the same JSON; otherwise SaveRemindDialog offers to save
        // through clickSave.
        if (TextUtils.isEmpty(pathJson) || pathJson.equals(App.getJson().toJson(adapter.getData()))) {
            super.onBackPressed();
        } else {
            new SaveRemindDialog(this) {
                @Override
                public void clickConfirm() {
                    clickSave();
                }
            };
        }
    }

}
