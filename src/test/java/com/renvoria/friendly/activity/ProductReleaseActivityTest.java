/*
 * Drives the product publishing screen from start to end against the local REST server. The
 * signed-in user's first card is turned into a shop token. A new product is then filled in with a
 * name, a price, four category levels, one picked and cropped picture and one rich-text paragraph,
 * and saved. The test reopens it by the goods id the server reports, checks it, changes the price
 * and reopens it again. The token field must be set before the first open call, because open puts
 * it in every launch intent.
 */
package com.renvoria.friendly.activity;

import static com.renvoria.friendly.activity.Screens.labelled;
import static com.renvoria.friendly.activity.Screens.pickWithMatisse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.server.LocalServers;
import com.renvoria.friendly.utils.Var;
import com.renvoria.friendly.views.SelectImagesView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A product published from the seller's shop (ProductReleaseActivity, opened with the shop
 * token the seller back-office gets) and edited again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the picked picture is decoded for real
public class ProductReleaseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shop token for the first card; open reads it, so it is assigned before any screen is built.
     */
    private String token;

    @Test
    public void newProductIsSavedAndEditedThroughItsGoodsId() throws Exception {
        Session.signedIn();
        // Storage permissions are granted before the screen opens, because the picture picked
        // below is a file on disk.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Takes the first card in the user's list; an empty list would throw here.
        String card = RestClient.getSingleton().getCardService().getCardList().execute().body().getList().get(0).getCard_id();
        token = RestClient.getSingleton().getOtherService(Var.API_SERVER).generaShopToken(card).execute().body().getToken();

        // Goods id "0" opens the screen for a new product; real ids come back from the server
        // after saving.
        ProductReleaseActivity release = open("0");
        release.<TextView>findViewById(R.id.et_name).setText("Linen shirt");
        release.<TextView>findViewById(R.id.et_our_price).setText("25");
        // Each category level is chosen by position from its own dialog list; positions 0, 1, 1, 0
        // give the texts checked later: Clothing, Shoes, Seasonal, Summer.
        choose(release, R.id.tv_classify1, 0);
        choose(release, R.id.tv_classify2, 1);
        choose(release, R.id.tv_classify3, 1);
        choose(release, R.id.tv_classify4, 0);
        // Clicking the first cell of the picture list starts the image picker, which
        // pickWithMatisse then answers.
        SelectImagesView mainPicture = release.findViewById(R.id.select_image);
        ((RecyclerView) mainPicture).findViewHolderForAdapterPosition(0).itemView.performClick();
        pickWithMatisse(release);
        // The upload runs asynchronously, so the test waits until the view holds exactly one
        // image.
        Session.await(() -> mainPicture.getImages().size() == 1); // uploaded
        // tv_text adds a text block to ll_rich; the block's first child is the EditText filled
        // next.
        release.findViewById(R.id.tv_text).performClick();
        ((EditText) ((LinearLayout) release.findViewById(R.id.ll_rich)).getChildAt(0)).setText("Cool in summer");
        save(release);
        List<String> goods = LocalServers.rest().goodsIds(token);
        // Saving a new product must create exactly one goods id under this token.
        assertEquals(1, goods.size());

        ProductReleaseActivity edit = open(goods.get(0));
        assertEquals("Linen shirt", text(edit, R.id.et_name));
        assertEquals("Clothing Shoes Seasonal Summer", text(edit, R.id.tv_classify1) + " " + text(edit, R.id.tv_classify2)
                + " " + text(edit, R.id.tv_classify3) + " " + text(edit, R.id.tv_classify4));
        String picture = edit.<SelectImagesView>findViewById(R.id.select_image).getImages().get(0);
        // The picture must come back as a file URL on the local server, which shows it was
        // uploaded rather than kept as a local path.
        assertTrue(picture, picture.startsWith(LocalServers.rest().getUrl() + "/files/shop/"));
        assertEquals("Cool in summer", ((EditText) ((LinearLayout) edit.findViewById(R.id.ll_rich)).getChildAt(0)).getText().toString());
        edit.<TextView>findViewById(R.id.et_our_price).setText("19.5");
        save(edit);

        ProductReleaseActivity again = open(goods.get(0));
        assertEquals("19.5", text(again, R.id.et_our_price));
        assertEquals("Linen shirt", text(again, R.id.et_name));
        // The same single id after the edit shows that saving an existing product updates it
        // instead of adding another.
        assertEquals(goods, LocalServers.rest().goodsIds(token));
    }

    /** The screen as the seller's web page opens it, once its categories (and product) have loaded. */
    private ProductReleaseActivity open(String goodsId) throws Exception {
        // The local server URL is passed as both the API domain and the source domain.
        String url = LocalServers.rest().getUrl();
        ProductReleaseActivity activity = Robolectric.buildActivity(ProductReleaseActivity.class,
                new Intent(app, ProductReleaseActivity.class).putExtra("goodsId", goodsId).putExtra("token", token)
                        .putExtra("api_domain", url).putExtra("source_domain", url)).setup().get();
        // The latest dialog after setup is the loading progress; once it hides, the categories
        // and, for an edit, the product are on screen.
        Dialog progress = ShadowDialog.getLatestDialog();
        Session.await(() -> !progress.isShowing());
        return activity;
    }

    /** Taps a category field and picks the item in its list. */
    private static void choose(ProductReleaseActivity activity, int field, int item) {
        // The list item click is handed on through the main looper, so the looper is idled before
        // the field's text is read.
        activity.findViewById(field).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(ProductReleaseActivity activity) throws Exception {
        // The save control is found by the text of the sure string; the activity finishing marks
        // the save as done.
        labelled(activity, activity.getString(R.string.sure)).performClick();
        Session.await(activity::isFinishing);
    }

    private static String text(ProductReleaseActivity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }
}
