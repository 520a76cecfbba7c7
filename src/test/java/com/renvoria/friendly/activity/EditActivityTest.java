/*
 * Exercises EditActivity against the server. Each test starts from a fresh process and a signed-in
 * account, then opens the editor from a template number, from my card's detail page or from a
 * shared template link. It moves or deletes texts with touch events and the editor's click
 * handlers, saves, and reads the result back through the card and design services. open() waits
 * for the layout to be drawn, which drag() needs before it can touch real positions.
 */
package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.Screens;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.CardDetail;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.models.TextTop;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.views.PictureTagLayout;
import com.renvoria.friendly.views.TextImageView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The visual card editor on a template, on my card and on a layout shared by a link. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    private Application app;
    private PreferencesManager preferences;

    @Before
    public void setUp() throws Exception {
        // The process is reset before signing in, so no state from another test reaches the
        // editor.
        Screens.freshProcess();
        Session.signedIn();
        app = RuntimeEnvironment.getApplication();
        preferences = PreferencesManager.getInstance(app);
    }

    /** The editor on this intent, once every text of the layout is drawn on the card. */
    private EditActivity open(Intent intent, int texts) throws InterruptedException {
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        PictureTagLayout card = editor.findViewById(R.id.picTagLayout);
        // The wait ends once the card holds at least the expected number of views and the first
        // one has a width, so positions used by drag are real.
        Session.await(() -> card.getChildCount() >= texts && card.getChildAt(0).getWidth() > 0);
        return editor;
    }

    private static TextImageView text(EditActivity editor, String field) {
        PictureTagLayout card = editor.findViewById(R.id.picTagLayout);
        for (int i = 0; i < card.getChildCount(); i++) {
            View child = card.getChildAt(i);
            // Only text views count, matched by the field name of their TextTop.
            if (child instanceof TextImageView && field.equals(((TextImageView) child).getTextTop().getFieldName())) {
                return (TextImageView) child;
            }
        }
        throw new AssertionError("no text " + field + " on the card");
    }

    /** A finger on the card: down on the view, moved by dx, dy, and up. */
    private static void drag(EditActivity editor, View view, int dx, int dy) {
        PictureTagLayout card = editor.findViewById(R.id.picTagLayout);
        // The touch starts at the view's centre, in the card layout's own coordinates.
        float x = view.getLeft() + view.getWidth() / 2f;
        float y = view.getTop() + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // All three events share one down time and are 50 ms apart. The card sees a press, a move
        // by dx, dy and a release.
        card.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Presses save and waits for the editor to close. */
    private static void save(EditActivity editor) throws InterruptedException {
        // Calls the save button's handler directly, with no view.
        editor.saveImg(null);
        Session.await(editor::isFinishing);
        // Result code 2 is the one the card detail page reloads on.
        assertEquals(2, shadowOf(editor).getResultCode());
    }

    private static List<CardProfileDetail> myCards() throws Exception {
        return RestClient.getSingleton().getCardService().getCardList().execute().body().getList();
    }

    private TextTop savedText(String cardId, String field) throws Exception {
        CardDetail saved = RestClient.getSingleton().getDesignService().getCardDetail(cardId, preferences.getUID())
                .execute().body();
        for (TextTop text : saved.getText_top()) {
            if (field.equals(text.getFieldName())) {
                return text;
            }
        }
        throw new AssertionError("no text " + field + " on card " + cardId);
    }

    @Test
    public void templateWithItsNameMovedIsSavedAsMyNewCard() throws Exception {
        // Template number T1001 with type 0 opens the editor on a template, not on an existing
        // card.
        Intent intent = new Intent(app, EditActivity.class).putExtra("no", "T1001").putExtra("type", 0);
        EditActivity editor = open(intent, 6);
        TextImageView name = text(editor, "full_name");
        RelativeLayout.LayoutParams before = (RelativeLayout.LayoutParams) name.getLayoutParams();
        int left = before.leftMargin;
        int top = before.topMargin;

        drag(editor, name, 40, 30);
        save(editor);

        assertTrue(preferences.getUpdate());
        List<CardProfileDetail> cards = myCards();
        // The saved template becomes a second card after the account's existing one, at index 1.
        assertEquals(2, cards.size());
        TextTop saved = savedText(cards.get(1).getCard_id(), "full_name");
        assertEquals("Your Name", saved.getTextInfo());
        // the template puts the name at 30, 36 (card units)
        assertTrue(saved.getTextLeft() > 30 && saved.getTextTop() > 36);
        // the rest stay where they were (to a pixel of the screen's card)
        assertEquals(30f, savedText(cards.get(1).getCard_id(), "position").getTextLeft(), 2f);
    }

    @Test
    public void myCardIsSavedInPlaceWithTheDeletedTextMarked() throws Exception {
        String cid = Screens.makeCard("T1002");
        Screens.openMain();
        CardDetailActivity detail = Screens.cardDetail(cid).get();
        detail.findViewById(R.id.cardImg).performClick();
        EditActivity editor = open(shadowOf(app).getNextStartedActivity(), 6);

        // A drag of zero distance selects the email text so that the delete handler removes it.
        drag(editor, text(editor, "email"), 0, 0);
        editor.delClick(null);
        save(editor);

        assertEquals(2, myCards().size());
        // A deleted text stays on the card, marked with isdel 1, while the others keep 0.
        assertEquals(1, savedText(cid, "email").getIsdel());
        assertEquals(0, savedText(cid, "mobile").getIsdel());

        detail.findViewById(R.id.cardImg).performClick();
        // Reopened, the editor draws 5 texts, leaving the deleted one out, and its progress dialog
        // has closed.
        open(shadowOf(app).getNextStartedActivity(), 5);
        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
    }

    @Test
    public void sharedTemplateLinkMakesMyCardInThatLayout() throws Exception {
        // someone shares their card as a template: the link SharePopShow fetches
        String theirs = Screens.makeCard("T3001");
        // The share link is fetched for the first account's card. The test then starts over and
        // signs in before opening it.
        String link = RestClient.getSingleton().getShareService().getShareLink(theirs).execute().body().getUrl();
        Screens.freshProcess();
        Session.signedIn();
        ActivityController<MainActivity> main = Screens.openMain();

        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The link must resolve to MainActivity, which receives it as a new intent.
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        main.newIntent(open);
        Session.await(() -> Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                app.getString(R.string.using_model)) != null);
        ((NiftyDialogBuilder) ShadowDialog.getLatestDialog()).getButton1().performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("type", 0));
        save(open(intent, 6));

        List<CardProfileDetail> cards = myCards();
        assertEquals(2, cards.size());
        // The new card keeps the shared card's template number.
        assertEquals("T3001", cards.get(1).getNo());
    }
}
