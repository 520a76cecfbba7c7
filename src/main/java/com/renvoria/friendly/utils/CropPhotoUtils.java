/*
 * Runs a photo-picking flow for an activity: a choice dialog or a direct call opens the camera or
 * the gallery, the returned image optionally goes through uCrop, and the final file reaches
 * bitmapResultCallback with the type the request started with. Each step is a separate activity
 * result, so the type, crop limits and camera file are kept in fields between calls. The owner
 * must forward onActivityResult to resultCallback and onRequestPermissionsResult to
 * permissinCallback, or no results arrive and a permission grant does not open the camera.
 */
package com.renvoria.friendly.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renvoria.friendly.R;
import com.renvoria.friendly.common.CropUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Gets a photo from the camera or the album, crops it when asked (uCrop) and hands the file to
 * bitmapResultCallback with the type the photo was asked for. The owning activity passes its
 * onActivityResult and onRequestPermissionsResult calls to resultCallback and permissinCallback.
 */
public abstract class CropPhotoUtils {

    /**
     * Folder of the camera pictures and crop results.
     */
    public static final String PICTURE_DIR = Utils.getDiskCacheDir() + "/picture/";

    /**
     * Distinct request codes let resultCallback tell camera, gallery, crop and permission replies
     * apart; they must not clash with the owning activity's own codes.
     */
    private static final int REQUEST_CAMERA = 0x5101;
    private static final int REQUEST_ALBUM = 0x5102;
    private static final int REQUEST_CROP = 0x5103;
    private static final int REQUEST_CAMERA_PERMISSION = 0x5104;

    private final Activity mActivity;
    /**
     * Fixed at construction; when false, every photo is handed over uncropped and the aspect and
     * output fields are ignored.
     */
    private final boolean isCrop;
    /**
     * Crop limits persist until the next setCrop call, so later shortcut calls reuse them.
     */
    private int mAspectX;
    private int mAspectY;
    private int mOutputX;
    private int mOutputY;
    /**
     * Type of the pending request, set before the camera or gallery opens and returned with the
     * result; it stays until the next request.
     */
    private int mType;
    /**
     * The camera writes here, and resultCallback reads this file rather than the returned intent.
     */
    private File mCameraFile;

    /**
     * @param isCrop crop the photo (free ratio) before handing it over
     */
    public CropPhotoUtils(Activity activity, boolean isCrop) {
        mActivity = activity;
        this.isCrop = isCrop;
    }

    /**
     * Crops to aspectX:aspectY, at most outputX x outputY pixels; 0 leaves the ratio or the size
     * free.
     */
    public CropPhotoUtils(Activity activity, int aspectX, int aspectY, int outputX, int outputY) {
        this(activity, true);
        setCrop(aspectX, aspectY, outputX, outputY);
    }

    public abstract void bitmapResultCallback(int requestCode, File file);

    public void showDialog() {
        showDialog(0);
    }

    /**
     * Lets the user pick camera or album; the result comes back with this type.
     */
    public void showDialog(final int type) {
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_edit_menu, null);
        view.findViewById(R.id.dialog_edit_card_exchange).setVisibility(View.GONE);
        view.findViewById(R.id.dialog_edit_tv_exchange).setVisibility(View.GONE);
        view.findViewById(R.id.dialog_edit_cb).setVisibility(View.GONE);
        view.findViewById(R.id.dialog_edit_tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The type is stored only once a source is chosen, so cancelling leaves the
                // previous type in place.
                mType = type;
                openCamera();
            }
        });
        view.findViewById(R.id.dialog_edit_tv_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mType = type;
                openAlbum();
            }
        });
        view.findViewById(R.id.dialog_edit_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    public void takePhotoForCamera() {
        // These shortcuts reset the type to 0 but keep any crop limits set by an earlier call.
        mType = 0;
        openCamera();
    }

    public void takePhotoForAlbum() {
        mType = 0;
        openAlbum();
    }

    public void takePhotoForCamera(int type, int aspectX, int aspectY, int outputX, int outputY) {
        mType = type;
        setCrop(aspectX, aspectY, outputX, outputY);
        openCamera();
    }

    public void takePhotoForAlbum(int type, int aspectX, int aspectY, int outputX, int outputY) {
        mType = type;
        setCrop(aspectX, aspectY, outputX, outputY);
        openAlbum();
    }

    public void resultCallback(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results, for any request code, are dropped without calling back.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (mCameraFile != null && mCameraFile.exists()) {
                    handlePhoto(mCameraFile);
                }
                break;
            case REQUEST_ALBUM:
                if (data != null && data.getData() != null) {
                    // The gallery returns a content Uri; it is turned into a file path, and an
                    // empty path ends the flow silently.
                    String path = Utils.getRealFilePath(data.getData());
                    if (!TextUtils.isEmpty(path)) {
                        handlePhoto(new File(path));
                    }
                }
                break;
            case REQUEST_CROP:
                // Crop results skip handlePhoto, so the cropped file goes straight to the callback
                // with the stored type.
                Uri output = data == null ? null : UCrop.getOutput(data);
                if (output != null) {
                    bitmapResultCallback(mType, new File(output.getPath()));
                }
                break;
        }
    }

    public void permissinCallback(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked because only the camera permission is requested; on a
        // grant the camera opens with the type already stored, and a denial ends the flow.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    private void setCrop(int aspectX, int aspectY, int outputX, int outputY) {
        mAspectX = aspectX;
        mAspectY = aspectY;
        mOutputX = outputX;
        mOutputY = outputY;
    }

    private void openCamera() {
        // Without camera permission it asks and returns; permissinCallback calls this method again
        // once the user grants it.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        File dir = new File(PICTURE_DIR);
        dir.mkdirs();
        mCameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Write access lets the camera app store into the FileProvider Uri; FileUtils.getUri adds
        // read access on Android 7 and later.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUri(mActivity, intent, mCameraFile));
        start(intent, REQUEST_CAMERA);
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(intent, REQUEST_ALBUM);
    }

    private void start(Intent intent, int requestCode) {
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Utils.toast(mActivity, R.string.app_not_install);
        }
    }

    private void handlePhoto(File photo) {
        if (!isCrop) {
            bitmapResultCallback(mType, photo);
            return;
        }
        File dir = new File(PICTURE_DIR);
        dir.mkdirs();
        File target = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        UCrop uCrop = UCrop.of(Uri.fromFile(photo), Uri.fromFile(target))
                .withOptions(CropUtils.getUCropOption(mActivity));
        // Ratio and size each apply only with both values above zero: (1, 1, 0, 0) crops square
        // with no size cap, (0, 0, 800, 600) crops freely but at most 800 by 600 pixels.
        if (mAspectX > 0 && mAspectY > 0) {
            uCrop = uCrop.withAspectRatio(mAspectX, mAspectY);
        }
        if (mOutputX > 0 && mOutputY > 0) {
            uCrop = uCrop.withMaxResultSize(mOutputX, mOutputY);
        }
        uCrop.start(mActivity, REQUEST_CROP);
    }
}
