/*
 * Shows a dialog with a grid of default images from the design service and a colour swatch that
 * opens a palette picker. Choosing an image hands its bitmap to the subclass through
 * defaultImgSelect, tinted first if a colour was picked. The grid is filled only when the
 * asynchronous getLogo callback arrives. The grid cell size and the dialog width both come from
 * ivParams.
 */
package com.renvoria.friendly.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.DefaultImgAdapter;
import com.renvoria.friendly.models.DefaultImg;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.Utils;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

public abstract class AddDefaultImgDialog {
    private Activity mContext;
    private NiftyDialogBuilder addDialogBuilder;
    /**
     * Grid cell size in pixels, a fifth of 80% of the screen width: 1080 px gives (int) 172.8 =
     * 172, so the five-column dialog is 860 px wide.
     */
    private int ivParams;
    /**
     * 45 palette colours: 40 hues, then 5 greys, filled by getColor.
     */
    private int[] styleColors = new int[30 + 10 + 5];
    /**
     * 0 means no colour has been picked and images stay untinted; every palette colour is opaque,
     * so any pick makes this non-zero.
     */
    private int mColor;
    private View colorSelView;

    public AddDefaultImgDialog(Activity activity) {
        ivParams = (int) (0.8 * Utils.getScreenWidth(activity) / 5);
        this.mContext = activity;
        if (addDialogBuilder == null) {
            addDialogBuilder = new NiftyDialogBuilder(activity, null, null, R.layout.dialog_edit_add_default_img, null, Effectstype.RotateLeft, null, null, true);
            RestClient.getSingleton().getDesignService()
                    .getLogo().enqueue(new BaseCallback<DefaultImg>(activity, false) {
                @Override
                public void onSuccess(final DefaultImg block) {
                    initAdapter(block);
                }
            });
        }
        getColor();
        addDialogBuilder.findViewById(R.id.colorLayout).setOnClickListener(colorClick);
        // The swatch starts black while mColor is still 0, so images stay untinted until a colour
        // is actually picked.
        colorSelView = addDialogBuilder.findViewById(R.id.colorView);
        ((GradientDrawable) colorSelView.getBackground()).setColor(Color.BLACK);
    }

    private void getColor() {
        // Hues are spaced 9 degrees apart, from 0 to 351, at full saturation and value.
        for (int rows = 0; rows < 30 + 10; rows++) {
            float[] hsvArray = {(float) rows / (30 + 10) * 360, 1f, 1f};
            styleColors[rows] = Color.HSVToColor(hsvArray);
        }
        int[] grey = new int[5];
        for (int i = 0; i < grey.length; i++) {
            // Multipliers 0, 2, 3, 4 and 5 times 0x33 give greys 0, 102, 153, 204 and 255,
            // skipping 51.
            int gray = (i == 0) ? i : (i + 1);
            grey[i] = 0x33 * gray;
            styleColors[30 + 10 + i] = Color.rgb(grey[i], grey[i], grey[i]);
        }
    }

    private void initAdapter(final DefaultImg block) {
        RecyclerView recyclerView = (RecyclerView) addDialogBuilder.findViewById(R.id.itemRecyclerView);
        final DefaultImgAdapter adapter = new DefaultImgAdapter();
        adapter.setIvParams(ivParams,mContext);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        adapter.addData(block.getList());
        adapter.setOnDefaultItemClickListener(new DefaultImgAdapter.ItemClickEvent() {
            @Override
            public void onClickEvent(DefaultImg.DefaultImgData data) {
                Bitmap bitmap = data.getBitmap();
                // An item without a bitmap is ignored, and the dialog stays open.
                if(bitmap == null) return;
                if(mColor != 0){
                    bitmap = tintBitmap(bitmap,mColor);
                }
                defaultImgSelect(bitmap);
                addDialogBuilder.dismiss();
            }
        });
    }

    /**
     * SRC_IN keeps each source pixel's alpha but replaces its colour with tintColor, giving a
     * one-colour silhouette drawn into a new bitmap of the same size and config; the input bitmap
     * is not drawn on.
     */
    private Bitmap tintBitmap(Bitmap inputBitmap, int tintColor) {
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap.getWidth(), inputBitmap.getHeight(), inputBitmap.getConfig());
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        ColorFilter filter = new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(filter);
        canvas.drawBitmap(inputBitmap, 0f, 0f, paint);
        return outputBitmap;
    }

    /**
     * Each click opens a new palette dialog; a choice updates the swatch and mColor, which affects
     * only images picked afterwards.
     */
    private View.OnClickListener colorClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new com.renvoria.friendly.dialog.AnimatedColorPickerDialog
                    .Builder(mContext)
                    .setTitle(mContext.getString(R.string.edit_select_color))
                    .setColors(styleColors)
                    .setOnColorClickListener(new AnimatedColorPickerDialog.ColorClickListener() {
                        @Override
                        public void onColorClick(int position, int color) {
                            ((GradientDrawable)colorSelView.getBackground()).setColor(color);
                            mColor = color;
                        }
                    })
                    .create()
                    .show();
        }
    };

    public void show(){
        showDialog(addDialogBuilder);
    }

    /**
     * Width is exactly five cells, to match the five-column grid, rather than 80% of the screen;
     * height is 80% of the screen.
     */
    private void showDialog(NiftyDialogBuilder dialog){
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = ivParams * 5;
        params.height = (int) (0.8 * Utils.getScreenHeight(mContext));
        dialog.show();
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Receives either the tinted copy or the bitmap from the adapter data as it is.
     */
    protected abstract void defaultImgSelect(Bitmap bitmap);
}
