// Stand-in for Emojicon 1.3.1 (com.rockerhieu.emojicon), whose fragments need the old support library.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of emoji (the Unicode emoticon blocks); a tap goes to the parent fragment or the activity,
 * whichever is an OnEmojiconClickedListener.
 */
public class EmojiconGridFragment extends Fragment {

    /** Code point ranges shown, first to last. */
    private static final int[][] RANGES = {{0x1F600, 0x1F64F}, {0x1F910, 0x1F92F}, {0x1F44A, 0x1F450}};

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    private final List<Emojicon> mEmojicons = new ArrayList<>();
    private OnEmojiconClickedListener mListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof OnEmojiconClickedListener) {
            mListener = (OnEmojiconClickedListener) getParentFragment();
        } else if (context instanceof OnEmojiconClickedListener) {
            mListener = (OnEmojiconClickedListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The grid is filled once from the fixed code point ranges above, whereas the Emojicon
        // 1.3.1 fragment shows the emoji array of one category (People, Nature and so on) that is
        // handed to it.
        if (mEmojicons.isEmpty()) {
            for (int[] range : RANGES) {
                for (int cp = range[0]; cp <= range[1]; cp++) {
                    mEmojicons.add(Emojicon.fromCodePoint(cp));
                }
            }
        }
        final Context context = inflater.getContext();
        final float density = context.getResources().getDisplayMetrics().density;
        GridView grid = new GridView(context);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth((int) (44 * density));
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mEmojicons.size();
            }

            @Override
            public Object getItem(int position) {
                return mEmojicons.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = (TextView) convertView;
                if (cell == null) {
                    cell = new TextView(context);
                    cell.setGravity(Gravity.CENTER);
                    cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                    int pad = (int) (6 * density);
                    cell.setPadding(0, pad, 0, pad);
                }
                cell.setText(mEmojicons.get(position).getEmoji());
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onEmojiconClicked(mEmojicons.get(position));
                }
            }
        });
        return grid;
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }
}
