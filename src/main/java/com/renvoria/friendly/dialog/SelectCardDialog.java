/*
 * Shows the user's cards in a swipeable banner and reports the card on screen when the send button
 * is pressed. Each constructor stores an optional mode flag or preselected card id and then calls
 * init, which builds and shows the dialog before any data exists and then starts loadData.
 * loadData prefers the locally stored card list and falls back to the server, saving the response
 * locally. updatePagerAdapter then rebuilds the banner and moves it to the preselected card.
 */
package com.renvoria.friendly.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renvoria.friendly.R;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.CardList;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.InitBanner;
import com.youth.banner.Banner;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public abstract class SelectCardDialog {
    private AlertDialog mDialog;
    private Activity context;
    private TextView refauseBtn;
    private TextView sendCardBtn;
    private Banner slider;
    private CardList cardList;
    /**
     * Id of the card to show first; null when a constructor without it is used.
     */
    private String mainSelectCardId;
    /**
     * Null until a card list has been shown, and confirm does nothing while it is null.
     */
    private InitBanner mInitBanner;
    
    boolean isSelectBusinessCards;
    

    public SelectCardDialog(Activity context) {
        init(context);
    }

    public SelectCardDialog(Activity context, boolean isSelectBusinessCards) {
        this.isSelectBusinessCards = isSelectBusinessCards;
        init(context);
    }

    public SelectCardDialog(Activity context, String selectCardId) {
        this.mainSelectCardId = selectCardId;
        init(context);
    }

    /**
     * Constructors set their field before calling init, because loadData inside it may build the
     * banner at once from local data and read mainSelectCardId.
     */
    private void init(Activity context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_card, null);
        slider = (Banner) view.findViewById(R.id.slider);
        sendCardBtn = (TextView) view.findViewById(R.id.sendCardBtn);
        sendCardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against pressing send before any list has loaded or when the list is
                // empty; the dialog then stays open.
                if (mInitBanner == null || cardList == null || cardList.getList().isEmpty()) {
                    return;
                }
                mDialog.dismiss();
                // Both calls index the same list with the banner's current position, so that
                // position must stay within the list.
                clickConfirm(cardList.getList().get(mInitBanner.getCurrentPosition()).getCard_id());
                getCardProfileDetail(cardList.getList().get(mInitBanner.getCurrentPosition()));
            }
        });
        refauseBtn = (TextView) view.findViewById(R.id.refauseBtn);
        refauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                clickCancel();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogStyle);
        builder.setView(view);
        mDialog = builder.create();
        mDialog.show();
        // false means the local list is tried first.
        loadData(false);
    }

    /**
     * 设置Confirm button的String
     */
    public void setConfirmBtnString(String text) {
        sendCardBtn.setText(text);
    }

    /**
     * 设置Cancel button的String
     */
    public void setCancelBtnString(String text) {
        refauseBtn.setText(text);
    }

    /**
     * 设置点击外部时 dialog是否dismiss
     */
    public void setCanceledOnTouchOutside(boolean isCancel) {
        mDialog.setCanceledOnTouchOutside(isCancel);
    }

    /**
     * 加载item
     */
    public void loadData(boolean isForce) {
        // With isForce false and a non-empty local list, no request is sent. An empty local list,
        // or isForce true, goes to the server.
        if (!isForce) {
            // 先取本地
            cardList = CardManager.getInstance(context).getMyCardList();
            if (cardList.getList().size() != 0) {
                updatePagerAdapter(cardList);
                return;
            }
        }

        final Call<CardList> call = RestClient.getSingleton().getCardService().getCardList();
        call.enqueue(new BaseCallback<CardList>(context) {
            @Override
            public void onSuccess(CardList item) {
                cardList = item;
                // The fresh list replaces the local copy, so the next non-forced load can skip the
                // request.
                CardManager.getInstance(context).saveOrUpdateMyCardList(cardList.getList());
                updatePagerAdapter(item);

                PreferencesManager.getInstance(context).setUpdate(false);
            }
        });

        // Dismissing the dialog cancels a request still in flight. Each server load replaces this
        // listener with one for its own call.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }

    private void updatePagerAdapter(CardList item) {
        if (isSelectBusinessCards) {
            for (CardProfileDetail cardProfileDetail : item.getList()) {
            }
        }

        WeakReference<Banner> banner = new WeakReference<Banner>(slider);
        // A new InitBanner is built on every update, so the confirm handler always reads the
        // position from the latest one.
        mInitBanner = new InitBanner(context, banner, item, false, true);
        mInitBanner.setSelectByCardId(mainSelectCardId);
    }

    public abstract void clickConfirm(String cardId);
    protected void clickCancel(){};
    /**
     * Empty hooks: override getCardProfileDetail to receive the full card chosen on confirm, and
     * clickCancel to react to the cancel button.
     */
    public void getCardProfileDetail(CardProfileDetail cardProfileDetail){};
}
