/*
 * Runs the membership purchase screen. It sets up a tab pager and can pre-select the second tab
 * from an intent flag. It can fill a container with selectable price rows whose order matches
 * mPriceList, and a buy action takes the selected row to the coupon service to get a prepay order.
 * For pay type "1" it builds a Braintree fragment from the returned token, attaches nonce, cancel
 * and error listeners, and starts a PayPal one-time payment. The resulting nonce goes back to the
 * server with the order number, and on success the VIP expiry is reloaded.
 */
package com.renvoria.friendly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.VipPagerAdapter;
import com.renvoria.friendly.databinding.ActivityJoinMembershipBinding;
import com.renvoria.friendly.models.AcceptNonceModel;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardProfile;
import com.renvoria.friendly.models.PrepayInfoModel;
import com.renvoria.friendly.models.VipPricesModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Var;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JoinMembershipActivity extends BaseActivity {

    private static final String TAG = "JoinMembershipActivity";

    private ActivityJoinMembershipBinding mBinding;

    private String mCardId;
    /**
     * Kept in step with priceViews: the view at index i was built from the entry at index i, and
     * the buy action uses that index to pick the goods.
     */
    private List<VipPricesModel.ListBean> mPriceList;
    /**
     * Rebuilt on each price-list response; selection state lives on these views through
     * setSelected rather than in a separate field.
     */
    private List<View> priceViews = new ArrayList<>();
    /**
     * Replaced on every prepay success that returns pay type "1", and it must be assigned before
     * setupBraintreeAndStartExpressCheckout runs.
     */
    private BraintreeFragment mBraintreeFragment;
    private boolean isSelectCoupon;
    String mAuthorization = "eyJ2ZXJzaW9uIjoyLCJhdXRob3JpemF0aW9uRmluZ2VycHJpbnQiOiJleUowZVhBaU9pSktWMVFpTENKaGJHY2lPaUpGVXpJMU5pSXNJbXRwWkHPRhayARtJMTe5AhGLJc0HHQPaCtQ1QdoVnvJUMpyfNIzTiHECSUuDqfRzGptMVQ5DTDfGIF6gGZ1iLAJXNEYDzqlaYDuQn8yObBvIBT5fIHCNpT6QNdVKgMV5A9QgvNcTIWRIQMF5OGzIi47fIDxOS1mgGM6SIHqkVZTXan2iS7nJxb6KZb4jwk4eKxDjU21vVOjYI4uhYjPOwU0mBuTlCAAqTBHIb3yhTVnycE1dFTp9XHgstVtTggKpAA62fJulPKLlI6p2TTxTYD9UPsEKA51uRcyCtKkomKSQnGlsYSJWUpbCDaBqqrbcSANPwShHOJtdEfhdAvoduKHXmRONpoDsEHt1yspHVLNWfcmsPuEzDWX3UPZGdGf6IJn7uGoaWrXvvEAiIulVmGxOj4poE7XzRGj5cAJ8KTZqJkD2LhT9ZFVJHlvfG9UDC9Yhn4MxWBv2Shejjei8MbX7SAFTxELSE6EIg6s7NCUVs1ZFW9VHYPe6G8BZvDwZBopNRsLpDZc2aLEKipEED1QEUrfSnF08UHUfPwjyX37kYcnsDYPhQrrscTF9cXU6Jt6pcZuit6YsYWNorQ0ntbZjhuWcSGYeHKEfc2U3CmAuaPw3SBEafZRzR3gqxuMxTxE6XFYaIVWbMmBdQ3b9LyYkK6lxYH16U1ZmmH68HL1vl29oxSg0pgL4vE7aGgjkY8AthNjIJLG0liT6csofExBfcJPdwpaaN9IenV0nkmIbAkMwqhRwg0itDbKsjE81naFjRMWciI5of75rI4GjnUvccDAmGxXmjSFaHrNlZSO5WEL0FDI1Nv3uHcZjDAdgMA7gUGZmBhnePLDjtwDimr3mfPJomYM5ToGklgXoe8guEZTjqQibgzLEjChAmmpqAgAlrXZqgecdC0AevE1pGO9sId65WiTvZGmyiESiRHqbaIW9ORuiP52vMvX0Qv7tGPKdlKIymDUuBtT1iTl1R9lbS4GuuQmeOw9ryQqmpkSyCSCfFzavYBUaGHStSGOiLqjhkPF6cKV4Nw7lc6BgzLKcKvWnzM54rcKvA9T2IMlmlN9mc17wBPMvdNNaYKDnRwqwaWN3gKC8Lt8koLMlCeAedb6lMqJvnsGhb7dpLmSmbB38ajGqK4U4UAireM1so58mYHJuxtLusRZkE5JuGdiaaATzXztebKR2zVG7Aj3xxkpuoG5lSA7ytIu3xAUeYQEirgCfw9WaMLRoiG4wivGmjbAxHVEcWSJwBpYiiF7gGTlbmdvyX4EmTfu6kdQaRy1aHuBbghQbGPViI7GhJAGcBQLkTAMnMxGonUCySsScuPBowCVwXMDaFRXjJyJghJJeQeEcqKJfgWJ3gfWiwVTotSK2SkQjLOY2GhWnzRPoG9qfT7A1uditDNUrMtTeL8DzWBUqbGrtXTMvfOhttwZQAZG5ruPyfEfhkTGmyaZcwYZtpNA4Tgh8fAX0Os1waVXujDsvKsPgaK5omTNiDsIfKEUZV5UrGB5eloYStropPiQecCReMv1xLReqbPScJM9xg12jlY0nDlwjFaSmXNClpNS8Emy1qBHzId5fZUUwZJKbYiPoYArdrSHzDLltqJR0LJbsU42hHmkyGAEiYKPlNMHhEftsfVC6oHF9Dn0icOLik923sT6xIEldNCcjA92nOfjsFFnrHSB1XuPiTVTklDV3zlDskHgwSTeji2gCoNRiUdg2biMgRQQnnoKlqt0csBBfdX6uRcG5b90ellC7mXI9QNueWB42uRGizt0fpfHbJkZbGbWrmY6iYlndoN90LXM1LHJPUCPjiJVquAB0BqWug1EoHoDgANpcnDJmIGZroDSinRcqVvndiXMvrIAyI5hnEK12OhIiOaIgfGuaumfOB8KeFZ7ogwAwNC6bCwwmFUF1jCA9UYgqpCBbG6soapVBC0UuvI71RPDmIjPfY49mr0yhB5Y6g2s6VWAzurAiq7sdRCKsxAIlVK7dgBkyw9DdLTCfSwOZL5BefBehwCGpE6ignmUAZXN0KjN1MVVoMTOuTgBvT3b4MoLgNQA9BB8letW4Ua4zOcK4";

    @Override
    protected boolean questFinish() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_join_membership);
        // May be null when the extra is missing; the prepay request turns an empty or null id into
        // "0", but getVipInfo sends it unchanged.
        mCardId = getIntent().getStringExtra("card_id");
        isSelectCoupon = getIntent().getBooleanExtra("isSelectCoupon", false);
        VipPagerAdapter pagerAdapter = new VipPagerAdapter(getSupportFragmentManager(), context, false);
        mBinding.viewPager.setAdapter(pagerAdapter);
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);

        // The tab count check keeps getTabAt(1) from returning null when the adapter supplies a
        // single tab.
        if (isSelectCoupon && mBinding.tabLayout.getTabCount() > 1) {
            mBinding.tabLayout.getTabAt(1).select();
        }



    }


    private void initVipPriceList() {
        RestClient.getSingleton().getOtherService(Var.API_COUPON)
                .getVipPriceList(1)
                .enqueue(new BaseCallback<VipPricesModel>(context) {

                    @Override
                    public void onSuccess(VipPricesModel response) {
                        // Cleared so that its indexes line up with the list that arrives in this
                        // response.
                        priceViews.clear();
                        mPriceList = response.getList();

                        for (int i = 0; i < mPriceList.size(); i++) {
                            VipPricesModel.ListBean bean = mPriceList.get(i);
                            View inflate = LayoutInflater.from(context).inflate(R.layout.item_vip_price, mBinding.llContainer, false);
                            inflate.setOnClickListener(v -> onPriceClick(v));
                            TextView tvTitle = inflate.findViewById(R.id.tv_title);
                            TextView tvPrice = inflate.findViewById(R.id.tv_price);
                            View ivSelect = inflate.findViewById(R.id.iv_select);
                            // The title is the goods name after its last underscore, plus the
                            // month text; for example "vip_3" gives "3" followed by the month
                            // string, and a name with no underscore gives lastIndexOf -1, so the
                            // whole name is kept.
                            tvTitle.setText(bean.getGoods_name().substring(bean.getGoods_name().lastIndexOf("_") + 1) + getString(R.string.a_month));
                            // The price is shown exactly as the server sends it, with a dollar
                            // sign in front.
                            tvPrice.setText("$" + bean.getPrice());
                            mBinding.llContainer.addView(inflate);
                            priceViews.add(inflate);
                            // The first row starts selected, so a non-empty list always has a
                            // selection when buy is pressed.
                            if (i == 0) {
                                inflate.setSelected(true);
                                ivSelect.setVisibility(View.VISIBLE);
                            } else {
                                inflate.setSelected(false);
                                ivSelect.setVisibility(View.INVISIBLE);
                            }
                        }

                    }
                });
    }

    /**
     * Scans the rows for the first selected one. It disables the buy button for the rest of the
     * purchase and asks the server for prepay info on that goods. If no row is selected, nothing
     * is sent and the button stays enabled.
     */
    private void onBuyClick(View view) {

        for (int i = 0; i < priceViews.size(); i++) {
            View priceView = priceViews.get(i);
            if (priceView.isSelected()) {
                mBinding.btBuy.setEnabled(false);
                VipPricesModel.ListBean bean = mPriceList.get(i);

                PrepayInfoModel prepayInfoModel = new PrepayInfoModel();
                // An empty or null card id is sent as "0".
                prepayInfoModel.setCard_id(TextUtils.isEmpty(mCardId) ? "0" : mCardId);
                prepayInfoModel.setGoods_id(bean.getGoods_id());
                // Requests pay type "1"; the reply's pay type is checked again before any payment
                // UI starts.
                prepayInfoModel.setPay_type("1");

                RestClient.getSingleton().getOtherService(Var.API_COUPON).getPrepayInfo(prepayInfoModel)
                        .enqueue(new BaseCallback<PrepayInfoModel>(context) {
                            @Override
                            public void onSuccess(PrepayInfoModel response) {
                                // Only pay type "1" goes on to Braintree; any other type shows a
                                // toast and re-enables the button.
                                if ("1".equals(response.getPay_type())) {
                                    try {
                                        // The server-issued PayPal token authorizes the fragment;
                                        // a bad token throws InvalidArgumentException, which the
                                        // catch below handles.
                                        mBraintreeFragment = BraintreeFragment.newInstance(context, response.getPaypal_token());
                                        mBraintreeFragment.addListener(new PaymentMethodNonceCreatedListener() {
                                            @Override
                                            public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
                                                // Send nonce to the server
                                                String nonce123 = paymentMethodNonce.getNonce();
                                                Log.d(TAG, "onPaymentMethodNonceCreated");

                                                // The nonce is paired with the server's order number
                                                // so the server can match the payment to the prepay
                                                // order.
                                                AcceptNonceModel acceptNonceModel = new AcceptNonceModel();
                                                acceptNonceModel.setNonce(nonce123);
                                                acceptNonceModel.setOrder_num(response.getOrder_num());
                                                RestClient.getSingleton().getOtherService(Var.API_COUPON).acceptNonce(acceptNonceModel)
                                                        .enqueue(new BaseCallback<BaseModel>(context) {
                                                            @Override
                                                            public void onSuccess(BaseModel response) {
                                                                ToastUtils.showToast(R.string.member_recharge_succ);
                                                                setResult(RESULT_OK);
                                                                // Reloads the membership info so the new expiration
                                                                // date appears after a successful payment.
                                                                getVipInfo();
                                                            }
                                                        });
                                                // Runs as soon as the acceptNonce request is queued,
                                                // without waiting for its reply.
                                                mBinding.btBuy.setEnabled(true);
                                            }
                                        });

                                        //User has canceled the payment flow.
                                        mBraintreeFragment.addListener(new BraintreeCancelListener() {
                                            @Override
                                            public void onCancel(int requestCode) {
                                                // Re-enables the button so the user can try again
                                                // after backing out of PayPal.
                                                mBinding.btBuy.setEnabled(true);
                                                ToastUtils.showToast(R.string.pay_cancel);
                                                Log.e(TAG, "onCancel: " + requestCode);
                                            }
                                        });

                                        // Payment flow failed.
                                        mBraintreeFragment.addListener(new BraintreeErrorListener() {
                                            @Override
                                            public void onError(Exception e) {
                                                mBinding.btBuy.setEnabled(true);
                                                ToastUtils.showToast(R.string.pay_error);
                                                Log.e(TAG, "onError: " + e.getMessage());
                                                // Only an ErrorWithResponse carries field errors; it
                                                // checks the "creditCard" field and then its
                                                // "expirationMonth" field, and only logs the message
                                                // it finds.
                                                if (e instanceof ErrorWithResponse) {
                                                    ErrorWithResponse errorResponse = (ErrorWithResponse) e;
                                                    BraintreeError cardErrors = errorResponse.errorFor("creditCard");
                                                    if (cardErrors != null) {
                                                        // There is an issue with the credit card.
                                                        BraintreeError expirationMonthError =
                                                                cardErrors.errorFor("expirationMonth");

                                                        if (expirationMonthError != null) {
                                                            // There is an issue with the expiration month.
                                                            System.out.println(expirationMonthError.getMessage());
                                                        }
                                                    }
                                                }
                                            }

                                        });

                                        // All three listeners are attached before the payment flow
                                        // starts, so each outcome of the flow has a handler.
                                        setupBraintreeAndStartExpressCheckout(response.getPrice());
                                    } catch (InvalidArgumentException e) {
                                        // There was an issue with the authorization string.
                                        mBinding.btBuy.setEnabled(true);
                                        ToastUtils.showToast(R.string.pay_error);
                                    }
                                } else {
                                    ToastUtils.showToast(R.string.not_support_pay_type);
                                    mBinding.btBuy.setEnabled(true);
                                }
                            }

                            @Override
                            public void onFailAll() {
                                super.onFailAll();
                                // Any failure of the prepay request re-enables the button; the
                                // superclass call comes first.
                                mBinding.btBuy.setEnabled(true);
                            }
                        });

                // Stops after the first selected row, so one click sends at most one prepay
                // request.
                break;
            }

        }

    }

    /**
     * Fetches the card's VIP profile and, while the membership is active, shows its expiry and
     * stores the VIP flag for this card.
     */
    private void getVipInfo() {
        RestClient.getSingleton().getOtherService(Var.API_SERVER)
                .getVipInfo(mCardId)
                .enqueue(new BaseCallback<CardProfile>(context, false) {
                    @Override
                    public void onSuccess(CardProfile response) {
                        // Only an unexpired membership updates the screen and preferences; an
                        // expired one leaves both unchanged.
                        if (!response.isAd_expire()) {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // expire_data holds seconds, so it is multiplied by 1000 to get the
                            // milliseconds that Date expects, e.g. "60" becomes 60000 ms; a
                            // non-numeric value makes Long.parseLong throw NumberFormatException.
                            String dateString = formatter.format(new Date(Long.parseLong(response.getExpire_data()) * 1000));
                            mBinding.tvExpirationDate.setText(dateString);

                            // In this branch isAd_expire() is false, so false is stored for this
                            // card id.
                            preferencesManager.setVip(mCardId, response.isAd_expire());
                        }
                    }
                });
    }

    private void printPaymentUserInfo(PaymentMethodNonce paymentMethodNonce) {
        if (paymentMethodNonce instanceof PayPalAccountNonce) {
            PayPalAccountNonce payPalAccountNonce = (PayPalAccountNonce) paymentMethodNonce;
            // Access additional information
            String email = payPalAccountNonce.getEmail();
            String firstName = payPalAccountNonce.getFirstName();
            payPalAccountNonce.getLastName();
            String phone = payPalAccountNonce.getPhone();
            payPalAccountNonce.getBillingAddress();
            payPalAccountNonce.getShippingAddress();
            System.out.println(email + firstName + phone);
        }
    }

    /**
     * Builds a one-time PayPal payment for the server-given price with intent "sale" and starts it
     * on the current mBraintreeFragment; the result comes back through the listeners registered in
     * onBuyClick.
     */
    public void setupBraintreeAndStartExpressCheckout(String price) {
        PayPalRequest request = new PayPalRequest(price)
                .intent("sale");
        PayPal.requestOneTimePayment(mBraintreeFragment, request);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Does not call super, so no instance state is saved.
    }

    /**
     * Keeps a single selection: it clears every row's selected state and check icon, then marks
     * only the tapped row.
     */
    private void onPriceClick(View v) {
        for (View priceView : priceViews) {
            priceView.setSelected(false);
            priceView.findViewById(R.id.iv_select).setVisibility(View.INVISIBLE);
        }
        v.setSelected(true);
        v.findViewById(R.id.iv_select).setVisibility(View.VISIBLE);
    }

    /**
     * Opens the purchase records screen for the same card id this screen received.
     */
    public void purchaseTime(View view) {
        Intent intent = new Intent(context, PurchaseRecordsActivity.class);
        intent.putExtra("card_id", mCardId);
        startActivity(intent);
    }

    public String getCardId() {
        return mCardId;
    }
}
