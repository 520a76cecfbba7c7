/*
 * Lets the user pick a phone area code from a list dialog. Row labels come from a string-array
 * resource, while the codes come from a fixed array matched by position, so the resource's order
 * must line up with areaCodeArr. The last row always goes to clickOther; any other row within the
 * code array hands its code to setViewText.
 */
package com.renvoria.friendly.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.renvoria.friendly.R;

public abstract class SelectAreaDialog {
    public SelectAreaDialog(Context context) {
        final String[] itemList = context.getResources().getStringArray(R.array.array_area);
        // Entry i here belongs to row i of array_area.
        final String[] areaCodeArr = {"+852", "+86", "+853", "+886", "+81", "+82", "+65", "+60", "+66"};
        final View popupWindowView = LayoutInflater.from(context).inflate(R.layout.dialog_add_item, null);
        final Dialog dialog = new AlertDialog.Builder(context, R.style.dialogStyle)
                .setTitle(context.getString(R.string.sel_area_code))
                .setView(popupWindowView)
                .create();
        // 单列表弹出dialog
        ListView list = (ListView) popupWindowView.findViewById(R.id.itemListView);
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<String>(context, R.layout.list_text, itemList);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                dialog.dismiss();
                // The last row is checked first, so it calls clickOther even when its position
                // also falls inside areaCodeArr.
                if (position == adapter.getCount() - 1) {
                    clickOther();
                } else {
                    // Row 1 gives "+86". Rows past the nine codes are ignored: with twelve rows,
                    // row 10 matches neither branch and only closes the dialog.
                    if (position < areaCodeArr.length) {
                        String areaCode = areaCodeArr[position];
                        setViewText(areaCode);
                    }
                }
            }
        });
        dialog.show();
    }

    public abstract void clickOther();
    public abstract void setViewText(String newText);
}
