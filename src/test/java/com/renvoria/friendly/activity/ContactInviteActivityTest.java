/*
 * Robolectric tests of inviting phone contacts: a content provider serves a fixed phone book under
 * the contacts authority, and the invite screen is reached through my card's menu on the main
 * screen. Tests tick rows and press send, then read the invitation toasts, the peer's pending card
 * requests, or the checked contacts taken by reflection from the screen's adapter.
 */
package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.google.gson.Gson;
import com.renvoria.friendly.R;
import com.renvoria.friendly.Screens;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.adapter.ContactAdapter;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.models.CardGroupRequestModel;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Inviting phone contacts (PIE#4 → my card → ContactInviteActivity). */
@RunWith(RobolectricTestRunner.class)
public class ContactInviteActivityTest {

    /** The phone book: a name and a number per row. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static, so inviteScreen can set the rows before the provider is built and queried.
         */
        static String[][] rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the uri and selection and returns every row; values go in by position, so
            // each row must list its columns in the order of the projection the screen asks for.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh process state and a signed-in user.
        Screens.freshProcess();
        Session.signedIn();
    }

    /** ContactInviteActivity as my card's menu on the main screen opens it, on a phone book of these rows. */
    private static ContactInviteActivity inviteScreen(String[]... phoneBook) throws Exception {
        PhoneBook.rows = phoneBook;
        // Registered under ContactsContract.AUTHORITY, so the screen's contact queries reach
        // PhoneBook instead of an empty phone book.
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The card menu needs my card list, so this waits until it is loaded.
        Session.await(() -> !CardManager.getInstance(main).getMyCardList().getList().isEmpty());
        GroupExchangeTest.pickMenu(main, 4);
        ShadowDialog.getLatestDialog().findViewById(R.id.sendCardBtn).performClick();
        return Robolectric.buildActivity(ContactInviteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the check box on the row that shows this number. */
    private static void tick(ContactInviteActivity contacts, String number) {
        // The number's text view sits two levels below the row, so the row is its grandparent.
        View row = (View) Screens.withText(contacts.getWindow().getDecorView(), number).getParent().getParent();
        row.findViewById(R.id.cb_check).performClick();
    }

    /** The contacts the send button posts now, as their JSON. */
    private static String checked(ContactInviteActivity contacts) throws Exception {
        // mAdapter is private, so it is read by reflection.
        Field adapter = ContactInviteActivity.class.getDeclaredField("mAdapter");
        adapter.setAccessible(true);
        // Gson keeps field order, so the JSON shows nick before mobile.
        return new Gson().toJson(((ContactAdapter) adapter.get(contacts)).getCheckContactArrayDatas());
    }

    @Test
    public void tickedPhoneContactsWhoUseTheAppGetMyCard() throws Exception {
        Peer other = Peer.register();
        // Bob's number belongs to a registered account; Carol's is not registered.
        ContactInviteActivity contacts = inviteScreen(new String[]{"Bob", other.phone}, new String[]{"Carol", "5550009999"});

        // nothing ticked yet
        contacts.findViewById(R.id.contact_tv_send).performClick();
        assertEquals(contacts.getString(R.string.contact_check_warn), ShadowToast.getTextOfLatestToast());

        contacts.findViewById(R.id.contact_tv_checkAll).performClick();
        contacts.findViewById(R.id.contact_tv_send).performClick();
        Session.await(() -> contacts.getString(R.string.invitation_success).equals(ShadowToast.getTextOfLatestToast()));
        // Only the registered contact gets a request, so exactly one is pending for the other
        // account.
        List<CardGroupRequestModel.ListBean> requests = other.requests();
        assertEquals(1, requests.size());
        assertEquals(contacts.getIntent().getStringExtra(ContactInviteActivity.FLAG_CARD_ID), requests.get(0).getFcard_id());
    }

    @Test
    public void untickingAContactsSecondNumberKeepsEveryNameWithItsNumber() throws Exception {
        ContactInviteActivity contacts = inviteScreen(new String[]{"Bob", "5550001111"}, new String[]{"Bob", "5550002222"},
                new String[]{"Carol", "5550009999"});

        // Ticks go Bob's first number, Carol, Bob's second, then Bob's second again to untick it,
        // which leaves Bob with 5550001111 and Carol in the order they were ticked.
        tick(contacts, "5550001111");
        tick(contacts, "5550009999");
        tick(contacts, "5550002222");
        tick(contacts, "5550002222");

        assertEquals("[{\"nick\":\"Bob\",\"mobile\":\"5550001111\"},{\"nick\":\"Carol\",\"mobile\":\"5550009999\"}]",
                checked(contacts));
    }
}
