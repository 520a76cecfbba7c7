/*
 * A non-scrolling three-column grid for collecting image paths: each image tile has a delete
 * label, and a trailing add tile follows them. The outer view edits the adapter's list in place
 * and then asks the grid to rebind, while the adapter chooses each tile's kind from the list and
 * loads the image from disk or through Glide. Tile size is known only after the first measure, so
 * the adapter is attached on the first pre-draw.
 */
package com.renvoria.friendly.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.GlideApp;
import com.renvoria.friendly.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter list holds image paths plus one trailing null that renders the add tile; the null is
 * left off once the count reaches maxSelectNum.
 */
public class SelectImagesView extends RecyclerView {
    /**
     * Click handler for the add tile; it is applied at bind time, so it reaches only tiles bound
     * after it is set.
     */
    private View.OnClickListener addImageListener;
    private SelectAdapter mSelectAdapter;
    /**
     * Side length of a tile in pixels, set on the first pre-draw from the measured width divided
     * by spanCount.
     */
    private int imageWidth;
    private int maxSelectNum = 1;

    public SelectImagesView(Context context) {
        super(context);

        init(context);
    }

    public SelectImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectImagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The adapter holds the images from the start; it is set only on the first pre-draw,
        // because tile size needs the measured width.
        mSelectAdapter = new SelectAdapter(context);
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed straight away so that sizing and adapter attachment happen only once.
                getViewTreeObserver().removeOnPreDrawListener(this);
                getMeasuredHeight();
                // spanCount already holds 3 here because field initializers run before the
                // constructor body. For example, a measured width of 900 gives 300-pixel tiles.
                imageWidth = getMeasuredWidth() / spanCount;
                setAdapter(mSelectAdapter);
                return true;
            }
        });
        // Vertical scrolling is turned off, so any scrolling has to come from an enclosing view.
        setLayoutManager(new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }


    private int spanCount = 3;

    public void setMaxSelectNum(int maxSelectNum) {
        // Values of 1 or less are ignored, which keeps the previous limit (1 by default).
        if(maxSelectNum>1) {
            this.maxSelectNum = maxSelectNum;
        }
    }

    public int getCurrentMaxSelectNum(){
        // Counts only the stored images, e.g. max 9 with [a, b, null] gives 9 - 2 = 7.
        return maxSelectNum - getImages().size();
    }

    public void addImage(String imagePath) {
        List<String> list = mSelectAdapter.getData();
        // The list is not empty here, because the adapter starts with the add tile and removeImage
        // puts it back. Dropping the tile first keeps it last after the new path is added.
        if (list.get(list.size() - 1) == null) {
            list.remove(list.size() - 1);
        }
        list.add(imagePath);
        // With a limit of 3, [a, null] becomes [a, b, null], while [a, b, null] becomes [a, b, c]
        // with no add tile.
        if (list.size() != this.maxSelectNum) {
            list.add(null);
        }
        notifyDataSetChanged();
    }

    public void addImages(List<String> imagePathList) {
        List<String> list = mSelectAdapter.getData();
        if (list.get(list.size() - 1) == null) {
            list.remove(list.size() - 1);
        }
        // The batch is added whole; the placeholder is re-added only below maxSelectNum.
        list.addAll(imagePathList);
        // With a limit of 9, [a, null] plus three paths becomes [a, x, y, z, null]. A batch that
        // reaches the limit leaves no add tile.
        if (list.size() < this.maxSelectNum) {
            list.add(null);
        }
        notifyDataSetChanged();
    }

    public void removeImage(String imagePath) {

    }

    /**
     * Copies the paths without the add tile, so the returned list is separate from the adapter's
     * list.
     */
    public List<String> getImages() {
        List<String> list = new ArrayList<>();
        for (String path : mSelectAdapter.getData()) {
            if (path != null) {
                list.add(path);
            }
        }
        return list;
    }

    public List<String> getFormatImages(String host) {
        List<String> list = new ArrayList<>();
        for (String path : mSelectAdapter.getData()) {
            if (path != null) {
                // Removes every occurrence of host; for example, host "srv" turns "srv/p.jpg" into
                // "/p.jpg".
                list.add(path.replace(host, ""));
            }
        }
        return list;
    }

    public String getFirstImage(String host) {
        List<String> images = getFormatImages(host);
        if (images != null && images.size() > 0) {
            return images.get(0);
        } else {
            return "";
        }
    }

    public void notifyDataSetChanged() {
        mSelectAdapter.notifyDataSetChanged();
    }

    public void removeImage(int position) {
        List<String> list = mSelectAdapter.getData();
        // Removing position 1 from a full [a, b, c] leaves a non-null last item, so the add tile
        // comes back: [a, c, null].
        list.remove(position);
        //最后一张为加号图标
        if (list.size() == 0 || list.get(list.size() - 1) != null) {
            list.add(null);
        }

        notifyDataSetChanged();
    }

    public void addImageListener(OnClickListener listener) {
        this.addImageListener = listener;
    }

    private class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.Holder> {
        private Context           mContext;
        private List<String>      images;
        private int               VIEW_TYPE_ADD   = 1, VIEW_TYPE_IMAGE = 2;

        public SelectAdapter(Context context) {
            mContext = context;
            images = new ArrayList<>();
            images.add(null);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == VIEW_TYPE_ADD) {
                view = new ImageView(mContext);
                // The add tile is a bare imageWidth square. Image tiles instead use an inner
                // square 10 pixels smaller, such as 290 for 300, above a delete label.
                view.setLayoutParams(new ViewGroup.LayoutParams(imageWidth, imageWidth));
                ((ImageView) view).setImageResource(R.mipmap.ic_edit_card_add);
            } else {
                view = new LinearLayout(mContext);
                ((LinearLayout) view).setOrientation(LinearLayout.VERTICAL);
                ((LinearLayout) view).setGravity(Gravity.CENTER_HORIZONTAL);
                ImageView imageView = new ImageView(mContext);
                imageView.setId(R.id.iv_select);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth - 10, imageWidth - 10);
                ((LinearLayout) view).addView(imageView, layoutParams);
                TextView textView = new TextView(mContext);
                textView.setText(R.string.delete);
                textView.setId(R.id.tv_remove);
                textView.setTextSize(18);
                textView.setTextColor(Color.parseColor("#006db8"));
                LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lParams2.topMargin = 10;
                ((LinearLayout) view).addView(textView, lParams2);
            }
            return new Holder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // Only a null in the last slot counts as the add tile; every other entry is treated as
            // an image.
            if (position == images.size() - 1 && images.get(position) == null) {
                return VIEW_TYPE_ADD;
            } else {
                return VIEW_TYPE_IMAGE;
            }
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            if (holder.getItemViewType() == VIEW_TYPE_ADD) {
                if (addImageListener != null) {
                    holder.iv_add.setOnClickListener(addImageListener);
                }
            } else {
                holder.tv_remove.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time; the rebind that follows each
                        // change keeps it current.
                        removeImage(position);
                    }
                });
                //如果是file文件
                if (images.get(position).startsWith(Environment.getExternalStorageDirectory().getPath())) {
                    holder.iv_select.setImageBitmap(BitmapFactory.decodeFile(images.get(position)));
                } else {
                    GlideApp.with(mContext).load(images.get(position)).placeholder(R.mipmap.icon_empty_photo).into(holder.iv_select);
                }

            }
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        public List<String> getData() {
            return images;
        }

        private class Holder extends RecyclerView.ViewHolder {
            ImageView iv_add;
            TextView tv_remove;
            ImageView iv_select;

            public Holder(View itemView) {
                super(itemView);
                // The tile kind is told apart by view class: the add tile is a plain ImageView,
                // and an image tile is the LinearLayout holding the image and the label.
                if (itemView instanceof ImageView) {
                    iv_add = (ImageView) itemView;
                } else {
                    tv_remove = (TextView) itemView.findViewById(R.id.tv_remove);
                    iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
                }
            }
        }
    }
}
