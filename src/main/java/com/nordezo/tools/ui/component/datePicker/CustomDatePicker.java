/*
 * Builds a fresh row of NumberPicker wheels on each show: year, month and day, plus hour and
 * minute when showSpecificTime is on. Start and end are parsed once in the constructor. Every
 * change on a date wheel calls updateRanges, which narrows the month and day wheels so no date
 * outside start..end can be picked. The positive button formats the wheels back into a string for
 * the ResultHandler.
 */
package com.nordezo.tools.ui.component.datePicker;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dialog of scroll wheels for a date between start and end (both "yyyy-MM-dd", or
 * "yyyy-MM-dd HH:mm"). The chosen time goes to the ResultHandler as "yyyy-MM-dd", or
 * "yyyy-MM-dd HH:mm" when showSpecificTime(true) adds hour and minute wheels.
 */
public class CustomDatePicker {
    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";
    private Context context;
    private ResultHandler handler;
    private Calendar startTime;
    private Calendar endTime;
    /**
     * showSpecificTime is read when show builds the wheels and when the result is formatted;
     * isLoop is read each time updateRanges runs.
     */
    private boolean showSpecificTime = true;
    private boolean isLoop = true;
    private NumberPicker year, month, day, hour, minute;

    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        startTime = parse(startDate);
        endTime = parse(endDate);
    }

    public void showSpecificTime(boolean show) {
        this.showSpecificTime = show;
    }

    /** false stops the wheels from wrapping around at their ends. */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /** Opens the dialog at time (clamped to start..end). */
    public void show(String time) {
        Calendar current = parse(time);
        if (current.before(startTime)) current = (Calendar) startTime.clone();
        if (current.after(endTime)) current = (Calendar) endTime.clone();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        year = addWheel(layout, onChange);
        month = addWheel(layout, onChange);
        day = addWheel(layout, onChange);
        year.setMinValue(startTime.get(Calendar.YEAR));
        year.setMaxValue(endTime.get(Calendar.YEAR));
        year.setValue(current.get(Calendar.YEAR));
        // Each updateRanges must run before the next wheel is set, because NumberPicker pulls a
        // value into its current range. Month and day therefore need the ranges for the chosen
        // year and month first.
        updateRanges();
        month.setValue(current.get(Calendar.MONTH) + 1);
        updateRanges();
        // Example: with start 2020-03-15 and end 2021-02-10, opening at 2020-03-20 gives months
        // 3..12 and days 15..31, so day 20 is kept.
        day.setValue(current.get(Calendar.DAY_OF_MONTH));
        if (showSpecificTime) {
            // Hour and minute get no listener, since their ranges do not depend on the other
            // wheels.
            hour = addWheel(layout, null);
            hour.setMinValue(0);
            hour.setMaxValue(23);
            hour.setValue(current.get(Calendar.HOUR_OF_DAY));
            minute = addWheel(layout, null);
            minute.setMinValue(0);
            minute.setMaxValue(59);
            minute.setValue(current.get(Calendar.MINUTE));
        }
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.handle(getSelectedTime());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private NumberPicker addWheel(LinearLayout layout, NumberPicker.OnValueChangeListener onChange) {
        NumberPicker wheel = new NumberPicker(context);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus and
        // raising the keyboard.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener(onChange);
        layout.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Limits month and day to the dates between start and end for the chosen year and month. */
    private void updateRanges() {
        int y = year.getValue();
        // Only the boundary years and months narrow the ranges; every year in between offers all
        // 12 months and full month lengths.
        boolean firstYear = y == startTime.get(Calendar.YEAR);
        boolean lastYear = y == endTime.get(Calendar.YEAR);
        month.setMinValue(firstYear ? startTime.get(Calendar.MONTH) + 1 : 1);
        month.setMaxValue(lastYear ? endTime.get(Calendar.MONTH) + 1 : 12);
        int m = month.getValue();
        Calendar c = Calendar.getInstance();
        c.clear();
        // After clear(), this sets day 1 of the chosen month, so getActualMaximum returns that
        // month's length, for example 29 for February 2020.
        c.set(y, m - 1, 1);
        day.setMinValue(firstYear && m == startTime.get(Calendar.MONTH) + 1 ? startTime.get(Calendar.DAY_OF_MONTH) : 1);
        // Example: with end 2021-02-10, choosing 2021 limits months to 1..2, and February then
        // limits days to 1..10 instead of 28.
        day.setMaxValue(lastYear && m == endTime.get(Calendar.MONTH) + 1 ? endTime.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Re-applied on each range update, so a setIsLoop call also reaches wheels already shown
        // once a value changes.
        year.setWrapSelectorWheel(isLoop);
        month.setWrapSelectorWheel(isLoop);
        day.setWrapSelectorWheel(isLoop);
    }

    private String getSelectedTime() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the result carries only what the wheels
        // chose.
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue());
        if (showSpecificTime) {
            c.set(Calendar.HOUR_OF_DAY, hour.getValue());
            c.set(Calendar.MINUTE, minute.getValue());
            return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(c.getTime());
        }
        return new SimpleDateFormat(DATE, Locale.CHINA).format(c.getTime());
    }

    /** Reads "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; anything else gives now. */
    private static Calendar parse(String time) {
        Calendar c = Calendar.getInstance();
        try {
            // The longer pattern must go first. parse(String) ignores trailing text, so the
            // date-only pattern would also accept a date-time string and drop the time.
            c.setTime(new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(time));
        } catch (ParseException e) {
            try {
                c.setTime(new SimpleDateFormat(DATE, Locale.CHINA).parse(time));
            } catch (ParseException e1) {
                // keeps now
            }
        }
        return c;
    }

    public interface ResultHandler {
        void handle(String time);
    }
}
