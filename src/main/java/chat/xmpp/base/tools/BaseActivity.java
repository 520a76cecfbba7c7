/*
 * Base activity that removes the window background when created and offers a helper that widens a
 * button's touch target by 15 dp on each side, through a TouchDelegate installed on the button's
 * parent.
 */
package chat.xmpp.base.tools;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

/**
 * 基类activity
 *
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window's background drawable, so only what the content views draw shows
        // behind them.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 扩大点击区域
     */
    public void accretionArea(final Button mButton) {
        View parent = (View) mButton.getParent();
        // Posted so the hit rect is read after the button has been laid out; read earlier, it
        // could still be empty.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect delegateArea = new Rect();
                mButton.getHitRect(delegateArea);
                // Each edge moves outward by dip2px of 15 dp; if that gives 45 px, a 100x50 hit
                // rect grows to 190x140.
                delegateArea.left -= ImageUtils.dip2px(BaseActivity.this, 15.0F);
                delegateArea.top -= ImageUtils.dip2px(BaseActivity.this, 15.0F);
                delegateArea.right += ImageUtils.dip2px(BaseActivity.this, 15.0F);
                delegateArea.bottom += ImageUtils
                        .dip2px(BaseActivity.this, 15.0F);
                TouchDelegate expandedArea = new TouchDelegate(delegateArea,
                        mButton);
                // A view holds one TouchDelegate, so widening a second button under the same
                // parent replaces the first delegate.
                if (View.class.isInstance(mButton.getParent())) {
                    ((View) mButton.getParent()).setTouchDelegate(expandedArea);
                }
            }
        });
    }



}
