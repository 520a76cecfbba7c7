package com.renvoria.friendly.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import chat.xmpp.manager.MessageManager;

import com.renvoria.friendly.R;
import com.renvoria.friendly.databinding.ActivityEditCardDetailBinding;
import com.renvoria.friendly.databinding.ItemEditCardProfileBinding;
import com.renvoria.friendly.databinding.LayoutEditCardCommonRowBinding;
import com.renvoria.friendly.databinding.LayoutEditCardCompanyRowBinding;
import com.renvoria.friendly.dialog.EditTextDialog;
import com.renvoria.friendly.dialog.SaveRemindDialog;
import com.renvoria.friendly.dialog.SelectAreaDialog;
import com.renvoria.friendly.manager.CardManager;
import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.CardProfile;
import com.renvoria.friendly.models.events.RedCountEvent;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.CropPhotoUtils;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.utils.Var;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.sahooz.library.Country;
import com.sahooz.library.PickActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * desc : 编辑名片
 */
public class EditCardDetailActivity extends BaseActivity {

    /**
     * Binding for the activity layout; its profileLayout holds one group view per field of the
     * card, and getSaveCardProfile reads the card back from those views.
     */
    ActivityEditCardDetailBinding mBinding;

    /**
     * Card parsed from the "jsonData" extra. It supplies the card id for saving and deleting, and
     * onBackPressed compares its toString against the edited state.
     */
    private CardProfile cardProfile;
    private String intentJsonData;
    /**
     * Stays null until a photo is cropped. getSaveCardProfile sets the avatar only when this is
     * non-null, so an unchanged photo is not sent.
     */
    private String imgBase64;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_card_detail);
        // The extra is parsed with the app's shared JSON instance. A missing or unparsable extra
        // leaves cardProfile null, which the next check handles.
        intentJsonData = getIntent().getStringExtra("jsonData");
        cardProfile = App.getJson().fromJson(intentJsonData, CardProfile.class);

        // The screen closes and returns before any binding or view building, because every step
        // below dereferences cardProfile.
        if (cardProfile == null) {
            finish();
            return;
        }
        mBinding.setCard(cardProfile);
        // The stored avatar is a path, so Var.APP_DOMAIN is prefixed to form the address that is
        // loaded into headImg.
        ImageLoadHelper.getSingleton().loadImageAvatar(context, mBinding.headImg, Var.APP_DOMAIN + cardProfile.getAvatar());

        // Builds one group view per RowList, in list order. Each group gets an add button plus one
        // row view per existing value. The field name "company" selects the company row layout;
        // every other name uses the common row layout.
        for (int i = 0; i < cardProfile.getList().size(); i++) {

            final CardProfile.RowList rowList = cardProfile.getList().get(i);
            final ItemEditCardProfileBinding profileBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_edit_card_profile, null, false);
            profileBinding.setRow(rowList);
            if (rowList.getFieldName().equals("company")) {
                // The add button passes a null row, so the new row has no tag, no prefilled text
                // and the spinner's default selection.
                profileBinding.addImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addCompanyRow(profileBinding, null);
                    }
                });
            } else {
                profileBinding.addImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // rowList is final so the listener can read the group's field name when it
                        // is clicked later.
                        addCommonRow(profileBinding, rowList.getFieldName(), null);
                    }
                });
            }

            // Existing values are added in order, and each row view is tagged with its RowProfile
            // inside the add methods.
            for (int j = 0; j < rowList.getValue().size(); j++) {
                if (rowList.getFieldName().equals("company")) {
                    addCompanyRow(profileBinding, rowList.getValue().get(j));
                } else {
                    addCommonRow(profileBinding, rowList.getFieldName(), rowList.getValue().get(j));
                }
            }

            View view = profileBinding.getRoot();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 10dp bottom margin separates consecutive groups.
            layoutParams.setMargins(0, 0, 0, Utils.dip2px(context, 10));
            view.setLayoutParams(layoutParams);

            // Child order in profileLayout matches the order of cardProfile's list, and
            // getSaveCardProfile walks the children in that same order.
            mBinding.profileLayout.addView(view);
        }
    }

    private void addCompanyRow(final ItemEditCardProfileBinding profileBinding, CardProfile.RowProfile row) {
        // The company row is inflated with no parent and is attached to the group's rowLayout only
        // at the end of this method.
        final LayoutEditCardCompanyRowBinding companyRowBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_edit_card_company_row, null, false);

        // Each row gets its own copy of the type names, so a custom label added in one row does
        // not show up in another row's spinner.
        final ArrayList<String> typeArray = new ArrayList<>();
        String[] defaultArray = getResources().getStringArray(R.array.array_type_company);
        for (int i = 0; i < defaultArray.length; i++) {
            typeArray.add(defaultArray[i]);
        }
        final ArrayAdapter spAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_profile_type, typeArray);
        companyRowBinding.nameSpinner.setAdapter(spAdapter);
        // For an existing row, the stored key picks the selection. A key missing from the list is
        // inserted at the front by getSpinnerPosition, which then returns 0.
        if (row != null) {
            int selectPosition = getSpinnerPosition(typeArray, spAdapter, row.getKey());
            companyRowBinding.nameSpinner.setSelection(selectPosition, true);
        }
        companyRowBinding.nameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the last entry opens a text dialog. Confirm inserts the text at index 0
                // and selects it; cancel selects index 0. Example: with [A, B, C], picking C opens
                // the dialog, and confirming "X" gives [X, A, B, C] with X selected.
                if (position == spAdapter.getCount() - 1) {
                    new EditTextDialog(context, getString(R.string.prompt_costomer_label), null) {
                        @Override
                        public void clickConfirm(String editText) {
                            typeArray.add(0, editText);
                            spAdapter.notifyDataSetChanged();
                            companyRowBinding.nameSpinner.setSelection(0);
                        }

                        @Override
                        public void clickCancel(String editText) {
                            companyRowBinding.nameSpinner.setSelection(0);
                        }
                    };
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The tag keeps the original RowProfile so that saving can copy its text ids onto the
        // rebuilt row. Rows added with the add button stay untagged.
        if (row != null) {
            companyRowBinding.setRow(row);
            companyRowBinding.getRoot().setTag(row);
        }
        companyRowBinding.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the view is enough to delete the row, since saving only reads the views
                // that remain in rowLayout.
                profileBinding.rowLayout.removeView(companyRowBinding.getRoot());
            }
        });

        profileBinding.rowLayout.addView(companyRowBinding.getRoot());
        companyRowBinding.companyEdit.requestFocus();
    }

    private int getSpinnerPosition(ArrayList<String> typeArray, ArrayAdapter<String> spAdapter, String spinnerItem) {
        // Starts at 0 so that, when the item is not found, the returned index points at the item
        // inserted at the front.
        int selectPosition = 0;
        boolean isExit = false;
        // Linear search that returns the first index whose text equals spinnerItem. Example:
        // [Work, Home, Custom] with "Home" returns 1. With "Office" the list becomes [Office,
        // Work, Home, Custom] and 0 is returned.
        for (int i = 0; i < typeArray.size(); i++) {
            if (typeArray.get(i).equals(spinnerItem)) {
                selectPosition = i;
                isExit = true;
                break;
            }
        }
        if (!isExit) {
            typeArray.add(0, spinnerItem);
            // The adapter is notified so the spinner shows the inserted label before setSelection
            // runs.
            spAdapter.notifyDataSetChanged();
        }
        return selectPosition;
    }

    private void addCommonRow(final ItemEditCardProfileBinding profileBinding, String key, CardProfile.RowProfile row) {
        final LayoutEditCardCommonRowBinding commonRowBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_edit_card_common_row, null, false);

        final ArrayList<String> typeArray = new ArrayList<>();
        String[] defaultArray = new String[0];
        if (row != null) {
            // Preset to the raw stored value. For mobile rows this is replaced below by the number
            // without its area code.
            commonRowBinding.valueEdit.setText(row.getValue());
        }
        // The field name decides which type names the spinner offers. Only "mobile" shows and
        // fills the area code view.
        if (key.equals("mobile")) {
            defaultArray = getResources().getStringArray(R.array.array_type_phone);
            commonRowBinding.areaCode.setVisibility(View.VISIBLE);
            if (row != null) {

                // A stored mobile value is split on "-". The first piece becomes the area code,
                // with "+" added if it has none, and the rest are joined with no dashes. Example:
                // "86-138-0000" gives area code "+86" and number "1380000".
                String[] valueArray = row.getValue().split("-");
                if (valueArray.length > 1) {
                    String phonePrefix = "";
                    if (valueArray[0].contains("+")) {
                        phonePrefix = valueArray[0];
                    } else {
                        phonePrefix = "+" + valueArray[0];
                    }
                    commonRowBinding.areaCode.setText(phonePrefix);
                    String phoneText = "";
                    for (int i = 1; i < valueArray.length; i++) {
                        phoneText += valueArray[i];
                    }
                    commonRowBinding.valueEdit.setText(phoneText);
                } else if (valueArray.length == 1) {
                    // A value with no dash is treated as a bare number, and the area code falls
                    // back to the user's stored phone area from preferences.
                    commonRowBinding.areaCode.setText(PreferencesManager.getInstance(context).getUserPhoneArea());
                    commonRowBinding.valueEdit.setText(valueArray[0]);
                }
            } else {
                // A new mobile row starts with the user's stored phone area.
                commonRowBinding.areaCode.setVisibility(View.VISIBLE);
                commonRowBinding.areaCode.setText(PreferencesManager.getInstance(context).getUserPhoneArea());
            }
            commonRowBinding.areaCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembers the clicked area code view so onActivityResult can write the
                    // chosen country code into it. Only the most recently clicked view is kept.
                    tvCountry = (TextView) v;
                    new SelectAreaDialog(context) {
                        @Override
                        public void setViewText(String text) {
                            commonRowBinding.areaCode.setText(text);
                        }

                        @Override
                        public void clickOther() {
                            // Request code 1231 is the one onActivityResult checks to recognise
                            // the country picker's result.
                            startActivityForResult(new Intent(getApplicationContext(), PickActivity.class), 1231);
                        }
                    };
                }
            });
        } else if (key.equals("address")) {
            defaultArray = getResources().getStringArray(R.array.array_type_address);

            // Address values may span several lines, capped at 5 lines, unlike the other
            // single-line fields.
            commonRowBinding.valueEdit.setSingleLine(false);
            commonRowBinding.valueEdit.setMaxLines(5);

        } else if (key.equals("email")) {
            defaultArray = getResources().getStringArray(R.array.array_type_email);
        } else if (key.equals("company_url")) {
            defaultArray = getResources().getStringArray(R.array.array_type_url);
        } else if (key.equals("other_info")) {
            defaultArray = getResources().getStringArray(R.array.array_type_other);
        } else {
            // Field names other than those listed fall back to the default type names.
            defaultArray = getResources().getStringArray(R.array.array_type_default);
        }

        for (int i = 0; i < defaultArray.length; i++) {
            typeArray.add(defaultArray[i]);
        }
        final ArrayAdapter spAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_profile_type, typeArray);
        commonRowBinding.nameSpinner.setAdapter(spAdapter);
        if (row != null) {
            int selectPosition = getSpinnerPosition(typeArray, spAdapter, row.getKey());
            commonRowBinding.nameSpinner.setSelection(selectPosition, true);
        }
        commonRowBinding.nameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same custom-label flow as the company row: the last entry opens a dialog, and
                // the typed label is inserted at index 0 and selected.
                if (position == spAdapter.getCount() - 1) {
                    new EditTextDialog(context, getString(R.string.prompt_costomer_label), null) {
                        @Override
                        public void clickConfirm(String editText) {
                            typeArray.add(0, editText);
                            spAdapter.notifyDataSetChanged();
                            commonRowBinding.nameSpinner.setSelection(0);
                        }

                        @Override
                        public void clickCancel(String editText) {
                            commonRowBinding.nameSpinner.setSelection(0);
                        }
                    };
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The tag carries the original RowProfile so that getSaveCardProfile keeps its text ids
        // for the server.
        if (row != null) {
            commonRowBinding.setRow(row);
            commonRowBinding.getRoot().setTag(row);
        }
        commonRowBinding.delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profileBinding.rowLayout.removeView(commonRowBinding.getRoot());
            }
        });
        profileBinding.rowLayout.addView(commonRowBinding.getRoot());

        // Focus moves to the new row's value field, so after onCreate the last row built holds the
        // focus.
        commonRowBinding.valueEdit.requestFocus();
    }

    /**
     * Shared between the area code click listener and onActivityResult; it is null until an area
     * code view has been clicked.
     */
    private TextView tvCountry;


    /**
     * Also called from the back-press save dialog with a null view, which is safe because the view
     * argument is not used.
     */
    public void saveBtn(View view) {
        CardProfile profile = getSaveCardProfile();
        // getSaveCardProfile does not set a card id, so the original card's id is copied here so
        // the server updates that card.
        profile.setCard_id(cardProfile.getCard_id());

        Call<BaseModel> call = RestClient.getSingleton().getDesignService().saveCardForTextbox(profile);
        call.enqueue(new BaseCallback<BaseModel>(this) {
            @Override
            public void onSuccess(BaseModel data) {
                // On success the update flag is set, the server's message is shown, and result
                // code 2 is returned to the caller before closing.
                preferencesManager.setUpdate(true);
                Utils.toast(context, data.getResponse().getMessage());
                setResult(2);
                finish();
            }
        });
        mCalls.add(call);
    }

    /**
     * Rebuilds a CardProfile purely from the current views: the name fields, the avatar string if
     * a new photo was cropped, the open flag, and one RowList per group view.
     */
    private CardProfile getSaveCardProfile() {
        CardProfile card = new CardProfile();
        card.setFull_name(mBinding.nameEdit.getText().toString());
        card.setEnglish_name(mBinding.ennameEdit.getText().toString());
        if (imgBase64 != null) {
            card.setAvatar(imgBase64);
        }
        if (mBinding.isOpenCheckBox.isChecked()) {
            // The checkbox maps to the string "1" when checked and "0" when not.
            card.setIs_open("1");
        } else {
            card.setIs_open("0");
        }
        List<CardProfile.RowList> rowLists = new ArrayList<>();
        for (int i = 0; i < mBinding.profileLayout.getChildCount(); i++) {
            // Recovers the binding of each group view so its label, tag and rows can be read.
            ItemEditCardProfileBinding profileBinding = DataBindingUtil.bind(mBinding.profileLayout.getChildAt(i));
            CardProfile.RowList rowList = new CardProfile.RowList();
            rowList.setKey(profileBinding.groupNameView.getText().toString());
            // The field name comes from groupNameView's tag, which must be non-null here or
            // toString throws.
            rowList.setFieldName(profileBinding.groupNameView.getTag().toString());
            List<CardProfile.RowProfile> rowProfiles = new ArrayList<>();
            if (profileBinding.groupNameView.getTag().toString().equals("company")) {
                for (int index = 0; index < profileBinding.rowLayout.getChildCount(); index++) {
                    LayoutEditCardCompanyRowBinding rowBinding = DataBindingUtil.bind(profileBinding.rowLayout.getChildAt(index));
                    String company_edit = rowBinding.companyEdit.getText().toString();
                    String part_edit = rowBinding.partEdit.getText().toString();
                    String positionEdit = rowBinding.positionEdit.getText().toString();
                    String name = rowBinding.nameSpinner.getSelectedItem().toString();
                    // A company row is kept when any of company, department or position is
                    // non-empty. Rows with all three blank are dropped.
                    if (!TextUtils.isEmpty(company_edit) || !TextUtils.isEmpty(part_edit) || !TextUtils.isEmpty(positionEdit)) {
                        CardProfile.RowProfile rowProfile = new CardProfile.RowProfile();
                        // For a row loaded from the card, the ids and the original value are
                        // copied from the tag, and then the key and the three text fields are
                        // overwritten with the current input.
                        if (rowBinding.getRoot().getTag() != null) {
                            CardProfile.RowProfile rowProfileTag = (CardProfile.RowProfile) rowBinding.getRoot().getTag();
                            rowProfile.setTextID(rowProfileTag.getTextID());
                            rowProfile.setCompany_textID(rowProfileTag.getCompany_textID());
                            rowProfile.setDepartment_textID(rowProfileTag.getDepartment_textID());
                            rowProfile.setPosition_textID(rowProfileTag.getPosition_textID());
                            rowProfile.setValue(rowProfileTag.getValue());
                        }
                        rowProfile.setKey(name);
                        rowProfile.setCompany(company_edit);
                        rowProfile.setDepartment(part_edit);
                        rowProfile.setPosition(positionEdit);
                        rowProfiles.add(rowProfile);
                    }
                }
            } else {
                for (int index = 0; index < profileBinding.rowLayout.getChildCount(); index++) {
                    LayoutEditCardCommonRowBinding rowBinding = DataBindingUtil.bind(profileBinding.rowLayout.getChildAt(index));
                    String valueEdit = "";
                    if (rowList.getFieldName().equals("mobile")) {
                        // The mobile value is rebuilt as the area code without "+", then a dash,
                        // then the number. Example: "+86" and "1380000" give "86-1380000". The
                        // dash means this value is never empty, so a mobile row with a blank
                        // number is still kept.
                        String areaCode = rowBinding.areaCode.getText().toString().replace("+", "");
                        valueEdit = areaCode + "-" + rowBinding.valueEdit.getText().toString();
                    } else {
                        valueEdit = rowBinding.valueEdit.getText().toString();
                    }
                    String name = rowBinding.nameSpinner.getSelectedItem().toString();
                    // For the other fields, rows whose value is empty are dropped.
                    if (!TextUtils.isEmpty(valueEdit)) {
                        CardProfile.RowProfile rowProfile = new CardProfile.RowProfile();
                        if (rowBinding.getRoot().getTag() != null) {
                            CardProfile.RowProfile rowProfileTag = (CardProfile.RowProfile) rowBinding.getRoot().getTag();
                            rowProfile.setTextID(rowProfileTag.getTextID());
                            rowProfile.setCompany_textID(rowProfileTag.getCompany_textID());
                            rowProfile.setDepartment_textID(rowProfileTag.getDepartment_textID());
                            rowProfile.setPosition_textID(rowProfileTag.getPosition_textID());
                            rowProfile.setValue(rowProfileTag.getValue());
                        }
                        rowProfile.setKey(name);
                        // The current input replaces the value copied from the tag.
                        rowProfile.setValue(valueEdit);
                        rowProfiles.add(rowProfile);
                    }
                }
            }
            // A group whose rows were all dropped is still added, with an empty value list.
            rowList.setValue(rowProfiles);
            rowLists.add(rowList);
        }
        card.setList(rowLists);
        return card;
    }

    public void clickDel(View view) {
        // Confirmation dialog for deleting the card; the confirm button stays disabled during a
        // five-second countdown.
        final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(context,
                getString(R.string.prompt_title),
                getString(R.string.prompt_delete_card),
                null,
                R.mipmap.ic_app_logo_blue,
                Effectstype.RotateBottom,
                getString(R.string.prompt_confirm),
                getString(R.string.prompt_cancel), true);
        dialogBuilder.setButton1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Call<BaseModel> call = RestClient.getSingleton().getDesignService()
                        .delCard(preferencesManager.getUID(), cardProfile.getCard_id());
                call.enqueue(new BaseCallback<BaseModel>(EditCardDetailActivity.this) {
                    @Override
                    public void onSuccess(BaseModel data) {
                        // The card id is parsed as an int, with -1 on failure. A non-numeric id
                        // returns early, leaving the dialog open and the screen active.
                        int temp = Utils.parseInt(cardProfile.getCard_id(), -1);
                        if (temp == -1) {
                            return;
                        }
                        // On a numeric id, the card's recent messages are cleared, the card is
                        // removed from CardManager and a RedCountEvent is posted, all keyed by the
                        // id's string form.
                        MessageManager.getInstance().deleteRecentMsg("" + temp);
                        CardManager.getInstance(context).removeMyCard(temp);
                        EventBus.getDefault().post(new RedCountEvent(2, "" + temp));

                        preferencesManager.setUpdate(true);
                        dialogBuilder.dismiss();
                        // Result code 11 tells the caller the card was deleted, as opposed to 2
                        // for a save.
                        setResult(11);
                        finish();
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
        // Not cancelable, so the dialog closes only through its two buttons or the dismiss after a
        // successful delete.
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();

        // Disabled right after show so the button cannot be pressed before the first tick.
        // TimeCount enables it again when the countdown ends.
        dialogBuilder.getButton1().setEnabled(false);
        final TimeCount time = new TimeCount(dialogBuilder.getButton1(), 5000, 1000);
        time.start();
        // Cancelling the timer on dismiss stops it from updating the button after the dialog
        // closes.
        dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                time.cancel();
            }
        });
    }

    /**
     * Countdown that keeps a button disabled and shows the whole seconds remaining in its label,
     * then re-enables it with the plain label.
     */
    class TimeCount extends CountDownTimer {
        private Button mButton1;

        public TimeCount(Button button, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mButton1 = button;
        }

        @Override
        public void onFinish() {
            mButton1.setText(R.string.prompt_confirm);
            mButton1.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mButton1.setEnabled(false);
            // Integer division truncates, so 2999 ms remaining shows "(2)".
            mButton1.setText(getString(R.string.prompt_confirm) + "(" + millisUntilFinished / 1000 + ")");
        }
    }

    public void clickHeadLayout(View view) {
        // Each tap creates a new crop helper, and onActivityResult and onRequestPermissionsResult
        // forward to whichever helper is current.
        mCropPhotoUtils = new CropPhotoUtils(this, 1, 1, 200, 200) {
            @Override
            public void bitmapResultCallback(int requestCode, File file) {
                // The cropped file is decoded to a 200x200 bitmap, which is shown in headImg and
                // converted to the string that saving sends as the avatar.
                Bitmap bitmap = Utils.getBitmapFromFile(file, 200, 200);
                imgBase64 = Utils.bitmaptoString(bitmap);
                mBinding.headImg.setImageBitmap(bitmap);
            }
        };
        mCropPhotoUtils.showDialog();
    }

    /**
     * Null until the avatar area is first clicked, so both result callbacks check it before
     * forwarding.
     */
    private CropPhotoUtils mCropPhotoUtils;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with code 1231 is handled as a country pick. Every other result,
        // including a cancelled 1231, is forwarded to the crop helper.
        if (requestCode == 1231 && resultCode == RESULT_OK) {
            Country country = Country.fromJson(data.getStringExtra("country"));
            if (tvCountry != null) {
                // The picked country's code is written with a leading "+", the same format the
                // mobile rows display.
                tvCountry.setText("+" + country.code);
            }
        } else {
            if (mCropPhotoUtils != null) {
                mCropPhotoUtils.resultCallback(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the crop helper, which is the only consumer here.
        if (mCropPhotoUtils != null) {
            mCropPhotoUtils.permissinCallback(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected boolean questFinish() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The current views are turned into a card and compared, through toString on both cards,
        // with the loaded card.
        CardProfile card = getSaveCardProfile();
        String saveJson = card.toString();

        // "+" is stripped from the loaded card's string because saved mobile values store the area
        // code without "+". Any difference opens a reminder whose confirm saves. An equal string
        // leaves the screen normally.
        if (!cardProfile.toString().replace("+", "").equals(saveJson)) {
            new SaveRemindDialog(this) {
                @Override
                public void clickConfirm() {
                    saveBtn(null);
                }
            };
        } else {
            super.onBackPressed();
        }
    }
}
