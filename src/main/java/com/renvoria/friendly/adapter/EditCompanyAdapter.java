/*
 * Renders an editable list of company-page blocks in a draggable RecyclerView. Each bean's type
 * string picks an image, slider, header, text or video layout, and text-like blocks share an
 * EditText whose watcher writes edits back into the bean. insert places a new block after the
 * focused EditText, at the top or at the end, scrolls to it and, for text-like blocks, focuses it
 * after a delay. isSort flips every bean's sort flag and rebinds, which swaps the drag handle and
 * the delete button. Deleting needs a long press; a short press only shows a hint.
 */
package com.renvoria.friendly.adapter;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvoria.friendly.R;
import com.renvoria.friendly.editComPany.model.CompanyUpLoadBean;
import com.renvoria.friendly.utils.CheckUtils;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.ToastUtils;
import com.renvoria.friendly.utils.Utils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.Arrays;
import java.util.List;

public class EditCompanyAdapter extends BaseItemDraggableAdapter<CompanyUpLoadBean, BaseViewHolder> {

    /**
     * Holds the value last returned by isSort(); insert copies it into each new bean so new blocks
     * match the current mode.
     */
    private boolean isSort = false;

    public EditCompanyAdapter(int layoutResId, List<CompanyUpLoadBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyUpLoadBean item) {
        // Any type string other than the five known ones leaves -1, and the default branch then
        // hides the whole container.
        int type = -1;
        switch (item.getType()) {
            case "image":
                type = 0;
                break;

            case "slider":
                type = 1;
                break;

            case "header":
                type = 2;
                break;

            case "text":
                type = 3;
                break;

            case "video":
                type = 4;
                break;

            default:
                break;
        }
        switch (type) {
            case 0:
                helper.setGone(R.id.rl_container, true).setGone(R.id.et_content, false).
                        setGone(R.id.iv_content, true).setGone(R.id.flexbox_layout, false);
                // The first content entry is the image path; an empty path skips the load.
                String filePath = item.getContent().get(0);
                if (!TextUtils.isEmpty(filePath)) {
                    ImageLoadHelper.getSingleton().loadImage(mContext,
                            (ImageView) helper.getView(R.id.iv_content),
                            filePath, R.mipmap.ic_loading_card);
                }
                break;

            case 1:
                helper.setGone(R.id.rl_container, true).setGone(R.id.et_content, false).
                        setGone(R.id.iv_content, false).setGone(R.id.flexbox_layout, true);
                FlexboxLayout flexboxLayout = helper.getView(R.id.flexbox_layout);
                // Rows are recycled, so thumbnails from an earlier bind are cleared first, or they
                // would pile up.
                flexboxLayout.removeAllViews();

                List<String> slider = item.getContent();
                if (CheckUtils.isValidList(slider)) {
                    // Thumbnails are squares one fifth of the screen wide, for example 216 px on a
                    // 1080 px screen, with 10 dp right and bottom gaps. One params object is
                    // shared by every thumbnail.
                    int width = Utils.getScreenWidth(mContext) / 5;
                    FlexboxLayout.LayoutParams params = new FlexboxLayout
                            .LayoutParams(width, width);
                    params.setMargins(0, 0,
                            Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10));
                    for (String s : slider) {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoadHelper.getSingleton()
                                .loadImage(mContext, imageView, s, R.mipmap.ic_loading_card);
                        imageView.setLayoutParams(params);
                        flexboxLayout.addView(imageView);
                    }
                }
                break;

            case 2:
                covertEditText(helper, item, mContext.getString(R.string.edit_title));
                break;
            case 3:
                covertEditText(helper, item, mContext.getString(R.string.please_input_content));
                break;

            case 4:
                covertEditText(helper, item, mContext.getString(R.string.edit_video));
                break;

            default:
                helper.setGone(R.id.rl_container, false);
                break;
        }

        // A null sort flag counts as false, which shows the delete button and hides the drag
        // handle.
        if (item.getSort() != null && item.getSort()) {
            helper.setGone(R.id.iv_sort, true).setGone(R.id.iv_delete, false);
        } else {
            helper.setGone(R.id.iv_sort, false).setGone(R.id.iv_delete, true);
        }

        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(R.string.long_press_delete);
            }
        });

        // Removal uses the holder's current position rather than the bound item, so it stays right
        // after earlier inserts or moves.
        helper.getView(R.id.iv_delete).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                remove(getViewHolderPosition(helper));
                return true;
            }
        });
    }

    /**
     * Shows only the EditText and sets its hint. Headers get 20 sp text and other types 16 sp. The
     * text comes from the first content entry, or is empty when the list is not valid.
     */
    private void covertEditText(BaseViewHolder helper, final CompanyUpLoadBean item, String hint) {
        helper.setGone(R.id.rl_container, true).setGone(R.id.et_content, true).
                setGone(R.id.iv_content, false).setGone(R.id.flexbox_layout, false);
        String content = "";
        if (CheckUtils.isValidList(item.getContent())) {
            content = item.getContent().get(0);
        }
        EditText view = helper.getView(R.id.et_content);
        view.setHint(hint);
        if ("header".equals(item.getType())) {
            view.setTextSize(20);
        } else {
            view.setTextSize(16);
        }
        // The watcher from the previous bind is kept in the view tag and removed before setText.
        // Otherwise setText would fire it and write this item's text into the previously bound
        // bean.
        if (view.getTag() instanceof TextWatcher) {
            view.removeTextChangedListener((TextWatcher) view.getTag());
        }
        if (content != null) {
            view.setText(content);
        } else {
            view.setText("");
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e("before:", charSequence.toString());
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e("Changed:", charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("after:", editable.toString());
                // Each edit replaces the bean's content with a one-element list holding the whole
                // current text.
                item.setContent(Arrays.asList(editable.toString()));
            }
        };
        view.addTextChangedListener(watcher);
        view.setTag(watcher);
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        super.onItemDragStart(viewHolder);
        viewHolder.itemView.setSelected(true);
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        super.onItemDragEnd(viewHolder);
        viewHolder.itemView.setSelected(false);
    }

    public void insert(String type, List<String> content) {
        // The position is a data index, not an adapter position.
        final int position = getInsertPosition();
        CompanyUpLoadBean bean = new CompanyUpLoadBean(type, content);
        bean.setSort(isSort);
        addData(position, bean);
        LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // Converts the data index to an adapter position: index 2 with one header view gives 3.
        int checkPosition = position + getHeaderLayoutCount();
        // Scrolls only when the new row is not completely visible.
        if (checkPosition < firstPosition || checkPosition > lastPosition) {
            getRecyclerView().scrollToPosition(checkPosition);
        }
        if (type.equals("text") || type.equals("header") || type.equals("video")) {
            requestFocus(checkPosition);
        }
    }

    public void requestFocus(final int position) {
        // Waits 500 ms so the inserted row can be laid out and bound. If getViewByPosition still
        // finds no EditText, nothing is focused.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                View view = getViewByPosition(position, R.id.et_content);
                if (view != null) {
                    view.requestFocus();
                }
            }
        }, 500);
    }

    public int getInsertPosition() {
        // Walks from the focused view. Focus inside the header layout inserts at 0. A focused
        // EditText inserts just after its row: adapter row 4 with one header gives 4 - 1 + 1 = 4.
        // Any other focus, or none, appends at the end.
        View view = getRecyclerView().findFocus();
        if (view != null) {
            if (view.getParent() != null && view.getParent().getParent() == getHeaderLayout()) {
                return 0;
            } else if (view instanceof EditText) {
                // Takes the EditText's parent as the row view handed to getChildAdapterPosition.
                int position = getRecyclerView().getChildAdapterPosition((View) view.getParent());
                return position - getHeaderLayoutCount() + 1;
            }
            return getData().size();

        }
        return getData().size();
    }

    public boolean isEnableSort() {
        // Sorting is allowed when CheckUtils accepts the data list.
        if (CheckUtils.isValidList(getData())) {
            return true;
        }
        return false;
    }

    /**
     * Toggles every bean and rebinds all rows. It then returns, and stores, the first bean's new
     * flag, so get(0) needs at least one bean.
     */
    public boolean isSort() {
        for (CompanyUpLoadBean bean : getData()) {
            bean.setSort(bean.getSort() == null || !bean.getSort());
        }
        notifyDataSetChanged();

        isSort = getData().get(0).getSort();
        return isSort;
    }
}
