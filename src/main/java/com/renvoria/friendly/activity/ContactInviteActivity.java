/*
 * Shows the phone's contacts in an indexed list where the user can check some of them and send
 * them in one request, tied to a card id from the launching intent. Nothing is built until the
 * READ_CONTACTS permission is granted. showContact then reads the card id: if there is none, it
 * shows a dialog that leads to TemplateActivity, and otherwise it wires up the list, the title
 * counter, the select-all toggle and the send button. initDatas fills the adapter from the
 * contacts provider. The title's count is re-read from the adapter after every row click, checkbox
 * change and toggle press.
 */
package com.renvoria.friendly.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import chat.xmpp.bean.ContactPostBean;

import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.ContactAdapter;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.ContactUserEntity;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.PermissionUtils;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import retrofit2.Call;

public class ContactInviteActivity extends BaseActivity {

    /**
     * Intent extra key for the card id; showContact treats a missing or empty value as having no
     * card.
     */
    public static final String FLAG_CARD_ID = "CARD_ID";

    private IndexableLayout indexableLayout;
    private ContactAdapter mAdapter;
    private TextView tv_title, tv_checkAll;
    /**
     * Read in showContact and sent with the invite request; it stays null if the permission is
     * never granted.
     */
    private String card_id;

    /**
     * Item type that the layout reports for rows holding a contact; the select-all loop touches
     * only rows of this type and casts their data to ContactUserEntity.
     */
    final int TYPE_CONTENT = Integer.MAX_VALUE;
    /**
     * True when the next toggle press should select everything; it flips after every press, so
     * presses alternate between select-all and cancel-all.
     */
    private boolean isCheckAll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_invite);

        // The list is built only from permissionOk; permissionNo has an empty body, so if the
        // permission is refused the screen stays empty and no listeners are attached.
        new PermissionUtils(this, Manifest.permission.READ_CONTACTS){

            @Override
            public void permissionOk(List<String> permissionList) {
                showContact();
            }

            @Override
            protected void permissionNo(List<String> permissionList) {
            }
        };
    }

    /** 查询到通信录内容显示 */
    private void showContact(){
        card_id = getIntent().getStringExtra(FLAG_CARD_ID);
        // Without a card id there is nothing to attach invites to, so a dialog replaces the list;
        // confirm opens TemplateActivity and cancel simply closes, and both close this screen.
        if (TextUtils.isEmpty(card_id)) {
            final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(this, getString(R.string.prompt_title), getString(R.string.contact_none_card), null, R.mipmap.ic_app_logo_blue,
                    Effectstype.RotateBottom, getString(R.string.prompt_confirm), getString(R.string.prompt_cancel), true);
            dialogBuilder.setButton1Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                    Intent intent = new Intent(ContactInviteActivity.this, TemplateActivity.class);
                    startActivity(intent);
                    finish();
                }
            }).setButton2Click(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBuilder.dismiss();
                    finish();
                }
            }).show();
        } else {
            /* 通信录-title */
            tv_title = (TextView) findViewById(R.id.contact_title);
            // The title starts at a count of zero, and the same format string is refilled with
            // mAdapter.getCheckCount() whenever the selection changes.
            tv_title.setText(String.format(getString(R.string.contact_invite_title), "0"));

            /* 通信录-列表 */
            indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);
            // 设置适配器
            mAdapter = new ContactAdapter(this);
            indexableLayout.setAdapter(mAdapter);
            // 填充数据
            mAdapter.setDatas(initDatas());
            // 设置快速导航条背景
            indexableLayout.setOverlayStyle_MaterialDesign(R.color.colorPrimary);
            /* 设置比较模式 */
            indexableLayout.setCompareMode(2);

            /* 内容点击事件 */
            mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<ContactUserEntity>() {
                @Override
                public void onItemClick(View v, int originalPosition, int currentPosition, ContactUserEntity entity) {
                    // Clicks with an originalPosition below zero are ignored; otherwise the
                    // adapter gets the displayed position plus the entity's mobile and nick to
                    // toggle that row.
                    if (originalPosition >= 0) {
                        mAdapter.setCheckPosition(currentPosition, entity.getMobile(), entity.getNick());
                        tv_title.setText(String.format(getString(R.string.contact_invite_title), "" + mAdapter.getCheckCount()));
                    }
                }
            });

            /* 全选 */
            tv_checkAll = (TextView) findViewById(R.id.contact_tv_checkAll);
            tv_checkAll.setOnClickListener(checkAllEvent);

            // Checkbox taps inside a row come back through this callback, which only refreshes the
            // title; the adapter keeps the selection itself.
            mAdapter.setOnCheckBoxEvent(new ContactAdapter.OnCheckBoxListener() {
                @Override
                public void check() {
                    tv_title.setText(String.format(getString(R.string.contact_invite_title), "" + mAdapter.getCheckCount()));
                }
            });

            // 发送
            findViewById(R.id.contact_tv_send).setOnClickListener(sendInviteEvent);
        }
    }

    private View.OnClickListener sendInviteEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<ContactPostBean> contactArray = mAdapter.getCheckContactArrayDatas();
            // An empty selection shows a warning toast and sends nothing.
            if (contactArray.size() == 0) {
                Toast.makeText(context, getString(R.string.contact_check_warn), Toast.LENGTH_SHORT).show();
            } else {
                // All checked contacts go in one request keyed by card_id; on success only a toast
                // is shown, and the selection is left as it was.
                Call<BaseModel> call = RestClient.getSingleton().getContactService().addContact(card_id, contactArray);
                call.enqueue(new BaseCallback<BaseModel>(ContactInviteActivity.this) {
                    @Override
                    public void onSuccess(BaseModel respBase) {
                        Toast.makeText(ContactInviteActivity.this, R.string.invitation_success, Toast.LENGTH_SHORT).show();
                    }
                });
                mCalls.add(call);
            }
        }
    };

    /** 获取手机实体 */
    private List<ContactUserEntity> initDatas() {
        List<ContactUserEntity> list = new ArrayList<>();
        ContentResolver cr = getContentResolver();
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Queries the phone-number table, so a contact with several numbers yields one row, and
        // one entity, per number; column indexes 0 and 1 follow the projection order of name, then
        // number.
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        if (cursor == null) {
            // A null cursor gives an empty list, so the adapter shows no contacts.
            return Collections.emptyList();
        } else {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                list.add(new ContactUserEntity(name, phone));
            }
            cursor.close();
            return list;
        }
    }

    /** 全选*/
    Map<Integer, String> allContactMap = new HashMap<>();
    /**
     * Set after the first select-all, so allContactMap (layout position to mobile) is filled only
     * once and later select-all presses skip recording.
     */
    private boolean isRecordAllContact = false;
    private View.OnClickListener checkAllEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isCheckAll) {
                tv_checkAll.setText(getString(R.string.contact_check_cancel));

                Map<Integer, Boolean> checkItems = new HashMap<>();
                // Walks every layout position and acts only on contact rows. For example, with
                // rows [header, contact, contact, header, contact], positions 1, 2 and 4 are
                // marked true, and each of those contacts' mobile and nick goes to setCheckList.
                for (int i = 0; i < indexableLayout.getItemCount(); i++) {
                    if (indexableLayout.getItemType(i) == TYPE_CONTENT) {
                        checkItems.put(i, true);

                        ContactUserEntity contactUser = (ContactUserEntity) indexableLayout.getItem(i).getData();
                        if (!isRecordAllContact) {
                            allContactMap.put(i, contactUser.getMobile());
                        }

                        mAdapter.setCheckList(true, contactUser.getMobile(), contactUser.getNick());
                    }
                }
                // The position map is handed over only after the loop, and the title count is then
                // read back from the adapter rather than counted here.
                mAdapter.checkAll(checkItems);
                isRecordAllContact = true;
                tv_title.setText(String.format(getString(R.string.contact_invite_title), "" + mAdapter.getCheckCount()));
            } else {
                tv_checkAll.setText(getString(R.string.contact_check_all));
                // Cancel clears the adapter's selection and resets the title straight to zero
                // without asking the adapter.
                mAdapter.cancelAll();
                tv_title.setText(String.format(getString(R.string.contact_invite_title), "0"));
            }
            isCheckAll = !isCheckAll;
        }
    };

    @Override
    protected boolean questFinish() {
        return true;
    }
}
