/*
 * Shows the contact list grouped under the user's own cards: a horizontal strip of cards on top
 * and an expandable group list with pinned headers below, both keyed to the selected card id held
 * in myCid. A network load runs when the reload or relogin flag is set or no groups are stored. It
 * fetches group info, then the card list, and saves the cards. A background thread then wipes and
 * rebuilds the local group and roster tables and posts a RedCountEvent, whose main-thread handler
 * dismisses the loading dialog and requeries both lists. Otherwise the first cached card is
 * selected directly. Tapping another card swaps myCid, moves the highlight, toggles the batch-send
 * view by VIP status and requeries the groups.
 */
package com.renvoria.friendly.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import chat.xmpp.greendao.GreenDBManager;
import chat.xmpp.manager.FriendManager;
import chat.xmpp.manager.MessageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.CardDetailActivity;
import com.renvoria.friendly.activity.MainActivity;
import com.renvoria.friendly.adapter.RosterGroupAdapter;
import com.renvoria.friendly.adapter.SingleCardAdapter;
import com.renvoria.friendly.databinding.FragmentContactBinding;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.CardList;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.models.CardsSelector;
import com.renvoria.friendly.models.GroupList;
import com.renvoria.friendly.models.events.RedCountEvent;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.views.pinned_expand_list.PinnedHeaderItemDecoration;
import com.renvoria.friendly.views.pinned_expand_list.PinnedHeaderRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Contact List  Group Tab
 */

public class MessageGroupFragment extends BaseFragment {

    /**
     * Card id whose groups are shown; null until initData runs, and getMyCardListData overwrites
     * it with the first card when it matches no stored card.
     */
    private String myCid;
    private LinearLayoutManager mLinearLayoutManager;
    private RosterGroupAdapter mRosterGroupAdapter;
    private SingleCardAdapter myCardListAdapter;

    /**
     * Created lazily when the group response arrives and set back to null whenever a RedCountEvent
     * is handled, so each load builds a fresh dialog.
     */
    private ProgressDialog loadSqldialog;
    private FragmentContactBinding mBinding;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding = DataBindingUtil.bind(view);
        initView();
        // RedCountEvent closes the loading dialog and refreshes the list.
        EventBus.getDefault().register(this);

        // The network is skipped only when no reload or relogin is pending and groups already
        // exist. With a null or empty cached card list nothing is selected, myCid stays null, and
        // requery and refresh then do nothing.
        if (preferencesManager.isReloadRoster() || preferencesManager.getRelogin() || FriendManager.getInstance().getGroupCount() == 0) {
            loadData();
        } else {
            List<CardProfileDetail> list = CardManager.getInstance(getActivity()).getMyCardList().getList();
            if (list != null && list.size() > 0) {
                initData(list.get(0).getCard_id());
            }
        }
    }

    private void initView() {
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mBinding.recyclerContacts.setLayoutManager(mLinearLayoutManager);
        mBinding.recyclerContacts.addItemDecoration(new PinnedHeaderItemDecoration());
        mRosterGroupAdapter = new RosterGroupAdapter(getActivity());
        mBinding.recyclerContacts.setAdapter(mRosterGroupAdapter);
        // Tapping a pinned header toggles that group and scrolls it to the top so its children
        // appear directly beneath it.
        mBinding.recyclerContacts.setOnPinnedHeaderClickListener(new PinnedHeaderRecyclerView.OnPinnedHeaderClickListener() {
            @Override
            public void onPinnedHeaderClick(int adapterPosition) {
                mRosterGroupAdapter.switchExpand(adapterPosition);
                mLinearLayoutManager.scrollToPositionWithOffset(adapterPosition, 0);
            }
        });

        //RecyclerView Card Image
        if (mBinding.cardRclView == null) {
            // Layouts without cardRclView get no card strip and myCardListAdapter stays null,
            // which requery and refresh check for.
            return;
        }
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(getContext());
        myLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.cardRclView.setLayoutManager(myLayoutManager);
        // Starts empty; getMyCardListData fills it once a card id is known.
        myCardListAdapter = new SingleCardAdapter(getActivity(), R.layout.item_card_image, null);
        mBinding.cardRclView.setAdapter(myCardListAdapter);
        mBinding.cardRclView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);
                CardsSelector cardProfileDetail = (CardsSelector) adapter.getItem(position);
                String cid = cardProfileDetail.getCard_id();
                Intent intent = new Intent(getActivity(), CardDetailActivity.class);
                intent.putExtra("type", "TYPE_VIEW");
                intent.putExtra("cid", cid);
                startActivity(intent);
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Negative positions and taps on the already selected card return early, so the
                // groups are not requeried needlessly.
                if (position < 0) {
                    return;
                }
                CardsSelector cardProfileDetail = (CardsSelector) adapter.getItem(position);
                if (myCid.equals(cardProfileDetail.getCard_id())) {
                    return;
                }
                myCid = cardProfileDetail.getCard_id();


                // Every flag is cleared before the tapped card is marked so exactly one card is
                // highlighted; the strip is then redrawn and groups reloaded for the new card.
                List<CardsSelector> data = adapter.getData();
                for (CardsSelector cardsSelector : data) {
                    cardsSelector.setSelected(false);
                }
                cardProfileDetail.setSelected(true);
                isShowBatchSendView(cardProfileDetail);
                myCardListAdapter.notifyDataSetChanged();
                mRosterGroupAdapter.requery(myCid);
            }
        });
    }

    private void initData(String cid) {
        myCid = cid;
        requery();
    }

    /**
     * Differs from requery only in calling the roster adapter's refresh() rather than
     * requery(myCid); both rebuild the card strip from the stored card list.
     */
    private void refresh() {
        if (myCid == null) {
            return;
        }
        if (mRosterGroupAdapter != null) {
            mRosterGroupAdapter.refresh();
        }
        if (myCardListAdapter != null) {
            myCardListAdapter.setNewData(getMyCardListData(myCid));
        }
    }

    public void requery() {
        if (myCid == null) {
            return;
        }
        if (mRosterGroupAdapter != null) {
            mRosterGroupAdapter.requery(myCid);
        }
        if (myCardListAdapter != null) {
            myCardListAdapter.setNewData(getMyCardListData(myCid));
        }
    }

    /**
     * Builds one selector per stored card with its id, large picture URL, number and unread count,
     * marking the one equal to cid. For example, with cards A and B and cid B, B is selected; with
     * cid C or null, A is selected and myCid becomes A. The batch-send view is then updated for
     * the selected card.
     */
    private List<CardsSelector> getMyCardListData(String cid) {
        List<CardsSelector> cardsSelectors = new ArrayList<>();
        List<CardProfileDetail> cardProfileDetails = CardManager.getInstance(getActivity()).getMyCardList().getList();
        boolean selected = false;
        for (int i = 0; i < cardProfileDetails.size(); i++) {
            CardsSelector cardsSelector = new CardsSelector();
            cardsSelector.setCard_id(cardProfileDetails.get(i).getCard_id());
            cardsSelector.setCardUrl(cardProfileDetails.get(i).getCard_pic_big());
            cardsSelector.setNo(cardProfileDetails.get(i).getNo());
            if (cid!=null && cid.equals(cardProfileDetails.get(i).getCard_id())) {
                selected = true;
                cardsSelector.setSelected(true);
            } else {
                cardsSelector.setSelected(false);
            }
            // A missing entry counts as zero; when the whole map is null, setUnReadCount is not
            // called for the card.
            Map<String, Integer> cardItemUnReadCount = MessageManager.getCardItemUnReadCount();
            int unReadCount;
            if (cardItemUnReadCount != null) {
                if (cardItemUnReadCount.get(cardProfileDetails.get(i).getCard_id()) == null) {
                    unReadCount = 0;
                } else {
                    unReadCount = cardItemUnReadCount.get(cardProfileDetails.get(i).getCard_id());
                }
                if (unReadCount > 0) {
                    cardsSelector.setUnReadCount(unReadCount);
                } else {
                    cardsSelector.setUnReadCount(0);
                }

            }
            cardsSelectors.add(cardsSelector);
        }
        // Falls back to the first card when cid is null or names no stored card, keeping myCid
        // equal to the highlighted card.
        if (cid == null || selected == false) {
            myCid = cardsSelectors.get(0).getCard_id();
            cardsSelectors.get(0).setSelected(true);
        }

        for (CardsSelector cardsSelectorItem : cardsSelectors) {
            if (cardsSelectorItem.isSelected()) {
                isShowBatchSendView(cardsSelectorItem);
            }
        }
        return cardsSelectors;
    }

    private void loadData() {

        // Group info is fetched first and the card list only after it succeeds, so both responses
        // are in hand before the local tables are rebuilt.
        Call<GroupList> groupCall = RestClient.getSingleton().getOtherService().getGroupInfo2("0", "1");
        groupCall.enqueue(new BaseCallback<GroupList>(getActivity()) {
            @Override
            public void onSuccess(final GroupList groupList) {
                // The dialog is not cancelable, so the key listener makes a first back press
                // (repeat count 0) finish the host activity; returning false still passes the key
                // on.
                if (loadSqldialog == null)
                    loadSqldialog = new ProgressDialog(getActivity());
                loadSqldialog.setMessage(getString(R.string.init_datas));
                loadSqldialog.setCancelable(false);
                loadSqldialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            getActivity().finish();
                        }
                        return false;
                    }
                });

                loadSqldialog.show();
                loadCardDatas(groupList);

            }


        });
        mCalls.add(groupCall);
    }


    /**
     * Saves the fetched cards, clears the update flag and selects the first card before the group
     * data is rebuilt.
     */
    public void loadCardDatas(GroupList groupList) {
        //My Card List
        Call<CardList> cardCall = RestClient.getSingleton().getCardService().getCardList();
        cardCall.enqueue(new BaseCallback<CardList>(getActivity()) {
            @Override
            public void onSuccess(final CardList response) {
                CardManager.getInstance(getContext()).saveOrUpdateMyCardList(response.getList());
                preferencesManager.setUpdate(false);
                if (response.getList() != null && response.getList().size() > 0) {
                    initData(response.getList().get(0).getCard_id());
                }
                // The database work runs off the main thread. Both tables are emptied before the
                // group friends are saved so stale entries do not survive, and the flags are
                // cleared so the next onViewCreated uses the cache. RedCountEvent(1) is posted
                // last, so the requery it triggers sees the saved data.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        GreenDBManager.getInstance().getGroupInfoDao().deleteAll();
                        GreenDBManager.getInstance().getRosterDao().deleteAll();
                        preferencesManager.setRelogin(false);
                        preferencesManager.setReloadRoster(false);
                        FriendManager.getInstance().saveAllGroupFriend(groupList);
                        Logger.d("response size = " + response.getList().size());
                        EventBus.getDefault().post(new RedCountEvent(1));
                    }
                }).start();

            }


        });
        mCalls.add(cardCall);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the batch-send view is re-evaluated for the
        // current card through a temporary selector that carries only the id.
        if (!hidden) {
            CardsSelector cardsSelectorItem = new CardsSelector();
            cardsSelectorItem.setCard_id(getSelectedCid());
            isShowBatchSendView(cardsSelectorItem);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.log("onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mRosterGroupAdapter != null) {
            mRosterGroupAdapter.cancelNetCalls();
        }
    }

    public void scrollToUnread() {
        if (mLinearLayoutManager != null) {
            // The adapter searches from just past the first visible row to the last fully visible
            // row; -1 means no unread group, otherwise that row is placed 45 dp below the top.
            int position = mRosterGroupAdapter.getNextUnreadPosition1(mLinearLayoutManager.findFirstVisibleItemPosition() + 1, mLinearLayoutManager.findLastCompletelyVisibleItemPosition());
            if (position != -1)
                mLinearLayoutManager.scrollToPositionWithOffset(position, Utils.dip2px(getContext(), 45.0F));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusReceiver(RedCountEvent redCountEvent) {
        if (loadSqldialog != null) {
            loadSqldialog.dismiss();
        }
        loadSqldialog = null;
        if (redCountEvent.getRefresh_type() == 1) {
            requery();
            return;
        }
        if (redCountEvent.getRefresh_type() == 2) {
            FriendManager.getInstance().updateFriendStatus(redCountEvent.getMycid());
            requery();
            return;
        }
        if (redCountEvent.getRefresh_type() == 3) {
            requery();
            return;
        }
        refresh();
    }

    public String getSelectedCid() {
        return myCid;
    }

    /**
     * Requires a MainActivity host and does nothing once detached; the batch-send view shows
     * according to whether preferences mark the given card as VIP.
     */
    public void isShowBatchSendView(CardsSelector cardsSelectorItem) {
        if (getActivity() != null) {
            String selectedCard = cardsSelectorItem.getCard_id();
            ((MainActivity) getActivity()).isShowBatchSendView(preferencesManager.isVip(selectedCard));
        }
    }
}
