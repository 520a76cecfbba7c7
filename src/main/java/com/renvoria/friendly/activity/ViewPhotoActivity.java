/*
 * Full-screen image viewer with two modes chosen by the "isPage" extra: a single PhotoView for
 * "url", or a ViewPager over "urls" that opens at "position" and can show a delete bar. onCreate
 * reads the intent first, because the mode decides the layout; initView then finds that mode's
 * views, and initData fills them. In paged mode, a long press offers to save the image to the chat
 * image path and add it to MediaStore. Deleting a page returns the remaining URLs as RESULT_OK.
 * Tapping the photo in either mode closes the screen.
 */
package com.renvoria.friendly.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renvoria.friendly.GlideApp;
import com.renvoria.friendly.R;
import com.renvoria.friendly.utils.FileUtils;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.views.HackyViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewPhotoActivity extends BaseActivity {
    private String url;
    /**
     * Decides which views are used: imageView and mAttacher in single mode, and mViewPager and
     * mPagerAdapter in paged mode; the other set stays null.
     */
    private boolean isPage;
    private String[] urls;
    private int position = 0;
    private PhotoView imageView;
    private PhotoViewAttacher mAttacher;
    private ViewPager mViewPager;
    private SamplePagerAdapter mPagerAdapter;
    /**
     * Read from the intent only in paged mode; it controls whether the delete bar is visible.
     */
    private boolean isDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The single layout is set first and replaced when initIntent reports paged mode, so
        // initIntent must run before the check.
        setContentView(R.layout.activity_image_single);
        initIntent();
        if (isPage) {
            setContentView(R.layout.activity_image_multiple);
        }
        initView();
        initData();
    }

    private void startShow() {
        // Loads the single URL, and a tap on the photo closes the screen.
        ImageLoadHelper.getSingleton().loadImageByPathCompat(context, imageView, url);
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View arg0, float arg1, float arg2) {
                finish();
            }

            public void onOutsidePhotoTap() {

            }
        });

    }

    @Override
    protected boolean questFinish() {
        return true;
    }

    private void initData() {
        if (!isPage) {
            // The attacher wraps the single PhotoView with CENTER_INSIDE scaling; onDestroy cleans
            // it up, and only in this mode.
            mAttacher = new PhotoViewAttacher(imageView);
            mAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            startShow();
        } else {
            // Without a "urls" extra, no adapter is set and the pager stays empty.
            if (urls != null) {
                mPagerAdapter = new SamplePagerAdapter(urls);
                mViewPager.setAdapter(mPagerAdapter);
                // Set after the adapter so the starting page exists.
                mViewPager.setCurrentItem(position);
            }
        }
    }

    private void initView() {
        if (!isPage) {
            imageView = (PhotoView) findViewById(R.id.iv_photo);
        } else {
            mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
            findViewById(R.id.fl_bar).setVisibility(isDelete ? View.VISIBLE : View.GONE);
            findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletes the page currently shown.
                    mPagerAdapter.delete(mViewPager.getCurrentItem());
                }
            });
        }
    }

    private void initIntent() {
        isPage = getIntent().getBooleanExtra("isPage", false);
        if (isPage) {
            isDelete = getIntent().getBooleanExtra("isDelete", false);
            urls = getIntent().getStringArrayExtra("urls");
            position = getIntent().getIntExtra("position", 0);
        } else {
            url = getIntent().getStringExtra("url");
        }
    }

    /**
     * Pager adapter over a mutable list of URLs, so pages can be removed while the screen is open.
     */
    class SamplePagerAdapter extends PagerAdapter {
        List<String> urls;

        public SamplePagerAdapter(String[] urls) {
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size and
            // its remove would throw UnsupportedOperationException.
            this.urls = new ArrayList<>(Arrays.asList(urls));
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            // A new PhotoView is created for each page, and destroyItem removes it again.
            PhotoView photoView = new PhotoView(container.getContext());
            ImageLoadHelper.getSingleton().loadImageByPathCompat(context, photoView, urls.get(position));
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A 50 ms vibration confirms the long press before the save dialog appears.
                    Vibrator vib = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
                    vib.vibrate(50);

                    // The target path is derived from the URL by FileUtils; parent folders are
                    // created before the dialog so the later write has a place to go.
                    final File file = new File(FileUtils.getChatImageLocalPath(urls.get(position)));
                    String parentPath = file.getParent();
                    File parentFile = new File(parentPath);
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    new AlertDialog.Builder(context).setMessage(getString(R.string.save_img))
                            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // An existing file counts as already saved, and its path is
                                    // shown without downloading again.
                                    if (file.exists()) {
                                        showToast(getString(R.string.toast_save_succeed) + "\n" + file.getPath());
                                    } else {
                                        // Otherwise Glide loads the full URL as a bitmap, which is
                                        // written to the target file as JPEG at quality 100.
                                        GlideApp.with(context).asBitmap().load(ImageLoadHelper.getSingleton().getCompleteUrl(urls.get(position))).into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                try {
                                                    FileOutputStream out = new FileOutputStream(file);
                                                    try {
                                                        resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                                    } finally {
                                                        // Closing in finally releases the stream even if
                                                        // compress throws.
                                                        out.close();
                                                    }
                                                    // A MediaStore row is inserted with the file path
                                                    // and JPEG type, and the returned Uri is broadcast
                                                    // for media scanning.
                                                    ContentValues values = new ContentValues();
                                                    values.put(MediaStore.MediaColumns.DATA, file.getPath());
                                                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                                                    Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                                    Intent intent = new Intent();
                                                    intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                    intent.setData(uri);
                                                    context.sendBroadcast(intent);
                                                    Toast.makeText(context, getString(R.string.toast_save_succeed) + "\n" + file.getPath(), Toast.LENGTH_LONG).show();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    // A failed write or close reports save_fail instead
                                                    // of success.
                                                    Toast.makeText(context, R.string.save_fail, Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });
                                    }
                                }
                            }).show();
                    // Returning true consumes the long press.
                    return true;
                }
            });
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    finish();
                }

                public void onOutsidePhotoTap() {
                }
            });
            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Removes the URL, redraws the pages and sets the remaining list as the result. Example:
         * deleting index 1 of three URLs returns two; deleting the last one returns an empty list
         * and closes the screen.
         */
        public void delete(int position) {
            this.urls.remove(position);
            this.notifyDataSetChanged();
            Intent intent = new Intent();
            // The cast holds because the constructor always builds an ArrayList.
            intent.putStringArrayListExtra("urls", (ArrayList<String>) urls);
            setResult(Activity.RESULT_OK, intent);
            if (urls.size() == 0) {
                finish();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes ViewPager rebuild every page after
            // notifyDataSetChanged, so a deleted page disappears and the later pages shift down.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are the PhotoViews themselves, so a page and its key are the same object.
            return view == o;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAttacher exists only in single mode.
        if (!isPage) {
            mAttacher.cleanup();
        }
    }
}
