/*
 * Keeps an ordered list of chosen image paths and shows it in a staggered grid whose last cell is
 * the literal "add" entry, re-appended while fewer than SELELCT_COUNT entries exist. The adapter
 * is built over the same list object, so list changes show only after notifyDataSetChanged.
 * Tapping "add" opens the Matisse picker with request code 4884, and tapping a photo opens
 * ViewPhotoActivity with request code 4885, both on the hosting Activity; picked paths enter the
 * list through addPhotots.
 */
package com.renvoria.friendly.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.ViewPhotoActivity;
import com.renvoria.friendly.adapter.PhotoAdapter;
import com.renvoria.friendly.common.MatisseGlideEngine;
import com.renvoria.friendly.listener.RecyclerItemClickListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.List;

public class AddPhotoView extends View {

    /**
     * Shared with PhotoAdapter by reference; holds image paths and, at the end, the "add" entry.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    PhotoAdapter photoAdapter;
    /**
     * Caps the entries, "add" cell included; the picker limit and the re-adding of "add" read it
     * at the time they run.
     */
    private int SELELCT_COUNT = 9;
    public int getSELELCT_COUNT() {
        return SELELCT_COUNT;
    }
    public void setSELELCT_COUNT(int SELELCT_COUNT) {
        this.SELELCT_COUNT = SELELCT_COUNT;
    }
    /**
     * Read only once, when the constructor builds the grid's layout manager, so a later set leaves
     * the column count as it was.
     */
    private int CLOUMN_COUNT = 4;
    public int getCLOUMN_COUNT() {
        return CLOUMN_COUNT;
    }
    public void setCLOUMN_COUNT(int CLOUMN_COUNT) {
        this.CLOUMN_COUNT = CLOUMN_COUNT;
    }

    private View view;
    public View getView(){
        return view;
    }

    public ArrayList<String> getSelectedPhotos(){
        return selectedPhotos;
    }

    /**
     * Empties the list, "add" included, without notifying the adapter; a following addPhotots sees
     * size 0 and replaces the list.
     */
    public void clearData(){
        selectedPhotos.clear();
    }

    public void addPhotots(List<String> paths){
        if (paths != null){
            // More than one entry means at least one photo is already there, so new paths are
            // appended and duplicates are skipped. "add" is removed first so it can be re-appended
            // last.
            if (selectedPhotos.size() > 1){
                for (String path:paths) {
                    if (!selectedPhotos.contains(path)){
                        //去掉加號
                        selectedPhotos.remove("add");
                        selectedPhotos.add(path);
                    }
                }
            }else {
                selectedPhotos.clear();;
                selectedPhotos.addAll(paths);
            }

            if (selectedPhotos.size() > 0){
                //除去加號可以添加圖片的時候
                if (!selectedPhotos.get(selectedPhotos.size() - 1).equals("add") && selectedPhotos.size() < SELELCT_COUNT){
                    selectedPhotos.add("add");
                }
            }else {
                selectedPhotos.add("add");
            }
        }
        photoAdapter.notifyDataSetChanged();
    }

    public int getCount(){
        return selectedPhotos.size();
    }

    public AddPhotoView(final Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.layout_add_photo_view,null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);

        selectedPhotos.add("add");
        photoAdapter = new PhotoAdapter(getContext(),selectedPhotos);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(CLOUMN_COUNT, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(photoAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (selectedPhotos.get(position).equals("add")){
                    // The size counts the "add" cell, hence the +1: 3 photos plus "add" give 9 - 4
                    // + 1, so 6 more can be picked.
                    Matisse.from((Activity) context).choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                            .showSingleMediaType(true)
                            .countable(true)
                            .maxSelectable(SELELCT_COUNT - selectedPhotos.size() + 1)
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            .thumbnailScale(0.85f)
                            .imageEngine(new MatisseGlideEngine())
                            .theme(R.style.Matisse_Dracula)
                            .forResult(4884);
                }else {
                    // Works on a copy so removing "add" leaves the shown list intact; since "add"
                    // is kept last, position points at the same photo in the copy.
                    ArrayList<String> tempList = (ArrayList<String>) selectedPhotos.clone();
                    tempList.remove("add");
                    Intent intent = new Intent(context, ViewPhotoActivity.class);
                    intent.putExtra("isPage", true);
                    intent.putExtra("isDelete", true);
                    intent.putExtra("urls", tempList.toArray(new String[tempList.size()]));
                    intent.putExtra("position", position);
                    ((Activity)context).startActivityForResult(intent,4885);
                }
            }
        }));
    }
}
