/*
 * Shows OCR card scans in an expandable list, with one group per category and the scanned cards as
 * children. Data enters through setData. When the first group has id -1, its children are rebuilt
 * from local image files, while other groups keep their server records. Each child row offers a
 * tap reported to the registered listener, moving a server card to another category, and deletion
 * either from disk and cache or through the server. Both server actions reload the hosting
 * OCRCardsActivity on success, so the context must be that activity.
 */
package com.renvoria.friendly.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renvoria.friendly.GlideApp;
import com.renvoria.friendly.R;
import com.renvoria.friendly.activity.OCRCardsActivity;
import com.renvoria.friendly.models.BaseModel;
import com.renvoria.friendly.models.OcrListModel;
import com.renvoria.friendly.rest.BaseCallback;
import com.renvoria.friendly.rest.RestClient;
import com.renvoria.friendly.utils.CheckUtils;
import com.renvoria.friendly.utils.FormatUtils;
import com.renvoria.friendly.utils.ImageLoadHelper;
import com.lorvalia.pro.corelib.helper.ACache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OcrListAdapter extends BaseExpandableListAdapter {

    private List<OcrListModel.ListBean> mGroups;
    Context context;
    /**
     * Holds the mGroups index of the category picked in the move dialog. It starts at 1 because
     * the dialog leaves out the local group at index 0.
     */
    int selectGroupIndex = 1;
    OnItemClickListener listener;
    ExpandableListView listView;

    public OcrListAdapter(Context context, ExpandableListView listView) {
        this.context = context;
        this.listView = listView;
        mGroups = new ArrayList<>();
    }

    /**
     * Appends groups, or replaces them when isClear is true. An empty or invalid list leaves the
     * groups unchanged but still refreshes the view.
     */
    public void setData(List<OcrListModel.ListBean> list, File[] files, boolean isClear) {
        if (CheckUtils.isValidList(list)) {
            OcrListModel.ListBean ocrListBean = list.get(0);
            // Only the first group is checked for the local id. Its children are replaced by one
            // entry per file, and a null ocr_id marks each entry as local.
            if (isNotOcrGroup(ocrListBean.getId())) {
                if (CheckUtils.isValidArray(files)) {
                    List<OcrListModel.ListBean.SubBean> subBeans = new ArrayList<>();
                    for (File file : files) {
                        OcrListModel.ListBean.SubBean subBean = new OcrListModel.ListBean.SubBean();
                        subBean.setGroup_id(ocrListBean.getId());
                        subBean.setOcr_id(null);
                        // Local entries store a time already formatted from the file's
                        // modification time, unlike server entries, whose seconds value is
                        // formatted at display time.
                        subBean.setTime(FormatUtils.getTimeByMs(file.lastModified()));
                        subBean.setUri(file.getPath());
                        subBeans.add(subBean);
                    }
                    ocrListBean.setSub(subBeans);
                } else {
                    // With no files the local group gets an empty child list, so its title shows a
                    // count of 0.
                    ocrListBean.setSub(new ArrayList<OcrListModel.ListBean.SubBean>());
                }
            }
            if (isClear) {
                mGroups.clear();
            }
            mGroups.addAll(list);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return mGroups.get(i).getSub().size();
    }

    @Override
    public Object getGroup(int i) {
        return mGroups.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return mGroups.get(i).getSub().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are simply positions, which is why hasStableIds reports false.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call and the passed-in view is ignored, so nothing
        // carries over between groups.
        view = LayoutInflater.from(context).inflate(R.layout.msg_contact_group, null);
        TextView group = view.findViewById(R.id.msg_groupName);
        View countView = view.findViewById(R.id.tv_count);
        countView.setVisibility(View.GONE);
        ImageView indicator = view.findViewById(R.id.msg_group_indicator);
        // The title shows the name and child count, for example Work (3).
        group.setText(mGroups.get(i).getName() + " (" + mGroups.get(i).getSub().size() + ")");
        if (b) {
            indicator.setImageResource(R.mipmap.ic_down_sanjiao);
        } else {
            indicator.setImageResource(R.mipmap.ic_sanjiao);
        }
        return view;
    }

    @Override
    public View getChildView(final int i, final int i1, boolean b, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(context).inflate(R.layout.item_ocr_list, null);
        final OcrListModel.ListBean.SubBean subBean = mGroups.get(i).getSub().get(i1);
        TextView broadCastName = view.findViewById(R.id.nameView);
        TextView selectView = view.findViewById(R.id.tv_company);
        TextView timeView = view.findViewById(R.id.timeView);
        View groupView = view.findViewById(R.id.tv_grouping);
        // A null ocr_id means a local file. The image loads straight from the path, the name is
        // the part after the last slash (/sdcard/ocr/a.jpg gives a.jpg), and the move button is
        // hidden.
        if (subBean.getOcr_id() == null) {
            groupView.setVisibility(View.GONE);
            GlideApp.with(context).load(subBean.getUri()).into((ImageView) view.findViewById(R.id.cardImg));
            broadCastName.setText(subBean.getUri().substring(subBean.getUri().lastIndexOf("/") + 1));
            selectView.setText("");
            timeView.setText(subBean.getTime());
        } else {
            groupView.setVisibility(View.VISIBLE);
            GlideApp.with(context).load(ImageLoadHelper.getSingleton().getCompleteUrl(subBean.getUri())).into((ImageView) view.findViewById(R.id.cardImg));
            broadCastName.setText(getShowName(subBean.getName_list()));
            selectView.setText("" + subBean.getCompany());
            // Server time is in seconds, so it is multiplied by 1000 to get the milliseconds the
            // formatter takes.
            timeView.setText(FormatUtils.getTimeByMs(Long.parseLong(subBean.getTime()) * 1000));
        }
        view.findViewById(R.id.fl_under).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener receives group and child positions rather than the bean, and
                    // nothing happens while none is set.
                    listener.onClick(i, i1);
                }
            }
        });
        groupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists only server categories in mGroups order, leaving out the group
                // with id -1.
                List<String> nameList = new ArrayList<>();
                for (OcrListModel.ListBean item : mGroups) {
                    if (!isNotOcrGroup(item.getId())) {
                        nameList.add(item.getName());
                    }
                }
                String[] items = nameList.toArray(new String[nameList.size()]);
                // 与默认选中的第一项保持一致
                selectGroupIndex = 1;
                // Dialog row i sets index i + 1, so the preselected row 0 means mGroups.get(1) and
                // row 2 means mGroups.get(3). This mapping matches when the local group sits at
                // index 0.
                new AlertDialog.Builder(context)
                        .setTitle(R.string.select_category)
                        .setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                selectGroupIndex = i + 1;
                            }
                        }).setPositiveButton(R.string.prompt_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Sends the chosen category id with this card's ocr_id. On success the
                        // activity reloads all data instead of the adapter moving the child
                        // itself.
                        RestClient.getSingleton().getMainService().addToGroup(mGroups.get(selectGroupIndex).getId(), subBean.getOcr_id()).enqueue(new BaseCallback<BaseModel>((OCRCardsActivity) context, true) {
                            @Override
                            public void onSuccess(BaseModel baseModel) {
                                ((OCRCardsActivity) context).initData();
                            }
                        });
                    }
                }).show();
            }
        });
        view.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local entries are removed from disk and cache, then the activity rereads the
                // local files. Server entries are deleted by request, and the activity reloads
                // only on success.
                if (subBean.getOcr_id() == null) {
                    clearLocalOcrCache(subBean.getUri());
                    ((OCRCardsActivity) context).reloadLocalData();
                } else {
                    RestClient.getSingleton().getMainService().delOcr(subBean.getOcr_id()).enqueue(new BaseCallback<BaseModel>((OCRCardsActivity) context, true) {
                        @Override
                        public void onSuccess(BaseModel baseModel) {
                            ((OCRCardsActivity) context).initData();
                        }
                    });
                }
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children report as not selectable, so taps are handled by the row's own click views.
        return false;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener {
        void onClick(int groupPosition, int childPosition);
    }

    /**
     * Deletes the image file if it exists and drops the cache entry keyed by the same path. An
     * empty or null path does nothing.
     */
    private void clearLocalOcrCache(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            File file = new File(uri);
            if (file.exists()) {
                file.delete();
            }
            ACache.get(context).remove(uri);
        }
    }

    private boolean isNotOcrGroup(String id) {
        // The id -1 marks the group built from local files rather than a server category.
        return "-1".equals(id);
    }

    /**
     * The first name becomes the main text and each later non-empty name is appended in
     * parentheses, so [Ann, "", Bob] gives Ann(Bob). A null or invalid list gives an empty string.
     */
    private String getShowName(List<String> nameList) {
        String name = "";
        if (CheckUtils.isValidList(nameList)) {
            for (int i = 0; i < nameList.size(); i++) {
                if (i == 0) name = nameList.get(0);
                else if (!TextUtils.isEmpty(nameList.get(i)))
                    name = name + "(" + nameList.get(i) + ")";
            }
        }
        return name;
    }
}
