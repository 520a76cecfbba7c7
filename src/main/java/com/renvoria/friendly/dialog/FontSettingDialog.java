/*
 * Edits the text styling of one TextTop in a NiftyDialogBuilder dialog whose content is the bound
 * indexLayout: field label, size, color, bold, italic, underline and delLine flags, alignment and
 * font. showFontDialog must be called for each opening. It loads the TextTop's values into the
 * views, wires the listeners and then opens the dialog through initAdapter, either at once or
 * after the font list request succeeds. Size, style toggles, alignment, font and field key are
 * written into the TextTop as the user picks them. The text and a newly picked color are written
 * only by the confirm button, which then dismisses the dialog and calls
 * FontClickListener.clickConfirm.
 */
package com.renvoria.friendly.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.App;
import com.renvoria.friendly.databinding.DialogSelectFontBinding;
import com.renvoria.friendly.models.FontInfo;
import com.renvoria.friendly.models.FontStyleList;
import com.renvoria.friendly.models.PostFont;
import com.renvoria.friendly.models.TextTop;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.Utils;
import com.renvoria.friendly.views.WheelView;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.lorvalia.pro.corelib.helper.ACache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * One instance can be opened many times. The dialog builder, sizeList, styleColors and fontList
 * last as long as the instance, while textTop is replaced on each showFontDialog call.
 */
public class FontSettingDialog {
    private NiftyDialogBuilder fontDialog;
    private Activity context;
    private DialogSelectFontBinding mFontBinding;
    /**
     * Palette for the color picker. Indexes 0–39 hold hues and 40–44 hold grays, and getColor
     * fills them once. The index picked in the picker is kept as the selectColorView tag and
     * mapped back through this array on confirm.
     */
    private int[] styleColors = new int[45];
    /**
     * Wheel items "8" through "300", 293 entries, so a shown size s sits at index s - 8.
     */
    private ArrayList<String> sizeList;
    /**
     * Factor between the size stored in textTop and the size shown on the wheel: shown = stored *
     * mRadio and stored = shown / mRadio. It must not be zero, because float division by zero
     * would store an infinite size.
     */
    private float mRadio;
    /**
     * Index in fontList of the row flagged isSelected "1". It is 0 when the current font is not in
     * the list, even though row 0 is then not flagged.
     */
    private int selectedFontPos = 0;
    private TextTop textTop;
    /**
     * Rows for fontListView, each a map with "font" holding the name and "isSelected" holding "1"
     * or "0". It stays empty until a font list response with entries arrives, and while it is
     * empty every showFontDialog call requests the list again.
     */
    private List<Map<String, String>> fontList = new ArrayList<>();
    private FontAdapter mFontAdapter;
    /**
     * Font names from the last font list response; initAdapter rebuilds fontList from it.
     */
    private List<String> fontResponse = new ArrayList<>();
    /**
     * Entries of the field spinner. SpinnerAdapter holds this same list object, so adding to it
     * and calling notifyDataSetChanged shows the new entry.
     */
    private List<String> filedList = new ArrayList<>();
    private FontClickListener mFontClickListener;

    /**
     * Builds the size items and the palette once. The dialog builder's content view is
     * mFontBinding.indexLayout, so the views showFontDialog fills later are the ones the dialog
     * shows. The textTop passed here is replaced by each showFontDialog call.
     */
    public FontSettingDialog(Activity context, DialogSelectFontBinding mFontBinding, TextTop textTop, float mRadio) {
        this.context = context;
        this.mFontBinding = mFontBinding;
        this.mRadio = mRadio;
        this.textTop = textTop;
        this.sizeList = new ArrayList<>();
        for (int i = 8; i <= 300; i++) {
            this.sizeList.add(i + "");
        }
        getColor();
        this.fontDialog = new NiftyDialogBuilder(context, null, null, this.mFontBinding.indexLayout, null, Effectstype.RotateLeft, null, null, true);
        this.mFontBinding.wheelView.setItems(this.sizeList);
    }

    /**
     * The controls write into mTextTop as the user changes them. Size, flags, alignment, font and
     * field key therefore stay changed even if the dialog is closed without confirm, while text
     * and color change only on confirm.
     */
    public void showFontDialog(final TextTop mTextTop) {
        this.textTop = mTextTop;
        String[] fileds;
        // An empty field name uses the other-type list. A name outside the six cases gives null,
        // and the spinner is then hidden; "mobile" and "tel_phone" share the phone list.
        if(TextUtils.isEmpty(this.textTop.getFieldName())){
            fileds = this.context.getResources().getStringArray(R.array.array_type_other);
        }else {
            switch (this.textTop.getFieldName()){
                case "email":
                    fileds = this.context.getResources().getStringArray(R.array.array_type_email);
                    break;
                case "address":
                    fileds = this.context.getResources().getStringArray(R.array.array_type_address);
                    break;
                case "mobile":
                    fileds = this.context.getResources().getStringArray(R.array.array_type_phone);
                    break;
                case "tel_phone":
                    fileds = this.context.getResources().getStringArray(R.array.array_type_phone);
                    break;
                case "company_url":
                    fileds = this.context.getResources().getStringArray(R.array.array_type_url);
                    break;
                case "other_info":
                    fileds = this.context.getResources().getStringArray(R.array.array_type_other);
                    break;
                default:
                    fileds = null;
                    break;
            }
        }
        // The same list object is reused across opens, so it is cleared first; otherwise custom
        // labels added during an earlier open would remain.
        filedList.clear();
        if(fileds!=null){
            int selected = -1;
            int index;
            // Copies the resource entries and remembers the index that matches the stored field
            // key. The loop does not stop at a match, so if the key appears twice the last match
            // wins.
            for(index = 0; index<fileds.length; index++){
                filedList.add(fileds[index]);
                if(fileds[index].equals(this.textTop.getFieldKey())){
                    selected = index;
                }
            }
            // With no match, index 0 is selected. A real stored key (not empty, "null" or
            // "(null)") is put in front first, so index 0 then points to it: key "K" with entries
            // [A, B, C] becomes [K, A, B, C] with selection 0.
            if(selected == -1){
                selected = 0;
                if(!TextUtils.isEmpty(this.textTop.getFieldKey()) &&
                        !"null".equals(this.textTop.getFieldKey()) &&
                        !"(null)".equals(this.textTop.getFieldKey())){
                    filedList.add(0,this.textTop.getFieldKey());
                }
            }
            mFontBinding.fieldSpinner.setVisibility(View.VISIBLE);
            final SpinnerAdapter spinnerAdapter = new SpinnerAdapter(filedList);
            mFontBinding.fieldSpinner.setAdapter(spinnerAdapter);
            mFontBinding.fieldSpinner.setSelection(selected, true);
            mFontBinding.fieldSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The last entry acts as the trigger for a custom label. Picking it opens an
                    // EditTextDialog instead of storing that entry as the key, and any other
                    // position is stored in textTop at once.
                    if(i==filedList.size()-1){
                        new EditTextDialog(context,context.getString(R.string.prompt_costomer_label),null){
                            @Override
                            public void clickConfirm(String text) {
                                // The typed label goes to the front and is selected. The selection
                                // change runs this listener again with position 0, which stores
                                // the label as the field key through the else branch.
                                filedList.add(0, text);
                                spinnerAdapter.notifyDataSetChanged();
                                mFontBinding.fieldSpinner.setSelection(0);
                            }
                            @Override
                            public void clickCancel(String text) {
                                // Cancel moves the selection off the trigger entry to index 0, so
                                // the trigger is not left selected.
                                mFontBinding.fieldSpinner.setSelection(0);
                            }
                        };
                    }else {
                        textTop.setFieldKey(filedList.get(i));
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }else {
            mFontBinding.fieldSpinner.setVisibility(View.GONE);
        }
        // The wheel index is set now and set again to the same value after 300 ms, through a
        // Handler on the current thread's Looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFontBinding.wheelView.setSeletion( Utils.floatRoundInt(textTop.getTextSize()  * mRadio, "#") - 8);
            }
        }, 300);
        // Clears the color choice from any earlier open. A non-null tag is the palette index
        // picked during this open, and it is the only thing that makes confirm change the color.
        FontSettingDialog.this.mFontBinding.selectColorView.setTag(null);
        // Index = shown size as a whole number minus 8. For example, stored 12 with mRadio 2 gives
        // 24, so index 16 and item "24". Shown sizes outside 8–300 give an index outside the
        // list's 0–292 range.
        FontSettingDialog.this.mFontBinding.wheelView.setSeletion(Utils.floatRoundInt(this.textTop.getTextSize() * this.mRadio, "#") - 8);
        FontSettingDialog.this.mFontBinding.wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Empty items are ignored. Every item comes from sizeList and is numeric, so
                // parseInt succeeds. The size is stored unscaled: "24" with mRadio 2 stores 12.0.
                if (TextUtils.isEmpty(item)) {
                    return;
                }
                FontSettingDialog.this.textTop.setTextSize(Integer.parseInt(item) / FontSettingDialog.this.mRadio);
                FontSettingDialog.this.performTextPreview();
            }
        });

        // The text field and the color swatch show the stored values. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, so the stored text color must be
        // in a format it accepts.
        this.mFontBinding.textEdit.setText(this.textTop.getTextInfo());
        ((GradientDrawable) FontSettingDialog.this.mFontBinding.selectColorView.getBackground()).setColor(Color.parseColor(this.textTop.getTextColor()));
        // Flags equal to 1 show the selected icon. Any other value shows the unselected icon.
        if (this.textTop.getBold() == 1) {
            FontSettingDialog.this.mFontBinding.boldImg.setImageResource(R.mipmap.font_bold);
        } else {
            FontSettingDialog.this.mFontBinding.boldImg.setImageResource(R.mipmap.font_bold_unselect);
        }
        if (this.textTop.getItalic() == 1) {
            FontSettingDialog.this.mFontBinding.italicImg.setImageResource(R.mipmap.font_italic);
        } else {
            FontSettingDialog.this.mFontBinding.italicImg.setImageResource(R.mipmap.font_italic_unselect);
        }
        if (this.textTop.getUnderline() == 1) {
            FontSettingDialog.this.mFontBinding.underLineImg.setImageResource(R.mipmap.font_underline);
        } else {
            FontSettingDialog.this.mFontBinding.underLineImg.setImageResource(R.mipmap.font_underline_unselect);
        }
        if (this.textTop.getDelLine() == 1) {
            FontSettingDialog.this.mFontBinding.delLineImg.setImageResource(R.mipmap.font_del_line);
        } else {
            FontSettingDialog.this.mFontBinding.delLineImg.setImageResource(R.mipmap.font_del_line_unselect);
        }
        // All three alignment icons are reset first and then at most one is marked. An empty or
        // unrecognised align value leaves all three unselected.
        FontSettingDialog.this.mFontBinding.leftImg.setImageResource(R.mipmap.font_left_unselect);
        FontSettingDialog.this.mFontBinding.centerImg.setImageResource(R.mipmap.font_center_unselect);
        FontSettingDialog.this.mFontBinding.rightImg.setImageResource(R.mipmap.font_right_unselect);
        if (!TextUtils.isEmpty(this.textTop.getAlign())) {
            if (this.textTop.getAlign().equals("left")) {
                FontSettingDialog.this.mFontBinding.leftImg.setImageResource(R.mipmap.font_left);
            }
            if (this.textTop.getAlign().equals("center")) {
                FontSettingDialog.this.mFontBinding.centerImg.setImageResource(R.mipmap.font_center);
            }
            if (this.textTop.getAlign().equals("right")) {
                FontSettingDialog.this.mFontBinding.rightImg.setImageResource(R.mipmap.font_right);
            }
        }
        // Empty text shows a toast and keeps the dialog open with nothing written. Otherwise the
        // color (if one was picked) and the text are written, the dialog is dismissed and
        // mFontClickListener is notified.
        FontSettingDialog.this.mFontBinding.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = FontSettingDialog.this.mFontBinding.textEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    Utils.toast(FontSettingDialog.this.context, R.string.edit_intput_content);
                    return;
                }
                // The tag holds the palette position, so the color comes from styleColors rather
                // than from the swatch. For example, tag 40 gives 0xFF000000, which becomes
                // "#000000".
                if (FontSettingDialog.this.mFontBinding.selectColorView.getTag() != null) {
                    FontSettingDialog.this.textTop.setTextColor(getStrColor(styleColors[(int) FontSettingDialog.this.mFontBinding.selectColorView.getTag()]));
                }

                FontSettingDialog.this.fontDialog.dismiss();
                FontSettingDialog.this.textTop.setTextInfo(content);
                if(mFontClickListener!=null){
                    mFontClickListener.clickConfirm();
                }
            }
        });
        // One shared listener handles the color swatch, the four style toggles and the three
        // alignment icons, switching on the view id.
        FontSettingDialog.this.mFontBinding.colorLayout.setOnClickListener(mClickListener);
        FontSettingDialog.this.mFontBinding.boldImg.setOnClickListener(mClickListener);
        FontSettingDialog.this.mFontBinding.italicImg.setOnClickListener(mClickListener);
        FontSettingDialog.this.mFontBinding.underLineImg.setOnClickListener(mClickListener);
        FontSettingDialog.this.mFontBinding.delLineImg.setOnClickListener(mClickListener);
        FontSettingDialog.this.mFontBinding.leftImg.setOnClickListener(mClickListener);
        FontSettingDialog.this.mFontBinding.centerImg.setOnClickListener(mClickListener);
        FontSettingDialog.this.mFontBinding.rightImg.setOnClickListener(mClickListener);

        // A click stores the font in textTop at once, moves the isSelected flag from the old row
        // to the new one and scrolls to it. Rows are only re-marked, not rebuilt.
        this.mFontBinding.fontListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String info = fontList.get(i).get("font");
                FontSettingDialog.this.textTop.setTextFont(info);
                // When no font was matched, selectedFontPos is 0, so this just writes "0" again on
                // row 0.
                fontList.get(selectedFontPos).put("isSelected", "0");
                selectedFontPos = i;
                fontList.get(selectedFontPos).put("isSelected", "1");
                FontSettingDialog.this.mFontAdapter.notifyDataSetChanged();
                FontSettingDialog.this.mFontBinding.fontListView.setSelection(selectedFontPos);
                performTextPreview();
            }
        });
        // The list is requested only while fontList is empty. The dialog opens from initAdapter,
        // so on this path only onSuccess opens it, once the response arrives.
        if (fontList.size() == 0) {
            final Call call = RestClient.getSingleton().getDesignService().getFontList();
            call.enqueue(new BaseCallback<FontStyleList>(context, false) {
                @Override
                public void onSuccess(FontStyleList fontStyleList) {
                    FontSettingDialog.this.fontResponse = fontStyleList.getFont_list();
                    FontSettingDialog.this.initAdapter(FontSettingDialog.this.textTop.getTextFont());
                }
            });
            // Dismissing the dialog cancels the list request if it has not been cancelled, so a
            // response arriving later does not reach onSuccess and reopen the dialog.
            this.fontDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            });
        } else {
            // Later opens reuse the cached names and rebuild the rows so that the current textTop
            // font is the one flagged.
            initAdapter(this.textTop.getTextFont());
        }
        performTextPreview();
    }

    /**
     * Turns an ARGB int into "#RRGGBB" by dropping the first two hex digits. Integer.toHexString
     * omits leading zeros, so this depends on the alpha being at least 0x10. Every styleColors
     * entry is opaque: 0xFF666666 gives "ff666666", then "#666666".
     */
    private String getStrColor(int color) {
        String colorStr = Integer.toHexString(color);
        return "#" + colorStr.substring(2, colorStr.length());
    }

    /**
     * The color pick only tints the swatch and keeps the palette index as its tag. Each toggle and
     * alignment click writes into textTop at once.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.colorLayout:
                    new AnimatedColorPickerDialog.Builder(FontSettingDialog.this.context)
                            .setTitle(FontSettingDialog.this.context.getString(R.string.edit_select_color))
                            .setColors(styleColors)
                            .setOnColorClickListener(new AnimatedColorPickerDialog.ColorClickListener() {
                                @Override
                                public void onColorClick(int position, int color) {
                                    ((GradientDrawable) FontSettingDialog.this.mFontBinding.selectColorView.getBackground()).setColor(color);
                                    FontSettingDialog.this.mFontBinding.selectColorView.setTag(position);
                                    performTextPreview();
                                }
                            })
                            .create().show();
                    break;
                case R.id.boldImg:
                    // Any stored value other than 0 counts as on here, so the click sets it to 0.
                    // The same rule holds for italic, underline and delLine.
                    if (FontSettingDialog.this.textTop.getBold() == 0) {
                        FontSettingDialog.this.mFontBinding.boldImg.setImageResource(R.mipmap.font_bold);
                        FontSettingDialog.this.textTop.setBold(1);
                    } else {
                        FontSettingDialog.this.mFontBinding.boldImg.setImageResource(R.mipmap.font_bold_unselect);
                        FontSettingDialog.this.textTop.setBold(0);
                    }
                    break;
                case R.id.italicImg:
                    if (FontSettingDialog.this.textTop.getItalic() == 0) {
                        FontSettingDialog.this.mFontBinding.italicImg.setImageResource(R.mipmap.font_italic);
                        FontSettingDialog.this.textTop.setItalic(1);
                    } else {
                        FontSettingDialog.this.mFontBinding.italicImg.setImageResource(R.mipmap.font_italic_unselect);
                        FontSettingDialog.this.textTop.setItalic(0);
                    }
                    break;
                case R.id.underLineImg:
                    if (FontSettingDialog.this.textTop.getUnderline() == 0) {
                        FontSettingDialog.this.mFontBinding.underLineImg.setImageResource(R.mipmap.font_underline);
                        FontSettingDialog.this.textTop.setUnderline(1);
                    } else {
                        FontSettingDialog.this.mFontBinding.underLineImg.setImageResource(R.mipmap.font_underline_unselect);
                        FontSettingDialog.this.textTop.setUnderline(0);
                    }
                    break;
                case R.id.delLineImg:
                    if (FontSettingDialog.this.textTop.getDelLine() == 0) {
                        FontSettingDialog.this.mFontBinding.delLineImg.setImageResource(R.mipmap.font_del_line);
                        FontSettingDialog.this.textTop.setDelLine(1);
                    } else {
                        FontSettingDialog.this.mFontBinding.delLineImg.setImageResource(R.mipmap.font_del_line_unselect);
                        FontSettingDialog.this.textTop.setDelLine(0);
                    }
                    break;
                case R.id.leftImg:
                    // Alignment works as a radio group that may also be empty. Clicking the active
                    // choice clears align to "" and unmarks it, and clicking another choice marks
                    // it and unmarks the other two. Center and right follow the same rule.
                    if (TextUtils.isEmpty(FontSettingDialog.this.textTop.getAlign()) || !FontSettingDialog.this.textTop.getAlign().equals("left")) {
                        FontSettingDialog.this.mFontBinding.leftImg.setImageResource(R.mipmap.font_left);
                        FontSettingDialog.this.mFontBinding.centerImg.setImageResource(R.mipmap.font_center_unselect);
                        FontSettingDialog.this.mFontBinding.rightImg.setImageResource(R.mipmap.font_right_unselect);
                        FontSettingDialog.this.textTop.setAlign("left");
                    } else {
                        FontSettingDialog.this.mFontBinding.leftImg.setImageResource(R.mipmap.font_left_unselect);
                        FontSettingDialog.this.textTop.setAlign("");
                    }
                    break;
                case R.id.centerImg:
                    if (TextUtils.isEmpty(FontSettingDialog.this.textTop.getAlign()) || !FontSettingDialog.this.textTop.getAlign().equals("center")) {
                        FontSettingDialog.this.mFontBinding.leftImg.setImageResource(R.mipmap.font_left_unselect);
                        FontSettingDialog.this.mFontBinding.centerImg.setImageResource(R.mipmap.font_center);
                        FontSettingDialog.this.mFontBinding.rightImg.setImageResource(R.mipmap.font_right_unselect);
                        FontSettingDialog.this.textTop.setAlign("center");
                    } else {
                        FontSettingDialog.this.mFontBinding.centerImg.setImageResource(R.mipmap.font_center_unselect);
                        FontSettingDialog.this.textTop.setAlign("");
                    }
                    break;
                case R.id.rightImg:
                    if (TextUtils.isEmpty(FontSettingDialog.this.textTop.getAlign()) || !FontSettingDialog.this.textTop.getAlign().equals("right")) {
                        FontSettingDialog.this.mFontBinding.leftImg.setImageResource(R.mipmap.font_left_unselect);
                        FontSettingDialog.this.mFontBinding.centerImg.setImageResource(R.mipmap.font_center_unselect);
                        FontSettingDialog.this.mFontBinding.rightImg.setImageResource(R.mipmap.font_right);
                        FontSettingDialog.this.textTop.setAlign("right");
                    } else {
                        FontSettingDialog.this.mFontBinding.rightImg.setImageResource(R.mipmap.font_right_unselect);
                        FontSettingDialog.this.textTop.setAlign("");
                    }
                    break;
            }
            performTextPreview();
        }
    };

    private void performTextPreview() {
    }

    /**
     * Optional; with no listener set, confirm still writes textTop and dismisses the dialog.
     */
    public void setFontClickListener(FontClickListener mFontClickListener) {
        this.mFontClickListener = mFontClickListener;
    }

    /**
     * Called after confirm has written the text and color into textTop and dismissed the dialog.
     */
    public interface FontClickListener{
        void clickConfirm();
    }

    /**
     * Rebuilds fontList from fontResponse, flags the row equal to mFont, sets a new FontAdapter
     * and opens the dialog; this is the only caller of showDialog.
     */
    private void initAdapter(String mFont) {
        fontList.clear();
        selectedFontPos = 0;
        for (int i = 0; i < this.fontResponse.size(); i++) {
            final Map<String, String> dicFont = new HashMap<>();
            dicFont.put("font", this.fontResponse.get(i));
            // A null or empty mFont matches no row. If the response holds duplicate names, every
            // matching row is flagged "1", but selectedFontPos keeps only the last one.
            if (!TextUtils.isEmpty(mFont) && mFont.equals(this.fontResponse.get(i))) {
                dicFont.put("isSelected", "1");
                selectedFontPos = i;
            } else {
                dicFont.put("isSelected", "0");
            }
            fontList.add(dicFont);
        }

        // A new adapter is built each time, and it holds fontList itself, so the click listener's
        // edits to the maps show after notifyDataSetChanged.
        mFontAdapter = new FontAdapter(fontList);
        FontSettingDialog.this.mFontBinding.fontListView.setAdapter(mFontAdapter);
        FontSettingDialog.this.mFontBinding.fontListView.setSelection(selectedFontPos);
        showDialog(fontDialog);
    }

    /**
     * Shows each font row as a cached preview image when one exists, and otherwise as the font
     * name while a preview is requested. A holder's imageView tag tracks the preview for its
     * current font: null means not yet requested, true means pending or ended without an image,
     * and false means the image was shown.
     */
    public class FontAdapter extends BaseAdapter {
        private List<Map<String, String>> fontLists;

        public FontAdapter(List<Map<String, String>> fontLists) {
            this.fontLists = fontLists;
        }

        @Override
        public int getCount() {
            return fontLists.size();
        }

        /**
         * The font click listener indexes fontList directly rather than calling getItem or
         * getItemId.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A recycled row keeps its holder, including the font it last showed and the imageView
            // tag.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.adapter_list_font, null);
                viewHolder = new ViewHolder();
                viewHolder.testView = (TextView) view.findViewById(R.id.textView);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            if (fontLists.get(position).get("isSelected").equals("1")) {
                view.setBackgroundResource(R.color.colorGray);
            } else {
                view.setBackgroundDrawable(null);
            }
            viewHolder.testView.setText(this.fontLists.get(position).get("font"));
            final String font = this.fontLists.get(position).get("font");
            // A holder reused for a different font drops the earlier font's request state, so the
            // new font gets its own request.
            if (!font.equals(viewHolder.font)) {
                viewHolder.imageView.setTag(null);
            }
            viewHolder.font = font;
            // Previews are cached as base64 strings keyed by font name, so a cached font shows its
            // image without a request.
            String image = ACache.get(App.getAppContext()).getAsString(font);
            if(!TextUtils.isEmpty(image)){
                viewHolder.imageView.setImageBitmap(Utils.base64ToBitmap(image));
                viewHolder.testView.setVisibility(View.GONE);
                viewHolder.imageView.setVisibility(View.VISIBLE);
            }else {
                viewHolder.imageView.setVisibility(View.GONE);
                viewHolder.testView.setVisibility(View.VISIBLE);
                boolean isFailed;
                if(viewHolder.imageView.getTag()!= null){
                    isFailed = (boolean) viewHolder.imageView.getTag();
                }else {
                    isFailed = false;
                }
                // A true tag means a request for this font is pending or ended without an image,
                // so no new request is sent while the holder stays on this font.
                if(isFailed){
                    viewHolder.imageView.setVisibility(View.GONE);
                    viewHolder.testView.setVisibility(View.VISIBLE);
                }else {
                    // The tag is set to true before the request goes out, which stops rebinds of
                    // the same holder and font from sending duplicates while it is pending.
                    viewHolder.imageView.setTag(true);
                    // The preview request renders the font name itself in that font at size 70.
                    PostFont postFont = new PostFont();
                    postFont.setFont_size(70);
                    postFont.setFont(font);
                    postFont.setText_info(font);
                    RestClient.getSingleton().getDesignService().getFontPic(postFont).enqueue(new BaseCallback<FontInfo>(context,false){
                        @Override
                        public void onSuccess(FontInfo fontInfo) {
                            // A success with an empty image leaves the flag true, so later binds
                            // of this holder for the same font show the text name.
                            if(!TextUtils.isEmpty(fontInfo.getImage())){
                                ACache.get(App.getAppContext()).put(font, fontInfo.getImage());
                                // The image is cached even when the holder has moved to another
                                // font, so that font's row finds it in ACache later; only this
                                // holder's views are left alone.
                                if (!font.equals(viewHolder.font)) {
                                    return;
                                }
                                // false marks the image as loaded for this holder's font.
                                viewHolder.imageView.setTag(false);
                                viewHolder.imageView.setImageBitmap(Utils.base64ToBitmap(fontInfo.getImage()));
                                viewHolder.testView.setVisibility(View.GONE);
                                viewHolder.imageView.setVisibility(View.VISIBLE);
                            }
                        }
                        @Override
                        public void onFailed(FontInfo fontInfo) {
                            // Only a holder still on this font is marked. With the tag true, this
                            // font shows its name until the holder moves to another font.
                            if (font.equals(viewHolder.font)) {
                                viewHolder.imageView.setTag(true);
                            }
                        }
                    });
                }
            }
            return view;
        }

        class ViewHolder {
            ImageView imageView;
            TextView testView;
            String font;
        }
    }

    /**
     * Sizes the window to 80% of the screen each way: 1080 x 1920 gives 864 x 1536. The attributes
     * are copied from the current window and applied after show().
     */
    private void showDialog(NiftyDialogBuilder niftyDialogBuilder) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(niftyDialogBuilder.getWindow().getAttributes());
        lp.width = (int) (Utils.getScreenWidth(context) * 0.8);
        lp.height = (int) (Utils.getScreenHeight(context) * 0.8);
        niftyDialogBuilder.show();
        niftyDialogBuilder.getWindow().setAttributes(lp);
    }

    /**
     * Fills all 45 palette slots. The first 40 are full-saturation, full-value hues 9 degrees
     * apart (i = 10 gives hue 90, i = 39 gives 351). The last five are grays with k = 0, 2, 3, 4,
     * 5, so channel values 0, 102, 153, 204 and 255; the value 51 is skipped.
     */
    private void getColor() {
        float hue;
        for (int i = 0; i < 40; i++) {
            hue = ((float) i) / 40 * 360;
            float[] hsv = new float[]{hue, 1, 1};
            styleColors[i] = Color.HSVToColor(hsv);
        }
        int k;
        for (int i = 0; i < 5; i++) {
            if (i == 0) {
                k = i;
            } else {
                k = i + 1;
            }
            int color = 51 * k;
            styleColors[40 + i] = Color.rgb(color, color, color);
        }
    }

    /**
     * Copies textTop into a PostFont, with the size scaled by mRadio to the shown size: stored 12
     * with mRadio 2 gives font_size 24.0. The other fields are copied as stored.
     */
    private PostFont getPostFontFromTextTop(TextTop textTop) {
        PostFont postFont = new PostFont();
        postFont.setText_info(textTop.getTextInfo());
        postFont.setColor(textTop.getTextColor());
        postFont.setFont(textTop.getTextFont());
        postFont.setFont_size(textTop.getTextSize() * mRadio);
        postFont.setBold(textTop.getBold());
        postFont.setItalic(textTop.getItalic());
        postFont.setUnderline(textTop.getUnderline());
        postFont.setDelLine(textTop.getDelLine());
        postFont.setAlign(textTop.getAlign());
        return postFont;
    }

    /**
     * Spinner rows for filedList. It holds the same list object, so entries added to filedList
     * appear after notifyDataSetChanged, and the id of each row is its position.
     */
    private class SpinnerAdapter extends BaseAdapter {
        private List<String> mAddFileds;

        private SpinnerAdapter(List<String> addFileds) {
            this.mAddFileds = addFileds;
        }

        public int getCount() {
            return this.mAddFileds.size();
        }

        public Object getItem(int position) {
            return this.mAddFileds.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * BaseAdapter's getDropDownView falls back to getView, so the same item layout serves the
         * closed spinner and its drop-down.
         */
        public View getView(int position, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                holder = new Holder();
                view = LayoutInflater.from(FontSettingDialog.this.context).inflate(R.layout.item_spinner_edit_field, null);
                holder.textView = (TextView) view.findViewById(R.id.textView);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            holder.textView.setText(this.mAddFileds.get(position));
            return view;
        }

        class Holder {
            public TextView textView;

            Holder() {
            }
        }
    }
}
