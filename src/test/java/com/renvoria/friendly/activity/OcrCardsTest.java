/*
 * Exercises the OCR card features against the servers, with the app signed in before each test and
 * logged out after. cardPhoto draws a card image into a PNG in the cache dir. The first test takes
 * that image through the album picker and the cropper to OCRRecognizeActivity, then checks the
 * fields it reads, the contact intent and the save. saved and uploaded put cards straight into the
 * library over REST through Peer, and library and groupNames read it back. The other tests can
 * then check what OCRCardsActivity, GroupingManagerActivity and SearchActivity show and what they
 * write.
 */
package com.renvoria.friendly.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.manager.PreferencesManager;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.renvoria.friendly.models.AddOcrModel;
import com.renvoria.friendly.models.OCRList;
import com.renvoria.friendly.models.OcrListModel;
import com.renvoria.friendly.rest.service.MainService;
import com.renvoria.friendly.rest.service.OCRService;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Scanning a paper card (CamActivity → OCRRecognizeActivity, read by the server's tesseract),
 * the OCR card library (OCRCardsActivity), its groups (GroupingManagerActivity), its search.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class OcrCardsTest {
    private Application app;
    /**
     * The signed-in account as seen from REST, built from its stored uid and token, so tests can
     * read and write the library without going through the screens.
     */
    private Peer me;

    @Before
    public void signIn() throws Exception {
        // Sign-in comes first because Peer.of reads the uid and token from the preferences at
        // once.
        Session.signedIn();
        app = RuntimeEnvironment.getApplication();
        me = Peer.of(app);
    }

    /** Logs out as the app does before another account signs in. */
    @After
    public void logOut() {
        PreferencesManager.getInstance(app).exitLogin(app);
    }

    /** A photo of a paper card: black print on white, 5:3. */
    private File cardPhoto(String... lines) throws Exception {
        // 1000 by 600 pixels gives the 5:3 shape. The first line is drawn at size 64, the rest at
        // 40, with baselines from 120 in steps of 110, so four lines sit at 120, 230, 340 and 450.
        Bitmap card = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        for (int i = 0; i < lines.length; i++) {
            paint.setTextSize(i == 0 ? 64 : 40);
            canvas.drawText(lines[i], 60, 120 + 110 * i, paint);
        }
        // Always the same file name, so each call overwrites the previous photo.
        File file = new File(app.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the drawn text reaches the cropper unchanged.
            card.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private Intent nextScreen() throws InterruptedException {
        // Screens start from callbacks, so this polls until one is queued and then removes it from
        // the queue; the next call waits for the one after.
        Session.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The cards of my OCR library, over all groups. */
    private List<OcrListModel.ListBean.SubBean> library() throws Exception {
        List<OcrListModel.ListBean.SubBean> cards = new ArrayList<>();
        // Flattens every group's cards into one list; Peer.ok fails the test if the server reports
        // an error.
        for (OcrListModel.ListBean group : Peer.ok(me.api(MainService.class, "").getOcrGroupList(1)).getList()) {
            cards.addAll(group.getSub());
        }
        return cards;
    }

    @Test
    public void aPaperCardPhotoIsReadAndSavedToTheLibrary() throws Exception {
        File photo = cardPhoto("Jane Smith", "Sales Manager", "jane.smith@example.com", "Mobile 555 123 4567");

        // the album of the camera screen: pick the photo, crop it to 5:3
        CamActivity cam = Robolectric.buildActivity(CamActivity.class,
                new Intent(app, CamActivity.class).putExtra("is_open_album", true)).setup().get();
        // With is_open_album set, the first screen started is the album picker.
        Intent album = nextScreen();
        assertEquals(MatisseActivity.class.getName(), album.getComponent().getClassName());
        // Returns the photo's path as the picker's selection result.
        shadowOf(cam).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        Intent crop = nextScreen();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // Pressing Done makes the cropper set its own result, which is then passed back to
        // CamActivity unchanged.
        Screens.find(cropper.getWindow().getDecorView(), Button.class, "Done").performClick();
        shadowOf(cam).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Intent recognize = nextScreen();
        assertEquals(OCRRecognizeActivity.class.getName(), recognize.getComponent().getClassName());

        // the server reads the card; its fields are listed under the picture
        OCRRecognizeActivity ocr = Robolectric.buildActivity(OCRRecognizeActivity.class, recognize).setup().get();
        RecyclerView fields = ocr.findViewById(R.id.ocr_rcView);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<OCRList.OCRModel, ?> adapter = (BaseQuickAdapter<OCRList.OCRModel, ?>) fields.getAdapter();
        // The field list fills only after the server answers, so the test waits for data before
        // reading it.
        Session.await(() -> !adapter.getData().isEmpty());
        String email = null;
        // Keeps the last E-Mail field that has content; rows with another name or empty content
        // leave email as it was.
        for (OCRList.OCRModel field : adapter.getData()) {
            email = "E-Mail".equals(field.getName()) && !field.getContent().isEmpty() ? field.getContent() : email;
        }
        assertEquals("jane.smith@example.com", email);

        // to the phone's contacts: the name row relabelled "Other" goes to the notes, the title row to the job title
        shadowOf(getMainLooper()).idle();
        fields.getChildAt(0).<Spinner>findViewById(R.id.nameSpinner).setSelection(7);
        // Idles again so the new spinner selection is applied before the add button reads the
        // rows.
        shadowOf(getMainLooper()).idle();
        ocr.findViewById(R.id.addBtn).performClick();
        // The add button starts the contacts screen; job_title carries the second line, and notes
        // begins with the name row followed by a newline.
        Intent contact = shadowOf(ocr).getNextStartedActivity();
        assertEquals("Sales Manager", contact.getStringExtra("job_title"));
        assertTrue(contact.getStringExtra("notes").startsWith("Jane Smith\n"));

        // saved into the library's first group
        shadowOf(getMainLooper()).idle();
        ocr.findViewById(R.id.saveBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the save is confirmed, the screen finishes once the server answers, so the test
        // waits for that before it reads the library.
        Session.await(ocr::isFinishing);
        List<OcrListModel.ListBean.SubBean> library = library();
        // One card in total, with the e-mail among its listed names.
        assertEquals(1, library.size());
        assertTrue(library.get(0).getName_list().contains("jane.smith@example.com"));
    }

    /** A card of my library, saved as OCRRecognizeActivity saves one: picture and fields. */
    private void saved(String uri, String name, String email) throws Exception {
        // Builds a Name field and an E-Mail field, each with a located box of four zeros.
        List<OCRList.OCRModel> fields = new ArrayList<>();
        for (String[] field : new String[][]{{"Name", name}, {"E-Mail", email}}) {
            OCRList.OCRModel model = new OCRList.OCRModel();
            model.setName(field[0]);
            model.setContent(field[1]);
            model.setLocated(new String[]{"0", "0", "0", "0"});
            fields.add(model);
        }
        AddOcrModel card = new AddOcrModel();
        card.setUri(uri);
        card.setGroup_id("");
        card.setResult(fields);
        // Posts the card through MainService as the signed-in user; Peer.ok fails the test on a
        // server error.
        Peer.ok(me.api(MainService.class, "").addOcr(card));
    }

    /** The picture of a paper card on the server, as the recognition keeps it. */
    private String uploaded(File photo) throws Exception {
        // Uploads the photo bytes to the OCR service and keeps only the uri it returns, which
        // saved then stores with the card.
        return Peer.ok(me.api(OCRService.class, "ocr/").getCardInfo(
                RequestBody.create(MediaType.parse("image/jpg"), Files.readAllBytes(photo.toPath())))).getUri();
    }

    private OCRCardsActivity openLibrary() throws InterruptedException {
        OCRCardsActivity library = Robolectric.buildActivity(OCRCardsActivity.class).setup().get();
        ExpandableListView groups = library.findViewById(R.id.list_view);
        // the photos on the phone, then my groups from the server
        Session.await(() -> groups.getExpandableListAdapter().getGroupCount() > 1);
        return library;
    }

    @Test
    public void aCardOfTheLibraryOpensWithItsFieldsAndAnEditIsSavedBack() throws Exception {
        saved(uploaded(cardPhoto("John Brown")), "John Brown", "john.brown@example.com");
        OCRCardsActivity library = openLibrary();
        ExpandableListView groups = library.findViewById(R.id.list_view);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // Group 1 holds the single card saved above.
        assertEquals(1, adapter.getChildrenCount(1));

        // Builds the child row through the adapter and clicks its fl_under area, which starts
        // OCRRecognizeActivity for a result.
        adapter.getChildView(1, 0, true, null, groups).findViewById(R.id.fl_under).performClick();
        Intent open = shadowOf(library).getNextStartedActivityForResult().intent;
        OCRRecognizeActivity card = Robolectric.buildActivity(OCRRecognizeActivity.class, open).setup().get();
        RecyclerView rows = card.findViewById(R.id.ocr_rcView);
        // Waits for more than one row, then idles so the rows are laid out and getChildAt returns
        // views.
        Session.await(() -> rows.getAdapter().getItemCount() > 1);
        shadowOf(getMainLooper()).idle();
        EditText email = null;
        // Picks the row whose valueEdit holds the old address; rows without a valueEdit are passed
        // over.
        for (int i = 0; i < rows.getChildCount(); i++) {
            EditText value = rows.getChildAt(i).findViewById(R.id.valueEdit);
            email = value != null && "john.brown@example.com".equals(value.getText().toString()) ? value : email;
        }
        email.setText("john@brown.example.com");
        card.findViewById(R.id.saveBtn).performClick();

        Session.await(card::isFinishing);
        // The edit is checked on the server through library(), not on the screen.
        assertTrue(library().get(0).getName_list().contains("john@brown.example.com"));
    }

    @Test
    public void ocrGroupsAreAddedRenamedAndDeleted() throws Exception {
        GroupingManagerActivity manager = Robolectric.buildActivity(GroupingManagerActivity.class,
                new Intent(app, GroupingManagerActivity.class).putExtra("page_type", GroupingManagerActivity.TYPE_OCR)).setup().get();
        ListView rows = manager.findViewById(R.id.grougLView);
        // The adapter is set only once the groups load, so the test waits for it before counting
        // rows.
        Session.await(() -> rows.getAdapter() != null);

        // Calls the add handler with a null view; type then fills the name dialog that opens.
        manager.clickAddLayout(null);
        type("Clients");
        Session.await(() -> rows.getAdapter().getCount() == 1);
        assertEquals("Clients", ((OcrListModel.ListBean) rows.getAdapter().getItem(0)).getName());

        // Clicking the first row's name opens the rename dialog.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_group_name).performClick();
        type("Suppliers");
        // Checks the rename on the server through groupNames rather than in the list.
        Session.await(() -> groupNames().contains("Suppliers"));

        // Deleting asks for confirmation; the Nifty dialog's first button confirms, and then the
        // server's list is polled until the name is gone.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_delete).performClick();
        ((NiftyDialogBuilder) ShadowDialog.getLatestDialog()).getButton1().performClick();
        Session.await(() -> !groupNames().contains("Suppliers"));
    }

    /** Types into the name dialog that is open and confirms it. */
    private static void type(String name) {
        // Takes the newest dialog, so it must be called right after the action that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.<EditText>findViewById(R.id.dialogEdit).setText(name);
        // button1 is the dialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();
    }

    private List<String> groupNames() {
        List<String> names = new ArrayList<>();
        // Turns any failure into an AssertionError, so the method declares no checked exception
        // and can be used inside the await lambdas.
        try {
            for (OcrListModel.ListBean group : Peer.ok(me.api(MainService.class, "").getOcrGroupList(0)).getList()) {
                names.add(group.getName());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return names;
    }

    @Test
    public void theLibrarySearchFindsCardsByAnyOfTheirWords() throws Exception {
        // Two cards go straight in over REST, with no photo uploaded.
        saved("", "John Brown", "john.brown@example.com");
        saved("", "Mary Green", "mary@green.example.com");
        OCRCardsActivity library = openLibrary();
        library.findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(library).getNextStartedActivityForResult().intent;
        // PAGE_TYPE_OCR tells the search screen which list to search.
        assertEquals(SearchActivity.PAGE_TYPE_OCR, search.getIntExtra(SearchActivity.PAGE_TYPE, 0));
        SearchActivity searching = Robolectric.buildActivity(SearchActivity.class, search).setup().get();

        searching.<EditText>findViewById(R.id.searchEdit).setText("GREEN.example");
        RecyclerView found = searching.findViewById(R.id.recycler_view);
        @SuppressWarnings("unchecked")
        List<OcrListModel.ListBean.SubBean> cards = ((BaseQuickAdapter<OcrListModel.ListBean.SubBean, ?>) found.getAdapter()).getData();
        assertEquals(1, cards.size());
        assertEquals("Mary Green", cards.get(0).getName());

        shadowOf(getMainLooper()).idle();
        // Opening a result passes the card's ocr_id to the card screen in the intent.
        found.getChildAt(0).findViewById(R.id.fl_under).performClick();
        Intent open = shadowOf(searching).getNextStartedActivityForResult().intent;
        assertEquals(cards.get(0).getOcr_id(), open.getStringExtra("ocr_id"));
    }
}
