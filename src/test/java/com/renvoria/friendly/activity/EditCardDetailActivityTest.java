/*
 * Tests EditCardDetailActivity as opened from a card's detail page. setUp makes a card from
 * template T1001, opens main and the card's detail page, clicks edit and builds the editor from
 * the started intent. It keeps that intent so results can be handed back to the detail page. Tests
 * change fields or delete the card, then check the server, the local CardManager copy and the
 * detail page's reaction to the result code.
 */
package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.Screens;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.CardProfile;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.rest.RestClient;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Editing my card's text fields, deleting the card, both from its detail page. */
@RunWith(RobolectricTestRunner.class)
public class EditCardDetailActivityTest {
    private Application app;
    private String cid;
    private CardDetailActivity detail;
    private Intent opened;
    private EditCardDetailActivity editor;

    @Before
    public void setUp() throws Exception {
        Screens.freshProcess();
        Session.signedIn();
        app = RuntimeEnvironment.getApplication();
        cid = Screens.makeCard("T1001");
        Screens.openMain();
        detail = Screens.cardDetail(cid).get();
        // The started intent is kept in opened so that receiveResult can later deliver the
        // editor's result to the detail page.
        detail.findViewById(R.id.editLayout).performClick();
        opened = shadowOf(app).getNextStartedActivity();
        editor = Robolectric.buildActivity(EditCardDetailActivity.class, opened).setup().get();
        Screens.idle();
    }

    /** The rows of a field group (its groupNameView carries the field name as tag). */
    private ViewGroup rows(String field) {
        // Each group in the profile layout tags its name view with the field name, and the group's
        // rows live in rowLayout.
        ViewGroup groups = editor.findViewById(R.id.profileLayout);
        for (int i = 0; i < groups.getChildCount(); i++) {
            View group = groups.getChildAt(i);
            if (field.equals(group.findViewById(R.id.groupNameView).getTag())) {
                return group.findViewById(R.id.rowLayout);
            }
        }
        throw new AssertionError("no group " + field);
    }

    private CardProfile onServer() throws Exception {
        return RestClient.getSingleton().getDesignService()
                .getCardProfileDetail(cid, PreferencesManager.getInstance(app).getUID()).execute().body();
    }

    private static String first(CardProfile card, String field) {
        for (CardProfile.RowList row : card.getList()) {
            if (field.equals(row.getFieldName())) {
                // Returns the first value of the field, or null when the field has no values or no
                // such row exists.
                return row.getValue().isEmpty() ? null : row.getValue().get(0).getValue();
            }
        }
        return null;
    }

    @Test
    public void editedFieldsAreSavedAndTheDetailPageShowsThem() throws Exception {
        editor.<TextView>findViewById(R.id.nameEdit).setText("Ada Lovelace");
        ViewGroup email = rows("email");
        email.getChildAt(0).<TextView>findViewById(R.id.valueEdit).setText("ada@example.com");
        ViewGroup fax = rows("fax");
        ((View) fax.getParent()).findViewById(R.id.addImg).performClick();
        fax.getChildAt(0).<TextView>findViewById(R.id.valueEdit).setText("555-0199");
        // a field emptied is dropped
        rows("address").getChildAt(0).<TextView>findViewById(R.id.valueEdit).setText("");

        // The save button is found by its text.
        Screens.withText(editor.getWindow().getDecorView(), editor.getString(R.string.save)).performClick();
        Session.await(editor::isFinishing);

        // Result code 2 tells the detail page to reload.
        assertEquals(2, shadowOf(editor).getResultCode());
        CardProfile saved = onServer();
        assertEquals("Ada Lovelace", saved.getFull_name());
        assertEquals("ada@example.com", first(saved, "email"));
        assertEquals("555-0199", first(saved, "fax"));
        assertNull(first(saved, "address"));
        // the detail page reloads on result 2
        shadowOf(detail).receiveResult(opened, 2, null);
        Session.await(() -> "Ada Lovelace".equals(detail.<TextView>findViewById(R.id.nameView).getText().toString()));
    }

    @Test
    public void deleteIsConfirmedAfterFiveSecondsAndRemovesTheCard() throws Exception {
        // the button names the action; card_del is the toast after a deletion
        assertNull(Screens.withText(editor.getWindow().getDecorView(), editor.getString(R.string.card_del)));
        // Deleting opens a confirm dialog whose button stays disabled until 5 seconds of
        // main-looper time pass.
        Screens.withText(editor.getWindow().getDecorView(), "Delete").performClick();
        Button confirm = ((NiftyDialogBuilder) ShadowDialog.getLatestDialog()).getButton1();
        assertFalse(confirm.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(confirm.isEnabled());

        confirm.performClick();
        Session.await(editor::isFinishing);

        // Result code 11 marks a deletion. The card must be gone from the server list and from
        // CardManager, and the detail page finishes on receiving 11.
        assertEquals(11, shadowOf(editor).getResultCode());
        for (CardProfileDetail card : RestClient.getSingleton().getCardService().getCardList().execute().body().getList()) {
            assertFalse(cid.equals(card.getCard_id()));
        }
        assertNull(CardManager.getInstance(app).getMyCard(cid));
        shadowOf(detail).receiveResult(opened, 11, null);
        assertTrue(detail.isFinishing());
    }
}
