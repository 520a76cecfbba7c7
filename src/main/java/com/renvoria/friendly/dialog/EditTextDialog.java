/*
 * Shows an AlertDialog around one EditText inflated from dialog_edit and passes the typed text to
 * a subclass when a button is pressed. Each constructor sets up the field differently (input type,
 * starting text, hint, length limit, title), then adds a confirm button that passes the current
 * text to clickConfirm and a cancel button that passes it to clickCancel. Creating an instance is
 * what displays the dialog, since every constructor ends by calling show(). All constructors
 * except the input-type one then focus the field and raise the soft keyboard through showKeyboard.
 */
package com.renvoria.friendly.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.renvoria.friendly.R;

public abstract class EditTextDialog {

    /**
     * Assigned in whichever constructor runs and read later by the button listeners, so the text
     * they pass on is what the field holds when a button is pressed, not the starting content.
     */
    private EditText mEditText;

    /**
     * 仅支持输入的格式，暂定int
     *
     * @param context
     * @param inputType
     */
    public EditTextDialog(final Context context, int inputType) {
        // Unlike the other constructors, this one uses the dialogStyle theme and never calls
        // showKeyboard, so the field is not focused programmatically.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because setView attaches it to the dialog; the layout must
        // contain an EditText with id dialogEdit.
        View view = inflater.inflate(R.layout.dialog_edit, null);
        this.mEditText = (EditText) view.findViewById(R.id.dialogEdit);
        mEditText.setInputType(inputType);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogStyle);
        builder.setTitle(R.string.prompt_title);
        builder.setView(view);
        builder.setPositiveButton(context.getString(R.string.prompt_confirm), new android.content.DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs only on a confirm tap; an untouched field gives an empty string here.
                clickConfirm(mEditText.getText().toString());
            }
        });
        builder.setNegativeButton(context.getString(R.string.prompt_cancel), new
                android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickCancel(mEditText.getText().toString());
            }
        });
        builder.show();
    }

    public EditTextDialog(final Context context, String content) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_edit, null);
        this.mEditText = (EditText) view.findViewById(R.id.dialogEdit);
        // TextUtils.isEmpty treats null and "" alike, so either leaves the field blank; otherwise
        // the cursor goes after the last character, e.g. "abc" puts it at index 3.
        if (!TextUtils.isEmpty(content)) {
            mEditText.setText(content);
            mEditText.setSelection(content.length());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.prompt_title);
        builder.setView(view);
        builder.setPositiveButton(context.getString(R.string.prompt_confirm), new android.content.DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickConfirm(mEditText.getText().toString());
            }
        });
        builder.setNegativeButton(context.getString(R.string.prompt_cancel), new
                android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickCancel(mEditText.getText().toString());
            }
        });
        builder.show();
        // Called after show() so the field already belongs to a displayed dialog when focus is
        // requested.
        showKeyboard();
    }

    /**
     * @param context
     * @param title   标题
     * @param content edittext中的内容
     */
    public EditTextDialog(final Context context, String title, String content) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_edit, null);
        this.mEditText = (EditText) view.findViewById(R.id.dialogEdit);
        if (!TextUtils.isEmpty(content)) {
            mEditText.setText(content);
            mEditText.setSelection(content.length());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(view);
        builder.setPositiveButton(context.getString(R.string.prompt_confirm), new android.content.DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickConfirm(mEditText.getText().toString());
            }
        });
        builder.setNegativeButton(context.getString(R.string.prompt_cancel), new
                android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickCancel(mEditText.getText().toString());
            }
        });
        builder.show();
        showKeyboard();
    }


    /**
     * @param context
     * @param title
     * @param content      内
     * @param hint         提示语
     * @param inputType    限制输入类型（暂定1个）
     * @param maxLength    限制可输入最大长度
     */
    public EditTextDialog(final Context context, String title, String content, String hint, Integer inputType, Integer maxLength) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_edit, null);
        this.mEditText = (EditText) view.findViewById(R.id.dialogEdit);
        // A null inputType or maxLength keeps what the layout defines; a non-null value is unboxed
        // and applied.
        if (inputType != null) {
            mEditText.setInputType(inputType);
        }
        if (maxLength != null) {
            // setFilters replaces the field's filter list with this one length limit, which
            // applies both to typing and to the setText call below.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (!TextUtils.isEmpty(content)) {
            mEditText.setText(content);
            mEditText.setSelection(content.length());
        }
        // The hint is visible only while the field is empty, so it matters only when content was
        // null or empty.
        if (!TextUtils.isEmpty(hint)) {
            mEditText.setHint(hint);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(view);
        builder.setPositiveButton(context.getString(R.string.prompt_confirm), new android.content.DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickConfirm(mEditText.getText().toString());
            }
        });
        builder.setNegativeButton(context.getString(R.string.prompt_cancel), new
                android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickCancel(mEditText.getText().toString());
            }
        });
        builder.show();
        showKeyboard();

    }

    /**
     * Makes the field focusable, focuses it, then asks InputMethodManager for the keyboard 200 ms
     * later rather than at once. The no-argument Handler binds to the calling thread's Looper, so
     * constructors reaching this must run on a thread that has one, normally the main thread.
     */
    private void showKeyboard() {
        if (mEditText != null) {
            //设置可获得焦点
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            //请求获得焦点
            mEditText.requestFocus();
            //调用系统输入法
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager inputManager =
                            (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mEditText, 0);
                }
            }, 200);

        }
    }

    /**
     * Receives the field's text on confirm, possibly an empty string; subclasses decide what it
     * means.
     */
    public abstract void clickConfirm(String content);

    /**
     * Empty by default, so cancelling only closes the dialog unless a subclass overrides this to
     * use the text that was present.
     */
    public void clickCancel(String content) {
    }

}
