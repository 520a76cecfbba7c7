/*
 * Lets the user edit a card's company page as a reorderable list of typed blocks (header, text,
 * video, image, slider) and save it to the server. onCreate reads the card id and an optional
 * shared link and image path, builds the drag-enabled list, then loads the existing blocks and
 * keeps cloned copies as a baseline for change checks. Picked or shared images are compressed on
 * one background thread and inserted on the UI thread. Saving first uploads local images and swaps
 * their paths for returned URLs, then posts every typed block; a back press with unsaved changes
 * offers to run that save.
 */
package com.renvoria.friendly.editComPany.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.BaseActivity;
import com.renvoria.friendly.adapter.EditCompanyAdapter;
import com.renvoria.friendly.common.MatisseGlideEngine;
import com.renvoria.friendly.dialog.SaveRemindDialog;
import com.renvoria.friendly.editComPany.model.CompanyDatas;
import com.renvoria.friendly.editComPany.model.CompanyUpLoadBean;
import com.renvoria.friendly.editComPany.model.UploadResult;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.CheckUtils;
import com.renvoria.friendly.utils.FileUtils;
import com.renvoria.friendly.utils.ImageUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class EditCompanyActivity extends BaseActivity implements View.OnClickListener, BaseActivity.OnPermissionListener {
    public static final int REQUEST_CODE_PICK_IMAGE = 1023;
    public static final int REQUEST_CODE_CAROUSEL = 1024;
    /**
     * Intent extra keys that CompanyShareIntentActivity fills when it opens this editor.
     */
    public static final String CID = "cid";
    public static final String YOUTOBELINK = "youTobeLink";
    public static final String IMG_PATH = "imgUri";
    public static final String type = "TYPE";
    private EditCompanyAdapter mAdapter;
    private String cid;
    private String videoLink;
    private String imgPath;
    /**
     * Cloned snapshot of the blocks as loaded from the server; isModify compares the adapter's
     * current data against it.
     */
    private List<CompanyUpLoadBean> mDatas = new ArrayList<>();
    private TextView tvSort;
    private View btPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_company);
        cid = getIntent().getStringExtra(CID);
        videoLink = getIntent().getStringExtra(YOUTOBELINK);
        imgPath = getIntent().getStringExtra(IMG_PATH);
        if (TextUtils.isEmpty(cid)) {
            finish();
        }
        tvSort = findViewById(R.id.tv_sort);
        findViewById(R.id.iv_gallery).setOnClickListener(this);
        findViewById(R.id.iv_title).setOnClickListener(this);
        btPost = findViewById(R.id.btn_posts);
        btPost.setOnClickListener(this);
        findViewById(R.id.iv_carousel).setOnClickListener(this);
        findViewById(R.id.iv_video).setOnClickListener(this);
        findViewById(R.id.iv_text).setOnClickListener(this);
        tvSort.setOnClickListener(this);
        mExecutorService = Executors.newSingleThreadExecutor();
        initEditor();
        initData();
    }

    private void initEditor() {
        // Drag handles are bound to the iv_sort view inside each row, so reordering starts only
        // from that handle.
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mAdapter = new EditCompanyAdapter(R.layout.item_company_editor, new ArrayList<>());
        mAdapter.bindToRecyclerView(recyclerView);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper dragItemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        dragItemTouchHelper.attachToRecyclerView(recyclerView);
        mAdapter.enableDragItem(dragItemTouchHelper, R.id.iv_sort, true);
    }

    private void initData() {
        // The load is keyed by the card id from the intent; shared content is only inserted once
        // this response arrives, so it lands in the already populated list.
        Call<CompanyDatas> call = RestClient.getSingleton().getCompanyService().getData(cid);
        call.enqueue(new BaseCallback<CompanyDatas>(this, true) {
            @Override
            public void onSuccess(CompanyDatas model) {
                // Clones are kept in mDatas while the adapter gets the server's own list, so edits
                // made through the adapter are measured against the separate copies.
                for (CompanyUpLoadBean bean : model.getContent()) {
                    mDatas.add((CompanyUpLoadBean) bean.clone());
                }
                mAdapter.setNewData(model.getContent());
                // Only a local file path is compressed and inserted; a shared path that is not
                // local is ignored.
                if (!TextUtils.isEmpty(imgPath) && FileUtils.isLocalPath(imgPath)) {
                    mExecutorService.execute(new Runnable() {

                        @Override
                        public void run() {
                            // compress returns a list, and each entry becomes its own image block,
                            // inserted on the UI thread because the adapter drives views.
                            final List<String> compressPaths = ImageUtils.compress(context, imgPath);
                            if (CheckUtils.isValidList(compressPaths)) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                     for(String path:compressPaths){
                                         mAdapter.insert("image",
                                                 Arrays.asList(path));
                                     }
                                    }
                                });
                            }
                        }
                    });
                }
                // The video link is inserted immediately, while the image waits for background
                // compression, so the video block is inserted first when both were shared.
                if (!TextUtils.isEmpty(videoLink)) {
                    mAdapter.insert("video",
                            Arrays.asList(videoLink));
                }
            }
        });
        mCalls.add(call);
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns without touching the list.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE: {
                final List<String> photoPaths = Matisse.obtainPathResult(data);
                if (photoPaths != null && photoPaths.size() > 0) {
                    showProgress("");
                    mExecutorService.execute(new Runnable() {

                        @Override
                        public void run() {
                            // The single-thread executor runs compressions one at a time, so a
                            // later pick cannot overtake an earlier one.
                            final List<String> compressPaths = ImageUtils.compress(context, photoPaths);
                            if (CheckUtils.isValidList(compressPaths)) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Each picked image becomes a separate image block, in the
                                        // order the picker returned them.
                                        for (String s : compressPaths) {
                                            mAdapter.insert("image",
                                                    Arrays.asList(s));
                                        }
                                        cancelProgress();
                                    }
                                });
                            } else {
                                // The progress indicator is cleared even when compression yields
                                // nothing, so the screen is never left blocked.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        cancelProgress();
                                    }
                                });
                            }
                        }
                    });
                }
                break;
            }
            case REQUEST_CODE_CAROUSEL: {
                final List<String> paths = Matisse.obtainPathResult(data);
                if (paths != null && paths.size() > 0) {
                    showProgress("");
                    mExecutorService.execute(new Runnable() {

                        @Override
                        public void run() {
                            final List<String> compressPaths = ImageUtils.compress(context, paths);
                            if (CheckUtils.isValidList(compressPaths)) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Unlike the gallery branch, all compressed paths go into
                                        // one slider block, for example nine picks giving one
                                        // block with nine entries.
                                        mAdapter.insert("slider",
                                                compressPaths);
                                        cancelProgress();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        cancelProgress();
                                    }
                                });
                            }
                        }
                    });
                }
                break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gallery:
                //点击选择图片
                requestPermission(v.getId(), this,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.iv_title:
                //click header
                mAdapter.insert("header",
                        Arrays.asList(""));
                break;
            case R.id.iv_video:
                //click video
                mAdapter.insert("video",
                        Arrays.asList(""));
                break;
            case R.id.iv_text:
                //点击插入文本编辑框
                mAdapter.insert("text",
                        Arrays.asList(""));
                break;
            case R.id.iv_carousel:
                //click slider
                requestPermission(v.getId(), this,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                break;
            case R.id.tv_sort:
                //hide keyboard and update the sort button label
                hideKeyboard();
                // The label shows complete while the adapter reports sort mode and Sorting
                // otherwise; nothing changes when sorting is disabled.
                if (mAdapter.isEnableSort()) {
                    if (mAdapter.isSort()) {
                        tvSort.setText(getString(R.string.complete));
                    } else {
                        tvSort.setText(getString(R.string.Sorting));
                    }
                }
                break;
            case R.id.btn_posts:
                // Paths under external storage are treated as local files still to upload;
                // anything else, such as a URL from an earlier save, is left as is.
                final String localPath = Environment.getExternalStorageDirectory().getPath();
                final List<CompanyUpLoadBean> data = mAdapter.getData();
                Log.e("ffff", "onClick1: " + data.toString());
                showProgress("");
                mExecutorService.execute(new Runnable() {

                    @Override
                    public void run() {
                        // Only image and slider blocks hold file paths; other types pass through
                        // to the save step untouched.
                        for (CompanyUpLoadBean item : data) {
                            if (!"image".equals(item.getType()) &&
                                    !"slider".equals(item.getType())) {
                                continue;
                            }
                            List<String> paths = item.getContent();
                            if (paths == null) {
                                continue;
                            }
                            for (int i = 0; i < paths.size(); i++) {
                                String path = paths.get(i);
                                // Because a successful upload replaces the path in place, a retry
                                // after a failure skips images that were already uploaded.
                                if (!path.startsWith(localPath)) {
                                    continue;
                                }
                                File file = new File(path);
                                RequestBody requestFile =
                                        RequestBody.create(MediaType.parse("image/png"), file);
                                MultipartBody.Part part = MultipartBody.Part.createFormData("img", file.getName(), requestFile);
                                try {
                                    // Uploads run synchronously on the executor thread, one image
                                    // per request, under the form field img.
                                    Response<UploadResult> response = RestClient.getSingleton().getCompanyService().uploadImage(part).execute();
                                    // A failed HTTP call, a missing body or a non-zero error code
                                    // all end in the same catch, which stops the whole save before
                                    // anything is posted.
                                    if (response == null || !response.isSuccessful()) {
                                        throw new Exception();
                                    }
                                    UploadResult uploadResult = response.body();
                                    if (uploadResult == null) {
                                        throw new Exception();
                                    }
                                    if (uploadResult.getResponse().getError() != 0) {
                                        throw new Exception();
                                    }
                                    // The returned URL replaces the local path inside the
                                    // adapter's own content list, so the saved blocks reference
                                    // server images.
                                    paths.set(i, uploadResult.getUrl());
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            showToast(R.string.upload_failed);
                                            cancelProgress();
                                        }
                                    });
                                    return;
                                }
                            }
                        }
                        Log.e("ffff", "onClick2: " + data.toString());
                        List<CompanyUpLoadBean> list = new ArrayList<>();
                        // Blocks without a type are dropped, and clones with sort cleared are sent
                        // so the adapter's beans keep their sort values.
                        for (CompanyUpLoadBean item : data) {
                            if (TextUtils.isEmpty(item.getType())) {
                                continue;
                            }
                            CompanyUpLoadBean bean = (CompanyUpLoadBean) item.clone();
                            bean.setSort(null);
                            list.add(bean);
                        }
                        try {
                            Response<BaseModel> response = RestClient.getSingleton().getCompanyService().saveUpLoad(list, cid).execute();
                            // Success needs a 2xx response, a body and error code 0; anything else
                            // falls through to the failure toast below.
                            if (response != null && response.isSuccessful() && response.body() != null
                                    && response.body().getResponse().getError() == 0) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        EditCompanyActivity.this.showToast(R.string.toast_save_succeed);
                                        cancelProgress();
                                        // Result 3 tells CompanyShareIntentActivity that the save
                                        // succeeded.
                                        setResult(3);
                                        finish();
                                    }
                                });

                                return;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                EditCompanyActivity.this.showToast(R.string.save_fail);
                                cancelProgress();
                            }
                        });

                    }
                });


            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes, confirming the reminder runs the same save as the post button,
        // which finishes the screen on success.
        if (isModify()) {
            new SaveRemindDialog(this) {

                @Override
                public void clickConfirm() {
                    btPost.callOnClick();
                }
            };
        } else {
            super.onBackPressed();
        }
    }

    private boolean isModify() {
        List<CompanyUpLoadBean> list = mAdapter.getData();
        // Any change in block count counts as modified, for example 3 loaded blocks against 4
        // current ones.
        if (list.size() != mDatas.size()) {
            return true;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            CompanyUpLoadBean bean1 = mDatas.get(i);
            CompanyUpLoadBean bean2 = list.get(i);
            // Blocks are compared by position, so moving a block also reads as a change; a
            // snapshot block with a null type or content always counts as modified.
            if (bean1.getType() == null || !bean1.getType().equals(bean2.getType())) {
                return true;
            }
            if (bean1.getContent() == null || !bean1.getContent().equals(bean2.getContent())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean questFinish() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the background thread; tasks already queued still run.
        mExecutorService.shutdown();
    }

    @Override
    public void permissionOk(int requestId) {
        switch (requestId) {
            // Both pickers allow up to nine JPEG, PNG or BMP images plus camera capture through
            // the app's file provider, and differ only in the request code that onActivityResult
            // uses to choose between image blocks and one slider block.
            case R.id.iv_gallery:
                //成功，打开相薄
                Matisse.from(context)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                        .showSingleMediaType(true)
                        .countable(true)
                        .maxSelectable(9)
                        .capture(true)
                        .captureStrategy(
                                new CaptureStrategy(true, "com.renvoria.friendly.provider"))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new MatisseGlideEngine())
                        .theme(R.style.Matisse_Dracula)
                        .forResult(REQUEST_CODE_PICK_IMAGE);
                break;
            case R.id.iv_carousel:
                Matisse.from(context)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                        .showSingleMediaType(true)
                        .countable(true)
                        .maxSelectable(9)
                        .capture(true)
                        .captureStrategy(
                                new CaptureStrategy(true, "com.renvoria.friendly.provider"))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new MatisseGlideEngine())
                        .theme(R.style.Matisse_Dracula)
                        .forResult(REQUEST_CODE_CAROUSEL);
                break;
        }
    }

    /**
     * Single background thread created in onCreate and shut down in onDestroy; compression and
     * upload tasks all run on it in submission order.
     */
    ExecutorService mExecutorService;
}
