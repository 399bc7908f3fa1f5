/*
 * Pads the container's top by the system window top inset while it fits system windows. Insets
 * arrive through the listener set in the constructor and are kept in a static field shared by
 * every instance. Each measure reapplies that inset as top padding, so an instance measured later
 * can use insets another instance received.
 */
package com.garbemex.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.util.ObjectsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

// Title bar container that pads its top by the system window inset when fitting system windows
public class TitleBarWrap extends FrameLayout {
    /**
     * Null until insets arrive while fitting system windows, and set back to null when insets
     * arrive while not fitting.
     */
    private static WindowInsetsCompat mLastInsets;
    private static Rect sInsets;

    public TitleBarWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setOnApplyWindowInsetsListener(this, new androidx.core.view.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                return onWindowInsetChanged(insets);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean fitsSystemWindows = ViewCompat.getFitsSystemWindows(this);
        if (fitsSystemWindows) {
            // The rectangle takes precedence over the stored insets when both are set.
            if (sInsets != null) {
                setPadding(0, sInsets.top, 0, 0);
            } else if (mLastInsets != null) {
                setPadding(0, mLastInsets.getSystemWindowInsetTop(), 0, 0);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    WindowInsetsCompat onWindowInsetChanged(final WindowInsetsCompat insets) {
        WindowInsetsCompat newInsets = null;
        boolean fitsSystemWindows = ViewCompat.getFitsSystemWindows(this);
        if (fitsSystemWindows) {
            //fits system windows required so lets update
            newInsets = insets;
        }
        // Padding changes only when insets differ from the stored ones; resetting to null keeps
        // the current padding.
        if (!ObjectsCompat.equals(mLastInsets, newInsets)) {
            mLastInsets = newInsets;
            if (newInsets != null) {
                setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
            }
        }
        return insets;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        return super.fitSystemWindows(insets);
    }
}
