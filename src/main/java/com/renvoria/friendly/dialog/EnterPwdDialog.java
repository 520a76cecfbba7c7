/*
 * Collects a four-digit code in four one-character boxes plus a group name, then passes the code
 * and the group's id to a subclass through clickConfirm. The constructor wires everything but does
 * not display the dialog; once the caller shows it, the show listener raises the keyboard on the
 * first box. Group lists come from the server and are cached in FriendManager; the confirm path
 * resolves the typed name against that cache and creates the group on the server when no name
 * matches. textListener and DelKeyListener move focus between the boxes as digits are typed or
 * deleted.
 */
package com.renvoria.friendly.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import chat.xmpp.manager.FriendManager;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.CreateGroupModel;
import com.renvoria.friendly.models.GeneratePwdModel;
import com.renvoria.friendly.models.GroupInfo;
import com.renvoria.friendly.models.GroupList;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Utils;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客输入四位密码
 */
public abstract class EnterPwdDialog extends AlertDialog {
    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    private EditText editText4;
    private EditText endEditText;
    private TextView cancelView;
    Context context;
    private TextView tv_reason;//密码重置的话原因提示
    private EditText et_add_group;
    private TextView tv_select_group;
    private TextView tv_confirm;
    private TextView tv_tips;
    private ImageView iv_doubt;
    private TextView tv_generate_pwd;
    /**
     * Index picked in the group list; reset to 0 each time the list opens, so confirming without a
     * tap takes the first entry.
     */
    int selectGroupIndex = 0;
    /**
     * Cleared only when the select button's fetch succeeds; the fetch in loadGroup leaves it set.
     */
    boolean isFirstLoadGroup = true;
    /**
     * An empty string means no group id is resolved yet; this is what clickConfirm gets if
     * textListener submits before any confirm-button lookup.
     */
    private String mGroupId = "";
    private String cid;
    /**
     * Boxes in on-screen order; loops, listener positions and getEditTextsContent all rely on
     * index 0 being the first digit.
     */
    private EditText[] editTexts;

    public abstract void clickConfirm(String result, String groupId);

    /**
     * context is cast to Activity for several requests below, so it must be an Activity or those
     * calls throw ClassCastException.
     */
    public EnterPwdDialog(final Context context, final String cid, boolean generatePassword) {
        super(context);
        this.context = context;
        this.cid = cid;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_enter_pwd, null);
        editText1 = (EditText) view.findViewById(R.id.editText1);
        editText2 = (EditText) view.findViewById(R.id.editText2);
        editText3 = (EditText) view.findViewById(R.id.editText3);
        editText4 = (EditText) view.findViewById(R.id.editText4);
        endEditText = editText4;
        cancelView = (TextView) view.findViewById(R.id.cancelView);
        tv_reason = (TextView) view.findViewById(R.id.tv_reason);
        et_add_group = (EditText) view.findViewById(R.id.et_add_group);
        tv_select_group = (TextView) view.findViewById(R.id.tv_select_group);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        iv_doubt = (ImageView) view.findViewById(R.id.iv_doubt);
        tv_generate_pwd = (TextView) view.findViewById(R.id.tv_generate_pwd);
        editTexts = new EditText[]{editText1, editText2, editText3, editText4};
        // Starts the group fetch before listeners are attached; its callback runs later and
        // prefills the group field.
        loadGroup();

        // A generated code arrives from the server, so the boxes are made unfocusable and cannot
        // be edited or bring up the keyboard.
        if (generatePassword) {

            //随机密码的话不能弹出软键盘
            for (int i = 0; i < editTexts.length; i++) {
                editTexts[i].setFocusable(false);
                editTexts[i].setFocusableInTouchMode(false);
            }

            RestClient.getSingleton().getRadarService().generatePwd().enqueue(new BaseCallback<GeneratePwdModel>((Activity) context, true) {
                @Override
                public void onSuccess(GeneratePwdModel model) {
                    // One character per box in order; characters beyond four are ignored and a
                    // shorter value leaves trailing boxes empty, e.g. 4821 fills 4, 8, 2, 1. These
                    // setText calls also run textListener.
                    String pwd = String.valueOf(model.getPasswd());
                    for (int i = 0; i < editTexts.length; i++) {
                        if (i < pwd.length()) {
                            editTexts[i].setText(String.valueOf(pwd.charAt(i)));
                        }
                    }
                }
            });
        }

        iv_doubt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = context.getString(R.string.group_exchange_method);
                NiftyDialogBuilder dialog = new NiftyDialogBuilder(context, title, "", null, null, Effectstype
                        .RotateBottom, null, null, true);
                dialog.withMessageGravity(context.getString(R.string.group_exchange_method_desc), Gravity.START);
                dialog.show(0.9f);
            }
        });
        tv_select_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap fetches and caches groups before showing the picker, later taps
                // reuse the cache; a failed fetch leaves the flag set, so the next tap tries
                // again.
                if (isFirstLoadGroup) {
                    RestClient.getSingleton().getOtherService().getGroupInfo2("0", "0").enqueue(new BaseCallback<GroupList>((Activity) context, true) {
                        @Override
                        public void onSuccess(GroupList groupList) {
                            isFirstLoadGroup = false;
                            FriendManager.getInstance().saveAllGroup(groupList);
                            showSelectGroupDialog(FriendManager.getInstance().getGroups(cid));
                        }
                    });
                } else {
                    showSelectGroupDialog(FriendManager.getInstance().getGroups(cid));
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is checked before the group name, so an incomplete code is reported
                // even when the name is also missing.
                if (allEditTextNotEmpty(editTexts)) {
                    String newGroup = et_add_group.getText().toString().trim();
                    if (TextUtils.isEmpty(newGroup)) {
                        ToastUtils.showToast(context.getString(R.string.please_write_or_select_category));
                        return;
                    }
                    //##判断group 是否存在,存在直接获取，不存在新增
                    mGroupId = getGroupId(newGroup);

                    // No cached group has this exact name, so one is created on the server with
                    // card_id and group_name, and confirmation waits for the response.
                    if (TextUtils.isEmpty(mGroupId)) {
                        //添加group
                        RestClient.getSingleton().getOtherService().createNewGroup(Utils.getJsonRequestBody("card_id", cid, "group_name", newGroup)).enqueue(new BaseCallback<CreateGroupModel>((Activity) context, true) {
                            @Override
                            public void onSuccess(CreateGroupModel model) {
                                // Refreshes the cache so the new name resolves next time; the id
                                // used now comes from the response.
                                loadGroup();
                                mGroupId = model.getGroup_id();
                                // Checked again because the boxes may have changed while the
                                // request was pending.
                                if (allEditTextNotEmpty(editTexts)) {
                                    clickConfirm(getEditTextsContent(editTexts), mGroupId);
                                } else {
                                    ToastUtils.showToast(context.getString(R.string.please_input_complete_pwd));
                                }
                            }

                            @Override
                            public void onFailed(CreateGroupModel model) {
                                // After the default failure handling the groups are reloaded, but
                                // clickConfirm is not called, so confirm must be tapped again.
                                super.onFailed(model);
                                loadGroup();
                            }
                        });
                    } else {
                        if (allEditTextNotEmpty(editTexts)) {
                            clickConfirm(getEditTextsContent(editTexts), mGroupId);
                        } else {
                            ToastUtils.showToast(context.getString(R.string.please_input_complete_pwd));
                        }
                    }


                } else {
                    ToastUtils.showToast(context.getString(R.string.please_input_complete_pwd));
                }
            }
        });
        et_add_group.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The Go action on the group field runs the same path as tapping confirm.
                if (i == EditorInfo.IME_ACTION_GO) {
                    tv_confirm.callOnClick();
                    return true;
                }
                return false;
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        // Every box gets the text listener, but only boxes after the first get the delete-key
        // listener, as the first has no previous box.
        for (int i = 0; i < editTexts.length; i++) {
            editTexts[i].addTextChangedListener(new textListener(i));
            if (i > 0) {
                editTexts[i].setOnKeyListener(new DelKeyListener(i));
            }
        }
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setView(view);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //调用系统输入法
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager =
                                (InputMethodManager) EnterPwdDialog.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(editText1, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 100);
            }
        });
    }


    /**
     * Lists group names in the given order; on confirm the chosen name is copied into the group
     * field with the cursor at its end, and its id is resolved later by name in getGroupId.
     */
    public void showSelectGroupDialog(List<GroupInfo> groups) {

        List<String> groupList = new ArrayList<>();
        for (GroupInfo group : groups) {
            groupList.add(group.getGroup_name());
        }
        String[] items = groupList.toArray(new String[groupList.size()]);
        selectGroupIndex = 0;
        new AlertDialog.Builder(context)
                .setTitle(R.string.select_category)
                .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        selectGroupIndex = which;
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.prompt_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        et_add_group.setText(items[selectGroupIndex]);
                        et_add_group.setSelection(items[selectGroupIndex].length());
                    }
                })
                .show();
    }

    /**
     * Returns the id of the first cached group for cid whose name equals newGroup exactly, or ""
     * when none does, which sends the confirm path to group creation.
     */
    private String getGroupId(String newGroup) {

        List<GroupInfo> groups = FriendManager.getInstance().getGroups(cid);
        for (GroupInfo group : groups) {
            if (group.getGroup_name().equals(newGroup)) {
                return group.getGroup_id();
            }
        }
        return "";
    }

    /**
     * Fetches and caches all groups; only while the group field is still empty does it fill in the
     * first group for cid and, if the first box is also empty, focus that box and request the
     * keyboard 100 ms later.
     */
    private void loadGroup() {
        RestClient.getSingleton().getOtherService().getGroupInfo2("0", "0").enqueue(new BaseCallback<GroupList>(context) {
            @Override
            public void onSuccess(GroupList groupList) {
                FriendManager.getInstance().saveAllGroup(groupList);
                if (TextUtils.isEmpty(et_add_group.getText().toString())) {
                    List<GroupInfo> groups = FriendManager.getInstance().getGroups(cid);
                    if (!groups.isEmpty()) {
                        et_add_group.setText(groups.get(0).getGroup_name());
                    }
                    if (TextUtils.isEmpty(editText1.getText().toString())) {

                        editText1.requestFocus();
                        //调用系统输入法
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager inputManager =
                                        (InputMethodManager) EnterPwdDialog.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.showSoftInput(editText1, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }, 100);
                    }
                }

            }
        });
    }

    /**
     * Clearing fires textListener with count 0, which moves focus backward, so the requestFocus
     * after the loop is what leaves the first box focused before the reason is shown.
     */
    public void reset(String reason) {

        for (EditText et : editTexts) {
            et.setText("");
        }
        editText1.requestFocus();
        tv_reason.setText(reason);
    }

    /**
     * Joins the boxes in array order, e.g. 1, 2, 3, 4 gives "1234".
     */
    public String getEditTextsContent(EditText[] ets) {

        StringBuilder result = new StringBuilder();
        for (EditText et : ets) {
            result.append(et.getText().toString());
        }
        return result.toString();
    }

    public boolean allEditTextNotEmpty(EditText[] ets) {
        for (int i = 0; i < ets.length; i++) {
            if (TextUtils.isEmpty(ets[i].getText().toString())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Makes the four boxes act as one code field: submits or jumps to the group field when all are
     * filled, advances after a typed character, steps back after a deletion and keeps one
     * character per box.
     */
    private class textListener implements TextWatcher {

        int position;

        private textListener(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Runs before the focus advance below, so filling the last box moves focus to a
            // visible group field and the advance finds no next box; with the group field missing
            // or hidden, the code is submitted with the current mGroupId.
            if (allEditTextNotEmpty(editTexts)) {
                if (et_add_group != null && et_add_group.getVisibility() == View.VISIBLE) {
                    String groupName = et_add_group.getText().toString();
                    et_add_group.requestFocus();
                    et_add_group.setSelection(groupName.length());
                } else {
                    clickConfirm(getEditTextsContent(editTexts), mGroupId);
                }
            }
            // count 1 means one character was inserted; typing also clears any reset reason.
            if (count == 1) {
                //获取焦点如果没有到最后一个editText
                if (position + 1 < editTexts.length) {
                    editTexts[position + 1].requestFocus();
                }
                tv_reason.setText("");
            }
            // count 0 means text was removed with nothing inserted, so focus returns to the end of
            // the previous box.
            if (count == 0 && position > 0) {
                EditText editText = editTexts[position - 1];
                editText.requestFocus();
                editText.setSelection(editText.getText().toString().length());
            }

            // Keeps only the newly typed character: inserted at the front (start 0) keeps the
            // first, otherwise the second. E.g. box "3" plus typed 7 gives s "37", start 1, so a
            // 1, b 2 and the box becomes "7"; that setText reruns this listener with count 1,
            // which advances focus.
            if (s.length() == 2) {
                //有字符进来，删除之前输入的字符
                int a = start == 0 ? 0 : 1;
                int b = a == 0 ? 1 : 2;
                editTexts[position].setText(s.subSequence(a, b));

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * On delete key-down, an empty box sends focus to the end of the previous box and a filled box
     * is cleared; returning true consumes the key so the box's own deletion does not also run,
     * while key-up and other keys fall through.
     */
    private class DelKeyListener implements View.OnKeyListener {

        int position;

        private DelKeyListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            /*
            当前EditText为空时移到前一个，否则清空当前EditText
            */
            if (i == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {//删除键
                EditText editText = (EditText) view;
                if (editText.getText().toString().length() == 0) {
                    if (position > 0) {
                        EditText editText1 = editTexts[position - 1];
                        editText1.requestFocus();
                        editText1.setSelection(editText1.getText().toString().length());
                    }
                } else {
                    editText.setText("");
                }
                return true;
            }
            return false;
        }
    }

}
