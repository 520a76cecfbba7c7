/*
 * Lets the user choose a price package and pay through PayPal for the card id taken from the
 * hosting JoinMembershipActivity. Prices load lazily, gated by visibility and view creation. On
 * the VIP page, a second request appends the AD packages after the VIP ones. Each row view is
 * appended to priceViews as its price is appended to mPriceList, so onBuyClick can map the
 * selected row's index to its package. A purchase runs as prepay request, then PayUtils.paypal,
 * then acceptNonce, and for VIP pages it ends by setting the activity result and refreshing VIP
 * info.
 */
package com.renvoria.friendly.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.JoinMembershipActivity;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.AcceptNonceModel;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardProfile;
import com.renvoria.friendly.models.PrepayInfoModel;
import com.renvoria.friendly.models.VipPricesModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.PayUtils;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Var;

import java.util.ArrayList;
import java.util.List;

public class VipBuyFragment extends Fragment {

    private static final String ARG_PARAM_TYPE = "ARG_PARAM_TYPE";

    public static final int TYPE_VIP = 1;
    public static final int TYPE_AD = 2;
    public static final int TYPE_COUPON = 3;
    private LinearLayout ll_container;
    private Button btBuy;
    private int mPagerType;
    /**
     * Price row views in the same order as mPriceList. onBuyClick depends on index i meaning the
     * same package in both lists.
     */
    private List<View> priceViews = new ArrayList<>();
    private boolean isViewCreated;
    private boolean isVisibleToUser;
    private boolean isDataLoaded;
    private String mCardId;
    /**
     * Packages from the server: the VIP list first, then, on the VIP page, the AD list appended to
     * it.
     */
    private List<VipPricesModel.ListBean> mPriceList;
    private Context context;


    public static VipBuyFragment newInstance(int pagerType) {
        VipBuyFragment fragment = new VipBuyFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_TYPE, pagerType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPagerType = getArguments().getInt(ARG_PARAM_TYPE, TYPE_VIP);
        }
        context = getContext();
        // The host must be a JoinMembershipActivity, or this cast throws ClassCastException.
        mCardId = ((JoinMembershipActivity) getActivity()).getCardId();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vip_buy, container, false);
        ll_container = (LinearLayout) rootView.findViewById(R.id.ll_container);
        btBuy = rootView.findViewById(R.id.bt_buy);

        btBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyClick();
            }
        });
        // Retries loading here because setUserVisibleHint may have fired before ll_container
        // existed.
        isViewCreated = true;
        onVisible();
        return rootView;
    }

    private void onVisible() {
        if (!isVisibleToUser || !isViewCreated || isDataLoaded) {
            return;
        }

        initVipPriceList();
    }

    private void initVipPriceList() {
        RestClient.getSingleton().getOtherService(Var.API_COUPON).getVipPriceList(mPagerType).enqueue(new BaseCallback<VipPricesModel>(getActivity()) {
            @Override
            public void onSuccess(VipPricesModel response) {
                // After the first successful response, onVisible no longer requests prices.
                isDataLoaded = true;
                priceViews.clear();
                mPriceList = response.getList();
                for (int i = 0; i < mPriceList.size(); i++) {
                    VipPricesModel.ListBean listBean = mPriceList.get(i);
                    View priceView = LayoutInflater.from(context)
                            .inflate(R.layout.item_vip_price, ll_container, false);
                    priceView.setOnClickListener(view -> onPriceClick(view));
                    TextView title = (TextView) priceView.findViewById(R.id.tv_title);
                    TextView price = (TextView) priceView.findViewById(R.id.tv_price);
                    View selectView = priceView.findViewById(R.id.iv_select);
                    title.setText(listBean.getName());
                    // The server's price is shown after a literal "$" prefix.
                    price.setText("$" + listBean.getPrice());
                    ll_container.addView(priceView);
                    priceViews.add(priceView);
                    // The first row starts selected, so Buy works without a tap.
                    if (i == 0) {
                        priceView.setSelected(true);
                        selectView.setVisibility(View.VISIBLE);
                    } else {
                        priceView.setSelected(false);
                        selectView.setVisibility(View.INVISIBLE);
                    }
                }
                // Only the VIP page also lists AD packages. With 3 VIP and 2 AD prices, rows 3 and
                // 4 map to mPriceList entries 3 and 4, the AD ones.
                if (mPagerType == TYPE_VIP) {
                    RestClient.getSingleton().getOtherService(Var.API_COUPON).getVipPriceList(
                            TYPE_AD).enqueue(new BaseCallback<VipPricesModel>(context) {
                        @Override
                        public void onSuccess(VipPricesModel response) {
                            // These entries are appended to mPriceList in the same order as the
                            // views added below, which keeps the two lists aligned by index.
                            mPriceList.addAll(response.getList());
                            for (int i = 0; i < response.getList().size(); i++) {

                                VipPricesModel.ListBean listBean = response.getList().get(i);
                                View adPriceView = LayoutInflater.from(context)
                                        .inflate(R.layout.item_vip_price, ll_container, false);
                                adPriceView.setOnClickListener(view -> onPriceClick(view));
                                TextView title = (TextView) adPriceView.findViewById(R.id.tv_title);
                                TextView price = (TextView) adPriceView.findViewById(R.id.tv_price);
                                View selectView = adPriceView.findViewById(R.id.iv_select);
                                title.setText(listBean.getName());
                                price.setText("$" + listBean.getPrice());
                                ll_container.addView(adPriceView);
                                priceViews.add(adPriceView);
                                // AD rows start unselected, leaving the first VIP row as the
                                // default.
                                adPriceView.setSelected(false);
                                selectView.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears every row and then marks the tapped one, so at most one row is selected.
     */
    private void onPriceClick(View view) {
        for (View priceView : priceViews) {
            priceView.setSelected(false);
            priceView.findViewById(R.id.iv_select).setVisibility(View.INVISIBLE);
        }
        view.setSelected(true);
        view.findViewById(R.id.iv_select).setVisibility(View.VISIBLE);
    }

    /**
     * Buys the first selected row. If no row is selected, as with an empty list, nothing is sent.
     * The button stays disabled until one of the outcome paths below turns it back on.
     */
    public void onBuyClick() {
        for (int i = 0; i < priceViews.size(); i++) {
            View priceView = priceViews.get(i);
            if (priceView.isSelected()) {
                btBuy.setEnabled(false);
                VipPricesModel.ListBean listBean = mPriceList.get(i);
                PrepayInfoModel prepayInfoModel = new PrepayInfoModel();
                // An empty card id is sent as "0".
                prepayInfoModel.setCard_id(TextUtils.isEmpty(mCardId) ? "0" : mCardId);
                prepayInfoModel.setGoods_id(listBean.getGoods_id());
                prepayInfoModel.setPay_type("1");
                RestClient.getSingleton().getOtherService(Var.API_COUPON).getPrepayInfo(prepayInfoModel).enqueue(
                        new BaseCallback<PrepayInfoModel>(getActivity()) {
                            @Override
                            public void onSuccess(PrepayInfoModel response) {
                                // A response without a PayPal token is shown as a successful
                                // payment, and no PayPal flow starts.
                                if (TextUtils.isEmpty(response.getPaypal_token())) {
                                    ToastUtils.showToast(R.string.pay_succ);
                                    btBuy.setEnabled(true);
                                    return;
                                }
                                // Only pay type "1" opens PayPal. Any other type shows an
                                // unsupported message and re-enables the button.
                                if ("1".equals(response.getPay_type())) {
                                    new PayUtils().paypal(getActivity(), response.getPaypal_token(), response.getPrice(), new PayUtils.OnListener() {
                                        @Override
                                        public void onPayError() {
                                            btBuy.setEnabled(true);
                                        }

                                        @Override
                                        public void onPaySuccessful(String nonce) {
                                            AcceptNonceModel acceptNonceModel = new AcceptNonceModel();
                                            acceptNonceModel.setNonce(nonce);
                                            acceptNonceModel.setOrder_num(response.getOrder_num());
                                            RestClient.getSingleton().getOtherService(Var.API_COUPON).acceptNonce(acceptNonceModel).enqueue(
                                                    new BaseCallback<BaseModel>(context) {
                                                        @Override
                                                        public void onSuccess(BaseModel response) {
                                                            ToastUtils.showToast(R.string.pay_succ);
                                                            // For VIP purchases, RESULT_OK tells the calling
                                                            // activity that membership changed, and getVipInfo
                                                            // then refreshes the stored flag.
                                                            if (mPagerType == TYPE_VIP) {
                                                                getActivity().setResult(Activity.RESULT_OK);
                                                                getVipInfo();
                                                            }
                                                        }
                                                    }
                                            );
                                            // The button is re-enabled as soon as acceptNonce is
                                            // queued, without waiting for its response.
                                            btBuy.setEnabled(true);
                                        }
                                    });
                                } else {
                                    ToastUtils.showToast(R.string.not_support_pay_type);
                                    btBuy.setEnabled(true);
                                }
                            }

                            @Override
                            public void onFailAll() {
                                super.onFailAll();
                                btBuy.setEnabled(true);
                            }
                        }
                );
                // Stops after the first selected row, so only one purchase starts per click.
                break;
            }
        }
    }

    /**
     * Writes the card's ad_expire value to preferences only when the server reports it as false. A
     * true value leaves the stored flag unchanged.
     */
    private void getVipInfo() {
        RestClient.getSingleton().getOtherService(Var.API_SERVER).getVipInfo(mCardId).enqueue(new BaseCallback<CardProfile>(getActivity()) {
            @Override
            public void onSuccess(CardProfile response) {
                if (!response.isAd_expire()) {
                    PreferencesManager.getInstance(context).setVip(mCardId, response.isAd_expire());
                }
            }
        });
    }
}
