/*
 * Binds editable OCR result rows, each pairing a field-type spinner with a text box and a delete
 * button, and writes user changes straight back into the row's model. Typed text updates the
 * model's content. Spinner picks store both a display label from a resource array and the field
 * key at the same index in a parallel list. A row's starting label comes from the model's saved
 * selection, or from looking up its name in the key map, and labels missing from the list are
 * inserted at the top. Picking the last spinner entry opens a dialog for a custom label, saved
 * under the key Notes.
 */
package com.renvoria.friendly.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.dialog.EditTextDialog;
import com.renvoria.friendly.models.OCRList;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OcrEditAdapter extends BaseQuickAdapter<OCRList.OCRModel, BaseViewHolder> {

    /**
     * Maps an OCR field name to a spinner label, used only when a row has no saved selection yet.
     */
    private Map<String, String> keyMap;
    private Map<String, String> filedMap;
    private Spinner nameSpinner;

    public OcrEditAdapter(Map<String, String> map, Map<String, String> fieldMap) {
        // Data starts as null and is supplied later through setDatas.
        super(R.layout.item_ocr_card_edit, null);
        keyMap = map;
        filedMap=fieldMap;
    }

    public void setDatas(List<OCRList.OCRModel> lists) {
        setNewData(lists);
    }



    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final OCRList.OCRModel ocrModel) {
        // The holder is marked non-recyclable, so the watcher and listeners added below go onto a
        // fresh view each bind instead of piling up on a reused one.
        baseViewHolder.setIsRecyclable(false);
        nameSpinner = baseViewHolder.getView(R.id.nameSpinner);
        // The local copy keeps this row's spinner for the listener, since the nameSpinner field is
        // overwritten by every later bind.
        final Spinner rowSpinner = nameSpinner;
        baseViewHolder.setText(R.id.valueEdit, ocrModel.getContent())
                .addOnClickListener(R.id.valueEdit);
        EditText editText = baseViewHolder.getView(R.id.valueEdit);
        ImageView del = baseViewHolder.getView(R.id.delImg);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the holder's current adapter position rather than the bind-time one,
                // so the right row goes even after earlier deletions.
                getData().remove(baseViewHolder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke copies the whole text into the model, so the list data always
                // holds the edited content.
                ocrModel.setContent(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        String[] stagenamesMove = mContext.getResources().getStringArray(R.array.array_type_contact);


        // Keys pair with the localized labels by index, and the loop reads one key per label, so
        // the label array can be no longer than this one.
        String[] names = new String[]{ "Name","Company","E-Mail","Mobile","Address","Worktel","Title","Notes","Notes"};

        final List<String> typeArray=new ArrayList<>();
        final List<String> keyArray=new ArrayList<>();
        for (int i = 0; i < stagenamesMove.length; i++) {
            typeArray.add(stagenamesMove[i]);
            keyArray.add(names[i]);
        }
        final ArrayAdapter<String> spAdapter = new ArrayAdapter<>(mContext, R.layout.item_spinner_profile_type, typeArray);

        nameSpinner.setAdapter(spAdapter);
        String selectname;

        if (TextUtils.isEmpty(ocrModel.getSelected())){
            selectname = keyMap.get(ocrModel.getName());
        }else {
            selectname = ocrModel.getSelected();
        }
        int selectIndex =0;
        if (!TextUtils.isEmpty(selectname)){
            boolean haselect=false;
            int index = 0;
            for (int i = 0; i < typeArray.size(); i++) {
                if (typeArray.get(i).equals(selectname)){
                    haselect=true;
                    index=i;
                }
            }
            if (!haselect){
                // An unknown label, such as a custom one saved earlier, is added at index 0 with
                // key Notes. selectIndex stays 0, so it becomes the selection.
                typeArray.add(0,selectname);
                keyArray.add(0, "Notes");

                spAdapter.notifyDataSetChanged();
            }else{
                selectIndex=index;
            }
        }


        nameSpinner.setSelection(selectIndex, true);
        // The chosen label is written back at once, so later binds of this row take the
        // saved-selection branch instead of the key map.
        ocrModel.setSelected(typeArray.get(selectIndex));

        nameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       final int pos, long arg3) {
                try {
                    // Clearing the remembered old position makes the spinner report a selection
                    // even when the same entry is picked again, so the custom-label entry can be
                    // reopened.
                    Field field = AdapterView.class.getDeclaredField("mOldSelectedPosition");
                    field.setAccessible(true);
                    field.setInt(rowSpinner, AdapterView.INVALID_POSITION);
                } catch (Exception e) {// 重置spinner
                    e.printStackTrace();
                }
                // The last entry works as the custom-label command. Insertions go to the front, so
                // it stays last; with 9 labels, position 8 opens the dialog.
                if (pos==spAdapter.getCount()-1){
                    new EditTextDialog(mContext, mContext.getString(R.string.prompt_costomer_label), null) {
                        @Override
                        public void clickConfirm(String name) {
                            typeArray.add(0,name);
                            keyArray.add(0, "Notes");

                            spAdapter.notifyDataSetChanged();
                            rowSpinner.setSelection(0);
                            ocrModel.setSelected(typeArray.get(0));
                            ocrModel.setName("Notes");

                        }

                        @Override
                        public void clickCancel(String name) {
                            // Cancelling also falls back to the top entry, so the command entry
                            // never stays selected on the model.
                            rowSpinner.setSelection(0);
                            ocrModel.setSelected(typeArray.get(0));
                            ocrModel.setName("Notes");

                        }
                    };
                }else {
                    // A normal pick stores the label and the key from the same position, since
                    // every insertion adds to both lists together.
                    ocrModel.setSelected(typeArray.get(pos));
                    ocrModel.setName(keyArray.get(pos));

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                Logger.e("onNothingSelected"+baseViewHolder.getAdapterPosition());
            }
        });
    }



}
