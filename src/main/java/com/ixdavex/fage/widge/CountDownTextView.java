/*
 * Turns a click into a cooldown: performClick saves the current text, disables the view and runs
 * mTick. mTick reposts itself on the main looper once a second, showing the seconds left, until it
 * puts the saved text back and re-enables the view. The length comes from count_down_time, 60 if
 * unset.
 */
package com.ixdavex.fage.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixdavex.fage.R;

/**
 * Text button that, once clicked, shows the seconds left of count_down_time and stays off until they run out.
 */
public class CountDownTextView extends AppCompatTextView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mCountDownTime;
    private CharSequence mOriginText;
    private int mLeft;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // With 60, the first run shows "60s" at once and the run 60 s later restores the text,
            // so "1s" is the last number shown.
            if (mLeft > 0) {
                setText(mLeft + "s");
                mLeft--;
                mHandler.postDelayed(this, 1000);
            } else {
                setText(mOriginText);
                setEnabled(true);
                setClickable(true);
            }
        }
    };

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownTextView);
        mCountDownTime = a.getInt(R.styleable.CountDownTextView_count_down_time, 60);
        a.recycle();
    }

    @Override
    public boolean performClick() {
        if (!isEnabled()) {
            return false;
        }
        // Click listeners run before the text is saved, so any text they set is what returns when
        // the countdown ends.
        boolean handled = super.performClick();
        mOriginText = getText();
        mLeft = mCountDownTime;
        setEnabled(false);
        setClickable(false);
        mTick.run();
        return handled;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending tick so the handler stops updating a detached view.
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
