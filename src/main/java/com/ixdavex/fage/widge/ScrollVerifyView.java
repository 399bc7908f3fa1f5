/*
 * Draws a grey track, an outlined gap at a random x, and a filled green square at mOffset whose
 * side equals the view height. A drag moves the square by the finger's distance from where it went
 * down, kept inside the track. On release within 4 dp of the gap the listener's success runs;
 * otherwise fail runs and slideBack animates the square to the start.
 */
package com.ixdavex.fage.widge;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * Slide-to-verify bar: the square piece must be dragged into the gap at a random place on the track.
 */
public class ScrollVerifyView extends View {

    public interface OnVerifyListener {
        void success();

        void fail();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private OnVerifyListener mOnVerifyListener;
    private ValueAnimator mBackAnimator;
    private float mTargetX = -1;
    private float mOffset;
    private float mDownX;

    public ScrollVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    public void setOnVerifyListener(OnVerifyListener listener) {
        mOnVerifyListener = listener;
    }

    /**
     * Before layout getWidth is 0, so the measured size stands in.
     */
    private int width() {
        return getWidth() > 0 ? getWidth() : getMeasuredWidth();
    }

    private int height() {
        return getHeight() > 0 ? getHeight() : getMeasuredHeight();
    }

    private float target() {
        if (mTargetX < 0) {
            // Chosen once, lazily, so the gap stays put across tries. Its left edge falls between
            // a third of the width and the last spot where a full square fits: width 900 and
            // height 100 give 300 to 800.
            mTargetX = width() / 3f + new Random().nextFloat() * Math.max(0, width() * 2 / 3f - height());
        }
        return mTargetX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = height();
        float stroke = 2 * mDensity;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFE0E0E0);
        canvas.drawRect(0, 0, width(), h, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0xFF757575);
        // The outline is inset by half the stroke so its whole width stays inside the gap's
        // square.
        canvas.drawRect(target() + stroke / 2, stroke / 2, target() + h - stroke / 2, h - stroke / 2, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFF2E7D32);
        canvas.drawRect(mOffset, 0, mOffset + h, h, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a size there is no track, so the gesture is not taken.
        if (width() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch ends any slide-back at once, leaving the square at the start.
                if (mBackAnimator != null) {
                    mBackAnimator.end();
                }
                mDownX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Kept between 0 and width minus height, so the square never leaves the track.
                mOffset = Math.max(0, Math.min(width() - height(), event.getX() - mDownX));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mOffset = Math.max(0, Math.min(width() - height(), event.getX() - mDownX));
                // The tolerance scales with density: at density 2 the square's left edge must be
                // within 8 px of the gap's. The listener must be set before a drag ends.
                if (Math.abs(mOffset - target()) <= 4 * mDensity) {
                    invalidate();
                    mOnVerifyListener.success();
                } else {
                    mOnVerifyListener.fail();
                    slideBack();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag goes back without reporting either result.
                slideBack();
                break;
        }
        // Returning true for every event keeps the move and up events coming to this view.
        return true;
    }

    private void slideBack() {
        mBackAnimator = ValueAnimator.ofFloat(mOffset, 0);
        mBackAnimator.setDuration(300);
        mBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mBackAnimator.start();
    }
}
