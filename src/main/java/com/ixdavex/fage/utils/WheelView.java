/*
 * Builds a single-column picker on a ScrollView. setItems fills a vertical LinearLayout with one
 * fixed-height TextView per item, plus mOffset blank rows at each end, and onMeasure limits the
 * view to 2*mOffset+1 rows, so a scroll of index*mItemHeight puts that item in the middle slot.
 * Scrolling recolors the row nearest the middle. When a touch ends, mSettle polls until the scroll
 * stops, snaps to the nearest row and reports it to the listener. setOffset must come before
 * setItems, as the rows are built with it.
 */
package com.ixdavex.fage.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: a column of text rows that scrolls and settles on one item, shown between two
 * lines with offset rows visible above and below it.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout mContainer;
    private final Paint mLinePaint = new Paint();
    private final int mItemHeight;
    private List<String> mItems = new ArrayList<String>();
    private int mOffset = 1;
    private int mSelected;
    private int mLastY;
    private OnWheelViewListener mListener;

    /** Runs after a touch ends, until the scroll stops; then it snaps to the nearest row. */
    private final Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            // mLastY is Integer.MIN_VALUE after each touch, so the first run always waits another
            // 50 ms; only two equal reads 50 ms apart count as stopped.
            if (mLastY != getScrollY()) {
                mLastY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            // Rounds to the nearest row: with 110 px rows, scrollY 275 gives 2.5, which rounds to
            // 3; the min keeps the last item when the scroll ends past it.
            mSelected = Math.min(Math.round(getScrollY() / (float) mItemHeight), mItems.size() - 1);
            if (mListener != null) {
                mListener.onSelected(mSelected, mItems.get(mSelected));
            }
            smoothScrollTo(0, mSelected * mItemHeight);
            refreshRows(mSelected);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40 dp rounded to whole pixels, e.g. density 2.75 gives 110.5, stored as 110.
        mItemHeight = (int) (40 * getResources().getDisplayMetrics().density + 0.5f);
        mLinePaint.setColor(0xFF83CDE6);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer);
    }

    public void setOffset(int offset) {
        mOffset = offset;
    }

    public void setItems(List<String> items) {
        mItems = new ArrayList<String>(items);
        mContainer.removeAllViews();
        // i runs from -mOffset to size+mOffset-1, and rows outside the list stay blank so the
        // first and last items can reach the middle slot; offset 1 with 3 items makes 5 rows.
        for (int i = -mOffset; i < mItems.size() + mOffset; i++) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setTextSize(18);
            row.setText(i < 0 || i >= mItems.size() ? "" : mItems.get(i));
            mContainer.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        }
        // Keeps the earlier selection index, clamped to the new list.
        setSeletion(mSelected);
        requestLayout();
    }

    /** Selects the item at once; a position outside the list is clamped to its nearest end. */
    public void setSeletion(int position) {
        // Does not call the listener, so callers can position the wheel without getting an
        // onSelected back.
        mSelected = Math.max(0, Math.min(position, mItems.size() - 1));
        scrollTo(0, mSelected * mItemHeight);
        refreshRows(mSelected);
    }

    public int getSeletedIndex() {
        return mSelected;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mListener = listener;
    }

    /**
     * Container row i holds item i - mOffset; only the row of the highlighted item is dark, all
     * others grey.
     */
    private void refreshRows(int highlighted) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ((TextView) mContainer.getChildAt(i)).setTextColor(i - mOffset == highlighted ? 0xFF333333 : 0xFFBBBBBB);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to the visible rows whatever the parent asks: offset 1 and 110 px rows
        // give 330 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * (mOffset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A scrollTo made before the rows had a size may not hold, so the selection's scroll is
        // applied again when the layout changes.
        if (changed) {
            scrollTo(0, mSelected * mItemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Highlights follow the finger live; the row nearest the middle slot wins by rounding.
        refreshRows(Math.round(t / (float) mItemHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLastY = Integer.MIN_VALUE;
            // Removing a pending run first keeps one settle loop per gesture, for cancelled
            // touches as well as lifted ones.
            removeCallbacks(mSettle);
            postDelayed(mSettle, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Lines are drawn in content coordinates, so scrollY is added to keep them fixed on
        // screen, just above and below the middle slot.
        float top = getScrollY() + mItemHeight * mOffset;
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);
    }
}
