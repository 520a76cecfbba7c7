/*
 * Manages a business-card folder shown as an expandable list: group position 0 is handled as local
 * card images not yet recognized, and the other groups come from the server's OCR group list.
 * Tapping a local image opens OCRRecognizeActivity directly when it is already a 3:5 image under
 * the size limit. Otherwise the image goes to a crop screen, and the crop is compressed with
 * Luban, copied into the per-user card directory and widened to screen width when narrower before
 * recognition. The network response is cached in ACache under "ACACHE_OCR_CARDS" so a search
 * result can refill the list. A preference flag makes onResume choose between refetching from the
 * server and only rescanning local files.
 */
package com.renvoria.friendly.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import chat.xmpp.base.tools.ImageUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.OcrListAdapter;
import com.renvoria.friendly.common.Constant;
import com.renvoria.friendly.common.CropUtils;
import com.renvoria.friendly.databinding.ActivityOcrCardListBinding;
import com.renvoria.friendly.models.OcrListModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.BitmapUtils;
import com.renvoria.friendly.utils.CheckUtils;
import com.renvoria.friendly.utils.FileUtils;
import com.renvoria.friendly.utils.FormatUtils;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.PermissionUtils;
import com.google.gson.Gson;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.lorvalia.pro.corelib.helper.ACache;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Description: 名片夹
 */
public class OCRCardsActivity extends BaseActivity {

    /**
     * Request code for editing from the swipe card list; a result code of 111 with it removes the
     * edited row at selectedPos.
     */
    public static final int REQUEST_CODE = 256;
    public static final int RESULT_REFRESH_LOCAL = 258;
    public static final int REQUEST_REFRESH = 257;
    public static final int REQUEST_FILL_NEW_DATA = 259;
    private ActivityOcrCardListBinding mBinding;
    /**
     * Rows of the swipe card list, each a map with "path", "name" and "time" (last modified millis
     * as text), filled by getAllFiles.
     */
    private List<Map<String, String>> mFiles = new ArrayList<Map<String, String>>();
    private CardRcvAdapter mCardAdapter;
    /**
     * Adapter position of the card opened for editing, recorded just before launching so the row
     * can be removed when result 111 returns.
     */
    private int selectedPos;
    private OcrListAdapter mAdapter;
    /**
     * Copies of the server groups without id "-1" and with empty sub lists, sent as JSON to the
     * recognition screen; mGroups keeps the full list that feeds the adapter.
     */
    private List<OcrListModel.ListBean> mSimpleGroups;
    private List<OcrListModel.ListBean> mGroups;
    /**
     * Path of the local image sent to the crop screen; after a successful crop this file is
     * deleted so only the cropped copy remains.
     */
    private String originPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_ocr_card_list);


        mAdapter = new OcrListAdapter(context, mBinding.listView);
        mBinding.listView.setAdapter(mAdapter);
        mBinding.listView.setGroupIndicator(null);
        mAdapter.setOnItemClickListener(new OcrListAdapter.OnItemClickListener() {
            @Override
            public void onClick(int groupPosition, int childPosition) {
                OcrListModel.ListBean.SubBean datas = ((OcrListModel.ListBean) mAdapter.getGroup(groupPosition)).getSub().get(childPosition);
                if (groupPosition == 0) {
                    //未分组
                    String path = datas.getUri();

                    //传入的bitmap是压缩之后的Bitmap(不会太大)
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    // Height over width is kept to one decimal. Example: a 1000x600 image gives
                    // 600/1000 = 0.6 and, under the size limit in KB (bytes / 1000), opens
                    // directly; a 1000x700 image gives 0.7 and goes to cropping.
                    float imgRatio = Float.valueOf(FormatUtils.getRetainNum(options.outHeight * 1.0 / options.outWidth, 1));
                    if (imgRatio == 0.6f && new File(path).length() / 1000 < OCRRecognizeActivity.OCR_CARD_MAX_SIZE_KB) {
                        Intent intent = new Intent();
                        intent.setClass(context, OCRRecognizeActivity.class);
                        intent.putExtra("path", path);
                        intent.putExtra("groups", new Gson().toJson(mSimpleGroups));
                        startActivityForResult(intent, REQUEST_REFRESH);
                    } else {
                        // 1281 is the request code onActivityResult matches for a returned crop,
                        // and originPath is stored so that result can delete this original.
                        CropUtils.crop(context, path, 1281, 5, 3);//跳转到裁切界面
                        originPath = path;
                    }
                } else {
                    //分组中
                    Intent intent = new Intent();
                    intent.setClass(context, OCRRecognizeActivity.class);
                    intent.putExtra("ocr_id", datas.getOcr_id());
                    startActivityForResult(intent, REQUEST_REFRESH);
                }
            }
        });


        //扫描名片
        mBinding.cardlistTitleCam.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Camera and storage permissions are requested before CamActivity is opened; a
                // denial does nothing.
                new PermissionUtils(OCRCardsActivity.this, "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE") {
                    @Override
                    public void permissionOk(List<String> permissions) {
                        startActivity(new Intent(OCRCardsActivity.this, CamActivity.class));
                    }

                    @Override
                    protected void permissionNo(List<String> permissions) {
                    }
                };
            }
        });

        //搜索
        mBinding.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("PAGE_TYPE", 2);
                // Returning RESULT_OK for this request refills the list from the ACache copy
                // instead of the network.
                startActivityForResult(intent, REQUEST_FILL_NEW_DATA);
            }
        });
        //管理
        mBinding.ivManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GroupingManagerActivity.class);
                intent.putExtra("page_type", 1);
                // Returning RESULT_OK for REQUEST_REFRESH refetches the group list through
                // initData.
                startActivityForResult(intent, REQUEST_REFRESH);
            }
        });

        initData();
    }

    public void initData() {

        // The refresh flag is cleared before the request, so onResume only rescans local files
        // until something sets the flag again.
        preferencesManager.setIsRefreshNetOcrData(false);
        RestClient.getSingleton()
                .getMainService()
                .getOcrGroupList(1)
                .enqueue(new BaseCallback<OcrListModel>(context,true){
                    @Override
                    public void onSuccess(OcrListModel res) {
                        mSimpleGroups = new ArrayList<>();
                        mGroups = res.getList();
                        for (int i = 0; i < mGroups.size(); i++) {
                            // Each group is taken from res.clone() instead of from mGroups, and
                            // the group with id "-1" is left out.
                            OcrListModel.ListBean group = res.clone().getList().get(i);
                            if (!"-1".equals(group.getId())) {
                                mSimpleGroups.add(group);
                            }
                        }
                        // Sub lists are replaced with empty ones, so the JSON handed to the
                        // recognition screen carries group entries without their cards.
                        for (OcrListModel.ListBean group : mSimpleGroups) {
                            group.setSub(new ArrayList<OcrListModel.ListBean.SubBean>());
                        }
                        // The adapter gets the server groups plus a fresh scan of local image
                        // files on every load.
                        mAdapter.setData(mGroups, getNotOcrCardFiles(), true);
                        //更新缓存
                        ACache.get(context).put("ACACHE_OCR_CARDS", new Gson().toJson(res));
                    }
                });
    }

    public void reloadLocalData() {
        // Keeps the groups from the last network load and only rescans the local image directory.
        mAdapter.setData(mGroups, getNotOcrCardFiles(), true);
    }

    @Override
    protected boolean questFinish() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag chooses a full network reload; otherwise only local files are rescanned, which
        // picks up images saved while another screen was open.
        if (preferencesManager.getIsRefreshNetOcrData()) {
            initData();
        } else {
            reloadLocalData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == 111) {//编辑名片后需要刷新
            mCardAdapter.remove(selectedPos);
        } else if (resultCode == RESULT_OK && requestCode == 1281) {//裁切返回
            // The crop is 3:5 height to width, so a 1080-pixel-wide screen gives a target of
            // 1080x648.
            final int screenWidth = ((WindowManager) App.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            //裁剪过之后的图片的比例是3:5（横纵）
            final int screenHeight = screenWidth * 3 / 5;
            //删除之前的图片
            if (!TextUtils.isEmpty(originPath)) {
                File file = new File(originPath);
                if (file.exists()) {
                    file.delete();
                }
            }
            // Files are named by current millis under the per-user directory, so a new card lands
            // in the folder that getNotOcrCardFiles reads and sorts newest first.
            final String filePath = Constant.CACHE_CARD_IMAGE + preferencesManager.getUID() + "/" + System.currentTimeMillis() + ".jpg";

            // Luban leaves files under the given size in KB uncompressed, matching the limit used
            // for the direct-open check.
            Luban.with(context)
                    .load(CropUtils.CROP_PHPTP_CHCHE_PATH)
                    .ignoreBy(OCRRecognizeActivity.OCR_CARD_MAX_SIZE_KB)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            FileUtils.copyFile(file.getPath(), filePath);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(filePath, options);
                            // A copy narrower than the screen is scaled to screenWidth by
                            // screenHeight and saved, and the saved path is sent on. Example: 720
                            // px wide on a 1080 screen is zoomed to 1080x648; 1200 px wide is sent
                            // as is.
                            if (options.outWidth < screenWidth) {
                                Bitmap cbm = BitmapUtils.zoomImg(BitmapFactory.decodeFile(filePath), screenWidth, screenHeight);
                                String cpath = ImageUtils.saveBitmapFile(cbm, filePath);
                                startAct2SaveCard(false, cpath);
                            } else {
                                startAct2SaveCard(false, filePath);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            FileUtils.copyFile(CropUtils.CROP_PHPTP_CHCHE_PATH, filePath);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(filePath, options);
                            if (options.outWidth < screenWidth) {
                                Bitmap cbm = BitmapUtils.zoomImg(BitmapFactory.decodeFile(filePath), screenWidth, screenHeight);
                                String cpath = ImageUtils.saveBitmapFile(cbm, filePath);
                                startAct2SaveCard(false, cpath);
                            } else {
                                startAct2SaveCard(false, filePath);
                            }
                        }
                    }).launch();

        } else if (resultCode == RESULT_OK && requestCode == REQUEST_REFRESH) {//刷新网络和本地名片
            //重新请求网络获取数据
            initData();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_FILL_NEW_DATA) {//刷新网络
            //填充搜索到的数据
            String cache = ACache.get(context).getAsString("ACACHE_OCR_CARDS");
            // An empty cache or a failed parse leaves the list as it was.
            if (!TextUtils.isEmpty(cache)) {
                OcrListModel res = new Gson().fromJson(cache, OcrListModel.class);
                if (null != res) {
                    mGroups = res.getList();
                    mAdapter.setData(mGroups, getNotOcrCardFiles(), true);
                }
            }
        }
    }

    /**
     * 返回所有未分组的图片
     */
    private File[] getNotOcrCardFiles() {
        // Only .png and .jpg files count. listFiles returns null when the directory is missing,
        // and that null is returned to the caller as is.
        File[] files = new File(Constant.CACHE_CARD_IMAGE + preferencesManager.getUID()).listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().endsWith(".png") || pathname.getName().endsWith(".jpg");
            }
        });
        if (CheckUtils.isValidArray(files)) {
            // Newest first: a later lastModified sorts earlier, and equal times compare as 0.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    long t1 = o1.lastModified();
                    long t2 = o2.lastModified();
                    if (t1 > t2) {
                        return -1;
                    }
                    return t1 < t2 ? 1 : 0;
                }
            });
        }
        return files;
    }

    /**
     * 获取指定文件夹下面所有图片
     */
    private void getAllFiles(String path) {
        // The list is cleared first, so a directory that cannot be listed leaves it empty.
        mFiles.clear();
        File file = new File(path);
        File[] array = file.listFiles();

        if (array == null) {
            return;
        }

        for (File f : array) {
            if (f.getName().endsWith(".png") || f.getName().endsWith(".jpg")) {
                Map<String, String> m = new HashMap<String, String>();
                m.put("path", f.getAbsolutePath());
                m.put("name", f.getName());
                m.put("time", "" + f.lastModified());
                mFiles.add(m);
            }
        }

        //排序
        Collections.sort(mFiles, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> object1, Map<String, String> object2) {
                Long time1, time2;
                time1 = Long.parseLong(object1.get("time"));
                time2 = Long.parseLong(object2.get("time"));
                if (time1 != null && time2 != null) {
                    if (time1 > time2) {
                        return -1;
                    }
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * 图片持久化
     */
    private void startAct2SaveCard(boolean intentBoolean, String path) {
        // The intent carries the image path, the boolean flag and the group JSON. It uses
        // REQUEST_REFRESH so a RESULT_OK return reloads from the network.
        Intent intent = new Intent();
        intent.setClass(context, OCRRecognizeActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("intent_boolean", intentBoolean);
        intent.putExtra("groups", new Gson().toJson(mSimpleGroups));
        startActivityForResult(intent, REQUEST_REFRESH);
    }





    /**
     * Swipe rows over mFiles: the edit action opens recognition for the image, the delete action
     * removes the file and its row, and tapping the card repeats the ratio and size check.
     */
    private class CardRcvAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {

        CardRcvAdapter() {
            super(R.layout.item_ocr_card_list, mFiles);
        }

        @Override
        protected void convert(final BaseViewHolder baseViewHolder, final Map<String, String> datas) {

            final SwipeMenuLayout swipeLayout = baseViewHolder.getView(R.id.swipe);
            swipeLayout.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, OCRRecognizeActivity.class);
                    intent.putExtra("path", datas.get("path"));
                    // The position is recorded before launching so a result code of 111 removes
                    // this row.
                    selectedPos = baseViewHolder.getAdapterPosition();
                    startActivityForResult(intent, REQUEST_CODE);
                }
            });
            swipeLayout.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipeLayout.quickClose();
                    // The image file is deleted from storage as well as from the list.
                    new File(datas.get("path")).delete();
                    mCardAdapter.remove(baseViewHolder.getAdapterPosition());
                }
            });

            baseViewHolder.setText(R.id.nameView, datas.get("name"))
                    .setText(R.id.timeView, getString(R.string.scan_time) + FormatUtils.getTimeByMs(Long.parseLong(datas.get("time"))));

            ImageView iv = baseViewHolder.getView(R.id.cardImg);
            ImageLoadHelper.getSingleton().loadImageByPath(context, iv, datas.get("path"));
            swipeLayout.findViewById(R.id.item_ocr_cardview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path is read from mFiles at the holder's current position rather than
                    // the bound map, so it follows rows shifted by deletions.
                    String path = mFiles.get(baseViewHolder.getAdapterPosition()).get("path");

                    //传入的bitmap是压缩后的Bitmap
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    // Same 3:5 ratio and size rule as the expandable list, but a direct open uses
                    // REQUEST_CODE so the row can be removed after editing.
                    float imgRatio = Float.valueOf(FormatUtils.getRetainNum(options.outHeight * 1.0 / options.outWidth, 1));
                    if (imgRatio == 0.6f && new File(path).length() / 1000 < OCRRecognizeActivity.OCR_CARD_MAX_SIZE_KB) {
                        Intent intent = new Intent();
                        intent.setClass(context, OCRRecognizeActivity.class);
                        intent.putExtra("path", path);
                        selectedPos = baseViewHolder.getAdapterPosition();
                        startActivityForResult(intent, REQUEST_CODE);
                    } else {
                        CropUtils.crop(context, path, 1281, 5, 3);
                        originPath = path;
                    }

                }
            });
        }
    }

}
