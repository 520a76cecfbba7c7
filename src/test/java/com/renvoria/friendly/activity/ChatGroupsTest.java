/*
 * Robolectric tests of chat groups driven through the create, chat, info, member-list and search
 * screens. A test builds each screen by hand from the intent the previous screen started. A group
 * is either made through the create screen or set up on the server by the group helper, which
 * uploads a portrait and fills every setting. Outcomes are checked with ChatGroupService calls and
 * the local ChatRoomManager list. Some tests first copy the server's group list or card list into
 * the local managers, as sign-in or the main screen would. In the owner tests the signed-in user
 * owns the group. In the member tests a second Peer owns it and adds the signed-in user as a
 * member.
 */
package com.renvoria.friendly.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.renvoria.friendly.activity.Screens.enter;
import static com.renvoria.friendly.activity.Screens.find;
import static com.renvoria.friendly.activity.Screens.pickFromAlbum;
import static com.renvoria.friendly.activity.Screens.png;
import static com.renvoria.friendly.activity.Screens.shows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import chat.xmpp.greendao.ChatRoom;
import chat.xmpp.manager.ChatRoomManager;

import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.Session;
import com.renvoria.friendly.common.StartIntent;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.GroupCreateModel;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.rest.service.ChatGroupService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Chat groups made, changed, dissolved, looked at, left, found and joined through their screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures picked from the album are decoded for real
public class ChatGroupsTest {
    /**
     * Initialised for each test instance, once Robolectric has set up the application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ownerCreatesAGroupWithPortraitNameAndSettings() throws Exception {
        Session.signedIn();
        String myCard = Peer.of(app).cardId();
        GroupCreateActivity create = Robolectric.buildActivity(GroupCreateActivity.class,
                new Intent(app, GroupCreateActivity.class).putExtra("card_id", myCard)).setup().get();
        ImageView logo = create.findViewById(R.id.iv_logo);
        // Keeps the placeholder drawable so the test can tell when the uploaded picture replaces
        // it.
        Drawable empty = logo.getDrawable();
        logo.performClick();
        // Answers the album pick that the logo click started; NATIVE graphics mode lets the picked
        // picture be decoded.
        pickFromAlbum(create);
        // An identity comparison: any new drawable means the upload finished and the logo was set.
        Session.await(() -> logo.getDrawable() != empty); // uploaded
        create.findViewById(R.id.ll_name).performClick();
        // Each row click opens an input that enter answers; the name, introduction, member limit
        // and text are all filled in this way.
        enter("Hikers");
        create.findViewById(R.id.ll_introduce).performClick();
        enter("Weekend walks");
        create.findViewById(R.id.ll_num).performClick();
        enter("20");
        create.findViewById(R.id.ll_status).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Idles the looper so the chosen status reaches the screen before the next row is clicked.
        shadowOf(getMainLooper()).idle();
        create.findViewById(R.id.ll_text).performClick();
        enter("Likes walking");
        create.findViewById(R.id.bt_confirm).performClick();
        // The create screen finishes once the group has been created.
        Session.await(create::isFinishing);

        // Reading index 0 assumes this is the user's only local group.
        ChatRoom room = ChatRoomManager.getInstance().getChatRoomList().get(0);
        assertEquals("Hikers", room.getGroupbind_name());
        assertEquals("Weekend walks", room.getGroupbind_desc());
        // The member limit entered as 20 is kept as the string "20".
        assertEquals("20", room.getUsers_number());
        assertEquals("0", room.getStatus());
        assertEquals(myCard, room.getJoin_card_id());
        assertFalse(room.getPortrait().isEmpty());
    }

    @Test
    public void ownerSavesChangesAndDissolvesTheGroup() throws Exception {
        Session.signedIn();
        ChatGroupService groups = RestClient.getSingleton().getChatGroupService();
        // Created directly through the API with no extra members; the helper returns its id.
        String id = group(groups, Peer.of(app).cardId(), "Hikers", new ArrayList<>());
        // Fills the phone's room list from getGroupList("0", "0"), as sign-in keeps the groups.
        ChatRoomManager.getInstance().addChatRooms(groups.getGroupList("0", "0").execute().body());
        // The intent_id extra opens the create screen on this existing group. The same intent is
        // reused for the second screen.
        Intent edit = new Intent(app, GroupCreateActivity.class).putExtra("intent_id", id);

        GroupCreateActivity owner = Robolectric.buildActivity(GroupCreateActivity.class, edit).setup().get();
        // Waits until the group's current name has been fetched before it is edited.
        Session.await(() -> "Hikers".equals(owner.<TextView>findViewById(R.id.tv_name).getText().toString()));
        owner.findViewById(R.id.ll_name).performClick();
        enter("Mountain hikers");
        owner.findViewById(R.id.bt_confirm).performClick();
        Session.await(owner::isFinishing);
        // getGroupList("1", id) is used here to read this one group back from the server.
        assertEquals("Mountain hikers", groups.getGroupList("1", id).execute().body().getList().get(0).getGroupbind_name());

        // A new screen on the same intent, since the first one has finished.
        GroupCreateActivity dissolve = Robolectric.buildActivity(GroupCreateActivity.class, edit).setup().get();
        Session.await(() -> !dissolve.<TextView>findViewById(R.id.tv_name).getText().toString().isEmpty());
        dissolve.findViewById(R.id.bt_del).performClick();
        ((NiftyDialogBuilder) ShadowDialog.getLatestDialog()).getButton1().performClick();
        Session.await(dissolve::isFinishing);
        // 1002 is the result code expected here, and also after quitting in
        // memberQuitsAGroupThePhoneDoesNotKeep.
        assertEquals(1002, shadowOf(dissolve).getResultCode());
        // A dissolved group stays on the server, with status "-1".
        assertEquals("-1", groups.getGroupList("1", id).execute().body().getList().get(0).getStatus());
    }

    @Test
    public void memberSeesInfoAndMembersAndQuits() throws Exception {
        Session.signedIn();
        Peer owner = Peer.register();
        // befriend returns a card id of mine, which becomes my member card in the group below.
        String myCard = owner.befriend();
        // Group API client acting as the owner, rooted at groupBind/.
        ChatGroupService theirs = owner.api(ChatGroupService.class, "groupBind/");
        GroupCreateModel.UserInfoBean me = new GroupCreateModel.UserInfoBean();
        me.setUser_id(PreferencesManager.getInstance(app).getUID());
        me.setFcard_id(myCard);
        List<GroupCreateModel.UserInfoBean> members = new ArrayList<>();
        members.add(me);
        // The owner creates the group with me as the only added member, so with the owner it has
        // two users.
        String id = group(theirs, owner.card, "Book club", members);
        ChatRoomManager.getInstance().addChatRooms(RestClient.getSingleton().getChatGroupService()
                .getGroupList("0", "0").execute().body()); // as the sign-in keeps them

        // the group chat, as the group list opens it; its avatar opens the info for a member
        ChatRoom room = ChatRoomManager.getInstance().getChatRoomByGroupID(id);
        // A plain Activity launches the chat, so the intent it starts can be captured and used to
        // build the chat screen.
        Activity groupList = Robolectric.buildActivity(Activity.class).setup().get();
        // The chat intent is built from the stored room's number, card, name, group id and status.
        StartIntent.startChattingActivity(groupList, room.getNo(), "", room.getJoin_card_id(),
                room.getGroupbind_name(), room.getGroupbind_id(), room.getStatus());
        ChattingActivity chat = Robolectric.buildActivity(ChattingActivity.class,
                shadowOf(groupList).getNextStartedActivity()).setup().get();
        // In a group chat, the head image opens the group's info screen.
        chat.findViewById(R.id.userHeadImg).performClick();
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        Session.await(() -> "Book club".equals(info.<TextView>findViewById(R.id.tv_group_name).getText().toString()));

        info.findViewById(R.id.view_start_memeber).performClick();
        GroupMemberActivity memberList = Robolectric.buildActivity(GroupMemberActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        RecyclerView rows = find(memberList.findViewById(R.id.prListView), RecyclerView.class);
        // Two members are expected: the owner and me.
        Session.await(() -> rows.getAdapter().getItemCount() == 2);

        info.findViewById(R.id.btn_del).performClick();
        ((NiftyDialogBuilder) ShadowDialog.getLatestDialog()).getButton1().performClick();
        Session.await(info::isFinishing);
        assertEquals(1, theirs.getGroupbindUserList(id, 1, 20).execute().body().getList().size());
        // Quitting also removes the room from the phone's list.
        assertNull(ChatRoomManager.getInstance().getChatRoomByGroupID(id));
    }

    @Test
    public void memberQuitsAGroupThePhoneDoesNotKeep() throws Exception {
        Session.signedIn();
        Peer owner = Peer.register();
        GroupCreateModel.UserInfoBean me = new GroupCreateModel.UserInfoBean();
        me.setUser_id(PreferencesManager.getInstance(app).getUID());
        me.setFcard_id(owner.befriend());
        List<GroupCreateModel.UserInfoBean> members = new ArrayList<>();
        members.add(me);
        ChatGroupService theirs = owner.api(ChatGroupService.class, "groupBind/");
        String id = group(theirs, owner.card, "Book club", members);

        // as the group chat's avatar opens it
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent(app, GroupInfoActivity.class).putExtra("intent_id", id)).setup().get();
        Session.await(() -> "Book club".equals(info.<TextView>findViewById(R.id.tv_group_name).getText().toString()));
        info.findViewById(R.id.btn_del).performClick();
        ((NiftyDialogBuilder) ShadowDialog.getLatestDialog()).getButton1().performClick();
        Session.await(info::isFinishing);
        // The same 1002 result that dissolving gives.
        assertEquals(1002, shadowOf(info).getResultCode());
        assertEquals(1, theirs.getGroupbindUserList(id, 1, 20).execute().body().getList().size());
    }

    @Test
    public void searchFindsAPublicGroupAndApplyingJoinsIt() throws Exception {
        Session.signedIn();
        Peer owner = Peer.register();
        ChatGroupService theirs = owner.api(ChatGroupService.class, "groupBind/");
        String id = group(theirs, owner.card, "Chess club", new ArrayList<>());
        // my cards, as the main screen keeps them
        CardManager.getInstance(app).saveOrUpdateMyCardList(
                RestClient.getSingleton().getCardService().getCardList().execute().body().getList());

        // Searches groups for "chess"; the group named Chess club must be among the results.
        SearchNetActivity search = Robolectric.buildActivity(SearchNetActivity.class,
                new Intent(app, SearchNetActivity.class).putExtra(SearchNetActivity.KEYWORD, "chess")
                        .putExtra("searchType", SearchNetActivity.TYPE_GROUP)).setup().get();
        RecyclerView results = search.findViewById(R.id.recycler_view);
        // Polls until a row of the results shows the group's name.
        Session.await(() -> shows(results, "Chess club"));
        // The first row is the found group; clicking its content area starts the info screen.
        results.getChildAt(0).findViewById(R.id.item_search_content).performClick();
        GroupInfoActivity apply = Robolectric.buildActivity(GroupInfoActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        // Agreeing opens a card picker, whose send button applies to join with my card.
        apply.findViewById(R.id.btn_agree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sendCardBtn).performClick();
        Session.await(apply::isFinishing);

        // Compared with the exact text of the app's toast after a successful join.
        assertEquals("你已成功加入该群", ShadowToast.getTextOfLatestToast());
        // Two members: the owner and me.
        assertEquals(2, theirs.getGroupbindUserList(id, 1, 20).execute().body().getList().size());
        // The joined room is kept locally with my card as its joining card.
        assertEquals(Peer.of(app).cardId(), ChatRoomManager.getInstance().getChatRoomByGroupID(id).getJoin_card_id());
    }

    // ---- helpers ----

    /** A group with every setting the screens ask for and an uploaded portrait; returns its id. */
    private static String group(ChatGroupService service, String card, String name,
                                List<GroupCreateModel.UserInfoBean> members) throws Exception {
        // png supplies the image bytes, which are sent as a multipart part named image.
        RequestBody image = RequestBody.create(MediaType.parse("multipart/form-data"), png());
        // The first image path the upload returns becomes the group portrait; Peer.ok is applied
        // to the upload's response.
        String portrait = Peer.ok(service.uploadImg(0, MultipartBody.Part.createFormData("image", "logo.png", image))
                .execute().body()).getImages().get(0);
        GroupCreateModel model = new GroupCreateModel();
        model.setGroupbind_name(name);
        model.setGroupbind_desc("About " + name);
        // The same settings serve every test, including the search that must find this group.
        model.setJoin_request("Anyone");
        model.setUsers_number("20");
        model.setInvite_join("0");
        model.setReview_invitation("0");
        model.setPublic_status("0");
        model.setGroup_portrait(portrait);
        model.setUser_card_id(card);
        // Members besides the owner; an empty list leaves the owner as the only member.
        model.setUser_info(members);
        Peer.ok(service.createGroup(model).execute().body());
        // The id is taken from the last entry of the list that getGroupList("1", "0") returns,
        // which assumes the new group comes last.
        List<ChatRoom> mine = service.getGroupList("1", "0").execute().body().getList();
        return mine.get(mine.size() - 1).getGroupbind_id();
    }
}
