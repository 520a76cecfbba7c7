/*
 * Exercises the My tab of the main screen: the card banner, the card-making dialog and the grid
 * items. Each test sets up preferences or cards first and then builds the main activity with
 * openMain. clickItem passes an item type to Screens.clickMyItem. As the assertions show, type 0
 * opens the card on screen, 1 starts card making, 5 opens the seller page, 6 the shop and 7 the
 * teaching page. Results are read from the intents the app starts, and awaitWebPage turns a
 * started WebViewActivity into the URL it loads.
 */
package com.renvoria.friendly.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.Screens;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.activity.CamActivity;
import com.renvoria.friendly.activity.CardDetailActivity;
import com.renvoria.friendly.activity.MainActivity;
import com.renvoria.friendly.activity.OCRRecognizeActivity;
import com.renvoria.friendly.activity.TemplateActivity;
import com.renvoria.friendly.activity.WebViewActivity;
import com.renvoria.friendly.common.CropUtils;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.utils.Var;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The My tab: my cards in the banner, the card-making dialog, and the grid's ways out. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private Application app;
    private PreferencesManager preferences;
    /**
     * Kept so a test can hand MainActivity a new intent, as the shop-link test does.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Screens.freshProcess();
        Session.signedIn();
        app = RuntimeEnvironment.getApplication();
        preferences = PreferencesManager.getInstance(app);
    }

    private void openMain() throws InterruptedException {
        mainController = Screens.openMain();
        main = mainController.get();
    }

    private void clickItem(int type) {
        Screens.clickMyItem(main, type);
    }

    @Test
    public void bannerShowsMyCardsFromTheServerAndOpensTheOneOnScreen() throws Exception {
        // The card is made before the main screen opens, so the banner starts with both cards.
        String second = Screens.makeCard("T1001");
        openMain();

        // both cards are kept on the phone and shown, the blank one first
        assertEquals(2, CardManager.getInstance(app).getMyCardList().getList().size());
        // a sideways swipe turns the banner to the second card
        Screens.drag(main, main.findViewById(R.id.slider), -200, 0);
        // Item 0 opens whichever card the banner shows, so after the swipe the cid extra must be
        // the second card's.
        clickItem(0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(second, detail.getStringExtra("cid"));
    }

    @Test
    public void firstLoginOffersTheCardMakingDialogWhoseTemplateButtonOpensTemplates() throws Exception {
        openMain();

        // On first login the card-making dialog is already open; button2 is its template button.
        Screens.windowView(R.id.button2).performClick();

        assertFalse(preferences.isFirstLogin());
        assertEquals(TemplateActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardMakingHandsOverToTheCameraOrCropsOneGalleryPictureForOcr() throws Exception {
        // Granted up front because the camera and gallery choices are followed straight through to
        // their activities.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // First login is turned off, so the dialog does not open by itself and clickItem(1) is
        // what shows it.
        preferences.setFirstLogin(false);
        openMain();

        clickItem(1);
        Screens.windowView(R.id.button1).performClick();
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(CamActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue(camera.getBooleanExtra("intent_boolean", false));

        clickItem(1);
        Screens.windowView(R.id.button3).performClick();
        // The gallery choice starts the picker for a result on the main activity, so the
        // activity's shadow holds it, not the application's.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent picked = new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH,
                new ArrayList<>(Arrays.asList("/sdcard/card.jpg")));
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, picked);
        // One picked path leads to the crop screen, which is also started for a result.
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop result carries no extras; the OCR screen is then given the fixed crop cache
        // path from CropUtils.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());

        Intent ocr = shadowOf(app).getNextStartedActivity();
        assertEquals(OCRRecognizeActivity.class.getName(), ocr.getComponent().getClassName());
        assertEquals(CropUtils.CROP_PHPTP_CHCHE_PATH, ocr.getStringExtra("path"));
        assertTrue(ocr.getBooleanExtra("isUseDefault", false));
    }

    @Test
    public void shopAndSellerOpenTheirPagesSignedInForTheCardOnScreen() throws Exception {
        openMain();
        // The card at index 0 is the one on screen, because the banner has not been swiped.
        String cardId = CardManager.getInstance(app).getMyCardList().getList().get(0).getCard_id();

        clickItem(6);
        Uri shop = Uri.parse(awaitWebPage());
        clickItem(5);
        Uri seller = Uri.parse(awaitWebPage());
        // a link into the shop (ftml://toshop/<item>) opens the shop at that item
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ftml://toshop/item42"));
        // The manifest must route the link to MainActivity; newIntent then delivers it the way a
        // running main screen receives one.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        mainController.newIntent(link);
        Uri item = Uri.parse(awaitWebPage());

        // The card id is the last path segment of every page, whatever lies between the prefix and
        // it.
        assertTrue(shop.getPath().startsWith("/home/shop/") && shop.getPath().endsWith("/" + cardId));
        assertTrue(seller.getPath().startsWith("/home/seller/") && seller.getPath().endsWith("/" + cardId));
        assertTrue(item.getPath().startsWith("/home/shop/") && item.getPath().endsWith("/" + cardId));
        // The item named in the link becomes the "to" query parameter of the shop page.
        assertEquals("item42", item.getQueryParameter("to"));
    }

    @Test
    public void teachingItemOpensTheTeachingPage() throws Exception {
        openMain();

        clickItem(7);

        assertEquals(Var.iconX_teaching_url, awaitWebPage());
    }

    /** Waits for the WebViewActivity the app starts, opens it and returns the URL its web view loads. */
    private String awaitWebPage() throws Exception {
        Intent[] next = new Intent[1];
        // The array keeps what the lambda fetched, since getNextStartedActivity removes the intent
        // from the queue.
        Session.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), next[0].getComponent().getClassName());
        // Robolectric only records the start; building the activity from that intent with setup()
        // runs its lifecycle so the web view loads its URL.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next[0]).setup().get();
        // The shadow web view records the last URL given to it without going to the network.
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
