// Stand-in for Ultra-Pull-To-Refresh in the project's package ultra_ptr (no served artifact has it).
package in.srain.cube.views.ultra_ptr.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import in.srain.cube.views.ultra_ptr.PtrFrameLayout;
import in.srain.cube.views.ultra_ptr.PtrUIHandler;

/** A ring that fills as the pull grows and spins while refreshing. */
public class MaterialHeader extends View implements PtrUIHandler {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mPercent;
    private float mRotation;
    private boolean mSpinning;

    /**
     * This is the only constructor. Unlike the library's MaterialHeader, this header therefore
     * cannot be inflated from XML, and its ring color is fixed here rather than set through
     * setColorSchemeColors.
     */
    public MaterialHeader(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.parseColor("#3F51B5"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight() * 0.5f;
        mPaint.setStrokeWidth(size / 8);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mOval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        float sweep = mSpinning ? 270 : 300 * Math.min(1f, mPercent);
        canvas.drawArc(mOval, mRotation - 90, sweep, false, mPaint);
        if (mSpinning) {
            mRotation = (mRotation + 10) % 360;
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mSpinning = false;
        mPercent = 0;
        mRotation = 0;
        invalidate();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mSpinning = false;
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mSpinning = true;
        invalidate();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mSpinning = false;
        invalidate();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, float percent) {
        mPercent = percent;
        if (!mSpinning) {
            mRotation = 360 * percent;
        }
        invalidate();
    }
}
