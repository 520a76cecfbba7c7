/*
 * Checks that blocks added in the company editor are saved after the block already on the server,
 * with the added picture uploaded. The test first saves one text block through the company REST
 * service, then opens the editor from the card detail page's more-menu. It adds a title and a
 * gallery picture, posts, and reads the saved blocks back through the same service. setUp mounts
 * external storage and grants the storage permissions, so the picture that photo() writes can be
 * picked.
 */
package com.renvoria.friendly.editComPany.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.Screens;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.activity.CardDetailActivity;
import com.renvoria.friendly.editComPany.model.CompanyUpLoadBean;
import com.renvoria.friendly.rest.RestClient;
import com.zhihu.matisse.ui.MatisseActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The company page of my card, edited block by block from the card's detail page. */
@RunWith(RobolectricTestRunner.class)
public class EditCompanyActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Screens.freshProcess();
        Session.signedIn();
        app = RuntimeEnvironment.getApplication();
        // a phone with its pictures on mounted storage (Robolectric's default says "removed"):
        // the editor uploads only pictures kept under the external storage root
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void titleAndPictureAddedAfterTheTextAreSavedWithThePictureUploaded() throws Exception {
        String cid = Screens.makeCard("T1001");
        // Saved through the service directly, so the editor opens with one existing block; the
        // wait for one child below depends on it.
        RestClient.getSingleton().getCompanyService().saveUpLoad(Collections.singletonList(
                new CompanyUpLoadBean("text", Arrays.asList("Founded in 1843"))), cid).execute();
        Screens.openMain();
        CardDetailActivity detail = Screens.cardDetail(cid).get();
        detail.clickMore(null);
        Screens.windowView(R.id.tv_edit_company).performClick();
        // The detail page only starts the editor; the test builds the editor from that intent so
        // its extras reach it.
        Intent opened = shadowOf(app).getNextStartedActivity();
        EditCompanyActivity editor = Robolectric.buildActivity(EditCompanyActivity.class, opened).setup().get();
        RecyclerView blocks = editor.findViewById(R.id.recycler_view);
        // The block list fills after the data loads, so the child count is polled instead of read
        // once.
        Session.await(() -> blocks.getChildCount() == 1);

        editor.findViewById(R.id.iv_title).performClick();
        // The title icon appends a header block and gives its text field focus; the text is then
        // typed into child 1, the new block.
        Session.await(() -> blocks.getChildCount() == 2 && blocks.getChildAt(1).findViewById(R.id.et_content).hasFocus());
        blocks.getChildAt(1).<TextView>findViewById(R.id.et_content).setText("Analytical Engines");
        editor.findViewById(R.id.iv_gallery).performClick();
        // The gallery icon starts the picker for a result; the test answers it itself with one
        // path, in the form the picker returns.
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Arrays.asList(photo()))));
        Session.await(() -> blocks.getChildCount() == 3);
        editor.findViewById(R.id.btn_posts).performClick();
        // Posting uploads, saves and then finishes the editor, so isFinishing marks the end of the
        // save.
        Session.await(editor::isFinishing);

        assertEquals(3, shadowOf(editor).getResultCode());
        List<CompanyUpLoadBean> saved = RestClient.getSingleton().getCompanyService().getData(cid).execute().body().getContent();
        assertEquals(3, saved.size());
        assertEquals("Founded in 1843", saved.get(0).getContent().get(0));
        assertEquals("header", saved.get(1).getType());
        assertEquals("Analytical Engines", saved.get(1).getContent().get(0));
        assertEquals("image", saved.get(2).getType());
        // The picture block holds the server path the upload returned, not the local DCIM path;
        // the assertion message shows the stored value if the check fails.
        assertTrue(saved.get(2).getContent().get(0), saved.get(2).getContent().get(0).startsWith("/files/company/"));
    }

    /** A photo in the phone's pictures. */
    private static String photo() throws Exception {
        // Writes a real 320 by 200 PNG under the mounted storage root; the DCIM folder is made
        // first, since ImageIO cannot create the file in a missing directory.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/office.png");
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }
}
