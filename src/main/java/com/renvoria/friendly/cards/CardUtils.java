/*
 * Lays out a business card's text and logo views inside a layout and converts their positions
 * between design coordinates and on-screen pixels. Design coordinates use a template 458 wide, so
 * every position and size is multiplied by ratio (real card width / 458) when a view is added and
 * divided by it when getCardData reads the views back. Text arrives as ready-made bitmaps. Logos
 * come either from a remote URL through Glide or from base64 data on the ImgTop. getProfile is a
 * separate lookup from a numeric index to one field of a user profile.
 */
package com.renvoria.friendly.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renvoria.friendly.R;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.CardDetail;
import com.renvoria.friendly.models.ImgTop;
import com.renvoria.friendly.models.PostFont;
import com.renvoria.friendly.models.TextTop;
import com.renvoria.friendly.models.UserProfile;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.utils.Var;
import com.renvoria.friendly.views.CardImageView;
import com.renvoria.friendly.views.PictureTagLayout;
import com.renvoria.friendly.views.TextImageView;

import java.util.ArrayList;
import java.util.List;

public class CardUtils {

    private Context context;

    private PreferencesManager preferencesManager;

    //卡片本应该的宽和高
    private float templateWidth = 458f;
    private float tempLateHeight = 275f;

    //卡片实际的宽和高
    private float cardWidth;
    private float cardHeight;

    private float offset = 0.75f;

    //view位移换算系数
    private float ratio;


    public CardUtils(Context context, float width, float height) {

        this.context = context;
        preferencesManager = PreferencesManager.getInstance(context);

        cardWidth = width;
        cardHeight = height;

        // Only the width sets the ratio, and both axes use it. For example, a card 916 px wide
        // gives ratio 2.0, so a template point (100, 50) is placed at (200, 100) px.
        ratio = width / templateWidth;
    }

    public float getRatio() {
        return ratio;
    }

    public float getCardWidth() {
        return cardWidth;
    }

    public float getCardHeight() {
        return cardHeight;
    }

    /**
     * 添加文字图片到卡片
     *
     * @param picTagLayout
     * @param bmp
     * @param textTop
     * @param postFont
     */
    public TextImageView addTextImg(PictureTagLayout picTagLayout, Bitmap bmp, TextTop textTop, PostFont postFont) {
        if (bmp == null) {
            return null;
        }
        TextImageView textImgView = new TextImageView(context);
        textImgView.setImageBitmap(bmp);
        textImgView.setTextTop(textTop);
        textImgView.setPostFont(postFont);
        // Stores the text size in screen pixels, scaled by ratio and rounded to an int, as a view
        // tag for later editing code to read.
        textImgView.setTag(R.id.edit_image_size, (Utils.floatRoundInt(textTop.getTextSize() * ratio, "#")));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.leftMargin = Utils.floatRoundInt(textTop.getTextLeft() * ratio, "#");
        params.topMargin = Utils.floatRoundInt(textTop.getTextTop() * ratio, "#");

        // Keeps the bitmap inside the card's right edge. With a card 916 wide, a margin of 800 and
        // a bitmap 200 wide, 200 > 116, so the margin becomes 716 and the bitmap ends flush with
        // the edge. A bitmap wider than the card gets a negative margin.
        if (bmp.getWidth() > cardWidth - params.leftMargin) {
            params.leftMargin = (int) cardWidth - bmp.getWidth();
        }

        // Same clamp for the bottom edge, using the card height.
        if (bmp.getHeight() > cardHeight - params.topMargin) {
            params.topMargin = (int) cardHeight - bmp.getHeight();
        }

        picTagLayout.addView(textImgView, params);

        return textImgView;
    }

    /**
     * When the layout's tag is Boolean true, the bitmap is cropped round first and the ImgTop's
     * baseCode is overwritten with the encoded cropped bitmap, so the saved data matches what is
     * shown. The view is added last, after the model, params and bitmap are set.
     */
    private void setPicImgView(Bitmap bitmap, CardImageView imageView, ImgTop imgTop, RelativeLayout picTagLayout, RelativeLayout.LayoutParams params) {
        if (picTagLayout.getTag() != null && picTagLayout.getTag() instanceof Boolean && (Boolean) picTagLayout.getTag()) {
            bitmap = getCircleBitmap(bitmap);
            imgTop.setBaseCode(Utils.bitmaptoString(bitmap));
        }

        imageView.setImgTop(imgTop);
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(bitmap);
        picTagLayout.addView(imageView);
    }


    /**
     * Paints a white rounded rectangle, then draws the bitmap with SRC_IN so only pixels inside
     * the shape survive. A square source becomes a circle; a non-square one gets fully rounded
     * short ends. Returns null for null input, and returns the original bitmap unchanged if any
     * exception is thrown.
     */
    private Bitmap getCircleBitmap(Bitmap bitmap) {
        Bitmap output;
        if (bitmap == null) {
            return null;
        }

        try {

            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xffffffff;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            // The corner radius is half the shorter side, e.g. a 200x100 bitmap gives radius 50.
            float roundPx = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() / 2f : bitmap.getWidth() / 2f;
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            // SRC_IN keeps source pixels only where the rounded rectangle already drew opaque
            // pixels, which cuts the bitmap to that shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);

            return output;
        } catch (Exception e) {
            return bitmap;
        }


    }

    /**
     * 添加图片到卡片
     *
     * @param picTagLayout
     * @param imgTop
     */
    public void addLogo(final RelativeLayout picTagLayout, final ImgTop imgTop) {
        // Taken before the scaling below, so the size tag holds the larger side in template units.
        // This differs from the text tag, which holds a pixel size.
        float maxDimension = imgTop.getImageWidth() > imgTop.getImageHeight() ? imgTop.getImageWidth() : imgTop.getImageHeight();
        // Mutates the ImgTop in place, so its width and height are in pixels from here on. Passing
        // the same ImgTop to this method twice scales it twice.
        imgTop.setImageWidth(imgTop.getImageWidth() * ratio * 1f);
        imgTop.setImageHeight(imgTop.getImageHeight() * ratio * 1f);

        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.floatRoundInt(imgTop.getImageWidth(), "#"), Utils.floatRoundInt(imgTop.getImageHeight(), "#"));
        params.leftMargin = Utils.floatRoundInt(imgTop.getImageLeft() * ratio, "#");
        params.topMargin = Utils.floatRoundInt(imgTop.getImageTop() * ratio, "#");

        final CardImageView imageView = new CardImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setImgUrl(imgTop.getImageName());
        imageView.setTag(R.id.edit_image_size, Utils.floatRoundInt(maxDimension, "#"));

        // A named image is fetched from APP_DOMAIN plus the name asynchronously, and the view is
        // added only when onResourceReady fires. Otherwise the image is decoded synchronously from
        // the base64 baseCode.
        if (!TextUtils.isEmpty(imgTop.getImageName())) {
            Glide.with(context.getApplicationContext()).load(Var.APP_DOMAIN + imgTop.getImageName()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                    setPicImgView(bitmap, imageView, imgTop, picTagLayout, params);
                }
            });
        } else {
            Bitmap bitmap = Utils.base64ToBitmap(imgTop.getBaseCode());
            setPicImgView(bitmap, imageView, imgTop, picTagLayout, params);
        }

    }

    /**
     * 获取cardData
     *
     * @param picTagLayout
     * @return
     */
    public CardDetail getCardData(PictureTagLayout picTagLayout) {

        // Each child that is not a TextImageView is cast to CardImageView, so the layout must hold
        // only these two view types. The stored TextTop and ImgTop objects are updated in place,
        // converting pixels back to template units; e.g. a leftMargin of 200 with ratio 2 becomes
        // 100.
        CardDetail carddata = new CardDetail();

        List<TextTop> textTopList = new ArrayList<>();
        List<ImgTop> imgTopList = new ArrayList<>();

        for (int i = 0; i < picTagLayout.getChildCount(); i++) {
            View view = picTagLayout.getChildAt(i);
            if (view instanceof TextImageView) {
                TextTop textTop = ((TextImageView) view).getTextTop();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();

                textTop.setTextLeft(params.leftMargin / ratio);
                textTop.setTextTop(params.topMargin / ratio);

                textTopList.add(textTop);
            } else {
                ImgTop imgTop = ((CardImageView) view).getImgTop();

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();

                imgTop.setType(1);
                imgTop.setImageLeft(params.leftMargin / ratio);
                imgTop.setImageTop(params.topMargin / ratio);
                // Uses the view's laid-out size, which is 0 before a layout pass, so this must run
                // after the views have been measured.
                imgTop.setImageWidth(view.getWidth() / ratio);
                imgTop.setImageHeight(view.getHeight() / ratio);
                imgTopList.add(imgTop);
            }
        }

        carddata.setText_top(textTopList);
        carddata.setImg_top(imgTopList);
        carddata.setSide(1);
        carddata.setUid(preferencesManager.getUID());

        return carddata;
    }

    /**
     * 提取个人信息
     *
     * @param userProfile
     * @param index
     * @return
     */
    public String getProfile(UserProfile userProfile, int index) {
        // Index 0 to 9 selects a profile field in a fixed order that callers must follow. Any
        // other index returns the empty string, while a valid index returns whatever the getter
        // yields, which may be null.
        String content = "";
        switch (index) {
            case 0:
                content = userProfile.getReal_name();
                break;
            case 1:
                content = userProfile.getEnglish_name();
                break;
            case 2:
                content = userProfile.getMobile();
                break;
            case 3:
                content = userProfile.getEmail();
                break;
            case 4:
                content = userProfile.getCompany();
                break;
            case 5:
                content = userProfile.getPosition();
                break;
            case 6:
                content = userProfile.getTel_phone();
                break;
            case 7:
                content = userProfile.getCompany_uri();
                break;
            case 8:
                content = userProfile.getComp_address();
                break;
            case 9:
                content = userProfile.getFax();
                break;
        }
        return content;
    }
}
