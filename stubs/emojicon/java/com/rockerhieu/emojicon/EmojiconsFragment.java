// Stand-in for Emojicon 1.3.1 (com.rockerhieu.emojicon), whose fragments need the old support library.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * The emoji panel: an EmojiconGridFragment over a backspace button. The host activity implements
 * EmojiconGridFragment.OnEmojiconClickedListener and OnEmojiconBackspaceClickedListener, and
 * passes the events to input() and backspace().
 */
public class EmojiconsFragment extends Fragment {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View view);
    }

    /** Fixed, so that a restored grid fragment finds its container again. */
    private static final int GRID_CONTAINER_ID = 0x00E30001;

    private OnEmojiconBackspaceClickedListener mBackspaceListener;

    /** Puts the emoji in place of the selection, or at the cursor. */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0,
                    emojicon.getEmoji().length());
        }
    }

    /** Deletes what a delete key would: the selection or the character before the cursor. */
    public static void backspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnEmojiconBackspaceClickedListener) {
            mBackspaceListener = (OnEmojiconBackspaceClickedListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout gridContainer = new FrameLayout(context);
        gridContainer.setId(GRID_CONTAINER_ID);
        root.addView(gridContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button backspace = new Button(context);
        backspace.setText("\u232B");
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackspaceListener != null) {
                    mBackspaceListener.onEmojiconBackspaceClicked(v);
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END;
        root.addView(backspace, lp);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(GRID_CONTAINER_ID, new EmojiconGridFragment())
                    .commit();
        }
        return root;
    }

    @Override
    public void onDetach() {
        mBackspaceListener = null;
        super.onDetach();
    }
}
