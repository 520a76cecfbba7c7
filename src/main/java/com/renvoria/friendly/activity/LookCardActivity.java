/*
 * Shows the card image from the imgUrl extra in a view sized to the card's fixed aspect ratio,
 * fitted to the screen; tapping the image closes the screen. setScreenPortrait is overridden to do
 * nothing, so the screen is not forced to portrait.
 */
package com.renvoria.friendly.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivityLookCardBinding;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.Utils;

public class LookCardActivity extends BaseActivity {

    ActivityLookCardBinding mBinding;

    private int cardWidth;
    private int cardHeight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_look_card);
        // Starts from screen width minus 100dp and full height, e.g. width 1080 minus 300px
        // (density 3) is 780 and height 1920, so the ratio 2.46 takes the else branch and height
        // becomes 780*0.6=468.
        cardWidth = Utils.getScreenResolution(context).widthPixels - Utils.dip2px(context, 100);
        cardHeight = Utils.getScreenResolution(context).heightPixels;
        // Only a screen much wider than tall takes this branch, where width becomes 1.665 times
        // the height, close to 1/0.6.
        if (((float) Utils.getScreenResolution(context).heightPixels / cardWidth) < 0.6) {// space wider than the card: fit to the height
            cardWidth = (int) (cardHeight * 1.665);
        } else {// space taller than the card: fit to the width
            cardHeight = (int) (cardWidth * 0.6);
        }
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(cardWidth, cardHeight);
        mBinding.imgView.setLayoutParams(mLayoutParams);
        mBinding.imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageLoadHelper.getSingleton().loadImagePlaceholder(context, mBinding.imgView,
                getIntent().getStringExtra("imgUrl"), R.mipmap.ic_loading_card);
    }

    @Override
    protected boolean questFinish() {
        return true;
    }

    @Override
    public void setScreenPortrait() {
        //不需要设置竖屏
    }


}
