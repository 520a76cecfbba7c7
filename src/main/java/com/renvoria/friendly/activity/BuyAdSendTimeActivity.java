/*
 * Sells extra ad send times for a card, paid with PayPal through Braintree, and reports the
 * remaining count back to the caller. onCreate reads the card id, then starts two requests: one
 * for the price list, which builds a row of selectable views, and one for the current send-times
 * count. On a buy tap, the selected row's goods id goes into a prepay request. When that returns
 * PayPal as the pay type, a BraintreeFragment is built from the returned token, listeners are
 * attached, and a one-time payment starts. The resulting nonce is posted with the order number,
 * and a success reloads the count. The buy button stays disabled from the tap until a cancel, an
 * error or a failure re-enables it.
 */
package com.renvoria.friendly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.BraintreeError;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivityBuyAdSendTimeBinding;
import com.renvoria.friendly.models.AcceptNonceModel;
import com.renvoria.friendly.models.AdTimeModel;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.PrepayInfoModel;
import com.renvoria.friendly.models.VipPricesModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Var;

import java.util.ArrayList;
import java.util.List;

public class BuyAdSendTimeActivity extends BaseActivity {

    private ActivityBuyAdSendTimeBinding mBinding;
    /**
     * Filled in the same order as priceViews, so index i of one matches index i of the other;
     * onBuyClick depends on this to map the selected view to its goods id.
     */
    private List<VipPricesModel.ListBean> mPriceList;
    /**
     * Selection is kept only in each view's selected flag rather than a separate index; the list
     * is cleared at the start of every successful price load.
     */
    private List<View> priceViews = new ArrayList<>();
    /**
     * May be null when the starting intent has no "card_id" extra; the prepay request sends "0" in
     * that case, while the count request passes it unchanged.
     */
    private String mCardId;
    /**
     * Built again for each purchase attempt when the prepay response arrives;
     * setupBraintreeAndStartExpressCheckout reads it, so it must be assigned before that call.
     */
    private BraintreeFragment mBraintreeFragment;
    @Override
    protected boolean questFinish() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the requests below, because both the count request and the purchase use it.
        mCardId = getIntent().getStringExtra("card_id");
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_buy_ad_send_time);
        mBinding.btBuy.setOnClickListener(this::onBuyClick);
        initTimePriceList();
        getAdNumRemain();
    }

    private void initTimePriceList(){
        RestClient.getSingleton().getOtherService(Var.API_COUPON).getVipPriceList(2).enqueue(new BaseCallback<VipPricesModel>(context) {
            @Override
            public void onSuccess(VipPricesModel response) {
                priceViews.clear();
                mPriceList = response.getList();
                //创建vip价格选择item
                for (int i = 0; i < mPriceList.size(); i++) {
                    VipPricesModel.ListBean priceInfo = mPriceList.get(i);
                    // Inflated without attaching so the layout params come from llContainer; the
                    // addView call below does the attaching.
                    View item = LayoutInflater.from(context).inflate(R.layout.item_vip_price, mBinding.llContainer, false);
                    item.setOnClickListener(BuyAdSendTimeActivity.this::onPriceClick);
                    TextView tvTitle = item.findViewById(R.id.tv_title);
                    TextView tvPrice = item.findViewById(R.id.tv_price);
                    View ivSelect = item.findViewById(R.id.iv_select);
                    // Shows the goods name after its last underscore, followed by the localized
                    // "time" word; "ad_10" gives "10". With no underscore, lastIndexOf returns -1,
                    // the start becomes 0, and the whole name is shown.
                    tvTitle.setText(priceInfo.getGoods_name().substring(priceInfo.getGoods_name().lastIndexOf("_") + 1)+" "+getString(R.string.time));
                    tvPrice.setText("$" + priceInfo.getPrice());
                    mBinding.llContainer.addView(item);
                    priceViews.add(item);
                    //默认选中第一项
                    if (i == 0) {
                        item.setSelected(true);
                        ivSelect.setVisibility(View.VISIBLE);
                    } else {
                        item.setSelected(false);
                        ivSelect.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    private void getAdNumRemain(){
        RestClient.getSingleton().getOtherService(Var.API_COUPON).getAdNumRemain(mCardId).enqueue(new BaseCallback<AdTimeModel>(this, false) {
            @Override
            public void onSuccess(AdTimeModel response) {
                mBinding.tvNum.setText(response.getSend_times()+" "+getString(R.string.time));
                // The result is set to -1 (RESULT_OK) with a "num" extra only when the count is
                // positive. A count of 3 shows "3 time" and returns num=3. A count of 0 leaves the
                // result unchanged.
                int num = response.getSend_times();
                if(num > 0){
                    Intent intent = new Intent();
                    intent.putExtra("num",num);
                    setResult(-1,intent);
                }
            }
        });
    }

    /**
     * 购买点击
     * @param v v
     */
    private void onBuyClick(View v){
            VipPricesModel.ListBean priceBean = null;
            // Uses the first selected view, then breaks, so one tap starts at most one order. With
            // nothing selected the loop finds no match and the button stays enabled.
            for(int i = 0; i < priceViews.size(); i++){
                if(priceViews.get(i).isSelected()){
                    // Disabled before the network call so another tap cannot start a second order
                    // while this one is pending.
                    mBinding.btBuy.setEnabled(false);
                    priceBean = mPriceList.get(i);
                    PrepayInfoModel prepayInfoModel = new PrepayInfoModel();
                    // An empty or null card id is sent as "0".
                    prepayInfoModel.setCard_id(TextUtils.isEmpty(mCardId)? "0" : mCardId);
                    prepayInfoModel.setGoods_id(priceBean.getGoods_id());
                    prepayInfoModel.setPay_type("1"); //1琵琶支付
                    RestClient.getSingleton().getOtherService(Var.API_COUPON).getPrepayInfo(prepayInfoModel).enqueue(new BaseCallback<PrepayInfoModel>(context) {
                        @Override
                        public void onSuccess(PrepayInfoModel response) {
                            // Only pay type "1" is handled here; any other value shows the
                            // unsupported-type toast and re-enables the button.
                            if("1".equals(response.getPay_type())) {
                                try {
                                    // newInstance can throw InvalidArgumentException for a bad
                                    // token; the catch below re-enables the button and shows the
                                    // error toast.
                                    mBraintreeFragment = BraintreeFragment.newInstance(context, response.getPaypal_token());
                                    mBraintreeFragment.addListener(new PaymentMethodNonceCreatedListener() {
                                        @Override
                                        public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
                                            String nonce = paymentMethodNonce.getNonce();
                                            AcceptNonceModel acceptNonceModel = new AcceptNonceModel();
                                            acceptNonceModel.setNonce(nonce);
                                            // Pairs the nonce from the payment with the order
                                            // number from the prepay response, so the server can
                                            // settle that order.
                                            acceptNonceModel.setOrder_num(response.getOrder_num());
                                            RestClient.getSingleton().getOtherService(Var.API_COUPON).acceptNonce(acceptNonceModel).enqueue(new BaseCallback<BaseModel>(context) {
                                                @Override
                                                public void onSuccess(BaseModel model) {
                                                    ToastUtils.showToast(R.string.purchase_succ);
                                                     // Sets an OK result with no extras; the following
                                                     // count reload can replace it with an intent
                                                     // carrying "num" when the new count is positive.
                                                     setResult(-1);
                                                    getAdNumRemain();
                                                }
                                            });
                                            // Runs as soon as acceptNonce is queued, without
                                            // waiting for its result, so the button is usable
                                            // again while that request is still pending.
                                            mBinding.btBuy.setEnabled(true);
                                        }
                                    });
                                    mBraintreeFragment.addListener(new BraintreeCancelListener() {
                                        @Override
                                        public void onCancel(int requestCode) {
                                            mBinding.btBuy.setEnabled(true);
                                            ToastUtils.showToast(R.string.pay_cancel);
                                        }
                                    });
                                    mBraintreeFragment.addListener(new BraintreeErrorListener() {
                                        @Override
                                        public void onError(Exception error) {
                                            mBinding.btBuy.setEnabled(true);
                                            ToastUtils.showToast(R.string.pay_error);
                                            // Only an ErrorWithResponse is examined, for an
                                            // expirationMonth error nested under creditCard; its
                                            // message is printed to standard output. Every other
                                            // error gets just the toast.
                                            if (error instanceof ErrorWithResponse) {
                                                ErrorWithResponse errorWithResponse = (ErrorWithResponse) error;
                                                BraintreeError cardErrors = errorWithResponse.errorFor("creditCard");
                                                if (cardErrors != null) {
                                                    BraintreeError expirationMonthError = cardErrors.errorFor("expirationMonth");
                                                    if (expirationMonthError != null) {
                                                        System.out.println(expirationMonthError.getMessage());
                                                    }
                                                }
                                            }
                                        }
                                    });
                                    // Starts checkout only after all three listeners are attached,
                                    // so the fragment reports the payment's outcome to them.
                                    setupBraintreeAndStartExpressCheckout(response.getPrice());
                                } catch (InvalidArgumentException e) {
                                    mBinding.btBuy.setEnabled(true);
                                    ToastUtils.showToast(R.string.pay_error);
                                }
                            }else{
                                ToastUtils.showToast(R.string.not_support_pay_type);
                                mBinding.btBuy.setEnabled(true);
                            }
                        }

                        @Override
                        public void onFailAll() {
                            // Runs the base failure handling first, then restores the button that
                            // the tap disabled.
                            super.onFailAll();
                            mBinding.btBuy.setEnabled(true);
                        }
                    });
                    break;
                }
            }
    }

    /**
     * 点击价格选项
     * @param v v
     */
    private void onPriceClick(View v){
        // Single choice: every row is cleared, then only the tapped row is marked, which keeps
        // exactly one view selected for onBuyClick.
        for (View itemView : priceViews){
            itemView.setSelected(false);
            itemView.findViewById(R.id.iv_select).setVisibility(View.INVISIBLE);
        }
        v.setSelected(true);
        v.findViewById(R.id.iv_select).setVisibility(View.VISIBLE);
    }

    public void setupBraintreeAndStartExpressCheckout(String real_price) {
        // The amount is the price string from the prepay response, not the price shown in the
        // list; "sale" asks for an immediate capture.
        PayPalRequest request = new PayPalRequest(real_price)
                .intent("sale");
        // The payment's result arrives asynchronously through the listeners attached to
        // mBraintreeFragment.
        PayPal.requestOneTimePayment(mBraintreeFragment, request);
    }
}
