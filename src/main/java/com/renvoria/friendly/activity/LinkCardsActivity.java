/*
 * Shows the linked cards stored for the current user as a JSON list in ACache. onCreate reads that
 * cache into mCardProfiles, and the same list instance backs the adapter. Swiping a row and
 * tapping delete removes its entry, refreshes the list and writes the whole list back to the
 * cache. Tapping a card opens CardDetailActivity for that card's id.
 */
package com.renvoria.friendly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.common.Constant;
import com.renvoria.friendly.databinding.ActivityLinkCardListBinding;
import com.renvoria.friendly.models.CardProfile;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.google.gson.reflect.TypeToken;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.orhanobut.logger.Logger;
import com.lorvalia.pro.corelib.helper.ACache;

import java.util.ArrayList;
import java.util.List;

public class LinkCardsActivity extends BaseActivity {
    private CardRcvAdapter mCardAdapter;
    /**
     * Passed by reference to the adapter's constructor, so changes here appear in the list after a
     * notify call.
     */
    private List<CardProfile> mCardProfiles = new ArrayList<>();

    @Override
    protected boolean questFinish() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("onCreate");
        ActivityLinkCardListBinding mBinding = DataBindingUtil.setContentView(this, R.layout.activity_link_card_list);
        // Fills mCardProfiles before the adapter exists; since the adapter takes this same list,
        // no extra notify is needed at creation.
        getList();

        mCardAdapter = new CardRcvAdapter();
        // Shown by the adapter whenever the list is empty, including when nothing is cached.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_list, null);
        mCardAdapter.setEmptyView(emptyView);

        mBinding.cardRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mBinding.cardRecyclerView.setAdapter(mCardAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws all rows when the screen returns to the foreground; it does not reload the
        // cache.
        mCardAdapter.notifyDataSetChanged();

    }

    private void getList() {
        mCardProfiles.clear();
        // The key is the constant plus the user id, so each user has a separate cached list.
        String json = ACache.get(this).getAsString(Constant.ACACHE_LINK_CARD_LIST + preferencesManager.getUID());
        List<CardProfile> list = App.getJson().fromJson(json, new TypeToken<List<CardProfile>>() {
        }.getType());

        // A null result (no cached entry) or an empty list leaves mCardProfiles empty.
        if (list != null && list.size() > 0) {
            mCardProfiles.addAll(list);
        }
    }

    /**
     * Binds each card's name, a work-info summary and a thumbnail, and wires the swipe-menu delete
     * and the card tap.
     */
    private class CardRcvAdapter extends BaseQuickAdapter<CardProfile, BaseViewHolder> {

        CardRcvAdapter() {
            super(R.layout.item_link_card_list, mCardProfiles);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CardProfile cardProfile) {
            SwipeMenuLayout mSwipe = (SwipeMenuLayout) baseViewHolder.getView(R.id.swipe);

            mSwipe.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSwipe.quickClose();
                    // Removes by the holder's position at click time, so the row that is deleted
                    // is the one currently shown, even after earlier deletions.
                    mCardProfiles.remove(baseViewHolder.getAdapterPosition());
                    mCardAdapter.notifyDataSetChanged();
                    // The remaining list is serialized again and stored under the same per-user
                    // key, so the deletion persists across launches.
                    ACache.get(LinkCardsActivity.this).put(Constant.ACACHE_LINK_CARD_LIST + preferencesManager.getUID(), App.getJson().toJson(mCardProfiles));
                }
            });

            // One line per row of the card's "company" field, as company, space, position,
            // newline; for example company "X" with position "Y" gives "X Y\n", and a card with no
            // such field gets an empty string.
            String workInfo = "";
            for (CardProfile.RowList col : cardProfile.getList()) {
                if (col.getFieldName().equals("company")) {
                    for (CardProfile.RowProfile row : col.getValue()) {
                        workInfo += row.getCompany() + " " + row.getPosition() + "\n";
                    }
                }
            }

            baseViewHolder.setText(R.id.nameView, cardProfile.getFull_name())
                    .setText(R.id.contentView, workInfo);

            ImageView cardImgView = baseViewHolder.getView(R.id.cardImg);
            // The small card image is loaded, with a placeholder until it arrives.
            ImageLoadHelper.getSingleton().loadImageDefault(
                    context,
                    cardImgView,
                    cardProfile.getCard_pic_small(),
                    R.mipmap.ic_loading_card_small);

            mSwipe.findViewById(R.id.item_ocr_cardview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LinkCardsActivity.this, CardDetailActivity.class);
                    intent.putExtra("type", "TYPE_EXCHANGE");
                    intent.putExtra("addType", "09");
                    // The card id is looked up from the adapter's data at the holder's current
                    // position when the tap happens, not from the item this view was bound with.
                    intent.putExtra("cid", getData().get(baseViewHolder.getAdapterPosition()).getCard_id());
                    startActivity(intent);
                }
            });
        }
    }
}
