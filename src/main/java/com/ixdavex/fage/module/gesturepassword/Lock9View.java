/*
 * Node centres are computed from the view size each time they are needed, so nothing is cached
 * across layouts. Touch events append each node the finger enters to mNodes, and every addition is
 * reported through onNodeConnected. Lifting the finger reports the whole pattern; a true answer
 * draws it in the error colour, and then mClear resets the pad. onDraw renders everything from
 * this state.
 */
package com.ixdavex.fage.module.gesturepassword;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixdavex.fage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture pad: nodes 1..9 row by row are linked by dragging, and the finished pattern goes to the callback.
 */
public class Lock9View extends View {

    public interface GestureCallback {
        void onNodeConnected(int[] nodes);

        boolean onGestureFinished(int[] nodes);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mNodes = new ArrayList<>();
    private final int mLineColor;
    private final int mErrorLineColor;
    private final float mLineWidth;
    private final float mNodeSize;
    private final float mNodeAreaExpand;
    private final float mPadding;
    private final boolean mAutoLink;
    private GestureCallback mGestureCallback;
    /**
     * Starts true, so a finished pattern normally stays visible for a second after the finger
     * lifts.
     */
    private boolean mSettingMode = true;
    private boolean mError;
    private boolean mFinished;
    private float mX;
    private float mY;

    /**
     * Empties the pad. It runs directly on a new touch or a cancel, and is posted after a finished
     * gesture.
     */
    private final Runnable mClear = new Runnable() {
        @Override
        public void run() {
            mNodes.clear();
            mError = false;
            mFinished = false;
            invalidate();
        }
    };

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Lock9View);
        mLineColor = a.getColor(R.styleable.Lock9View_lock9_lineColor, 0xFF2E7D32);
        mErrorLineColor = a.getColor(R.styleable.Lock9View_lock9_error_lineColor, Color.RED);
        mLineWidth = a.getDimension(R.styleable.Lock9View_lock9_lineWidth, 4 * density);
        // A node size of zero makes the radius follow the cell size instead.
        mNodeSize = a.getDimension(R.styleable.Lock9View_lock9_nodeSize, 0);
        mNodeAreaExpand = a.getDimension(R.styleable.Lock9View_lock9_nodeAreaExpand, 0);
        mPadding = a.getDimension(R.styleable.Lock9View_lock9_padding, 0);
        mAutoLink = a.getBoolean(R.styleable.Lock9View_lock9_autoLink, false);
        a.recycle();
    }

    public void setSettingMode(boolean settingMode) {
        mSettingMode = settingMode;
    }

    /**
     * A callback must be set before the first touch, because linking a node and lifting the finger
     * both call it directly.
     */
    public void setGestureCallback(GestureCallback gestureCallback) {
        mGestureCallback = gestureCallback;
    }

    private float cell() {
        // Falls back to the measured size before layout has given the view a width.
        int w = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        int h = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        // Side of one cell in the centred square grid: a 300 by 400 view with no padding gives
        // cells of 100.
        return (Math.min(w, h) - 2 * mPadding) / 3;
    }

    private float centerX(int node) {
        int w = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        // Nodes run 1 to 9 row by row, so (node-1)%3 is the column; with 100-pixel cells in a view
        // 300 wide, node 5 centres at x=150.
        return (w - 3 * cell()) / 2 + cell() * ((node - 1) % 3 + 0.5f);
    }

    private float centerY(int node) {
        int h = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        return (h - 3 * cell()) / 2 + cell() * ((node - 1) / 3 + 0.5f);
    }

    private float radius() {
        // Defaults to a quarter of a cell, so each circle spans half its cell.
        return mNodeSize > 0 ? mNodeSize / 2 : cell() / 4;
    }

    private int nodeAt(float x, float y) {
        for (int node = 1; node <= 9; node++) {
            // The hit area is the radius plus mNodeAreaExpand; the first node in order whose area
            // holds the point wins, and 0 means none.
            if (Math.hypot(x - centerX(node), y - centerY(node)) <= radius() + mNodeAreaExpand) {
                return node;
            }
        }
        return 0;
    }

    private int[] nodes() {
        int[] nodes = new int[mNodes.size()];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = mNodes.get(i);
        }
        return nodes;
    }

    private void connect(int node) {
        mNodes.add(node);
        mGestureCallback.onNodeConnected(nodes());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = mError ? mErrorLineColor : mLineColor;
        mPaint.setStrokeWidth(mLineWidth);
        mPaint.setColor(color);
        for (int i = 1; i < mNodes.size(); i++) {
            canvas.drawLine(centerX(mNodes.get(i - 1)), centerY(mNodes.get(i - 1)),
                    centerX(mNodes.get(i)), centerY(mNodes.get(i)), mPaint);
        }
        if (!mNodes.isEmpty() && !mFinished) {
            int last = mNodes.get(mNodes.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), mX, mY, mPaint);
        }
        for (int node = 1; node <= 9; node++) {
            boolean on = mNodes.contains(node);
            mPaint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            mPaint.setColor(on ? color : Color.GRAY);
            canvas.drawCircle(centerX(node), centerY(node), radius(), mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels any pending delayed clear and wipes the old pattern at once,
                // then falls through to MOVE to handle the down point.
                removeCallbacks(mClear);
                mClear.run();
            case MotionEvent.ACTION_MOVE:
                mX = event.getX();
                mY = event.getY();
                int node = nodeAt(mX, mY);
                if (node != 0 && !mNodes.contains(node)) {
                    if (mAutoLink && !mNodes.isEmpty()) {
                        int last = mNodes.get(mNodes.size() - 1);
                        int middle = (last + node) / 2;
                        // When both the row sum and the column sum are even, the two nodes lie on
                        // one line with a node between them. For example, going from 1 to 9 links
                        // the middle node 5 first, while going from 1 to 6 adds nothing.
                        if (((last - 1) % 3 + (node - 1) % 3) % 2 == 0 && ((last - 1) / 3 + (node - 1) / 3) % 2 == 0
                                && !mNodes.contains(middle)) {
                            connect(middle);
                        }
                    }
                    connect(node);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A lift with no linked node reports nothing.
                if (mNodes.isEmpty()) {
                    break;
                }
                mFinished = true;
                mError = mGestureCallback.onGestureFinished(nodes());
                invalidate();
                // A pattern in error or in setting mode stays shown for 1000 ms; otherwise it
                // clears on the next pass of the message queue.
                postDelayed(mClear, mError || mSettingMode ? 1000 : 0);
                break;
            case MotionEvent.ACTION_CANCEL:
                mClear.run();
                break;
        }
        return true;
    }
}
