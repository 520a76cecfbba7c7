/*
 * Drives the coupon screens under Robolectric against the server reached through RestClient. Each
 * test signs in, sets up coupons over the REST services, either on the signed-in account through
 * mine() or on a second account from merchant(). It then opens activities from the intents the
 * previous screen started, clicks their views and checks the intents, toasts, dialogs, clipboard
 * and server state that result. The private helpers publish coupons the way the publish form does
 * and read coupon lists and tabs. They also decode the drawn QR code and answer date and message
 * dialogs.
 */
package com.renvoria.friendly.activity;

import static android.os.Looper.getMainLooper;
import static com.renvoria.friendly.activity.Screens.labelled;
import static com.renvoria.friendly.activity.Screens.confirm;
import static com.renvoria.friendly.activity.Screens.find;
import static com.renvoria.friendly.activity.Screens.pickWithMatisse;
import static com.renvoria.friendly.activity.Screens.png;
import static com.renvoria.friendly.activity.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.fragment.CouponFragment;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.models.Coupon;
import com.renvoria.friendly.models.CouponMyModel;
import com.renvoria.friendly.models.CouponPublishModel;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.rest.service.OtherService;
import com.renvoria.friendly.utils.MyEncrypt;
import com.renvoria.friendly.utils.Var;
import com.renvoria.friendly.views.SelectImagesView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Coupons browsed, searched, collected, redeemed, shared, published and managed through their screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // QR codes and picked pictures are drawn and decoded for real
public class CouponActivityTest {
    /**
     * One application shared by the test and its helpers for shadows, the clipboard, started
     * intents and popups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tabsListTheCouponsToCollectAndTheOnesReceived() throws Exception {
        // Two coupons come from another account, and only the cake is collected by the signed-in
        // account, so it alone should reach the received tab.
        Session.signedIn();
        Peer merchant = merchant();
        publish(merchant, "Espresso 10% off");
        int cake = publish(merchant, "Free cake");
        Peer.ok(mine().couponCollect(cake).execute().body());

        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView available = list(coupons, CouponFragment.TYPE_LIST);
        RecyclerView received = list(coupons, CouponFragment.TYPE_MY);
        // The available tab also lists coupons from other tests, so it is checked with contains,
        // while the received tab must hold exactly the one collected coupon.
        Session.await(() -> titles(available).contains("Espresso 10% off") && titles(available).contains("Free cake")
                && titles(received).equals(List.of("Free cake")));

        // row() scrolls first because the coupon may sit below the visible rows, where it has no
        // view holder.
        row(available, "Espresso 10% off").performClick();
        Intent detail = shadowOf(coupons).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Page type 2 is what the available tab sends, and detail(id, 2) uses the same value to
        // open the screen as that tab would.
        assertEquals(2, detail.getIntExtra("page_type", 0));
        assertEquals("Espresso 10% off", ((Coupon) detail.getSerializableExtra("coupon")).getTitle());
    }

    @Test
    public void searchListsTheCouponsWithTheWordAndOpensOne() throws Exception {
        Session.signedIn();
        Peer merchant = merchant();
        publish(merchant, "Latte for two");
        publish(merchant, "Jasmine tea pot");

        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        // Robolectric does not launch started activities, so the search screen is built from the
        // intent the search icon started.
        coupons.findViewById(R.id.iv_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(coupons).getNextStartedActivity()).setup().get();
        EditText words = search.findViewById(R.id.searchEdit);
        words.setText("jasmine");
        // The keyboard's search action runs the query. The lower-case "jasmine" must match only
        // "Jasmine tea pot" and leave the latte out.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.recycler_view);
        Session.await(() -> titles(results).equals(List.of("Jasmine tea pot")));

        row(results, "Jasmine tea pot").performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals("Jasmine tea pot", ((Coupon) detail.getSerializableExtra("coupon")).getTitle());
    }

    @Test
    public void detailCollectsTheCouponOnce() throws Exception {
        Session.signedIn();
        int tea = publish(merchant(), "Free tea");

        // Opened as from the available tab, the coupon is not yet collected, so the button offers
        // "Receive".
        CouponDetailActivity detail = detail(tea, 2);
        Button collect = detail.findViewById(R.id.bt_send);
        assertEquals("Receive", collect.getText().toString());
        collect.performClick();
        // Collecting closes the screen with RESULT_OK and a toast.
        Session.await(detail::isFinishing);
        assertEquals("Coupon collected", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // A second detail screen reads the coupon from the server again. Now that it is collected,
        // the button is disabled and shows the received label.
        CouponDetailActivity again = detail(tea, 2);
        Button received = again.findViewById(R.id.bt_send);
        assertFalse(received.isEnabled());
        assertEquals(again.getString(R.string.received), received.getText().toString());
    }

    @Test
    public void theCodeTheCustomerShowsIsRedeemedByTheMerchantsScanOnce() throws Exception {
        Session.signedIn();
        // a merchant trying its own coupon: the customer's screen and the merchant's scanner in one app
        Quotas.give(Peer.of(app).cardId(), 1, 0);
        // The signed-in account publishes on its own card and collects the coupon, so one app
        // plays both customer and merchant.
        int tea = publish(mine(), Peer.of(app).cardId(), "Free tea");
        Peer.ok(mine().couponCollect(tea).execute().body());

        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView received = list(coupons, CouponFragment.TYPE_MY);
        Session.await(() -> shows(received, "Free tea"));
        // Opens the collected coupon from the first row of the received tab.
        received.getChildAt(0).findViewById(R.id.ll_container).performClick();
        CouponDetailActivity customer = Robolectric.buildActivity(CouponDetailActivity.class,
                shadowOf(coupons).getNextStartedActivity()).setup().get();
        // On a received coupon the same button shows a QR popup instead of collecting.
        customer.findViewById(R.id.bt_send).performClick();
        String code = qrText();
        assertTrue(code.startsWith("COUPON-"));

        QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        // The scanner's success callback is called with the decoded text, in place of a camera
        // scan.
        scanner.onScanQRCodeSuccess(code);
        Session.await(() -> shownMessage().startsWith("Coupon redeemed"));
        // Scanning the same code a second time must be refused as already used.
        scanner.onScanQRCodeSuccess(code);
        Session.await(() -> shownMessage().equals("This coupon has already been used"));
    }

    @Test
    public void sharedLinkOpensTheCoupon() throws Exception {
        Session.signedIn();
        int tea = publish(merchant(), "Free tea");

        CouponDetailActivity detail = detail(tea, 2);
        detail.findViewById(R.id.iv_share).performClick();
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.share_copy_link).performClick();
        // Copy link puts the link on the clipboard. Its last path segment is the encrypted code,
        // which decrypts to a string ending in "@" and the coupon id, for example "@42" for coupon
        // 42.
        String link = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        String code = link.substring(link.lastIndexOf('/') + 1);
        assertTrue(MyEncrypt.decrypt(code).endsWith("@" + tea));

        CouponDetailActivity opened = Robolectric.buildActivity(CouponDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("coupon://mycard.app/" + code))
                        .setClass(app, CouponDetailActivity.class)).setup().get();
        Session.await(() -> "Free tea".equals(opened.<TextView>findViewById(R.id.tv_title).getText().toString()));
    }

    @Test
    public void publishingWithoutBoughtPublishesOpensThePurchaseScreen() throws Exception {
        Session.signedIn();
        // No quota is given in this test, so publishing from the card menu asks first in a dialog.
        CardDetailActivity card = myCardDetail();
        card.findViewById(R.id.rl_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_coupon_publish).performClick();
        Session.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        confirm();

        // Accepting the dialog goes to the purchase screen, flagged with isSelectCoupon.
        Intent buy = shadowOf(card).getNextStartedActivity();
        assertEquals(JoinMembershipActivity.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.getBooleanExtra("isSelectCoupon", false));
    }

    @Test
    public void publishFormPublishesTheCouponForTheCard() throws Exception {
        Session.signedIn();
        // Storage permissions are granted so that picking pictures is not stopped by a permission
        // request.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String cardId = Peer.of(app).cardId();
        // Exactly one publish is given, so publishing through the form must bring the remaining
        // count to 0.
        Quotas.give(cardId, 1, 0);
        CardDetailActivity card = myCardDetail();
        card.findViewById(R.id.rl_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_coupon_publish).performClick();
        // With a publish available, the menu starts the coupon history screen instead of the
        // dialog.
        Session.await(() -> shadowOf(card).peekNextStartedActivity() != null);
        CouponHistoryActivity history = Robolectric.buildActivity(CouponHistoryActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        labelled(history, "Publish a coupon").performClick();
        Intent publishing = shadowOf(history).getNextStartedActivity();
        CouponPublishActivity form = Robolectric.buildActivity(CouponPublishActivity.class, publishing).setup().get();

        form.<TextView>findViewById(R.id.et_company).setText("Tea House");
        form.<TextView>findViewById(R.id.et_title).setText("Free tea");
        form.<TextView>findViewById(R.id.et_content).setText("One pot of tea");
        form.<TextView>findViewById(R.id.et_article).setText("One per table");
        form.<TextView>findViewById(R.id.et_num).setText("50");
        // The coupon runs from today to one month later, picked through the form's two date
        // dialogs.
        LocalDate today = LocalDate.now();
        form.findViewById(R.id.tv_start).performClick();
        pickDate(today);
        form.findViewById(R.id.tv_end).performClick();
        pickDate(today.plusMonths(1));
        form.findViewById(R.id.iv_image).performClick();
        pickWithMatisse(form);
        // The delete icon appearing shows that the picked picture is set on the form.
        Session.await(() -> form.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        SelectImagesView logo = form.findViewById(R.id.select_images_view);
        // The first child of the picture view is the add cell that opens the picker.
        logo.getChildAt(0).performClick();
        pickWithMatisse(form);
        Session.await(() -> !logo.getImages().isEmpty()); // uploaded: the add cell gave way to the logo
        labelled(form, form.getString(R.string.sure)).performClick();
        Session.await(form::isFinishing);
        assertEquals("The coupon is published", ShadowToast.getTextOfLatestToast());

        // Handing RESULT_OK back to the history screen makes it reload, so the new coupon appears
        // in its list.
        shadowOf(history).receiveResult(publishing, Activity.RESULT_OK, null);
        RecyclerView issued = history.findViewById(R.id.recycler_view);
        Session.await(() -> shows(issued, "Free tea"));
        assertEquals(0, mine().getAdNumRemain(cardId).execute().body().getCoupon_times());
    }

    @Test
    public void historyStopsRestartsAndCancelsACoupon() throws Exception {
        Session.signedIn();
        String cardId = Peer.of(app).cardId();
        Quotas.give(cardId, 1, 0);
        // The coupon is published directly so the history screen has a row to act on.
        int tea = publish(mine(), cardId, "Free tea");
        CouponHistoryActivity history = Robolectric.buildActivity(CouponHistoryActivity.class,
                new Intent(app, CouponHistoryActivity.class).putExtra("cardId", cardId)).setup().get();
        RecyclerView issued = history.findViewById(R.id.recycler_view);
        Session.await(() -> shows(issued, "Free tea"));

        // Stopping, after confirmation, takes the coupon off the list customers collect from, and
        // the row then offers restart.
        issued.getChildAt(0).findViewById(R.id.fl_stop).performClick();
        confirm();
        Session.await(() -> !collectable(tea));
        Session.await(() -> issued.getChildAt(0).findViewById(R.id.fl_restart).getVisibility() == View.VISIBLE);
        issued.getChildAt(0).findViewById(R.id.fl_restart).performClick();
        // Restarting puts the coupon back on the collectable list.
        Session.await(() -> collectable(tea));

        // Cancelling also removes it from that list, and the row then offers republish.
        issued.getChildAt(0).findViewById(R.id.fl_delete).performClick();
        confirm();
        Session.await(() -> !collectable(tea));
        Session.await(() -> issued.getChildAt(0).findViewById(R.id.fl_republish).getVisibility() == View.VISIBLE);
    }

    // ---- helpers ----

    private static OtherService mine() {
        // The signed-in account's service for the coupon API, used both to set up data and to
        // check the server.
        return RestClient.getSingleton().getOtherService(Var.API_COUPON);
    }

    /** Another account, with publishes to spend on its card. */
    private static Peer merchant() throws Exception {
        // A second, newly registered account with 5 publishes on its card, enough for every
        // publish one test makes.
        Peer merchant = Peer.register();
        Quotas.give(merchant.card, 5, 0);
        return merchant;
    }

    private static int publish(Peer merchant, String title) throws Exception {
        // Publishes through the merchant's own service, so the coupon belongs to the merchant's
        // card.
        return publish(merchant.api(OtherService.class, ""), merchant.card, title);
    }

    /** Publishes a coupon of the card with an uploaded picture, as the publish form sends it; returns its id. */
    private static int publish(OtherService service, String card, String title) throws Exception {
        // The picture is uploaded first, and the returned path serves as both logo and images,
        // with 10 copies running from today to one month later.
        RequestBody image = RequestBody.create(MediaType.parse("multipart/form-data"), png());
        String picture = Peer.ok(service.uploadImg(1, MultipartBody.Part.createFormData("file", "coupon.png", image))
                .execute().body()).getPath();
        CouponPublishModel model = new CouponPublishModel();
        model.setCard_id(card);
        model.setCompany("Corner Shop");
        model.setLogo(picture);
        model.setTitle(title);
        model.setDescription("About " + title);
        model.setArticle("One per visit");
        model.setPublic_num(10);
        model.setStart(LocalDate.now().toString());
        model.setEnd(LocalDate.now().plusMonths(1).toString());
        model.setImages(picture);
        Peer.ok(service.couponPublish(model).execute().body());
        // The new coupon's id is taken as that of the first entry on page 1 of the card's history.
        return service.couponHistory(1, card).execute().body().getList().get(0).getCoupon_id();
    }

    /** Whether customers can still collect the coupon (it is in their list). */
    private static boolean collectable(int couponId) {
        // Checks only page 1 of the coupon list. Failures are rethrown as AssertionError so the
        // method can serve directly as an await condition.
        try {
            for (Coupon coupon : mine().couponList(1).execute().body().getList()) {
                if (coupon.getCoupon_id() == couponId) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The coupon's detail screen as a list opens it, with the coupon read from the server. */
    private CouponDetailActivity detail(int couponId, int pageType) throws Exception {
        // The coupon is read fresh from the server, so the screen reflects its collected state.
        Coupon coupon = mine().getCouponDetail(couponId).execute().body().getCoupon_info();
        return Robolectric.buildActivity(CouponDetailActivity.class, new Intent(app, CouponDetailActivity.class)
                .putExtra("coupon", coupon).putExtra("page_type", pageType)).setup().get();
    }

    /** The titles of the coupons a list holds (other tests' coupons are listed too). */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // The available and search lists hold Coupon items, while the received tab holds
        // CouponMyModel.ListBean items wrapping a Coupon.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(item instanceof Coupon ? ((Coupon) item).getTitle() : ((CouponMyModel.ListBean) item).getCoupon().getTitle());
        }
        return titles;
    }

    /** The row of the coupon with the title, scrolled into view. */
    private static View row(RecyclerView list, String title) {
        int position = titles(list).indexOf(title);
        list.scrollToPosition(position);
        // The main looper is idled so the scroll is laid out before the view holder is looked up.
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list of one CouponActivity tab. */
    private static RecyclerView list(CouponActivity coupons, int type) {
        for (Fragment fragment : coupons.getSupportFragmentManager().getFragments()) {
            // Tabs are told apart by the type argument each CouponFragment carries. The method
            // fails when no fragment has that type.
            if (fragment instanceof CouponFragment && fragment.getArguments().getInt("ARG_PARAM_TYPE") == type) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** My card's detail screen, as the main screen opens it (my cards kept locally first). */
    private CardDetailActivity myCardDetail() throws Exception {
        // The card list is saved to CardManager first, as the main screen would have done, before
        // the detail screen opens.
        CardManager.getInstance(app).saveOrUpdateMyCardList(
                RestClient.getSingleton().getCardService().getCardList().execute().body().getList());
        return Robolectric.buildActivity(CardDetailActivity.class, new Intent(app, CardDetailActivity.class)
                .putExtra("type", "TYPE_VIEW").putExtra("cid", Peer.of(app).cardId())).setup().get();
    }

    /** The text of the QR code the popup shows, once drawn. */
    private String qrText() throws Exception {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ImageView image = find(popup.getContentView(), ImageView.class);
        // The image stays hidden until the code is drawn, so its pixels are read only after it
        // becomes visible.
        Session.await(() -> image.getVisibility() == View.VISIBLE);
        Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The pixels are decoded with ZXing. The decode throws when the image holds no QR code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The message of the dialog on screen, "" when there is none. */
    private static String shownMessage() {
        // Any dialog that is not an AlertDialog, is not showing or has no message view counts as
        // no message.
        AlertDialog dialog = ShadowDialog.getLatestDialog() instanceof AlertDialog
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    private static void pickDate(LocalDate date) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // LocalDate months run 1 to 12 while the dialog's run 0 to 11, so March, month 3, is
        // passed as 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the picked date reach the form before the next click.
        shadowOf(getMainLooper()).idle();
    }
}
