/*
 * Builds a picker dialog that lists the card fields a user can place as text, then passes the
 * choice to a subclass for font editing. The list comes from the given CardProfile, with name and
 * English-name entries added first, or from an asynchronous get_block request when that profile is
 * null or empty. initAdapter runs only after the list exists. Picking a field that has values
 * opens a second dialog of values through selectFieldDialog, where the choice either reuses a
 * matching TextImageView already in the PictureTagLayout or gets a new centred TextTop from
 * getNewTexttop. Subclasses receive the result through getFontDialog and setClickView.
 */
package com.renvoria.friendly.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.adapter.FiledItemAdapter;
import com.renvoria.friendly.adapter.ValueItemAdapter;
import com.renvoria.friendly.cards.CardUtils;
import com.renvoria.friendly.models.CardProfile;
import com.renvoria.friendly.models.ListAddFiled;
import com.renvoria.friendly.models.TextTop;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.views.PictureTagLayout;
import com.renvoria.friendly.views.TextImageView;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class AddCardFiledDialog {
    private Activity mContext;
    private NiftyDialogBuilder addDialogBuilder;
    private List<ListAddFiled> tranList;
    /**
     * Field names of the two entries added when flag is true; selectFieldDialog also uses them to
     * match placed views whatever their textID and to leave out the add-new footer.
     */
    private static String nameStr = "full_name";
    private static String ennameStr = "english_name";
    private CardUtils mCardUtils;
    /**
     * Its TextImageView children are searched in selectFieldDialog for text already placed for a
     * chosen value.
     */
    private PictureTagLayout picTagLayout;

    public AddCardFiledDialog(final Activity context,CardUtils mCardUtils,CardProfile profile,PictureTagLayout picTagLayout) {
        this.mContext = context;
        this.picTagLayout = picTagLayout;
        this.mCardUtils = mCardUtils;
        // The dialog is created before the list is ready so initAdapter can find its ListView;
        // when the list comes from the network, the adapter is attached later, and a dialog shown
        // earlier has no rows until then.
        if(addDialogBuilder == null) {
            addDialogBuilder = new NiftyDialogBuilder(context, null, null, R.layout.dialog_edit_add_item, null, Effectstype.RotateLeft, null, null, true);
            // A supplied profile with entries is used directly and gets the name and English-name
            // entries; a fetched block is built with flag false, so those two entries are left
            // out.
            if (profile!= null && profile.getList().size() > 0) {
                tranList = getAddFiledList(mContext, profile, true);
                initAdapter();
            } else {
                  RestClient.getSingleton().getDesignService()
                        .get_block().enqueue(new BaseCallback<CardProfile>(context, false) {
                    @Override
                    public void onSuccess(final CardProfile profile) {
                        tranList = getAddFiledList(mContext, profile, false);
                        initAdapter();
                    }
                });
            }
        }
    }

    /**
     * Must run only after tranList is assigned, since the adapter and the click handler both read
     * it.
     */
    private void initAdapter() {
        ListView listView = (ListView) addDialogBuilder.findViewById(R.id.itemListView);
        final FiledItemAdapter adapter = new FiledItemAdapter(mContext, tranList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With more than two entries, a field with values opens the value picker and one
                // without values gets a blank new TextTop; with two or fewer, the item's own filed
                // text becomes the new text. Example: a fetched block with only a phone and an
                // email field gives two entries, so a tap goes straight to getFontDialog.
                if(tranList.size()>2) {
                    if (tranList.get(position).getValues().size() > 0)
                        selectFieldDialog(tranList.get(position));
                    else {
                        getFontDialog(0, getNewTexttop("", tranList.get(position).getFiledName(), ""));
                        // The field list closes here only when a font dialog opens directly; when
                        // the value picker opens instead, selectFieldDialog closes it after a
                        // value is chosen.
                        if (addDialogBuilder != null) addDialogBuilder.dismiss();
                    }
                } else {
                    getFontDialog(0, getNewTexttop("", adapter.getItem(position).getFiledName(), adapter.getItem(position).getFiledText()));
                    addDialogBuilder.dismiss();
                }
            }
        });
    }

    /**
     * Flattens a CardProfile into one ListAddFiled per field, each holding candidate values with
     * key, text and textID; a null block, null list or empty list yields an empty list.
     */
    public static List<ListAddFiled> getAddFiledList(Context context, CardProfile block, boolean flag){
        List<ListAddFiled> tranList = new ArrayList<>();
        if(block != null && block.getList() != null && block.getList().size() > 0) {
            // Each of the two entries gets exactly one value read from the block's top-level
            // properties, even when that value is empty.
            if (flag) {
                ListAddFiled nameField = new ListAddFiled(context.getString(R.string.name), nameStr, "");
                List<ListAddFiled.FiledValues> nameValues = new ArrayList<>();
                ListAddFiled.FiledValues nameValue = new ListAddFiled.FiledValues();
                nameValue.setKey(nameField.getFiledName());
                nameValue.setValues(block.getFull_name());
                nameValue.setTextID(block.getFull_name_textID());
                nameValues.add(nameValue);
                nameField.setValues(nameValues);

                ListAddFiled enNameField = new ListAddFiled(context.getString(R.string.en_name), ennameStr, "");
                List<ListAddFiled.FiledValues> enNameValues = new ArrayList<>();
                ListAddFiled.FiledValues enNameValue = new ListAddFiled.FiledValues();
                enNameValue.setKey(enNameField.getFiledName());
                enNameValue.setValues(block.getEnglish_name());
                enNameValue.setTextID(block.getEnglish_name_textID());
                enNameValues.add(enNameValue);
                enNameField.setValues(enNameValues);

                tranList.add(nameField);
                tranList.add(enNameField);
            }

                for (int i = 0; i < block.getList().size(); i++) {
                    // A company entry is split into company, department and position fields, and
                    // only non-empty parts of each row become values: rows {A, Sales, Lead} and
                    // {B, empty, Dev} give company [A, B], department [Sales], position [Lead,
                    // Dev].
                    if (block.getList().get(i).getFieldName().equals("company")) {
                        ListAddFiled companyField = new ListAddFiled(context.getString(R.string.company_name), "company", "");
                        ListAddFiled departmentField = new ListAddFiled(context.getString(R.string.department), "department", "");
                        ListAddFiled positionField = new ListAddFiled(context.getString(R.string.position), "position", "");
                        List<CardProfile.RowProfile> rows = block.getList().get(i).getValue();
                        List<ListAddFiled.FiledValues> companyValues = new ArrayList<>();
                        List<ListAddFiled.FiledValues> departmentValues = new ArrayList<>();
                        List<ListAddFiled.FiledValues> positionValues = new ArrayList<>();
                        for (int j = 0; j < rows.size(); j++) {
                            CardProfile.RowProfile rowProfile = rows.get(j);
                            if (!TextUtils.isEmpty(rowProfile.getCompany())) {
                                ListAddFiled.FiledValues companyValue = new ListAddFiled.FiledValues();
                                companyValue.setKey(companyField.getFieldKey());
                                companyValue.setTextID(rowProfile.getCompany_textID());
                                companyValue.setValues(rowProfile.getCompany());
                                companyValues.add(companyValue);
                            }
                            if (!TextUtils.isEmpty(rowProfile.getDepartment())) {
                                ListAddFiled.FiledValues departmentValue = new ListAddFiled.FiledValues();
                                departmentValue.setKey(departmentField.getFieldKey());
                                departmentValue.setTextID(rowProfile.getDepartment_textID());
                                departmentValue.setValues(rowProfile.getDepartment());
                                departmentValues.add(departmentValue);
                            }
                            if (!TextUtils.isEmpty(rowProfile.getPosition())) {
                                ListAddFiled.FiledValues positionValue = new ListAddFiled.FiledValues();
                                positionValue.setKey(positionField.getFieldKey());
                                positionValue.setTextID(rowProfile.getPosition_textID());
                                positionValue.setValues(rowProfile.getPosition());
                                positionValues.add(positionValue);
                            }
                        }
                        companyField.setValues(companyValues);
                        departmentField.setValues(departmentValues);
                        positionField.setValues(positionValues);
                        tranList.add(companyField);
                        tranList.add(departmentField);
                        tranList.add(positionField);
                        // Skips the generic handling below so the company entry is not also added
                        // as a single field.
                        continue;
                    }
                    // Other entries keep their own key as the label and copy every row, including
                    // rows with empty values.
                    ListAddFiled field = new ListAddFiled(block.getList().get(i).getKey(), block.getList().get(i).getFieldName(), "");
                    List<CardProfile.RowProfile> rows = block.getList().get(i).getValue();
                    List<ListAddFiled.FiledValues> fieldValues = new ArrayList<>();
                    for (int j = 0; j < rows.size(); j++) {
                        ListAddFiled.FiledValues fieldValue = new ListAddFiled.FiledValues();
                        fieldValue.setKey(rows.get(j).getKey());
                        fieldValue.setValues(rows.get(j).getValue());
                        fieldValue.setTextID(rows.get(j).getTextID());
                        fieldValues.add(fieldValue);
                    }
                    field.setValues(fieldValues);
                    tranList.add(field);
                }
            }
        return tranList;
    }

    /**
     * Shows a second dialog listing one field's values; choosing one either edits text already on
     * the layout again or creates new text for it.
     */
    public void selectFieldDialog(final ListAddFiled listAddFiled) {
        final NiftyDialogBuilder dialogBuilder = new NiftyDialogBuilder(mContext, null, null, R.layout.dialog_edit_add_item, null, Effectstype.RotateLeft, null, null, true);
        ListView listView = (ListView) dialogBuilder.findViewById(R.id.itemListView);
        final ValueItemAdapter adapter = new ValueItemAdapter(mContext, listAddFiled.getValues());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextTop textTop = null;
                // Looks for a placed view with the same field name and either the same textID or
                // the name or English-name field. textTop is reset to null after each non-matching
                // TextImageView, so it is non-null after the loop only if the break was reached.
                for (int i = 0; i < picTagLayout.getChildCount(); i++) {
                    View child = picTagLayout.getChildAt(i);
                    if (child instanceof TextImageView) {
                        TextImageView textImageView = (TextImageView) child;
                        textTop = textImageView.getTextTop();
                        if (textTop.getFieldName().equals(listAddFiled.getFiledName())) {
                            if (textTop.getTextID().equals(adapter.getItem(position).getTextID()) || textTop.getFieldName().equals(nameStr) || textTop.getFieldName().equals(ennameStr)) {
                                setClickView(textImageView);
                                break;
                            }
                        }
                        textTop = null;
                    }

                }
                // No match gives id 0 with a new TextTop carrying the chosen value's textID and
                // text; a match gives id 1 with the existing TextTop, after setClickView has
                // received its view.
                if (textTop == null) {
                    getFontDialog(0, getNewTexttop(adapter.getItem(position).getTextID(), listAddFiled.getFiledName(), adapter.getItem(position).getValues()));
                } else {
                    getFontDialog(1, textTop);
                }
                dialogBuilder.dismiss();
                if (addDialogBuilder != null) addDialogBuilder.dismiss();
            }
        });
        // Other fields get a footer row that adds a blank new text with an empty textID; the name
        // and English-name fields get none.
        if(!listAddFiled.getFiledName().equals(nameStr) && !listAddFiled.getFiledName().equals(ennameStr)){
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_add_filed,null);
            textView.setText(mContext.getString(R.string.edit_add_new,listAddFiled.getFieldKey()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextTop textTop = getNewTexttop("", listAddFiled.getFiledName(), "");
                    getFontDialog(0,textTop);
                    dialogBuilder.dismiss();
                    if (addDialogBuilder != null) addDialogBuilder.dismiss();
                }
            });
            listView.addFooterView(textView);
        }
        dialogBuilder.show();
    }

    public void show(){
        showDialog(addDialogBuilder);
    }

    /**
     * Copies the window's current attributes so that only width and height change, and applies
     * them after show(); 80% of a 1080 x 1920 px screen gives 864 x 1536.
     */
    private void showDialog(NiftyDialogBuilder dialog){
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = (int) (0.8 * Utils.getScreenWidth(mContext));
        params.height = (int) (0.8 * Utils.getScreenHeight(mContext));
        dialog.show();
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Places the text at the card's centre divided by the ratio: width 600, height 360 and ratio 2
     * give left 150 and top 90. Every TextTop built here is marked new, unlike those taken from
     * placed views.
     */
    public TextTop getNewTexttop(String textID, String filedName, String values){
        TextTop textTop = new TextTop();
        textTop.setTextID(textID);
        textTop.setTextSize(14.0F);
        textTop.setTextLeft(mCardUtils.getCardWidth() / 2.0F / mCardUtils.getRatio());
        textTop.setTextTop(mCardUtils.getCardHeight() / 2.0F / mCardUtils.getRatio());
        textTop.setFieldName(filedName);
        textTop.setTextColor("#000000");
        textTop.setTextInfo(values);
        textTop.setTextFont("Arial");
        textTop.setNew(true);
        return textTop;
    }

    /**
     * Called with 0 for a newly built TextTop and 1 for one taken from a placed TextImageView.
     */
    public abstract void getFontDialog(int id, TextTop mTextTop);
    /**
     * Called just before getFontDialog(1, ...) with the view whose text is being edited again.
     */
    public abstract void setClickView(TextImageView view);

}
