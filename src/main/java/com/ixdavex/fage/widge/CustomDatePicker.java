/*
 * Holds the picked time in mSelected and keeps five WheelViews in step with it. init parses the
 * range and fills the fixed year, month, hour and minute lists; select rebuilds the day list for
 * the chosen month and turns every wheel. When any wheel settles, onWheelChanged rebuilds a date
 * from all five indices, passes it through select and hands the formatted time to the handler.
 * init has to run before show or any wheel event, since both read mStart and mEnd.
 */
package com.ixdavex.fage.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixdavex.fage.utils.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Picks a date and time, "yyyy-MM-dd HH:mm", with five wheels (year, month, day, hour, minute),
 * kept within the range given to init.
 */
public class CustomDatePicker extends LinearLayout {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    /** Year, month, day, hour and minute, in that order. */
    private final WheelView[] mWheels = new WheelView[5];
    private ResultHandler mHandler;
    private Calendar mStart;
    private Calendar mEnd;
    private final Calendar mSelected = Calendar.getInstance();

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Each wheel shows one row above and below its selection, and every wheel reports to the
        // same onWheelChanged.
        for (int i = 0; i < mWheels.length; i++) {
            mWheels[i] = new WheelView(context);
            mWheels[i].setOffset(1);
            mWheels[i].setOnWheelViewListener(new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    onWheelChanged();
                }
            });
            addView(mWheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void init(Context context, ResultHandler handler, String startDate, String endDate) {
        mHandler = handler;
        mStart = parse(startDate);
        mEnd = parse(endDate);
        // The year wheel's index is an offset from the start year, e.g. index 2 with a start in
        // 2022 means 2024.
        mWheels[0].setItems(numbers(mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), "%04d"));
        // Items 01 to 12 sit at indices 0 to 11, matching Calendar.MONTH, which counts from 0.
        mWheels[1].setItems(numbers(1, 12, "%02d"));
        mWheels[3].setItems(numbers(0, 23, "%02d"));
        mWheels[4].setItems(numbers(0, 59, "%02d"));
        select(Calendar.getInstance());
    }

    /** The wheels are plain lists that stop at their ends, so this changes nothing. */
    public void setIsLoop(boolean isLoop) {
    }

    /**
     * Hidden hour and minute wheels still feed their last values into the time.
     */
    public void showSpecificTime(boolean show) {
        mWheels[3].setVisibility(show ? VISIBLE : GONE);
        mWheels[4].setVisibility(show ? VISIBLE : GONE);
    }

    public void show(String time) {
        select(parse(time));
    }

    public String getTime() {
        return new SimpleDateFormat(FORMAT, Locale.US).format(mSelected.getTime());
    }

    private void onWheelChanged() {
        Calendar cal = Calendar.getInstance();
        // clear() leaves seconds and milliseconds at zero.
        cal.clear();
        cal.set(mStart.get(Calendar.YEAR) + mWheels[0].getSeletedIndex(), mWheels[1].getSeletedIndex(), 1,
                mWheels[3].getSeletedIndex(), mWheels[4].getSeletedIndex());
        // Day index plus one, cut to the month's length: day 31 with February 2023 chosen becomes
        // 28.
        cal.set(Calendar.DAY_OF_MONTH, Math.min(mWheels[2].getSeletedIndex() + 1, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // select only uses WheelView.setSeletion, which calls no listener, so this does not loop
        // back here.
        select(cal);
        if (mHandler != null) {
            mHandler.handle(getTime());
        }
    }

    /** Takes the time, clamped into the range, and turns the wheels to it. */
    private void select(Calendar cal) {
        // A time outside the range is replaced by the nearer end.
        Calendar time = cal.before(mStart) ? mStart : cal.after(mEnd) ? mEnd : cal;
        mSelected.setTimeInMillis(time.getTimeInMillis());
        mSelected.set(Calendar.SECOND, 0);
        mSelected.set(Calendar.MILLISECOND, 0);
        // The day list is rebuilt for the chosen month first, so the day wheel is then positioned
        // within that month's length.
        mWheels[2].setItems(numbers(1, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
        mWheels[0].setSeletion(mSelected.get(Calendar.YEAR) - mStart.get(Calendar.YEAR));
        mWheels[1].setSeletion(mSelected.get(Calendar.MONTH));
        mWheels[2].setSeletion(mSelected.get(Calendar.DAY_OF_MONTH) - 1);
        mWheels[3].setSeletion(mSelected.get(Calendar.HOUR_OF_DAY));
        mWheels[4].setSeletion(mSelected.get(Calendar.MINUTE));
    }

    /** Reads "yyyy-MM-dd HH:mm"; text that does not parse gives the current time. */
    private static Calendar parse(String time) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new SimpleDateFormat(FORMAT, Locale.US).parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
    }

    private static List<String> numbers(int from, int to, String format) {
        List<String> list = new ArrayList<String>();
        // Both ends are included; from greater than to gives an empty list.
        for (int i = from; i <= to; i++) {
            list.add(String.format(Locale.US, format, i));
        }
        return list;
    }
}
