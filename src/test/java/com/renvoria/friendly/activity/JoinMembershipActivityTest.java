/*
 * Covers the membership screen for a card. Buying a coupon-publish package fails at the payment
 * step and leaves the coupon count at zero. After one publish from a quota of two, the records
 * screen shows one remaining and a -1 entry dated today. Screens are built from the intents their
 * predecessors started, and the coupon service is reached through the coupons helper at
 * Var.API_COUPON.
 */
package com.renvoria.friendly.activity;

import static com.renvoria.friendly.activity.Screens.labelled;
import static com.renvoria.friendly.activity.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.models.CouponPublishModel;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.rest.service.OtherService;
import com.renvoria.friendly.utils.Var;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Buying coupon publishes for a card up to PayPal, and the card's remaining quota and log. */
@RunWith(RobolectricTestRunner.class)
public class JoinMembershipActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pickedPackageGoesToPayPalWithTheOrderAndBuysNothingUnpaid() throws Exception {
        Session.signedIn();
        String myCard = Peer.of(app).cardId();
        JoinMembershipActivity membership = Robolectric.buildActivity(JoinMembershipActivity.class,
                new Intent(app, JoinMembershipActivity.class).putExtra("card_id", myCard)
                        .putExtra("isSelectCoupon", true)).setup().get();
        // The first pager page holds the package rows and the buy button.
        View page = membership.<ViewPager>findViewById(R.id.view_pager).getChildAt(0);
        ViewGroup prices = page.findViewById(R.id.ll_container);
        Session.await(() -> shows(prices, "5 coupon publishes") && shows(prices, "$14.99"));

        // Pressing the second row selects it and clears the first, so the selection moves rather
        // than adds.
        prices.getChildAt(1).performClick();
        assertTrue(prices.getChildAt(1).isSelected());
        assertFalse(prices.getChildAt(0).isSelected());
        View buy = page.findViewById(R.id.bt_buy);
        buy.performClick();
        // The button is disabled at once and enabled again once the payment error is shown.
        assertFalse(buy.isEnabled());
        // the order's token goes to PayPal (Braintree), which takes no unpaid stand-in token
        Session.await(() -> membership.getString(R.string.pay_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(buy.isEnabled());
        assertEquals(0, coupons().getAdNumRemain(myCard).execute().body().getCoupon_times());
    }

    @Test
    public void recordsShowTheRemainingPublishesAndTheirUse() throws Exception {
        Session.signedIn();
        String myCard = Peer.of(app).cardId();
        // Two coupon publishes are granted and no sends; the publish below uses one, so the
        // records must show 1 remaining.
        Quotas.give(myCard, 2, 0);
        CouponPublishModel coupon = new CouponPublishModel();
        coupon.setCard_id(myCard);
        coupon.setCompany("Corner Shop");
        coupon.setTitle("Free tea");
        coupon.setDescription("One pot");
        coupon.setArticle("One per visit");
        coupon.setPublic_num(10);
        coupon.setStart(LocalDate.now().toString());
        coupon.setEnd(LocalDate.now().plusMonths(1).toString());
        // Published directly through the coupon service, so the record exists before the
        // membership screen opens.
        Peer.ok(coupons().couponPublish(coupon).execute().body());

        JoinMembershipActivity membership = Robolectric.buildActivity(JoinMembershipActivity.class,
                new Intent(app, JoinMembershipActivity.class).putExtra("card_id", myCard)).setup().get();
        labelled(membership, "Records").performClick();
        PurchaseRecordsActivity records = Robolectric.buildActivity(PurchaseRecordsActivity.class,
                shadowOf(membership).getNextStartedActivity()).setup().get();
        View page = records.<ViewPager>findViewById(R.id.view_pager).getChildAt(0);
        // The remaining count is shown as the number, a space and the localised word from
        // R.string.time, for example "1 " followed by that word.
        Session.await(() -> ("1 " + records.getString(R.string.time)).equals(
                page.<TextView>findViewById(R.id.tvRemainTimes).getText().toString()));
        // The use appears as a -1 row; its date field must read today's ISO date, a time in hours
        // and minutes, and what the use was for.
        Session.await(() -> shows(page.findViewById(R.id.recyclerView), "-1"));
        // used today, shown as date and time before what it was for
        assertTrue(page.<RecyclerView>findViewById(R.id.recyclerView).getChildAt(0).<TextView>findViewById(R.id.tv_date)
                .getText().toString().matches(LocalDate.now() + " \\d\\d:\\d\\d Coupon published"));
    }

    /**
     * Evaluated per call against the current Var.API_COUPON.
     */
    private static OtherService coupons() {
        return RestClient.getSingleton().getOtherService(Var.API_COUPON);
    }
}
