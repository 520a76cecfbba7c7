/*
 * Tiles are built in code rather than inflated: each is an ImageView filling the cell width, 80dp
 * high, with 4dp margins, center-cropped. The adapter reads the caller's list directly, so whoever
 * changes that list must also notify the adapter. At bind time the "add" marker becomes the plus
 * icon and every other entry is handed to ImageLoadHelper.
 */
package com.renvoria.friendly.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvoria.friendly.R;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.renvoria.friendly.utils.Utils;

import java.util.ArrayList;

/**
 * AddPhotoView's grid: one tile per photo path (a device file or a server image), and the plus
 * tile for the entry "add". Clicks are handled by AddPhotoView.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private final Context mContext;
    private final ArrayList<String> mPhotos;

    public PhotoAdapter(Context context, ArrayList<String> photos) {
        mContext = context;
        mPhotos = photos;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        // dip2px turns dp into pixels for the screen's density, so the tile size looks the same on
        // any screen.
        int margin = Utils.dip2px(mContext, 4);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, 80));
        params.setMargins(margin, margin, margin, margin);
        // RecyclerView children use RecyclerView.LayoutParams; the copy constructor keeps the
        // width, height and margins set above.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(params));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        String path = mPhotos.get(position);
        // The marker is tested before loading, so "add" is never treated as a path.
        if ("add".equals(path)) {
            holder.imageView.setImageResource(R.mipmap.ic_edit_card_add);
        } else {
            ImageLoadHelper.getSingleton().loadImageByPathCompat(mContext, holder.imageView, path);
        }
    }

    @Override
    public int getItemCount() {
        return mPhotos.size();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        PhotoViewHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
