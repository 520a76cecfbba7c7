/*
 * Shows a paged list of purchase records for the card id taken from the hosting
 * PurchaseRecordsActivity, above a header with the remaining times and, on VIP pages, an expiry
 * date. Nothing loads until the view exists and the pager has marked the fragment visible. Once
 * both hold, onVisible asks for the header data through getNumRemain and for page 1 through
 * getRecords. Later pages come only from the load-more gesture, which requests currentPage, a
 * field that getRecords advances after each non-empty page.
 */
package com.renvoria.friendly.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.PurchaseRecordsActivity;
import com.renvoria.friendly.databinding.FragmentPurchaseRecordsBinding;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.AdTimeModel;
import com.renvoria.friendly.models.CardProfile;
import com.renvoria.friendly.models.VipLogModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.Var;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PurchaseRecordsFragment extends Fragment {

    /**
     * Bundle key for the page type, written by newInstance and read in onCreate.
     */
    private static final String ARG_PARAM_TYPE = "ARG_PARAM_TYPE";

    /**
     * Page type values passed through newInstance; getRecords sends the coupon type to the server
     * as record type 2.
     */
    public static final int TYPE_VIP = 1;
    public static final int TYPE_AD = 2;
    public static final int TYPE_COUPON = 3;
    private FragmentPurchaseRecordsBinding mBinding;
    private String mCardId;
    /**
     * Page that the next load-more asks for. onVisible loads page 1 directly, and a non-empty page
     * n moves this to n + 1, so page 1 with rows sets it to 2.
     */
    private int currentPage = 1;
    private int mPagerType;
    /**
     * These three flags gate onVisible: it loads only when the view exists, the page is visible
     * and the header has not yet loaded.
     */
    boolean isViewCreated;
    boolean isVisibleToUser;
    boolean isDataLoaded;
    private Context context;
    private PurchaseRecordsAdapter mPurchaseRecordsAdapter;


    /**
     * The type is kept in the arguments Bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static PurchaseRecordsFragment newInstance(int pagerType) {
        PurchaseRecordsFragment fragment = new PurchaseRecordsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_TYPE, pagerType);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The pager can call this before onCreateView, so onVisible also checks isViewCreated before
     * it touches mBinding.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key falls back to TYPE_VIP. With no arguments at all, mPagerType stays 0
            // and getNumRemain updates no header fields.
            mPagerType = getArguments().getInt(ARG_PARAM_TYPE, TYPE_VIP);
        }
        context = getContext();
        // The host must be a PurchaseRecordsActivity, or this cast throws ClassCastException.
        mCardId = ((PurchaseRecordsActivity) getActivity()).getCardId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_purchase_records, container, false);
        View rootView = mBinding.getRoot();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mBinding.recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no rows, and getRecords supplies them.
        mPurchaseRecordsAdapter = new PurchaseRecordsAdapter(R.layout.item_purchase_records, null);
        mBinding.recyclerView.setAdapter(mPurchaseRecordsAdapter);
        // Pull-to-refresh is off, so new rows arrive only from the first load and from load-more.
        mBinding.refreshLayout.setEnableRefresh(false);
        mBinding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getRecords(currentPage);
            }
        });

        // The visibility hint may have arrived before the view existed, so onVisible is tried
        // again here now that mBinding is set.
        isViewCreated = true;
        onVisible();
        return rootView;
    }

    private void onVisible() {
        if (!isVisibleToUser || !isViewCreated || isDataLoaded) {
            return;
        }
        getNumRemain();
        getRecords(1);
    }

    private void getVipInfo() {
        RestClient.getSingleton().getOtherService(Var.API_SERVER).getVipInfo(mCardId).enqueue(new BaseCallback<CardProfile>(context) {
            @Override
            public void onSuccess(CardProfile response) {
                if (!TextUtils.isEmpty(response.getExpire_data())) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String expireDateStr = simpleDateFormat.format(new Date(Long.parseLong(response.getExpire_data()) * 1000));
                    PreferencesManager.getInstance(context).setVip(mCardId, response.isAd_expire());
                }
            }
        });
    }

    private void getNumRemain() {
        // isDataLoaded is set only in this success callback. Until the header loads, each
        // visibility change repeats both requests.
        RestClient.getSingleton().getOtherService(Var.API_COUPON).getAdNumRemain(mCardId).enqueue(new BaseCallback<AdTimeModel>(context) {
            @Override
            public void onSuccess(AdTimeModel response) {
                isDataLoaded = true;
                // A VIP page shows the expiry and the send count, and a coupon page hides the
                // expiry and shows the coupon count. An AD page matches neither branch, so its
                // header is left as inflated.
                if (mPagerType == TYPE_VIP) {
                    mBinding.tvExpire.setVisibility(View.VISIBLE);
                    mBinding.tvExpirationDate.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(response.getExpire_data())) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // expire_data holds seconds as a decimal string, so "60" becomes 60000
                        // milliseconds before formatting. A non-numeric value makes parseLong
                        // throw.
                        String expireDateStr = simpleDateFormat.format(new Date(Long.parseLong(response.getExpire_data()) * 1000));
                        mBinding.tvExpirationDate.setText(expireDateStr);
                        // The server's ad_expire flag is stored in preferences under this card id.
                        PreferencesManager.getInstance(context).setVip(mCardId, response.isAd_expire());
                    }
                    mBinding.tvRemainTimes.setText(response.getSend_times() + " " + getString(R.string.time));
                } else if (mPagerType == TYPE_COUPON){
                    mBinding.tvExpire.setVisibility(View.GONE);
                    mBinding.tvExpirationDate.setVisibility(View.GONE);
                    mBinding.tvRemainTimes.setText(response.getCoupon_times() + " " + getString(R.string.time));
                }
            }
        });
    }

    private void getRecords(final int page) {
        // Server record type: VIP sends 1, AD sends 2, and coupon is also sent as 2.
        int type = mPagerType;
        if (mPagerType == TYPE_COUPON) {
            type = 2;
        }
        RestClient.getSingleton().getOtherService(Var.API_COUPON).getVipLog(type, mCardId, page).enqueue(new BaseCallback<VipLogModel>(getActivity()) {
            @Override
            public void onSuccess(VipLogModel response) {
                // Page 1 replaces the adapter's rows, and any later page appends to them.
                if (page == 1) {
                    mPurchaseRecordsAdapter.setNewData(response.getList());
                } else {
                    mPurchaseRecordsAdapter.addData(response.getList());
                }
                mBinding.refreshLayout.finishRefresh();
                // An empty page ends load-more for good and leaves currentPage where it was.
                if (response.getList().size() > 0) {
                    currentPage = page + 1;
                    mBinding.refreshLayout.finishLoadMore();
                } else {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    public class PurchaseRecordsAdapter extends BaseQuickAdapter<VipLogModel.ListBean, BaseViewHolder> {

        public PurchaseRecordsAdapter(int layoutResId, List<VipLogModel.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VipLogModel.ListBean item) {
            // Each row shows the creation time and type name joined by a space, plus the times
            // value.
            helper.setText(R.id.tv_date, item.getCreated_at() + " " + item.getType_name())
                    .setText(R.id.tv_times, item.getTimes());
        }
    }
}
