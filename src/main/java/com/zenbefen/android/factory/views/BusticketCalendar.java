/*
 * Draws one month as a fixed 6×7 grid of TextViews. The month field always holds day 1 of the
 * month being shown. show() recomputes the date, the number and the colours of all 42 cells from
 * month and the two colour maps. Every navigation or colour setter calls show() straight away, so
 * the grid never waits for a later refresh. Tap listeners read the dates array when the tap
 * happens, so they always report what the cell currently shows.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A month of days in six weeks of seven (Sunday first), with the days of the months before and after
 * in grey; a day cell tells its row, column and date (yyyy-MM-dd) when tapped. Days may be given a
 * background and a text colour by date.
 */
public class BusticketCalendar extends LinearLayout {
    /**
     * The headers run Sunday first, matching the way show() starts each row on a Sunday.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Keys in bgs and textColors must be in exactly this yyyy-MM-dd form, or they will never match
     * a cell.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final TextView[][] cells = new TextView[6][7];
    /**
     * Runs parallel to cells, indexed [row][col]. show() rewrites it on each render.
     */
    private final String[][] dates = new String[6][7];
    private final Map<String, Integer> bgs = new HashMap<>();
    private final Map<String, Integer> textColors = new HashMap<>();
    private final Calendar month = Calendar.getInstance();
    private OnCalendarClickListener clickListener;
    private OnCalendarDateChangedListener changedListener;

    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    public interface OnCalendarDateChangedListener {
        /** month is 1-based. */
        void onCalendarDateChanged(int year, int month);
    }

    public BusticketCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout week = new LinearLayout(context);
        for (String day : WEEK) week.addView(cell(context, day), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(week);
        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                // Copies the loop indices into final variables for the lambda. The lambda looks up
                // dates[fr][fc] at tap time, not the date the cell had when it was created.
                final int fr = r, fc = c;
                cells[r][c] = cell(context, "");
                cells[r][c].setOnClickListener(v -> {
                    if (clickListener != null) clickListener.onCalendarClick(fr, fc, dates[fr][fc]);
                });
                row.addView(cells[r][c], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
        // Pinning the month to day 1 lets show() step back to the first Sunday. It also keeps
        // later month additions from clamping a day such as the 31st.
        month.set(Calendar.DAY_OF_MONTH, 1);
        show();
    }

    private static TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 12, 0, 12);
        return view;
    }

    private void show() {
        Calendar day = (Calendar) month.clone();
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7). If the 1st is a Wednesday (4), the
        // grid starts 3 days earlier; if it is a Sunday, the offset is 0. At most 6 leading days
        // plus 31 is 37 cells, so 42 always holds the whole month.
        day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        for (int r = 0; r < 6; r++) {
            for (int c = 0; c < 7; c++) {
                String date = format.format(day.getTime());
                dates[r][c] = date;
                TextView cell = cells[r][c];
                cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                Integer text = textColors.get(date);
                // A colour set for this date wins. Otherwise days of the shown month are black and
                // days outside it are light grey.
                cell.setTextColor(text != null ? text : inMonth ? Color.BLACK : Color.LTGRAY);
                Integer bg = bgs.get(date);
                // Cells are reused across months, so dates without an entry are set back to
                // transparent to clear any earlier background.
                cell.setBackgroundColor(bg != null ? bg : Color.TRANSPARENT);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    /** The date (yyyy-MM-dd) of the cell. */
    public String getDate(int row, int col) {
        // row must be 0–5 and col 0–6; other values throw ArrayIndexOutOfBoundsException.
        return dates[row][col];
    }

    public void lastMonth() {
        changeMonth(-1);
    }

    public void nextMonth() {
        changeMonth(1);
    }

    private void changeMonth(int by) {
        month.add(Calendar.MONTH, by);
        show();
        // The listener runs after the grid is redrawn. Calendar.MONTH is 0-based, so 1 is added to
        // give the 1-based month.
        if (changedListener != null) changedListener.onCalendarDateChanged(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
    }

    /**
     * The date is kept even if it lies outside the grid, and is applied whenever a month that
     * includes it is shown.
     */
    public void setCalendarDayBg(String date, int color) {
        bgs.put(date, color);
        show();
    }

    public void setCalendarDayTextColor(String date, int color) {
        textColors.put(date, color);
        show();
    }

    public void removeAllBg() {
        bgs.clear();
        show();
    }

    public void removeAllCalendarDayTextColor() {
        textColors.clear();
        show();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        clickListener = listener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        changedListener = listener;
    }
}
