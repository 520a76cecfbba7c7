/*
 * Robolectric tests of contacts: the setup gives Bob's card a name and exchanges cards between him
 * and me through the contact API. Tests open the Cards tab, find Bob's row by the name shown, act
 * on its menu (remark, move to a group, delete, ask again) and check the result on the server
 * through getGroupInfo2. The last test adds, renames and deletes friend groups on
 * GroupingManagerActivity, reading group names back from the server.
 */
package com.renvoria.friendly.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.fragment.MessageGroupFragment;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.models.CardProfile;
import com.renvoria.friendly.models.GroupInfo;
import com.renvoria.friendly.rest.service.ContactService;
import com.renvoria.friendly.rest.service.DesignService;
import com.renvoria.friendly.rest.service.OtherService;
import com.renvoria.friendly.utils.Utils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Contacts per my card (MessageGroupFragment), acting on a contact (RosterGroupAdapter's
 * row menu), managing friend groups (GroupingManagerActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    @Rule
    public final OpenScreens screens = new OpenScreens();
    private Application app;
    private Peer me;
    private Peer bob;
    private String myCard;

    /** Bob, whose card carries his name, and I have exchanged cards. */
    @Before
    public void twoContacts() throws Exception {
        Session.signedIn();
        app = RuntimeEnvironment.getApplication();
        me = Peer.of(app);
        myCard = me.cardId();
        bob = Peer.register();
        named(bob, "Bob Friend");
        Peer.ok(bob.api(ContactService.class, "contact/").requestAdd(bob.uid, bob.cardId(), myCard, me.uid, "13"));
        Peer.ok(me.api(ContactService.class, "contact/").acceptCard(me.requests().get(0).getId(), bob.uid, myCard, "0"));
    }

    static void named(Peer peer, String name) throws Exception {
        // Saves Bob's card with a full name and an empty list, so rows and searches can find him
        // by name.
        CardProfile card = new CardProfile();
        card.setCard_id(peer.cardId());
        card.setFull_name(name);
        card.setList(new ArrayList<>());
        Peer.ok(peer.api(DesignService.class, "design/").saveCardForTextbox(card));
    }

    /** The Cards tab of the main screen, once Bob's row is in (the first group with contacts is open). */
    private RecyclerView openContacts() throws InterruptedException {
        // Screens are opened through the screens rule.
        MainActivity main = screens.open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.tabMsgLayout).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = null;
        // The contacts list lives in the MessageGroupFragment among the fragments of the main
        // screen.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageGroupFragment) {
                list = fragment.getView().findViewById(R.id.recyclerContacts);
            }
        }
        // A final copy, so the lambda below can use it.
        RecyclerView groups = list;
        // More than one child means the group header plus at least Bob's row.
        Session.await(() -> groups.getChildCount() > 1);
        return groups;
    }

    /**
     * Only children laid out now are searched; a row counts only if its name view is shown and its
     * text equals the name exactly, else null.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.contact_list_item_fullname);
            if (shown != null && shown.isShown() && name.contentEquals(shown.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** My contact Bob as the server keeps him, in the group where he is, or null. */
    private CardFriend bobOnServer(String[] group) throws Exception {
        // group is a one-element out parameter: it gets the name of the group holding Bob, and the
        // method returns his server entry or null.
        for (GroupInfo info : Peer.ok(me.api(OtherService.class, "").getGroupInfo2("0", "1")).getList()) {
            for (CardFriend friend : info.getCardFriend()) {
                if (friend.getFcard_id().equals(bob.cardId())) {
                    group[0] = info.getGroup_name();
                    return friend;
                }
            }
        }
        return null;
    }

    @Test
    public void myContactsAreListedInTheGroupsOfMyCard() throws Exception {
        RecyclerView list = openContacts();
        TextView group = list.getChildAt(0).findViewById(R.id.msg_groupName);
        // One contact in the default group, so the header reads "My contacts(1)".
        assertEquals("My contacts(1)", group.getText().toString());
        assertTrue(row(list, "Bob Friend") != null);
    }

    @Test
    public void aContactGetsARemarkAndMovesToAnotherGroup() throws Exception {
        Peer.ok(me.api(OtherService.class, "").createNewGroup(Utils.getJsonRequestBody("card_id", myCard, "group_name", "Clients")));
        RecyclerView list = openContacts();

        row(list, "Bob Friend").findViewById(R.id.fl_remark).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        remark.<EditText>findViewById(R.id.et_remark).setText("Bob of the fair");
        remark.findViewById(R.id.tv_confirm).performClick();
        Session.await(() -> row(list, "Bob of the fair") != null);

        row(list, "Bob of the fair").findViewById(R.id.fl_grouping).performClick();
        Intent select = shadowOf(app).getNextStartedActivity();
        SelectGroupActivity groups = screens.open(SelectGroupActivity.class, select);
        ListView choices = groups.findViewById(R.id.groupLView);
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if ("Clients".equals(((GroupInfo) choices.getAdapter().getItem(i)).getGroup_name())) {
                // Only the "Clients" entry is clicked; the screen then finishes.
                choices.performItemClick(null, i, i);
            }
        }
        Session.await(groups::isFinishing);

        String[] group = new String[1];
        assertEquals("Bob of the fair", bobOnServer(group).getRemark_name());
        // Both the remark and the new group must have reached the server.
        assertEquals("Clients", group[0]);
    }

    @Test
    public void deletingAContactIsConfirmedAfterFiveSeconds() throws Exception {
        RecyclerView list = openContacts();

        row(list, "Bob Friend").findViewById(R.id.fl_delete).performClick();
        NiftyDialogBuilder confirm = (NiftyDialogBuilder) ShadowDialog.getLatestDialog();
        // The confirm button starts disabled and is enabled only after the main looper is advanced
        // five seconds.
        assertFalse(confirm.getButton1().isEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(confirm.getButton1().isEnabled());
        confirm.getButton1().performClick();

        Session.await(() -> row(list, "Bob Friend") == null);
        // The row is gone and the server no longer lists Bob in any group.
        assertNull(bobOnServer(new String[1]));
    }

    @Test
    public void aContactWhoRemovedMeCanBeAskedAgain() throws Exception {
        // Bob removes me first, so my row for him shows the deleted state.
        Peer.ok(bob.api(ContactService.class, "contact/").delFriendCard(bob.uid, bob.cardId(), me.uid, myCard));
        RecyclerView list = openContacts();

        View removed = row(list, "Bob Friend");
        assertEquals(app.getString(R.string.msg_contact_delete_4),
                removed.<TextView>findViewById(R.id.msg_contact_tv_deleted).getText().toString());
        removed.findViewById(R.id.msg_add).performClick();

        Session.await(() -> !bob.requests().isEmpty());
        // Asking again sends a request with add type "11" from my card.
        assertEquals("11", bob.requests().get(0).getAdd_type());
        assertEquals(myCard, bob.requests().get(0).getFcard_id());
    }

    @Test
    public void friendGroupsOfMyCardAreAddedRenamedAndDeleted() throws Exception {
        MainActivity main = screens.open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.iv_card_group).performClick();
        GroupingManagerActivity manager = screens.open(GroupingManagerActivity.class, shadowOf(app).getNextStartedActivity());
        ListView rows = manager.findViewById(R.id.grougLView);
        // The adapter is set only once the groups are loaded.
        Session.await(() -> rows.getAdapter() != null);

        manager.clickAddLayout(null);
        type("Clients");
        Session.await(() -> rows.getAdapter().getCount() == 1);
        // The new group belongs to my card.
        assertEquals(myCard, ((GroupInfo) rows.getAdapter().getItem(0)).getCard_id());

        // A fresh row view from the adapter is clicked, which holds the same item as the one
        // shown.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_group_name).performClick();
        type("Partners");
        Session.await(() -> groupNames().contains("Partners"));

        // Deleting must be confirmed in the dialog; afterwards the default "My contacts" group
        // remains.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_delete).performClick();
        ((NiftyDialogBuilder) ShadowDialog.getLatestDialog()).getButton1().performClick();
        Session.await(() -> !groupNames().contains("Partners"));
        assertTrue(groupNames().contains("My contacts"));
    }

    /** Types into the name dialog that is open and confirms it. */
    private static void type(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.<EditText>findViewById(R.id.dialogEdit).setText(name);
        // android.R.id.button1 is the dialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();
    }

    private List<String> groupNames() {
        List<String> names = new ArrayList<>();
        // Checked exceptions become AssertionError, so this can run inside an await condition.
        try {
            for (GroupInfo group : Peer.ok(me.api(OtherService.class, "").getGroupInfo2("0", "0")).getList()) {
                names.add(group.getGroup_name());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return names;
    }
}
