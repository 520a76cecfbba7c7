/*
 * Runs a camera screen that captures or picks a card image, crops it to a 5:3 frame, compresses it
 * and passes it to OCRRecognizeActivity. Camera work is delegated to the Preview view, which gets
 * the activity's orientation, accelerometer and magnetic events and its lifecycle calls, while
 * layoutUI rotates the flash and shutter controls and the crop ratio from current_orientation. A
 * camera shot reaches pictureEvent and goes to CropUtils with request code 1281. The album path
 * first loads the OCR groups if needed, then opens Matisse with request code 0, and that result is
 * cropped with code 1281 as well. onActivityResult compresses the crop, stores it in the per-user
 * card cache and starts the recognizer, and the thumbnail of the latest cached card opens
 * OCRCardsActivity.
 */
package com.renvoria.friendly.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import chat.xmpp.base.tools.ImageUtils;

import com.bumptech.glide.Glide;
import com.renvoria.friendly.R;
import com.renvoria.friendly.common.Constant;
import com.renvoria.friendly.common.CropUtils;
import com.renvoria.friendly.common.MatisseGlideEngine;
import com.renvoria.friendly.models.OcrListModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.BitmapUtils;
import com.renvoria.friendly.utils.FileUtils;
import com.renvoria.friendly.views.CropView;
import com.renvoria.friendly.views.Preview;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CamActivity extends BaseActivity
{
    private Preview preview;
    private View flashView;
    private View takePhotoView;
    private ImageView img_takedView;
    private CropView cropImg;
    private OrientationEventListener orientationEventListener;
    private SensorManager mSensorManager;
    private Sensor mSensorAccelerometer;
    private Sensor mSensorMagnetic;
    /**
     * Device orientation in degrees; doOrientationChanged only ever stores 0, 90, 180 or 270 here,
     * and layoutUI adds the display rotation to it.
     */
    private int current_orientation = 0;
    /**
     * Read from the "test_project" extra in onCreate; stays false when the intent has no extras.
     */
    public boolean is_test = false;
    /**
     * Taken from the "intent_boolean" extra; when true, a captured photo goes straight to
     * cropping, the thumbnail is hidden, and the flag is forwarded to OCRRecognizeActivity.
     */
    private boolean isAddCard = false;
    /**
     * Raw camera photo kept only so it can be deleted once the crop result for request 1281
     * arrives.
     */
    private String originPath;

    /**
     * Path of the last card image found in the card cache folder.
     */
    String ocrCardTakedPath;
    /**
     * Stays null until getOcrGroups succeeds; clickedAlbum treats null as "fetch first", and
     * startAct2SaveCard serializes whatever is here.
     */
    private List<OcrListModel.ListBean> mSimpleGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Logger.d("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cam);
        cropImg = findViewById(R.id.cropImg);
        final Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null)
        {
            is_test = intent.getExtras().getBoolean("test_project");
            Logger.d("is_test: " + is_test);
        }

        isAddCard = getIntent().getBooleanExtra("intent_boolean", false);
        // Opening the album on the first call starts a network fetch, and the picker only opens
        // from that fetch's success callback.
        if (getIntent().getBooleanExtra("is_open_album", false))
            clickedAlbum(null);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        flashView = findViewById(R.id.flash);
        takePhotoView = findViewById(R.id.take_photo);

        // Either sensor field stays null when the device lacks that sensor.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null)
        {
            mSensorAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null)
        {
            mSensorMagnetic = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }
        // Preview is built from the saved state, so its own state written in onSaveInstanceState
        // is restored here.
        preview = new Preview(this, savedInstanceState);
        final ViewGroup viewGroup = findViewById(R.id.preview);
        viewGroup.addView(preview);
        preview.setOnPictureTakedListener(pictureEvent);

        // Must run before the thumbnail check below, because it fills ocrCardTakedPath.
        getAllCardFiles();
        img_takedView = findViewById(R.id.cam_takedview);
        // The thumbnail is hidden in add-card mode or when the cache holds no card image.
        if (isAddCard || TextUtils.isEmpty(ocrCardTakedPath))
        {
            img_takedView.setVisibility(View.GONE);
        } else
        {
            Glide.with(this).load(ocrCardTakedPath).into(img_takedView);
        }
        img_takedView.setOnClickListener(ocrCardListEvent);

        // create orientation listener
        orientationEventListener = new OrientationEventListener(getApplicationContext())
        {
            @Override
            public void onOrientationChanged(int orientation)
            {
                preview.onOrientationChanged(orientation);
                doOrientationChanged(orientation);
            }
        };

        mSensorManager.registerListener(accelerometerListener, mSensorAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(magneticListener, mSensorMagnetic, SensorManager.SENSOR_DELAY_NORMAL);
        orientationEventListener.enable();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Rescans the cache so a card saved elsewhere shows up; isAddCard keeps the value read in
        // onCreate and is not reread from the new intent.
        getAllCardFiles();
        if (isAddCard || TextUtils.isEmpty(ocrCardTakedPath))
        {
            img_takedView.setVisibility(View.GONE);
        } else
        {
            img_takedView.setVisibility(View.VISIBLE);
            Glide.with(this).load(ocrCardTakedPath).into(img_takedView);
        }
    }

    /**
     * Remember the last png or jpg file in the card cache folder of the current user.
     */
    private void getAllCardFiles()
    {
        // One folder per user id under the card cache root.
        String path = Constant.CACHE_CARD_IMAGE + preferencesManager.getUID();
        File file = new File(path);
        File[] array = file.listFiles();
        // If the folder is missing, listFiles returns null and the path is cleared. If it exists
        // but holds no png or jpg, the previous value is kept. Otherwise the last match in listing
        // order wins, and File.listFiles does not guarantee any order.
        if (array != null)
        {
            for (int i = 0; i < array.length; i++)
            {
                File f = array[i];
                if (f.getName().endsWith(".png") || f.getName().endsWith(".jpg"))
                {
                    ocrCardTakedPath = f.getAbsolutePath();
                }
            }
        } else
        {
            ocrCardTakedPath = null;
        }
    }

    /**
     * Start {@link OCRRecognizeActivity} to save card.
     */
    private void startAct2SaveCard(boolean isAddCard, String path)
    {
        // Hands the image path, the add-card flag and the groups as JSON to the recognizer, then
        // finishes so going back skips the camera.
        Intent intentstart = new Intent();
        intentstart.setClass(context, OCRRecognizeActivity.class);
        intentstart.putExtra("path", path);
        intentstart.putExtra("intent_boolean", isAddCard);
        // On the camera path mSimpleGroups may never have been fetched, and Gson then writes the
        // string "null".
        String json = new Gson().toJson(mSimpleGroups);
        intentstart.putExtra("groups", json);
        startActivity(intentstart);
        finish();
    }

    /**
     * Get all groups
     */
    private void getOcrGroups()
    {
        RestClient.getSingleton().getMainService().getOcrGroupList(1)
                .enqueue(new BaseCallback<OcrListModel>(context, true)
                {
                    @Override
                    public void onSuccess(OcrListModel modelListBean)
                    {
                        OcrListModel sureModel = null;
                        // Rebuilt on every success, so repeated fetches do not accumulate groups.
                        mSimpleGroups = new ArrayList<>();
                        List<OcrListModel.ListBean> list = modelListBean.getList();
                        for (int i = 0; i < list.size(); i++)
                        {
                            // Each pass clones the whole response and takes the i-th entry from
                            // the clone, so the stored entries come from clones rather than the
                            // response list; entries with id "-1" are skipped.
                            sureModel = modelListBean.clone();
                            OcrListModel.ListBean listBean = sureModel.getList().get(i);
                            if (!"-1".equals(listBean.getId()))
                            {
                                mSimpleGroups.add(listBean);
                            }
                        }

                        // every group gets an empty sub group list
                        for (OcrListModel.ListBean listBean : mSimpleGroups)
                        {
                            listBean.setSub(new ArrayList<OcrListModel.ListBean.SubBean>());
                        }

                        // Opens the single-image picker once groups exist; request code 0 is
                        // handled in onActivityResult.
                        Matisse.from(CamActivity.this.context)
                                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                                .showSingleMediaType(true)
                                .countable(true)
                                .maxSelectable(1)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                .thumbnailScale(0.85f)
                                .imageEngine(new MatisseGlideEngine())
                                .theme(R.style.Matisse_Dracula)
                                .forResult(0);
                    }
                });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Listeners registered in onCreate and onResume are released here along with the
        // orientation listener.
        mSensorManager.unregisterListener(accelerometerListener, mSensorAccelerometer);
        mSensorManager.unregisterListener(magneticListener, mSensorMagnetic);

        orientationEventListener.disable();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Controls are re-laid before the camera resumes, since current_orientation may have
        // changed while paused.
        layoutUI();
        preview.onResume();

        // Re-registers what onPause removed.
        mSensorManager.registerListener(accelerometerListener, mSensorAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(magneticListener, mSensorMagnetic, SensorManager.SENSOR_DELAY_NORMAL);
        orientationEventListener.enable();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        mSensorManager.unregisterListener(accelerometerListener, mSensorAccelerometer);
        mSensorManager.unregisterListener(magneticListener, mSensorMagnetic);

        orientationEventListener.disable();
        preview.onPause();
    }

    public void layoutUI()
    {
        Logger.d("layoutUI");
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final int n_align;
        final int o_align;
        final int ui_rotation;
        // Placement preference; any value other than "ui_right" counts as left placement.
        String ui_placement = sharedPreferences.getString("preference_ui_placement", "ui_right");
        final boolean ui_placement_right = ui_placement.equals("ui_right");
        Logger.d("ui_placement: " + ui_placement);

        // Display rotation is turned into degrees and added to the device angle.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation)
        {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Example: current_orientation 90 with the display at ROTATION_90 gives (90 + 90) % 360 =
        // 180.
        int relative_orientation = (current_orientation + degrees) % 360;
        Logger.d("current_orientation = " + current_orientation);
        Logger.d("degrees = " + degrees);
        Logger.d("relative_orientation = " + relative_orientation);
        // Counter-rotates the controls so they stay upright; 180 gives 180, and 90 gives 270.
        ui_rotation = (360 - relative_orientation) % 360;
        Logger.i("ui_rotation = " + ui_rotation);

        preview.setUIRotation(ui_rotation);

        // relative_orientation is always a multiple of 90, so with right placement this branch
        // always runs; with left placement it runs only at 90 and 270.
        if (relative_orientation == 0 && ui_placement_right
                || relative_orientation == 180 && ui_placement_right
                || relative_orientation == 90
                || relative_orientation == 270)
        {
            // Right placement keeps the shutter at the bottom, left placement at the top.
            if (ui_placement_right)
            {
                o_align = RelativeLayout.ALIGN_PARENT_TOP;
                n_align = RelativeLayout.ALIGN_PARENT_BOTTOM;
            } else
            {
                o_align = RelativeLayout.ALIGN_PARENT_BOTTOM;
                n_align = RelativeLayout.ALIGN_PARENT_TOP;
            }

            // The flash is pinned to the left edge, and every vertical and relative rule is
            // cleared before the view is rotated.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flashView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(o_align, 0);
            layoutParams.addRule(n_align, 0);
            layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
            flashView.setLayoutParams(layoutParams);
            flashView.setRotation(ui_rotation);

            // The shutter drops the old edge rule and is aligned to the chosen edge.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) takePhotoView.getLayoutParams();
            layoutParams1.addRule(o_align, 0);
            layoutParams1.addRule(n_align, RelativeLayout.TRUE);
            takePhotoView.setLayoutParams(layoutParams1);
            takePhotoView.setRotation(ui_rotation);

            // The crop frame is 10:6 when the controls are upright or upside down, and 6:10 when
            // turned a quarter.
            switch (ui_rotation)
            {
                case 0:
                    cropImg.setFixRatio(10, 6);
                    break;

                case 90:
                    cropImg.setFixRatio(6, 10);
                    break;

                case 180:
                    cropImg.setFixRatio(10, 6);
                    break;

                case 270:
                    cropImg.setFixRatio(6, 10);
                    break;
            }
        }
    }

    private void doOrientationChanged(int orientation)
    {
        // Set before the unknown check, so any orientation callback ends the accelerometer
        // fallback for the rest of the activity's life.
        isOrientationChanged = true;
        Logger.v("orientation == " + orientation);
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN)
            return;
        // The difference is taken around the circle: 350 against 0 gives 350, folded to 10, so no
        // change.
        int diff = Math.abs(orientation - current_orientation);
        if (diff > 180)
        {
            diff = 360 - diff;
        }
        // only change orientation when sufficiently changed
        if (diff > 60)
        {
            // Rounds to the nearest quarter turn: 100 gives 145 / 90 * 90 = 90, and 330 gives 375
            // / 90 * 90 = 360, which wraps to 0.
            orientation = (orientation + 45) / 90 * 90;
            orientation = orientation % 360;
            if (orientation != current_orientation)
            {
                current_orientation = orientation;
                layoutUI();
            }
        }
    }

    public void clickedTakePhoto(View view)
    {
        takePicture();
    }

    public void clickedFlash(View view)
    {
        Logger.d("clickedFlash");
        preview.cycleFlash();
    }

    /**
     * Shared by the shutter button and the volume-key handler.
     */
    private void takePicture()
    {
        preview.takePicturePressed();
    }

    @Override
    protected boolean questFinish()
    {
        return true;
    }

    private Preview.OnPictureTakedListener pictureEvent = new Preview.OnPictureTakedListener()
    {
        @Override
        public void pictureTaked(String path)
        {
            // picture taked
            if (isAddCard)
            {
                // Request code 1281 and a 5:3 ratio match what onActivityResult expects for a crop
                // result.
                originPath = path;
                CropUtils.crop(context, path, 1281, 5, 3);
            } else if (!TextUtils.isEmpty(path))
            {
                img_takedView.setVisibility(View.VISIBLE);
                Glide.with(CamActivity.this).load(path).into(img_takedView);
            }
        }
    };

    private SensorEventListener accelerometerListener = new SensorEventListener()
    {
        @Override
        public void onSensorChanged(SensorEvent event)
        {
            // Preview receives every event, even after this listener stops adjusting orientation
            // itself.
            preview.onAccelerometerSensorChanged(event);

            // Only accelerometer events are used, and only until the orientation listener has
            // fired once.
            if (Sensor.TYPE_ACCELEROMETER != event.sensor.getType() | isOrientationChanged)
                return;
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            // Direction of gravity in the screen plane; y over the magnitude is clamped to [-1, 1]
            // before acos.
            double magnitude = Math.sqrt(x * x + y * y);
            double cos = y / magnitude;
            if (cos > 1)
            {
                cos = 1;
            } else if (cos < -1)
            {
                cos = -1;
            }
            // When x and y are both 0, cos is NaN, the clamps do not catch it, and the cast below
            // yields 0, so nothing changes.
            double radian = Math.acos(cos);
            // angle of the device in the x/y plane, shifted by a quarter turn
            int newOrientation = (int) (((x < 0 ? 2 * Math.PI - radian : radian) - Math.PI / 2) * 180 / Math.PI);
            Logger.i("accelerometerListener degrees == " + newOrientation);
            // Only angles from 180 to 270 act, and they are forced to 90 before going through the
            // usual threshold.
            if (180 <= newOrientation && newOrientation <= 270)
            {
                newOrientation = 90;
                doOrientationChanged(newOrientation);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy)
        {
        }
    };

    private SensorEventListener magneticListener = new SensorEventListener()
    {
        @Override
        public void onSensorChanged(SensorEvent event)
        {
            preview.onMagneticSensorChanged(event);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy)
        {
        }
    };

    /**
     * False until doOrientationChanged first runs, and nothing in the class resets it.
     */
    private boolean isOrientationChanged = false;

    @Override
    protected void onSaveInstanceState(Bundle state)
    {
        super.onSaveInstanceState(state);
        Logger.d("onSaveInstanceState");
        // The activity can save state before preview exists, hence the null check.
        if (preview != null)
        {
            preview.onSaveInstanceState(state);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Handle volume keys separately, to avoid conflict where volume keys control ringer volume
        final int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN)
        {
            final int keyCode = event.getKeyCode();
            // Preference values are "volume_take_photo" (the default), "volume_zoom" and
            // "volume_exposure"; any other value falls through to normal volume handling.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
            {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                String volume_keys = sharedPreferences.getString("preference_volume_keys", "volume_take_photo");
                if (volume_keys.equals("volume_take_photo"))
                {
                    this.takePicture();
                    return true;
                } else if (volume_keys.equals("volume_zoom"))
                {
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                        preview.zoomOut();
                    else
                        preview.zoomIn();
                    return true;
                } else if (volume_keys.equals("volume_exposure"))
                {
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                        preview.changeExposure(-1, true);
                    else
                        preview.changeExposure(1, true);
                    return true;
                }
            }
        }

        // Key-up events and non-volume keys go on to the default handling.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Open album to choose card
     */
    public void clickedAlbum(View view)
    {
        // The first call only starts getOcrGroups, which opens the picker itself on success; later
        // calls open the picker directly.
        if (mSimpleGroups == null)
        {
            getOcrGroups();
        } else
        {
            Matisse.from(context)
                    .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                    .showSingleMediaType(true)
                    .countable(true)
                    .maxSelectable(1)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new MatisseGlideEngine())
                    .theme(R.style.Matisse_Dracula)
                    .forResult(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent returns here for both request codes, including crop results.
        if (data == null)
        {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 0 && data != null)
        {
            List<String> pathList = Matisse.obtainPathResult(data);
            String path = "";
            if (pathList != null && pathList.size() > 0)
            {
                Display display = ((WindowManager) App.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // The crop output is sized to the screen width at 5:3: a 1080-pixel wide display
                // gives 1080 * 3 / 5 = 648.
                int width = display.getWidth();
                int height = width * 3 / 5;
                path = pathList.get(0);
                // The picked image goes to the same crop flow as a camera shot, with request code
                // 1281.
                CropUtils.crop(context, path, 1281, 5, 3, width, height);
            }
        }

        if (resultCode == RESULT_OK && requestCode == 1281)
        {
            Display display = ((WindowManager) App.getAppContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int width = display.getWidth();
            int height = width * 3 / 5;
            // The raw camera photo is deleted once it has been cropped; album picks never set
            // originPath.
            if (!TextUtils.isEmpty(originPath))
            {
                File originFile = new File(originPath);
                if (originFile.exists())
                {
                    originFile.delete();
                }
            }
            // A timestamped jpg in the user's card folder, which getAllCardFiles later finds.
            String path = Constant.CACHE_CARD_IMAGE + preferencesManager.getUID() + "/" + System.currentTimeMillis() + ".jpg";
            // Compresses the crop output from its fixed cache path; files under the size limit are
            // left as they are.
            Luban.with(context)
                    .load(CropUtils.CROP_PHPTP_CHCHE_PATH)
                    .ignoreBy(OCRRecognizeActivity.OCR_CARD_MAX_SIZE_KB) // no compression below this size in KB
                    .setCompressListener(new OnCompressListener()
                    {
                        @Override
                        public void onStart()
                        {
                        }

                        @Override
                        public void onSuccess(File file)
                        {
                            // The compressed file is copied to the card folder, then only its
                            // bounds are decoded, so bitmap is null at this point.
                            FileUtils.copyFile(file.getPath(), path);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;//只读边,不读内容
                            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                            // Images narrower than the screen are scaled up to the width and
                            // height computed above and saved again, and the path ImageUtils
                            // returns is passed on.
                            if (options.outWidth < width)
                            {
                                bitmap = BitmapUtils.zoomImg(BitmapFactory.decodeFile(path), width, height);
                                String imagePath = ImageUtils.saveBitmapFile(bitmap, path);
                                startAct2SaveCard(isAddCard, imagePath);
                            } else
                            {
                                startAct2SaveCard(isAddCard, path);
                            }
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            // On compression failure the uncompressed crop is copied instead, and
                            // the same upscale and hand-off follow.
                            FileUtils.copyFile(CropUtils.CROP_PHPTP_CHCHE_PATH, path);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;//只读边,不读内容
                            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                            if (options.outWidth < width)
                            {
                                bitmap = BitmapUtils.zoomImg(BitmapFactory.decodeFile(path), width, height);
                                String imagePath = ImageUtils.saveBitmapFile(bitmap, path);
                                startAct2SaveCard(isAddCard, imagePath);
                            } else
                            {
                                startAct2SaveCard(isAddCard, path);
                            }
                        }
                    }).launch();
        }

    }


    /**
     * Thumbnail click opens the list of saved cards.
     */
    private View.OnClickListener ocrCardListEvent = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent(CamActivity.this, OCRCardsActivity.class);
            startActivity(intent);
        }
    };
}
