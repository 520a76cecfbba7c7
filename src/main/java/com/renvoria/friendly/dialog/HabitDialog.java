/*
 * Shows a modal dialog of tappable habit tags fetched from the server, plus a free-text field, and
 * hands the chosen habits back as one slash-joined string. The constructor builds an empty
 * FlowLayout, starts the asynchronous habit-list request, and then at once creates and shows the
 * dialog with that layout as its content, so the tags appear only when the response arrives. Each
 * tag keeps its selected state in its view tag as a Boolean, and the confirm handler reads that
 * back from the layout's children. Subclasses receive the result through selectedCallback.
 */
package com.renvoria.friendly.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.models.BaseListModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.views.FlowLayout;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

public abstract class HabitDialog {
    private FlowLayout mFlowLayout;
    private NiftyDialogBuilder mDialogBuilder;
    /**
     * Created only when the habit list arrives and null until then; the confirm handler uses that
     * null to tell that nothing has loaded.
     */
    private EditText otherEdit;

    /**
     * selectedStr is an earlier result in the same slash-separated form, such as "Reading/Chess".
     * It must not be null, because split is called on it before any emptiness check.
     */
    public HabitDialog(final Activity context, final String selectedStr) {
        mFlowLayout = new FlowLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mFlowLayout.setLayoutParams(params);
        int padding = Utils.dip2px(context, 10);
        mFlowLayout.setPadding(padding, padding, padding, padding);
        // The same 10dp value serves as the inner padding and as the gap between wrapped rows.
        mFlowLayout.setLineSpacing(padding);
        RestClient.getSingleton().getUserService().getHabitList().enqueue(new BaseCallback<BaseListModel<String>>(context) {
            @Override
            public void onSuccess(BaseListModel<String> item) {
                // An empty selectedStr splits into one empty element, and the isEmpty checks below
                // keep that element from matching anything.
                String[] selectArr = selectedStr.split("/");
                for (final String str : item.getList()) {
                    TextView textView = new TextView(context);
                    int verPadding = Utils.dip2px(context, 5);
                    int horpadding = Utils.dip2px(context, 10);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = horpadding;
                    textView.setLayoutParams(params);
                    textView.setPadding(horpadding, verPadding, horpadding, verPadding);
                    textView.setTextSize(15);
                    // A tag starts selected only on an exact, case-sensitive match with an earlier
                    // part. With "Reading/Chess", a server item "reading" stays unselected.
                    boolean isSelected = false;
                    if (!TextUtils.isEmpty(selectedStr)) {
                        for (String tempStr : selectArr) {
                            if (str.equals(tempStr)) {
                                isSelected = true;
                                break;
                            }
                        }
                    }
                    if (isSelected) {
                        textView.setBackgroundResource(R.drawable.shape_yellow_border_yellow_bg);
                        // The Boolean tag is the selection state. The click toggle and the confirm
                        // handler both read it, and the background is kept in step with it.
                        textView.setTag(true);
                    } else {
                        textView.setBackgroundResource(R.drawable.shape_yellow_border_tran_bg);
                        textView.setTag(false);
                    }
                    textView.setTextColor(context.getResources().getColor(R.color.whitetext));
                    textView.setText(str);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        //选中了某个习惯
                        public void onClick(View v) {
                            // Background and Boolean tag are flipped together, so what the user
                            // sees always matches what confirm will collect.
                            if (v.getTag() != null && (boolean) v.getTag()) {
                                v.setBackgroundResource(R.drawable.shape_yellow_border_tran_bg);
                                v.setTag(false);
                            } else {
                                v.setBackgroundResource(R.drawable.shape_yellow_border_yellow_bg);
                                v.setTag(true);
                            }
                        }
                    });
                    mFlowLayout.addView(textView);
                }
                //其他item
                otherEdit = (EditText) LayoutInflater.from(context).inflate(R.layout.layout_other_edit, null);
                // The last earlier part counts as custom text when it matches none of the server
                // items. With "Reading/Gardening" and server items Reading and Running,
                // "Gardening" goes into the edit field; with "Reading/Running" the field stays
                // blank. An empty selectedStr leaves the field empty.
                boolean isSelected = false;
                if (!TextUtils.isEmpty(selectedStr)) {
                    for (String str : item.getList()) {
                        if (str.equals(selectArr[selectArr.length -1])) {
                            isSelected = true;
                            break;
                        }
                    }
                }
                if (!isSelected) {
                    otherEdit.setText(selectArr[selectArr.length -1]);
                }
                // Added after every tag, so it is the final child that the confirm loop visits.
                mFlowLayout.addView(otherEdit);
            }
        });
        // The dialog is built and shown without waiting for the request, with the flow layout as
        // its custom content.
        mDialogBuilder = new NiftyDialogBuilder(context, context.getString(R.string.dialog_title_habit), null, mFlowLayout, null,
                Effectstype.RotateLeft, context.getString(R.string.prompt_confirm), context.getString(R.string.prompt_cancel), false);
        //点击编辑后确定按钮
        mDialogBuilder.setButton1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the checks, so confirm always closes the dialog, even
                // when the list never loaded and no callback follows.
                mDialogBuilder.dismiss();
                if (otherEdit == null) {
                    return;
                }
                String selectStr = "";
                // Every child is cast to TextView, and the EditText is one too. It carries no tag,
                // so this loop skips it, and its text is appended separately below.
                for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
                    TextView textView = (TextView) mFlowLayout.getChildAt(i);
                    if (textView.getTag() != null && (boolean) textView.getTag()) {
                        if (!TextUtils.isEmpty(selectStr)) {
                            selectStr +="/";
                        }
                        // Selected tags are joined in layout order with "/" between them; Reading
                        // and Chess give "Reading/Chess".
                        selectStr += textView.getText().toString();
                    }
                }
                String other = otherEdit.getText().toString();
                // Non-empty custom text goes at the end. With Reading selected and "Gardening"
                // typed, the result is "Reading/Gardening"; with no tag selected and no text, the
                // callback gets an empty string.
                if (!TextUtils.isEmpty(other)) {
                    if (TextUtils.isEmpty(selectStr)) {
                        selectStr += other;
                    } else {
                        selectStr += "/" + other;
                    }
                }

                selectedCallback(selectStr);
            }
        });
        //取消按钮
        mDialogBuilder.setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialogBuilder.dismiss();
            }
        });
        mDialogBuilder.show();
    }

    /**
     * Called on confirm with the slash-joined selection, which may be empty.
     */
    public abstract void selectedCallback(String result);
}
