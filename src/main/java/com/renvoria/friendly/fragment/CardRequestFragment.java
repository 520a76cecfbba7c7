/*
 * Pages through incoming card-exchange requests in a load-more RecyclerView. onViewCreated builds
 * the adapter and the load-more listener and only then registers on EventBus. Each CardRequestBean
 * calls loadData(1), which replaces the rows, zeroes the stored bell count and posts
 * RedCountEvent.UPDATE_BELL; later pages append until one comes back empty. Row taps and the
 * accept button open the request, while the refuse button chains a refuse call, a notice delete
 * and a reload. Every call is added to mCalls so that BaseFragment.onDestroy cancels those still
 * running.
 */
package com.renvoria.friendly.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.activity.CardDetailActivity;
import com.renvoria.friendly.databinding.FragmentCardRequestBinding;
import com.renvoria.friendly.databinding.ListCardRequestBinding;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardGroupRequestModel;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.models.events.CardRequestBean;
import com.renvoria.friendly.models.events.RedCountEvent;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.utils.Var;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * MainActivity's left drawer: the exchange requests other users sent me. Accepting (or a tap on
 * the row) opens the asking card in CardDetailActivity's exchange mode, whose buttons answer it
 * and then report result 12 to MainActivity; refusing is done here. The list loads on every
 * CardRequestBean (drawer opened, result 12), not when the view is made: listing counts the
 * requests as read and clears the bell.
 */
public class CardRequestFragment extends BaseFragment {

    private FragmentCardRequestBinding mBinding;
    private CardRequestAdapter mAdapter;
    /**
     * Page the next load-more asks for; -1 once a page came back empty.
     */
    private int nextPage = 1;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_card_request;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the view BaseFragment inflated from fragment_card_request, so that layout must be
        // a data-binding layout.
        mBinding = DataBindingUtil.bind(view);
        mAdapter = new CardRequestAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap anywhere on the row does the same as the accept button.
                openRequest((CardGroupRequestModel.ListBean) adapter.getItem(position));
            }
        });
        mBinding.recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.empty_list, null));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // -1 means a page came back empty, so the footer is ended without another request;
                // e.g. pages 1 and 2 return rows, page 3 returns none, and the next scroll stops
                // here.
                if (nextPage == -1) {
                    mAdapter.loadMoreEnd();
                } else {
                    loadData(nextPage);
                }
            }
        }, mBinding.recyclerView);
        // Registered last, so no event can reach loadData before mAdapter exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery keeps the adapter and preference writes on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReceiver(CardRequestBean event) {
        loadData(1);
    }

    private void loadData(final int page) {
        Call<CardGroupRequestModel> call = RestClient.getSingleton().getOtherService(Var.API_SERVER)
                .getCardGroupRequest(page, Var.pageSize);
        call.enqueue(new BaseCallback<CardGroupRequestModel>(mActivity, false) {
            @Override
            public void onSuccess(CardGroupRequestModel result) {
                if (page == 1) {
                    mAdapter.setNewData(result.getList());
                    // The server counts a request as read once it has been listed.
                    preferencesManager.setBellCount(0);
                    EventBus.getDefault().post(new RedCountEvent(RedCountEvent.UPDATE_BELL));
                } else {
                    mAdapter.addData(result.getList());
                }
                // A short but non-empty page still advances, so paging ends only after one more
                // request returns nothing: with 10 rows and then 4, page 3 is still asked for, and
                // it sets -1.
                nextPage = result.getList().size() > 0 ? page + 1 : -1;
                mAdapter.loadMoreComplete();
            }

            @Override
            public void onFailAll() {
                // Leaves the footer in its failed state; nextPage is unchanged, so a retry asks
                // for the same page.
                mAdapter.loadMoreFail();
            }
        });
        // Kept so BaseFragment.onDestroy can cancel it if the fragment goes away mid-request.
        mCalls.add(call);
    }

    /**
     * Shows the asking card with accept and refuse, as CardDetailActivity answers requests. It is
     * started from the activity so that MainActivity receives its result 12.
     */
    private void openRequest(CardGroupRequestModel.ListBean request) {
        Intent intent = new Intent(mActivity, CardDetailActivity.class);
        intent.putExtra("type", CardDetailActivity.TYPE_EXCHANGE);
        // cid gets the request's fcard_id and fcid its card_id, the reverse of the field names.
        intent.putExtra("cid", request.getFcard_id());
        intent.putExtra("fcid", request.getCard_id());
        intent.putExtra("addType", request.getAdd_type());
        intent.putExtra("jsonData", App.getJson().toJson(request));
        mActivity.startActivityForResult(intent, 0);
    }

    /**
     * Refuses the request, then deletes its notice, as CardDetailActivity.clickRefuse does.
     */
    private void refuse(final CardGroupRequestModel.ListBean request) {
        // The refuse call takes the request id and the asker's user_id; the notice delete below
        // uses push_id instead.
        Call<BaseModel> call = RestClient.getSingleton().getContactService().refuse(request.getId(), request.getUser_id());
        call.enqueue(new BaseCallback<BaseModel>(mActivity) {
            @Override
            public void onSuccess(BaseModel result) {
                Utils.toast(mActivity, result.getResponse().getMessage());
                // The notice is deleted only after the refuse succeeded, and the list reloads only
                // after the delete succeeded, so a failed delete leaves the row in place.
                Call<BaseModel> delCall = RestClient.getSingleton().getOtherService(Var.API_SERVER).delCardGroupRequest(request.getPush_id());
                delCall.enqueue(new BaseCallback<BaseModel>(mActivity) {
                    @Override
                    public void onSuccess(BaseModel result) {
                        loadData(1);
                    }
                });
                // Added when it is enqueued inside the first callback, so it can also be cancelled
                // on destroy.
                mCalls.add(delCall);
            }
        });
        mCalls.add(call);
    }

    private class CardRequestAdapter extends BaseQuickAdapter<CardGroupRequestModel.ListBean, BaseViewHolder> {

        CardRequestAdapter() {
            super(R.layout.list_card_request, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, final CardGroupRequestModel.ListBean item) {
            // The row view is bound again on each convert because view holders are recycled.
            ListCardRequestBinding binding = DataBindingUtil.bind(helper.itemView);
            CardProfileDetail card = item.getVcard();
            if (card != null) {
                binding.nameView.setText(card.getFull_name());
                // Company and position on one line, e.g. "Acme Sales".
                binding.contentView.setText(TextUtils.isEmpty(card.getPosition()) ? card.getCompany()
                        : card.getCompany() + " " + card.getPosition());
                // Var.APP_DOMAIN is prefixed to the card's small picture path to make the URL,
                // with the small loading card as placeholder.
                ImageLoadHelper.getSingleton().loadImagePlaceholder(mContext, binding.cardImg,
                        Var.APP_DOMAIN + card.getCard_pic_small(), R.mipmap.ic_loading_card_small);
            } else {
                // A request without a card clears the texts and resets the image, since a recycled
                // row would otherwise keep the previous request's name and picture.
                binding.nameView.setText("");
                binding.contentView.setText("");
                binding.cardImg.setImageResource(R.mipmap.ic_loading_card_small);
            }
            // Listeners are set anew on each convert so each click captures the item now bound to
            // this row.
            binding.accpetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRequest(item);
                }
            });
            binding.refauseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refuse(item);
                }
            });
        }
    }
}
