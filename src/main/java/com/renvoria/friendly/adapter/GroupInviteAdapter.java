/*
 * Shows friend groups as an expandable list with a checkbox on each friend card, for choosing who
 * to invite. setData loads the non-cancelled groups of one card and can restore earlier choices
 * from a JSON string. checkCards holds each child's checked state under the key "fromCid_toCid",
 * and getData returns it as text. setAlreadyInside supplies friends, keyed "friend_id_fromCid",
 * whose checkbox is forced to a stored value and locked. Each child row also shows the friend's
 * name, last chat message and time, position, avatar, card image and deleted status.
 */
package com.renvoria.friendly.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.xmpp.base.tools.DateUtil;
import chat.xmpp.manager.FriendManager;
import chat.xmpp.manager.MessageManager;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.models.CardFriend;
import com.renvoria.friendly.models.GroupInfo;
import com.renvoria.friendly.models.GroupList;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.Var;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupInviteAdapter extends BaseExpandableListAdapter {

    Context context;
    /**
     * A key gets a false entry the first time its child row is bound, so the click handler can
     * always read a value.
     */
    private HashMap<String, Boolean> checkCards;
    private List<GroupInfo> mGroupInfos;
    /**
     * Stays null until setAlreadyInside is called, and while null no row is locked.
     */
    private Map<String, Boolean> alreadyInside;

    public GroupInviteAdapter(Context context) {
        this.context = context;
        mGroupInfos = new ArrayList<>();
        checkCards = new HashMap<>();
    }

    public void setData(String myCardId, String inside) {
        GroupList l = FriendManager.getInstance().getNoCancelGroupList(myCardId);
        mGroupInfos.clear();
        mGroupInfos.addAll(l.getList());
        if (inside != null) {
            // When inside is given, the map parsed from it replaces the current selections
            // entirely.
            checkCards = App.getJson().fromJson(inside, checkCards.getClass());
        }
        notifyDataSetChanged();
    }

    public void setAlreadyInside(Map<String, Boolean> alreadyInside) {
        this.alreadyInside = alreadyInside;
        notifyDataSetChanged();
    }

    public String getData() {
        // Uses Map.toString, which gives text such as {x_y=true, z_w=false} rather than JSON.
        return checkCards.toString();
    }

    @Override
    public int getGroupCount() {
        return mGroupInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mGroupInfos.get(groupPosition).getCardFriend().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupInfos.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroupInfos.get(groupPosition).getCardFriend().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so they carry no identity across data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is never reused.
        View view = LayoutInflater.from(context).inflate(R.layout.msg_contact_group, null);
        TextView tv = view.findViewById(R.id.msg_groupName);
        view.findViewById(R.id.tv_count).setVisibility(View.GONE);
        ImageView iv = view.findViewById(R.id.msg_group_indicator);
        // The header reads the group name followed by the member count, such as "Team(3)".
        tv.setText(mGroupInfos.get(groupPosition).getGroup_name() + "(" + mGroupInfos.get(groupPosition).getCardFriend().size() + ")");
        if (isExpanded) {
            iv.setImageResource(R.mipmap.ic_down_sanjiao);
        } else {
            iv.setImageResource(R.mipmap.ic_sanjiao);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.msg_contact_child2, null);
        final CheckBox cb_card = view.findViewById(R.id.cb_card);
        TextView tv_deleted = view.findViewById(R.id.msg_contact_tv_deleted);
        TextView tv_is_null = view.findViewById(R.id.emptyView);
        TextView tv_name = view.findViewById(R.id.contact_list_item_fullname);
        TextView tv_position = view.findViewById(R.id.contact_list_item_position);
        TextView tv_last_message = view.findViewById(R.id.contact_list_item_lastmsg);
        TextView tv_time = view.findViewById(R.id.contact_list_item_msgtime);
        ImageView iv_deleted = view.findViewById(R.id.msg_contact_iv_deleted);
        ImageView headImg = view.findViewById(R.id.headImg);
        ImageView cardImage = view.findViewById(R.id.cardImage);
        RelativeLayout msg_contact_relativelayout = view.findViewById(R.id.rootLayout);
        if (mGroupInfos.get(groupPosition).getCardFriend().get(childPosition) != null) {
            //名称
            final CardFriend friend = mGroupInfos.get(groupPosition).getCardFriend().get(childPosition);
            String name = "";
            boolean hasNickname = false;
            // The full name comes first and the English name is added in brackets: full name A and
            // English name B give "A(B)". With only an English name it shows B alone.
            if (!TextUtils.isEmpty(friend.getVcard().getFull_name())) {
                hasNickname = true;
                name = friend.getVcard().getFull_name();
            }
            if (!TextUtils.isEmpty(friend.getVcard().getEnglish_name())) {
                if (hasNickname) {
                    name = name.concat("(" + friend.getVcard().getEnglish_name() + ")");
                } else {
                    name = name.concat(friend.getVcard().getEnglish_name());
                }
            }
            tv_name.setText(name);
            //最后一条消息 및 时间

            final String f_openfire_account = friend.getF_openfire_account();
            final String friend_id = friend.getFriend_id();
            final String fromCid = friend.getFcard_id();
            final String toCid = friend.getCard_id();
            String msg = "";
            // The last message is looked up under account_fromCid_toCid, and time and text stay
            // empty when there is none.
            MessageManager.LastMessage lastMessage = MessageManager.getAllLastMessage()
                    .get(f_openfire_account + "_" + fromCid + "_" + toCid);

            if (lastMessage != null) {
                msg = MessageManager.getRecentMsgText(context, lastMessage.content);
            }

            tv_last_message.setText(msg);
            tv_time.setText(lastMessage != null ? DateUtil.me_time(lastMessage.msg_time) : "");
            //checkBox設置
            Boolean checked = checkCards.get(fromCid + "_" + toCid);
            if (checked != null) {
                cb_card.setChecked(checked);
            } else {
                cb_card.setChecked(false);
                checkCards.put(fromCid + "_" + toCid, false);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles both the checkbox and the stored state. The value read here is never
                    // null, because the bind above has stored it.
                    Boolean b = checkCards.get(fromCid + "_" + toCid);
                    cb_card.setChecked(!b);
                    checkCards.put(fromCid + "_" + toCid, !b);
                }
            });
            // Members already inside keep their stored check state, get a disabled checkbox and
            // have row clicks removed. Other rows show the state from checkCards and stay enabled.
            if (alreadyInside != null) {
                Boolean checkedGroup = alreadyInside.get(friend_id + "_" + fromCid);
                if (checkedGroup != null) {
                    cb_card.setChecked(checkedGroup);
                    cb_card.setEnabled(false);
                    view.setOnClickListener(null);
                } else {
                    cb_card.setChecked(checkCards.get(fromCid + "_" + toCid));
                    cb_card.setEnabled(true);
                }
            }

            msg_contact_relativelayout.setVisibility(View.VISIBLE);
            tv_is_null.setVisibility(View.GONE);
            //職位設置
            tv_position.setText(friend.getVcard() != null ? friend.getVcard().getPosition() : "");

            if (friend.getVcard() != null) {
                ImageLoadHelper.getSingleton().loadCircleAvatar(
                        context, headImg, friend.getVcard().getAvatar());
                ImageLoadHelper.getSingleton().loadImagePlaceholder(
                        context, cardImage, Var.APP_DOMAIN + friend.getVcard().getCard_pic_small(),
                        R.mipmap.ic_loading_card_small);
            }
            //刪除設置
            if (friend.isDeleted()) {
                iv_deleted.setVisibility(View.VISIBLE);
                tv_deleted.setVisibility(View.VISIBLE);
                String f_status = friend.getStatus();
                // Statuses 4, 10 and 11 each pick a label. Any other status leaves the deleted
                // text as the layout sets it.
                switch (f_status) {
                    case "4":
                        tv_deleted.setText(context.getString(R.string.msg_contact_delete_4));
                        break;
                    case "10":
                        tv_deleted.setText(context.getString(R.string.msg_contact_delete_10));
                        break;
                    case "11":
                        tv_deleted.setText(context.getString(R.string.msg_contact_delete_11));
                        break;
                }
            } else {
                iv_deleted.setVisibility(View.GONE);
                tv_deleted.setVisibility(View.GONE);
            }
        } else {
            // A null child shows the empty-view text in place of the contact row.
            tv_is_null.setVisibility(View.VISIBLE);
            msg_contact_relativelayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
