/*
 * Starts a uCrop screen that crops a local file to a given aspect ratio, using the app's theme
 * colors. Every overload writes to the same fixed cache file, so each crop replaces the previous
 * result. Variants exist for a Fragment caller, an Activity caller, and an Activity caller with a
 * maximum output size.
 */
package com.renvoria.friendly.common;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.App;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class CropUtils {

    /**
     * Built once when the class loads, from App's context and its external files directory, so
     * both must be available by then.
     */
    public static final String CROP_PHPTP_CHCHE_PATH = App.getAppContext().getExternalFilesDir(null).getPath() + "/ucrop.png";

    public static UCrop.Options getUCropOption(Context context) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(context.getResources().getColor(R.color.colorPrimaryDark));
        options.setStatusBarColor(context.getResources().getColor(R.color.colorPrimary));
        options.setActiveWidgetColor(context.getResources().getColor(R.color.colorPrimary));

        return options;
    }

    public static void crop(Fragment fragment, String cropImgUri, int requestCode, int targetWidth, int targetHeight) {
        // Passing the fragment to start routes the crop result to that fragment rather than to its
        // activity.
        UCrop.of(Uri.fromFile(new File(cropImgUri)), Uri.fromFile(new File(CROP_PHPTP_CHCHE_PATH)))
                .withAspectRatio(targetWidth, targetHeight)
                .withOptions(getUCropOption(fragment.getContext()))
                .start(fragment.getContext(), fragment, requestCode);
    }

    public static void crop(Activity activity, String cropImgUri, int requestCode, int targetWidth, int targetHeight) {
        UCrop.of(Uri.fromFile(new File(cropImgUri)), Uri.fromFile(new File(CROP_PHPTP_CHCHE_PATH)))
                .withAspectRatio(targetWidth, targetHeight)
                .withOptions(getUCropOption(activity))
                .start(activity, requestCode);
    }

    public static void crop(Activity activity, String cropImgUri, int requestCode, int targetWidth, int targetHeight, int targerMaxWidth, int targetMaxHeight) {
        // Also caps the cropped output at the given pixel size.
        UCrop.of(Uri.fromFile(new File(cropImgUri)), Uri.fromFile(new File(CROP_PHPTP_CHCHE_PATH)))
                .withAspectRatio(targetWidth, targetHeight)
                .withMaxResultSize(targerMaxWidth, targetMaxHeight)
                .withOptions(getUCropOption(activity))
                .start(activity, requestCode);
    }
}
