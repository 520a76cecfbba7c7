package com.renvoria.friendly.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.models.CardGroupRequestModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** C9: inviting phone contacts (PIE#4 → my card → ContactInviteActivity). */
@RunWith(RobolectricTestRunner.class)
public class ContactInviteActivityTest {

    /** The phone book: a name and a number per row. */
    public static class PhoneBook extends ContentProvider {
        static final String[][] ROWS = new String[2][];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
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

    @Test
    public void tickedPhoneContactsWhoUseTheAppGetMyCard() throws Exception {
        Session.signedIn();
        Peer other = Peer.register();
        PhoneBook.ROWS[0] = new String[]{"Bob", other.phone};
        PhoneBook.ROWS[1] = new String[]{"Carol", "5550009999"};
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Session.await(() -> !CardManager.getInstance(main).getMyCardList().getList().isEmpty());
        GroupExchangeTest.pickMenu(main, 4);
        ShadowDialog.getLatestDialog().findViewById(R.id.sendCardBtn).performClick();
        Intent invite = shadowOf(main).getNextStartedActivity();
        ContactInviteActivity contacts = Robolectric.buildActivity(ContactInviteActivity.class, invite).setup().get();

        // nothing ticked yet
        contacts.findViewById(R.id.contact_tv_send).performClick();
        assertEquals(contacts.getString(R.string.contact_check_warn), ShadowToast.getTextOfLatestToast());

        contacts.findViewById(R.id.contact_tv_checkAll).performClick();
        contacts.findViewById(R.id.contact_tv_send).performClick();
        Session.await(() -> contacts.getString(R.string.invitation_success).equals(ShadowToast.getTextOfLatestToast()));
        List<CardGroupRequestModel.ListBean> requests = other.requests();
        assertEquals(1, requests.size());
        assertEquals(invite.getStringExtra(ContactInviteActivity.FLAG_CARD_ID), requests.get(0).getFcard_id());
    }
}
