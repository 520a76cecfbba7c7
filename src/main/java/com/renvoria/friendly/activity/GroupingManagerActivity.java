/*
 * Lets the user create, rename, delete and reorder groups in one of two modes chosen by the
 * "page_type" extra: contact groups tied to one of the user's cards, or OCR groups. Contact mode
 * fills a horizontal card strip first, which sets myCid, then loads the groups for that card;
 * picking another card changes myCid and reloads. Every load builds a fresh ManagerGroupAdapter
 * and attaches delete and rename listeners, of which only the methods for the current mode do any
 * work. Requests are enqueued and recorded in the inherited mCalls, and OCR changes call
 * setResult(RESULT_OK) for the caller.
 */
package com.renvoria.friendly.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import chat.xmpp.manager.FriendManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.ManagerGroupAdapter;
import com.renvoria.friendly.adapter.SingleCardAdapter;
import com.renvoria.friendly.databinding.ActivityMainGroupManagerBinding;
import com.renvoria.friendly.dialog.EditTextDialog;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardProfileDetail;
import com.renvoria.friendly.models.CardsSelector;
import com.renvoria.friendly.models.CreateGroupModel;
import com.renvoria.friendly.models.GroupInfo;
import com.renvoria.friendly.models.GroupList;
import com.renvoria.friendly.models.OcrGroupEditModel;
import com.renvoria.friendly.models.OcrGroupSortModel;
import com.renvoria.friendly.models.OcrListModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.CheckUtils;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.views.DragListView;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GroupingManagerActivity extends BaseActivity {

    private ActivityMainGroupManagerBinding mBinding;

    /**
     * Values read from the "page_type" extra; the chosen value is also handed to every
     * ManagerGroupAdapter this activity creates.
     */
    public static final int TYPE_CONTACTS = 0;
    public static final int TYPE_OCR = 1;

    private int mPageType;

    /**
     * Card whose groups are listed and under which new contact groups are created.
     * getMyCardListData sets it to the first card, and tapping another card in the strip changes
     * it. It keeps its initial value if the user has no cards.
     */
    private String myCid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main_group_manager);
        // A missing extra falls back to TYPE_CONTACTS.
        mPageType = getIntent().getIntExtra("page_type", TYPE_CONTACTS);
        // The card strip must be filled before loadGroupData, because getMyCardListData picks the
        // myCid that loadGroupData filters by. A page_type other than the two constants loads
        // nothing.
        if (mPageType == TYPE_CONTACTS) {
            initCardSelectorView();
            loadGroupData();
        } else if (mPageType == TYPE_OCR) {
            loadOcrGroupData();
        }
    }

    // 初始化当前使用的名片信息列表
    private void initCardSelectorView() {
        mBinding.cardRclView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.cardRclView.setLayoutManager(linearLayoutManager);

        // The adapter starts with null data. setNewData at the end of this method supplies the
        // cards after the touch listener is attached.
        SingleCardAdapter myCardListAdapter = new SingleCardAdapter(context, R.layout.item_card_image, null);
        mBinding.cardRclView.setAdapter(myCardListAdapter);
        mBinding.cardRclView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);

                CardsSelector cardsSelector = (CardsSelector) adapter.getItem(position);

                final Intent mIntent = new Intent(context, CardDetailActivity.class);
                // A long press opens the pressed card in CardDetailActivity with type "TYPE_VIEW"
                // and leaves the selection and group list as they are.
                mIntent.putExtra("type", "TYPE_VIEW");
                mIntent.putExtra("cid", cardsSelector.getCard_id());
                startActivity(mIntent);
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Negative positions and taps on the card that is already selected return early,
                // so groups are reloaded only when the selected card actually changes.
                if (position < 0)
                    return;
                CardsSelector cardsSelector = (CardsSelector) adapter.getItem(position);
                if (myCid.equals(cardsSelector.getCard_id()))
                    return;
                myCid = cardsSelector.getCard_id();

                // Every card's flag is cleared before the tapped one is marked, which keeps
                // exactly one card selected. The strip is then redrawn and the groups are reloaded
                // for the new myCid.
                List<CardsSelector> list = adapter.getData();
                for (CardsSelector item : list) {
                    item.setSelected(false);
                }
                cardsSelector.setSelected(true);
                myCardListAdapter.notifyDataSetChanged();
                loadGroupData();
            }
        });
        // Passing null selects the first card; for example, cards A and B give A selected and
        // myCid set to A's id.
        List<CardsSelector> cardsSelectorList = getMyCardListData(null);
        myCardListAdapter.setNewData(cardsSelectorList);
    }

    // 获取我的名片列表
    private List<CardsSelector> getMyCardListData(String defaultCid) {
        // Builds one selector entry per card in CardManager's list, copying id, big picture and
        // number, and marks the entry whose id equals defaultCid. If defaultCid is null or matches
        // no card, the first entry is selected and its id becomes myCid. With a match, myCid is
        // left unchanged. An empty card list returns an empty result and does not touch myCid.
        List<CardsSelector> list = new ArrayList<>();
        List<CardProfileDetail> cardProfileDetailList = CardManager.getInstance(context).getMyCardList().getList();
        boolean cidExist = false;
        for (int i = 0; i < cardProfileDetailList.size(); i++) {
            CardsSelector cardsSelector = new CardsSelector();
            cardsSelector.setCard_id(cardProfileDetailList.get(i).getCard_id());
            cardsSelector.setCardUrl(cardProfileDetailList.get(i).getCard_pic_big());
            cardsSelector.setNo(cardProfileDetailList.get(i).getNo());
            if (defaultCid != null && defaultCid.equals(cardProfileDetailList.get(i).getCard_id())) {
                cardsSelector.setSelected(true);
                cidExist = true;
            } else {
                cardsSelector.setSelected(false);
            }
            list.add(cardsSelector);
        }
        if ((defaultCid == null || !cidExist) && !list.isEmpty()) {
            myCid = list.get(0).getCard_id();
            list.get(0).setSelected(true);
        }

        return list;
    }

    private void loadOcrGroupData() {
        // Each call rebuilds the adapter and all of its listeners from scratch, so after an add or
        // delete the whole list is replaced.
        Call<OcrListModel> call = RestClient.getSingleton().getMainService().getOcrGroupList(0);
        call.enqueue(new BaseCallback<OcrListModel>(context, true) {
            @Override
            public void onSuccess(OcrListModel response) {
                List<Object> mDataList = new ArrayList<>();
                for (OcrListModel.ListBean item : response.getList()) {
                    // Entries whose user_id is the string "0" are kept out of the list, so they
                    // cannot be deleted, renamed or sorted here.
                    if (!"0".equals(item.getUser_id())) {
                        mDataList.add(item);
                    }
                }
                // The raw List cast lets the Object list reach the adapter constructor; only
                // ListBean items are ever added to it.
                final ManagerGroupAdapter adapter = new ManagerGroupAdapter(context, (List) mDataList, mPageType);
                mBinding.grougLView.setAdapter(adapter);
                adapter.setClickDelListener(new ManagerGroupAdapter.ClickDelListener() {
                    // In OCR mode the contact-group callbacks do nothing and only the Ocr variants
                    // act.
                    @Override
                    public void clickDel(final int position, final List<GroupInfo> mDataLis) {
                    }

                    @Override
                    public void clickOcrDel(final int position, final List<OcrListModel.ListBean> mDataLis) {
                        // Deletion waits for the confirm button of this dialog; the cancel button
                        // only dismisses it.
                        final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(context,
                                getString(R.string.prompt_title), getString(R.string.prompt_delete_group), null,
                                R.mipmap.ic_app_logo_blue, Effectstype.RotateBottom,
                                getString(R.string.prompt_confirm), getString(R.string.prompt_cancel), true);
                        dialogBuilder.setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                                // position and mDataLis are captured when the delete action is
                                // triggered and read only once confirm is pressed.
                                Call<BaseModel> call = RestClient.getSingleton().getMainService().delOcrGroup(mDataLis.get(position).getId());
                                call.enqueue(new BaseCallback<BaseModel>(context) {
                                    @Override
                                    public void onSuccess(BaseModel response) {
                                        // The row is removed locally, and the list is then
                                        // reloaded from the server, which replaces this adapter.
                                        adapter.removeItem(position);
                                        setResult(RESULT_OK);
                                        loadOcrGroupData();
                                    }
                                });
                                mCalls.add(call);
                            }
                        });
                        dialogBuilder.setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                            }
                        });

                        dialogBuilder.show();
                    }
                });
                adapter.setClickTextListener(new ManagerGroupAdapter.ClickTextListener() {
                    @Override
                    public void clickText(int position, List<GroupInfo> mDataLis, String groupName) {
                    }

                    @Override
                    public void clickOcrText(final int position, final List<OcrListModel.ListBean> mDataLis, final String groupName) {
                        // The dialog is prefilled with the current name. On confirm, the group id
                        // and new name go to editOcrGroup, and on success only the edited row's
                        // text changes, without a reload.
                        new EditTextDialog(context, getString(R.string.prompt_systematic_name), groupName) {
                            @Override
                            public void clickConfirm(final String backValue) {
                                OcrGroupEditModel model = new OcrGroupEditModel();
                                model.setGroup_id(mDataLis.get(position).getId());
                                model.setName(backValue);
                                Call<BaseModel> call = RestClient.getSingleton().getMainService().editOcrGroup(model);
                                call.enqueue(new BaseCallback<BaseModel>(context) {
                                    @Override
                                    public void onSuccess(BaseModel response) {
                                        adapter.setItemText(position, backValue);
                                        setResult(RESULT_OK);
                                    }
                                });
                                mCalls.add(call);
                            }
                        };
                    }
                });
                mBinding.grougLView.setOnMyDragListener(new DragListView.OnMyDragListener() {
                    @Override
                    public void onDrag() {
                        // After a drag, the ids are sent in the order the adapter returns its
                        // groups. For example, if the adapter holds groups C, A and B, the sort
                        // list is C, A, B as ids. On success the server's message is shown as a
                        // toast.
                        List<OcrListModel.ListBean> mOcrGroups = adapter.getOcrGroups();
                        OcrGroupSortModel model = new OcrGroupSortModel();
                        ArrayList<String> mSortIds = new ArrayList<>();
                        for (OcrListModel.ListBean item : mOcrGroups) {
                            mSortIds.add(item.getId());
                        }
                        model.setSort(mSortIds);
                        RestClient.getSingleton().getMainService().sortOcrGroup(model).enqueue(new BaseCallback<BaseModel>(context) {
                            @Override
                            public void onSuccess(BaseModel response) {
                                ToastUtils.showToast(response.getResponse().getMessage());
                                setResult(RESULT_OK);
                            }
                        });
                    }
                });
            }
        });
        mCalls.add(call);
    }

    private void loadGroupData() {
        // All groups are fetched with the fixed arguments "0" and "0" and saved in FriendManager.
        // The groups for myCid are then read back through getGroupsNoDefault, so switching cards
        // changes only this filter and not the request.
        Call<GroupList> call = RestClient.getSingleton().getOtherService().getGroupInfo2("0", "0");
        call.enqueue(new BaseCallback<GroupList>(GroupingManagerActivity.this) {

            @Override
            public void onSuccess(GroupList response) {
                FriendManager.getInstance().saveAllGroup(response);
                List groupsNoDefault = (List) FriendManager.getInstance().getGroupsNoDefault(myCid);
                // The empty-state text is shown whenever the filtered list fails
                // CheckUtils.isValidList and hidden otherwise.
                mBinding.tvEmpty.setVisibility(CheckUtils.isValidList(groupsNoDefault) ? View.GONE : View.VISIBLE);
                final ManagerGroupAdapter adapter = new ManagerGroupAdapter(context, groupsNoDefault, mPageType);
                mBinding.grougLView.setAdapter(adapter);
                adapter.setClickDelListener(new ManagerGroupAdapter.ClickDelListener() {
                    // In contact mode the OCR callbacks do nothing.
                    @Override
                    public void clickOcrDel(final int position, final List<OcrListModel.ListBean> mDataLis) {
                    }

                    @Override
                    public void clickDel(final int position, final List<GroupInfo> mDataLis) {
                        final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(context,
                                getString(R.string.prompt_title), getString(R.string.prompt_delete_group), null,
                                R.mipmap.ic_app_logo_blue, Effectstype.RotateBottom,
                                getString(R.string.prompt_confirm), getString(R.string.prompt_cancel), true);
                        dialogBuilder.setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                                // Deletes by the group_id of the row captured when the action was
                                // triggered. On success the row is removed and the groups are
                                // fetched again, which also re-saves them in FriendManager. No
                                // result is set in this mode.
                                Call<BaseModel> call = RestClient.getSingleton().getOtherService().delCardGroup(mDataLis.get(position).getGroup_id());
                                call.enqueue(new BaseCallback<BaseModel>(GroupingManagerActivity.this) {
                                    @Override
                                    public void onSuccess(BaseModel response) {
                                        adapter.removeItem(position);
                                        loadGroupData();
                                    }
                                });
                                mCalls.add(call);
                            }
                        });
                        dialogBuilder.setButton2Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                            }
                        });

                        dialogBuilder.show();
                    }
                });
                adapter.setClickTextListener(new ManagerGroupAdapter.ClickTextListener() {
                    @Override
                    public void clickOcrText(int position, List<OcrListModel.ListBean> mDataLis, String groupName) {
                    }

                    @Override
                    public void clickText(final int position, final List<GroupInfo> mDataLis, String groupName) {
                        new EditTextDialog(context, getString(R.string.prompt_systematic_name), groupName) {
                            @Override
                            public void clickConfirm(String backValue) {
                                // Sends group_id and the new name as a JSON body; on success only
                                // the row's text is updated, without a reload.
                                GroupInfo item = mDataLis.get(position);
                                Call<BaseModel> call = RestClient.getSingleton().getOtherService()
                                        .editGroupName(Utils.getJsonRequestBody("group_id", item.getGroup_id(), "group_name", backValue));
                                call.enqueue(new BaseCallback<BaseModel>(GroupingManagerActivity.this) {
                                    @Override
                                    public void onSuccess(BaseModel response) {
                                        adapter.setItemText(position, backValue);
                                    }
                                });
                                mCalls.add(call);
                            }
                        };
                    }
                });
            }
        });

        mCalls.add(call);
    }

    @Override
    protected boolean questFinish() {
        return true;
    }

    /**
     * Add handler shared by both modes; an empty name from the dialog is ignored and no request is
     * sent.
     */
    public void clickAddLayout(View v) {
        new EditTextDialog(context, getString(R.string.roster_add_group), "", getString(R.string.input_group_name), null, null) {
            @Override
            public void clickConfirm(final String backValue) {
                if (TextUtils.isEmpty(backValue)) {
                    return;
                }
                if (mPageType == TYPE_CONTACTS) {
                    // Contact groups are created under the selected card myCid and the groups are
                    // reloaded. OCR groups need only a name, and on success RESULT_OK is set
                    // before the OCR list is reloaded.
                    Call<CreateGroupModel> call = RestClient.getSingleton().getOtherService()
                            .createNewGroup(Utils.getJsonRequestBody("card_id", myCid, "group_name", backValue));
                    call.enqueue(new BaseCallback<CreateGroupModel>(GroupingManagerActivity.this) {
                        @Override
                        public void onSuccess(CreateGroupModel response) {
                            loadGroupData();
                        }
                    });
                    mCalls.add(call);
                } else if (mPageType == TYPE_OCR) {
                    OcrGroupEditModel model = new OcrGroupEditModel();
                    model.setName(backValue);
                    Call<BaseModel> call = RestClient.getSingleton().getMainService().addOcrGroup(model);
                    call.enqueue(new BaseCallback<BaseModel>(context) {
                        @Override
                        public void onSuccess(BaseModel response) {
                            setResult(RESULT_OK);
                            loadOcrGroupData();
                        }
                    });
                    mCalls.add(call);
                }
            }
        };
    }
}
