package com.renvoria.friendly.utils;

import android.app.Activity;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.renvoria.friendly.R;

/**
 * One-time PayPal payment through Braintree. The server's client token starts the checkout; the
 * nonce PayPal returns goes to onPaySuccessful, for the caller to send to the server.
 */
public class PayUtils {

    public interface OnListener {
        /**
         * The payment was cancelled or failed; a message has been shown.
         */
        void onPayError();

        void onPaySuccessful(String nonce);
    }

    /**
     * @param price the amount as the server gave it, charged at once ("sale")
     */
    public void paypal(Activity activity, String token, String price, final OnListener listener) {
        BraintreeFragment braintreeFragment;
        try {
            braintreeFragment = BraintreeFragment.newInstance(activity, token);
        } catch (InvalidArgumentException e) {
            ToastUtils.showToast(R.string.pay_error);
            listener.onPayError();
            return;
        }
        braintreeFragment.addListener(new PaymentMethodNonceCreatedListener() {
            @Override
            public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
                listener.onPaySuccessful(paymentMethodNonce.getNonce());
            }
        });
        braintreeFragment.addListener(new BraintreeCancelListener() {
            @Override
            public void onCancel(int requestCode) {
                ToastUtils.showToast(R.string.pay_cancel);
                listener.onPayError();
            }
        });
        braintreeFragment.addListener(new BraintreeErrorListener() {
            @Override
            public void onError(Exception error) {
                ToastUtils.showToast(R.string.pay_error);
                listener.onPayError();
            }
        });
        PayPal.requestOneTimePayment(braintreeFragment, new PayPalRequest(price).intent("sale"));
    }
}
