/*
 * Tests TemplateActivity's template list. It covers choosing a category, opening the editor on a
 * template, closing after a copy is saved, and refusing once the card limit is reached. open waits
 * until the first template is in the list, and item and click add the header count so callers
 * index templates from 0. click builds the row view through the adapter and passes it with its
 * position and id to performItemClick, which runs the list's item click listener.
 */
package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.renvoria.friendly.R;
import com.renvoria.friendly.Screens;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.models.TemplateList;
import com.renvoria.friendly.views.PullRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Picking a card template by category, up to the number of cards a user may have. */
@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Screens.freshProcess();
        Session.signedIn();
        app = RuntimeEnvironment.getApplication();
    }

    /** TemplateActivity as the card-making dialog opens it, once it shows the first category's templates. */
    private TemplateActivity open() throws InterruptedException {
        // A plain intent with no copy extra.
        return open(new Intent(app, TemplateActivity.class));
    }

    private TemplateActivity open(Intent intent) throws InterruptedException {
        TemplateActivity templates = Robolectric.buildActivity(TemplateActivity.class, intent).setup().get();
        Session.await(() -> item(templates, 0) != null); // the list's footer counts before the templates come
        return templates;
    }

    private static ListView list(TemplateActivity templates) {
        // The template ListView sits inside the PullRefreshListView wrapper.
        return templates.<PullRefreshListView>findViewById(R.id.prListView).getListView();
    }

    private static TemplateList.Item item(TemplateActivity templates, int position) {
        ListView list = list(templates);
        // Header rows come before the templates, so position 0 maps to index
        // getHeaderViewsCount(). With one header, for example, template 1 is at index 2.
        return (TemplateList.Item) list.getItemAtPosition(list.getHeaderViewsCount() + position);
    }

    private static void click(TemplateActivity templates, int position) {
        ListView list = list(templates);
        int at = list.getHeaderViewsCount() + position;
        // performItemClick needs a row view, so one is taken straight from the adapter instead of
        // from a laid-out child.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getItemIdAtPosition(at));
    }

    @Test
    public void templateOfTheChosenCategoryOpensTheEditorOnIt() throws Exception {
        TemplateActivity templates = open();

        // Choosing index 2 reloads the list. The wait ends only once the first item's number is
        // T3001, so templates left over from the first category don't pass it.
        templates.<Spinner>findViewById(R.id.cateSpinner).setSelection(2);
        Session.await(() -> item(templates, 0) != null && "T3001".equals(item(templates, 0).getNo()));
        // Position 1 is the category's second template, expected to be T3002.
        click(templates, 1);

        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("T3002", editor.getStringExtra("no"));
        // The -1 default would reveal a missing extra; a plain open passes type 0.
        assertEquals(0, editor.getIntExtra("type", -1));
        // The editor gets the clicked item's big image URL.
        assertEquals(item(templates, 1).getTemplate_big_image(), editor.getStringExtra("imgUrl"));
    }

    @Test
    public void templateScreenClosesOnlyOnceTheCopyIsSaved() throws Exception {
        // With the copy extra set to 1, the editor is started for a result instead of with a plain
        // start.
        Intent copy = new Intent(app, TemplateActivity.class).putExtra(TemplateActivity.CARD_ADD_COPY_LINK_STRING, 1);
        TemplateActivity templates = open(copy);
        click(templates, 0);
        ShadowActivity.IntentForResult editor = shadowOf(templates).getNextStartedActivityForResult();
        assertEquals(TemplateActivity.REQUEST_CODE, editor.requestCode);

        // A cancelled editor leaves the template screen open.
        shadowOf(templates).receiveResult(editor.intent, Activity.RESULT_CANCELED, null);
        assertFalse(templates.isFinishing());

        // the editor's result once its card is saved
        shadowOf(templates).receiveResult(editor.intent, 2, null);
        // Result 2 finishes the screen, which then hands its own RESULT_CODE to its caller.
        assertTrue(templates.isFinishing());
        assertEquals(TemplateActivity.RESULT_CODE, shadowOf(templates).getResultCode());
    }

    @Test
    public void noTemplateOpensOnceTheCardLimitIsReached() throws Exception {
        // the new account's blank card and four more make the five a user may have
        for (int i = 0; i < 4; i++) {
            Screens.makeCard("T1001");
        }
        // Main is opened only after the four cards exist, before the template screen.
        Screens.openMain();
        TemplateActivity templates = open();

        click(templates, 0);

        // The click starts nothing; it is refused with the card-limit toast instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(templates.getString(R.string.profile_card_num_limit), ShadowToast.getTextOfLatestToast());
    }
}
