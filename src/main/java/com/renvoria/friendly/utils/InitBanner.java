package com.renvoria.friendly.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.renvoria.friendly.activity.CardDetailActivity;
import com.renvoria.friendly.models.CardList;
import com.renvoria.friendly.models.CardProfileDetail;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows my cards in a Banner (without autoplay, the cards stay where the user puts them) and
 * keeps track of the card on screen (the banner's own getCurrentPosition).
 */
public class InitBanner {

    private final Context mContext;
    private final WeakReference<? extends View> mBannerRef;
    private final List<CardProfileDetail> mCards;
    private final boolean isClickToDetail;
    private int mCurrentPosition = 0;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    /**
     * @param isClickToDetail a tap on a card opens its detail page
     * @param isSmallImage    show the small card pictures
     */
    public InitBanner(Context context, WeakReference<? extends View> banner, CardList cardList,
                      boolean isClickToDetail, boolean isSmallImage) {
        mContext = context;
        mBannerRef = banner;
        mCards = cardList != null && cardList.getList() != null ? cardList.getList() : new ArrayList<CardProfileDetail>();
        this.isClickToDetail = isClickToDetail;
        Banner view = getBanner();
        if (view == null) return;
        List<String> images = new ArrayList<>();
        for (CardProfileDetail card : mCards) {
            images.add(isSmallImage ? card.getCard_pic_small() : card.getCard_pic_big());
        }
        view.isAutoPlay(false);
        view.setImageLoader(new BannerImageLoader());
        view.setImages(images);
        view.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                onCardClick(position);
            }
        });
        view.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = getCurrentPosition();
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        view.start();
    }

    /**
     * Page changes of the banner are passed on to this listener, with banner page numbers.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * Turns to the card with this id; an unknown id keeps the current card.
     */
    public void setSelectByCardId(String cardId) {
        if (TextUtils.isEmpty(cardId)) return;
        for (int i = 0; i < mCards.size(); i++) {
            if (cardId.equals(mCards.get(i).getCard_id())) {
                mCurrentPosition = i;
                Banner banner = getBanner();
                ViewPager pager = findPager(banner);
                if (pager != null && pager.getAdapter() != null && mCards.size() > 1) {
                    pager.setCurrentItem(pager.getCurrentItem() - banner.getCurrentPosition() + i, false);
                }
                return;
            }
        }
    }

    /**
     * Index in the card list of the card on screen.
     */
    public int getCurrentPosition() {
        Banner banner = getBanner();
        return banner != null && mCards.size() > 0 ? banner.getCurrentPosition() : mCurrentPosition;
    }

    /**
     * Id of the card on screen, or null without cards.
     */
    public String getCurrentCardID() {
        int position = getCurrentPosition();
        return position >= 0 && position < mCards.size() ? mCards.get(position).getCard_id() : null;
    }

    private void onCardClick(int position) {
        if (!isClickToDetail || position < 0 || position >= mCards.size()) return;
        Intent intent = new Intent(mContext, CardDetailActivity.class);
        intent.putExtra("type", "TYPE_VIEW");
        intent.putExtra("cid", mCards.get(position).getCard_id());
        mContext.startActivity(intent);
    }

    private Banner getBanner() {
        View view = mBannerRef == null ? null : mBannerRef.get();
        return view instanceof Banner ? (Banner) view : null;
    }

    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewPager pager = findPager(group.getChildAt(i));
                if (pager != null) return pager;
            }
        }
        return null;
    }
}
